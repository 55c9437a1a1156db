/*
 * One colour grade: an integer level with a name and a value string, parcelled in that order.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ColourItem implements Parcelable {

    public int item;//颜色分级

    public String name;//颜色名称

    public String value;//颜色值

    public ColourItem(Parcel in) {
        // Reads must follow writeToParcel's order: int, then name, then value.
        item = in.readInt();
        name = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(item);
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ColourItem() {
    }

    /**
     * Used directly, and by ColourInfo to rebuild its typed arrays of items.
     */
    public static final Creator<ColourItem> CREATOR = new Creator<ColourItem>() {
        @Override
        public ColourItem createFromParcel(Parcel in) {
            return new ColourItem(in);
        }

        @Override
        public ColourItem[] newArray(int size) {
            return new ColourItem[size];
        }
    };
}
