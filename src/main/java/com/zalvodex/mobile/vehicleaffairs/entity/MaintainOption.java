/*
 * Holds one maintenance option as a Parcelable: an id, a name, an int type with its type name, a
 * price and a save flag. Callers may build one empty or with only a name, then set the id, price
 * and flag. Type and typename have no setters, so they only get values from a Parcel. The Parcel
 * constructor and writeToParcel share one field order.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MaintainOption implements Parcelable {

    private int id;
    private String name;
    private int type;
    private String typename;
    private double price;
    private boolean isSave;

    public MaintainOption() {
    }

    public MaintainOption(String name) {
        this.name = name;
    }

    protected MaintainOption(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        typename = in.readString();
        price = in.readDouble();
        // The flag travels as one byte, written as 1 for true and 0 for false; on reading, any
        // nonzero byte counts as true.
        isSave = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setIsSave(boolean isSave) {
        this.isSave = isSave;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(typename);
        dest.writeDouble(price);
        dest.writeByte((byte) (isSave ? 1 : 0));
    }

    public static final Creator<MaintainOption> CREATOR = new Creator<MaintainOption>() {
        @Override
        public MaintainOption createFromParcel(Parcel in) {
            return new MaintainOption(in);
        }

        @Override
        public MaintainOption[] newArray(int size) {
            return new MaintainOption[size];
        }
    };
}
