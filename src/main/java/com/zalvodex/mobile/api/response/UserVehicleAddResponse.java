/*
 * Response carrying the id of an added vehicle as a string, in a public field the getter and
 * setter also use.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

import java.io.Serializable;

/**
 * 车辆添加成功之后返回
 *
 */
public class UserVehicleAddResponse extends ApiResponseBean implements Serializable {
    public String vehicleid;

    public String getVehicleid() {
        return vehicleid;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }
}
