/*
 * Parcelable holder for three float figures and an array of suggestion strings, so the data can
 * travel inside a Parcel. writeToParcel and the Parcel constructor must use the same order: the
 * three floats in field order, then the string array. CREATOR rebuilds instances from a Parcel.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class BehaviorAnalysis implements Parcelable {

    private float speeddowntimes;
    private float speeduptimes;
    private float trunningtimes;
    /**
     * May be null. toString then prints "null", and writeStringArray with createStringArray
     * carries the null through a Parcel.
     */
    private String[] suggestions;

    public float getSpeeddowntimes() {
        return speeddowntimes;
    }

    public void setSpeeddowntimes(float speeddowntimes) {
        this.speeddowntimes = speeddowntimes;
    }

    public float getSpeeduptimes() {
        return speeduptimes;
    }

    public void setSpeeduptimes(float speeduptimes) {
        this.speeduptimes = speeduptimes;
    }

    public float getTrunningtimes() {
        return trunningtimes;
    }

    public void setTrunningtimes(float trunningtimes) {
        this.trunningtimes = trunningtimes;
    }

    public String[] getSuggestions() {
        // Returns the stored array itself, so changes a caller makes to it also change this
        // object.
        return suggestions;
    }

    public void setSuggestions(String[] suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public String toString() {
        return "BehaviorAnalysis{" +
                "speeddowntimes=" + speeddowntimes +
                ", speeduptimes=" + speeduptimes +
                ", trunningtimes=" + trunningtimes +
                ", suggestions=" + Arrays.toString(suggestions) +
                '}';
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no contents flag is needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.speeddowntimes);
        dest.writeFloat(this.speeduptimes);
        dest.writeFloat(this.trunningtimes);
        // This order must match the Parcel constructor. Swapping two writes would silently swap
        // the two float values on the reading side.
        dest.writeStringArray(this.suggestions);
    }

    public BehaviorAnalysis() {
    }

    protected BehaviorAnalysis(Parcel in) {
        this.speeddowntimes = in.readFloat();
        this.speeduptimes = in.readFloat();
        this.trunningtimes = in.readFloat();
        this.suggestions = in.createStringArray();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild the class from a Parcel. Without
     * it, reading a BehaviorAnalysis from a Parcel fails.
     */
    public static final Parcelable.Creator<BehaviorAnalysis> CREATOR = new BehaviorAnalysisCreator();
}
