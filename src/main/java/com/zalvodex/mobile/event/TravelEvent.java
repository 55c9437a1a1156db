/*
 * Carries a trip's start and end labels, each paired with its Coordinate. All four values are set
 * together in the constructor and are only read afterwards.
 */
package com.zalvodex.mobile.event;

import net.cyvolin.api.community.entity.Coordinate;

/**
 * 顺风车
 *
 */
public class TravelEvent {

    private Coordinate startpoi, endpoi;
    private String start, end;

    /**
     * Arguments alternate label and coordinate: start, start point, end, end point.
     */
    public TravelEvent(String start, Coordinate startpoi, String end, Coordinate endpoi) {
        this.start = start;
        this.end = end;
        this.startpoi = startpoi;
        this.endpoi = endpoi;
    }

    public String getEnd() {
        return end;
    }

    public Coordinate getEndpoi() {
        return endpoi;
    }

    public String getStart() {
        return start;
    }

    public Coordinate getStartpoi() {
        return startpoi;
    }

}
