package net.cyvolin.api.home.entity;

/**
 * 当日行程统计
	tripnum 今日行程数
	date 今日日期
	duration 时长
    distance 里程
    avgoil 油耗
    carbonemission 碳排放量
    fuelbills 油费
 */

public class VehicleTodayDriveData{
	/**
	 * date is kept as a raw string; numeric totals default to zero when absent.
	 */
	public String date;
	public int duration;
	public float distance;
	public float avgoil;
	public float carbonemission;
	public float fuelbills;
    public int tripnum;
}
