/*
 * Parcelable set of float totals and figures plus an AffairsItem array, so the whole set can
 * travel in an Intent or Bundle. Fields are public and unchecked.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AffairsStatistics implements Parcelable {

    public float totalcost;
    public AffairsItem[] affairs;
    public float maxval;
    public float minval;
    public float avgcost;
    public float beatpercent;
    public float fuelup;
    public float maintain;
    public float repair;
    public float insurance;
    public float inspection;
    public float other;

    public AffairsStatistics() {
    }

    /**
     * Field order here must match writeToParcel exactly: totalcost, the array, then the ten
     * floats. Swapping maxval and minval on one side only, for example, would silently exchange
     * their values.
     */
    protected AffairsStatistics(Parcel in) {
        totalcost = in.readFloat();
        affairs = in.createTypedArray(AffairsItem.CREATOR);
        maxval = in.readFloat();
        minval = in.readFloat();
        avgcost = in.readFloat();
        beatpercent = in.readFloat();
        fuelup = in.readFloat();
        maintain = in.readFloat();
        repair = in.readFloat();
        insurance = in.readFloat();
        inspection = in.readFloat();
        other = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(totalcost);
        // A null array is written as length -1 and read back as null. Each element goes through
        // AffairsItem.writeToParcel with the same flags.
        dest.writeTypedArray(affairs, flags);
        dest.writeFloat(maxval);
        dest.writeFloat(minval);
        dest.writeFloat(avgcost);
        dest.writeFloat(beatpercent);
        dest.writeFloat(fuelup);
        dest.writeFloat(maintain);
        dest.writeFloat(repair);
        dest.writeFloat(insurance);
        dest.writeFloat(inspection);
        dest.writeFloat(other);
    }

    public static final Creator<AffairsStatistics> CREATOR = new Creator<AffairsStatistics>() {
        @Override
        public AffairsStatistics createFromParcel(Parcel in) {
            return new AffairsStatistics(in);
        }

        @Override
        public AffairsStatistics[] newArray(int size) {
            return new AffairsStatistics[size];
        }
    };
}
