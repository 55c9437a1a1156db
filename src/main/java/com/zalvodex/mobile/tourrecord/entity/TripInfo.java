/*
 * Trip entity holding start and end time strings, vehicle and track ids, and a nested TrackInfo,
 * and parcelled so that TourRecord can nest it. Because the TrackInfo is parcelled as a nested
 * object, each TripInfo round-trip also runs TrackInfo's write and read steps.
 */
package com.zalvodex.mobile.tourrecord.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TripInfo implements Parcelable, Cloneable {

    private String endtime;
    private String starttime;
    /**
     * track
     */
    private TrackInfo track;
    private String vehicleid;
    private String trackid;

    public String getEndtime() {
        return endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    /**
     * Returns the held TrackInfo itself; it may be null when never set or when null was parcelled.
     */
    public TrackInfo getTrack() {
        return track;
    }

    public String getTrackid() {
        return trackid;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTrack(TrackInfo track) {
        this.track = track;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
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
        // starttime is written before endtime, the reverse of their declaration order; the Parcel
        // constructor reads in this same write order.
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        // The caller's flags pass through to TrackInfo's writeToParcel.
        dest.writeParcelable(this.track, flags);
        dest.writeString(this.vehicleid);
        dest.writeString(this.trackid);
    }

    public TripInfo() {
    }

    public TripInfo(Parcel in) {
        this.starttime = in.readString();
        this.endtime = in.readString();
        // TrackInfo's class loader lets readParcelable find the nested class, and null comes back
        // when null was written.
        this.track = in.readParcelable(TrackInfo.class.getClassLoader());
        this.vehicleid = in.readString();
        this.trackid = in.readString();
    }

    public static final Creator<TripInfo> CREATOR = new Creator<TripInfo>() {
        @Override
        public TripInfo createFromParcel(Parcel source) {
            return new TripInfo(source);
        }

        @Override
        public TripInfo[] newArray(int size) {
            return new TripInfo[size];
        }
    };
}
