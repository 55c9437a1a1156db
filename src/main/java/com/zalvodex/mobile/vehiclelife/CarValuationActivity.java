/*
 * Points the shared web page screen at the car appraisal page and appends no query parameters.
 */
package com.zalvodex.mobile.vehiclelife;

import com.zalvodex.mobile.BaseWebPageActivity;

public class CarValuationActivity extends BaseWebPageActivity {
    @Override
    public StringBuilder appendUrl(StringBuilder builder) {
        builder.append("https://appweb.carlife.example/carappraisement/");
        return builder;
    }
}
