/*
 * Parses a comma-separated pair of integers into two acceleration values. For example, "12,-3"
 * gives acceleration 12 and radialAcceleration -3. A field that is not an integer is logged and
 * left at 0, and null or empty input leaves both at 0.
 */
package com.zalvodex.mobile.vehiclelocation.entity;

import android.text.TextUtils;

import com.zalvodex.mobile.utils.LogUtils;

/**
 * 行为数据
 */
public class RealTimeBehaviorDataBean {
    public int acceleration;// 最大加速度
    public int radialAcceleration;

    public RealTimeBehaviorDataBean(String info) {
        if (!TextUtils.isEmpty(info)) {
            String[] elements = info.split(",");

            try {
                // The split has no length check, so input without a comma fails at index 1, not
                // here.
                acceleration = Integer.parseInt(elements[0]);
            } catch (NumberFormatException e) {
                LogUtils.e("realTime", "行为数据(RealTimeBehaviorDataBean) 最大加速度 解析类型不匹配");
            }

            try {
                radialAcceleration = Integer.parseInt(elements[1]);
            } catch (NumberFormatException e) {
                LogUtils.e("realTime", "行为数据(RealTimeBehaviorDataBean) 最大向心加速度 解析类型不匹配");
            }
        }
    }
}
