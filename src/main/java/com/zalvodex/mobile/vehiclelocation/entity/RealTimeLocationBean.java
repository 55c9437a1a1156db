/*
 * Parses a comma-separated "direction,longitude,latitude" record and can be passed through a
 * Parcel. For example, "90,116.40,39.90" gives direction 90, longitude 116.40 and latitude 39.90.
 * A value that will not parse is logged and stays 0. The Parcel constructor, reached through
 * CREATOR, reads the int and the two doubles in the order writeToParcel wrote them.
 */
package com.zalvodex.mobile.vehiclelocation.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalvodex.mobile.utils.LogUtils;

/**
 * There is no no-argument constructor; instances come from a text record or from a Parcel.
 */
public class RealTimeLocationBean implements Parcelable {

    public int direction;
    public double longitude, latitude;

    public RealTimeLocationBean(String info) {
        if (!TextUtils.isEmpty(info)) {
            String[] elements = info.split(",");

            try {
                // Direction must be a whole number; a decimal such as "90.5" fails and leaves 0.
                direction = Integer.parseInt(elements[0]);
            }catch (NumberFormatException e) {
                LogUtils.e("realTime", "GPS数据(RealTimeLocationBean) 方向 解析类型不匹配");
            }

            try {
                longitude = Double.parseDouble(elements[1]);
            }catch (NumberFormatException e) {
                LogUtils.e("realTime", "GPS数据(RealTimeLocationBean) 经度 解析类型不匹配");
            }

            try {
                latitude = Double.parseDouble(elements[2]);
            }catch (NumberFormatException e) {
                LogUtils.e("realTime", "GPS数据(RealTimeLocationBean) 纬度 解析类型不匹配");
            }
        }
    }

    @Override
    public String toString() {
        return "RealTimeLocationBean{" +
                "direction=" + direction +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is int, then longitude, then latitude, and it must match the reads in the Parcel
        // constructor.
        dest.writeInt(direction);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    public RealTimeLocationBean (Parcel in){
        this.direction = in.readInt();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<RealTimeLocationBean> CREATOR = new Creator<RealTimeLocationBean>() {

        @Override
        public RealTimeLocationBean createFromParcel(Parcel in) {
            return new RealTimeLocationBean(in);
        }

        @Override
        public RealTimeLocationBean[] newArray(int size) {
            return new RealTimeLocationBean[size];
        }
    };
}
