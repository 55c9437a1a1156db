/*
 * Refresh event carrying an arbitrary source object in a public field; sender stays null.
 */
package com.zalvodex.mobile.event;

public class HomeRefreshEvent extends BaseEvent {

    public Object source;

    public HomeRefreshEvent(Object source) {
        this.source = source;
    }
}
