/*
 * Carries a maintenance summary as public fields and passes it through a Parcel. Its only
 * constructor takes a Parcel, so instances come from CREATOR or from code already holding one.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MaintainView implements Parcelable{

    public int distance;
    public int lastdist;
    public int overplusday;
    public String lastdt;
    public boolean isremind;

    public MaintainView(Parcel in) {
        // The Parcel order is overplusday, distance, lastdt, lastdist, isremind, not the
        // declaration order; writeToParcel must keep this same sequence.
        overplusday = in.readInt();
        distance = in.readInt();
        lastdt = in.readString();
        lastdist = in.readInt();
        isremind = in.readByte() != 0;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(overplusday);
        parcel.writeInt(distance);
        parcel.writeString(lastdt);
        parcel.writeInt(lastdist);
        parcel.writeByte((byte) (isremind ? 1 : 0));
    }

    public static final Creator<MaintainView> CREATOR = new Creator<MaintainView>() {
        public MaintainView createFromParcel(Parcel source) {
            return new MaintainView(source);
        }
        public MaintainView[] newArray(int size) {
            return new MaintainView[size];
        }
    };
}
