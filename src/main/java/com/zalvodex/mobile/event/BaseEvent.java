/*
 * Common base for events: sender stays null unless the Class constructor is used, which stores
 * that class's full name.
 */
package com.zalvodex.mobile.event;

public class BaseEvent {

    public String sender;

    public BaseEvent() {
    }

    public String getSender() {
        return sender;
    }
    
    public BaseEvent(Class clazz) {
        sender = clazz.getName();
    }
}
