/*
 * Parcelable of three public fields: the lastinspdt string, the overplusday int and the remind
 * flag.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnualInspectionView implements Parcelable {

    public String lastinspdt;
    public int overplusday;
    public boolean isremind;

    public AnnualInspectionView() {
    }

    /**
     * The order string, int, byte must match writeToParcel; the byte turns back into the boolean,
     * with non-zero meaning true.
     */
    protected AnnualInspectionView(Parcel in) {
        lastinspdt = in.readString();
        overplusday = in.readInt();
        isremind = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastinspdt);
        dest.writeInt(overplusday);
        dest.writeByte((byte) (isremind ? 1 : 0));
    }

    public static final Creator<AnnualInspectionView> CREATOR = new Creator<AnnualInspectionView>() {
        @Override
        public AnnualInspectionView createFromParcel(Parcel in) {
            return new AnnualInspectionView(in);
        }

        @Override
        public AnnualInspectionView[] newArray(int size) {
            return new AnnualInspectionView[size];
        }
    };
}
