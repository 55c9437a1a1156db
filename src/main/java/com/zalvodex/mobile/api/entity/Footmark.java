/*
 * One recorded location point with its trip id, plate number, coordinates, description and time,
 * readable only through getters. checked is the only field with a setter and starts false.
 */
package com.zalvodex.mobile.api.entity;

public class Footmark {

    private String rtripid;
    private String platenumber;
    private double lat;
    private double lon;
    private String description;
    private String locationtime;
    private boolean checked;

    public String getRtripid() {
        return rtripid;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getDescription() {
        return description;
    }

    public String getLocationtime() {
        return locationtime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
