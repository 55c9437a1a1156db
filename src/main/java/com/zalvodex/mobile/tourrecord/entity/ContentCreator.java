/*
 * Lets Android rebuild Content objects and arrays of them from a parcel, by calling Content's
 * parcel constructor.
 */
package com.zalvodex.mobile.tourrecord.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a Content from a parcel. */
class ContentCreator implements Parcelable.Creator<Content> {
    @Override
    public Content createFromParcel(Parcel source) {
        return new Content(source);
    }

    @Override
    public Content[] newArray(int size) {
        return new Content[size];
    }
}
