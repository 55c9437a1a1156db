/*
 * Wraps an array of fuel-up records behind a getter and setter that store and return the same
 * array reference.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.FuelUp;

public class GetFuelUpsResponse extends ApiResponseBean{

	private FuelUp[] fuelups;

	public FuelUp[] getFuelups() {
		return fuelups;
	}

	public void setFuelups(FuelUp[] fuelups) {
		this.fuelups = fuelups;
	}
	

}
