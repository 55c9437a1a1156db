/*
 * Location entry of an article's content, holding a name, a description and coordinates, which can
 * cross Android components as a Parcelable. writeToParcel and the Parcel constructor carry the
 * same five fields in the same order, and CREATOR hands that constructor to the framework.
 */
package com.zalvodex.mobile.blog.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Location block of a long article's content (type 3). index numbers the locations of one article
 * from 1; it is set when the content is read and not sent.
 */
public class LocationContent implements Parcelable {
	/**
	 * Not written to the parcel; an unparceled copy gets 3 again from this initializer.
	 */
	public int type = 3;
	private String name;
	private String describe;
	private double latitude;
	private double longitude;
	/**
	 * transient keeps it out of Java serialization and Gson's output, yet writeToParcel still
	 * carries it, so it survives passing between screens.
	 */
	private transient int index;

	public LocationContent() {}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public static final Creator<LocationContent> CREATOR = new Creator<LocationContent>() {
		@Override
		public LocationContent createFromParcel(Parcel source) {
			return new LocationContent(source);
		}

		@Override
		public LocationContent[] newArray(int size) {
			return new LocationContent[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order here must match the Parcel constructor's reads exactly: name, describe, latitude,
		// longitude, index; reordering one side misreads every later field.
		dest.writeString(name);
		dest.writeString(describe);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(index);
	}

	protected LocationContent(Parcel in) {
		name = in.readString();
		describe = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		index = in.readInt();
	}
}
