/*
 * Reply bean exposing a public array of OtherOption entries named options.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherOption;

public class OtherOptResponse extends ApiResponseBean {
	
	public OtherOption[] options;
}
