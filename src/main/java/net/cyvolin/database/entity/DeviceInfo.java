/*
 * Carries a device id and type, plus an optional supplier code and name, and can be passed between
 * Android components as a Parcelable.
 */
package net.cyvolin.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    public String deviceid;
    public String devicetype;
    // 供应商编码
    public String sourcecode;
    // 供应商名称
    public String sourcename;

    /**
     * Leaves the supplier fields null; they still round-trip through a Parcel, because writeString
     * accepts null and readString returns it.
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

    /**
     * Null fields print as the text null inside the quotes, e.g. sourcecode='null'.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deviceid='" + deviceid + '\'' +
                ", devicetype='" + devicetype + '\'' +
                ", sourcecode='" + sourcecode + '\'' +
                ", sourcename='" + sourcename + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in a fixed order: deviceid, devicetype, sourcecode, sourcename. The
     * Parcel constructor reads them back in exactly this order, so adding or moving a field means
     * changing both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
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
