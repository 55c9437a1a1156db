/*
 * A shared point of longitude, latitude and a description, sent as a Parcelable.
 */
package com.zalvodex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SharedPoiBean implements Parcelable {

    private double lon;
    private double lat;
    private String desc;

    public SharedPoiBean() {
    }

    /**
     * Takes longitude first, then latitude; swapped arguments still compile, since both are
     * double.
     */
    public SharedPoiBean(double lon, double lat, String desc) {
        this.lon = lon;
        this.lat = lat;
        this.desc = desc;
    }

    /**
     * Reads lon, lat, desc, the order writeToParcel writes; both doubles share a type, so a
     * mismatch here would silently swap the coordinates.
     */
    protected SharedPoiBean(Parcel in) {
        lon = in.readDouble();
        lat = in.readDouble();
        desc = in.readString();
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lon);
        dest.writeDouble(lat);
        dest.writeString(desc);
    }

    /**
     * The factory Parcelable needs to rebuild instances and arrays of them.
     */
    public static final Creator<SharedPoiBean> CREATOR = new Creator<SharedPoiBean>() {
        @Override
        public SharedPoiBean createFromParcel(Parcel in) {
            return new SharedPoiBean(in);
        }

        @Override
        public SharedPoiBean[] newArray(int size) {
            return new SharedPoiBean[size];
        }
    };
}
