/*
 * Carries one named cost entry with an id and a date as a Parcelable. Its fields are public and
 * read directly, and only the date also has a getter.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherItem implements Parcelable {

    public String id;
    public String name;
    public double cost;
    public String date;

    public OtherItem() {
    }

    /**
     * The field order here must match writeToParcel: id, name, cost, date.
     */
    protected OtherItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        cost = in.readDouble();
        date = in.readString();
    }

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
        dest.writeString(name);
        dest.writeDouble(cost);
        dest.writeString(date);
    }

    public static final Creator<OtherItem> CREATOR = new Creator<OtherItem>() {
        @Override
        public OtherItem createFromParcel(Parcel in) {
            return new OtherItem(in);
        }

        @Override
        public OtherItem[] newArray(int size) {
            return new OtherItem[size];
        }
    };
}
