/*
 * Bundles an id with a BaseInfo and a TripInfo so the whole nested graph can pass through an
 * Android Parcel by way of CREATOR.
 */
package com.zalvodex.mobile.blog.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LongArticleEntity implements Parcelable {

	public BaseInfo baseinfo;
	public String id;
	public TripInfo tripinfo;

    /**
     * The no-arg constructor leaves all three fields null until the setters run.
     */
    public LongArticleEntity(){}

	public BaseInfo getBaseinfo() {
		return baseinfo;
	}

	public String getId() {
		return id;
	}

	public TripInfo getTripinfo() {
		return tripinfo;
	}

	public void setBaseinfo(BaseInfo baseinfo) {
		this.baseinfo = baseinfo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTripinfo(TripInfo tripinfo) {
		this.tripinfo = tripinfo;
	}

	public static final Creator<LongArticleEntity> CREATOR = new Creator<LongArticleEntity>() {
		@Override
		public LongArticleEntity createFromParcel(Parcel source) {
			return new LongArticleEntity(source);
		}

		@Override
		public LongArticleEntity[] newArray(int size) {
			return new LongArticleEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor: id, then baseinfo, then tripinfo.
		dest.writeString(id);
		dest.writeParcelable(baseinfo, flags);
		dest.writeParcelable(tripinfo, flags);
	}

	public LongArticleEntity(Parcel in) {
		id = in.readString();
		// Nested objects are read with their own class loaders and come back null if null was
		// written.
		baseinfo = in.readParcelable(BaseInfo.class.getClassLoader());
		tripinfo = in.readParcelable(TripInfo.class.getClassLoader());
	}
}
