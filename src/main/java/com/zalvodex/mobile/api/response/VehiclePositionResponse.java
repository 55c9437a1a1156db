/*
 * Carries the current positions of the user's vehicles as an array on top of the shared response
 * bean fields.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import net.cyvolin.api.home.entity.PositionInfo;

import java.util.Arrays;

/**
 * 获取车辆位置信息
 * 
 * 
 */
public class VehiclePositionResponse extends ApiResponseBean {
	/**
	 * 当前位置信息
	 */
	public PositionInfo[] allposition;

	/**
	 * Uses Arrays.toString, so each position's own toString is printed, or "null" when the array
	 * is unset.
	 */
	@Override
	public String toString() {
		return "VehiclePositionResponse{allposition=" + Arrays.toString(allposition) + "}";
	}
}
