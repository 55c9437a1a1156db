/*
 * Carries an end label paired with its Coordinate, both set once in the constructor and exposed
 * only through getters; it does not extend BaseEvent, so it has no sender.
 */
package com.zalvodex.mobile.event;

import net.cyvolin.api.community.entity.Coordinate;

/**
 * 顺风车
 *
 */
public class CarpoolStopLocationEvent {

    private Coordinate mCoordinate;
    private String end;

    public CarpoolStopLocationEvent(String end, Coordinate coordinate) {
        this.end = end;
        this.mCoordinate = coordinate;
    }

    public Coordinate getCoordinate() {
        return mCoordinate;
    }

    public String getEnd() {
        return end;
    }

}
