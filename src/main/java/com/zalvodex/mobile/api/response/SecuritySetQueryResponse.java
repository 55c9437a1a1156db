/*
 * Reply bean holding a public SecuritySet array, set by the one-argument constructor or left null
 * by the no-argument one.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.me.bean.SecuritySet;

public class SecuritySetQueryResponse extends ApiResponseBean {
	public SecuritySet[] settings;

	public SecuritySetQueryResponse(SecuritySet[] settings) {
		super();
		this.settings = settings;
	}
	
	
	public SecuritySetQueryResponse() {
		
	}

	@Override
	public String toString() {
		// Concatenating the array prints its type and identity hash, not its elements.
		return "SecuritySetQueryResponse{settings=" + settings + "}";
	}
	
	
	
}
