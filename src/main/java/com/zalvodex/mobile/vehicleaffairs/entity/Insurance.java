/*
 * Parcelable summary of one insurance record with read-only getters. company is a plain int here,
 * so it always has a value, 0 by default.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Insurance implements Parcelable {

    private String id;
    private String date;
    private String expdt;
    private int company;
    private double cost;

    public Insurance() {
    }

    /**
     * The order string, string, string, int, double mirrors writeToParcel and must stay in step
     * with it.
     */
    protected Insurance(Parcel in) {
        id = in.readString();
        date = in.readString();
        expdt = in.readString();
        company = in.readInt();
        cost = in.readDouble();
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getExpdt() {
        return expdt;
    }

    public int getCompany() {
        return company;
    }

    public double getCost() {
        return cost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date);
        dest.writeString(expdt);
        dest.writeInt(company);
        dest.writeDouble(cost);
    }

    public static final Creator<Insurance> CREATOR = new Creator<Insurance>() {
        @Override
        public Insurance createFromParcel(Parcel in) {
            return new Insurance(in);
        }

        @Override
        public Insurance[] newArray(int size) {
            return new Insurance[size];
        }
    };
}
