/*
 * Carries a response string fixed at construction; sender stays null.
 */
package com.zalvodex.mobile.event;

public class WXResultEvent extends BaseEvent {

    private final String resp;

    public WXResultEvent(String resp) {
        this.resp = resp;
    }

    public String getResp() {
        return resp;
    }

}
