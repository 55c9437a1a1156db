/*
 * Wraps one other-info object behind a getter and setter; it is null until setOther is called.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherInfo;

public class GetOtherResponse extends ApiResponseBean {

	private OtherInfo  other;

	public OtherInfo getOther() {
		return other;
	}

	public void setOther(OtherInfo other) {
		this.other = other;
	}

}
