/*
 * Wraps a list of Content so the whole list can be put in a Parcel. Each element is written and
 * read in Content's own parcel format through writeTypedList and createTypedArrayList.
 */
package com.zalvodex.mobile.tourrecord.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TravelogueContent implements Parcelable {

    private List<Content> contents;

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public TravelogueContent() {
    }

    protected TravelogueContent(Parcel in) {
        // A list written as null reads back as null, not as an empty list.
        contents = in.createTypedArrayList(Content.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(contents);
    }

    public static final Creator<TravelogueContent> CREATOR = new TravelogueContentCreator();
}
