/*
 * Carries an array of MaintainOption entries, the same element type and shape as
 * MaintainOptResponse, in an API reply.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainOption;

public class RepairOptResponse extends ApiResponseBean {

	private MaintainOption[] options;

	public MaintainOption[] getOptions() {
		return options;
	}

	public void setOptions(MaintainOption[] options) {
		this.options = options;
	}
}
