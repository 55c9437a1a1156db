/*
 * Points the shared web page screen at the home maintenance service page and appends no query
 * parameters.
 */
package com.zalvodex.mobile.vehiclelife;

import com.zalvodex.mobile.BaseWebPageActivity;

public class InHomeServiceActivity extends BaseWebPageActivity {
    @Override
    public StringBuilder appendUrl(StringBuilder builder) {
        builder.append("https://appweb.carlife.example/maintenance/home/?");
        return builder;
    }
}
