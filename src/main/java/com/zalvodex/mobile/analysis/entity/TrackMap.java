/*
 * Holds one entry of a trip list, flattened as a Parcelable: a trip id, distance, duration, an int
 * obdtime, currentavgoil, carbonemission, fuelbills, star, and text forms of the speed-down,
 * speed-up and turning counts. All fields but obdtime are strings ready for display, and nothing
 * here converts them to numbers. writeToParcel writes all eleven values and the Parcel constructor
 * reads them in the same order. Because obdtime is the one int among ten strings, its position
 * must stay the same in both lists.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行程列表
 */
public class TrackMap implements Parcelable{

	private String rtripid;
	private String distance;
	private String duration;
	/**
	 * The only numeric field. Every other value keeps whatever units and decimals its supplier put
	 * into the text.
	 */
	private int obdtime;
	private String currentavgoil;
	private String carbonemission;
	private String fuelbills;
	private String star;
	private String speeddowntimesStr;
	private String speeduptimesStr;
	private String trunningtimesStr;

	public TrackMap() {
	}

	public String getCarbonemission() {
		return carbonemission;
	}

	public String getCurrentavgoil() {
		return currentavgoil;
	}

	/**
	 * Returns the distance as text. A caller that needs a number must parse it and handle a null
	 * or malformed value itself.
	 */
	public String getDistance() {
		return distance;
	}

	public String getDuration() {
		return duration;
	}

	public String getFuelbills() {
		return fuelbills;
	}

	public int getObdtime() {
		return obdtime;
	}

	public String getRtripid() {
		return rtripid;
	}

	public String getSpeeddowntimesStr() {
		return speeddowntimesStr;
	}

	public String getSpeeduptimesStr() {
		return speeduptimesStr;
	}

	public String getStar() {
		return star;
	}

	public String getTrunningtimesStr() {
		return trunningtimesStr;
	}

	public void setCarbonemission(String carbonemission) {
		this.carbonemission = carbonemission;
	}

	public void setCurrentavgoil(String currentavgoil) {
		this.currentavgoil = currentavgoil;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setFuelbills(String fuelbills) {
		this.fuelbills = fuelbills;
	}

	public void setObdtime(int obdtime) {
		this.obdtime = obdtime;
	}

	public void setRtripid(String rtripid) {
		this.rtripid = rtripid;
	}

	public void setSpeeddowntimesStr(String speeddowntimesStr) {
		this.speeddowntimesStr = speeddowntimesStr;
	}

	public void setSpeeduptimesStr(String speeduptimesStr) {
		this.speeduptimesStr = speeduptimesStr;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setTrunningtimesStr(String trunningtimesStr) {
		this.trunningtimesStr = trunningtimesStr;
	}

	/**
	 * Each string field is printed inside single quotes, so a null field appears as 'null', while
	 * obdtime is printed bare.
	 */
	public String toString() {
		return "TrackMap{" +
				"rtripid='" + rtripid + '\'' +
				", distance='" + distance + '\'' +
				", duration='" + duration + '\'' +
				", obdtime=" + obdtime +
				", currentavgoil='" + currentavgoil + '\'' +
				", carbonemission='" + carbonemission + '\'' +
				", fuelbills='" + fuelbills + '\'' +
				", star='" + star + '\'' +
				", speeddowntimesStr='" + speeddowntimesStr + '\'' +
				", speeduptimesStr='" + speeduptimesStr + '\'' +
				", trunningtimesStr='" + trunningtimesStr + '\'' +
				'}';
	}


	public int describeContents() {
		return 0;
	}

	/**
	 * Writes rtripid, distance and duration, then obdtime as an int, then the remaining seven
	 * strings. A new field must be written here and read at the same position in the Parcel
	 * constructor.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(rtripid);
		dest.writeString(distance);
		dest.writeString(duration);
		dest.writeInt(obdtime);
		dest.writeString(currentavgoil);
		dest.writeString(carbonemission);
		dest.writeString(fuelbills);
		dest.writeString(star);
		dest.writeString(speeddowntimesStr);
		dest.writeString(speeduptimesStr);
		dest.writeString(trunningtimesStr);
	}

	/**
	 * Mirrors writeToParcel field by field. readString returns null wherever a null string was
	 * written, so any of the ten text fields may come back null.
	 */
	public TrackMap(Parcel in){
		rtripid = in.readString();
		distance = in.readString();
		duration = in.readString();
		obdtime = in.readInt();
		currentavgoil = in.readString();
		carbonemission = in.readString();
		fuelbills = in.readString();
		star = in.readString();
		speeddowntimesStr = in.readString();
		speeduptimesStr = in.readString();
		trunningtimesStr = in.readString();
	}
	/**
	 * The framework's hook for rebuilding TrackMap entries from a parcel and allocating arrays of
	 * them.
	 */
	public static final Parcelable.Creator<TrackMap> CREATOR = new Parcelable.Creator<TrackMap>() {
		public TrackMap createFromParcel(Parcel in) {
			return new TrackMap(in);
		}

		public TrackMap[] newArray(int size) {
			return new TrackMap[size];
		}
	};
}
