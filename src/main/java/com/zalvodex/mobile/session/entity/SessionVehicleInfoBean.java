/*
 * Describes one vehicle of the session and can be sent through an Android Parcel. writeToParcel
 * and the Parcel constructor handle the same eight fields in the same order. CREATOR is the static
 * hook Android uses to rebuild instances from a Parcel.
 */
package com.zalvodex.mobile.session.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class SessionVehicleInfoBean implements Parcelable {
	private String vehicleid;
	private String platenumber;
	private int isdefault;
	private String brandid;
	private String brandname;
	private String seriesname;
	private String[] devicetypes;
	private int authtype;

	public String getVehicleid() {
		return vehicleid;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public int getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}

	public String getBrandname() {
		return brandname;
	}

	public String getSeriesname() {
		return seriesname;
	}

	public String[] getDevicetypes() {
		return devicetypes;
	}

	public int getAuthtype() {
		return authtype;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	/**
	 * True only when devicetypes is non-null and holds at least one entry; an empty array counts
	 * as no device.
	 */
	public boolean isVehicleDevice() {
		return null != devicetypes && devicetypes.length > 0;
	}

	@Override
	public int describeContents() {
		// Zero because no field is a file descriptor.
		return 0;
	}

	/**
	 * Field order here is the wire format: the Parcel constructor reads back in exactly this
	 * sequence, so adding, removing or reordering a field must be done in both places or later
	 * values land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.vehicleid);
		dest.writeString(this.platenumber);
		dest.writeInt(this.isdefault);
		dest.writeString(this.brandid);
		dest.writeString(this.brandname);
		dest.writeString(this.seriesname);
		// A null array is written as length -1, which createStringArray turns back into null.
		dest.writeStringArray(this.devicetypes);
		dest.writeInt(this.authtype);
	}

	/**
	 * Package-private, so only code in this package can rebuild an instance from a Parcel.
	 */
	SessionVehicleInfoBean(Parcel in){
		this.vehicleid = in.readString();
		this.platenumber  = in.readString();
		this.isdefault = in.readInt();
		this.brandid = in.readString();
		this.brandname = in.readString();
		this.seriesname = in.readString();
		this.devicetypes = in.createStringArray();
		this.authtype = in.readInt();
	}
	
	/**
	 * Android looks up a public static field with exactly this name when unparceling.
	 */
	public static final Parcelable.Creator<SessionVehicleInfoBean> CREATOR = new SessionVehicleInfoCreator();
	
	@Override
	public String toString() {
		return "SessionVehicleInfoBean{" +
				"vehicleid='" + vehicleid + '\'' +
				", platenumber='" + platenumber + '\'' +
				", isdefault=" + isdefault +
				", brandid='" + brandid + '\'' +
				", brandname='" + brandname + '\'' +
				", seriesname='" + seriesname + '\'' +
				", devicetypes=" + Arrays.toString(devicetypes) +
				", authtype=" + authtype +
				'}';
	}
}
