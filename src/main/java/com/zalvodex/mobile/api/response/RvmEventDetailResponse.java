/*
 * Wraps a single RvmEvent in an ApiResponseBean reply, with a plain getter and setter.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.mirror.entity.RvmEvent;

public class RvmEventDetailResponse extends ApiResponseBean {
	private RvmEvent event;

	public RvmEvent getEvent() {
		return event;
	}

	public void setEvent(RvmEvent event) {
		this.event = event;
	}
}
