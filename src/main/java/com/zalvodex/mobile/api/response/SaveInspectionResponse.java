/*
 * Reply bean adding one public string field, id, to ApiResponseBean.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class SaveInspectionResponse extends ApiResponseBean {

	public String id;

}
