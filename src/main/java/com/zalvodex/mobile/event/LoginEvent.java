package com.zalvodex.mobile.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import net.cyvolin.database.entity.SessionInfoBean;

public class LoginEvent extends BaseEvent implements LiveEvent {

    /**
     * The session passed in at login; sender stays null.
     */
    public SessionInfoBean sessionInfo;

    public LoginEvent(SessionInfoBean sessionInfo) {
        this.sessionInfo = sessionInfo;
    }
}
