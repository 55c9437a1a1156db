/*
 * Holds one advertisement record and lets Android carry it in a Parcel: writeToParcel writes the
 * int type and then five strings, and CREATOR rebuilds the object through the Parcel constructor,
 * which reads them back.
 */
package com.zalvodex.mobile.advertisement.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告实体
 */
public class AdvertInfo implements Parcelable {

    public int adtype;
    public String id;
    public String name;
    public String fileurl;
    public String link;
    public String uptime;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field.
     */
    public AdvertInfo(Parcel in) {
        adtype = in.readInt();
        id = in.readString();
        name = in.readString();
        fileurl = in.readString();
        link = in.readString();
        uptime = in.readString();
    }

    public static final Creator<AdvertInfo> CREATOR = new Creator<AdvertInfo>() {
        @Override
        public AdvertInfo createFromParcel(Parcel in) {
            return new AdvertInfo(in);
        }

        @Override
        public AdvertInfo[] newArray(int size) {
            return new AdvertInfo[size];
        }
    };

    @Override
    public String toString() {
        return "AdvertInfo{" +
                "adtype=" + adtype +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", fileurl='" + fileurl + '\'' +
                ", link='" + link + '\'' +
                ", uptime='" + uptime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adtype);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(fileurl);
        dest.writeString(link);
        dest.writeString(uptime);
    }
}
