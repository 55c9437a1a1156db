/*
 * Mutable header read from a reply, with a getter and setter for the code and the message;
 * toString prints both, writing null when errmsg is absent.
 */
package com.zalvodex.mobile.entity;

/**
 * 接口返回的ntspheader: errcode 0 is success, any other code comes with errmsg.
 */
public class ResponseNtspHeader {
	private int errcode;
	private String errmsg;

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	@Override
	public String toString() {
		return "ResponseNtspHeader{errcode=" + errcode + ", errmsg=" + errmsg + "}";
	}
}
