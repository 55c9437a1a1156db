/*
 * Event carrying refreshed session info in a public, reassignable field; sender stays null.
 */
package com.zalvodex.mobile.event;

import net.cyvolin.database.entity.SessionInfoBean;

public class SessionRefreshEvent extends BaseEvent {

    public SessionInfoBean sessionInfo;


    public SessionRefreshEvent(SessionInfoBean sessionInfo) {
        this.sessionInfo = sessionInfo;
    }
}
