/*
 * Marker event; the Class constructor records that class's full name as sender.
 */
package com.zalvodex.mobile.event;

public class NetworkNotConnectedEvent extends BaseEvent {


    public NetworkNotConnectedEvent() {
    }
    public NetworkNotConnectedEvent(Class clazz) {
        super(clazz);
    }

}
