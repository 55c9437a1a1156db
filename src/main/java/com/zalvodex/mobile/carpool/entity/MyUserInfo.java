/*
 * Carries a user's profile fields and a list of VehicleInfo as a Parcelable with public fields.
 * The Parcel constructor reads the fields in the order writeToParcel writes them, so both must
 * change together.
 */
package com.zalvodex.mobile.carpool.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyUserInfo implements Parcelable
{
    public String zjid;
    public String nickname;
    public String headurl;
    public int gender;
    public int authentication;
    public String idcardfront;
    public String idcardback;
    /**
     * mileage and zjcoin are kept as strings, not numbers, and go into the parcel as strings.
     */
    public String mileage;
    public String zjcoin;
    public String couponcode;
    public List<VehicleInfo> vehicles;

    public MyUserInfo(Parcel in) {
        zjid = in.readString();
        nickname = in.readString();
        gender = in.readInt();
        headurl = in.readString();
        authentication = in.readInt();
        idcardfront = in.readString();
        idcardback = in.readString();
        mileage = in.readString();
        zjcoin = in.readString();
        couponcode = in.readString();
        // The vehicle list is rebuilt with VehicleInfo.CREATOR to match writeTypedList. A null
        // list comes back as null.
        vehicles = in.createTypedArrayList(VehicleInfo.CREATOR);
    }

    public static final Creator<MyUserInfo> CREATOR = new Creator<MyUserInfo>() {
        @Override
        public MyUserInfo createFromParcel(Parcel in) {
            return new MyUserInfo(in);
        }

        @Override
        public MyUserInfo[] newArray(int size) {
            return new MyUserInfo[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zjid);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeString(headurl);
        dest.writeInt(authentication);
        dest.writeString(idcardfront);
        dest.writeString(idcardback);
        dest.writeString(mileage);
        dest.writeString(zjcoin);
        dest.writeString(couponcode);
        dest.writeTypedList(vehicles);
    }
}
