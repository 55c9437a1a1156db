/*
 * Parcelable detail of one fuel record, with a setter for every field so the record can be filled
 * in step by step and passed on. writeToParcel and the Parcel constructor list the fourteen fields
 * in the same order, and that order is the only link between them.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FuelUpInfo implements Parcelable {

    private String id;
    private String date;
    /**
     * An int code; this class defines no values for it and checks none.
     */
    private int fueltype;
    private double cost;
    private double oilprice;
    private double oilsum;
    private double distdashboard;
    private double distsurplus;
    private String stationname;
    private String stationdesc;
    /**
     * The station's latitude and longitude are kept as strings, not numbers, and nothing here
     * parses or checks them.
     */
    private String stationlat;
    private String stationlon;
    private String remark;
    private String[] fileurl;

    public FuelUpInfo() {
    }

    /**
     * Reads id, date, fueltype, the five doubles, the five strings and finally fileurl. A new
     * field must go at the same position here and in writeToParcel.
     */
    protected FuelUpInfo(Parcel in) {
        id = in.readString();
        date = in.readString();
        fueltype = in.readInt();
        cost = in.readDouble();
        oilprice = in.readDouble();
        oilsum = in.readDouble();
        distdashboard = in.readDouble();
        distsurplus = in.readDouble();
        stationname = in.readString();
        stationdesc = in.readString();
        stationlat = in.readString();
        stationlon = in.readString();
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

    public int getFueltype() {
        return fueltype;
    }

    public void setFueltype(int fueltype) {
        this.fueltype = fueltype;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getOilprice() {
        return oilprice;
    }

    public void setOilprice(double oilprice) {
        this.oilprice = oilprice;
    }

    public double getOilsum() {
        return oilsum;
    }

    public void setOilsum(double oilsum) {
        this.oilsum = oilsum;
    }

    public double getDistdashboard() {
        return distdashboard;
    }

    public void setDistdashboard(double distdashboard) {
        this.distdashboard = distdashboard;
    }

    public double getDistsurplus() {
        return distsurplus;
    }

    public void setDistsurplus(double distsurplus) {
        this.distsurplus = distsurplus;
    }

    public String getStationname() {
        return stationname;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public String getStationdesc() {
        return stationdesc;
    }

    public void setStationdesc(String stationdesc) {
        this.stationdesc = stationdesc;
    }

    public String getStationlat() {
        return stationlat;
    }

    public void setStationlat(String stationlat) {
        this.stationlat = stationlat;
    }

    public String getStationlon() {
        return stationlon;
    }

    public void setStationlon(String stationlon) {
        this.stationlon = stationlon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored array itself, so changes the caller makes alter this object.
     */
    public String[] getFileurl() {
        return fileurl;
    }

    /**
     * Keeps the caller's array reference without copying; later edits to that array show through
     * here and in the next parcel write.
     */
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
        dest.writeInt(fueltype);
        dest.writeDouble(cost);
        dest.writeDouble(oilprice);
        dest.writeDouble(oilsum);
        dest.writeDouble(distdashboard);
        dest.writeDouble(distsurplus);
        dest.writeString(stationname);
        dest.writeString(stationdesc);
        dest.writeString(stationlat);
        dest.writeString(stationlon);
        dest.writeString(remark);
        // A null array is written as length -1 and comes back null, not empty.
        dest.writeStringArray(fileurl);
    }

    public static final Creator<FuelUpInfo> CREATOR = new Creator<FuelUpInfo>() {
        @Override
        public FuelUpInfo createFromParcel(Parcel in) {
            return new FuelUpInfo(in);
        }

        @Override
        public FuelUpInfo[] newArray(int size) {
            return new FuelUpInfo[size];
        }
    };
}
