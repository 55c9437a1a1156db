package com.zalvodex.mobile.blog.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalvodex.mobile.utils.LogUtils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Track summary of a trip. locationContentList has no getter or setter and is only carried through
 * the parcel.
 */
public class TrackInfo implements Parcelable {
	public int count;// ": 0,
	public int distance;// ": 0,
	public int duration;// ": 0,
	public List<LocationContent> locationContentList;
	public String fuebills;// ": "string",
	public List<PositionInfo> passpos;// ": [ 位置数据项集合<PositionInfo> ],
	public String track;// ": "string",
	public String tripids;// ": "string"；

	public TrackInfo() {}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the distance
	 */
	public int getDistance() {
		return distance;
	}

	/**
	 * @return the duration
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * @return the fuebills
	 */
	public String getFuebills() {
		return fuebills;
	}

	/**
	 * @return the passpos
	 */
	public List<PositionInfo> getPasspos() {
		return passpos;
	}

	/**
	 * @return the track
	 */
	public String getTrack() {
		return track;
	}

	/**
	 * @return the tripids
	 */
	public String getTripids() {
		return tripids;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param distance
	 *            the distance to set
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * @param fuebills
	 *            the fuebills to set
	 */
	public void setFuebills(String fuebills) {
		this.fuebills = fuebills;
	}

	/**
	 * @param passpos
	 *            the passpos to set
	 */
	public void setPasspos(List<PositionInfo> passpos) {
		this.passpos = passpos;
	}

	/**
	 * @param track
	 *            the track to set
	 */
	public void setTrack(String track) {
		this.track = track;
	}

	/**
	 * @param tripids
	 *            the tripids to set
	 */
	public void setTripids(String tripids) {
		this.tripids = tripids;
	}

	public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {
		@Override
		public TrackInfo createFromParcel(Parcel source) {
			return new TrackInfo(source);
		}

		@Override
		public TrackInfo[] newArray(int size) {
			return new TrackInfo[size];
		}
	};

	/**
	 * 解析轨迹点（"经度|纬度|经度|纬度..."）
	 */
	public ArrayList<LatLng> parseTrackPositions() {
		// Returns null, not an empty list, when track is null or empty. Callers must check for
		// null. Each pair is longitude first, for example "116.4|39.9|116.5|40.0" gives
		// LatLng(39.9, 116.4) and LatLng(40.0, 116.5).
		ArrayList<LatLng> points = new ArrayList<LatLng>();

		if (TextUtils.isEmpty(track)) {
			LogUtils.i("轨迹点为空");
			return null;
		}

		String[] positionStr = track.split("\\|");
		// A track made only of separators, such as "||", splits to an empty array because trailing
		// empty strings are dropped.
		if (positionStr == null || positionStr.length <= 0) {
			LogUtils.i("轨迹点解析失败");
			return null;
		}

		// An odd number of fields makes positionStr[i + 1] run past the end and throw. A
		// non-numeric field throws NumberFormatException from Double.valueOf.
		for (int i = 0; i < positionStr.length; i += 2) {
			points.add(new LatLng(Double.valueOf(positionStr[i + 1]), Double.valueOf(positionStr[i])));
		}
		return points;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the Parcel constructor field by field. writeTypedList
		// writes -1 for a null list, and createTypedArrayList turns that back into null.
		dest.writeTypedList(passpos);
		dest.writeInt(distance);
		dest.writeInt(duration);
		dest.writeInt(count);
		dest.writeString(track);
		dest.writeString(tripids);
		dest.writeString(fuebills);
		dest.writeTypedList(locationContentList);
	}

	public TrackInfo(Parcel in) {
		passpos = in.createTypedArrayList(PositionInfo.CREATOR);
		distance = in.readInt();
		duration = in.readInt();
		count = in.readInt();
		track = in.readString();
		tripids = in.readString();
		fuebills = in.readString();
		locationContentList = in.createTypedArrayList(LocationContent.CREATOR);
	}
}
