/*
 * Reply bean adding a single public string field, filecontent.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class TourRecordGetTrackResponse extends ApiResponseBean {
	public String filecontent;
}
