/*
 * Describes one image or short video attached to a blog, Parcelable so a Blog can carry its medias
 * array through a Parcel. writeToParcel writes the int type and then five strings. The Parcel
 * constructor, reached through CREATOR, and readFromParcel read them back in that order.
 */
package net.cyvolin.api.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体资源
 */
public class Media implements Parcelable {
    /**
     *  媒体资源类型,1:图片;2:短视频
     */
    private int type;
    /**
     * 缩略图
     */
    private String thumbnail;
    /**
     * 原图或原视频
     */
    private String original;
    /**
     * 图片宽
     */
    private String imgwidth;
    /**
     * 图片高
     */
    private String imgheight;
    /**
     * 媒体唯一ID
     */
    private String mediaid;

    /**
     * Leaves type at 0, which is neither 1 nor 2, and all strings null.
     */
    public Media() {
    }

    /**
     * Used by Media.CREATOR, which Blog passes to createTypedArray to build each element.
     */
    public Media(Parcel in) {
        type = in.readInt();
        thumbnail = in.readString();
        original = in.readString();
        // Width and height stay strings; nothing here parses them as numbers.
        imgwidth = in.readString();
        imgheight = in.readString();
        mediaid = in.readString();
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    public String getImgheight() {
        return imgheight;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public String getMediaid() {
        return mediaid;
    }

    public String getOriginal() {
        return original;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Applies the same reads, in the same order as the Parcel constructor, to an existing object.
     */
    public void readFromParcel(Parcel in) {
        type = in.readInt();
        thumbnail = in.readString();
        original = in.readString();
        imgwidth = in.readString();
        imgheight = in.readString();
        mediaid = in.readString();
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The int type goes first; changing its position or type here needs the same change in both
     * readers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(thumbnail);
        dest.writeString(original);
        dest.writeString(imgwidth);
        dest.writeString(imgheight);
        dest.writeString(mediaid);
    }
}
