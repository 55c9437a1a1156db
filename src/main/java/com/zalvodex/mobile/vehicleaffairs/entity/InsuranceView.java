/*
 * Parcelable of three public fields, the expdt string, the overplusday int and the remind flag; it
 * has the same layout as AnnualInspectionView, with expdt in the first slot.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InsuranceView implements Parcelable {

    public String expdt;
    public int overplusday;
    public boolean isremind;

    public InsuranceView() {
    }

    /**
     * Reads string, int, byte in writeToParcel's order; the byte becomes true when non-zero.
     */
    protected InsuranceView(Parcel in) {
        expdt = in.readString();
        overplusday = in.readInt();
        isremind = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expdt);
        dest.writeInt(overplusday);
        dest.writeByte((byte) (isremind ? 1 : 0));
    }

    public static final Creator<InsuranceView> CREATOR = new Creator<InsuranceView>() {
        @Override
        public InsuranceView createFromParcel(Parcel in) {
            return new InsuranceView(in);
        }

        @Override
        public InsuranceView[] newArray(int size) {
            return new InsuranceView[size];
        }
    };
}
