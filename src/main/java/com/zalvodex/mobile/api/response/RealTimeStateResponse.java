/*
 * Flat reply of five values, with loc, rd, tid and ts as strings and rs as an int, each with a
 * getter and setter.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class RealTimeStateResponse extends ApiResponseBean {
	private String loc;
	private String rd;
	/**
	 * As a primitive, rs reads as 0 when never set, while the string fields read as null.
	 */
	private int rs;
	private String tid;
	private String ts;

	public String getLoc() {
		return loc;
	}

	public String getRd() {
		return rd;
	}

	public int getRs() {
		return rs;
	}

	public String getTid() {
		return tid;
	}

	public String getTs() {
		return ts;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public void setRd(String rd) {
		this.rd = rd;
	}

	public void setRs(int rs) {
		this.rs = rs;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

}
