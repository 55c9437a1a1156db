/*
 * Holds one piece of content, made of an int type, a string entity, and a width and height, and
 * lets it travel in a Parcel. ContentType maps the type ints 0 and 1 to TEXT and IMAGE. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: type, entity,
 * height, width.
 */
package com.zalvodex.mobile.tourrecord.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Content implements Parcelable {

    private int type;

    private String entity;

    private int width;

    private int height;

    public enum ContentType{
        TEXT(0),IMAGE(1);
        private int value = 0;
        private ContentType(int value) {
            this.value = value;
        }
        /**
         * Unknown ints return null rather than throwing, so callers must check for null before
         * switching on the result.
         */
        public static ContentType valueOf(int value) {    //    从int到enum的转换函数
            switch (value) {
                case 0:
                    return TEXT;
                case 1:
                    return IMAGE;
                default:
                    return null;
            }
        }
        public int value() {
            return this.value;
        }
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getType() {
        return type;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Content() {
    }


    /**
     * Height is read before width to match writeToParcel; changing the order on only one side
     * would swap the two values.
     */
    protected Content(Parcel in) {
        type = in.readInt();
        entity = in.readString();
        height = in.readInt();
        width = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(entity);
        dest.writeInt(height);
        dest.writeInt(width);
    }

    /**
     * Items read back from a Parcel, for example through TravelogueContent's createTypedArrayList,
     * are rebuilt by this creator.
     */
    public static final Creator<Content> CREATOR = new ContentCreator();

}
