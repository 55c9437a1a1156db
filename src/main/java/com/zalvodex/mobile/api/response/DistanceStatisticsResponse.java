package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.pritetor.entity.DistanceStatistics;
import com.zalvodex.mobile.pritetor.entity.StatisticsDrivingTag;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 行程次数统计响应数据
 * 
 */
public class DistanceStatisticsResponse extends ApiResponseBean {
	/** 行程次数 */
	public int drivingtimes;
	/** 行程次数统计详细数据 */
	public DistanceStatistics statistics;
	/** 统计摘要 */
	public StatisticsDrivingTag[] drivingtag;
}
