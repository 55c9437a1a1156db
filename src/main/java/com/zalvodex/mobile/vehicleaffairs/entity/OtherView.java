/*
 * Holds a count, a float cost and two strings as public fields and passes them through a Parcel.
 * Its only constructor takes a Parcel.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherView implements Parcelable {
    public int count;
    public float cost;
    public String lastother;
    public String lastdate;

    public OtherView(Parcel in) {
        count = in.readInt();
        // cost is a float here, so readFloat must match writeFloat; reading a double would
        // misalign both strings after it.
        cost = in.readFloat();
        lastother = in.readString();
        lastdate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(count);
        parcel.writeFloat(cost);
        parcel.writeString(lastother);
        parcel.writeString(lastdate);
    }

    public static final Creator<OtherView> CREATOR = new Creator<OtherView>() {
        public OtherView createFromParcel(Parcel source) {
            return new OtherView(source);
        }
        public OtherView[] newArray(int size) {
            return new OtherView[size];
        }
    };
}
