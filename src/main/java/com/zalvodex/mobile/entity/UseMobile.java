/*
 * Serializable record of a mobile device linked to the account: its id, type, name, last use time,
 * and whether it is the device now in use.
 */
package com.zalvodex.mobile.entity;

import java.io.Serializable;

public class UseMobile implements Serializable {

	private String mobileid;
	private String mobiletype;
	private String mobilename;
	private String lastusetime;
	/**
	 * Defaults to false, so a record is not the current device unless it is marked as such.
	 */
	private boolean currentmobile;

	public String getLastusetime() {
		return lastusetime;
	}

	public String getMobileid() {
		return mobileid;
	}

	public String getMobilename() {
		return mobilename;
	}

	public String getMobiletype() {
		return mobiletype;
	}

	public boolean isCurrentmobile() {
		return currentmobile;
	}

	public void setCurrentmobile(boolean currentmobile) {
		this.currentmobile = currentmobile;
	}

	public void setLastusetime(String lastusetime) {
		this.lastusetime = lastusetime;
	}

	public void setMobileid(String mobileid) {
		this.mobileid = mobileid;
	}

	public void setMobilename(String mobilename) {
		this.mobilename = mobilename;
	}

	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}

}
