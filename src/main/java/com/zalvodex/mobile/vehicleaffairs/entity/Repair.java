/*
 * Carries one repair record between Android components as a Parcelable: an id, a date, an int
 * type, a distance and a cost. It has getters but no setters, so only the Parcel constructor fills
 * the fields; the no-argument constructor leaves the strings null and the numbers zero.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Repair implements Parcelable {

    private String id;
    private String date;
    private int type;
    private int distance;
    private double cost;

    public Repair() {
    }

    /**
     * Reads in the same order writeToParcel writes, because a Parcel is read by position.
     */
    protected Repair(Parcel in) {
        id = in.readString();
        date = in.readString();
        type = in.readInt();
        distance = in.readInt();
        cost = in.readDouble();
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public int getDistance() {
        return distance;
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
        dest.writeInt(type);
        dest.writeInt(distance);
        dest.writeDouble(cost);
    }

    public static final Creator<Repair> CREATOR = new Creator<Repair>() {
        @Override
        public Repair createFromParcel(Parcel in) {
            return new Repair(in);
        }

        @Override
        public Repair[] newArray(int size) {
            return new Repair[size];
        }
    };
}
