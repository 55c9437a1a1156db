/*
 * Holds the vehicle array returned by a user vehicle query, reachable both as a public field and
 * through the getter and setter.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

/**
 * 获取用户车辆信息
 * 
 * 
 */
public class UserVehicleQueryResponse extends ApiResponseBean {

	public VehicleInfo[] vehicle;

	public VehicleInfo[] getVehicle() {
		return vehicle;
	}

	public void setVehicle(VehicleInfo[] vehicle) {
		this.vehicle = vehicle;
	}
}
