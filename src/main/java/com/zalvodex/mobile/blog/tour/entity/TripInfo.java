package com.zalvodex.mobile.blog.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Trip details for a long article, including a nested TrackInfo.
 */
public class TripInfo implements Parcelable {
	public String brandid;// ": "string",
	public String endtime;// ": "string",
	public String platenumber;// ": "string",
	public String starttime;// ": "string",
	public TrackInfo track;// ": [ 轨迹信息，详见TrackInfo实体类 ],
	public String trackid;// ": "string",
	public String vehicleid;// ": "string";

	public TripInfo() {}

	/**
	 * @return the brandid
	 */
	public String getBrandid() {
		return brandid;
	}

	/**
	 * @return the endtime
	 */
	public String getEndtime() {
		return endtime;
	}

	/**
	 * @return the platenumber
	 */
	public String getPlatenumber() {
		return platenumber;
	}

	/**
	 * @return the starttime
	 */
	public String getStarttime() {
		return starttime;
	}

	/**
	 * @return the track
	 */
	public TrackInfo getTrack() {
		return track;
	}

	/**
	 * @return the trackid
	 */
	public String getTrackid() {
		return trackid;
	}

	/**
	 * @return the vehicleid
	 */
	public String getVehicleid() {
		return vehicleid;
	}

	/**
	 * @param brandid
	 *            the brandid to set
	 */
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	/**
	 * @param endtime
	 *            the endtime to set
	 */
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	/**
	 * @param platenumber
	 *            the platenumber to set
	 */
	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	/**
	 * @param starttime
	 *            the starttime to set
	 */
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	/**
	 * @param track
	 *            the track to set
	 */
	public void setTrack(TrackInfo track) {
		this.track = track;
	}

	/**
	 * @param trackid
	 *            the trackid to set
	 */
	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	/**
	 * @param vehicleid
	 *            the vehicleid to set
	 */
	public void setVehicleid(String vehicleid) {
		this.vehicleid = vehicleid;
	}

	public static final Creator<TripInfo> CREATOR = new Creator<TripInfo>() {
		@Override
		public TripInfo createFromParcel(Parcel source) {
			return new TripInfo(source);
		}

		@Override
		public TripInfo[] newArray(int size) {
			return new TripInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order starttime, endtime, track, vehicleid, trackid, platenumber, brandid must match the
		// Parcel constructor. track is written with its class name, so null survives the round
		// trip.
		dest.writeString(starttime);
		dest.writeString(endtime);
		dest.writeParcelable(track, flags);
		dest.writeString(vehicleid);
		dest.writeString(trackid);
		dest.writeString(platenumber);
		dest.writeString(brandid);
	}

	public TripInfo(Parcel in) {
		starttime = in.readString();
		endtime = in.readString();
		// Reading the nested TrackInfo consumes exactly what its writeToParcel wrote. An order
		// mismatch inside TrackInfo therefore also corrupts the strings read after it here.
		track = in.readParcelable(TrackInfo.class.getClassLoader());
		vehicleid = in.readString();
		trackid = in.readString();
		platenumber = in.readString();
		brandid = in.readString();
	}
}
