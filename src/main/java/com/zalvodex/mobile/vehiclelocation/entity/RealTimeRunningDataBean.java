/*
 * Splits one running-data record on '|' into up to six segments: location, engine, environment,
 * behaviour, extension and vehicle state. Each segment goes to its own bean's parser, and a bean
 * that is not built stays null. Null or empty input leaves all six null.
 */
package com.zalvodex.mobile.vehiclelocation.entity;

import android.text.TextUtils;

/**
 * 运行数据
 */
public class RealTimeRunningDataBean {

    public RealTimeLocationBean locationBean;
    public RealTimeEngineDataBean engineDataBean;
    public RealTimeEnvironmentalDataBean environmentalDataBean;
    public RealTimeBehaviorDataBean behaviorDataBean;
    public RealTimeExtendDataBean extendDataBean;
    public RealTimeVehicleStateDataBean stateDataBean;

    public RealTimeRunningDataBean(String info) {
        if (!TextUtils.isEmpty(info)) {
            // String.split takes a regex, so the pipe has to be escaped to mean a literal '|'.
            String[] elements = info.split("\\|");

            // A record with no '|' gives one element, so this test fails and locationBean stays
            // null.
            if (elements.length > 1) {
                locationBean = new RealTimeLocationBean (elements[0]);
            }
            if (elements.length > 2) {
                engineDataBean = new RealTimeEngineDataBean (elements[1]);
            }
            if (elements.length > 3) {
                environmentalDataBean = new RealTimeEnvironmentalDataBean (elements[2]);
            }
            if (elements.length > 4) {
                behaviorDataBean = new RealTimeBehaviorDataBean (elements[3]);
            }
            if (elements.length > 5) {
                extendDataBean = new RealTimeExtendDataBean (elements[4]);
            }
            // With exactly six segments the state bean is built, but the extension bean is not,
            // because its test needs more than five.
            if (elements.length >= 6) {
                stateDataBean = new RealTimeVehicleStateDataBean(elements[5]);
            }
        }
    }
}
