/*
 * Carries one vehicle affairs overview set through its only constructor, so every instance starts
 * with the given affairs.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.VehicleAffairs;

public class GetOverviewResponse extends ApiResponseBean {
	public VehicleAffairs affairs;

	public GetOverviewResponse(VehicleAffairs affairs) {
		this.affairs = affairs;
	}

	@Override
	public String toString() {
		return "GetOverviewResponse{" + "affairs=" + affairs + '}';
	}
}
