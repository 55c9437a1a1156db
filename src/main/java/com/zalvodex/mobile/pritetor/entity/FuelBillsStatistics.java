/*
 * Fuel-cost chart statistics, with annotated total and average fields; the constructor fixes the
 * title, icon and unit (yuan).
 */
package com.zalvodex.mobile.pritetor.entity;

import com.zalvodex.mobile.R;

import java.io.Serializable;

public class FuelBillsStatistics extends PriteTorStatistics implements Serializable{
	
	@PriteTorTotal
	public float totalfuelbills;
	
	@PriteTorAverage
	public float avgfuelbills;
	
	public FuelBillsStatistics() {
		super();
		title = "油费";
		iconId = R.mipmap.ic_dd_fuel_bill;
		unit = "元";
	}
}
