/*
 * Holds one track's stop positions, distance, duration, count and an encoded point string, and
 * turns the stored data into lists for map use. parseStopPositions copies the PositionInfo array,
 * and parseTrackPositions decodes the track string into AMap LatLng points. Both return null
 * instead of an empty list when there is nothing to parse. Instances can be parcelled and
 * shallow-cloned.
 */
package com.zalvodex.mobile.tourrecord.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalvodex.mobile.utils.LogUtils;

import com.amap.api.maps.model.LatLng;
import net.cyvolin.api.home.entity.PositionInfo;

import java.util.ArrayList;

public class TrackInfo implements Parcelable,Cloneable {

    private PositionInfo[] passpos;
    private int distance;
    private int duration;
    private int count;

    private String track;
    private String tripids;

    public TrackInfo() {
    }

    /**
     * Returns the same static CREATOR field declared below.
     */
    public static Parcelable.Creator<TrackInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy: the passpos array is shared with the original, while
        // ints and strings need no copying.
        return super.clone();
    }

    public int getCount() {
        return count;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public PositionInfo[] getPasspos() {
        return passpos;
    }

    public String getTrack() {
        return track;
    }

    public String getTripids() {
        return tripids;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPasspos(PositionInfo[] passpos) {
        this.passpos = passpos;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public void setTripids(String tripids) {
        this.tripids = tripids;
    }

    /**
     * 获取熄火点列表,无数据时返回null
     */
    public ArrayList<PositionInfo> parseStopPositions() {
        ArrayList<PositionInfo> pastpassod = new ArrayList<>();
        // An empty array is treated the same as a missing one, so callers must check for null
        // rather than for an empty list.
        if(this.passpos != null && this.passpos.length > 0){
            for (int i = 0; i < this.passpos.length; i++) {
                // Copies element references in array order, so changing a PositionInfo in the
                // returned list also changes the one in passpos.
                pastpassod.add(this.passpos[i]);
            }
            return pastpassod;
        }else{
            LogUtils.i("熄火点数据为空");
            return null;
        }
    }

    /**
     * 解析轨迹点
     */
    public ArrayList<LatLng> parseTrackPositions(){
        ArrayList<LatLng> trackPositions = new ArrayList<>();
        if(TextUtils.isEmpty(this.track)){
            LogUtils.i("轨迹点为空");
            return null;
        }

        // split takes a regex, so the pipe must be escaped. For example, "116.4|39.9" yields two
        // tokens, and i=0 builds LatLng(39.9, 116.4).
        String[] latlongsave = this.track.split("\\|");
        if(latlongsave!=null && latlongsave.length>0){
            // Steps two tokens per point, so the token count must be even; every token must parse
            // with Double.valueOf, or a NumberFormatException escapes.
            for (int i = 0; i < latlongsave.length; i+=2) {
                // 轨迹按"经度|纬度"成对存放,偶数位为经度,其后一位为纬度
                trackPositions.add(new LatLng(Double.valueOf(latlongsave[i+1]),Double.valueOf(latlongsave[i])));
            }
            return trackPositions;
        }else{
            LogUtils.i("轨迹点解析失败");
            return null;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedArray accepts a null array and createTypedArray returns null for it, so a
        // missing passpos survives the round-trip.
        dest.writeTypedArray(this.passpos, flags);
        dest.writeInt(this.distance);
        dest.writeInt(this.duration);
        dest.writeInt(this.count);
        dest.writeString(this.track);
        dest.writeString(this.tripids);
    }

    public TrackInfo(Parcel in) {
        this.passpos = in.createTypedArray(PositionInfo.CREATOR);
        this.distance = in.readInt();
        this.duration = in.readInt();
        this.count = in.readInt();
        this.track = in.readString();
        this.tripids = in.readString();
    }

    public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {
        @Override
        public TrackInfo createFromParcel(Parcel source) {
            return new TrackInfo(source);
        }

        @Override
        public TrackInfo[] newArray(int size) {
            return new TrackInfo[size];
        }
    };
}
