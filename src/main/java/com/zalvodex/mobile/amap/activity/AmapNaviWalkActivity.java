/*
 * Reuses the custom navigation screen for walking. Before the base onCreate it hides the settings
 * menu and turns traffic polling off. It plans walk routes, and onResume sets the walk mode on
 * NaviController. initNavi finishes the screen instead, and onDestroy then reopens navigation with
 * the current params.
 */
package com.zalvodex.mobile.amap.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.entity.AmapNaviModeType;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

/**
 * 步行导航页面
 */
public class AmapNaviWalkActivity extends AmapNaviCustomActivity {
    public static AmapNaviWalkActivity instance = null;
    private boolean isNeedClose = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = this;
        isShowSetting = false;
        isNaviing = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * 计算路线
     */
    @Override
    protected void calculateRouteNow() {
        // On failure it unlocks, closes the progress dialog and shows the route-failure toast; on
        // success only the lock is set.
        if (naviController.calculateWalkRoute(startLatLng, endLatLng)) {
            isLocked = true;
        } else {
            isLocked = false;
            ProgressDialogUtils.dismissProgress();
            ToastUtils.showToast(R.string.push_rote_fail);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NaviController.setNaviType(AmapNaviModeType.NAVI_WALK.type);
    }

    @Override
    public void initNavi() {
        // Marks the close so onDestroy can reopen navigation; the base start path never runs here.
        isNeedClose = true;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reopens only when initNavi caused the finish and params exist.
        if (naviParams != null && isNeedClose) {
            NaviController.getInstance(this).openNavi(naviParams);
        }
    }

}
