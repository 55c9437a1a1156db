/*
 * Parcelable detail of one inspection record. It adds the next date, address, remark and an array
 * of file URL strings to the fields that AnnualInspection carries.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnualInspectionInfo implements Parcelable {

    public String id;
    public String date;
    public String nextinspectdt;
    public double cost;
    public String address;
    public boolean isremind;
    public String remark;
    public String[] fileurl;

    public AnnualInspectionInfo() {
    }

    /**
     * Reads in the same order as writeToParcel. fileurl comes last, and a null array written there
     * comes back as null rather than empty.
     */
    protected AnnualInspectionInfo(Parcel in) {
        id = in.readString();
        date = in.readString();
        nextinspectdt = in.readString();
        cost = in.readDouble();
        address = in.readString();
        isremind = in.readByte() != 0;
        remark = in.readString();
        fileurl = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date);
        dest.writeString(nextinspectdt);
        dest.writeDouble(cost);
        dest.writeString(address);
        // Stored as 1 or 0 and restored as true for any non-zero byte.
        dest.writeByte((byte) (isremind ? 1 : 0));
        dest.writeString(remark);
        dest.writeStringArray(fileurl);
    }

    public static final Creator<AnnualInspectionInfo> CREATOR = new Creator<AnnualInspectionInfo>() {
        @Override
        public AnnualInspectionInfo createFromParcel(Parcel in) {
            return new AnnualInspectionInfo(in);
        }

        @Override
        public AnnualInspectionInfo[] newArray(int size) {
            return new AnnualInspectionInfo[size];
        }
    };
}
