package com.zalvodex.mobile.home.home.entity;

/**
 * 行车助手
 */
public class WheatherData {

    public   int    daynight;  //0:白天1：晚上
    public   String winddirection;  //风向
    /**
     * Temperatures, oil prices and the report time are all Strings. Parse them before doing
     * arithmetic or comparing them.
     */
    public   String temperature; //实时温度 单位：摄氏度
    public   String area;

    public   String maxtemp;  //白天最高温度 单位：摄氏度
    public   String mintemp;  //夜间最低温度 单位：摄氏度
    public   String oilprice97;  //97号汽油价格 单位：元
    public   String oilprice93;  //93号汽油价格 单位：元
    public   String weathertype;  //天气类型
    public   String weathercode;  //天气代码
    public   String city;  //城市
    public   boolean limitflag;  //今日尾号是否限行   true  限行，false 不限行
    public   String limitno;  //限行车号
    public   String reporttime;  //查询结果更新时间 如yyyy-MM-dd HH:mm:ss
    public   boolean tomlimitflag; //明日尾号是否限行  true  限行，false 不限行
}
