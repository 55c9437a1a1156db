/*
 * Describes one vehicle: its id, plate, default flag, brand and series, device type strings,
 * DeviceInfo entries and an authorisation type. It is parcelled as an element of SessionInfoBean's
 * vehicle array. writeToParcel and the Parcel constructor share one field order, with the
 * DeviceInfo entries nested through DeviceInfo.CREATOR. initAnalogVehicleInfo gives an instance a
 * fixed placeholder plate, id and authtype.
 */
package net.cyvolin.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 当前登录用户的车辆信息
 */
public class SessionVehicleInfoBean implements Parcelable {
    private String vehicleid;
    /**
     * 车牌
     */
    private String platenumber;
    // 是否默认车辆：0表示不是，1表示是
    private int isdefault;
    /**
     * 品牌id
     */
    private String brandid;
    /**
     * 品牌名称
     */
    private String brandname;
    /**
     * 系列名称
     */
    private String seriesname;
    /**
     * 车机系统
     */
    private String[] devicetypes;
    /**
     * 设备id和设备类型
     */
    private DeviceInfo[] deviceinfos;
    //1、主人。2、授权
    private int authtype;

    public SessionVehicleInfoBean() {
    }

    public DeviceInfo[] getDeviceinfos() {
        return deviceinfos;
    }

    public void setDeviceinfos(DeviceInfo[] deviceinfos) {
        this.deviceinfos = deviceinfos;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public int getAuthtype() {
        return authtype;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public String[] getDevicetypes() {
        return devicetypes;
    }

    /**
     * True only when devicetypes is non-null and has at least one entry; deviceinfos is not
     * consulted, so a vehicle with DeviceInfo entries but no type strings reports false.
     */
    public boolean isVehicleDevice() {
        return this.devicetypes != null && this.devicetypes.length > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * deviceinfos is left out of this text; devicetypes is printed element by element through
     * Arrays.toString, which yields null for a null array.
     */
    @Override
    public String toString() {
        return "SessionVehicleInfoBean{" +
                "vehicleid='" + vehicleid + '\'' +
                ", platenumber='" + platenumber + '\'' +
                ", isdefault=" + isdefault +
                ", brandid='" + brandid + '\'' +
                ", brandname='" + brandname + '\'' +
                ", seriesname='" + seriesname + '\'' +
                ", devicetypes=" + Arrays.toString(devicetypes) +
                ", authtype=" + authtype +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vehicleid);
        dest.writeString(this.platenumber);
        dest.writeInt(this.isdefault);
        dest.writeString(this.brandid);
        dest.writeString(this.brandname);
        dest.writeString(this.seriesname);
        // Arrays are length-prefixed with -1 for null, so the constructor's createStringArray and
        // createTypedArray return null, not empty, for absent arrays. authtype comes last, after
        // the nested DeviceInfo data, so the reader must consume every DeviceInfo entry before it
        // reaches that int.
        dest.writeStringArray(this.devicetypes);
        dest.writeTypedArray(this.deviceinfos, flags);
        dest.writeInt(this.authtype);
    }

    public SessionVehicleInfoBean(Parcel in) {
        this.vehicleid = in.readString();
        this.platenumber = in.readString();
        this.isdefault = in.readInt();
        this.brandid = in.readString();
        this.brandname = in.readString();
        this.seriesname = in.readString();
        this.devicetypes = in.createStringArray();
        this.deviceinfos = in.createTypedArray(DeviceInfo.CREATOR);
        this.authtype = in.readInt();
    }

    public static final Parcelable.Creator<SessionVehicleInfoBean> CREATOR = new Parcelable.Creator<SessionVehicleInfoBean>() {
        @Override
        public SessionVehicleInfoBean createFromParcel(Parcel source) {
            return new SessionVehicleInfoBean(source);
        }

        @Override
        public SessionVehicleInfoBean[] newArray(int size) {
            return new SessionVehicleInfoBean[size];
        }
    };

    /**
     * Overwrites only the plate, vehicle id and authtype; every other field keeps its current
     * value, so on a fresh instance devicetypes stays null and isVehicleDevice returns false.
     */
    public void initAnalogVehicleInfo() {
        this.platenumber = "模拟车辆";
        this.vehicleid = "analog";
        this.authtype = 1;
    }
}
