package com.zalvodex.mobile.event;

import com.zalvodex.mobile.carpool.entity.Coordinate;

/**
 * 顺风车
 *
 */
public class CarpoolLocationEvent {

    /**
     * Start point of a trip: a place label paired with its coordinate. The end point is carried by
     * CarpoolStopLocationEvent.
     */
    private Coordinate mCoordinate;
    private String start;

    public CarpoolLocationEvent(String start, Coordinate coordinate) {
        this.start = start;
        this.mCoordinate = coordinate;
    }

    public Coordinate getCoordinate() {
        return mCoordinate;
    }

    public String getStart() {
        return start;
    }

}
