/*
 * Holds an array of latest index entries and an int status, set through the two-argument
 * constructor or by assigning the public fields.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclehealth.entity.WOCIndexLatest;

import java.util.Arrays;

public class AllIndexLatestResponse extends ApiResponseBean {
	/** 最新数据 */
	public WOCIndexLatest[] dataset;
	public int status;

	public AllIndexLatestResponse(WOCIndexLatest[] dataset, int status) {
		this.dataset = dataset;
		this.status = status;
	}

	@Override
	public String toString() {
		return "AllIndexLatestResponse{dataset="
				+ Arrays.toString(dataset) + ", status=" + status
				+ '}';
	}

	/**
	 * Leaves dataset null and status 0.
	 */
	public AllIndexLatestResponse() {
	}
}
