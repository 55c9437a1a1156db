/*
 * Carries one carpool journey's details (driver, vehicle, start and end points with descriptions,
 * seat and mileage counts, route coordinates and status) and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens every field into a Parcel in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads the fields back in exactly that order, so
 * the two must change together. Fields are public and are also exposed through getters and setters
 * that read and write the same fields without checks.
 */
package com.zalvodex.mobile.carpool.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import net.cyvolin.api.community.entity.Coordinate;

public class Journey implements Parcelable
{
    public String id;
    public VehicleInfo vehicel;
    public UserInfo driver;
    public int driverauth;
    public boolean isapplied;
    public float distance;
    public String remark;
    public int multimileage;
    public int needtime;
    public String startdesc;
    public Coordinate start;
    public String starttime;
    public String enddesc;
    public Coordinate end;
    public boolean acceptmulti;
    public int surplusseats;
    public int mileage;
    public int mileagesum;
    public int seats;
    public int statue;
    /**
     * Route points. A null list survives the parcel round trip as null.
     */
    public List<Coordinate> line;

    /**
     * Rebuilds a Journey from a Parcel filled by writeToParcel. Each read must match the type and
     * position of the corresponding write. Reading an int where a string was written, or skipping
     * a field, shifts every later read and yields wrong values or an exception.
     */
    public Journey(Parcel in)
    {
        this.id = in.readString();
        // Nested parcelables are read with their own class loader so the framework can find the
        // CREATOR of UserInfo, VehicleInfo and Coordinate. A null written by writeParcelable comes
        // back as null.
        this.driver = in.readParcelable(UserInfo.class.getClassLoader());
        this.driverauth = in.readInt();
        this.vehicel = in.readParcelable(VehicleInfo.class.getClassLoader());
        this.starttime = in.readString();
        this.start = in.readParcelable(Coordinate.class.getClassLoader());
        this.startdesc = in.readString();
        this.end = in.readParcelable(Coordinate.class.getClassLoader());
        this.enddesc = in.readString();
        // Booleans travel as one byte and any non-zero byte reads back as true, so
        // acceptmulti=true is written as 1 and read back as true.
        this.acceptmulti = in.readByte() != 0;
        this.surplusseats = in.readInt();
        this.mileage = in.readInt();
        this.multimileage = in.readInt();
        this.seats = in.readInt();
        this.remark = in.readString();
        this.line = in.createTypedArrayList(Coordinate.CREATOR);
        this.distance = in.readFloat();
        this.needtime = in.readInt();
        this.statue = in.readInt();
        this.mileagesum = in.readInt();
        this.isapplied = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by its exact name CREATOR when unparceling a
     * Journey, for example through readParcelable.
     */
    public static final Creator<Journey> CREATOR= new Creator<Journey>()
    {
        @Override
        public Journey createFromParcel(Parcel in)
        {
            return new Journey(in);
        }

        // Returns an array of the requested size filled with nulls, which the framework uses when
        // reading arrays of Journey.
        @Override
        public Journey[] newArray(int size)
        {
            return new Journey[size];
        }
    };

    public float getDistance() {
        return distance;
    }

    public UserInfo getDriver() {
        return driver;
    }

    public int getDriverauth() {
        return driverauth;
    }

    public Coordinate getEnd() {
        return end;
    }

    public String getEnddesc() {
        return enddesc;
    }

    public String getId() {
        return id;
    }

    public List<Coordinate> getLine() {
        return line;
    }

    public int getMileage() {
        return mileage;
    }

    public int getMileagesum() {
        return mileagesum;
    }

    public int getMultimileage() {
        return multimileage;
    }

    public int getNeedtime() {
        return needtime;
    }

    public String getRemark() {
        return remark;
    }

    public int getSeats() {
        return seats;
    }

    public Coordinate getStart() {
        return start;
    }

    public String getStartdesc() {
        return startdesc;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getStatue() {
        return statue;
    }

    public int getSurplusseats() {
        return surplusseats;
    }

    public VehicleInfo getVehicel() {
        return vehicel;
    }

    public boolean isAcceptmulti() {
        return acceptmulti;
    }

    public boolean isIsapplied() {
        return isapplied;
    }

    public void setAcceptmulti(boolean acceptmulti) {
        this.acceptmulti = acceptmulti;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDriver(UserInfo driver) {
        this.driver = driver;
    }

    public void setDriverauth(int driverauth) {
        this.driverauth = driverauth;
    }

    public void setEnd(Coordinate end) {
        this.end = end;
    }

    public void setEnddesc(String enddesc) {
        this.enddesc = enddesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsapplied(boolean isapplied) {
        this.isapplied = isapplied;
    }

    public void setLine(List<Coordinate> line) {
        this.line = line;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setMileagesum(int mileagesum) {
        this.mileagesum = mileagesum;
    }

    public void setMultimileage(int multimileage) {
        this.multimileage = multimileage;
    }

    public void setNeedtime(int needtime) {
        this.needtime = needtime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public void setStart(Coordinate start) {
        this.start = start;
    }

    public void setStartdesc(String startdesc) {
        this.startdesc = startdesc;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setSurplusseats(int surplusseats) {
        this.surplusseats = surplusseats;
    }

    public void setVehicel(VehicleInfo vehicel) {
        this.vehicel = vehicel;
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads: id, driver, driverauth, vehicel, then the
     * route and seat fields, ending with isapplied. A new field needs a write here and a read at
     * the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeParcelable(this.driver,flags);
        dest.writeInt(this.driverauth);
        dest.writeParcelable(this.vehicel,flags);
        dest.writeString(this.starttime);
        dest.writeParcelable(this.start,flags);
        dest.writeString(this.startdesc);
        dest.writeParcelable(this.end,flags);
        dest.writeString(this.enddesc);
        dest.writeByte(this.acceptmulti ? (byte) 1 : (byte) 0);
        dest.writeInt(this.surplusseats);
        dest.writeInt(this.mileage);
        dest.writeInt(this.multimileage);
        dest.writeInt(this.seats);
        dest.writeString(this.remark);
        // A null list is written as length -1 and restored as null. Otherwise each Coordinate is
        // written without its class name, which is why the constructor passes Coordinate.CREATOR.
        dest.writeTypedList(this.line);
        dest.writeFloat(this.distance);
        dest.writeInt(this.needtime);
        dest.writeInt(this.statue);
        dest.writeInt(this.mileagesum);
        dest.writeByte(this.isapplied ? (byte) 1 : (byte) 0);
    }
}
