package com.zalvodex.mobile.event;

/**
 * Posted when a vehicle affair is added, updated or deleted; date is the affair's day.
 */
public class VehicleAffairsEvent extends BaseEvent {

    public enum Type {
        ADD, UPDATE, DELETE
    }

    public Type type;
    private String date;

    public VehicleAffairsEvent(Type type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
