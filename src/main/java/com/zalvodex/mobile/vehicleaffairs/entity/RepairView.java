/*
 * A Parcelable summary of repairs with public fields: a count, a total price held as a float, and
 * a last date string.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairView implements Parcelable {

    public int count;
    public float totalprice;
    public String lastdt;

    public RepairView() {
    }

    protected RepairView(Parcel in) {
        count = in.readInt();
        // The total travels as a float on both sides; reading or writing a double here would shift
        // every later value in the parcel.
        totalprice = in.readFloat();
        lastdt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeFloat(totalprice);
        dest.writeString(lastdt);
    }

    public static final Creator<RepairView> CREATOR = new Creator<RepairView>() {
        @Override
        public RepairView createFromParcel(Parcel in) {
            return new RepairView(in);
        }

        @Override
        public RepairView[] newArray(int size) {
            return new RepairView[size];
        }
    };
}
