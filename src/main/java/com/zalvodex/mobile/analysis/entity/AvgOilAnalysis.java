/*
 * Fuel consumption analysis result with four float figures and a list of suggestions, passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same order, four floats then the string array, or values land in the wrong fields.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class AvgOilAnalysis implements Parcelable {

    private float totalavgoil;//平均油耗
    private float currentavgoil;//当前速度下的平均百公里油耗
    private float downpercent;//百公里油耗下降百分比
    private float carbonemission;//减碳总量
    private String[] suggestions;//经济油耗分析渐进建议

    public float getCarbonemission() {
        return carbonemission;
    }

    public float getCurrentavgoil() {
        return currentavgoil;
    }

    public float getDownpercent() {
        return downpercent;
    }

    public String[] getSuggestions() {
        return suggestions;
    }

    public float getTotalavgoil() {
        return totalavgoil;
    }

    public void setCarbonemission(float carbonemission) {
        this.carbonemission = carbonemission;
    }

    public void setCurrentavgoil(float currentavgoil) {
        this.currentavgoil = currentavgoil;
    }

    public void setDownpercent(float downpercent) {
        this.downpercent = downpercent;
    }

    public void setSuggestions(String[] suggestions) {
        this.suggestions = suggestions;
    }

    public void setTotalavgoil(float totalavgoil) {
        this.totalavgoil = totalavgoil;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances; newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<AvgOilAnalysis> CREATOR = new Creator<AvgOilAnalysis>() {
        @Override
        public AvgOilAnalysis createFromParcel(Parcel in) {
            return new AvgOilAnalysis(in);
        }

        @Override
        public AvgOilAnalysis[] newArray(int size) {
            return new AvgOilAnalysis[size];
        }
    };

    @Override
    public String toString() {
        // Arrays.toString prints a null suggestions array as "null" instead of throwing.
        return "AvgOilAnalysis{" +
                "totalavgoil=" + totalavgoil +
                ", currentavgoil=" + currentavgoil +
                ", downpercent=" + downpercent +
                ", carbonemission=" + carbonemission +
                ", suggestions=" + Arrays.toString(suggestions) +
                '}';
    }

    public AvgOilAnalysis() {
    }

    public AvgOilAnalysis(Parcel in) {
        totalavgoil = in.readFloat();
        currentavgoil = in.readFloat();
        downpercent = in.readFloat();
        carbonemission = in.readFloat();
        // A null array written by writeStringArray comes back as null here.
        suggestions = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(totalavgoil);
        dest.writeFloat(currentavgoil);
        dest.writeFloat(downpercent);
        dest.writeFloat(carbonemission);
        // Written last so it matches the read order in the Parcel constructor.
        dest.writeStringArray(suggestions);

    }

    @Override
    public int describeContents() {
        // Zero marks that no file descriptors are carried.
        return 0;
    }
}
