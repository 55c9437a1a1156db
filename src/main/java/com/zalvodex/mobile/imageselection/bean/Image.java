/*
 * Three constructors fill different subsets of the public fields; unset strings stay null and time
 * stays 0. The class is Serializable as well as Parcelable, so either route can carry it.
 */
package com.zalvodex.mobile.imageselection.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picture or video picked or downloaded: its path, type (1 picture, 2 video), thumbnail and
 * size in pixels as text.
 */
public class Image implements Serializable, Parcelable {
    public String path;
    public String name;
    public long time;
    public int type;
    public String thumb;
    /**
     * Width and height are text, taken as strings from the media query.
     */
    public String width;
    public String height;

    public Image(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public Image(int type, String path, String thumb) {
        this.type = type;
        this.path = path;
        this.thumb = thumb;
    }

    public Image(String path, String name, long time, int type, String thumb, String width, String height) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.type = type;
        this.thumb = thumb;
        this.width = width;
        this.height = height;
    }

    // Parcelable, so the selected images go back in a result Intent beside the paths.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order path, name, time, type, thumb, width, height matches the seven-argument
        // constructor's parameters.
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeInt(type);
        dest.writeString(thumb);
        dest.writeString(width);
        dest.writeString(height);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so each read lines up with the matching
            // write and constructor parameter; reordering either side mixes the strings up.
            return new Image(in.readString(), in.readString(), in.readLong(), in.readInt(), in.readString(),
                    in.readString(), in.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
