package com.zalvodex.mobile.home.home.entity;

public class VehicleStatusData {
    /**
     * 车辆行驶状态： 0 表示未知。0 未知 VehicleTerminalStatus 1 熄火 VehicleOnOrOff 2 怠速 NormalSpeed 3 行驶 Driving 4 拖车 BeingTowed 5 充电中 Charging
     */
    public int runningstatus;
    public String getvaluetime; //取值时间
//    详情更新
    public int forrealtime;

    /** * 车辆蓄电池状态：	0 表示未知 0 未知 1 正常 2 欠压 4 过压 5 饱和  */
    public String accumulatorstatus;

    /** * 车辆蓄电池电压控制 */
    public double accumulatorvalue;
    public int distancetype; /** * 车辆里程状态：	0 表示未知 */
    /**
     * distance, avgoil and residualoil are Strings, not numbers. Parse them before any arithmetic
     * or comparison.
     */
    public String  distance; /** * 车辆里程：	单位km(10米) */
    public String avgoil; /** * 平均油耗：	单位：L/100km 精确到两位小数 */
    public String residualoil; /** * 剩余油量	单位： %  */
    public PositionInfo position;

}
