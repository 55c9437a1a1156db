/*
 * Position record that can be passed between Android components as a Parcelable: writeToParcel
 * flattens the seven public fields in a fixed order, and CREATOR rebuilds an instance through the
 * Parcel constructor, which reads them back in that same order.
 */
package com.zalvodex.mobile.home.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PositionInfo implements Parcelable {

    public double lat;
    public double lon;
    public String locationtime;
    public float speed;
    public int direction;
    public int distance;
    public String description;

    public static final Creator<PositionInfo> CREATOR = new Creator<PositionInfo>() {
        @Override
        public PositionInfo createFromParcel(Parcel in) {
            return new PositionInfo(in);
        }

        @Override
        public PositionInfo[] newArray(int size) {
            return new PositionInfo[size];
        }
    };

    /**
     * Leaves numbers at zero and strings null, so fields can be filled directly.
     */
    public PositionInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the reads in the Parcel constructor exactly; adding, removing or
     * reordering a field on one side shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(locationtime);
        dest.writeFloat(speed);
        dest.writeInt(direction);
        dest.writeInt(distance);
        dest.writeString(description);
    }

    public PositionInfo(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
        locationtime = in.readString();
        speed = in.readFloat();
        direction = in.readInt();
        distance = in.readInt();
        description = in.readString();
    }
}
