/*
 * Pairs a trip's start point with its list of points, used when the map is set up for a new trip.
 * The list is stored by reference, not copied.
 */
package com.zalvodex.mobile.vehiclelocation.entity;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 初始化地图时新行程点集合转实体
 */
public class RealTimeMapInitNewTripData {

    public LatLng beginLatLng;//行程起点
    public List<LatLng> latLngList;//行程点集合

    public RealTimeMapInitNewTripData() {
    }

    public RealTimeMapInitNewTripData(LatLng beginLatLng, List<LatLng> latLngList) {
        this.beginLatLng = beginLatLng;
        this.latLngList = latLngList;
    }
}
