/*
 * Place record that holds longitude and latitude as strings, plus a name, an address and two
 * region codes, and that Android can pass as a Parcelable. writeToParcel writes the six strings in
 * one order. The Parcel constructor, reached through CREATOR, and readFromParcel read them back in
 * that same order.
 */
package net.cyvolin.api.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  地点
 */
public class Coordinate implements Parcelable {
    /**
     * 经度
     */
    public String lon;
    /**
     * 纬度
     */
    public String lat;
    /**
     *地点名称
     */
    private String name;
    /**
     * 具体的地址
     */
    private String address;
    /**
     * 地址的省份行政区划编码
     */
    private String provincecode;
    /**
     * 地址的城市行政区划编码
     */
    private String citycode;

    /**
     * Leaves all six fields null, to be filled through setters or by assigning lon and lat
     * directly, since those two are public.
     */
    public Coordinate() {
    }

    /**
     * Takes longitude before latitude, the same order the Parcel stores them; swapping the two
     * arguments silently swaps the coordinates.
     */
    public Coordinate(String lon, String lat, String name, String address, String provincecode, String citycode) {
        this.lon = lon;
        this.lat = lat;
        this.name = name;
        this.address = address;
        this.provincecode = provincecode;
        this.citycode = citycode;
    }

    /**
     * Reads the six strings in the writer's order: lon, lat, name, address, provincecode,
     * citycode.
     */
    public Coordinate(Parcel in) {
        lon = in.readString();
        lat = in.readString();
        name = in.readString();
        address = in.readString();
        provincecode = in.readString();
        citycode = in.readString();
    }

    public static final Creator<Coordinate> CREATOR = new Creator<Coordinate>() {
        public Coordinate createFromParcel(Parcel in) {
            return new Coordinate(in);
        }

        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getProvincecode() {
        return provincecode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this object using the same reads, in the same order, as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        lon = in.readString();
        lat = in.readString();
        name = in.readString();
        address = in.readString();
        provincecode = in.readString();
        citycode = in.readString();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }

    /**
     * Any added field must be written here and read at the matching position in both readers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lon);
        dest.writeString(lat);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(provincecode);
        dest.writeString(citycode);
    }
}
