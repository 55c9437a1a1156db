/*
 * Holds one maintenance record as private fields behind getters and setters, and moves it between
 * Android components through the Parcelable contract. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must visit the fields in the same sequence, id through
 * fileurl. CREATOR is how Parcel code reaches that constructor. The options array is nested by
 * handing each element to MaintainOption's own CREATOR.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 描述：保养信息详情
 */
public class MaintainInfo implements Parcelable{
    //id	String	车务唯一标识
    //date	String	保养日期
    //distance	int	当前公里数
    //options	MaintainOption[]	项目名称
    //cost	double	费用合计
    //isremind	boolean	是否提醒
    //nextdt	String	下次日期
    //nextdist	int	下次公里数
    //remark	String	备注
    //fileurl	String[]	影像文件
    private String id;
    private String date;
    private int distance;
    private MaintainOption[] options;
    private double cost;
    private boolean isremind;
    private String nextdt;
    private int nextdist;
    private String remark;
    private String[] fileurl;

    @Override
    public String toString() {
        // Arrays.toString prints the element contents of options and fileurl, or the text null
        // when an array is unset, rather than the array's identity.
        return "MaintainInfo{" +
                "cost=" + cost +
                ", id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", distance=" + distance +
                ", options=" + Arrays.toString(options) +
                ", isremind=" + isremind +
                ", nextdt='" + nextdt + '\'' +
                ", nextdist=" + nextdist +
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

    public int getNextdist() {
        return nextdist;
    }

    public String getNextdt() {
        return nextdt;
    }

    public MaintainOption[] getOptions() {
        return options;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isremind() {
        return isremind;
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

    /**
     * Stores the caller's array itself, not a copy, so later element changes made through either
     * reference show up in both places.
     */
    public void setFileurl(String[] fileurl) {
        this.fileurl = fileurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsremind(boolean isremind) {
        this.isremind = isremind;
    }

    public void setNextdist(int nextdist) {
        this.nextdist = nextdist;
    }

    public void setNextdt(String nextdt) {
        this.nextdt = nextdt;
    }

    public void setOptions(MaintainOption[] options) {
        this.options = options;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public MaintainInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; moving or dropping one read
     * shifts every later field onto the wrong bytes.
     */
    public MaintainInfo(Parcel in) {
        id= in.readString();
        date = in.readString();
        distance = in.readInt();
        // Yields null when a null options array was written, because writeTypedArray marks a
        // missing array apart from an empty one.
        options = in.createTypedArray(MaintainOption.CREATOR);
        cost = in.readDouble();
        // The flag travels as one byte, so any nonzero byte reads back as true: a written 1
        // becomes true and 0 becomes false.
        isremind = in.readByte()!=0;
        nextdt = in.readString();
        nextdist = in.readInt();
        remark = in.readString();
        fileurl = in.createStringArray();
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(date);
        parcel.writeInt(distance);
        parcel.writeTypedArray(options, i);
        parcel.writeDouble(cost);
        parcel.writeByte((byte) (isremind ? 1 : 0));
        parcel.writeString(nextdt);
        parcel.writeInt(nextdist);
        parcel.writeString(remark);
        parcel.writeStringArray(fileurl);
    }

    /**
     * Parcel code looks up this public static field by the exact name CREATOR to rebuild a
     * MaintainInfo, so the name must not change.
     */
    public static final Creator<MaintainInfo> CREATOR = new Creator<MaintainInfo>() {
        public MaintainInfo createFromParcel(Parcel source) {
            return new MaintainInfo(source);
        }

        public MaintainInfo[] newArray(int size) {
            return new MaintainInfo[size];
        }
    };




}
