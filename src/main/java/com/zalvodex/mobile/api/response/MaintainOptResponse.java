/*
 * Carries an array of MaintainOption entries in an API reply; RepairOptResponse holds the same
 * type in the same shape.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainOption;

public class MaintainOptResponse extends ApiResponseBean {

	private MaintainOption[] options;

	public MaintainOption[] getOptions() {
		return options;
	}

	public void setOptions(MaintainOption[] options) {
		this.options = options;
	}
}
