/*
 * Parcelable summary of one inspection record: id, date string, cost and the remind flag, all
 * public fields.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnualInspection implements Parcelable {

    public String id;
    public String date;
    public double cost;
    public boolean isremind;

    public AnnualInspection() {
    }

    protected AnnualInspection(Parcel in) {
        id = in.readString();
        date = in.readString();
        cost = in.readDouble();
        // The boolean travels as one byte, 1 or 0; any non-zero byte reads back as true.
        isremind = in.readByte() != 0;
    }

    /**
     * The only getter; the other fields are read and set directly.
     */
    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date);
        dest.writeDouble(cost);
        dest.writeByte((byte) (isremind ? 1 : 0));
    }

    public static final Creator<AnnualInspection> CREATOR = new Creator<AnnualInspection>() {
        @Override
        public AnnualInspection createFromParcel(Parcel in) {
            return new AnnualInspection(in);
        }

        @Override
        public AnnualInspection[] newArray(int size) {
            return new AnnualInspection[size];
        }
    };
}
