/*
 * Carries a driving summary (speeds, event count, extremes, distance, duration) plus three arrays
 * of positions, and passes it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order and with the same types,
 * because a Parcel stores no field names. Adding a field therefore means adding it at the same
 * point in both methods, or every later value is read into the wrong field.
 */
package com.zalvodex.mobile.pritetor.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class DrivingBehaviorBean implements Parcelable{
	
	public DrivingBehaviorBean(){
		
	}
	
	public double averageSpeed;
	public int eventCount;
	public double maxSpeed;
	public double maxAcceleration;
	public double maxBraking;
	public double maxTurnAngle;
	public double distance;
	
	public int duration;
	
	public PositionInfoBean[] rapidAccelPositions;
	public PositionInfoBean[] rapidBrakePositions;
	public PositionInfoBean[] sharpTurnPositions;

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(averageSpeed);
        dest.writeInt(eventCount);
        dest.writeDouble(maxSpeed);
        dest.writeDouble(maxAcceleration);
        dest.writeDouble(maxBraking);
        dest.writeDouble(maxTurnAngle);
        dest.writeDouble(distance);
        dest.writeInt(duration);
        // Null arrays are allowed: writeTypedArray records them as null, and createTypedArray
        // returns null on read.
        dest.writeTypedArray(rapidAccelPositions, flags);
        dest.writeTypedArray(rapidBrakePositions, flags);
        dest.writeTypedArray(sharpTurnPositions, flags);
	}
	
	/**
	 * The framework looks up this static CREATOR field by name to rebuild instances and arrays of
	 * them.
	 */
	public static final Parcelable.Creator<DrivingBehaviorBean> CREATOR = new Parcelable.Creator<DrivingBehaviorBean>() {

		@Override
		public DrivingBehaviorBean createFromParcel(Parcel source) {
			return new DrivingBehaviorBean(source);
		}
		@Override
		public DrivingBehaviorBean[] newArray(int size) {
			return new DrivingBehaviorBean[size];
		}

	};

	public DrivingBehaviorBean(Parcel source) {
		averageSpeed = source.readDouble();
		eventCount = source.readInt();
		maxSpeed = source.readDouble();
		maxAcceleration = source.readDouble();
		maxBraking = source.readDouble();
		maxTurnAngle = source.readDouble();
		distance = source.readDouble();
		duration = source.readInt();
		rapidAccelPositions = source.createTypedArray(PositionInfoBean.CREATOR);
		rapidBrakePositions = source.createTypedArray(PositionInfoBean.CREATOR);
		sharpTurnPositions = source.createTypedArray(PositionInfoBean.CREATOR);
	}

}
