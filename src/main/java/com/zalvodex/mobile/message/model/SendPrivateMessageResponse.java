/*
 * Result of sending a private message. The server returns a time string and the new content's id,
 * both kept as raw strings.
 */
package com.zalvodex.mobile.message.model;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class SendPrivateMessageResponse extends ApiResponseBean {
	public String time;
	public String contentid;

	public String getTime() {
		return time;
	}

	public String getContentid() {
		return contentid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}
}
