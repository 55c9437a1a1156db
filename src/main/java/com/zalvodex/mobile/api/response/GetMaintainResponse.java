/*
 * Wraps one maintenance info object behind a getter and setter pair; it is null until setMaintain
 * runs.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainInfo;

public class GetMaintainResponse extends ApiResponseBean {

	private MaintainInfo  maintain;

	public MaintainInfo getMaintain() {
		return maintain;
	}

	public void setMaintain(MaintainInfo maintain) {
		this.maintain = maintain;
	}
	


}
