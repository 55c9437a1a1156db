/*
 * Same shape as SaveInspectionResponse: ApiResponseBean plus a public id string.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class SaveOtherResponse extends ApiResponseBean {
	
	public String id;
}
