/*
 * Carries the fence polygons for a vehicle together with its current position, on top of the
 * shared response bean fields.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclefence.entity.PolygonInfo;
import net.cyvolin.api.home.entity.PositionInfo;

import java.util.Arrays;

/**
 * 获取电子围栏信息
 * 
 * 
 */
public class VehicleEnclosureResponse extends ApiResponseBean {

	public PolygonInfo[] allpolygoninfo;
	/**
	 * 当前位置信息
	 */
	public PositionInfo position;	

	/**
	 * Arrays.toString lists each polygon's own toString, and prints "null" when the array is
	 * unset.
	 */
	@Override
	public String toString() {
		return "VehicleEnclosureResponse{allpolygoninfo=" + Arrays.toString(allpolygoninfo) + ", position=" + position + "}";
	}
}
