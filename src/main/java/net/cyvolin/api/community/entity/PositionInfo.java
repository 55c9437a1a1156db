/*
 * Timed point with a description, Parcelable, that keeps latitude and longitude as doubles.
 * writeToParcel writes lat and lon and then locationtime and description. The Parcel constructor,
 * reached through CREATOR, and readFromParcel read them back in that order.
 */
package net.cyvolin.api.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轨迹上创建出来的对象
 */
public class PositionInfo implements Parcelable {
    /**
     * Takes latitude first and then longitude, the reverse of Coordinate's constructor. For
     * example, new PositionInfo(30.5, 114.3, t, d) stores lat 30.5 and lon 114.3.
     */
    public PositionInfo(double lat, double lon, String locationtime, String description) {
        this.lat = lat;
        this.lon = lon;
        this.locationtime = locationtime;
        this.description = description;
    }

    /**
     * 纬度
     */
    private double lat;
    /**
     * 经度
     */
    private double lon;
    /**
     * 位置发生时间 yyyy-MM-dd HH:mm:ss
     */
    private String locationtime;
    /**
     * 位置的描述
     */
    private String description;

    public static final Creator<PositionInfo> CREATOR = new Creator<PositionInfo>() {
        public PositionInfo createFromParcel(Parcel in) {
            return new PositionInfo(in);
        }

        public PositionInfo[] newArray(int size) {
            return new PositionInfo[size];
        }
    };

    /**
     * Leaves lat and lon at 0.0 and both strings null.
     */
    public PositionInfo() {

    }

    public String getDescription() {
        return description;
    }

    public double getLat() {
        return lat;
    }

    public String getLocationtime() {
        return locationtime;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Applies the same reads as the Parcel constructor, in the same order, to an existing object.
     */
    public void readFromParcel(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
        locationtime = in.readString();
        description = in.readString();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocationtime(String locationtime) {
        this.locationtime = locationtime;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    @Override
    public String toString() {
        return "PositionInfo{" +
                "lat=" + lat +
                ", lon=" + lon +
                ", locationtime='" + locationtime + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as doubles, unlike Coordinate, whose lon and lat are strings.
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(locationtime);
        dest.writeString(description);
    }

    /**
     * Reads two doubles and two strings in writer order; reading lon before lat would silently
     * swap them.
     */
    public PositionInfo(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
        locationtime = in.readString();
        description = in.readString();
    }
}
