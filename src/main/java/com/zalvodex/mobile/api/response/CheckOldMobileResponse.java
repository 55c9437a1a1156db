/*
 * Holds one string token, read through getOldtoken and set through setOldtoken; it is null until
 * set.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class CheckOldMobileResponse extends ApiResponseBean {

	private String oldtoken;

	public String getOldtoken() {
		return oldtoken;
	}

	public void setOldtoken(String oldtoken) {
		this.oldtoken = oldtoken;
	}
	
}
