package com.zalvodex.mobile.pritetor.entity;

/**
 * One bar of a statistics chart: the period's date text and its value.
 */
public class StatisticsItem {
	public String datetime;
	public float value;

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public float getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "StatisticsItem{datetime=" + datetime + ", value=" + value + '}';
	}
}
