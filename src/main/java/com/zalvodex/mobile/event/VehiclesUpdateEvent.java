/*
 * Vehicle update event carrying an EventType, including any updatefield set on that constant.
 */
package com.zalvodex.mobile.event;

/**
 * 车辆更新通知
 *
 */
public class VehiclesUpdateEvent extends BaseEvent {

    public EventType eventType;

    public VehiclesUpdateEvent(EventType type) {
        this.eventType = type;
    }

}
