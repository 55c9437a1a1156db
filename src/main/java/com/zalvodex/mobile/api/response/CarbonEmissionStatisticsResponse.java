/*
 * Carries carbon emission statistics: a public detail object, plus a trip count and a tree
 * planting value kept private behind getters and setters.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.pritetor.entity.CarbonEmissionStatistics;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 碳排放统计结果返回
 */
public class CarbonEmissionStatisticsResponse extends ApiResponseBean {
	/** 行车次数 */
	private int drivingtimes;
	/** 植树量 */
	private float treeplanting;
	/** 统计详细数据 */
	public CarbonEmissionStatistics statistics;
	/**
	 * Both counters stay at 0 until their setters run.
	 */
	public int getDrivingtimes() {
		return drivingtimes;
	}

	public float getTreeplanting() {
		return treeplanting;
	}
	public void setDrivingtimes(int drivingtimes) {
		this.drivingtimes = drivingtimes;
	}

	public void setTreeplanting(float treeplanting) {
		this.treeplanting = treeplanting;
	}
}
