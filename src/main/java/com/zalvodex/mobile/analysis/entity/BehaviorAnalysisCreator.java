/*
 * Rebuilds BehaviorAnalysis objects through their Parcel constructor, and makes arrays of the
 * requested size for parcel array reads; both methods hold no state.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a BehaviorAnalysis back from a parcel.
 */
public class BehaviorAnalysisCreator implements Parcelable.Creator<BehaviorAnalysis> {

    @Override
    public BehaviorAnalysis createFromParcel(Parcel source) {
        return new BehaviorAnalysis(source);
    }

    @Override
    public BehaviorAnalysis[] newArray(int size) {
        return new BehaviorAnalysis[size];
    }
}
