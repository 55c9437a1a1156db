/*
 * Reply holding average fuel consumption figures: a detailed statistics object plus summary
 * numbers and a suggestion text. The fields are public and can be filled either through the
 * seven-argument constructor or, after the no-arg constructor, by direct assignment.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.pritetor.entity.AvgOilStatistics;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 平均油耗统计响应数据
 */
public class AvgOilStatisticsResponse extends ApiResponseBean {
	/**
	 * Detailed breakdown; the summary floats below are stored independently and are not computed
	 * from it here.
	 */
	public AvgOilStatistics statistics;
	/** 当前车辆平均油耗 */
	public float totalavgoil;
	/** 行车次数 */
	public int drivingtimes;
	/** 平均百公里油耗 */
	public float avgoil;
	/** 降低百分比 */
	public float downpercent;
	/** 车型平均油耗 */
	public float versionavgoil;
	/** 提示语 */
	public String suggest;

	public AvgOilStatisticsResponse(AvgOilStatistics statistics,
			float totalavgoil, int drivingtimes, float avgoil,
			float downpercent, float versionavgoil, String suggest) {
		this.statistics = statistics;
		this.totalavgoil = totalavgoil;
		this.drivingtimes = drivingtimes;
		this.avgoil = avgoil;
		this.downpercent = downpercent;
		this.versionavgoil = versionavgoil;
		this.suggest = suggest;
	}

	@Override
	public String toString() {
		return "AvgOilStatisticsResponse{" + "statistics=" + statistics
				+ ", totalavgoil=" + totalavgoil + ", drivingtimes="
				+ drivingtimes + ", avgoil=" + avgoil + ", downpercent="
				+ downpercent + ", versionavgoil=" + versionavgoil
				+ ", suggest='" + suggest + '\'' + '}';
	}

	/**
	 * Leaves every number at zero and both references null.
	 */
	public AvgOilStatisticsResponse() {
	}
}
