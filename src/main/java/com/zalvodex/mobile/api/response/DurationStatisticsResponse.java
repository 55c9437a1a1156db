/*
 * Driving duration statistics reply with a trip count, a detail object and an array of summary
 * tags, filled by the three-argument constructor or by field assignment after the no-arg one.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.pritetor.entity.DurationStatistics;
import com.zalvodex.mobile.pritetor.entity.StatisticsDrivingTag;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.Arrays;

/**
 * 时长统计响应数据
 * 
 */
public class DurationStatisticsResponse extends ApiResponseBean {

	/** 行车次数 */
	public int drivingtimes;
	/** 行车时长详细统计数据 */
	public DurationStatistics statistics;
	/** 行车时长摘要统计数据 */
	public StatisticsDrivingTag[] statisticsdrivingtag;

	public DurationStatisticsResponse(DurationStatistics statistics,
			StatisticsDrivingTag[] statisticsdrivingtag, int drivingtimes) {
		this.statistics = statistics;
		this.statisticsdrivingtag = statisticsdrivingtag;
		this.drivingtimes = drivingtimes;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each tag, or "null" when the array is null.
		return "DurationStatisticsResponse{" + "statistics=" + statistics
				+ ", drivingtag=" + Arrays.toString(statisticsdrivingtag)
				+ ", drivingtimes=" + drivingtimes + '}';
	}

	/**
	 * Leaves the count at 0 and both references null.
	 */
	public DurationStatisticsResponse() {
	}
}
