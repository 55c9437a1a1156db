// Stand-in for the map SDK's native route engine (part of the AMapNavi stand-in): a path computed plainly from start to end.
package com.amap.api.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class PlainRoute {
    private PlainRoute() {
    }

    /** The straight line from start to end, its length in metres and its time at the given speed (m/s). */
    public static AMapNaviPath between(NaviLatLng start, NaviLatLng end, double metresPerSecond, int pathId) {
        AMapNaviPath path = new AMapNaviPath();
        LatLng a = new LatLng(start.getLatitude(), start.getLongitude());
        LatLng b = new LatLng(end.getLatitude(), end.getLongitude());
        int length = Math.round(AMapUtils.calculateLineDistance(a, b));
        path.setPathid(pathId);
        path.setStartPoint(start);
        path.setEndPoint(end);
        path.setList(new ArrayList<>(Arrays.asList(start, end)));
        path.setCenter(new NaviLatLng((start.getLatitude() + end.getLatitude()) / 2, (start.getLongitude() + end.getLongitude()) / 2));
        path.setBounds(LatLngBounds.builder().include(a).include(b).build());
        path.setAllLength(length);
        path.setAllTime((int) Math.round(length / metresPerSecond));
        AMapTrafficStatus status = new AMapTrafficStatus();
        status.setLength(length);
        path.setTrafficStatus(new ArrayList<>(Collections.singletonList(status)));
        path.setSteps(new ArrayList<AMapNaviStep>());
        path.setStepsCount(0);
        path.setWayPoint(new ArrayList<NaviLatLng>());
        path.setLightList(new ArrayList<NaviLatLng>());
        path.setLimitInfos(new ArrayList<AMapNaviLimitInfo>());
        path.setForbiddenInfos(new ArrayList<AMapNaviForbiddenInfo>());
        path.setTrafficIncidentInfo(new ArrayList<AMapTrafficIncidentInfo>());
        path.setCameras(new ArrayList<AMapNaviCameraInfo>());
        return path;
    }
}
