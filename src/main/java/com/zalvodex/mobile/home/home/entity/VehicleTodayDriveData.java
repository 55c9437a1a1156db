package com.zalvodex.mobile.home.home.entity;

public class VehicleTodayDriveData {
    public String date;
    public int tripnum;  //今日趟数
    public float   distance;  //行驶距离 单位 公里
    /**
     * The value is in seconds, so 5400 means 1.5 hours.
     */
    public int   duration;  //行驶时间 单位 秒
    public float   avgoil;  //平均油耗
    public float   carbonemission; // 碳排放
    public float   fuelbills;  //燃油费
}
