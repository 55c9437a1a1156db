/*
 * Holds an array of maintenance records plus a separate maintenance view object behind getters and
 * setters.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.Maintain;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainView;

public class GetMaintainsResponse extends ApiResponseBean {

	private Maintain[] maintains;
	/**
	 * getMaintain returns this view; getMaintains returns the array.
	 */
	private MaintainView maintain;
	public MaintainView getMaintain() {
		return maintain;
	}
	public void setMaintain(MaintainView maintain) {
		this.maintain = maintain;
	}
	public Maintain[] getMaintains() {
		return maintains;
	}
	
	public void setMaintains(Maintain[] maintains) {
		this.maintains = maintains;
	}
	
}
