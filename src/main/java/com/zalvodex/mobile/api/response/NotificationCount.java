/*
 * Serializable bean of four int counters (hasnew, allcount, businesstype, unreadcount), each read
 * and written through a getter and setter; unlike the reply classes here, it does not extend
 * ApiResponseBean.
 */
package com.zalvodex.mobile.api.response;

import java.io.Serializable;

public class NotificationCount implements Serializable{
	/**
	 * A fixed version id keeps serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;
	private int hasnew;
	private int allcount;
	private int businesstype;
	private int unreadcount;

	public int getAllcount() {
		return allcount;
	}

	public int getBusinesstype() {
		return businesstype;
	}

	public int getHasnew() {
		return hasnew;
	}

	public int getUnreadcount() {
		return unreadcount;
	}

	public void setAllcount(int allcount) {
		this.allcount = allcount;
	}

	public void setBusinesstype(int businesstype) {
		this.businesstype = businesstype;
	}

	public void setHasnew(int hasnew) {
		this.hasnew = hasnew;
	}

	public void setUnreadcount(int unreadcount) {
		this.unreadcount = unreadcount;
	}

}
