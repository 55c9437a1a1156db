/*
 * Plain data holder for one move-car record: plate number, end time and mobile number, all held as
 * public strings with no validation.
 */
package com.zalvodex.mobile.vehiclelife.entity;

/**
 * 挪车信息
 */
public class MoveCar {

    /**
     * Stores the three values as given; a null is kept and toString prints it as null.
     */
    public MoveCar(String plateno, String deadline, String mobile) {
        this.plateno = plateno;
        this.deadline = deadline;
        this.mobile = mobile;
    }

    public MoveCar() {
    }

    @Override
    public String toString() {
        return "MoveCar{" +
                "plateno='" + plateno + '\'' +
                ", deadline='" + deadline + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    /**
     * plateno : 车牌号
     * deadline : 结束时间
     * mobile : 移动电话
     */
    public String plateno;
    public String deadline;
    public String mobile;
}
