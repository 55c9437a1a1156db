/*
 * Holds a public list of drive share entries; the getter and setter read and write that same field
 * directly.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclelocation.entity.DrivieShare;

import java.util.List;

public class DriveShareResponse extends ApiResponseBean{

	/**
	 * 数据
	 */
	public List<DrivieShare> data;

	public List<DrivieShare> getData() {
		return data;
	}

	public void setData(List<DrivieShare> data) {
		this.data = data;
	}
	
}
