package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;

public class DurationAnalysis implements Parcelable {

    private Date starttime;
    private Date endtime;
    private int totaltime;
    private String[] suggestions;

    public DurationAnalysis() {
    }

    protected DurationAnalysis(Parcel in) {
        starttime = (Date) in.readSerializable();
        endtime = (Date) in.readSerializable();
        totaltime = in.readInt();
        suggestions = in.createStringArray();
    }

    public Date getStarttime() {
        return starttime;
    }

    public Date getEndtime() {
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
        dest.writeSerializable(starttime);
        dest.writeSerializable(endtime);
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
