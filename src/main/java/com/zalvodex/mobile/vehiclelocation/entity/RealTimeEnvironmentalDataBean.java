/*
 * Stores the whole segment as the supply voltage text; null or empty input leaves it null.
 */
package com.zalvodex.mobile.vehiclelocation.entity;

import android.text.TextUtils;

/**
 * 环境数据
 */
public class RealTimeEnvironmentalDataBean {
    public String voltage;// 电源电压

    public RealTimeEnvironmentalDataBean(String info) {
        if (!TextUtils.isEmpty(info)) {
            voltage = info;
        }
    }
}
