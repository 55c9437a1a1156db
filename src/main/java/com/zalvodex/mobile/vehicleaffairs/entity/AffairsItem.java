/*
 * Parcelable pair of a name string and a float value, used as the element type of the affairs
 * array in AffairsStatistics.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AffairsItem implements Parcelable {

    public String xname;
    public float value;

    public AffairsItem() {
    }

    /**
     * Reads in the order writeToParcel writes, string then float; reordering either side shifts
     * every later read.
     */
    protected AffairsItem(Parcel in) {
        xname = in.readString();
        value = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xname);
        dest.writeFloat(value);
    }

    public static final Creator<AffairsItem> CREATOR = new Creator<AffairsItem>() {
        @Override
        public AffairsItem createFromParcel(Parcel in) {
            return new AffairsItem(in);
        }

        @Override
        public AffairsItem[] newArray(int size) {
            return new AffairsItem[size];
        }
    };
}
