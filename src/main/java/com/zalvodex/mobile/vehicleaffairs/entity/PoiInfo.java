/*
 * Built with setters and passed between screens as a Parcelable. All five fields go into the
 * parcel, but city can only be set, because no getter reads it back.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked for a fuel-up: the gas station's position, name, address and city.
 */
public class PoiInfo implements Parcelable {
    /**
     * Coordinates are stored exactly as given. Nothing here checks their range or that both were
     * set, so an unset pair reads as 0,0.
     */
    private double lat;
    private double lng;
    private String name;
    private String des;
    private String city;

    public PoiInfo() {
    }

    /**
     * Values are read by position, so this order (lat, lng, name, des, city) must match
     * writeToParcel exactly.
     */
    protected PoiInfo(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        name = in.readString();
        des = in.readString();
        city = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(name);
        dest.writeString(des);
        dest.writeString(city);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
