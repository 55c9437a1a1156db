/*
 * Holds one navigation destination and moves it between screens as a Parcelable. An instance is
 * built empty and filled by setters, built from its five display and position values, or read back
 * from a parcel by CREATOR. Every field goes through the parcel, so a round trip keeps id and type
 * as well.
 */
package com.zalvodex.mobile.amap.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place to navigate to, from a search, a map marker or the search history table. lat and lon
 * are kept as text as the table keeps them.
 */
public class NaviPoiBean implements Parcelable {

    private int id;
    private String name;
    private String address;
    private String lat;
    private String lon;
    private int type;
    private String addTime;

    public NaviPoiBean() {
    }

    /**
     * Leaves id and type at 0; callers that need a stored row's id or a type set them afterwards.
     */
    public NaviPoiBean(String name, String address, String lat, String lon, String time) {
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.addTime = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Writes the same field as setAddTime, so either setter stamps the time the place was added.
     */
    public void setTime(String time) {
        this.addTime = time;
    }

    /**
     * Reads must match writeToParcel exactly: id, name, address, lat, lon, type, addTime. The int
     * and string reads are positional, so swapping two would shift every later value.
     */
    protected NaviPoiBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        address = in.readString();
        lat = in.readString();
        lon = in.readString();
        type = in.readInt();
        addTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeInt(type);
        dest.writeString(addTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NaviPoiBean> CREATOR = new Creator<NaviPoiBean>() {
        @Override
        public NaviPoiBean createFromParcel(Parcel in) {
            return new NaviPoiBean(in);
        }

        @Override
        public NaviPoiBean[] newArray(int size) {
            return new NaviPoiBean[size];
        }
    };
}
