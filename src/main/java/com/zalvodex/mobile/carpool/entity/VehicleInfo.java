/*
 * Holds a vehicle's identifiers, plate, brand, factory, series and model data, color, nickname,
 * verify state, auth flag and attached DeviceInfo array, and moves it through Android Parcels.
 * writeToParcel fixes the wire order: twelve strings, the verify state, the device array, then the
 * auth byte. The Parcel constructor reads in that same sequence. Because some fields are declared
 * after the getters, the declaration order does not match the parcel order; only writeToParcel
 * defines it.
 */
package com.zalvodex.mobile.carpool.entity;

import android.os.Parcel;
import android.os.Parcelable;

import net.cyvolin.database.entity.DeviceInfo;

public class VehicleInfo implements Parcelable {

    public String vehicleid;
    public String platenumber;
    public String brandid;
    public String brandname;
    public String factoryid;
    public String factoryname;
    public String seriesid;
    public String seriesname;
    public String modelid;

    public String getBrandid() {
        return brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getColor() {
        return color;
    }

    public DeviceInfo[] getDevices() {
        return devices;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public String getModel() {
        return model;
    }

    public String getModelid() {
        return modelid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    public int getVerifystate() {
        return verifystate;
    }

    /**
     * These fields are declared between the getters and the setters. Where they sit has no effect
     * on parceling, which follows writeToParcel.
     */
    public String model;
    public String color;
    public String nickname;
    public int verifystate;
    public boolean auth;
    public DeviceInfo[] devices;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDevices(DeviceInfo[] devices) {
        this.devices = devices;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public void setSeriesid(String seriesid) {
        this.seriesid = seriesid;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    public void setVerifystate(int verifystate) {
        this.verifystate = verifystate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vehicleid);
        dest.writeString(this.platenumber);
        dest.writeString(this.brandid);
        dest.writeString(this.brandname);
        dest.writeString(this.factoryid);
        dest.writeString(this.factoryname);
        dest.writeString(this.seriesid);
        dest.writeString(this.seriesname);
        dest.writeString(this.modelid);
        dest.writeString(this.model);
        dest.writeString(this.color);
        dest.writeString(this.nickname);
        dest.writeInt(this.verifystate);
        // writeTypedArray writes the array length and then each element's own data. A null array
        // is written as length -1, and createTypedArray turns that back into null.
        dest.writeTypedArray(this.devices, flags);
        // Auth is written last, after the device array, so the constructor must read it last too.
        dest.writeByte(this.auth ? (byte) 1 : (byte) 0);
    }

    public VehicleInfo() {
    }

    /**
     * Reads the values in writeToParcel's order, for example model comes after modelid and before
     * color.
     */
    public VehicleInfo(Parcel in) {
        this.vehicleid = in.readString();
        this.platenumber = in.readString();
        this.brandid = in.readString();
        this.brandname = in.readString();
        this.factoryid = in.readString();
        this.factoryname = in.readString();
        this.seriesid = in.readString();
        this.seriesname = in.readString();
        this.modelid = in.readString();
        this.model = in.readString();
        this.color = in.readString();
        this.nickname = in.readString();
        this.verifystate = in.readInt();
        // Rebuilds the device array with DeviceInfo.CREATOR, so each element is read the way
        // DeviceInfo writes itself.
        this.devices = in.createTypedArray(DeviceInfo.CREATOR);
        this.auth = in.readByte() != 0;
    }

    public static final Creator<VehicleInfo> CREATOR = new Creator<VehicleInfo>() {
        @Override
        public VehicleInfo createFromParcel(Parcel source) {
            return new VehicleInfo(source);
        }

        @Override
        public VehicleInfo[] newArray(int size) {
            return new VehicleInfo[size];
        }
    };
}
