/*
 * Response for the latest WOC request: extends the base API response with an integer score and a
 * WOC payload.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclehealth.entity.WOC;

public class WOCLatestResponse extends ApiResponseBean {
	public int score;
	public WOC data;

	@Override
	public String toString() {
		return "WOCLatestResponse{" +
				"data=" + data +
				", score=" + score +
				'}';
	}
}
