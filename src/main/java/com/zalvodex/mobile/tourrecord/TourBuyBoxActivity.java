/*
 * Opens the base web page screen on a local HTML page bundled in the app's assets.
 */
package com.zalvodex.mobile.tourrecord;

import com.zalvodex.mobile.BaseWebPageActivity;

public class TourBuyBoxActivity extends BaseWebPageActivity {
    @Override public StringBuilder appendUrl(StringBuilder urlBuilder) {
        urlBuilder.append("file:///android_asset/Purchase_box/box.html");
        return urlBuilder;
    }
}
