/*
 * Holds a nearby user, the distance to them as the raw string received, and their vehicles; plain
 * getters and setters, with no parceling.
 */
package net.cyvolin.api.community.entity;

/**
 * 周边的用户
 */
public class NearUser {
    /**
     * 用户
     */
    private UserInfo user;
    /**
     * 该车友的距离，单位：公里百米,精确到个位
     */
    private String distance;
    /**
     * 用户的车辆信息集合。字段包含 vehiclebrandname,vehiclemodelname,vehicleimage
     */
    private VehicleInfo[] vehicles;

    public String getDistance() {
        return distance;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public VehicleInfo[] getVehicles() {
        return vehicles;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setVehicles(VehicleInfo[] vehicles) {
        this.vehicles = vehicles;
    }
}
