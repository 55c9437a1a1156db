/*
 * Carries an array of Repair entries in an API reply, on top of whatever ApiResponseBean already
 * supplies.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.Repair;

public class GetRepairsResponse extends ApiResponseBean {
	private Repair[] repairs;

	public Repair[] getRepairs() {
		return repairs;
	}

	public void setRepairs(Repair[] repairs) {
		this.repairs = repairs;
	}	
}
