/*
 * Parcelable holder for one extracted video frame: the image file path and its time.
 */
package com.zalvodex.mobile.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能说明：视频帧对象
 */
public class VideoFrameInfo implements Parcelable {

    /**
     * File path of the extracted frame image.
     */
    public String path;
    /**
     * Time of the frame in the video.
     */
    public long time;

    public VideoFrameInfo() {
    }

    @Override
    public String toString() {
        return "VideoFrameInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write fields in the same order that the Parcel constructor reads them: path, then
        // time.
        dest.writeString(path);
        dest.writeLong(time);
    }

    public VideoFrameInfo(Parcel in) {
        path = in.readString();
        time = in.readLong();
    }

    public static final Parcelable.Creator<VideoFrameInfo> CREATOR = new Parcelable.Creator<VideoFrameInfo>() {
        @Override
        public VideoFrameInfo createFromParcel(Parcel source) {
            return new VideoFrameInfo(source);
        }

        @Override
        public VideoFrameInfo[] newArray(int size) {
            return new VideoFrameInfo[size];
        }
    };
}
