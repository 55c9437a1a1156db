/*
 * Holds counters, flags and timestamps for one listing entry and carries them through an Android
 * Parcel. TourRecordIndex embeds one of these and writes it into its own parcel, so writeToParcel
 * and the Parcel constructor here must always list the fields in the same order.
 */
package com.zalvodex.mobile.tourrecord.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicInfo implements Parcelable {

    private String author;
    private String imguser;
    private int applaudcount;
    private int recommandflag;
    private boolean publishflag;
    private int readtimes;
    private String publishtime;
    private String applaudtime;
    private boolean applaudflag;
    private int viewcount;

    public int getApplaudcount() {
        return applaudcount;
    }

    public String getApplaudtime() {
        return applaudtime;
    }

    public String getAuthor() {
        return author;
    }

    public String getImguser() {
        return imguser;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public int getReadtimes() {
        return readtimes;
    }

    public int getRecommandflag() {
        return recommandflag;
    }

    public int getViewcount() {
        return viewcount;
    }

    public boolean isApplaudflag() {
        return applaudflag;
    }

    public boolean isPublishflag() {
        return publishflag;
    }

    public void setApplaudcount(int applaudcount) {
        this.applaudcount = applaudcount;
    }

    public void setApplaudflag(boolean applaudflag) {
        this.applaudflag = applaudflag;
    }

    public void setApplaudtime(String applaudtime) {
        this.applaudtime = applaudtime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setImguser(String imguser) {
        this.imguser = imguser;
    }

    public void setPublishflag(boolean publishflag) {
        this.publishflag = publishflag;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setReadtimes(int readtimes) {
        this.readtimes = readtimes;
    }

    public void setRecommandflag(int recommandflag) {
        this.recommandflag = recommandflag;
    }

    public void setViewcount(int viewcount) {
        this.viewcount = viewcount;
    }


    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed sequence that the Parcel constructor reads back one for
        // one; swapping any two writes would assign every later value to the wrong field.
        dest.writeString(this.author);
        dest.writeString(this.imguser);
        dest.writeInt(this.applaudcount);
        dest.writeInt(this.recommandflag);
        // Each boolean goes out as a single byte: 1 for true, 0 for false.
        dest.writeByte(this.publishflag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.readtimes);
        dest.writeString(this.publishtime);
        dest.writeString(this.applaudtime);
        dest.writeByte(this.applaudflag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.viewcount);
    }

    /**
     * Strings start as null and numbers as zero until the setters fill them.
     */
    public DynamicInfo() {
    }

    /**
     * Private, so instances come back from a Parcel only through CREATOR.
     */
    private DynamicInfo(Parcel in) {
        this.author = in.readString();
        this.imguser = in.readString();
        this.applaudcount = in.readInt();
        this.recommandflag = in.readInt();
        // Any nonzero byte counts as true, matching the 1/0 written above.
        this.publishflag = in.readByte() != 0;
        this.readtimes = in.readInt();
        this.publishtime = in.readString();
        this.applaudtime = in.readString();
        this.applaudflag = in.readByte() != 0;
        this.viewcount = in.readInt();
    }

    /**
     * Android unparcelling reads this public static field to recreate single instances and typed
     * arrays.
     */
    public static final Creator<DynamicInfo> CREATOR = new Creator<DynamicInfo>() {
        @Override
        public DynamicInfo createFromParcel(Parcel source) {
            return new DynamicInfo(source);
        }

        @Override
        public DynamicInfo[] newArray(int size) {
            return new DynamicInfo[size];
        }
    };
}
