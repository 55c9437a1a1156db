/*
 * Holds the first data date, the license state and per-year statistics for a calendar.
 */
package com.zalvodex.mobile.calendar.entity;

import java.util.List;

public class TripAndAffairCalendarBean {
	
	/**
	 * 第一次出现数据的日期
	 */
	public String firstdate;
	
	/**
	 * 许可状态
	 */
	public int licensestate;

	/**
	 * 每年的统计数据
	 */
	public List<YearEventBean> yearEventList;
}
