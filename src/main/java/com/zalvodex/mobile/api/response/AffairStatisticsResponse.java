/*
 * Carries one affairs statistics object on top of ApiResponseBean's state.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.AffairsStatistics;

public class AffairStatisticsResponse extends ApiResponseBean {
	/** 车务统计 */
	public AffairsStatistics statistics;

	@Override
	public String toString() {
		// Only statistics is printed; inherited fields stay out of the text.
		return "AffairStatisticsResponse{statistics=" + statistics + '}';
	}
}
