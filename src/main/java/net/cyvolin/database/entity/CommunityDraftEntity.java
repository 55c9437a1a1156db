/*
 * Holds one saved draft (an ID, a time in milliseconds and any Parcelable payload) and carries it
 * across Android Parcels. writeToParcel, the Parcel constructor and readFromParcel all use the
 * same order: ID string, time long, then the nested Parcelable. They must stay in step, or fields
 * read back shifted.
 */
package net.cyvolin.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityDraftEntity implements Parcelable {

    /**
     * 草稿ID
     */
    public String draftID;
    /**
     * 草稿时间（毫秒）
     */
    public long timeMillis;
    /**
     * 草稿
     */
    public Parcelable Draft;

    public CommunityDraftEntity(String draftID, long timeMillis, Parcelable draft) {
        this.draftID = draftID;
        this.timeMillis = timeMillis;
        Draft = draft;
    }

    public Parcelable getDraft() {
        return Draft;
    }

    public void setDraft(Parcelable draft) {
        Draft = draft;
    }

    public String getDraftID() {
        return draftID;
    }

    public void setDraftID(String draftID) {
        this.draftID = draftID;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.draftID);
        dest.writeLong(this.timeMillis);
        // The payload is written with its class name, so the reader can rebuild whatever
        // Parcelable type was stored; a null payload is written as null and reads back as null.
        dest.writeParcelable(this.Draft, flags);
    }

    /**
     * Overwrites this existing instance from the current Parcel position, in the same order
     * writeToParcel uses; CREATOR instead builds a new object through the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.draftID = source.readString();
        this.timeMillis = source.readLong();
        // The payload's class is resolved through the class loader that loaded this entity, so the
        // stored type must be visible to that loader.
        this.Draft = source.readParcelable(CommunityDraftEntity.class.getClassLoader());
    }

    public CommunityDraftEntity() {
    }

    public CommunityDraftEntity(Parcel in) {
        this.draftID = in.readString();
        this.timeMillis = in.readLong();
        this.Draft = in.readParcelable(CommunityDraftEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommunityDraftEntity> CREATOR = new Parcelable.Creator<CommunityDraftEntity>() {
        @Override
        public CommunityDraftEntity createFromParcel(Parcel source) {
            return new CommunityDraftEntity(source);
        }

        @Override
        public CommunityDraftEntity[] newArray(int size) {
            return new CommunityDraftEntity[size];
        }
    };
}
