/*
 * Parses one comma-separated engine record into trip time, mileage, fuel use, speed, engine speed,
 * water temperature, fuel per hundred km and fuel cost. Elements 0 and 3 to 5 are parsed as
 * integers; a value that is not an integer is logged and left at 0. The other fields are kept as
 * raw strings. Null or empty input leaves every field at its default.
 */
package com.zalvodex.mobile.vehiclelocation.entity;

import android.text.TextUtils;

import com.zalvodex.mobile.utils.LogUtils;

/**
 * 发动机数据
 */
public class RealTimeEngineDataBean {
    public int tripRunTime;//行程运行时间
    public String tripRunMileage;//行车里程
    public String tripOilConsumption;// 行车油耗
    public int speed;//车速
    public int engineSpeed;//转速
    public int temperature;//水温
    public String oilpercent;//百公里油耗
    public String oilcost;//油费

    public RealTimeEngineDataBean(String info) {
        if (!TextUtils.isEmpty(info)) {
            String[] elements = info.split(",");

            try {
                tripRunTime = Integer.parseInt(elements[0]);
            } catch (NumberFormatException e) {
                LogUtils.e("realTime", "发动机数据(RealTimeEngineDataBean) 行程运行时间 解析类型不匹配");
            }

            // Mileage and fuel use are kept as text, so decimal values pass through without
            // parsing.
            tripRunMileage = elements[1];
            tripOilConsumption = elements[2];

            try {
                speed = Integer.parseInt(elements[3]);
            } catch (NumberFormatException e) {
                LogUtils.e("realTime", "发动机数据(RealTimeEngineDataBean) 车速 解析类型不匹配");
            }

            try {
                engineSpeed = Integer.parseInt(elements[4]);
            } catch (NumberFormatException e) {
                LogUtils.e("realTime", "发动机数据(RealTimeEngineDataBean) 转速 解析类型不匹配");
            }

            try {
                temperature = Integer.parseInt(elements[5]);
            } catch (NumberFormatException e) {
                LogUtils.e("realTime", "发动机数据(RealTimeEngineDataBean) 水温 解析类型不匹配");
            }

            try {
                // The broad catch also covers an index out of bounds, so a record with only six or
                // seven fields leaves this field, and the next, null.
                oilpercent = elements[6];
            } catch (Exception e) {
                LogUtils.e("test", "百公里油耗解析类型不匹配");
            }

            try {
                oilcost = elements[7];
            } catch (Exception e) {
                LogUtils.e("test", "没费解析类型不匹配");
            }
        }
    }
}
