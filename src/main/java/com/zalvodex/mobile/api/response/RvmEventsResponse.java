/*
 * Reply combining a List of RvmEvent entries, a List of EventType values and a nextid string, each
 * held privately behind a getter and setter.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.mirror.entity.EventType;
import com.zalvodex.mobile.mirror.entity.RvmEvent;

import java.util.List;

public class RvmEventsResponse extends ApiResponseBean {

	private List<RvmEvent> events;// 事件列表
	private String nextid;// 服务器分页请求ID
	private List<EventType> eventtypes;// 事件类别

	public List<RvmEvent> getEvents() {
		return events;
	}

	public List<EventType> getEventtypes() {
		return eventtypes;
	}

	public String getNextid() {
		return nextid;
	}

	/**
	 * Both list setters store the passed list by reference instead of copying it.
	 */
	public void setEvents(List<RvmEvent> events) {
		this.events = events;
	}

	public void setEventtypes(List<EventType> eventtypes) {
		this.eventtypes = eventtypes;
	}

	public void setNextid(String nextid) {
		this.nextid = nextid;
	}

}
