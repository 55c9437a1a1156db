/*
 * Describes a vehicle's trip track: the start and end positions, some positions along the way, the
 * distance in metres, the duration in seconds, the point count and the encoded point list,
 * flattened as a Parcelable. Its constructor takes a Parcel, so instances are built by
 * unparceling, and writeToParcel and that constructor must keep the same field order. The fields
 * are public, and the getters and setters read and write them directly.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

import net.cyvolin.api.home.entity.PositionInfo;

import java.util.Arrays;

/**
 * 车辆行程轨迹。<br/>
 * 说明：distance：轨迹距离，单位（米）
 * duration：轨迹时间（秒）
 * count：轨迹点个数
 * track：轨迹点列表
 */
public class Track implements Parcelable {

	/*"firstpos": 起始位置 */
	public PositionInfo firstpos;
	/*"lastpos": 到达位置 */
	public PositionInfo lastpos;
	/*"passpos": 部分途经点位置 */
	public PositionInfo[] passpos;
	/*"distance": 1000,
    "duration": 360,
    "count": 240,*/
	public int distance, duration, count;
	/*"track": "lat1,lat2;...",*/
	public String track;
	/*"view": [
    {
    "type": 1,
    "value": [1, 2, 3, 4, 5]
    }*/
	public TrackView[] view;
	/**
	 * Reads firstpos, lastpos, the passpos array, the three ints and the track string, matching
	 * the write order. readParcelable rebuilds each single position with the PositionInfo class
	 * loader, while createTypedArray uses PositionInfo.CREATOR and returns null if a null array
	 * was written.
	 */
	public Track(Parcel in) {
		firstpos = in.readParcelable(PositionInfo.class.getClassLoader());
		lastpos = in.readParcelable(PositionInfo.class.getClassLoader());
		passpos = in.createTypedArray(PositionInfo.CREATOR);
		distance = in.readInt();
		duration = in.readInt();
		count = in.readInt();
		track = in.readString();
	}
	public int getCount() {
		return count;
	}
	public int getDistance() {
		return distance;
	}
	public int getDuration() {
		return duration;
	}
	public PositionInfo getFirstpos() {
		return firstpos;
	}
	public PositionInfo getLastpos() {
		return lastpos;
	}
	public PositionInfo[] getPasspos() {
		return passpos;
	}
	public String getTrack() {
		return track;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setFirstpos(final PositionInfo firstpos) {
		this.firstpos = firstpos;
	}
	public void setLastpos(final PositionInfo lastpos) {
		this.lastpos = lastpos;
	}
	public void setPasspos(final PositionInfo[] passpos) {
		this.passpos = passpos;
	}
	public void setTrack(final String track) {
		this.track = track;
	}
	@Override
	public String toString() {
		return "Track [firstpos=" + firstpos + ", lastpos=" + lastpos
				+ ", passpos=" + Arrays.toString(passpos) + ", distance="
				+ distance + ", duration=" + duration + ", count=" + count
				+ ", track=" + track + "]";
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeParcelable(firstpos, flags);
		dest.writeParcelable(lastpos, flags);
		// Pairs with createTypedArray in the constructor, and each element is flattened through
		// its own writeToParcel. Writing passpos with writeParcelableArray instead would break the
		// read side.
		dest.writeTypedArray(passpos, flags);
		dest.writeInt(distance);
		dest.writeInt(duration);
		dest.writeInt(count);
		dest.writeString(track);
	}
	/**
	 * Lets the framework recreate a Track from a parcel and allocate Track arrays.
	 */
	public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
		public Track createFromParcel(Parcel in) {
			return new Track(in);
		}

		public Track[] newArray(int size) {
			return new Track[size];
		}
	};
}
