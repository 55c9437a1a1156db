/*
 * Passenger-side order that can be passed through an Android Parcel. It nests two UserInfo objects
 * and a VehicleInfo as parcelables, next to plain fields with getters and setters. Its write order
 * differs from the field declaration order, and the Parcel constructor must mirror that write
 * order exactly.
 */
package com.zalvodex.mobile.carpool.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GuestOrder 乘客端订单
 */
public class GuestOrder implements Parcelable {

    public String orderId;//订单id
    public int state;
    public UserInfo passenger;
    public UserInfo driver;
    public String vehicle;
    public int numbers;//人数
    public int mileage;
    public int passengerscore;
    public int driverscore;
    public String passengercomment;
    public String drivercomment;
    public boolean isreadusermsg;
    public boolean acceptmulti;
    public VehicleInfo mVehicleInfo;
    /**
     * Starts at -1 when built with the no-argument constructor. The Parcel constructor overwrites
     * it with the value that was written.
     */
    public int feedBackState = -1;

    public int getFeedBackState() {
        return feedBackState;
    }

    public void setFeedBackState(int feedBackState) {
        this.feedBackState = feedBackState;
    }

    public VehicleInfo getVehicleInfo() {
        return mVehicleInfo;
    }

    public void setVehicleInfo(VehicleInfo mVehicleInfo) {
        this.mVehicleInfo = mVehicleInfo;
    }

    public boolean isAcceptmulti() {
        return acceptmulti;
    }


    public void setAcceptmulti(boolean acceptmulti) {
        this.acceptmulti = acceptmulti;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 是否读取过用户信息
     *
     * @return
     */
    public boolean isIsreadusermsg() {
        return isreadusermsg;
    }

    /**
     * 设置是否读取过用户信息\n
     * <code>isreadusermsg</code>
     *
     * @param isreadusermsg
     */
    public void setIsreadusermsg(boolean isreadusermsg) {
        this.isreadusermsg = isreadusermsg;
    }

    public int getPassengerscore() {
        return passengerscore;
    }

    public void setPassengerscore(int passengerscore) {
        this.passengerscore = passengerscore;
    }

    public int getDriverscore() {
        return driverscore;
    }

    public void setDriverscore(int driverscore) {
        this.driverscore = driverscore;
    }

    public String getPassengercomment() {
        return passengercomment;
    }

    public void setPassengercomment(String passengercomment) {
        this.passengercomment = passengercomment;
    }

    public String getDrivercomment() {
        return drivercomment;
    }

    public void setDrivercomment(String drivercomment) {
        this.drivercomment = drivercomment;
    }

    /**
     * Builds an empty order to be filled through the public fields or setters.
     */
    public GuestOrder() {
    }

    public UserInfo getPassenger() {
        return passenger;
    }

    public void setPassenger(UserInfo passenger) {
        this.passenger = passenger;
    }

    public UserInfo getDriver() {
        return driver;
    }

    public void setDriver(UserInfo driver) {
        this.driver = driver;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is orderId, state, passenger, driver, numbers, mileage, acceptmulti, vehicle, the
        // two scores, the two comments, mVehicleInfo, feedBackState, isreadusermsg. Any change
        // must be made at the same spot in the Parcel constructor.
        dest.writeString(this.orderId);
        dest.writeInt(this.state);
        // writeParcelable stores the concrete class name before the object's contents, and a null
        // user is written as a null marker, so it comes back as null.
        dest.writeParcelable(this.passenger, flags);
        dest.writeParcelable(this.driver, flags);
        dest.writeInt(this.numbers);
        dest.writeInt(this.mileage);
        // The booleans travel as byte 1 or 0 and are restored with a != 0 test.
        dest.writeByte(this.acceptmulti ? (byte) 1 : (byte) 0);
        dest.writeString(this.vehicle);
        dest.writeInt(this.passengerscore);
        dest.writeInt(this.driverscore);
        dest.writeString(this.passengercomment);
        dest.writeString(this.drivercomment);
        // The VehicleInfo object is written in addition to the vehicle string, so both survive the
        // parcel round trip.
        dest.writeParcelable(this.mVehicleInfo, flags);
        dest.writeInt(this.feedBackState);
        dest.writeByte(this.isreadusermsg ? (byte) 1 : (byte) 0);
    }

    public GuestOrder(Parcel in) {
        this.orderId = in.readString();
        this.state = in.readInt();
        // The class loader of UserInfo is used to find the creator for the parcelable written
        // above.
        this.passenger = in.readParcelable(UserInfo.class.getClassLoader());
        this.driver = in.readParcelable(UserInfo.class.getClassLoader());
        this.numbers = in.readInt();
        this.mileage = in.readInt();
        this.acceptmulti = in.readByte() != 0;
        this.vehicle = in.readString();
        this.passengerscore = in.readInt();
        this.driverscore = in.readInt();
        this.passengercomment = in.readString();
        this.drivercomment = in.readString();
        // Read after the two comments, matching where writeToParcel placed it.
        this.mVehicleInfo = in.readParcelable(VehicleInfo.class.getClassLoader());
        this.feedBackState = in.readInt();
        this.isreadusermsg = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild orders from a Parcel.
     */
    public static final Parcelable.Creator<GuestOrder> CREATOR = new Parcelable.Creator<GuestOrder>() {
        @Override
        public GuestOrder createFromParcel(Parcel source) {
            return new GuestOrder(source);
        }

        @Override
        public GuestOrder[] newArray(int size) {
            return new GuestOrder[size];
        }
    };
}
