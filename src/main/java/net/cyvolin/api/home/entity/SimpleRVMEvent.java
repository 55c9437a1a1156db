/*
 * Event record with category, media and preview fields, plus a click marker, that Android can pass
 * between components as a Parcelable. writeToParcel, readFromParcel and the Parcel constructor all
 * use the same eight-field order: eventid, cateid, catename, mediaid, mediatype, previewurl,
 * eventtime, isClick. When this event is nested in PositionInfo, its fields follow PositionInfo's
 * own fields in the same parcel, after the class name that writeParcelable records.
 */
package net.cyvolin.api.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleRVMEvent implements Parcelable {
    private int cateid;
    private String catename;
    private String eventid;
    private String eventtime;
    /**
     * An int and not a boolean, so it can hold any value the setter is given.
     */
    private int isClick;
    private String mediaid;
    private int mediatype;
    private String previewurl;

    public SimpleRVMEvent() {
    }

    public int getCateid() {
        return this.cateid;
    }

    public String getCatename() {
        return this.catename;
    }

    public String getEventid() {
        return this.eventid;
    }

    public String getEventtime() {
        return this.eventtime;
    }

    public int getIsClick() {
        return this.isClick;
    }

    public String getMediaid() {
        return this.mediaid;
    }

    public int getMediatype() {
        return this.mediatype;
    }

    public String getPreviewurl() {
        return this.previewurl;
    }

    /**
     * Refills an existing instance instead of creating one, reading in the same order as
     * writeToParcel. This method, writeToParcel and the Parcel constructor must change together,
     * or fields are read from the wrong positions.
     */
    public void readFromParcel(Parcel in) {
        this.eventid = in.readString();
        this.cateid = in.readInt();
        this.catename = in.readString();
        this.mediaid = in.readString();
        this.mediatype = in.readInt();
        this.previewurl = in.readString();
        this.eventtime = in.readString();
        this.isClick = in.readInt();
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setEventtime(String eventtime) {
        this.eventtime = eventtime;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public void setMediatype(int mediatype) {
        this.mediatype = mediatype;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }

    /**
     * Returns 0 because only strings and ints are written, so there are no file descriptors to
     * report.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must match the read at the same position in both readers, for example the second
     * value is always an int read into cateid.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.eventid);
        out.writeInt(this.cateid);
        out.writeString(this.catename);
        out.writeString(this.mediaid);
        out.writeInt(this.mediatype);
        out.writeString(this.previewurl);
        out.writeString(this.eventtime);
        out.writeInt(this.isClick);
    }

    public SimpleRVMEvent(Parcel in) {
        this.eventid = in.readString();
        this.cateid = in.readInt();
        this.catename = in.readString();
        this.mediaid = in.readString();
        this.mediatype = in.readInt();
        this.previewurl = in.readString();
        this.eventtime = in.readString();
        this.isClick = in.readInt();
    }

    /**
     * Android looks up this static field when readParcelable in PositionInfo resolves this class.
     * newArray only allocates an array with every slot null.
     */
    public static final Creator<SimpleRVMEvent> CREATOR = new Creator<SimpleRVMEvent>() {
        public SimpleRVMEvent createFromParcel(Parcel in) {
            return new SimpleRVMEvent(in);
        }

        public SimpleRVMEvent[] newArray(int size) {
            return new SimpleRVMEvent[size];
        }
    };
}
