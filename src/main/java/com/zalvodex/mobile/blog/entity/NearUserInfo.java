/*
 * Wraps a BlogUserInfo with a distance string and an optional vehicle list for one nearby user.
 * The distance stays text, so sorting or comparing by it requires parsing first.
 */
package com.zalvodex.mobile.blog.entity;

import java.util.List;

/**
* 附近的人的用户信息
*/
public class NearUserInfo {
    /**
     *  user:               用户信息（类型：BlogUserInfo）
     */
    private BlogUserInfo user;
    /**
     *  distance:           距离（KM）
     */
    private String distance;
    /**
     * vehicles:            车辆信息（类型：NearUserVehicle）
     */
    private List<NearUserVehicle> vehicles;

    /**
     * Sets only user and distance, so vehicles stays null until setVehicles is called and readers
     * must handle that null.
     */
    public NearUserInfo(BlogUserInfo user, String distance) {
        this.user = user;
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public BlogUserInfo getUser() {
        return user;
    }

    public void setUser(BlogUserInfo user) {
        this.user = user;
    }

    public List<NearUserVehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<NearUserVehicle> vehicles) {
        this.vehicles = vehicles;
    }
}
