/*
 * Holds a start and an end Coordinate with their text descriptions behind getters and setters.
 * Unlike the Parcelable entities, it has no parcel support, and its fields start as null until
 * set.
 */
package com.zalvodex.mobile.carpool.entity;
import net.cyvolin.api.community.entity.Coordinate;

public class Path
{
    private Coordinate end;
    private Coordinate start;
    private String enddesc;
    private String startdesc;

    public Coordinate getEnd() {
        return end;
    }

    public String getEnddesc() {
        return enddesc;
    }

    public Coordinate getStart() {
        return start;
    }

    public String getStartdesc() {
        return startdesc;
    }

    public void setEnd(Coordinate end) {
        this.end = end;
    }

    public void setEnddesc(String enddesc) {
        this.enddesc = enddesc;
    }

    public void setStart(Coordinate start) {
        this.start = start;
    }

    public void setStartdesc(String startdesc) {
        this.startdesc = startdesc;
    }
}
