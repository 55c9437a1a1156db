/*
 * Public-field holder for a driver profile: zjid, photo, nickname, authentication value, vehicles,
 * score, trip count and evaluations.
 */
package com.zalvodex.mobile.carpool.entity;

import java.util.List;

public class DriverInfo {
    public String zjid;
    public String headphoto;
    public String nickname;
    public int authentication;
    public List<VehicleInfo> vehicles;
    public double score;
    public int tripnum;
    public List<Evaluate> evaluatelist;
}
