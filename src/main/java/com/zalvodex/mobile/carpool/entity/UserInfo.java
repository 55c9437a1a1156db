/*
 * Carries one user's profile: an id, names, a photo, a bound phone, an auth flag and a type. It
 * can be filled directly or through setters, or rebuilt from a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.zalvodex.mobile.carpool.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

    public String zjid;
    public String username;
    public String nickname;
    public String headphoto;
    public String bindphone;
    public boolean auth;
    public int type;

    public String getBindphone() {
        return bindphone;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getZjid() {
        return zjid;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setBindphone(String bindphone) {
        this.bindphone = bindphone;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zjid);
        dest.writeString(this.username);
        dest.writeString(this.nickname);
        dest.writeString(this.headphoto);
        dest.writeString(this.bindphone);
        // The boolean is stored as a single byte, 1 or 0. The constructor reads any nonzero byte
        // back as true.
        dest.writeByte(this.auth ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    /**
     * The empty constructor lets callers create a blank user and fill it through the public fields
     * or the setters.
     */
    public UserInfo() {
    }

    /**
     * Mirrors writeToParcel field by field, ending with the auth byte and then the type int. Any
     * change to the order must be made on both sides.
     */
    public UserInfo(Parcel in) {
        this.zjid = in.readString();
        this.username = in.readString();
        this.nickname = in.readString();
        this.headphoto = in.readString();
        this.bindphone = in.readString();
        this.auth = in.readByte() != 0;
        this.type = in.readInt();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
