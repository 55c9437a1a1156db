/*
 * Pairs an integer date with that day's total distance.
 */
package com.zalvodex.mobile.calendar.entity;

public class TripDateBean {
	/**
	 * 日期
	 */
	public int date;
	
	/**
	 * 当天对应的总里程
	 */
	public float distance;
}
