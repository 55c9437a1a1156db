/*
 * One idle period: the position where it happened and an integer time, parcelled in that order.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

import net.cyvolin.api.home.entity.PositionInfo;

public class IdlingInfo implements Parcelable {

    public PositionInfo pos;

    public int time;

    public IdlingInfo(Parcel in) {
        // PositionInfo's class loader lets the Parcel create the class that writeParcelable named.
        pos = in.readParcelable(PositionInfo.class.getClassLoader());
        time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name with the data, and a null pos reads back as null.
        dest.writeParcelable(pos, flags);
        dest.writeInt(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IdlingInfo() {
    }

    public static final Creator<IdlingInfo> CREATOR = new Creator<IdlingInfo>() {
        @Override
        public IdlingInfo createFromParcel(Parcel in) {
            return new IdlingInfo(in);
        }

        @Override
        public IdlingInfo[] newArray(int size) {
            return new IdlingInfo[size];
        }
    };
}
