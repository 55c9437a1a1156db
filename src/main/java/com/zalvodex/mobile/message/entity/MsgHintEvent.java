/*
 * Event value carrying an integer type code, an identifier and a summary string. The constructor
 * sets all three, and the setters let a holder change them later; the class has no other behavior.
 */
package com.zalvodex.mobile.message.entity;

public class MsgHintEvent {
	private int jtype;
	private String nsid;
	private String summary;
	
	public MsgHintEvent(int jtype, String nsid, String summary) {
		this.jtype = jtype;
		this.nsid = nsid;
		this.summary = summary;
	}

	public int getJtype() {
		return jtype;
	}

	public String getNsid() {
		return nsid;
	}

	public String getSummary() {
		return summary;
	}

	public void setJtype(int jtype) {
		this.jtype = jtype;
	}

	public void setNsid(String nsid) {
		this.nsid = nsid;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
