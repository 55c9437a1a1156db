/*
 * Holds the response header object that is read from an API reply body, with a plain getter and
 * setter.
 */
package com.zalvodex.mobile.entity;

/**
 * 接口返回body中的ntspheader
 * 
 */
public class ApiResponseBean {

	private ResponseNtspHeader ntspheader;

	public ResponseNtspHeader getNtspheader() {
		return ntspheader;
	}

	public void setNtspheader(ResponseNtspHeader ntspheader) {
		this.ntspheader = ntspheader;
	}

}
