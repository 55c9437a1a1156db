/*
 * Wraps one repair info object behind a getter and setter; the field is null until setRepair runs.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.RepairInfo;

public class GetRepairResponse extends ApiResponseBean {

	private RepairInfo repair;

	public RepairInfo getRepair() {
		return repair;
	}

	public void setRepair(RepairInfo repair) {
		this.repair = repair;
	}

}
