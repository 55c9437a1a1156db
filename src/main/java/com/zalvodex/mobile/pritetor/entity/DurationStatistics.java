/*
 * Driving-time chart statistics, with annotated total and average fields; the constructor fixes
 * the title, icon and unit (hours).
 */
package com.zalvodex.mobile.pritetor.entity;

import com.zalvodex.mobile.R;

import java.io.Serializable;

public class DurationStatistics extends PriteTorStatistics implements Serializable {

	@PriteTorTotal
	public float totalduration;
	
	@PriteTorAverage
	public float avgduration;
	
	public DurationStatistics() {
		super();
		title = "时间";
		iconId = R.mipmap.ic_dd_time;
		unit = "小时";
	}
}
