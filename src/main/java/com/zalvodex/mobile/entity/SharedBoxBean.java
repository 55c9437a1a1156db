/*
 * Share content of title, body text, url and image url, filled through setters and sent as a
 * Parcelable.
 */
package com.zalvodex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SharedBoxBean implements Parcelable {

    private String title;
    private String content;
    private String url;
    private String imgUrl;

    public SharedBoxBean() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; Parcel reads by position, so
     * reordering one side alone swaps fields.
     */
    protected SharedBoxBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
        imgUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imgUrl);
    }

    /**
     * The factory Parcelable requires: createFromParcel goes through the Parcel constructor, and
     * newArray makes arrays of the right size for typed array reads.
     */
    public static final Creator<SharedBoxBean> CREATOR = new Creator<SharedBoxBean>() {
        @Override
        public SharedBoxBean createFromParcel(Parcel in) {
            return new SharedBoxBean(in);
        }

        @Override
        public SharedBoxBean[] newArray(int size) {
            return new SharedBoxBean[size];
        }
    };
}
