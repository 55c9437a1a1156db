/*
 * Every scalar except commentcount is a String, pointcount and version included, so any numeric
 * use needs parsing by the caller. The embedded DynamicInfo is written as a nested Parcelable, so
 * its own write and read order must also stay consistent for a row to round-trip. Rows are rebuilt
 * only through CREATOR, which calls the private Parcel constructor.
 */
package com.zalvodex.mobile.tourrecord.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * app首页列表页数据实体
 */
public class TourRecordIndex implements Parcelable {


    /**
     * id
     */
    private String id;
    /**
     * zjid
     */
    private String zjid;
    /**
     * author
     */
    private String author;
    /**
     * coverurl
     */
    private String coverurl;
    /**
     * datetime
     */
    private String datetime;
    /**
     * name
     */
    private String name;
    /**
     * pointcount
     */
    private String pointcount;
    /**
     * version
     */
    private String version;
    /**
     * dynamicinfo
     */
    private DynamicInfo dynamicinfo;
    /**
     * Declared after the documented fields and parcelled last, after dynamicinfo.
     */
    private int commentcount;


    public String getAuthor() {
        return author;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public String getDatetime() {
        return datetime;
    }

    public DynamicInfo getDynamicinfo() {
        return dynamicinfo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPointcount() {
        return pointcount;
    }

    public String getVersion() {
        return version;
    }

    public String getZjid() {
        return zjid;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDynamicinfo(DynamicInfo dynamicinfo) {
        this.dynamicinfo = dynamicinfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPointcount(String pointcount) {
        this.pointcount = pointcount;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }



    @Override
    public int describeContents() {
        // No file descriptors are held, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in declaration order, then the nested object, then the comment
        // count; the private constructor below must read in exactly this sequence.
        dest.writeString(this.id);
        dest.writeString(this.zjid);
        dest.writeString(this.author);
        dest.writeString(this.coverurl);
        dest.writeString(this.datetime);
        dest.writeString(this.name);
        dest.writeString(this.pointcount);
        dest.writeString(this.version);
        // Written with flags 0 rather than the caller's flags; a null dynamicinfo comes back as
        // null from readParcelable.
        dest.writeParcelable(this.dynamicinfo, 0);
        dest.writeInt(this.commentcount);
    }

    /**
     * Fields stay null, and commentcount stays 0, until set.
     */
    public TourRecordIndex() {
    }

    /**
     * Reached only through CREATOR when a row is rebuilt from a Parcel.
     */
    private TourRecordIndex(Parcel in) {
        this.id = in.readString();
        this.zjid = in.readString();
        this.author = in.readString();
        this.coverurl = in.readString();
        this.datetime = in.readString();
        this.name = in.readString();
        this.pointcount = in.readString();
        this.version = in.readString();
        // DynamicInfo's class loader is passed so the nested class written above can be found.
        this.dynamicinfo = in.readParcelable(DynamicInfo.class.getClassLoader());
        this.commentcount = in.readInt();
    }

    /**
     * Unmarshalling looks up this static field to build single rows and row arrays.
     */
    public static final Parcelable.Creator<TourRecordIndex> CREATOR = new Parcelable.Creator<TourRecordIndex>() {
        @Override
        public TourRecordIndex createFromParcel(Parcel source) {
            return new TourRecordIndex(source);
        }

        @Override
        public TourRecordIndex[] newArray(int size) {
            return new TourRecordIndex[size];
        }
    };
}
