/*
 * Presents drive routes for a NaviRouteView. start resets the screen and asks NaviController to
 * calculate, and the callback registered in the constructor draws the answer. selectRoute records
 * the route the user picks, and startNavi hands the params to drive navigation. The controller is
 * shared, so destroy must remove the callback, or later calculations keep reaching a finished
 * screen.
 */
package com.zalvodex.mobile.amap.presenter;

import android.text.SpannableString;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.controller.NaviCallback;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.navi.NaviLauncher;
import com.zalvodex.mobile.utils.NumberFormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The route choice: calculates the drive routes from the params' start to their end, lists and
 * draws them, keeps the chosen one and starts navigation on it.
 */
public class NaviRoutePresenter {
    private final NaviRouteView view;
    private final NaviController controller;
    private final NaviCallback callback;
    /**
     * Stays -1 until a route is chosen; startNavi does nothing while it is negative.
     */
    private int selectedPathId = -1;

    public NaviRoutePresenter(NaviRouteView view) {
        this.view = view;
        this.controller = NaviController.getInstance(view.getActivity());
        this.callback = new NaviCallback() {
            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
                showRoutes();
            }

            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult result) {
                showFailure(result.getErrorDescription());
            }
        };
        controller.addNaviCallback(callback);
    }

    /** Calculates the routes; the answer comes through the navigation callback. */
    public void start() {
        NaviParams params = view.getNaviParams();
        view.hideEmptyView();
        view.hideBottomPanel();
        view.disableStartButton();
        view.showLoadingIcon();
        view.startLoading();
        // Missing params, or a request the controller refuses, fail at once; otherwise the result
        // comes later through the callback.
        if (params == null || !controller.calculateDriveRoute(params.getmStartNaviLatLng(),
                params.getmEndNaviLatLng(), controller.getStrategy(true))) {
            showFailure(view.getActivity().getString(R.string.push_rote_fail));
        }
    }

    public void retry() {
        start();
    }

    private void showFailure(String message) {
        view.endLoading();
        view.hideLoadingIcon();
        view.showEmptyView();
        view.showToast(message);
    }

    private void showRoutes() {
        view.endLoading();
        view.hideLoadingIcon();
        HashMap<Integer, AMapNaviPath> paths = controller.getNaviPaths();
        if (paths == null || paths.isEmpty()) {
            showFailure(view.getActivity().getString(R.string.push_rote_fail));
            return;
        }
        // Old list entries and overlays are cleared first, so a retry does not stack a second set
        // on the map.
        view.clearPaths();
        view.clearRouteOverlays();
        // Each path is added and drawn under its map key, the same id selectRoute later looks up.
        for (Map.Entry<Integer, AMapNaviPath> entry : paths.entrySet()) {
            view.addPath(entry.getKey(), entry.getValue());
            view.drawRoute(entry.getKey(), entry.getValue());
        }
        view.showPaths();
        view.showBottomPanel();
        view.selectFirstRoute();
    }

    /** Keeps the chosen route and shows its time, length, lights and tolls. */
    public void selectRoute(int pathId) {
        selectedPathId = pathId;
        controller.selectRouteId(pathId);
        HashMap<Integer, AMapNaviPath> paths = controller.getNaviPaths();
        // An id the controller no longer holds leaves the info panel as it was, but the start
        // button is still enabled below.
        AMapNaviPath path = paths == null ? null : paths.get(pathId);
        if (path != null) {
            view.showInfoView();
            view.resizeInfoPanel();
            // Length arrives in metres and is divided by 1000 for the kilometre unit: 12345 m
            // gives 12.345, which goes to formatNumber with 1.
            view.setInfoTitle(new SpannableString(NumberFormatUtils.formatTime(path.getAllTime()) + " "
                    + NumberFormatUtils.formatNumber(path.getAllLength() / 1000.0, 1) + "公里"));
            view.setInfoContent(new SpannableString("红绿灯" + path.getTrafficLightCount() + "个 过路费"
                    + path.getTollCost() + "元"));
            view.setRouteState(path.getTrafficStatuses());
        }
        view.enableStartButton();
    }

    /** Starts drive navigation on the chosen route and closes the route choice. */
    public void startNavi() {
        NaviParams params = view.getNaviParams();
        if (params == null || selectedPathId < 0) return;
        // Flags the params as having a chosen route before drive navigation opens; the route
        // screen then finishes.
        params.setRoute(true);
        NaviLauncher.getInstance(view.getActivity()).startDriveNavi(params);
        view.getActivity().finish();
    }

    /** Turns the traffic layer on or off and shows its state on the button. */
    public void switchTraffic() {
        // toggleTraffic returns the new state, and the icon follows it.
        view.setSettingsIcon(view.toggleTraffic() ? R.drawable.has_traffic_light : R.drawable.no_traffic_light);
    }

    public void destroy() {
        controller.removeNaviCallback(callback);
    }
}
