/*
 * Request data for a share action: ids, a thumbnail URL, an enum for the kind of share, and two
 * nested beans. It can be passed as Serializable or as Parcelable. For the Parcelable path,
 * CREATOR rebuilds an instance through the Parcel constructor. That constructor reads the fields
 * in exactly the order writeToParcel writes them, so any added or moved field has to change in
 * both places.
 */
package com.zalvodex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 分享请求实体
 */
public class SharedRequestParams implements Serializable, Parcelable {

    private String dataid;
    private String vehicleid;
    private SharedEnum sharedEnum;
    private String thumbUrl;
    private SharedPoiBean sharedBean;
    private SharedBoxBean sharedBoxBean;

    public SharedRequestParams() {
    }

    public SharedRequestParams(Parcel in) {
        // The enum is sent as its ordinal, and -1 means null. Reordering the SharedEnum constants
        // would change how an ordinal already written is decoded.
        int tmpSharedEnum = in.readInt();
        this.sharedEnum = tmpSharedEnum == -1 ? null : SharedEnum.values()[tmpSharedEnum];
        this.dataid = in.readString();
        this.vehicleid = in.readString();
        this.thumbUrl = in.readString();
        // Each nested bean is read with its own class's loader so the parcel can create it. A null
        // bean written by writeToParcel comes back as null.
        this.sharedBean = in.readParcelable(SharedPoiBean.class.getClassLoader());
        this.sharedBoxBean = in.readParcelable(SharedBoxBean.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SharedRequestParams> CREATOR = new Parcelable.Creator<SharedRequestParams>() {
        @Override
        public SharedRequestParams createFromParcel(Parcel source) {
            return new SharedRequestParams(source);
        }

        @Override
        public SharedRequestParams[] newArray(int size) {
            return new SharedRequestParams[size];
        }
    };

    public String getDataid() {
        return dataid;
    }

    public SharedPoiBean getSharedBean() {
        return sharedBean;
    }

    public SharedBoxBean getSharedBoxBean() {
        return sharedBoxBean;
    }


    public SharedEnum getSharedEnum() {
        return sharedEnum;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVehicleid() {
        return vehicleid;
    }


    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public void setSharedBean(SharedPoiBean sharedBean) {
        this.sharedBean = sharedBean;
    }

    public void setSharedBoxBean(SharedBoxBean sharedBoxBean) {
        this.sharedBoxBean = sharedBoxBean;
    }

    public void setSharedEnum(SharedEnum sharedEnum) {
        this.sharedEnum = sharedEnum;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the ordinal first matches the readInt at the start of the Parcel constructor.
        dest.writeInt(this.sharedEnum == null ? -1 : this.sharedEnum.ordinal());
        dest.writeString(this.dataid);
        dest.writeString(this.vehicleid);
        dest.writeString(this.thumbUrl);
        dest.writeParcelable(this.sharedBean, flags);
        dest.writeParcelable(this.sharedBoxBean, flags);
    }
}
