// Stand-in for the map SDK's AMapNavi: its navigation engine is native code; this one plans a straight route from start to end and reports to the listeners as the engine does.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.PlainRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps one route at a time. Each calculation clears the earlier paths and builds one straight
 * path under a fixed id. It reports on the main thread to a copy of the listener list, so a
 * listener may be removed while it is being told.
 */
public class AMapNavi {
    private static AMapNavi instance;
    /** first path id of a calculation, as the engine numbers them */
    private static final int FIRST_PATH_ID = 12;
    private static final double DRIVE_SPEED = 40 / 3.6, WALK_SPEED = 5 / 3.6;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private AMapNaviPath path;
    private int naviType = NaviType.NONE;
    private int engineType;
    private boolean innerVoice = true;

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    /** Bit flags of the wishes; several routes are asked for with the multiple-route bit. */
    public int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean prioritiseHighway, boolean multipleRoute) {
        return (congestion ? 1 : 0) | (avoidSpeed ? 2 : 0) | (cost ? 4 : 0) | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) listener.onInitNaviSuccess();
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Way points, the strategy and any start or end after the first are ignored. Even with the
     * multiple-route bit only one route comes back, unlike the SDK, which can offer several.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        engineType = 0;
        return calculate(from == null || from.isEmpty() ? null : from.get(0), to == null || to.isEmpty() ? null : to.get(0), DRIVE_SPEED, 1);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        engineType = 1;
        return calculate(from, to, WALK_SPEED, 2);
    }

    private boolean calculate(NaviLatLng from, NaviLatLng to, double speed, int routeType) {
        if (to == null) return false;
        paths.clear();
        path = null;
        final AMapCalcRouteResult result = new AMapCalcRouteResult();
        result.setCalcRouteType(routeType);
        if (from == null || from.getLatitude() == 0 && from.getLongitude() == 0) {
            // no position yet: the engine answers that the start point is wrong
            result.setErrorCode(6);
            result.setErrorDescription("起点错误");
        } else {
            path = PlainRoute.between(from, to, speed, FIRST_PATH_ID);
            paths.put(FIRST_PATH_ID, path);
            result.setErrorCode(0);
            result.setRouteid(new int[]{FIRST_PATH_ID});
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    if (result.getErrorCode() == 0) l.onCalculateRouteSuccess(result);
                    else l.onCalculateRouteFailure(result);
                }
            }
        });
        return true;
    }

    public boolean selectRouteId(int id) {
        AMapNaviPath chosen = paths.get(id);
        if (chosen == null) return false;
        path = chosen;
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public List<AMapTrafficStatus> getTrafficStatuses(int startPos, int distance) {
        return path == null ? null : path.getTrafficStatuses();
    }

    /**
     * Only onStartNavi is sent. Unlike the SDK, no position or guidance updates follow for either
     * navigation type.
     */
    public boolean startNavi(final int type) {
        if (path == null) return false;
        naviType = type;
        main.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) l.onStartNavi(type);
            }
        });
        return true;
    }

    public void resumeNavi() {
    }

    public void stopNavi() {
        naviType = NaviType.NONE;
    }

    public void startAimlessMode(int mode) {
        naviType = NaviType.CRUISE;
    }

    public void setUseInnerVoice(boolean use) {
        innerVoice = use;
    }

    public boolean getIsUseInnerVoice() {
        return innerVoice;
    }

    public void stopAimlessMode() {
        naviType = NaviType.NONE;
    }

    public int getNaviType() {
        return naviType;
    }

    public int getEngineType() {
        return engineType;
    }
}
