/*
 * Holds one ride request, with its time, start and end coordinates and their descriptions, and
 * three integer counters, so that it can be passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the fields in the same order, and CREATOR
 * rebuilds instances through that constructor. The Parcel constructor is the only constructor
 * declared, so a new instance comes from a Parcel.
 */
package com.zalvodex.mobile.carpool.entity;

import android.os.Parcel;
import android.os.Parcelable;
import net.cyvolin.api.community.entity.Coordinate;

public class Requirement implements Parcelable {

    public String id;
    public String time;
    public Coordinate start;
    public String startdesc;
    public Coordinate end;
    public String enddesc;
    public int numbers;
    public int satisfied;
    public int status;


    /**
     * Reads the fields in exactly the order that writeToParcel writes them. Moving one read or
     * write without the other shifts every later value, for example putting an int where a string
     * is expected. Both coordinates are read with Coordinate's class loader so the nested
     * Parcelable can be resolved.
     */
    public Requirement(Parcel in) {
        this.id = in.readString();
        this.time = in.readString();
        this.start = in.readParcelable(Coordinate.class.getClassLoader());
        this.startdesc = in.readString();
        this.end = in.readParcelable(Coordinate.class.getClassLoader());
        this.enddesc = in.readString();
        this.numbers = in.readInt();
        this.satisfied = in.readInt();
        this.status = in.readInt();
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

    public int getNumbers() {
        return numbers;
    }

    public int getSatisfied() {
        return satisfied;
    }

    public Coordinate getStart() {
        return start;
    }

    public String getStartdesc() {
        return startdesc;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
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

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public void setSatisfied(int satisfied) {
        this.satisfied = satisfied;
    }

    public void setStart(Coordinate start) {
        this.start = start;
    }

    public void setStartdesc(String startdesc) {
        this.startdesc = startdesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Requirement{" +
                "id='" + id + '\'' +
                ", time='" + time + '\'' +
                ", start=" + start +
                ", startdesc='" + startdesc + '\'' +
                ", end=" + end +
                ", enddesc='" + enddesc + '\'' +
                ", numbers=" + numbers +
                ", satisfied=" + satisfied +
                ", status=" + status +
                '}';
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a Requirement from a
     * Parcel or Bundle, so it must keep that name.
     */
    public static final Creator<Requirement> CREATOR = new Creator<Requirement>() {
        @Override
        public Requirement createFromParcel(Parcel in) {
            return new Requirement(in);
        }

        @Override
        public Requirement[] newArray(int size) {
            return new Requirement[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.time);
        // writeParcelable records the class name before the object's data, and it writes a null
        // start as null, which readParcelable then returns as null.
        dest.writeParcelable(this.start, flags);
        dest.writeString(this.startdesc);
        dest.writeParcelable(this.end, flags);
        dest.writeString(this.enddesc);
        dest.writeInt(this.numbers);
        dest.writeInt(this.satisfied);
        dest.writeInt(this.status);
    }
}
