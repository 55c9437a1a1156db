/*
 * Parses a comma-separated extension record: remaining fuel as raw text, then dashboard mileage,
 * key state and gear state as integers. A non-integer value is logged and left at 0. For example,
 * "35.5,12000,1,3" gives "35.5", 12000, 1 and 3.
 */
package com.zalvodex.mobile.vehiclelocation.entity;

import android.text.TextUtils;

import com.zalvodex.mobile.utils.LogUtils;

/**
 * 扩展数据
 */
public class RealTimeExtendDataBean {

    public String residualOilMass;// 剩余油量
    public int dashboardMileage;// 仪表里程
    public int keyState;// 钥匙状态
    public int shiftsState;// 档位状态

    public RealTimeExtendDataBean(String info) {
        if (!TextUtils.isEmpty(info)) {
            String[] elements = info.split(",");

            // Kept as a string, so a decimal value such as "35.5" needs no parsing.
            residualOilMass = elements[0];

            try {
                dashboardMileage = Integer.parseInt(elements[1]);
            } catch (NumberFormatException e) {
                LogUtils.e("realTime", "扩展数据(RealTimeExtendDataBean) 仪表里程 解析类型不匹配");
            }

            try {
                keyState = Integer.parseInt(elements[2]);
            } catch (NumberFormatException e) {
                LogUtils.e("realTime", "扩展数据(RealTimeExtendDataBean) 钥匙状态 解析类型不匹配");
            }

            try {
                shiftsState = Integer.parseInt(elements[3]);
            } catch (NumberFormatException e) {
                LogUtils.e("realTime", "扩展数据(RealTimeExtendDataBean) 档位状态 解析类型不匹配");
            }
        }
    }
}
