/*
 * Holds the result of a trip analysis: start and end times, distance, duration, fuel cost,
 * consumption, several integer scores and six analysis objects. An instance is filled in one of
 * three ways: through the setters, by the Parcel constructor, or by the converting constructor.
 * The converting constructor copies a TripTrackAnalysisResponse and derives a TrackAnalysis from
 * the first and last positions of its track. writeToParcel and the Parcel constructor share one
 * fixed field order, and CREATOR rebuilds instances from that stream.
 */
package com.zalvodex.mobile.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvodex.mobile.analysis.entity.AvgOilAnalysis;
import com.zalvodex.mobile.analysis.entity.DistanceAnalysis;
import com.zalvodex.mobile.analysis.entity.DriveBehaviorAnalysisBean;
import com.zalvodex.mobile.analysis.entity.DurationAnalysis;
import com.zalvodex.mobile.analysis.entity.SpeedAnalysis;
import com.zalvodex.mobile.analysis.entity.TrackAnalysis;
import com.zalvodex.mobile.analysis.entity.TripTrackBean;
import com.zalvodex.mobile.entity.ApiResponseBean;
import net.cyvolin.api.home.entity.PositionInfo;

/**
 * 行程分析返回实体bean
 */
public class TripAnalysisResponse extends ApiResponseBean implements Parcelable {
    /**
     * Start and end times are kept as strings exactly as received; nothing here parses them.
     */
    private String starttime;
    private String endtime;
    /**
     * The converting constructor also copies this value into trackanalysis, so a later setDistance
     * does not change that copy.
     */
    private float distance;
    private int duration;
    /**
     * Also copied by value into trackanalysis by the converting constructor, so later changes here
     * are not reflected there.
     */
    private float fuelbills;
    private float avgoil;
    private int mark; //得分情况
    private int beatpercent; //超越排行
    private int greenmark; //节能减排
    private int safemark; //安全驾驶
    private int star; //星级
    private SpeedAnalysis speedanalysis;
    private DurationAnalysis durationanalysis;
    private DistanceAnalysis distanceanalysis;
    private AvgOilAnalysis avgoilanalysis;
    private DriveBehaviorAnalysisBean behavioranalysis;
    /**
     * Built from the source's TripTrackBean by the converting constructor. It stays null after the
     * no-argument constructor until setTrackanalysis is called.
     */
    private TrackAnalysis trackanalysis;
    /**
     * The converting constructor never sets this, so it stays 0 there; only setForrealtime and the
     * Parcel constructor change it.
     */
    private int forrealtime; //用以判断是否实时显示


    /**
     * Leaves every field at its default: null objects and zero numbers.
     */
    public TripAnalysisResponse() {

    }

    /**
     * Copies the fields of a TripTrackAnalysisResponse; with a null argument nothing is set and
     * trackanalysis stays null. The analysis objects are shared by reference, not cloned, so a
     * change made through either response is seen by both. idlinginfo, colourinfo and
     * rvmeventpoint are not carried over. Example: a source with distance 12.5, fuelbills 8.0, a
     * firstpos and no lastpos yields a trackanalysis with 12.5, 8.0 and the first position's
     * description and time. Its last-position fields are left unset.
     */
    public TripAnalysisResponse(TripTrackAnalysisResponse response) {
        if (response != null) {
            this.starttime = response.starttime;
            this.endtime = response.endtime;
            this.distance = response.distance;
            this.duration = response.duration;
            this.fuelbills = response.fuelbills;
            this.avgoil = response.avgoil;
            this.mark = response.mark; //得分情况
            this.beatpercent = response.beatpercent; //超越排行
            this.greenmark = response.greenmark; //节能减排
            this.safemark = response.safemark; //安全驾驶
            this.star = response.star; //星级
            this.speedanalysis = response.speedanalysis;
            this.durationanalysis = response.durationanalysis;
            this.distanceanalysis = response.distanceanalysis;
            this.avgoilanalysis = response.avgoilanalysis;
            this.behavioranalysis = response.behavioranalysis;

            // Created whenever the source is non-null, even without a track, so getTrackanalysis
            // can return an object whose position fields are unset.
            trackanalysis = new TrackAnalysis();
            TripTrackBean track = response.track;
            // First and last positions are checked separately, so either end can be missing
            // without affecting the other.
            if (track != null) {
                PositionInfo firstpos = track.firstpos;
                if (firstpos != null) {
                    trackanalysis.setFirstposdesc(firstpos.description);
                    trackanalysis.setStarttime(response.track.firstpos.locationtime);
                }
            }
            if (response.track != null) {
                if (response.track.lastpos != null) {
                    trackanalysis.setLastposdesc(response.track.lastpos.description);
                    trackanalysis.setEndtime(response.track.lastpos.locationtime);
                }
            }
            // Uses this object's already-copied distance and fuelbills, so these two lines must
            // stay after the scalar copies above.
            trackanalysis.setDistance(distance);
            trackanalysis.setFuelbills(fuelbills);
        }

    }

    /**
     * The accessors below only read or replace fields, with no checks. setTrackanalysis replaces
     * the object built by the converting constructor.
     */
    public float getAvgoil() {
        return avgoil;
    }

    public AvgOilAnalysis getAvgoilanalysis() {
        return avgoilanalysis;
    }

    public int getBeatpercent() {
        return beatpercent;
    }

