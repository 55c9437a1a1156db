/*
 * Lets Android rebuild TravelogueContent objects and arrays of them from a parcel, through
 * TravelogueContent's parcel constructor.
 */
package com.zalvodex.mobile.tourrecord.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a TravelogueContent from a parcel. */
class TravelogueContentCreator implements Parcelable.Creator<TravelogueContent> {
    @Override
    public TravelogueContent createFromParcel(Parcel source) {
        return new TravelogueContent(source);
    }

    @Override
    public TravelogueContent[] newArray(int size) {
        return new TravelogueContent[size];
    }
}
