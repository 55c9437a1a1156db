/*
 * Holds session data for a user (version, member id, names, gender, photo, bound phone numbers,
 * session id and an array of vehicles) and parcels it so it can be passed between components. The
 * vehicles travel as a typed array rebuilt with SessionVehicleInfoBean.CREATOR, so this class's
 * wire format nests that class's format. The Parcel constructor and readFromParcel read in the
 * order writeToParcel writes, and all three must change together.
 */
package net.cyvolin.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * app当前登录用户信息
 */
public class SessionInfoBean implements Parcelable {
    /**
     * 版本
     */
    private int version;

    /**
     * 会员id
     */
    private String zjid;
    /**
     * 真实姓名
     */
    private String fullname;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 性别
     */
    private int gender = -1;

    private String headphoto;

    /**
     * 手机号码
     */
    private String[] bindphone;
    /**
     * 会话id
     */
    private String sessionid;

    /**
     * 车辆信息列表
     */
    private SessionVehicleInfoBean[] vehicles;

    /**
     * Returns the array itself, not a copy, so changes made to its elements show through this
     * bean.
     */
    public String[] getBindphone() {
        return bindphone;
    }

    public void setBindphone(String[] bindphone) {
        this.bindphone = bindphone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    /**
     * version, fullname, gender, headphoto and vehicles have no setters, so they change only
     * through the Parcel constructor or readFromParcel; a no-arg instance reports 0, null, -1,
     * null and null.
     */
    public int getVersion() {
        return version;
    }

    public String getZjid() {
        return zjid;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }

    public String getFullname() {
        return fullname;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public SessionVehicleInfoBean[] getVehicles() {
        return vehicles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeString(this.zjid);
        dest.writeString(this.fullname);
        dest.writeString(this.nickname);
        dest.writeInt(this.gender);
        dest.writeString(this.headphoto);
        // writeStringArray and writeTypedArray write a length before the elements and -1 for null,
        // so a null array reads back as null rather than as an empty array.
        dest.writeStringArray(this.bindphone);
        dest.writeString(this.sessionid);
        dest.writeTypedArray(this.vehicles, flags);
    }

    /**
     * Same order as the Parcel constructor; it refills this instance, replacing gender's default
     * of -1 with whatever value was written.
     */
    public void readFromParcel(Parcel source) {
        this.version = source.readInt();
        this.zjid = source.readString();
        this.fullname = source.readString();
        this.nickname = source.readString();
        this.gender = source.readInt();
        this.headphoto = source.readString();
        this.bindphone = source.createStringArray();
        this.sessionid = source.readString();
        this.vehicles = source.createTypedArray(SessionVehicleInfoBean.CREATOR);
    }

    public SessionInfoBean() {
    }

    public SessionInfoBean(Parcel in) {
        this.version = in.readInt();
        this.zjid = in.readString();
        this.fullname = in.readString();
        this.nickname = in.readString();
        this.gender = in.readInt();
        this.headphoto = in.readString();
        this.bindphone = in.createStringArray();
        this.sessionid = in.readString();
        this.vehicles = in.createTypedArray(SessionVehicleInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<SessionInfoBean> CREATOR = new Parcelable.Creator<SessionInfoBean>() {
        @Override
        public SessionInfoBean createFromParcel(Parcel source) {
            return new SessionInfoBean(source);
        }

        @Override
        public SessionInfoBean[] newArray(int size) {
            return new SessionInfoBean[size];
        }
    };
}
