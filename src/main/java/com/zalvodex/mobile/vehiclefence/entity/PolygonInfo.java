/*
 * Carries one fence as plain public fields and lets it pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and that order differs from the parameter order of the other constructor. CREATOR is the hook
 * through which Parcel calls the Parcel constructor and builds arrays.
 */
package com.zalvodex.mobile.vehiclefence.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PolygonInfo implements Parcelable {

    public String geomcolinfo;
    public String pid;
    public String pname;
    public String vehicleid;
    public int notificationtype;

    public PolygonInfo(String geomcolinfo,
                       int notificationtype,
                       String pid,
                       String pname,
                       String vehicleid) {
        this.geomcolinfo = geomcolinfo;
        this.notificationtype = notificationtype;
        this.pid = pid;
        this.pname = pname;
        this.vehicleid = vehicleid;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PolygonInfo{" +
                "geomcolinfo='" + geomcolinfo + '\'' +
                ", pid='" + pid + '\'' +
                ", pname='" + pname + '\'' +
                ", vehicleid='" + vehicleid + '\'' +
                ", notificationtype=" + notificationtype +
                '}';
    }

    /**
     * The write order is pid, pname, vehicleid, notificationtype, geomcolinfo. Adding or
     * reordering a field here needs the same change in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.pid);
        parcel.writeString(this.pname);
        parcel.writeString(this.vehicleid);
        parcel.writeInt(notificationtype);
        parcel.writeString(this.geomcolinfo);
    }

    public static final Creator<PolygonInfo> CREATOR = new Creator<PolygonInfo>() {
        public PolygonInfo createFromParcel(Parcel source) {
            return new PolygonInfo(source);
        }

        public PolygonInfo[] newArray(int size) {
            return new PolygonInfo[size];
        }
    };

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; any other order would
     * put values into the wrong fields.
     */
    public PolygonInfo(Parcel parcel) {
        this.pid = parcel.readString();
        this.pname = parcel.readString();
        this.vehicleid = parcel.readString();
        this.notificationtype = parcel.readInt();
        this.geomcolinfo = parcel.readString();
    }
}
