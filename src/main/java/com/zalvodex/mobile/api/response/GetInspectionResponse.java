/*
 * Wraps one annual inspection info object; the accessors are named getInspect and setInspect,
 * while the field is called inspection.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.AnnualInspectionInfo;

public class GetInspectionResponse extends ApiResponseBean {

	private AnnualInspectionInfo  inspection;

	public AnnualInspectionInfo getInspect() {
		return inspection;
	}

	public void setInspect(AnnualInspectionInfo inspection) {
		this.inspection = inspection;
	}
	


}
