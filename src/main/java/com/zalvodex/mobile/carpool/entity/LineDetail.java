/*
 * Holds the full details of a route: isfixed, weekdays, traveldate and starttime, start and end
 * points, mileage and seat figures, the route coordinates, the vehicle and agreeordernum. It is
 * Parcelable, and writeToParcel and the Parcel constructor share one field order. That order
 * differs from the order in Journey and LineSummary, so parcels of these types are not
 * interchangeable. Fields are public and mirrored by getters and setters that do no checks.
 */
package com.zalvodex.mobile.carpool.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import net.cyvolin.api.community.entity.Coordinate;

public class LineDetail implements Parcelable
{
    public String id;
    public VehicleInfo vehicle;
    public float distance;
    public String remark;
    public String weekdays;
    public String traveldate;
    public int needtime;
    public int agreeordernum;
    public int isfixed;
    public String startdesc;
    public Coordinate start;
    public String starttime;
    public String enddesc;
    public Coordinate end;
    public boolean acceptmulti;
    public int mileage;
    public int multimileage;
    public int multimileagesum;
    public int seats;
    /**
     * Route points. A null list is preserved across a parcel round trip.
     */
    public List<Coordinate> line;

    /**
     * Gives an instance with default field values (null, 0, false, 0.0f) to be filled through the
     * fields or the setters.
     */
    public LineDetail()
    {
    }

    /**
     * Reads back what writeToParcel wrote, one field at a time, in the same order and with the
     * same types. isfixed comes second as an int, vehicle is read near the end and agreeordernum
     * last. Reading any field out of turn misaligns every value after it.
     */
    public LineDetail(Parcel in)
    {
        this.id = in.readString();
        this.isfixed = in.readInt();
        this.weekdays = in.readString();
        this.traveldate = in.readString();
        this.starttime = in.readString();
        this.startdesc = in.readString();
        // Coordinate's class loader lets readParcelable find its CREATOR. A null point written by
        // writeParcelable reads back as null.
        this.start = in.readParcelable(Coordinate.class.getClassLoader());
        this.enddesc = in.readString();
        this.end = in.readParcelable(Coordinate.class.getClassLoader());
        // Each boolean takes one byte and non-zero means true, so the 1 written for
        // acceptmulti=true becomes true again.
        this.acceptmulti = in.readByte() != 0;
        this.mileage = in.readInt();
        this.multimileage = in.readInt();
        this.multimileagesum = in.readInt();
        this.seats = in.readInt();
        // A list written with writeTypedList is rebuilt element by element with
        // Coordinate.CREATOR. A null list, stored as length -1, comes back as null.
        this.line = in.createTypedArrayList(Coordinate.CREATOR);
        this.distance = in.readFloat();
        this.needtime = in.readInt();
        this.remark = in.readString();
        this.vehicle = in.readParcelable(VehicleInfo.class.getClassLoader());
        this.agreeordernum = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR to create LineDetail objects and arrays from a
     * Parcel, as the Parcelable contract requires.
     */
    public static final Creator<LineDetail> CREATOR = new Creator<LineDetail>()
    {
        @Override
        public LineDetail createFromParcel(Parcel in)
        {
            return new LineDetail(in);
        }

        @Override
        public LineDetail[] newArray(int size)
        {
            return new LineDetail[size];
        }
    };

    public int getAgreeordernum() {
        return agreeordernum;
    }

    public float getDistance() {
        return distance;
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

    public int getIsfixed() {
        return isfixed;
    }

    public List<Coordinate> getLine() {
        return line;
    }

    public int getMileage() {
        return mileage;
    }

    public int getMultimileage() {
        return multimileage;
    }

    public int getMultimileagesum() {
        return multimileagesum;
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

    public String getTraveldate() {
        return traveldate;
    }

    public VehicleInfo getVehicle() {
        return vehicle;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public boolean isAcceptmulti() {
        return acceptmulti;
    }

    public void setAcceptmulti(boolean acceptmulti) {
        this.acceptmulti = acceptmulti;
    }

    public void setAgreeordernum(int agreeordernum) {
        this.agreeordernum = agreeordernum;
    }

    public void setDistance(float distance) {
        this.distance = distance;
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

    public void setIsfixed(int isfixed) {
        this.isfixed = isfixed;
    }

    public void setLine(List<Coordinate> line) {
        this.line = line;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setMultimileage(int multimileage) {
        this.multimileage = multimileage;
    }

    public void setMultimileagesum(int multimileagesum) {
        this.multimileagesum = multimileagesum;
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

    public void setTraveldate(String traveldate) {
        this.traveldate = traveldate;
    }

    public void setVehicle(VehicleInfo vehicle) {
        this.vehicle = vehicle;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors or other special contents.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The field order here is the parcel layout read by the Parcel constructor. Any field added,
     * removed or moved must be changed in both places at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeInt(this.isfixed);
        dest.writeString(this.weekdays);
        dest.writeString(this.traveldate);
        dest.writeString(this.starttime);
        dest.writeString(this.startdesc);
        dest.writeParcelable(this.start,flags);
        dest.writeString(this.enddesc);
        dest.writeParcelable(this.end,flags);
        dest.writeByte(this.acceptmulti ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mileage);
        dest.writeInt(this.multimileage);
        dest.writeInt(this.multimileagesum);
        dest.writeInt(this.seats);
        dest.writeTypedList(this.line);
        dest.writeFloat(this.distance);
        dest.writeInt(this.needtime);
        dest.writeString(this.remark);
        dest.writeParcelable(this.vehicle,flags);
        dest.writeInt(this.agreeordernum);
    }
}
