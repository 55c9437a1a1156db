package com.zalvodex.mobile.entity;

import com.zalvodex.mobile.api.response.Message;

/**
 * Adds the other party's name, head image URL, tozjid, last time and status to the fields
 * inherited from Message (whose content is the last content).
 */
public class MessageSession extends Message {
	private String tousername;
	private String toheadurl;
	private String tozjid;
	/**
	 * Kept as a plain string; nothing here parses or orders it.
	 */
	private String lasttime;
	/**
	 * Defaults to 0 until set.
	 */
	private int status;

	public MessageSession() {
		super();
	}

	public String getContent() {
		return super.getContent();
	}

	public String getLasttime() {
		return lasttime;
	}

	public int getStatus() {
		return status;
	}

	public String getToheadurl() {
		return toheadurl;
	}

	public String getTousername() {
		return tousername;
	}

	public String getTozjid() {
		return tozjid;
	}

	public void setContent(String content) {
		super.setContent(content);
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setToheadurl(String toheadurl) {
		this.toheadurl = toheadurl;
	}

	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public void setTozjid(String tozjid) {
		this.tozjid = tozjid;
	}
}
