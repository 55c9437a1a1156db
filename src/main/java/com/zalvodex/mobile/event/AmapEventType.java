/*
 * Enum of event kinds, each holding an int code; STOPEDOG's code is 0.
 */
package com.zalvodex.mobile.event;

public enum AmapEventType {
    STOPEDOG(0);

    public int type;

    AmapEventType(int type) {
        this.type = type;
    }
}
