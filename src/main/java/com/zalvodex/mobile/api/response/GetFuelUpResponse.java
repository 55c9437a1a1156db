/*
 * Wraps one fuel-up info object behind a getter and setter; the field stays null until setFuelup
 * runs.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.FuelUpInfo;

public class GetFuelUpResponse extends ApiResponseBean{

	private FuelUpInfo fuelup;

	public FuelUpInfo getFuelup() {
		return fuelup;
	}

	public void setFuelup(FuelUpInfo fuelup) {
		this.fuelup = fuelup;
	}
	
	
}
