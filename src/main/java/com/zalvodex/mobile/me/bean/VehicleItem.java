package com.zalvodex.mobile.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Vehicle entry with id, brand id, plate number and two flags, whose authorization and device
 * state can be passed between components as a Parcelable. The getters and setters are plain field
 * access. writeToParcel and the Parcel constructor must keep the same field order.
 */
public class VehicleItem implements Parcelable {

    private String vehicleid;
    private String brandid;
    private String plateno;
    private boolean isauth;
    private boolean isdevice;

    public String getBrandid() {
        return brandid;
    }

    public String getPlateno() {
        return plateno;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    /**
     * The getter shares the field's name, isauth, instead of the usual isIsauth or isAuth form.
     */
    public boolean isauth() {
        return isauth;
    }

    public boolean isdevice() {
        return isdevice;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setIsauth(boolean isauth) {
        this.isauth = isauth;
    }

    public void setIsdevice(boolean isdevice) {
        this.isdevice = isdevice;
    }

    public void setPlateno(String plateno) {
        this.plateno = plateno;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }


    /**
     * No-arg constructor for building an item through the setters, which leaves the strings null
     * and both flags false.
     */
    public VehicleItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vehicleid);
        dest.writeString(this.brandid);
        dest.writeString(this.plateno);
        // Parcel has no boolean writer, so each flag is written as one byte, 1 for true and 0 for
        // false.
        dest.writeByte(this.isauth ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isdevice ? (byte) 1 : (byte) 0);
    }

    public VehicleItem(Parcel in) {
        this.vehicleid = in.readString();
        this.brandid = in.readString();
        this.plateno = in.readString();
        // Any nonzero byte reads back as true. The three strings must be read before the two flag
        // bytes to match writeToParcel.
        this.isauth = in.readByte() != 0;
        this.isdevice = in.readByte() != 0;
    }

    public static final Creator<VehicleItem> CREATOR = new Creator<VehicleItem>() {
        @Override
        public VehicleItem createFromParcel(Parcel source) {
            return new VehicleItem(source);
        }

        @Override
        public VehicleItem[] newArray(int size) {
            return new VehicleItem[size];
        }
    };
}
