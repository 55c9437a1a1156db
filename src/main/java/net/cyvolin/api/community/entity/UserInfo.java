/*
 * Holds a user's profile fields as a Parcelable: five strings, six ints and one string array.
 * Values are stored only through setters or read from a Parcel, and the getters return them
 * unchanged. writeToParcel emits the ten fields in one sequence, which the Parcel constructor and
 * readFromParcel repeat exactly. Adding or moving a field means editing all three in step, or
 * later fields are read from the wrong positions.
 */
package net.cyvolin.api.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

    private String zjid;
    private String nickname;
    private String headphoto;
    private int gender;
    private int ismirroruser;
    private int isboxuser;
    private int level;
    /**
     * The getter and setter share this array reference with the caller; they do not copy it.
     */
    private String[] ownvehicles;
    private int relationtype;
    private String summary;

    public String getNickname() {
        return nickname;
    }


    public int getGender() {

        return gender;
    }

    public String getHeadphoto() {
        return headphoto;
    }


    public int getIsboxuser() {
        return isboxuser;
    }


    public int getIsmirroruser() {
        return ismirroruser;
    }


    public int getLevel() {
        return level;
    }

    public String[] getOwnvehicles() {
        return ownvehicles;
    }

    public int getRelationtype() {
        return relationtype;
    }

    public String getSummary() {
        return summary;
    }

    public String getZjid() {
        return zjid;
    }


    /**
     * Read order is zjid, nickname, headphoto, four ints, ownvehicles, relationtype, summary,
     * matching writeToParcel.
     */
    public UserInfo(Parcel _in) {
        this.zjid = _in.readString();
        this.nickname = _in.readString();
        this.headphoto = _in.readString();
        this.gender = _in.readInt();
        this.ismirroruser = _in.readInt();
        this.isboxuser = _in.readInt();
        this.level = _in.readInt();
        // createStringArray reads the length that writeStringArray stored before the elements. A
        // null array written earlier comes back as null, and an empty one comes back as a
        // zero-length array.
        this.ownvehicles = _in.createStringArray();
        this.relationtype = _in.readInt();
        this.summary = _in.readString();

    }

    /**
     * Overwrites every field of an existing instance with the same sequence as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel _in) {
        this.zjid = _in.readString();
        this.nickname = _in.readString();
        this.headphoto = _in.readString();
        this.gender = _in.readInt();
        this.ismirroruser = _in.readInt();
        this.isboxuser = _in.readInt();
        this.level = _in.readInt();
        this.ownvehicles = _in.createStringArray();
        this.relationtype = _in.readInt();
        this.summary = _in.readString();

    }


    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setIsboxuser(int isboxuser) {
        this.isboxuser = isboxuser;
    }

    public void setIsmirroruser(int ismirroruser) {
        this.ismirroruser = ismirroruser;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOwnvehicles(String[] ownvehicles) {
        this.ownvehicles = ownvehicles;
    }

    public void setRelationtype(int relationtype) {
        this.relationtype = relationtype;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }


    /**
     * Leaves the strings and the array null and the ints zero until the setters fill them.
     */
    public UserInfo() {

    }

    /**
     * Zero means no file descriptors are among the written values.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The relationtype int comes after the string array, so the readers must also read the array
     * before it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(zjid);
        dest.writeString(nickname);
        dest.writeString(headphoto);
        dest.writeInt(gender);
        dest.writeInt(ismirroruser);
        dest.writeInt(isboxuser);
        dest.writeInt(level);
        dest.writeStringArray(ownvehicles);
        dest.writeInt(relationtype);
        dest.writeString(summary);

    }

    /**
     * Called by the platform to rebuild UserInfo objects from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
