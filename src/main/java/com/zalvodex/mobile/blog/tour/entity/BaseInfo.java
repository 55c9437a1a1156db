package com.zalvodex.mobile.blog.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for a long article's base fields. The parcel order differs from the field
 * declaration order.
 */
public class BaseInfo implements Parcelable {
	private String coverurl;// ": "string",
	private String longarticlecontent;// ": "---html源码---",
	private String name;// ": "string",
	private int publishflag;// ": 0,// 日记状态，0：发表，1：草稿+
	private String publishtime;
	private String zjid;// ": "string",

	public BaseInfo(){}
	/**
	 * @return the coverurl
	 */
	public String getCoverurl() {
		return coverurl;
	}

	/**
	 * @return the longarticlecontent
	 */
	public String getLongarticlecontent() {
		return longarticlecontent;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the publishflag
	 */
	public int getPublishflag() {
		return publishflag;
	}

	/**
	 * @return the publishtime
	 */
	public String getPublishtime() {
		return publishtime;
	}

	/**
	 * @return the zjid
	 */
	public String getZjid() {
		return zjid;
	}

	/**
	 * @param coverurl the coverurl to set
	 */
	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
	}

	/**
	 * @param longarticlecontent the longarticlecontent to set
	 */
	public void setLongarticlecontent(String longarticlecontent) {
		this.longarticlecontent = longarticlecontent;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param publishflag the publishflag to set
	 */
	public void setPublishflag(int publishflag) {
		this.publishflag = publishflag;
	}

	/**
	 * @param publishtime the publishtime to set
	 */
	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	/**
	 * @param zjid the zjid to set
	 */
	public void setZjid(String zjid) {
		this.zjid = zjid;
	}

	public static final Creator<BaseInfo> CREATOR = new Creator<BaseInfo>() {
		@Override
		public BaseInfo createFromParcel(Parcel source) {
			return new BaseInfo(source);
		}

		@Override
		public BaseInfo[] newArray(int size) {
			return new BaseInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special content flags.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor exactly: name, coverurl, zjid,
		// longarticlecontent, publishflag, publishtime. Moving one line on either side shifts
		// every later value into the wrong field.
		dest.writeString(name);
		dest.writeString(coverurl);
		dest.writeString(zjid);
		dest.writeString(longarticlecontent);
		dest.writeInt(publishflag);
		dest.writeString(publishtime);
	}

	/**
	 * Reads in the same order writeToParcel writes. A null string written there comes back as
	 * null.
	 */
	public BaseInfo(Parcel in) {
		name = in.readString();
		coverurl = in.readString();
		zjid = in.readString();
		longarticlecontent = in.readString();
		publishflag = in.readInt();
		publishtime = in.readString();
	}
}
