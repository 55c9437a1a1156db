/*
 * Carbon-emission chart statistics, with annotated total and average fields; the constructor fixes
 * the title, icon and unit (kilograms).
 */
package com.zalvodex.mobile.pritetor.entity;

import com.zalvodex.mobile.R;

import java.io.Serializable;

public class CarbonEmissionStatistics extends PriteTorStatistics implements Serializable{
	
	@PriteTorTotal
	public float totalcarbonemission;
	
	@PriteTorAverage
	public float avgcarbonemission;
	
	public CarbonEmissionStatistics() {
		super();
		title = "碳排放";
		iconId = R.mipmap.ic_dd_carbon_emission;
		unit = "千克";
	}
}
