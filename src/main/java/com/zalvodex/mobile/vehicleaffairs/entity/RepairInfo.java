/*
 * Holds one repair record with getters and setters and moves it through a Parcel in the fixed
 * order id, date, distance, options, cost, remark, fileurl. Its layout matches MaintainInfo
 * without the isremind, nextdt and nextdist fields. The options array is written and rebuilt
 * through MaintainOption's own parcel code.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 描述：维修信息详情
 */
public class RepairInfo implements Parcelable{

    //id	String	车务唯一标识
    //date	String	维修日期
    //distance	int	当前公里数
    //options	MaintainOption[]	项目名称
    //cost	double	费用合计
    //remark	String	备注
    //fileurl	String[]	影像文件
    private String id;
    private String date;
    private int distance;
    private MaintainOption[] options;
    private double cost;
    private String remark;
    private String[] fileurl;

    @Override
    public String toString() {
        // Arrays.toString shows option and file entries, or null when either array is unset.
        return "RepairInfo{" +
                "cost=" + cost +
                ", id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", distance=" + distance +
                ", options=" + Arrays.toString(options) +
                ", remark='" + remark + '\'' +
                ", fileurl=" + Arrays.toString(fileurl) +
                '}';
    }

    public double getCost() {
        return cost;
    }

    public String getDate() {
        return date;
    }

    public int getDistance() {
        return distance;
    }

    public String[] getFileurl() {
        return fileurl;
    }

    public String getId() {
        return id;
    }


    /**
     * Returns the stored array itself, so callers that change its elements change this record.
     */
    public MaintainOption[] getOptions() {
        return options;
    }

    public String getRemark() {
        return remark;
    }


    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setFileurl(String[] fileurl) {
        this.fileurl = fileurl;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setOptions(MaintainOption[] options) {
        this.options = options;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public RepairInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror writeToParcel read for write; for example, cost is read only after the options
     * array because it was written after it.
     */
    public RepairInfo(Parcel in) {
        id= in.readString();
        date = in.readString();
        distance = in.readInt();
        // createTypedArray calls MaintainOption.CREATOR for each element and yields null when a
        // null array was written.
        options = in.createTypedArray(MaintainOption.CREATOR);
        cost = in.readDouble();
        remark = in.readString();
        fileurl = in.createStringArray();
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(date);
        parcel.writeInt(distance);
        // Forwards the caller's flags to each option element.
        parcel.writeTypedArray(options, i);
        parcel.writeDouble(cost);
        parcel.writeString(remark);
        parcel.writeStringArray(fileurl);
    }

    /**
     * Parcel code finds this field by the name CREATOR to rebuild a RepairInfo.
     */
    public static final Creator<RepairInfo> CREATOR = new Creator<RepairInfo>() {
        public RepairInfo createFromParcel(Parcel source) {
            return new RepairInfo(source);
        }

        public RepairInfo[] newArray(int size) {
            return new RepairInfo[size];
        }
    };




}
