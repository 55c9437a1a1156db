package com.zalvodex.mobile.amap.activity;

import com.amap.api.navi.model.NaviLatLng;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.helper.NaviStateListener;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

/**
 * Navigation without a start point: the located start is taken and the route calculated; with no
 * fix the planning ends with a toast.
 */
class NaviStateCallback implements NaviStateListener {
    private final AmapNaviCustomActivity activity;

    NaviStateCallback(AmapNaviCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartLocated(NaviLatLng start) {
        activity.startLatLng = start;
        if (activity.naviParams != null) activity.naviParams.setmStartNaviLatLng(start);
        activity.calculateRouteNow();
    }

    @Override
    public void onLocateFailed() {
        activity.isLocked = false;
        ProgressDialogUtils.dismissProgress();
        ToastUtils.showToast(R.string.push_rote_fail);
    }
}
