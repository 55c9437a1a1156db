/*
 * Holds one GPS fix (position, time, speed, heading, satellite count, short address) and makes it
 * Parcelable, so DrivingBehaviorBean can embed arrays of it. The write and read sequences list the
 * fields in the same order, and changing one without the other shifts every later value.
 */
package com.zalvodex.mobile.pritetor.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class PositionInfoBean implements Parcelable{
	
	public PositionInfoBean(){
		
	}

	public double latitude ;// 纬度
	public double longitude ;// 经度
	public String time ;// 时间
	public double speed ;// 速度
	public int direction ;// 方向
	public int satelliteCount ;// 卫星数
	public String address ;// 简要地址
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // Null strings are written and read back as null, so time and address may be unset.
        dest.writeString(time);
        dest.writeDouble(speed);
        dest.writeInt(direction);
        dest.writeInt(satelliteCount);
        dest.writeString(address);
	}
	
	public static final Parcelable.Creator<PositionInfoBean> CREATOR = new Parcelable.Creator<PositionInfoBean>() {

		@Override
		public PositionInfoBean createFromParcel(Parcel source) {
			return new PositionInfoBean(source);
		}
		@Override
		public PositionInfoBean[] newArray(int size) {
			return new PositionInfoBean[size];
		}

	};
	
	public PositionInfoBean(Parcel source) {
		latitude = source.readDouble();
		longitude = source.readDouble();
		time = source.readString();
		speed = source.readDouble();
		direction = source.readInt();
		satelliteCount = source.readInt();
		address = source.readString();
	}

}
