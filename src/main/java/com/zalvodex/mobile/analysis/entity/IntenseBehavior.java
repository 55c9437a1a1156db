/*
 * Holds, for one trip, how many speed-down, speed-up and turning events occurred and the positions
 * where each kind happened, and passes them between Android components as a Parcelable.
 * writeToParcel writes three floats and then three PositionInfo arrays, and the private Parcel
 * constructor, reached only through CREATOR, reads them back in that same order, so both sides
 * must change together. The getters and setters hand out and store the arrays themselves without
 * copying.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

import net.cyvolin.api.home.entity.PositionInfo;

import java.util.Arrays;

/**
 * 异变车况<br/>
 * 指加速、减速、急转弯等行为。
 */
public class IntenseBehavior implements Parcelable {

	/*
	 * "speeddowntimes": 0.1, 减速次数
	 */
	private float speeddowntimes;
	/*
	 * "speeduptimes": 1.1,
	 *　加速次数
	 */
	private float speeduptimes;
	/*
	 * "turnningtimes": 15.0, 转弯次数
	 */
	private float turnningtimes;
	/*
	 * "speeddownpos": 减速时的位置信息
	 */
	private PositionInfo[] speeddownpos;
	/*
	 * "speeduppos": 加速时的位置信息
	 */
	private PositionInfo[] speeduppos;
	/*
	 * "turnningpos": 转弯时的位置信息
	 */
	private PositionInfo[] turnningpos;

	/**
	 * Returns the stored array itself, so a caller's changes to its elements show up in this
	 * object. It is null if nothing was set or the parcel held no array.
	 */
	public PositionInfo[] getSpeeddownpos() {
		return speeddownpos;
	}

	public float getSpeeddowntimes() {
		return speeddowntimes;
	}

	public PositionInfo[] getSpeeduppos() {
		return speeduppos;
	}

	public float getSpeeduptimes() {
		return speeduptimes;
	}

	public PositionInfo[] getTurnningpos() {
		return turnningpos;
	}

	public float getTurnningtimes() {
		return turnningtimes;
	}

	public void setSpeeddownpos(PositionInfo[] speeddownpos) {
		this.speeddownpos = speeddownpos;
	}

	public void setSpeeddowntimes(float speeddowntimes) {
		this.speeddowntimes = speeddowntimes;
	}

	public void setSpeeduppos(PositionInfo[] speeduppos) {
		this.speeduppos = speeduppos;
	}

	public void setSpeeduptimes(float speeduptimes) {
		this.speeduptimes = speeduptimes;
	}

	public void setTurnningpos(PositionInfo[] turnningpos) {
		this.turnningpos = turnningpos;
	}

	public void setTurnningtimes(float turnningtimes) {
		this.turnningtimes = turnningtimes;
	}

	public String toString() {
		return "IntenseBehavior [speeddowntimes=" + speeddowntimes
				+ ", speeduptimes=" + speeduptimes + ", turnningtimes="
				+ turnningtimes + ", speeddownpos="
				+ Arrays.toString(speeddownpos) + ", speeduppos="
				+ Arrays.toString(speeduppos) + ", turnningpos="
				+ Arrays.toString(turnningpos) + "]";
	}

	/**
	 * Zero means the flattened form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Values go out as speeddowntimes, speeduptimes and turnningtimes, then the three position
	 * arrays, and the Parcel constructor reads in exactly this order. Swapping two writes of the
	 * same type would silently swap the values on the receiving side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(speeddowntimes);
		dest.writeFloat(speeduptimes);
		dest.writeFloat(turnningtimes);
		dest.writeParcelableArray(speeddownpos, flags);
		dest.writeParcelableArray(speeduppos, flags);
		dest.writeParcelableArray(turnningpos, flags);
	}

	public IntenseBehavior() {
	}

	/**
	 * Private, so an instance can be rebuilt from a parcel only through CREATOR.
	 */
	private IntenseBehavior(Parcel in) {
		speeddowntimes = in.readFloat();
		speeduptimes = in.readFloat();
		turnningtimes = in.readFloat();
		// readParcelableArray returns a plain Parcelable[], which cannot be cast to
		// PositionInfo[]. Arrays.copyOf with PositionInfo[].class instead builds a typed array of
		// the same length, so 3 elements in gives a 3-element PositionInfo[] out. The PositionInfo
		// class loader lets each element be instantiated.
		Parcelable[] speeddownposTemp = in.readParcelableArray(PositionInfo.class.getClassLoader());
		// A null array that was written comes back as null, and in that case the field keeps its
		// default of null.
		if(speeddownposTemp != null) {
			speeddownpos = Arrays.copyOf(speeddownposTemp, speeddownposTemp.length, PositionInfo[].class);
		}
		Parcelable[] speeduppostemp = in.readParcelableArray(PositionInfo.class.getClassLoader());
		if(speeduppostemp != null) {
			speeduppos = Arrays.copyOf(speeduppostemp, speeduppostemp.length, PositionInfo[].class);
		}
		Parcelable[] turnningpostemp = in.readParcelableArray(PositionInfo.class.getClassLoader());
		if(turnningpostemp != null) {
			turnningpos = Arrays.copyOf(turnningpostemp, turnningpostemp.length, PositionInfo[].class);
		}
	}

	/**
	 * The Android framework uses this to recreate instances from a parcel and to allocate typed
	 * arrays of them.
	 */
	public static final Parcelable.Creator<IntenseBehavior> CREATOR = new Parcelable.Creator<IntenseBehavior>() {
		public IntenseBehavior createFromParcel(Parcel in) {
			return new IntenseBehavior(in);
		}

		public IntenseBehavior[] newArray(int size) {
			return new IntenseBehavior[size];
		}
	};
}
