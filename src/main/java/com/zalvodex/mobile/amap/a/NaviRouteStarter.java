/*
 * Listens for one route calculation on the shared NaviController. start stores the params and
 * registers this listener. Either result unregisters it and dismisses the progress dialog. On
 * success it also marks the session as navigating and starts GPS navigation.
 */
package com.zalvodex.mobile.amap.a;

import android.content.Context;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.controller.NaviCallback;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.entity.AmapNaviStateType;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

/**
 * Starts navigation once the route planned for the params is calculated; a failed calculation
 * ends the planning with a toast. It waits for one calculation only.
 */
public class NaviRouteStarter extends NaviCallback {
    private final Context context;
    private NaviParams params;

    private NaviRouteStarter(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new starter; none is shared.
     */
    public static NaviRouteStarter getInstance(Context context) {
        return new NaviRouteStarter(context);
    }

    public void start(NaviParams params) {
        // start does not calculate a route itself; it only listens for the next calculation
        // result.
        this.params = params;
        NaviController.getInstance(context).addNaviCallback(this);
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        NaviController controller = NaviController.getInstance(context);
        // Unregistering first means later calculations cannot start navigation again through this
        // starter.
        controller.removeNaviCallback(this);
        ProgressDialogUtils.dismissProgress();
        controller.setNaviState(AmapNaviStateType.NAVI_DOING);
        // Params are optional; with none, navigation still starts.
        if (params != null) params.setRoute(false);
        controller.startNavi();
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        NaviController.getInstance(context).removeNaviCallback(this);
        ProgressDialogUtils.dismissProgress();
        ToastUtils.showToast(R.string.push_rote_fail);
    }
}
