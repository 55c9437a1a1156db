/*
 * Extends TrackResponse with a day's trip totals and the idle position list, and adds them to the
 * parent's Parcel support. writeToParcel lets the superclass write first and then appends these
 * fields; the Parcel constructor reads them back in that same order, and CREATOR hands Android's
 * unparcelling to that constructor.
 */
package com.zalvodex.mobile.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import net.cyvolin.api.home.entity.PositionInfo;

import java.util.List;

/**
 * 行车轨迹接口返回的参数
 */
public class DayTrackResponse extends TrackResponse {
	public float averageoil;
	public float carbonemission;
	public float distance;
	public float fuebills;
	public int duration;
	/** 当日行车中车辆进入怠速的位置点 */
	public List<PositionInfo> rvmeventpoint;

	public DayTrackResponse() {
	}

	public float getAverageoil() {
		return averageoil;
	}

	public float getCarbonemission() {
		return carbonemission;
	}

	public float getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public float getFuebills() {
		return fuebills;
	}

	public List<PositionInfo> getRvmeventpoint() {
		return rvmeventpoint;
	}

	public void setAverageoil(float averageoil) {
		this.averageoil = averageoil;
	}

	public void setCarbonemission(float carbonemission) {
		this.carbonemission = carbonemission;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFuebills(float fuebills) {
		this.fuebills = fuebills;
	}

	public void setRvmeventpoint(List<PositionInfo> rvmeventpoint) {
		this.rvmeventpoint = rvmeventpoint;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The write order is distance, duration, averageoil, carbonemission, fuebills, then the
		// list, which differs from the declaration order; change it here and in the Parcel
		// constructor together, or values shift into the wrong fields.
		dest.writeFloat(this.distance);
		dest.writeInt(this.duration);
		dest.writeFloat(this.averageoil);
		dest.writeFloat(this.carbonemission);
		dest.writeFloat(this.fuebills);
		dest.writeTypedList(this.rvmeventpoint);
	}

	public DayTrackResponse(Parcel in) {
		// Reads the parent's data first, so the following reads start where writeToParcel appended
		// this class's fields.
		super(in);
		this.distance = in.readFloat();
		this.duration = in.readInt();
		this.averageoil = in.readFloat();
		this.carbonemission = in.readFloat();
		this.fuebills = in.readFloat();
		// A null list written by writeTypedList comes back as null here.
		this.rvmeventpoint = in.createTypedArrayList(PositionInfo.CREATOR);
	}

	public static final Parcelable.Creator<DayTrackResponse> CREATOR = new Parcelable.Creator<DayTrackResponse>() {
		@Override
		public DayTrackResponse createFromParcel(Parcel source) {
			return new DayTrackResponse(source);
		}

		@Override
		public DayTrackResponse[] newArray(int size) {
			return new DayTrackResponse[size];
		}
	};
}
