/*
 * Holds an array of insurance records and a separate insurance view object, each behind its own
 * getter and setter.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.Insurance;
import com.zalvodex.mobile.vehicleaffairs.entity.InsuranceView;

public class GetInsurancesResponse extends ApiResponseBean {

	private Insurance[] insurances;
	/**
	 * The singular getInsurance returns this view, while getInsurances returns the array.
	 */
	private InsuranceView	insurance;

	public InsuranceView getInsurance() {
		return insurance;
	}
	public void setInsurance(InsuranceView insurance) {
		this.insurance = insurance;
	}
	public Insurance[] getInsurances() {
		return insurances;
	}
	
	public void setInsurances(Insurance[] insurances) {
		this.insurances = insurances;
	}
	
}
