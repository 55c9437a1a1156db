/*
 * Holds one vehicle's plate number and brand id as public strings with accessors; neither value is
 * checked or changed here.
 */
package com.zalvodex.mobile.blog.entity;

/**
 * 附近的人车辆信息
*/
public class NearUserVehicle {
    /**
     * platenumber :  车牌号（已做加星处理）
     * brandid:        品牌主键id
     */
    public String platenumber;
    public String brandid;

    public String getPlatenumber() {
        return platenumber;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }
}
