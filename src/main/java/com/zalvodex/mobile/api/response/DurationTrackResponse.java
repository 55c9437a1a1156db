/*
 * Wraps a single track info object and prints it in toString; inherited fields are left out of
 * that text.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.tourrecord.entity.TrackInfo;

public class DurationTrackResponse extends ApiResponseBean {
	/** 当日行车轨迹 */
	public TrackInfo track;

	@Override
	public String toString() {
		return "DurationTrackResponse{" + "track=" + track + '}';
	}
}
