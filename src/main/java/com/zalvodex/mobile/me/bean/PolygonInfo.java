/*
 * Parcelable value object with four strings and an int, so it can be passed between Android
 * components through a Parcel.
 */
package com.zalvodex.mobile.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PolygonInfo implements Parcelable {
	
	/**
	 * Android looks up this static CREATOR by name when rebuilding the object from a Parcel.
	 */
	public static final Parcelable.Creator<PolygonInfo> CREATOR = new PolygonInfoCreator();

    public String geomcolinfo;
    public int notificationtype;
    public String pid;
    public String pname;
    public String vehicleid;

	public PolygonInfo(String geomcolinfo, int notificationtype, String pid, String pname, String vehicleid) {
		super();
		this.geomcolinfo = geomcolinfo;
		this.notificationtype = notificationtype;
		this.pid = pid;
		this.pname = pname;
		this.vehicleid = vehicleid;
	}

	/**
	 * Reads in the exact order writeToParcel writes: pid, pname, vehicleid, notificationtype,
	 * geomcolinfo; adding or reordering a field in one method without the other shifts every later
	 * value.
	 */
	protected PolygonInfo(Parcel in) {
		pid = in.readString();
		pname = in.readString();
		vehicleid = in.readString();
		notificationtype = in.readInt();
		geomcolinfo = in.readString();
	}

	@Override public String toString() {
		return "PolygonInfo{" + "geomcolinfo='" + geomcolinfo + '\'' + ", pid='" + pid + '\'' + ", pname='" + pname
				+ '\'' + ", vehicleid='" + vehicleid + '\'' + ", notificationtype=" + notificationtype + '}';
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pid);
		dest.writeString(pname);
		dest.writeString(vehicleid);
		dest.writeInt(notificationtype);
		dest.writeString(geomcolinfo);
	}
}
