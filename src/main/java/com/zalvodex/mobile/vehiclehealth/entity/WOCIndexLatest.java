/*
 * Holds a series of value strings for one item, with its name, description, start and end times,
 * reference and actual min/max floats, unit, status, key, and the average and current values as
 * strings. It travels between components as a Parcelable. writeToParcel writes all fourteen fields
 * in a fixed order, and readFromParcel, called from the Parcel constructor that CREATOR uses,
 * reads them back in that same order. A new field must be written and read at the same position in
 * both methods.
 */
package com.zalvodex.mobile.vehiclehealth.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class WOCIndexLatest implements Parcelable {

	/**
	 * Can be null: writeStringArray and createStringArray carry a null array through the parcel as
	 * null.
	 */
	public String[] valueset;
	public String desc;
	public String name;
	public String starttime;
	public String endtime;
	public float maxreferencevalue;
	public float minreferencevalue;
	public float maxvalue;
	public float minvalue;
	public String unit;
	public int status;
	public String key;
	public String avgvalue;
	public String nowvalue;

	/**
	 * Stores each argument as given, so valueset is the caller's array reference, not a copy.
	 */
	public WOCIndexLatest(String[] valueset, String desc, String name,
			String starttime, String endtime, float maxreferencevalue,
			float minreferencevalue, float maxvalue, float minvalue,
			String unit, int status, String key, String avgvalue,
			String nowvalue) {
		this.valueset = valueset;
		this.desc = desc;
		this.name = name;
		this.starttime = starttime;
		this.endtime = endtime;
		this.maxreferencevalue = maxreferencevalue;
		this.minreferencevalue = minreferencevalue;
		this.maxvalue = maxvalue;
		this.minvalue = minvalue;
		this.unit = unit;
		this.status = status;
		this.key = key;
		this.avgvalue = avgvalue;
		this.nowvalue = nowvalue;
	}
	public WOCIndexLatest(){}
	@Override
	public String toString() {
		return "WOCIndexLatest{" +
				"valueset=" + Arrays.toString(valueset) +
				", desc='" + desc + '\'' +
				", name='" + name + '\'' +
				", starttime='" + starttime + '\'' +
				", endtime='" + endtime + '\'' +
				", maxreferencevalue=" + maxreferencevalue +
				", minreferencevalue=" + minreferencevalue +
				", maxvalue=" + maxvalue +
				", minvalue=" + minvalue +
				", unit='" + unit + '\'' +
				", status=" + status +
				", key='" + key + '\'' +
				", avgvalue='" + avgvalue + '\'' +
				", nowvalue='" + nowvalue + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The array goes first, then four strings, then four floats in the order maxreference,
		// minreference, max, min, then unit, the status int and three strings. All four floats
		// share one type, so swapping two of these writes would swap the ranges without any error
		// on read.
		dest.writeStringArray(valueset);
		dest.writeString(desc);
		dest.writeString(name);
		dest.writeString(starttime);
		dest.writeString(endtime);
		dest.writeFloat(maxreferencevalue);
		dest.writeFloat(minreferencevalue);
		dest.writeFloat(maxvalue);
		dest.writeFloat(minvalue);
		dest.writeString(unit);
		dest.writeInt(status);
		dest.writeString(key);
		dest.writeString(avgvalue);
		dest.writeString(nowvalue);
	}

	public WOCIndexLatest(Parcel in) {
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) {
		// createStringArray builds a new array from the written one. Every read below must follow
		// the write order exactly.
		valueset = in.createStringArray();
		desc = in.readString();
		name = in.readString();
		starttime = in.readString();
		endtime = in.readString();
		maxreferencevalue = in.readFloat();
		minreferencevalue = in.readFloat();
		maxvalue = in.readFloat();
		minvalue = in.readFloat();
		unit = in.readString();
		status = in.readInt();
		key = in.readString();
		avgvalue = in.readString();
		nowvalue = in.readString();
	}
	
	/**
	 * Rebuilds each object through the Parcel constructor. newArray gives typed arrays for
	 * parcelled arrays of this type.
	 */
	public static final Creator<WOCIndexLatest> CREATOR = new Creator<WOCIndexLatest>() {

		@Override
		public WOCIndexLatest createFromParcel(Parcel source) {
			return new WOCIndexLatest(source);
		}

		@Override
		public WOCIndexLatest[] newArray(int size) {
			return new WOCIndexLatest[size];
		}
	};
}
