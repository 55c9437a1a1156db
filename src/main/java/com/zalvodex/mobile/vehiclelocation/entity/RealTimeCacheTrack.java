/*
 * Holds a cached track: vehicle vid, track id, cache time and the point string, all kept as plain
 * strings. It implements Parcelable so it can travel in intents and bundles. writeToParcel writes
 * the four strings in one fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Any null field survives the round trip as null.
 */
package com.zalvodex.mobile.vehiclelocation.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实时缓存轨迹实体
 */
public class RealTimeCacheTrack implements Parcelable {
    private String vid;//车辆vid
    private String trackid;//轨迹id
    private String tracktime;//轨迹缓存时间
    private String latlngs;//轨迹

    public String getLatlngs() {
        return latlngs;
    }

    public String getTrackid() {
        return trackid;
    }

    public String getTracktime() {
        return tracktime;
    }

    public String getVid() {
        return vid;
    }

    public void setLatlngs(String latlngs) {
        this.latlngs = latlngs;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    public void setTracktime(String tracktime) {
        this.tracktime = tracktime;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        return "RealTimeCacheTrack{" +
                "vid='" + vid + '\'' +
                ", trackid='" + trackid + '\'' +
                ", tracktime='" + tracktime + '\'' +
                ", latlngs='" + latlngs + '\'' +
                '}';
    }

    public RealTimeCacheTrack() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (vid, trackid, tracktime, latlngs) must match the reads in the Parcel
        // constructor, or the fields come back swapped.
        dest.writeString(vid);
        dest.writeString(trackid);
        dest.writeString(tracktime);
        dest.writeString(latlngs);
    }

    /**
     * Used by CREATOR; it reads exactly what writeToParcel wrote, in the same order.
     */
    public RealTimeCacheTrack(Parcel in) {
        this.vid = in.readString();
        this.trackid = in.readString();
        this.tracktime = in.readString();
        this.latlngs = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<RealTimeCacheTrack> CREATOR = new Creator<RealTimeCacheTrack>() {
        @Override
        public RealTimeCacheTrack createFromParcel(Parcel in) {
            return new RealTimeCacheTrack(in);
        }

        @Override
        public RealTimeCacheTrack[] newArray(int size) {
            return new RealTimeCacheTrack[size];
        }
    };
}
