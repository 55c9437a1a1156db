/*
 * Adds a fuel grade value to the shared response bean fields.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class UserVehicleUpdateResponse extends ApiResponseBean {
	
	/**
	 * 油号
	 */
	public int fuelgrade = -1;

}
