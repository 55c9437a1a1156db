/*
 * A read-only period with start and end text, a total time and suggestion texts, passed between
 * components as a Parcelable. Apart from the parcel constructor, nothing here sets its fields.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DurationAnalysis implements Parcelable {

    private String starttime;
    private String endtime;
    private int totaltime;
    private String[] suggestions;

    public DurationAnalysis() {
    }

    /**
     * Reads start, end, total and suggestions in the order writeToParcel writes them. A null
     * suggestions array is written as a marker and comes back null.
     */
    protected DurationAnalysis(Parcel in) {
        starttime = in.readString();
        endtime = in.readString();
        totaltime = in.readInt();
        suggestions = in.createStringArray();
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getTotaltime() {
        return totaltime;
    }

    public String[] getSuggestions() {
        return suggestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeInt(totaltime);
        dest.writeStringArray(suggestions);
    }

    public static final Creator<DurationAnalysis> CREATOR = new Creator<DurationAnalysis>() {
        @Override
        public DurationAnalysis createFromParcel(Parcel in) {
            return new DurationAnalysis(in);
        }

        @Override
        public DurationAnalysis[] newArray(int size) {
            return new DurationAnalysis[size];
        }
    };
}
