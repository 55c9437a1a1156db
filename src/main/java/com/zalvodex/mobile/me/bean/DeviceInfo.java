/*
 * Device record holding an id and type, plus an optional source code and name, that can travel
 * inside an Intent or Bundle through Parcelable. writeToParcel and the Parcel constructor move the
 * four strings in one fixed order, and CREATOR is the factory Android uses to rebuild instances
 * from a Parcel.
 */
package com.zalvodex.mobile.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备实体
 */

public class DeviceInfo implements Parcelable {

    public String deviceid;
    public String devicetype;
    public String sourcecode;
    public String sourcename;

    /**
     * Leaves sourcecode and sourcename null, which writeString and readString carry through a
     * Parcel, and which toString prints as the text null.
     */
    public DeviceInfo(String deviceid, String devicetype) {
        this.deviceid = deviceid;
        this.devicetype = devicetype;
    }

    public DeviceInfo(String deviceid, String devicetype, String sourcecode, String sourcename) {
        this.deviceid = deviceid;
        this.devicetype = devicetype;
        this.sourcecode = sourcecode;
        this.sourcename = sourcename;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" + "deviceid='" + deviceid + '\'' + ", devicetype='" + devicetype + '\'' + ", sourcecode='" + sourcecode + '\'' + ", sourcename='" + sourcename + '\'' + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is deiceid, devicetype, sourcecode, sourcename, and the Parcel constructor
        // must read back in exactly this order, since Parcel values carry no names.
        dest.writeString(this.deviceid);
        dest.writeString(this.devicetype);
        dest.writeString(this.sourcecode);
        dest.writeString(this.sourcename);
    }

    public DeviceInfo(Parcel in) {
        this.deviceid = in.readString();
        this.devicetype = in.readString();
        this.sourcecode = in.readString();
        this.sourcename = in.readString();
    }

    /**
     * Parcelable requires this public static field named CREATOR, and newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
