/*
 * Bundles the latest index data with a vehicle's display details: id, device type, model name,
 * plate, logo code and sync time. It implements Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must read and write the seven fields in the
 * same sequence. The CREATOR field is what the platform calls to rebuild an instance from a
 * Parcel.
 */
package com.zalvodex.mobile.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvodex.mobile.vehiclehealth.entity.WOCIndexLatest;

public class WOCIndexDetail implements Parcelable{
    public WOCIndexLatest data;
    public String vehicleid;
    public int devicetype;
    public String versionname;//车型名称
    public String plateno;//车牌号码
    public String logocode;//车标
    public String lasttime;//数据同步时间

    /**
     * The parameters follow a different order from the fields, so callers must match the arguments
     * by position with care, since five of them are Strings.
     */
    public WOCIndexDetail(WOCIndexLatest data,int devicetype,String lasttime,String logocode,String plateno,String vehicleid,String versionname) {
        this.data = data;
        this.devicetype = devicetype;
        this.lasttime = lasttime;
        this.logocode = logocode;
        this.plateno = plateno;
        this.vehicleid = vehicleid;
        this.versionname = versionname;
    }

    @Override
    public String toString() {
        return "WOCIndexDetail{" +
                "data=" + data +
                ", vehicleid='" + vehicleid + '\'' +
                ", devicetype=" + devicetype +
                ", versionname='" + versionname + '\'' +
                ", plateno='" + plateno + '\'' +
                ", logocode='" + logocode + '\'' +
                ", lasttime='" + lasttime + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this static field by reflection when it unparcels the class, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<WOCIndexDetail> CREATOR = new Creator<WOCIndexDetail>() {

        @Override
        public WOCIndexDetail createFromParcel(Parcel source) {
            return new WOCIndexDetail(source);
        }

        @Override
        public WOCIndexDetail[] newArray(int size) {
            return new WOCIndexDetail[size];
        }
    };

    /**
     * The write sequence here is vehicleid, devicetype, data, versionname, plateno, logocode and
     * lasttime, and the Parcel constructor reads back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicleid);
        dest.writeInt(devicetype);
        // writeParcelable records the class name before the contents and also accepts null.
        dest.writeParcelable(data,0);
        dest.writeString(versionname);
        dest.writeString(plateno);
        dest.writeString(logocode);
        dest.writeString(lasttime);
    }

    /**
     * Leaves every reference field null and devicetype 0.
     */
    public WOCIndexDetail(){

    }

    public WOCIndexDetail(Parcel in){
        this.vehicleid = in.readString();
        this.devicetype = in.readInt();
        // Passing WOCIndexLatest's class loader lets the nested parcelable's class be found when
        // it is rebuilt.
        this.data = (WOCIndexLatest) in.readParcelable(WOCIndexLatest.class.getClassLoader());
        this.versionname = in.readString();
        this.plateno = in.readString();
        this.logocode = in.readString();
        this.lasttime = in.readString();
    }
}
