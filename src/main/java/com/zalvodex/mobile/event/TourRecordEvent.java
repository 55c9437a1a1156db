package com.zalvodex.mobile.event;

/**
 * Posted when a tour record was saved, so its list and comments reload.
 */
public class TourRecordEvent extends BaseEvent {

    private int type;

    public TourRecordEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
