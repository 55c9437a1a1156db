/*
 * Holds a signed-in user's session profile: identity, display names, gender, photo, bound phone
 * numbers, session id, a version number and the user's vehicles as SessionVehicleInfoBean entries.
 * Only a few fields have setters; the rest can only be read through this class.
 */
package com.zalvodex.mobile.session.entity;

import java.util.Arrays;

public class SessionInfoBean {
	private String zjid;
	private String fullname;
	private String nickname;
	/**
	 * Starts at -1 rather than the int default of 0, so an unset gender can be told apart from a
	 * stored 0.
	 */
	private int gender = -1;
	private String headphoto;
	private String[] bindphone;
	private String sessionid;
	private int version;
	private SessionVehicleInfoBean[] vehicles;
	
	
	public String getZjid() {
		return zjid;
	}
	public void setZjid(String zjid) {
		this.zjid = zjid;
	}
	public String getFullname() {
		return fullname;
	}
	public String getNickname() {
		return nickname;
	}
	public int getGender() {
		return gender;
	}
	public String getHeadphoto() {
		return headphoto;
	}
	public void setBindphone(String[] bindphone) {
		this.bindphone = bindphone;
	}
	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this bean
	 * too.
	 */
	public String[] getBindphone() {
		return bindphone;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public SessionVehicleInfoBean[] getVehicles() {
		return vehicles;
	}
	public int getVersion() {
		return version;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	@Override
	public String toString() {
		// Leaves out nickname and version; Arrays.toString prints "null" for an unset array.
		return "SessionInfoBean [zjid=" + zjid + ", fullname=" + fullname
				+ ", gender=" + gender + ", headphoto=" + headphoto
				+ ", bindphone=" + Arrays.toString(bindphone) + ", sessionid="
				+ sessionid + ", vehicles=" + Arrays.toString(vehicles) + "]";
	}
	
}