    public DriveBehaviorAnalysisBean getBehavioranalysis() {
        return behavioranalysis;
    }

    public float getDistance() {
        return distance;
    }

    public DistanceAnalysis getDistanceanalysis() {
        return distanceanalysis;
    }

    public int getDuration() {
        return duration;
    }

    public DurationAnalysis getDurationanalysis() {
        return durationanalysis;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getForrealtime() {
        return forrealtime;
    }

    public float getFuelbills() {
        return fuelbills;
    }

    public int getGreenmark() {
        return greenmark;
    }

    public int getMark() {
        return mark;
    }

    public int getSafemark() {
        return safemark;
    }

    public SpeedAnalysis getSpeedanalysis() {
        return speedanalysis;
    }

    public int getStar() {
        return star;
    }

    public String getStarttime() {
        return starttime;
    }

    public TrackAnalysis getTrackanalysis() {
        return trackanalysis;
    }

    public void setAvgoil(float avgoil) {
        this.avgoil = avgoil;
    }

    public void setAvgoilanalysis(AvgOilAnalysis avgoilanalysis) {
        this.avgoilanalysis = avgoilanalysis;
    }

    public void setBeatpercent(int beatpercent) {
        this.beatpercent = beatpercent;
    }

    public void setBehavioranalysis(DriveBehaviorAnalysisBean behavioranalysis) {
        this.behavioranalysis = behavioranalysis;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDistanceanalysis(DistanceAnalysis distanceanalysis) {
        this.distanceanalysis = distanceanalysis;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationanalysis(DurationAnalysis durationanalysis) {
        this.durationanalysis = durationanalysis;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setForrealtime(int forrealtime) {
        this.forrealtime = forrealtime;
    }

    public void setFuelbills(float fuelbills) {
        this.fuelbills = fuelbills;
    }

    public void setGreenmark(int greenmark) {
        this.greenmark = greenmark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setSafemark(int safemark) {
        this.safemark = safemark;
    }

    public void setSpeedanalysis(SpeedAnalysis speedanalysis) {
        this.speedanalysis = speedanalysis;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTrackanalysis(TrackAnalysis trackanalysis) {
        this.trackanalysis = trackanalysis;
    }

    @Override
    public String toString() {
        return "TripAnalysisResponse{" +
                "starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", distance=" + distance +
                ", duration=" + duration +
                ", fuelbills=" + fuelbills +
                ", avgoil=" + avgoil +
                ", mark=" + mark +
                ", beatpercent=" + beatpercent +
                ", greenmark=" + greenmark +
                ", safemark=" + safemark +
                ", star=" + star +
                ", speedanalysis=" + speedanalysis +
                ", durationanalysis=" + durationanalysis +
                ", distanceanalysis=" + distanceanalysis +
                ", avgoilanalysis=" + avgoilanalysis +
                ", behavioranalysis=" + behavioranalysis +
                ", trackanalysis=" + trackanalysis +
                ", forrealtime=" + forrealtime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeFloat(this.distance);
        dest.writeInt(this.duration);
        dest.writeFloat(this.fuelbills);
        dest.writeFloat(this.avgoil);
        dest.writeInt(this.mark);
        dest.writeInt(this.beatpercent);
        dest.writeInt(this.greenmark);
        dest.writeInt(this.safemark);
        dest.writeInt(this.star);
        dest.writeParcelable(this.speedanalysis, 0);
        dest.writeParcelable(this.durationanalysis, 0);
        dest.writeParcelable(this.distanceanalysis, 0);
        dest.writeParcelable(this.avgoilanalysis, 0);
        dest.writeParcelable(this.behavioranalysis, 0);
        dest.writeParcelable(this.trackanalysis, 0);
        dest.writeInt(this.forrealtime);
    }

    /**
     * Must read the eighteen fields in the same order and with the same types writeToParcel used;
     * any mismatch corrupts every value read after it.
     */
    public TripAnalysisResponse(Parcel in) {
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.distance = in.readFloat();
        this.duration = in.readInt();
        this.fuelbills = in.readFloat();
        this.avgoil = in.readFloat();
        this.mark = in.readInt();
        this.beatpercent = in.readInt();
        this.greenmark = in.readInt();
        this.safemark = in.readInt();
        this.star = in.readInt();
        this.speedanalysis = in.readParcelable(SpeedAnalysis.class.getClassLoader());
        this.durationanalysis = in.readParcelable(DurationAnalysis.class.getClassLoader());
        this.distanceanalysis = in.readParcelable(DistanceAnalysis.class.getClassLoader());
        this.avgoilanalysis = in.readParcelable(AvgOilAnalysis.class.getClassLoader());
        this.behavioranalysis = in.readParcelable(DriveBehaviorAnalysisBean.class.getClassLoader());
        this.trackanalysis = in.readParcelable(TrackAnalysis.class.getClassLoader());
        this.forrealtime = in.readInt();
    }

    /**
     * Platform entry point that rebuilds instances from a Parcel, one at a time or as arrays.
     */
    public static final Parcelable.Creator<TripAnalysisResponse> CREATOR = new Parcelable.Creator<TripAnalysisResponse>() {
        @Override
        public TripAnalysisResponse createFromParcel(Parcel source) {
            return new TripAnalysisResponse(source);
        }

        @Override
        public TripAnalysisResponse[] newArray(int size) {
            return new TripAnalysisResponse[size];
        }
    };
}
