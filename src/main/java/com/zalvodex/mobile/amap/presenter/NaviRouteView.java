/*
 * Lets NaviRoutePresenter drive the route choice screen without knowing its widgets. It covers the
 * loading, empty and panel states, the route list and map overlays, and the chosen route's
 * details.
 */
package com.zalvodex.mobile.amap.presenter;

import android.app.Activity;
import android.text.SpannableString;

import androidx.annotation.DrawableRes;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.zalvodex.mobile.amap.entity.NaviParams;

import java.util.List;

/**
 * The route choice screen as NaviRoutePresenter drives it.
 */
public interface NaviRouteView {
    Activity getActivity();

    /**
     * May return null; the presenter then reports a failure or ignores the start.
     */
    NaviParams getNaviParams();

    void showToast(String message);

    void drawRoute(int pathId, AMapNaviPath path);

    void clearRouteOverlays();

    void startLoading();

    void endLoading();

    void showLoadingIcon();

    void hideLoadingIcon();

    void showEmptyView();

    void hideEmptyView();

    void showBottomPanel();

    void hideBottomPanel();

    void clearPaths();

    void addPath(int pathId, AMapNaviPath path);

    void showPaths();

    void selectFirstRoute();

    /**
     * Returns whether traffic is shown after the switch; the presenter picks the button icon from
     * it.
     */
    boolean toggleTraffic();

    void setSettingsIcon(@DrawableRes int icon);

    void showInfoView();

    void setInfoTitle(SpannableString title);

    void setInfoContent(SpannableString content);

    void resizeInfoPanel();

    void enableStartButton();

    void disableStartButton();

    void setRouteState(List<AMapTrafficStatus> status);
}
