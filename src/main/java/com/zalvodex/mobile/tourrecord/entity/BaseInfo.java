/*
 * Holds the basic fields of a tour record and carries them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the four fields in the same
 * order, and the CREATOR field is how Android rebuilds an instance from a parcel.
 */
package com.zalvodex.mobile.tourrecord.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A tour record's base fields: name, cover, tags and the author's id. */
public class BaseInfo implements Parcelable {
    private String name;
    private String coverurl;
    private String[] tags;
    private String zjid;

    public BaseInfo() {}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        // The array is stored as given, not copied, so later changes by the caller show up here.
        this.tags = tags;
    }

    public String getZjid() {
        return zjid;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in BaseInfo(Parcel). Moving one field shifts every
        // later read.
        dest.writeString(name);
        dest.writeString(coverurl);
        // A null array is written as such and comes back null from createStringArray.
        dest.writeStringArray(tags);
        dest.writeString(zjid);
    }

    protected BaseInfo(Parcel in) {
        name = in.readString();
        coverurl = in.readString();
        tags = in.createStringArray();
        zjid = in.readString();
    }

    /**
     * Android finds this factory through the static field named CREATOR, so the field name must
     * stay as it is.
     */
    public static final Creator<BaseInfo> CREATOR = new Creator<BaseInfo>() {
        @Override
        public BaseInfo createFromParcel(Parcel source) {
            return new BaseInfo(source);
        }

        @Override
        public BaseInfo[] newArray(int size) {
            return new BaseInfo[size];
        }
    };
}
