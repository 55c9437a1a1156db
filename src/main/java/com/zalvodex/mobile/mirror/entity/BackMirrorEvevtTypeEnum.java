/*
 * Maps the numeric event category ids to constants with a display name, and getType turns an id
 * back into its constant.
 */
package com.zalvodex.mobile.mirror.entity;

/**
 * 事件分类：1表示行车监控，2表示停车监控，3表示手势拍摄，4表示停车位置，6SOS,7碰撞报警,8熄火后震动报警
 */

public enum  BackMirrorEvevtTypeEnum {

    CAR_DRIVEING(1,"行车监控"),//1表示行车监控，
    CAR_STOP(2,"停车监控"),//2表示停车监控
    HAND(3,"手势拍摄"),//3表示手势拍摄
    STOP_POSITION(4,"停车位置"),//4表示停车位置
    SOS(6,"SOS"),//SOS
    CRASH_ALARM(7,"碰撞报警"),//7碰撞报警
    FIRE_ALARM(8,"熄火后震动报警");//8熄火后震动报警

    public int value;
    public String name;

    BackMirrorEvevtTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Ids without a constant, such as 0 or 5, fall back to CAR_DRIVEING instead of null, so a
     * caller cannot tell an unknown id from 1.
     */
    public static BackMirrorEvevtTypeEnum getType(int value) {
        switch (value) {
            case 1:
                return CAR_DRIVEING;
            case 2:
                return CAR_STOP;
            case 3:
                return HAND;
            case 4:
                return STOP_POSITION;
            case 6:
                return SOS;
            case 7:
                return CRASH_ALARM;
            case 8:
                return FIRE_ALARM;
            default:
                return CAR_DRIVEING;

        }

    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
