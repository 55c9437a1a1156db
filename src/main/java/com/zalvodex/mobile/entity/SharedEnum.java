package com.zalvodex.mobile.entity;

/**
 * What is shared. getType is the share type sent to the server; a parcel carries the ordinal, so
 * new constants go at the end.
 */
public enum SharedEnum {
    Poi(1),
    SingleTripYesTrack(2),
    SingleTripNoTrack(3),
    DayTripTrack(4),
    SharedTripMoreDay(5),
    Box(6),
    TourRecord(7),
    BLOG(8),
    JOURNEY(9),
    MIRROR(10),
    BackMirror(11),
    RealTime(12);

    private final int type;

    SharedEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
