/*
 * Top-level record that groups a BaseInfo, a TripInfo and a list of LocationInfo points with an
 * id, a version and two timestamp strings, and moves the whole tree through a Parcel. Writing
 * hands off to each nested object's own writeToParcel, so a TourRecord parcel contains the
 * TripInfo parcel, and through it the TrackInfo parcel.
 */
package com.zalvodex.mobile.tourrecord.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TourRecord implements Parcelable {

    private String addtime;
    private String id;
    private BaseInfo baseinfo;
    private TripInfo tripinfo;
    private ArrayList<LocationInfo> pointinfo;
    private int version;
    private String updatetime;

    public String getAddtime() {
        return addtime;
    }

    public BaseInfo getBaseinfo() {
        return baseinfo;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the live list, not a copy, so a caller's edits change this record.
     */
    public ArrayList<LocationInfo> getPointinfo() {
        return pointinfo;
    }

    public TripInfo getTripinfo() {
        return tripinfo;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public int getVersion() {
        return version;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBaseinfo(BaseInfo baseinfo) {
        this.baseinfo = baseinfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPointinfo(ArrayList<LocationInfo> pointinfo) {
        this.pointinfo = pointinfo;
    }

    public void setTripinfo(TripInfo tripinfo) {
        this.tripinfo = tripinfo;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and null members print as null.
        return "TourRecord{" +
                "addtime='" + addtime + '\'' +
                ", id='" + id + '\'' +
                ", baseinfo=" + baseinfo +
                ", tripinfo=" + tripinfo +
                ", pointinfo=" + pointinfo +
                ", version=" + version +
                ", updatetime='" + updatetime + '\'' +
                '}';
    }

    public TourRecord() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order puts id first and addtime and updatetime last, which differs from the
        // order the fields are declared in; the Parcel constructor follows this write order, not
        // the declarations.
        dest.writeString(this.id);
        dest.writeParcelable(this.baseinfo, flags);
        dest.writeParcelable(this.tripinfo, flags);
        // A null list is written as a length marker, and createTypedArrayList then returns null
        // rather than an empty list.
        dest.writeTypedList(this.pointinfo);
        dest.writeInt(this.version);
        dest.writeString(this.addtime);
        dest.writeString(this.updatetime);
    }

    /**
     * Public, unlike the private parcel constructors in DynamicInfo and TourRecordIndex, so other
     * code can build a record directly from a Parcel.
     */
    public TourRecord(Parcel in) {
        this.id = in.readString();
        // Passing this class loader lets readParcelable resolve the nested class name that
        // writeParcelable recorded.
        this.baseinfo = in.readParcelable(BaseInfo.class.getClassLoader());
        this.tripinfo = in.readParcelable(TripInfo.class.getClassLoader());
        this.pointinfo = in.createTypedArrayList(LocationInfo.CREATOR);
        this.version = in.readInt();
        this.addtime = in.readString();
        this.updatetime = in.readString();
    }

    public static final Creator<TourRecord> CREATOR = new Creator<TourRecord>() {
        @Override
        public TourRecord createFromParcel(Parcel source) {
            return new TourRecord(source);
        }

        @Override
        public TourRecord[] newArray(int size) {
            return new TourRecord[size];
        }
    };
}
