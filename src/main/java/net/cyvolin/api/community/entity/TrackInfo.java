/*
 * Holds a track's distance, duration and count as ints, three strings and two PositionInfo arrays,
 * and lets it travel in an Android Parcel. writeToParcel flattens the fields in one fixed order,
 * and both the Parcel constructor and readFromParcel read them back in that same order. Those
 * three sequences must change together. CREATOR is the entry point the platform uses to rebuild
 * instances. The getters and setters only store and return values, with no checks.
 */
package net.cyvolin.api.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackInfo implements Parcelable {

    private int distance;
    private int duration;
    private int count;
    private String track;
    private String tripids;
    private String fuebills;
    private PositionInfo[] passpos;
    private PositionInfo[] startpos;

    public TrackInfo() {
    }

    public int getCount() {
        return count;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public String getFuebills() {
        return fuebills;
    }

    public PositionInfo[] getPasspos() {
        return passpos;
    }

    public PositionInfo[] getStartpos() {
        return startpos;
    }

    public String getTrack() {
        return track;
    }

    public String getTripids() {
        return tripids;
    }

    /**
     * Reads a Parcel laid down by writeToParcel in this order: a typed array, three ints, three
     * strings, then a typed array. Reading out of order raises no error; every later read just
     * lands in the wrong field. An array written as null comes back as null.
     */
    public TrackInfo(Parcel _in) {
        this.passpos = _in.createTypedArray(PositionInfo.CREATOR);
        this.distance = _in.readInt();
        this.duration = _in.readInt();
        this.count = _in.readInt();
        this.track = _in.readString();
        this.tripids = _in.readString();
        this.fuebills = _in.readString();
        this.startpos = _in.createTypedArray(PositionInfo.CREATOR);

    }

    /**
     * Runs the same read sequence as the Parcel constructor but overwrites the fields of an
     * existing object, so any change to the field order must be copied here.
     */
    public void readFromParcel(Parcel _in) {
        this.passpos = _in.createTypedArray(PositionInfo.CREATOR);
        this.distance = _in.readInt();
        this.duration = _in.readInt();
        this.count = _in.readInt();
        this.track = _in.readString();
        this.tripids = _in.readString();
        this.fuebills = _in.readString();
        this.startpos = _in.createTypedArray(PositionInfo.CREATOR);

    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFuebills(String fuebills) {
        this.fuebills = fuebills;
    }

    public void setPasspos(PositionInfo[] passpos) {
        this.passpos = passpos;
    }

    public void setStartpos(PositionInfo[] startpos) {
        this.startpos = startpos;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public void setTripids(String tripids) {
        this.tripids = tripids;
    }


    /**
     * Zero declares that the flattened data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Keeps the order both readers expect; flags are handed on to each PositionInfo through
     * writeTypedArray.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(passpos, flags);
        dest.writeInt(distance);
        dest.writeInt(duration);
        dest.writeInt(count);
        dest.writeString(track);
        dest.writeString(tripids);
        dest.writeString(fuebills);
        dest.writeTypedArray(startpos, flags);

    }

    /**
     * Used by the platform when unmarshalling. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {
        @Override
        public TrackInfo createFromParcel(Parcel in) {
            return new TrackInfo(in);
        }

        @Override
        public TrackInfo[] newArray(int size) {
            return new TrackInfo[size];
        }
    };
}
