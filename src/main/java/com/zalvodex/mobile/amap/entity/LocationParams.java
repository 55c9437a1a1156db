/*
 * Carries a city name and a latitude/longitude pair between components as a Parcelable. An
 * instance starts empty and is filled through the setters. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.zalvodex.mobile.amap.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationParams implements Parcelable {

    private String cityName;
    private double lat;
    private double lon;

    public LocationParams() {
    }

    /**
     * Reads in the order writeToParcel writes: cityName, then lat, then lon. A new field has to go
     * in at the same place in both methods, or every later value is read from the wrong position.
     */
    protected LocationParams(Parcel in) {
        cityName = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
    }

    public static final Creator<LocationParams> CREATOR = new Creator<LocationParams>() {
        @Override
        public LocationParams createFromParcel(Parcel in) {
            return new LocationParams(in);
        }

        @Override
        public LocationParams[] newArray(int size) {
            return new LocationParams[size];
        }
    };
}
