/*
 * Reply holding an array of MessageSession entries and a nextid string, each through a getter and
 * setter; the array is stored as passed, not copied.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.MessageSession;

public class SessionListGetResponse extends ApiResponseBean {
	private MessageSession[] list;
	private String nextid;
	
	public MessageSession[] getList() {
		return list;
	}
	public String getNextid() {
		return nextid;
	}
	public void setList(MessageSession[] list) {
		this.list = list;
	}
	public void setNextid(String nextid) {
		this.nextid = nextid;
	}
}
