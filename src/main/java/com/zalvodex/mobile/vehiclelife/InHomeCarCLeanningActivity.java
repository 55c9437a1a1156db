/*
 * Points the shared web page screen at a car wash page and appends no query parameters.
 */
package com.zalvodex.mobile.vehiclelife;

import com.zalvodex.mobile.BaseWebPageActivity;

public class InHomeCarCLeanningActivity extends BaseWebPageActivity {
    @Override
    public StringBuilder appendUrl(StringBuilder builder) {
        builder.append("http://appweb.carwash.example:9966/wash?");
        return builder;
    }
}
