/*
 * Holds a route summary (dates, schedule, start and end with descriptions, mileage, seats,
 * distance and time) as a Parcelable whose private fields sit behind getters and setters. Unlike
 * LineDetail, it has no vehicle, remark, route coordinates or agreement count. It also writes
 * start and end after all the scalar fields, so its parcel layout is its own. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.zalvodex.mobile.carpool.entity;

import android.os.Parcel;
import android.os.Parcelable;
import net.cyvolin.api.community.entity.Coordinate;

public class LineSummary implements Parcelable
{
    private String id;
    private String traveldate;
    private int seats;
    private String startdesc;
    private Coordinate start;
    private String enddesc;
    private Coordinate end;
    private boolean acceptmulti;
    private int mileage;
    private int multimileage;
    private float distance;
    private int needtime;
    private int isfixed;
    private String weekdays;
    private String starttime;

    /**
     * Reads the scalar fields first, in the order writeToParcel wrote them, and only then the
     * start and end Coordinates. Moving either read shifts every later value.
     */
    public LineSummary(Parcel in)
    {
        id = in.readString();
        isfixed = in.readInt();
        weekdays = in.readString();
        traveldate = in.readString();
        starttime = in.readString();
        startdesc = in.readString();
        enddesc = in.readString();
        // A non-zero byte means true. writeToParcel writes 1 for true and 0 for false.
        acceptmulti = in.readByte() != 0;
        mileage = in.readInt();
        multimileage = in.readInt();
        seats = in.readInt();
        distance = in.readFloat();
        needtime = in.readInt();
        // Coordinate's class loader lets the framework find its CREATOR. A null start or end
        // written by writeParcelable comes back as null.
        start = in.readParcelable(Coordinate.class.getClassLoader());
        end = in.readParcelable(Coordinate.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name CREATOR when reading a LineSummary, or an array
     * of them, from a Parcel.
     */
    public static final Creator<LineSummary> CREATOR = new Creator<LineSummary>()
    {
        @Override
        public LineSummary createFromParcel(Parcel in)
        {
            return new LineSummary(in);
        }

        @Override
        public LineSummary[] newArray(int size)
        {
            return new LineSummary[size];
        }
    };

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

    public int getMileage() {
        return mileage;
    }

    public int getMultimileage() {
        return multimileage;
    }

    public int getNeedtime() {
        return needtime;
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

    public String getWeekdays() {
        return weekdays;
    }

    public boolean isAcceptmulti() {
        return acceptmulti;
    }

    public void setAcceptmulti(boolean acceptmulti) {
        this.acceptmulti = acceptmulti;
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

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setMultimileage(int multimileage) {
        this.multimileage = multimileage;
    }

    public void setNeedtime(int needtime) {
        this.needtime = needtime;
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

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the layout the Parcel constructor expects, ending with start and end. Keep both
     * methods in step whenever fields change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeInt(isfixed);
        dest.writeString(weekdays);
        dest.writeString(traveldate);
        dest.writeString(starttime);
        dest.writeString(startdesc);
        dest.writeString(enddesc);
        // The expression gives 1 for true and 0 for false. For example, true is written as 1 and
        // reads back as 1 != 0, which is true.
        dest.writeByte((byte) (acceptmulti ? 1 : 0));
        dest.writeInt(mileage);
        dest.writeInt(multimileage);
        dest.writeInt(seats);
        dest.writeFloat(distance);
        dest.writeInt(needtime);
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
    }
}
