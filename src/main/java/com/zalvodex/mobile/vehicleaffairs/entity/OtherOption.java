/*
 * A Parcelable pair of an int id and a name, with public fields that callers may set directly or
 * through the two-argument constructor.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherOption implements Parcelable {

    public int id;
    public String name;

    public OtherOption() {
    }

    public OtherOption(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads the id before the name, the same order writeToParcel uses; a mismatch would misread
     * the parcel.
     */
    protected OtherOption(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<OtherOption> CREATOR = new Creator<OtherOption>() {
        @Override
        public OtherOption createFromParcel(Parcel in) {
            return new OtherOption(in);
        }

        @Override
        public OtherOption[] newArray(int size) {
            return new OtherOption[size];
        }
    };
}
