/*
 * Groups six summary objects and parcels them as nested Parcelables. writeParcelable stores each
 * child's class name before its data. The constructor reads the children back in the same order,
 * using each expected type's class loader to resolve those names.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleAffairs implements Parcelable{

    public FuelUpView fuelup;
    public MaintainView maintain;
    public RepairView repair;
    public InsuranceView insurance;
    public AnnualInspectionView annualinspection;
    public OtherView other;

    public VehicleAffairs() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each child is written with a fixed flag value of 1 rather than the incoming i. A null
        // child is written as null and reads back as null.
        parcel.writeParcelable(fuelup,1);
        parcel.writeParcelable(maintain,1);
        parcel.writeParcelable(repair,1);
        parcel.writeParcelable(insurance,1);
        parcel.writeParcelable(annualinspection,1);
        parcel.writeParcelable(other,1);
    }
    public VehicleAffairs(Parcel in) {
        fuelup = in.readParcelable(FuelUpView.class.getClassLoader());
        maintain = in.readParcelable(MaintainView.class.getClassLoader());
        repair = in.readParcelable(RepairView.class.getClassLoader());
        insurance = in.readParcelable(InsuranceView.class.getClassLoader());
        annualinspection = in.readParcelable(AnnualInspectionView.class.getClassLoader());
        other = in.readParcelable(OtherView.class.getClassLoader());
    }
    public static final Creator<VehicleAffairs> CREATOR = new Creator<VehicleAffairs>() {
        public VehicleAffairs createFromParcel(Parcel source) {
            return new VehicleAffairs(source);
        }
        public VehicleAffairs[] newArray(int size) {
            return new VehicleAffairs[size];
        }
    };
}
