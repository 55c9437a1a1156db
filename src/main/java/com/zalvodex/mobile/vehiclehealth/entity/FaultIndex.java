/*
 * Holds an int key plus a name/value string pair, with bean-style getters and setters, and passes
 * it through Parcel. The int is written and read first, then the two strings. writeToParcel and
 * readFromParcel must keep this order.
 */
package com.zalvodex.mobile.vehiclehealth.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FaultIndex implements Parcelable{
	
	public int key;
	public String paramname;
	public String paramvalue;
	
	public FaultIndex(int key, String paramname, String paramvalue) {
		this.key = key;
		this.paramname = paramname;
		this.paramvalue = paramvalue;
	}
	public FaultIndex(){}
	
	/**
	 * Returns the same object as the static CREATOR field, for callers that reach it through a
	 * method.
	 */
	public static Parcelable.Creator<FaultIndex> getCreator() {
		return CREATOR;
	}
	
	public int getKey() {
		return key;
	}
	public String getParamname() {
		return paramname;
	}
	public String getParamvalue() {
		return paramvalue;
	}
	public void setKey(int key) {
		this.key = key;
	}
	public void setParamname(String paramname) {
		this.paramname = paramname;
	}
	public void setParamvalue(String paramvalue) {
		this.paramvalue = paramvalue;
	}
	
	@Override
	public String toString() {
		return "FaultIndex{" +
				"key=" + key +
				", paramname='" + paramname + '\'' +
				", paramvalue='" + paramvalue + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the int first, then paramname, then paramvalue; readFromParcel expects exactly
		// this layout.
		dest.writeInt(key);
		dest.writeString(paramname);
		dest.writeString(paramvalue);
	}

	public FaultIndex(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Mirrors writeToParcel: one readInt, then two readString calls in the order they were
	 * written.
	 */
	private void readFromParcel(Parcel in) {
		key = in.readInt();
		paramname = in.readString();
		paramvalue = in.readString();
	}

	public static final Creator<FaultIndex> CREATOR = new Creator<FaultIndex>() {

		@Override
		public FaultIndex createFromParcel(Parcel source) {
			return new FaultIndex(source);
		}

		@Override
		public FaultIndex[] newArray(int size) {
			return new FaultIndex[size];
		}
	};
}
