/*
 * Vehicle position record holding coordinates, time, speed, heading, distance, identifiers and a
 * nested SimpleRVMEvent, which Android can pass between components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The fields are public and also have getters and setters, so
 * callers may use either.
 */
package net.cyvolin.api.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PositionInfo implements Parcelable {
    public String description;
    public int direction;
    public int distance;
    public int forrealtime;
    public double lat;
    public String locationtime;
    public double lon;
    public String platenumber;
    public SimpleRVMEvent rvmevent;
    public float speed;
    public String vhicleid;
    public String vid;

    /**
     * Leaves the strings and rvmevent null and the numbers zero, so the object can be filled
     * through setters or direct field access.
     */
    public PositionInfo() {
    }

    public String getDescription() {
        return this.description;
    }

    public int getDirection() {
        return this.direction;
    }

    public int getDistance() {
        return this.distance;
    }

    public int getForrealtime() {
        return this.forrealtime;
    }

    public double getLat() {
        return this.lat;
    }

    public String getLocationtime() {
        return this.locationtime;
    }

    public double getLon() {
        return this.lon;
    }

    public String getPlatenumber() {
        return this.platenumber;
    }

    public SimpleRVMEvent getRvmevent() {
        return this.rvmevent;
    }

    public float getSpeed() {
        return this.speed;
    }

    public String getVhicleid() {
        return this.vhicleid;
    }

    public String getVid() {
        return this.vid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setForrealtime(int forrealtime) {
        this.forrealtime = forrealtime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocationtime(String locationtime) {
        this.locationtime = locationtime;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public void setRvmevent(SimpleRVMEvent rvmevent) {
        this.rvmevent = rvmevent;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setVhicleid(String vhicleid) {
        this.vhicleid = vhicleid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special content flags are
     * reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel format. The Parcel constructor reads lat, lon, locationtime, speed,
     * direction, distance, description, vhicleid, platenumber, vid, forrealtime and rvmevent in
     * exactly this sequence. Adding, removing or reordering a field must therefore be done in both
     * places, or later values are read from the wrong positions.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(this.lat);
        out.writeDouble(this.lon);
        out.writeString(this.locationtime);
        out.writeFloat(this.speed);
        out.writeInt(this.direction);
        out.writeInt(this.distance);
        out.writeString(this.description);
        out.writeString(this.vhicleid);
        out.writeString(this.platenumber);
        out.writeString(this.vid);
        out.writeInt(this.forrealtime);
        // writeParcelable records the event's class name before its own fields and also accepts
        // null, so a position without an event still round-trips.
        out.writeParcelable(this.rvmevent, flags);
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read must match the write
     * at the same position in both order and type.
     */
    public PositionInfo(Parcel in) {
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.locationtime = in.readString();
        this.speed = in.readFloat();
        this.direction = in.readInt();
        this.distance = in.readInt();
        this.description = in.readString();
        this.vhicleid = in.readString();
        this.platenumber = in.readString();
        this.vid = in.readString();
        this.forrealtime = in.readInt();
        // The class loader of SimpleRVMEvent lets the recorded class name be resolved to its
        // CREATOR. The cast matches what writeToParcel stored for this field.
        this.rvmevent = (SimpleRVMEvent) in.readParcelable(SimpleRVMEvent.class.getClassLoader());
    }

    /**
     * Android looks up this static field to rebuild instances. newArray only allocates an array of
     * the requested size with every slot null.
     */
    public static final Creator<PositionInfo> CREATOR = new Creator<PositionInfo>() {
        public PositionInfo createFromParcel(Parcel in) {
            return new PositionInfo(in);
        }

        public PositionInfo[] newArray(int size) {
            return new PositionInfo[size];
        }
    };
}
