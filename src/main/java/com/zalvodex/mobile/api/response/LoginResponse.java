/*
 * Returns a SessionInfoBean inside an ApiResponseBean reply through a getter and setter.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

import net.cyvolin.database.entity.SessionInfoBean;

public class LoginResponse extends ApiResponseBean {

	private SessionInfoBean session;

	public SessionInfoBean getSession() {
		return session;
	}

	public void setSession(SessionInfoBean session) {
		this.session = session;
	}

	@Override
	public String toString() {
		// Embeds the session through its own toString, or prints null when no session is set.
		return "LoginResponse{session=" + session + "}";
	}
	
}
