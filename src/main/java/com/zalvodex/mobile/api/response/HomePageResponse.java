/*
 * Wraps a single UserHome value in an ApiResponseBean reply, exposed through a plain getter and
 * setter.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.me.bean.UserHome;

public class HomePageResponse extends ApiResponseBean {
	private UserHome home;

	public UserHome getHome() {
		return home;
	}

	public void setHome(UserHome home) {
		this.home = home;
	}
}
