/*
 * Holds a short summary of one journey (travel date, apply and agree counts, free seats, status,
 * read flags and an order description) and makes it Parcelable. The Parcel constructor reads
 * fields in the exact order writeToParcel writes them, so both must change together. The private
 * fields are reached only through the getters and setters.
 */
package com.zalvodex.mobile.carpool.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class JourneySummary implements Parcelable
{
    private String id;
    private String traveldate;
    private int applynum;
    private int agreenum;
    private int surplusseats;
    private int status;
    private boolean isreadchange;
    private boolean isreadusermsg;
    private String orderdesc;

    /**
     * Leaves every field at its Java default (null, 0 or false), so an instance can be built and
     * then filled through the setters.
     */
    public JourneySummary()
    {
    }

    /**
     * Reads id and traveldate as strings, the four counters as ints, and the two read flags as
     * bytes where non-zero means true, then orderdesc. Any mismatch with writeToParcel shifts all
     * later values.
     */
    public JourneySummary(Parcel in)
    {
        this.id = in.readString();
        this.traveldate = in.readString();
        this.applynum = in.readInt();
        this.agreenum = in.readInt();
        this.surplusseats = in.readInt();
        this.status = in.readInt();
        this.isreadchange = in.readByte()!= 0;
        this.isreadusermsg = in.readByte()!= 0;
        this.orderdesc = in.readString();
    }

    /**
     * The framework finds this field by its exact name CREATOR when unparceling a JourneySummary.
     */
    public static final Creator<JourneySummary> CREATOR = new Creator<JourneySummary>()
    {
        @Override
        public JourneySummary createFromParcel(Parcel in)
        {
            return new JourneySummary(in);
        }

        @Override
        public JourneySummary[] newArray(int size)
        {
            return new JourneySummary[size];
        }
    };

    public int getAgreenum() {
        return agreenum;
    }

    public int getApplynum() {
        return applynum;
    }

    public String getId() {
        return id;
    }

    public String getOrderdesc() {
        return orderdesc;
    }

    public int getStatus() {
        return status;
    }

    public int getSurplusseats() {
        return surplusseats;
    }

    public String getTraveldate() {
        return traveldate;
    }

    public boolean isIsreadchange() {
        return isreadchange;
    }

    public boolean isIsreadusermsg() {
        return isreadusermsg;
    }

    public void setAgreenum(int agreenum) {
        this.agreenum = agreenum;
    }

    public void setApplynum(int applynum) {
        this.applynum = applynum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsreadchange(boolean isreadchange) {
        this.isreadchange = isreadchange;
    }

    public void setIsreadusermsg(boolean isreadusermsg) {
        this.isreadusermsg = isreadusermsg;
    }

    public void setOrderdesc(String orderdesc) {
        this.orderdesc = orderdesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurplusseats(int surplusseats) {
        this.surplusseats = surplusseats;
    }

    public void setTraveldate(String traveldate) {
        this.traveldate = traveldate;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Flags are written as 1 for true and 0 for false. For example, isreadchange=false writes 0
     * and reads back as false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.traveldate);
        dest.writeInt(this.applynum);
        dest.writeInt(this.agreenum);
        dest.writeInt(this.surplusseats);
        dest.writeInt(this.status);
        dest.writeByte(this.isreadchange?(byte)1:(byte)0);
        dest.writeByte(this.isreadusermsg?(byte)1:(byte)0);
        dest.writeString(this.orderdesc);
    }
}
