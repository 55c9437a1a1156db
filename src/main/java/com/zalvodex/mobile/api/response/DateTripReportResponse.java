/*
 * Per-date trip report reply with totals for fuel consumption, distance, duration and cost, a mark
 * flag and the day's trip items. It implements Serializable with a fixed serialVersionUID, so
 * serialized instances stay readable while the class shape stays compatible.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

import java.io.Serializable;

/**
 * 按日期统计返回参数
 * 
 */
public class DateTripReportResponse extends ApiResponseBean implements
		Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private float averageoil; // 平均油耗(L/百公里)
	private float distance;  // 总里程(公里)
	private int duration;  // 总时长(秒)
	private float fuelbills; // 总花费(元)
	private int mark; // 是否有周行车报告
	/**
	 * TripSetItem is resolved from this same package without an import.
	 */
	private TripSetItem[] tripset;// （数组）当天行车记录


	public float getAverageoil() {
		return averageoil;
	}

	public float getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public float getFuelbills() {
		return fuelbills;
	}

	public int getMark() {
		return mark;
	}

	public TripSetItem[] getTripset() {
		return tripset;
	}

	public void setAverageoil(float averageoil) {
		this.averageoil = averageoil;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFuelbills(float fuelbills) {
		this.fuelbills = fuelbills;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public void setTripset(TripSetItem[] tripset) {
		this.tripset = tripset;
	}

}
