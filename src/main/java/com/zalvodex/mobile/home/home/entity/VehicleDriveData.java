package com.zalvodex.mobile.home.home.entity;

public class VehicleDriveData {
    public String tripid;
    public String starttime; //行程起始时间
    public String endtime; //行程终止时间
    public float distance; //行驶距离 单位 公里
    public int duration; //行驶时间 单位 秒
    public float avgoil; //平均油耗
    public float fuelbills; //燃油费
    public float carbonemission; // 碳排放
    public int beatpercent; //打败用户百分比,精确到百分，如pk1.23%就是1
    public int   mark;     //分数，取值范围0~10
    /**
     * This is the only field here with an initialiser. It stays at 1 (open) unless 0 is assigned.
     */
    public int grabjewelsw=1; //是否开放“行驶宝典” 0 表示不开放1 表示开放, 默认为1
}
