/*
 * Reply holding a List of RvmEvent entries together with two strings, nextid and previousid, each
 * set and read through accessors.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.mirror.entity.RvmEvent;

import java.util.List;

public class RvmEventDetailListResponse extends ApiResponseBean {

	private String nextid;
	private String previousid;
	/**
	 * Stored as given, so this reply shares the list object passed to setEvents with the caller.
	 */
	private List<RvmEvent> events;

	public List<RvmEvent> getEvents() {
		return events;
	}

	public String getNextid() {
		return nextid;
	}

	public String getPreviousid() {
		return previousid;
	}

	public void setEvents(List<RvmEvent> events) {
		this.events = events;
	}

	public void setNextid(String nextid) {
		this.nextid = nextid;
	}

	public void setPreviousid(String previousid) {
		this.previousid = previousid;
	}
}
