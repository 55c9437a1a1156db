/*
 * Holds three values (an int count, a float cost and a string lastdt) that Android can pass
 * between components as a Parcel through CREATOR.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FuelUpView implements Parcelable {

    public int count;
    public float cost;
    public String lastdt;

    public FuelUpView() {
    }

    /**
     * Reads the fields in the same order as writeToParcel: int, float, then string. If one side is
     * reordered without the other, every later value is read wrongly.
     */
    protected FuelUpView(Parcel in) {
        count = in.readInt();
        cost = in.readFloat();
        lastdt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeFloat(cost);
        dest.writeString(lastdt);
    }

    public static final Creator<FuelUpView> CREATOR = new Creator<FuelUpView>() {
        @Override
        public FuelUpView createFromParcel(Parcel in) {
            return new FuelUpView(in);
        }

        @Override
        public FuelUpView[] newArray(int size) {
            return new FuelUpView[size];
        }
    };
}
