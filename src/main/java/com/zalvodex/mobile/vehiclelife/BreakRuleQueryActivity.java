/*
 * Opens the violation-search web page and adds a productid value, read from the private "config"
 * preferences, to the URL query.
 */
package com.zalvodex.mobile.vehiclelife;

import android.content.SharedPreferences;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.mobile.BaseWebPageActivity;

@Route(path = "/old/BreakRuleQueryActivity")
public class BreakRuleQueryActivity extends BaseWebPageActivity {
    @Override
    public StringBuilder appendUrl(StringBuilder builder) {
        builder.append("https://appweb.carlife.example/violationsearch?");
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        // A missing productid yields an empty value. The parameter directly follows the "?" and
        // starts with "&".
        builder.append("&productid=" + sharedPreferences.getString("productid", ""));
        return builder;
    }
}
