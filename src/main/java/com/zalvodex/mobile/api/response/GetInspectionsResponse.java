/*
 * Holds an array of annual inspection records plus one annual inspection view object, each in its
 * own private field with a plain getter and setter.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.AnnualInspection;
import com.zalvodex.mobile.vehicleaffairs.entity.AnnualInspectionView;

public class GetInspectionsResponse extends ApiResponseBean {

	/**
	 * Independent of annualinspection; nothing here keeps the view and the array in step.
	 */
	private AnnualInspection[] inspects;
	private AnnualInspectionView annualinspection;
	public AnnualInspectionView getAnnualinspection() {
		return annualinspection;
	}

	public void setAnnualinspection(AnnualInspectionView annualinspection) {
		this.annualinspection = annualinspection;
	}

	public AnnualInspection[] getInspects() {
		return inspects;
	}

	public void setInspects(AnnualInspection[] inspects) {
		this.inspects = inspects;
	}


}
