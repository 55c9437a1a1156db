/*
 * Plain serializable holder for one vehicle's summary statistics: fuel use and ratios, emissions,
 * distance, fault counts, driving event counts, score and sync time. It has no logic; every value
 * goes in and out through its own setter and getter. Counts such as faultcount, mark and
 * totalfaultcount are ints, while the driving event counts are floats. Both time fields, synctime
 * and runningtime's companion vehicleid, are kept as raw values and never parsed here.
 */
package com.zalvodex.mobile.api.response;

import java.io.Serializable;

public class VehicleOverview implements Serializable {
	/**
	 * A fixed UID keeps Java serialization from computing one from the class shape, so streams
	 * still match after compatible edits.
	 */
	private static final long serialVersionUID = 1L;
	private float avgoil;  //平均油耗
	private float carbonemission; //二氧化碳排放量
	private float cityoil;  //本季市区油耗
	private float distance; //总里程(万公里)
	private int faultcount;  //待处理故障数 
	private float fuelbills;  //加油费用
	private int mark;  //车辆综合成绩
	private float maxoilratio;  //本季危险驾驶油耗占比
	private float minoilratio;  //本季平稳驾驶油耗占比
	/**
	 * Sits beside maxoilratio and minoilratio and is read and written only through its own
	 * accessors.
	 */
	private float oilratio;
	private float originalavgoil;  //上季平均油耗
	private float runningtime;  //本季总行驶时间
	/**
	 * These counts are held as float, so callers get values such as 3.0 rather than 3.
	 */
	private float speeddowntimes;  //急减速
	private float speeduptimes;   //急加速
	private float suburboil;  //本季郊区油耗
	/**
	 * Kept as the raw string received, with no date parsing here.
	 */
	private String synctime;  //数据同步时间
	private int totalfaultcount;  //故障总数
	private float turntimes;  //急转弯次数
	private String vehicleid;  //车辆ID

	public float getAvgoil() {
		return avgoil;
	}

	public float getCarbonemission() {
		return carbonemission;
	}

	public float getCityoil() {
		return cityoil;
	}

	public float getDistance() {
		return distance;
	}

	public int getFaultcount() {
		return faultcount;
	}

	public float getFuelbills() {
		return fuelbills;
	}

	public int getMark() {
		return mark;
	}

	public float getMaxoilratio() {
		return maxoilratio;
	}

	public float getMinoilratio() {
		return minoilratio;
	}

	public float getOilratio() {
		return oilratio;
	}

	public float getOriginalavgoil() {
		return originalavgoil;
	}

	public float getRunningtime() {
		return runningtime;
	}

	public float getSpeeddowntimes() {
		return speeddowntimes;
	}

	public float getSpeeduptimes() {
		return speeduptimes;
	}

	public float getSuburboil() {
		return suburboil;
	}

	public String getSynctime() {
		return synctime;
	}

	public int getTotalfaultcount() {
		return totalfaultcount;
	}

	public float getTurntimes() {
		return turntimes;
	}

	public String getVehicleid() {
		return vehicleid;
	}

	public void setAvgoil(float avgoil) {
		this.avgoil = avgoil;
	}

	public void setCarbonemission(float carbonemission) {
		this.carbonemission = carbonemission;
	}

	public void setCityoil(float cityoil) {
		this.cityoil = cityoil;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setFaultcount(int faultcount) {
		this.faultcount = faultcount;
	}

	public void setFuelbills(float fuelbills) {
		this.fuelbills = fuelbills;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public void setMaxoilratio(float maxoilratio) {
		this.maxoilratio = maxoilratio;
	}

	public void setMinoilratio(float minoilratio) {
		this.minoilratio = minoilratio;
	}

	public void setOilratio(float oilratio) {
		this.oilratio = oilratio;
	}

	public void setOriginalavgoil(float originalavgoil) {
		this.originalavgoil = originalavgoil;
	}

	public void setRunningtime(float runningtime) {
		this.runningtime = runningtime;
	}

	public void setSpeeddowntimes(float speeddowntimes) {
		this.speeddowntimes = speeddowntimes;
	}

	public void setSpeeduptimes(float speeduptimes) {
		this.speeduptimes = speeduptimes;
	}

	public void setSuburboil(float suburboil) {
		this.suburboil = suburboil;
	}

	public void setSynctime(String synctime) {
		this.synctime = synctime;
	}

	public void setTotalfaultcount(int totalfaultcount) {
		this.totalfaultcount = totalfaultcount;
	}

	/**
	 * Overloaded with the int setter below, and a call with an int argument picks that one, while
	 * a float argument picks this one.
	 */
	public void setTurntimes(float turntimes) {
		this.turntimes = turntimes;
	}


	public void setVehicleid(String vehicleid) {
		this.vehicleid = vehicleid;
	}

	/**
	 * The int is widened to float on assignment, which is exact only up to 16777216, so 16777217
	 * is stored as 16777216.0.
	 */
	public void setTurntimes(int times) {
		turntimes = times;
	}

	/**
	 * Static accessor that returns the fixed UID, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
