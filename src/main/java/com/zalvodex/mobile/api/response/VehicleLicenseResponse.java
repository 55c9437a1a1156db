/*
 * Wraps one vehicle license object in the shared response bean, with a getter and setter whose
 * names differ in case from the field.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.VehicleLicense;

public class VehicleLicenseResponse extends ApiResponseBean {

	private VehicleLicense vehiclelicense;

	public VehicleLicense getVehicleLicense() {
		return vehiclelicense;
	}

	public void setVehicleLicense(VehicleLicense vehiclelicense) {
		this.vehiclelicense = vehiclelicense;
	}
}
