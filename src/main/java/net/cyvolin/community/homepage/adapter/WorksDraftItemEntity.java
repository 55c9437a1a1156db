/*
 * Carries a draft thumbnail URL and a draft count between components as a Parcelable, written to
 * and read back from a Parcel.
 */
package net.cyvolin.community.homepage.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class WorksDraftItemEntity implements Parcelable {

    public String imageUrl;
    public int draftCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as string then int, and the Parcel constructor must read them in this
        // same order, or the values shift.
        dest.writeString(this.imageUrl);
        dest.writeInt(this.draftCount);
    }

    public WorksDraftItemEntity() {
    }

    public WorksDraftItemEntity(Parcel in) {
        this.imageUrl = in.readString();
        this.draftCount = in.readInt();
    }

    public static final Parcelable.Creator<WorksDraftItemEntity> CREATOR = new Parcelable.Creator<WorksDraftItemEntity>() {
        @Override
        public WorksDraftItemEntity createFromParcel(Parcel source) {
            return new WorksDraftItemEntity(source);
        }

        @Override
        public WorksDraftItemEntity[] newArray(int size) {
            return new WorksDraftItemEntity[size];
        }
    };
}
