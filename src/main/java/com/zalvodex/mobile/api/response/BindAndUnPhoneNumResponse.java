/*
 * Adds a single public int code to the inherited response state.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class BindAndUnPhoneNumResponse extends ApiResponseBean{
	/** 状态 */  
	public int code;
}
