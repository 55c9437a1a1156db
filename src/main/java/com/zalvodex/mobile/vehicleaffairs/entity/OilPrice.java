/*
 * Keeps five price values as doubles and makes them Parcelable so they can be passed between
 * Android components. With the no-argument constructor each field starts at 0.0 until its setter
 * runs. The Parcel constructor and writeToParcel move the values as five consecutive doubles.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：油价信息详情
 */
public class OilPrice implements Parcelable {
    private double price0;
    private double price90;
    private double price93;
    private double price97;
    private double price98;

    public OilPrice() {
    }

    /**
     * Prints all five prices in declaration order; a value that was never set shows as 0.0.
     */
    @Override
    public String toString() {
        return "OilPrice{" +
                "price0=" + price0 +
                ", price90=" + price90 +
                ", price93=" + price93 +
                ", price97=" + price97 +
                ", price98=" + price98 +
                '}';
    }

    public double getPrice0() {
        return price0;
    }

    public double getPrice90() {
        return price90;
    }

    public double getPrice93() {
        return price93;
    }

    public double getPrice97() {
        return price97;
    }

    public double getPrice98() {
        return price98;
    }

    public void setPrice0(double price0) {
        this.price0 = price0;
    }

    public void setPrice90(double price90) {
        this.price90 = price90;
    }

    public void setPrice93(double price93) {
        this.price93 = price93;
    }

    public void setPrice97(double price97) {
        this.price97 = price97;
    }

    public void setPrice98(double price98) {
        this.price98 = price98;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes price0, price90, price93, price97, price98 in that order, and the Parcel
        // constructor reads them in the same order, so an added field must go into both places at
        // the same position.
        parcel.writeDouble(price0);
        parcel.writeDouble(price90);
        parcel.writeDouble(price93);
        parcel.writeDouble(price97);
        parcel.writeDouble(price98);
    }
    public OilPrice(Parcel in) {
        price0 = in.readDouble();
        price90 = in.readDouble();
        price93 = in.readDouble();
        price97 = in.readDouble();
        price98 = in.readDouble();
    }
    /**
     * Parcel code that rebuilds an OilPrice looks up this public static field by the name CREATOR.
     */
    public static final Creator<OilPrice> CREATOR = new Creator<OilPrice>() {
        public OilPrice createFromParcel(Parcel source) {
            return new OilPrice(source);
        }

        public OilPrice[] newArray(int size) {
            return new OilPrice[size];
        }
    };

}
