/*
 * Carries a short form of an event that can be written to and rebuilt from a Parcel: its id,
 * category, one media id, type and preview url, plus a click flag. writeToParcel and the Parcel
 * constructor move six fields in the same order. CREATOR lets Android rebuild instances and arrays
 * from a Parcel.
 */
package com.zalvodex.mobile.mirror.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleRVMEvent implements Parcelable {
    private String eventid;

    private int cateid;

    private String catename;

    private String mediaid;

    private int mediatype;

    private String previewurl;

    /**
     * Not written to the parcel, so an instance rebuilt from a Parcel always has isClick 0.
     */
    private int isClick;

    /**
     * Leaves every field at its default: null strings and 0 ints.
     */
    public SimpleRVMEvent() {
    }


    public int getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    public String getEventid() {
        return eventid;
    }

    public int getIsClick() {
        return isClick;
    }

    public String getMediaid() {
        return mediaid;
    }

    public int getMediatype() {
        return mediatype;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public void setMediatype(int mediatype) {
        this.mediatype = mediatype;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor; reordering or adding a
        // field on one side shifts every value read after it.
        dest.writeString(this.eventid);
        dest.writeInt(this.cateid);
        dest.writeString(this.catename);
        dest.writeString(this.mediaid);
        dest.writeInt(this.mediatype);
        dest.writeString(this.previewurl);
    }

    public SimpleRVMEvent(Parcel in) {
        this.eventid = in.readString();
        this.cateid = in.readInt();
        this.catename = in.readString();
        this.mediaid = in.readString();
        this.mediatype = in.readInt();
        this.previewurl = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<SimpleRVMEvent> CREATOR = new Parcelable.Creator<SimpleRVMEvent>() {
        @Override
        public SimpleRVMEvent createFromParcel(Parcel source) {
            return new SimpleRVMEvent(source);
        }

        @Override
        public SimpleRVMEvent[] newArray(int size) {
            return new SimpleRVMEvent[size];
        }
    };
}
