/*
 * Public-field pair of a Journey and an int applynum, with no logic.
 */
package com.zalvodex.mobile.carpool.entity;

public class DriverJourney {
    // 司机行程信息
    public Journey journey;
    public int applynum;
}
