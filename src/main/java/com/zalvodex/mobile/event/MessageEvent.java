package com.zalvodex.mobile.event;

/**
 * Tells the message screens which screen the post is meant for, by its class name.
 */
public class MessageEvent extends BaseEvent {

    private String className;

    public MessageEvent(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
