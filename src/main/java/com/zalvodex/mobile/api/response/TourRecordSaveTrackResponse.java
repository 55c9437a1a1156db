/*
 * Reply bean adding one public string field, trackid, to ApiResponseBean.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class TourRecordSaveTrackResponse extends ApiResponseBean {
	public String trackid;
}
