/*
 * Reply bean with public fields: an EngineOffPoint array and a nextid string.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.tourrecord.entity.EngineOffPoint;

public class HistoryPointResponse extends ApiResponseBean {
	
	public EngineOffPoint[]point;
	
	public String nextid;
}
