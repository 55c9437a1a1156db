/*
 * Help-center screen registered under a route path. It reuses the base web page activity and only
 * appends the help page address to the URL builder it receives.
 */
package com.zalvodex.mobile.me;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.mobile.BaseWebPageActivity;

@Route(path = "/old/HelpCenterActivity")
public class HelpCenterActivity extends BaseWebPageActivity {

    @Override
    public StringBuilder appendUrl(StringBuilder url) {
        url.append("https://app.example/help/");
        return url;
    }

}
