/*
 * Carries a drive track together with its intense-behaviour, idling and colour data, and can be
 * written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the same four fields in the same order. CREATOR is the entry point the platform uses to
 * rebuild an instance from that stream.
 */
package com.zalvodex.mobile.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvodex.mobile.analysis.entity.ColourInfo;
import com.zalvodex.mobile.analysis.entity.IdlingInfo;
import com.zalvodex.mobile.analysis.entity.IntenseBehavior;
import com.zalvodex.mobile.analysis.entity.Track;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 行车记录仪 - 行车轨迹
 */
public class TrackResponse extends ApiResponseBean implements Parcelable {

    public Track track;                //行车记录信息
    public IntenseBehavior behavior;  //急加速、急刹车、急转弯行程
    public IdlingInfo[] idlinginfo;        //怠速信息，连续怠速操作flag点
    public ColourInfo colourinfo;          //颜色位置信息，连续颜色位置信息

    public TrackResponse() {
    }

    public IntenseBehavior getBehavior() {
        return behavior;
    }

    public ColourInfo getColourinfo() {
        return colourinfo;
    }

    public IdlingInfo[] getIdlinginfo() {
        return idlinginfo;
    }

    public Track getTrack() {
        return track;
    }

    public void setBehavior(IntenseBehavior behavior) {
        this.behavior = behavior;
    }

    public void setColourinfo(ColourInfo colourinfo) {
        this.colourinfo = colourinfo;
    }

    public void setIdlinginfo(IdlingInfo[] idlinginfo) {
        this.idlinginfo = idlinginfo;
    }

    public void setTrack(Track track) {
        this.track = track;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.track, flags);
        dest.writeParcelable(this.behavior, flags);
        dest.writeTypedArray(this.idlinginfo, flags);
        dest.writeParcelable(this.colourinfo, flags);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; swapping any two lines
     * would misread the stream.
     */
    public TrackResponse(Parcel in) {
        this.track = in.readParcelable(Track.class.getClassLoader());
        this.behavior = in.readParcelable(IntenseBehavior.class.getClassLoader());
        this.idlinginfo = in.createTypedArray(IdlingInfo.CREATOR);
        this.colourinfo = in.readParcelable(ColourInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required static factory through which readParcelable and createTypedArray rebuild
     * TrackResponse instances.
     */
    public static final Parcelable.Creator<TrackResponse> CREATOR = new Parcelable.Creator<TrackResponse>() {
        @Override
        public TrackResponse createFromParcel(Parcel source) {
            return new TrackResponse(source);
        }

        @Override
        public TrackResponse[] newArray(int size) {
            return new TrackResponse[size];
        }
    };
}
