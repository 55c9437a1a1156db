/*
 * Reply holding an array of UserNotification entries plus a nextid string; UserNotification
 * resolves from this same package, since no import names it.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class NotificationQueryReadResponse extends ApiResponseBean {
	private UserNotification[] usernotification;
	private String nextid;

	public String getNextid() {
		return nextid;
	}

	public UserNotification[] getUsernotification() {
		return usernotification;
	}

	public void setNextid(String nextid) {
		this.nextid = nextid;
	}

	public void setUsernotification(UserNotification[] usernotification) {
		this.usernotification = usernotification;
	}

}
