/*
 * Holds one fault record as six strings and passes it between Android components through Parcel.
 * writeToParcel writes the fields in a fixed order. readFromParcel, reached through the Parcel
 * constructor that CREATOR calls, reads them back in that same order, so the two lists must change
 * together.
 */
package com.zalvodex.mobile.vehiclehealth.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Fault implements Parcelable {
	
	public String code;
	public String attribute;
	public String description;
	public String detail;
	public String grade;
	public String time;

	public Fault(){
		
	}
	
	public Fault(String code, String attribute, String description,
			 String detail, String grade, String time) {
		this.code = code;
		this.attribute = attribute;
		this.description = description;
		this.detail = detail;
		this.grade = grade;
		this.time = time;
	}
	
	/**
	 * Sets only three fields, so attribute, grade and time stay null.
	 */
	public Fault(String code, String description, String detail) {
		this.code = code;
		this.description = description;
		this.detail = detail;
	}
	
	@Override
	public String toString() {
		return "Fault{" +
				"code='" + code + '\'' +
				", attribute='" + attribute + '\'' +
				", description='" + description + '\'' +
				", detail='" + detail + '\'' +
				", grade='" + grade + '\'' +
				", time='" + time + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel holds values by position, not by name. Swapping two writes here without
		// swapping the matching reads would put each string into the wrong field.
		dest.writeString(code);
		dest.writeString(attribute);
		dest.writeString(description);
		dest.writeString(detail);
		dest.writeString(grade);
		dest.writeString(time);
	}

	public Fault(Parcel in) {
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) {
		code = in.readString();
		attribute = in.readString();
		description = in.readString();
		detail = in.readString();
		grade = in.readString();
		time = in.readString();
	}

	/**
	 * Android needs this public static CREATOR field to rebuild a parcelled Fault. newArray
	 * supplies typed arrays for parcelled arrays of faults.
	 */
	public static final Creator<Fault> CREATOR = new Creator<Fault>() {

		@Override
		public Fault createFromParcel(Parcel source) {
			return new Fault(source);
		}

		@Override
		public Fault[] newArray(int size) {
			return new Fault[size];
		}
	};
}
