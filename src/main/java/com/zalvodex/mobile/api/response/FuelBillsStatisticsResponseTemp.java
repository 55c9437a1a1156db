/*
 * Public-field fuel cost reply that also carries idle fuel cost and its proportion, filled by the
 * five-argument constructor or by assignment.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.pritetor.entity.FuelBillsStatistics;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 燃油统计响应数据
 */
public class FuelBillsStatisticsResponseTemp extends ApiResponseBean {

	/** 行车次数 */
	public int drivingtimes;
	/** 燃油总花费 */
	public float fuelbills;
	/** 怠速燃油费用 */
	public float idleoilprice;
	/** 怠速燃油费用占比 */
	public float idleoilpriceproportion;
	/** 燃料费用统计详细数据 */
	public FuelBillsStatistics statistics;

	public FuelBillsStatisticsResponseTemp(int drivingtimes, float fuelbills,
			float idleoilprice, float idleoilpriceproportion,
			FuelBillsStatistics statistics) {
		this.drivingtimes = drivingtimes;
		this.fuelbills = fuelbills;
		this.idleoilprice = idleoilprice;
		this.idleoilpriceproportion = idleoilpriceproportion;
		this.statistics = statistics;
	}

	@Override
	public String toString() {
		// Prints all five fields in the same order as the constructor parameters; the label text
		// is FuelBillsStatisticsResponse.
		return "FuelBillsStatisticsResponse{" + "drivingtimes=" + drivingtimes
				+ ", fuelbills=" + fuelbills + ", idleoilprice=" + idleoilprice
				+ ", idleoilpriceproportion=" + idleoilpriceproportion
				+ ", statistics=" + statistics + '}';
	}

	/**
	 * Leaves all numbers at 0 and statistics null, for code that assigns the fields afterwards.
	 */
	public FuelBillsStatisticsResponseTemp() {
	}
}
