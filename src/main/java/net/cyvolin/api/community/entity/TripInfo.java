/*
 * Groups a trip's start and end time strings, a nested TrackInfo and three vehicle strings as a
 * Parcelable. writeToParcel writes the fields in one order, and the Parcel constructor and
 * readFromParcel mirror it field for field. The track rides inside the same Parcel as a nested
 * Parcelable, so TrackInfo's own write and read order also has to stay consistent for a TripInfo
 * to round-trip.
 */
package net.cyvolin.api.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TripInfo implements Parcelable {

    private String starttime;
    private String endtime;
    private TrackInfo track;
    private String vehicleid;
    private String platenumber;
    private String brandid;

    public TripInfo() {
    }

    public String getBrandid() {
        return brandid;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public String getStarttime() {
        return starttime;
    }

    public TrackInfo getTrack() {
        return track;
    }

    public String getVehicleid() {
        return vehicleid;
    }


    /**
     * Reads in the order writeToParcel wrote: two strings, the nested track, then three strings.
     */
    public TripInfo(Parcel _in) {
        this.starttime = _in.readString();
        this.endtime = _in.readString();
        // readParcelable resolves the class name that writeParcelable stored, using TrackInfo's
        // class loader, and then calls TrackInfo.CREATOR. A null track written earlier comes back
        // as null.
        this.track = _in.readParcelable(TrackInfo.class.getClassLoader());
        this.vehicleid = _in.readString();
        this.platenumber = _in.readString();
        this.brandid = _in.readString();

    }

    /**
     * Refills an existing instance using the constructor's exact read sequence; both must change
     * together.
     */
    public void readFromParcel(Parcel _in) {
        this.starttime = _in.readString();
        this.endtime = _in.readString();
        this.track = _in.readParcelable(TrackInfo.class.getClassLoader());
        this.vehicleid = _in.readString();
        this.platenumber = _in.readString();
        this.brandid = _in.readString();

    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTrack(TrackInfo track) {
        this.track = track;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }


    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(starttime);
        dest.writeString(endtime);
        // Writes the class name and then the track's own fields, which the readParcelable call in
        // the readers depends on.
        dest.writeParcelable(track, flags);
        dest.writeString(vehicleid);
        dest.writeString(platenumber);
        dest.writeString(brandid);

    }

    /**
     * Platform hook that rebuilds a TripInfo through the Parcel constructor; newArray gives an
     * array of nulls.
     */
    public static final Creator<TripInfo> CREATOR = new Creator<TripInfo>() {
        @Override
        public TripInfo createFromParcel(Parcel in) {
            return new TripInfo(in);
        }

        @Override
        public TripInfo[] newArray(int size) {
            return new TripInfo[size];
        }
    };
}
