/*
 * Parcelable summary of one fuel record with read-only getters for id, date, cost and oilprice.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FuelUp implements Parcelable {

    private String id;
    private String date;
    private double cost;
    private double oilprice;

    public FuelUp() {
    }

    /**
     * Reads two strings, then two doubles, in writeToParcel's order; a mismatch would read one
     * field's bytes as another's.
     */
    protected FuelUp(Parcel in) {
        id = in.readString();
        date = in.readString();
        cost = in.readDouble();
        oilprice = in.readDouble();
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public double getCost() {
        return cost;
    }

    public double getOilprice() {
        return oilprice;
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
        dest.writeDouble(oilprice);
    }

    public static final Creator<FuelUp> CREATOR = new Creator<FuelUp>() {
        @Override
        public FuelUp createFromParcel(Parcel in) {
            return new FuelUp(in);
        }

        @Override
        public FuelUp[] newArray(int size) {
            return new FuelUp[size];
        }
    };
}
