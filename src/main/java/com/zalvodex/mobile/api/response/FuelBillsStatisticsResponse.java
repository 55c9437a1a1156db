/*
 * Fuel cost statistics reply with a trip count, a total cost and a detail object, all private and
 * reached through plain getters and setters.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.pritetor.entity.FuelBillsStatistics;
import com.zalvodex.mobile.entity.ApiResponseBean;

public class FuelBillsStatisticsResponse extends ApiResponseBean {

	/**
	 * Primitives default to 0 and statistics to null until set.
	 */
	private int drivingtimes;
	private float fuelbills;
	private FuelBillsStatistics statistics;

	public int getDrivingtimes() {
		return drivingtimes;
	}

	public float getFuelbills() {
		return fuelbills;
	}

	public FuelBillsStatistics getStatistics() {
		return statistics;
	}

	public void setDrivingtimes(int drivingtimes) {
		this.drivingtimes = drivingtimes;
	}

	public void setFuelbills(float fuelbills) {
		this.fuelbills = fuelbills;
	}

	public void setStatistics(FuelBillsStatistics statistics) {
		this.statistics = statistics;
	}

}
