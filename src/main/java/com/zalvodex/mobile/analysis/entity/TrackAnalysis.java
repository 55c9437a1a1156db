/*
 * Summarises one trip for display: a description of the start and end places, the start and end
 * times as strings, a trip id, the distance and the fuel cost, passed around as a Parcelable.
 * writeToParcel writes the five strings and then the two floats, and the Parcel constructor reads
 * them back in the same order. The times stay as plain strings, so no parsing or validation
 * happens here.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行程
 */
public class TrackAnalysis implements Parcelable{
	/*"firstposdesc": "起点",
		    "lastposdesc": "终点",
		    "starttime": "2014-10-17 10:59:11",
		    "endtime": "2014-10-17 11:12:25",
		    "rtripid": "...",
		    "fuelbills": 2.2,
		    "distance": 7.08
		 */
	private String firstposdesc;
	private String lastposdesc;
	private String starttime;
	private String endtime;
	private String rtripid;
	/**
	 * Public and also reachable through getDistance and setDistance, so it can be changed either
	 * way.
	 */
	public float distance;
	private float fuelbills;

	public TrackAnalysis() {
	}
	public float getDistance() {
		return distance;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getFirstposdesc() {
		return firstposdesc;
	}
	public float getFuelbills() {
		return fuelbills;
	}
	public String getLastposdesc() {
		return lastposdesc;
	}
	public String getRtripid() {
		return rtripid;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setFirstposdesc(String firstposdesc) {
		this.firstposdesc = firstposdesc;
	}
	public void setFuelbills(float fuelbills) {
		this.fuelbills = fuelbills;
	}
	public void setLastposdesc(String lastposdesc) {
		this.lastposdesc = lastposdesc;
	}
	public void setRtripid(String rtripid) {
		this.rtripid = rtripid;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String toString() {
		return "TrackAnalysis{" +
				"firstposdesc='" + firstposdesc + '\'' +
				", lastposdesc='" + lastposdesc + '\'' +
				", starttime='" + starttime + '\'' +
				", endtime='" + endtime + '\'' +
				", rtripid='" + rtripid + '\'' +
				'}';
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Strings are written first, then distance and fuelbills. readString in the constructor
	 * returns null wherever a null was written, so a missing description or time survives the
	 * round trip.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(firstposdesc);
		dest.writeString(lastposdesc);
		dest.writeString(starttime);
		dest.writeString(endtime);
		dest.writeString(rtripid);
		dest.writeFloat(distance);
		dest.writeFloat(fuelbills);
	}
	/**
	 * Must read in writeToParcel's order. Reading a float where a string was written would
	 * misalign every field after it.
	 */
	public TrackAnalysis(Parcel in){
		firstposdesc = in.readString();
		lastposdesc = in.readString();
		starttime = in.readString();
		endtime = in.readString();
		rtripid = in.readString();
		distance = in.readFloat();
		fuelbills = in.readFloat();
	}
	/**
	 * The framework's entry point for rebuilding TrackAnalysis objects from a parcel and
	 * allocating arrays of them.
	 */
	public static final Parcelable.Creator<TrackAnalysis> CREATOR = new Parcelable.Creator<TrackAnalysis>() {
		public TrackAnalysis createFromParcel(Parcel in) {
			return new TrackAnalysis(in);
		}

		public TrackAnalysis[] newArray(int size) {
			return new TrackAnalysis[size];
		}
	};
}
