/*
 * Carries a start label paired with its Coordinate, both set once in the constructor and exposed
 * only through getters; it does not extend BaseEvent, so it has no sender.
 */
package com.zalvodex.mobile.event;

import net.cyvolin.api.community.entity.Coordinate;

/**
 * 顺风车
 *
 */
public class CarpoolLocationEvent {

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
