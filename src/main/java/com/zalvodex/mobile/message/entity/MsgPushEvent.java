/*
 * Event value that carries one identifier string, set in the constructor and changeable
 * afterwards.
 */
package com.zalvodex.mobile.message.entity;

public class MsgPushEvent {
	private String nsid;

	public MsgPushEvent(String nsid) {
		this.nsid = nsid;
	}

	public String getNsid() {
		return nsid;
	}

	public void setNsid(String nsid) {
		this.nsid = nsid;
	}
}
