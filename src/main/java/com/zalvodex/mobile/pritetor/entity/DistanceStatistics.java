/*
 * Mileage chart statistics, with annotated total and average fields; the constructor fixes the
 * title, icon and unit (kilometers).
 */
package com.zalvodex.mobile.pritetor.entity;

import com.zalvodex.mobile.R;

import java.io.Serializable;

public class DistanceStatistics extends PriteTorStatistics implements Serializable{
	
	@PriteTorTotal
	public float totaldistance;
	
	@PriteTorAverage
	public float avgdistance;
	
	public DistanceStatistics() {
		super();
		title = "里程";
		iconId = R.mipmap.ic_dd_mile_gae;
		unit = "公里";
	}
}
