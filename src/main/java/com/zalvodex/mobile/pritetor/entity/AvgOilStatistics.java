/*
 * Fuel-consumption chart statistics, with annotated total and average fields; the constructor
 * fixes the title, icon and unit (liters per 100 km).
 */
package com.zalvodex.mobile.pritetor.entity;

import com.zalvodex.mobile.R;

import java.io.Serializable;

public class AvgOilStatistics extends PriteTorStatistics implements Serializable{
	 
	@PriteTorTotal
	public float totalavgoil;
	
	@PriteTorAverage
	public float avgoil;
	
	public AvgOilStatistics() {
		super();
		title = "油耗";
		iconId = R.mipmap.ic_dd_fuel;
		unit = "升/百公里";
	}
}
