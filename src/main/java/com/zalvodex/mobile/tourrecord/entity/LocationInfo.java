/*
 * Models one point of a tour, carried as a Parcelable and ordered by compareTo. A sorted list of
 * points follows visit time, and points with a null time go after all the others.
 */
package com.zalvodex.mobile.tourrecord.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of a tour record: its place, the time of the visit and the text written about it. Points
 * sort by visit time (same-format time strings compare in time order); points without one go last.
 */
public class LocationInfo implements Parcelable, Comparable<LocationInfo> {
    /**
     * The fields left null stay null. Lat and lon stay 0.0 until they are set.
     */
    private String id;
    private String name;
    private String content;
    private double lat;
    private double lon;
    private String visittime;

    public LocationInfo() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getVisittime() {
        return visittime;
    }

    public void setVisittime(String visittime) {
        this.visittime = visittime;
    }

    @Override
    public int compareTo(LocationInfo other) {
        // At least one side has no time. A timed point always comes before an untimed one, and two
        // untimed points are equal.
        if (visittime == null || other.visittime == null) {
            // Example: this has null and other has "09:30", so the result is 1 and this sorts
            // after. If this has "09:30" and other has null, the result is -1.
            return visittime == null ? (other.visittime == null ? 0 : 1) : -1;
        }
        // This compares the strings character by character. "09:30" comes before "10:05", but
        // "9:30" comes after "10:05", because '9' is greater than '1'.
        return visittime.compareTo(other.visittime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in LocationInfo(Parcel).
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(content);
        // The doubles are written as raw values, so the reader must read them with readDouble at
        // the same position.
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(visittime);
    }

    protected LocationInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        content = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        visittime = in.readString();
    }

    /**
     * Android finds this factory through the static field named CREATOR.
     */
    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
