/*
 * Holds one post draft (id, place tip, map location, media paths, body text, publish flag, title,
 * summary and trip info) and carries it across a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, and CREATOR is the entry point Android uses to rebuild
 * the object.
 */
package net.cyvolin.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Tip;

import java.util.List;

import net.cyvolin.api.community.entity.TripInfo;

public class DraftEntity implements Parcelable {
    public long draftId;//草稿id
    public Tip tip;
    public AMapLocation location;//经纬度
    public List<String> imagePaths;//图片路径，视频路径
    public String content;
    public boolean published;//是否已经发布
    public String title;
    public TripInfo tripInfo;
    public String summary;

    public long getDraftId() {
        return draftId;
    }

    public AMapLocation getLocation() {
        return location;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public String getContent() {
        return content;
    }

    public Tip getTip() {
        return tip;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isPublished() {
        return published;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTip(Tip tip) {
        this.tip = tip;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with DraftEntity(Parcel): draftId, tip, location, content,
        // imagePaths, published, title, summary, tripInfo. Adding, removing or swapping a field on
        // one side only makes every later read return the wrong data.
        dest.writeLong(this.draftId);
        dest.writeParcelable(this.tip, flags);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.content);
        dest.writeStringList(this.imagePaths);
        // published travels as byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.published ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeParcelable(this.tripInfo, flags);
    }

    public DraftEntity() {
    }

    public DraftEntity(Parcel in) {
        this.draftId = in.readLong();
        // Each Parcelable is read with its own class's loader so its CREATOR can be found, and a
        // null written by writeParcelable comes back as null.
        this.tip = in.readParcelable(Tip.class.getClassLoader());
        this.location = in.readParcelable(AMapLocation.class.getClassLoader());
        this.content = in.readString();
        // A null imagePaths list round-trips as null, not as an empty list.
        this.imagePaths = in.createStringArrayList();
        this.published = in.readByte() != 0;
        this.title = in.readString();
        this.summary = in.readString();
        this.tripInfo = in.readParcelable(TripInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<DraftEntity> CREATOR = new Parcelable.Creator<DraftEntity>() {
        @Override
        public DraftEntity createFromParcel(Parcel source) {
            return new DraftEntity(source);
        }

        @Override
        public DraftEntity[] newArray(int size) {
            return new DraftEntity[size];
        }
    };
}
