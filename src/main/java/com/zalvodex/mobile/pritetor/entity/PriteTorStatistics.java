/*
 * Base type for chart statistics: display metadata (icon resource, title, unit) plus the bar data
 * and the chart's value range. Subclasses fill the metadata in their constructors, and the data
 * fields stay null or zero until they are assigned.
 */
package com.zalvodex.mobile.pritetor.entity;

import java.util.Arrays;

public class PriteTorStatistics {
	public int iconId;
	
	public String title;
	
	public String unit;

	public StatisticsItem[] statistics;//柱状图数据
	
	public float maxvalue;//当前图表最大值
	public float minvalue;//当前图表最小值
	
	public PriteTorStatistics( StatisticsItem[] statistics, float maxvalue, float minvalue) {
		super();
		this.statistics = statistics;
		this.maxvalue = maxvalue;
		this.minvalue = minvalue;
	}
	
	public PriteTorStatistics() {

	}

	@Override
	public String toString() {
		// Lists only the chart data and range, not the icon, title or unit.
		return "PriteTorStatistics{" +
				"statistics=" + Arrays.toString(statistics) +
				", maxvalue=" + maxvalue +
				", minvalue=" + minvalue +
				'}';
	}
}
