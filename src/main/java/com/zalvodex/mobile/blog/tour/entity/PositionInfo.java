package com.zalvodex.mobile.blog.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A single location point. Its fields are public, so they can be set directly without the setters.
 */
public class PositionInfo implements Parcelable {
	public String description;// ": "string",
	/**
	 * lat and lon stay 0 when not set.
	 */
	public double lat;// ": 0,
	public String locationtime;// ": "string";
	public double lon;// ": 0

	public PositionInfo() {}

	/**
	 * Returns the same CREATOR instance that Parcel uses to rebuild this type.
	 */
	public static Parcelable.Creator<PositionInfo> getCREATOR() {
		return CREATOR;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the lat
	 */
	public double getLat() {
		return lat;
	}

	/**
	 * @return the locationtime
	 */
	public String getLocationtime() {
		return locationtime;
	}

	/**
	 * @return the lon
	 */
	public double getLon() {
		return lon;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param lat
	 *            the lat to set
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * @param locationtime
	 *            the locationtime to set
	 */
	public void setLocationtime(String locationtime) {
		this.locationtime = locationtime;
	}

	/**
	 * @param lon
	 *            the lon to set
	 */
	public void setLon(double lon) {
		this.lon = lon;
	}

	public static final Creator<PositionInfo> CREATOR = new Creator<PositionInfo>() {
		@Override
		public PositionInfo createFromParcel(Parcel source) {
			return new PositionInfo(source);
		}

		@Override
		public PositionInfo[] newArray(int size) {
			return new PositionInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order lat, lon, locationtime, description must match the Parcel constructor. It is
		// not the field declaration order, so keep both sides in step.
		dest.writeDouble(lat);
		dest.writeDouble(lon);
		dest.writeString(locationtime);
		dest.writeString(description);
	}

	public PositionInfo(Parcel in) {
		lat = in.readDouble();
		lon = in.readDouble();
		locationtime = in.readString();
		description = in.readString();
	}
}
