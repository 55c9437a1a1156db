/*
 * Opens the designated-driver web page, adding the user's bound phone number to the query when the
 * current session has one.
 */
package com.zalvodex.mobile.vehiclelife;

import com.zalvodex.mobile.BaseWebPageActivity;

import net.cyvolin.database.entity.SessionInfoBean;

import app.storage.SessionManager;

public class FindDesignateDriverActivity extends BaseWebPageActivity {
    @Override
    public StringBuilder appendUrl(StringBuilder builder) {
        builder.append("https://appweb.carlife.example/edj?");
        SessionInfoBean sessionInfo = SessionManager.getInstance().getSessionInfo();
        // The phone parameter is added only when a session and its bound-phone array both exist,
        // and only the array's first entry is used.
        if (!(sessionInfo == null || sessionInfo.getBindphone() == null)) {
            builder.append("&phone=").append(sessionInfo.getBindphone()[0]);
        }
        return builder;
    }
}
