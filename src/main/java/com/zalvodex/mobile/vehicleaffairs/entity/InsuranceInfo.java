/*
 * Parcelable detail of one insurance record with a setter for every field. company and the four
 * cost fields are boxed, so each can be null, and they cross the parcel through writeValue and
 * readValue, which keep that null. The remaining fields use the typed read and write calls.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InsuranceInfo implements Parcelable {

    private String id;
    private String date;
    private String expdt;
    /**
     * Boxed, unlike the int company in Insurance, so null is a distinct state; unboxing a null
     * here into an int throws NullPointerException.
     */
    private Integer company;
    private Double cost;
    private Double cominscost;
    private Double compinscost;
    private Double othercost;
    private boolean isremind;
    private String remark;
    private String[] fileurl;

    public InsuranceInfo() {
    }

    protected InsuranceInfo(Parcel in) {
        id = in.readString();
        date = in.readString();
        expdt = in.readString();
        // readValue reads back the type tag that writeValue put first. A null company reads back
        // as null, and 3 reads back as Integer 3; the cast fails if the value types ever differ
        // between the two sides.
        company = (Integer) in.readValue(Integer.class.getClassLoader());
        cost = (Double) in.readValue(Double.class.getClassLoader());
        cominscost = (Double) in.readValue(Double.class.getClassLoader());
        compinscost = (Double) in.readValue(Double.class.getClassLoader());
        othercost = (Double) in.readValue(Double.class.getClassLoader());
        isremind = in.readByte() != 0;
        remark = in.readString();
        fileurl = in.createStringArray();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExpdt() {
        return expdt;
    }

    public void setExpdt(String expdt) {
        this.expdt = expdt;
    }

    public Integer getCompany() {
        return company;
    }

    public void setCompany(Integer company) {
        this.company = company;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Double getCominscost() {
        return cominscost;
    }

    public void setCominscost(Double cominscost) {
        this.cominscost = cominscost;
    }

    public Double getCompinscost() {
        return compinscost;
    }

    public void setCompinscost(Double compinscost) {
        this.compinscost = compinscost;
    }

    public Double getOthercost() {
        return othercost;
    }

    public void setOthercost(Double othercost) {
        this.othercost = othercost;
    }

    public boolean isremind() {
        return isremind;
    }

    public void setIsremind(boolean isremind) {
        this.isremind = isremind;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getFileurl() {
        return fileurl;
    }

    public void setFileurl(String[] fileurl) {
        this.fileurl = fileurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date);
        dest.writeString(expdt);
        dest.writeValue(company);
        // Each boxed value costs a type tag plus its payload, and null costs only the tag. For
        // example, cost 12.5 writes the double tag and then 12.5, while a null cost writes the
        // null tag, which the reader turns back into null.
        dest.writeValue(cost);
        dest.writeValue(cominscost);
        dest.writeValue(compinscost);
        dest.writeValue(othercost);
        dest.writeByte((byte) (isremind ? 1 : 0));
        dest.writeString(remark);
        // A null array is written as length -1 and read back as null.
        dest.writeStringArray(fileurl);
    }

    public static final Creator<InsuranceInfo> CREATOR = new Creator<InsuranceInfo>() {
        @Override
        public InsuranceInfo createFromParcel(Parcel in) {
            return new InsuranceInfo(in);
        }

        @Override
        public InsuranceInfo[] newArray(int size) {
            return new InsuranceInfo[size];
        }
    };
}
