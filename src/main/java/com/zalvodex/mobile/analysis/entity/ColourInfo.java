/*
 * Holds four arrays of colour grading entries, for speed, rpm, temp and oil, and moves them
 * through a Parcel.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ColourInfo implements Parcelable {


    public ColourItem[] speedcolour;

    public ColourItem[] rpmcolour;

    public ColourItem[] tempcolour;

    public ColourItem[] oilcolour;


    public ColourInfo(Parcel in) {
        // Each array is rebuilt with ColourItem.CREATOR in the order writeToParcel writes them;
        // changing one side alone mixes up the arrays.
        speedcolour = in.createTypedArray(ColourItem.CREATOR);
        rpmcolour = in.createTypedArray(ColourItem.CREATOR);
        tempcolour = in.createTypedArray(ColourItem.CREATOR);
        oilcolour = in.createTypedArray(ColourItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedArray also accepts a null array, which reads back as null.
        dest.writeTypedArray(speedcolour, flags);
        dest.writeTypedArray(rpmcolour, flags);
        dest.writeTypedArray(tempcolour, flags);
        dest.writeTypedArray(oilcolour, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ColourInfo() {
    }

    public static final Creator<ColourInfo> CREATOR = new Creator<ColourInfo>() {
        @Override
        public ColourInfo createFromParcel(Parcel in) {
            return new ColourInfo(in);
        }

        @Override
        public ColourInfo[] newArray(int size) {
            return new ColourInfo[size];
        }
    };
}
