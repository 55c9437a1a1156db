/*
 * Wraps one insurance info object behind a getter and setter; it remains null until setInsurance
 * is called.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.InsuranceInfo;

public class GetInsuranceResponse extends ApiResponseBean {

	private InsuranceInfo  insurance;

	public InsuranceInfo getInsurance() {
		return insurance;
	}

	public void setInsurance(InsuranceInfo insurance) {
		this.insurance = insurance;
	}

	
	


}
