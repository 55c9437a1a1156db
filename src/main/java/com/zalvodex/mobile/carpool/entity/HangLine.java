/*
 * A driver's hung line that can be passed through an Android Parcel, bundling a LineSummary, a
 * VehicleInfo and a list of JourneySummary. Its only constructor reads from a Parcel in the order
 * writeToParcel writes: line, vehicle, then journeys.
 */
package com.zalvodex.mobile.carpool.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 类描述：司机常挂线路
 */

public class HangLine implements Parcelable {
    private LineSummary line;

    private VehicleInfo vehicle;

    private List<JourneySummary> journeys;

    public HangLine(Parcel in) {
        this.line = in.readParcelable(LineSummary.class.getClassLoader());
        this.vehicle = in.readParcelable(VehicleInfo.class.getClassLoader());
        // Paired with writeTypedList below. A null list is written as length -1 and comes back as
        // null, not as an empty list.
        this.journeys = in.createTypedArrayList(JourneySummary.CREATOR);
    }

    public LineSummary getLine() {
        return line;
    }

    public VehicleInfo getVehicle() {
        return vehicle;
    }

    public List<JourneySummary> getJourneys() {
        return journeys;
    }

    public void setLine(LineSummary line) {
        this.line = line;
    }

    public void setVehicle(VehicleInfo vehicle) {
        this.vehicle = vehicle;
    }

    public void setJourneys(List<JourneySummary> journeys) {
        this.journeys = journeys;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested objects are written with their class names, which the constructor resolves
        // through each class's loader.
        dest.writeParcelable(this.line, flags);
        dest.writeParcelable(this.vehicle, flags);
        dest.writeTypedList(this.journeys);
    }


    /**
     * Android finds this static CREATOR by name to rebuild HangLine objects.
     */
    public static final Parcelable.Creator<HangLine> CREATOR = new Parcelable.Creator<HangLine>() {
        @Override
        public HangLine createFromParcel(Parcel source) {
            return new HangLine(source);
        }

        @Override
        public HangLine[] newArray(int size) {
            return new HangLine[size];
        }
    };
}
