/*
 * Holds one record as public fields that callers set directly, and copies it through a Parcel
 * field by field using the CREATOR below.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherInfo   implements Parcelable {
    //id	String	车务唯一标识
    //type	int	类型
    //cost	double	费用合计
    //date	String	日期
    //remark	String	备注
    //fileurl	String[]	影像文件
    //typename String 自定义名称
    public String id;
    public int type;
    public double cost;
    public String date;
    public String remark;
    public String[] fileurl;
    public String typename;
    public OtherInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes: id, type, cost, date, remark, fileurl, then
     * typename last. Any reordering on one side corrupts every later value.
     */
    public OtherInfo(Parcel in) {
        id = in.readString();
        type = in.readInt();
        cost = in.readDouble();
        date = in.readString();
        remark = in.readString();
        // A null fileurl written by writeStringArray comes back as null, not as an empty array.
        fileurl = in.createStringArray();
        typename = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeInt(type);
        parcel.writeDouble(cost);
        parcel.writeString(date);
        parcel.writeString(remark);
        parcel.writeStringArray(fileurl);
        parcel.writeString(typename);

    }

    /**
     * Looked up by the name CREATOR when an OtherInfo is read from a Parcel.
     */
    public static final Creator<OtherInfo> CREATOR = new Creator<OtherInfo>() {
        public OtherInfo createFromParcel(Parcel source) {
            return new OtherInfo(source);
        }

        public OtherInfo[] newArray(int size) {
            return new OtherInfo[size];
        }
    };




}
