/*
 * Shows the planned routes to a destination on the map, lets the user compare and pick one, and
 * hands off to navigation. The activity is the NaviRouteView for NaviRoutePresenter: the presenter
 * pushes paths, overlays, loading, empty and info states back through the interface methods, and
 * button clicks go to the presenter. Route planning waits for the map to load and for a first
 * location fix, and every fix rewrites the start point in the NaviParams taken from the launching
 * intent. Overlays and paths sit in two SparseArrays keyed by path id, and the list click handler
 * reads both.
 */
package com.zalvodex.mobile.amap.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.adapter.NaviRouteAdapter;
import com.zalvodex.mobile.amap.presenter.NaviRoutePresenter;
import com.zalvodex.mobile.amap.presenter.NaviRouteView;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.view.NaviStreamerView;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import java.util.List;

/**
 * 路径规划导航
 */
public class NaviRouteActivity extends BaseAmapActivity implements View.OnClickListener, NaviRouteView {
    public static final String TAG = NaviRoutePresenter.class.getSimpleName();
    private NaviParams naviParams;
    private ImageButton backButton, startButton, settingsButton;
    private ImageView loadingIcon;

    private ObjectAnimator loadingAnimator;

    private ViewStub loadingStub;
    private Button navigateButton;

    private ViewStub infoStub;

    private NaviRouteAdapter routeAdapter;

    RecyclerView routeList;
    private LinearLayout bottomPanel;
    private RelativeLayout infoPanel;
    private View emptyView, infoView;
    private TextView infoTitle, infoContent;
    private Button detailButton;

    NaviStreamerView streamerView;

    /**
     * Created in onCreate with this activity as its view, and destroyed in onDestroy.
     */
    NaviRoutePresenter presenter;

    // set once the map has loaded: the routes are planned once it has and the position is known
    boolean mapLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setupPage(R.layout.activity_naviroute, savedInstanceState);
        aMap.showBuildings(false);
        uiSettings.setCompassEnabled(false);

        backButton = findViewById(R.id.ib_back);
        infoPanel = findViewById(R.id.pnl_info);
        infoStub = findViewById(R.id.vs_infoView);
        loadingStub = findViewById(R.id.vs_loadingView);
        loadingIcon = findViewById(R.id.iv_loading);
        // 路径列表
        routeList = findViewById(R.id.rv_list);
        navigateButton = findViewById(R.id.btn_navigate);
        startButton = (ImageButton) findViewById(R.id.ib_start);
        settingsButton = (ImageButton) findViewById(R.id.ib_type);
        bottomPanel = findViewById(R.id.pnl_bottombar);
        streamerView = findViewById(R.id.sv_streamer);

        backButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        Intent intent = getIntent();
        // Must be present under the key naviParams: onLocationChanged writes the start point into
        // this object without a null check.
        naviParams = intent.getParcelableExtra("naviParams");

        presenter = new NaviRoutePresenter(this);

        // Route work waits until the map has finished loading and the position is known.
        aMap.setOnMapLoadedListener(new RouteMapLoadedListener(this));
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Read before the superclass call updates this.location, so located is false only until a
        // first fix has been stored; this is how the block below tells the first fix from later
        // ones.
        boolean located = this.location != null;
        super.onLocationChanged(location);
        // Every location fix overwrites the start point in naviParams, so route planning starts
        // from the latest known position; the first one plans the routes if the map has loaded.
        if (this.location != null) {
            naviParams.setmStartNaviLatLng(new NaviLatLng(this.location.getLatitude(), this.location.getLongitude()));
            // If the first fix comes before the map has loaded, this call is skipped, and later
            // fixes never reach it because located is then true.
            if (!located && mapLoaded) presenter.start();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public NaviParams getNaviParams() {
        return naviParams;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * Route overlays keyed by path id; drawRoute adds one per path, and clearRouteOverlays takes
     * each off the map and empties the array.
     */
    SparseArray<RouteOverLay> routeOverlays = new SparseArray<RouteOverLay>();

    @Override
    public void drawRoute(int pathId, AMapNaviPath path) {
        LogUtils.log("NaviRouteActivity", "drawRoutes start...");
        // 在地图上绘制驾车路线
        RouteOverLay routeOverLay = new RouteOverLay(aMap, path, this);
        routeOverLay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.navi_startlocation));
        routeOverLay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.navi_endlocation));
        // Each new overlay moves the camera to fit its own route with 30 dp of padding, so after
        // several draws the view frames the last route drawn.
        routeOverLay.zoomToSpan(ScreenUtils2.dp2px(30.0F));
        routeOverLay.addToMap();
        // Putting an id that is already present replaces the entry here but does not remove the
        // earlier overlay from the map.
        routeOverlays.put(pathId, routeOverLay);
        LogUtils.log("NaviRouteActivity", "drawRoutes end...");
    }

    @Override
    public void clearRouteOverlays() {
        for (int i = 0; i < routeOverlays.size(); i++) {
            routeOverlays.valueAt(i).removeFromMap();
        }
        routeOverlays.clear();
    }

    @Override
    public void startLoading() {
        // A new animator is built on each call: one full turn every 500 ms at constant speed,
        // repeating until endLoading cancels it.
        loadingAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0, 360);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setDuration(500);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.start();
    }

    @Override
    public void endLoading() {
        if (loadingAnimator != null) loadingAnimator.cancel();
    }

    @Override
    public void showLoadingIcon() {
        if (loadingIcon != null) loadingIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingIcon() {
        if (loadingIcon != null) loadingIcon.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        if (emptyView == null) {
            // The stub is inflated only on the first call, and the retry button inside it is wired
            // then; later calls just make the inflated view visible again.
            emptyView = loadingStub.inflate();
            emptyView.findViewById(R.id.btn_retry).setOnClickListener(this);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBottomPanel() {
        if (bottomPanel != null) {
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBottomPanel() {
        if (bottomPanel != null) {
            bottomPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Paths keyed by the same ids as routeOverlays; clearPaths and addPath fill it, and showPaths
     * builds the list from it.
     */
    SparseArray<AMapNaviPath> routePaths = new SparseArray<AMapNaviPath>();

    @Override
    public void clearPaths() {
        routePaths.clear();
    }

    @Override
    public void addPath(int pathId, AMapNaviPath path) {
        routePaths.put(pathId, path);
    }

    @Override
    public void showPaths() {
        LogUtils.log("NaviRouteActivity", "showPath start...");
        // An empty set of paths leaves the list and its adapter untouched.
        if (routePaths != null && routePaths.size() > 0) {
            routeAdapter = new NaviRouteAdapter(NaviRouteActivity.this, routePaths);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int width = metrics.widthPixels;
            routeAdapter.setSelectedPosition(width);
            routeAdapter.setOnClickListener(new NaviRouteAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    // A list position becomes a path id through routeOverlays.keyAt, so the list
                    // and the overlay array must hold the same ids in the same order; SparseArray
                    // keeps keys sorted, so with ids 12 and 13 a tap at position 1 selects path
                    // 13.
                    int pathId = routeOverlays.keyAt(position);
                    // Clears the selected state only on the list's current child views, skipping
                    // the tapped one.
                    for (int i = 0; i < routeList.getChildCount(); i++) {
                        if (i == position) continue;
                        routeList.getChildAt(i).setSelected(false);
                    }
                    // Every other route is set to half opacity and the chosen one to full; the
                    // camera then zooms to the chosen route, the traffic strip shows its statuses,
                    // and the presenter is told which id was picked.
                    for (int i = 0; i < routeOverlays.size(); i++) {
                        int id = routeOverlays.keyAt(i);
                        if (id != pathId) {
                            routeOverlays.get(id).setTransparency(0.5f);
                        }
                    }
                    routeOverlays.get(pathId).zoomToSpan(ScreenUtils2.dp2px(30.0F));
                    routeOverlays.get(pathId).setTransparency(1f);
                    streamerView.setRouteState(routePaths.get(pathId).getTrafficStatuses());
                    presenter.selectRoute(pathId);
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(NaviRouteActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            routeList.setLayoutManager(manager);
            routeList.setAdapter(routeAdapter);
        }
        LogUtils.log("NaviRouteActivity", "showPath end...");
    }

    @Override
    public void selectFirstRoute() {
        // Taps the first laid-out item in code, which runs the same click handling as a user
        // selection; nothing happens while there are no overlays or the list has no children yet.
        if (routeOverlays.size() > 0 && routeList.getChildCount() > 0)
            routeList.getChildAt(0).performClick();
    }

    @Override
    public boolean toggleTraffic() {
        // Flips the traffic layer and returns the new state, e.g. true when traffic was off before
        // the call.
        boolean enable = !aMap.isTrafficEnabled();
        aMap.setTrafficEnabled(enable);
        return enable;
    }

    @Override
    public void setSettingsIcon(@DrawableRes int icon) {
        settingsButton.setBackgroundResource(icon);
    }

    @Override
    public void showInfoView() {
        if (infoView == null) {
            // The title, content and detail button exist only after this first inflation, which is
            // why setInfoTitle and setInfoContent check for null.
            infoView = infoStub.inflate();
            infoTitle = infoView.findViewById(R.id.tv_title);
            infoContent = (TextView) infoView.findViewById(R.id.tv_content);
            detailButton = infoView.findViewById(R.id.btn_detail);
            detailButton.setOnClickListener(this);
        } else {
            infoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setInfoTitle(SpannableString title) {
        if (infoTitle != null) infoTitle.setText(title);
    }

    @Override
    public void setInfoContent(SpannableString content) {
        if (infoContent != null) infoContent.setText(content);
    }

    @Override
    public void resizeInfoPanel() {
        if (infoPanel != null) {
            // Gives the panel a fixed 60 dp height across the full width and 16 dp padding on both
            // sides.
            infoPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dp2px(60.0F)));
            infoPanel.setPadding(ScreenUtils2.dp2px(16.0F), 0, ScreenUtils2.dp2px(16.0F), 0);
        }
    }

    @Override
    public void enableStartButton() {
        if (startButton != null) startButton.setEnabled(true);
    }

    @Override
    public void disableStartButton() {
        if (startButton != null) startButton.setEnabled(false);
    }

    @Override
    public void setRouteState(List<AMapTrafficStatus> status) {
        if (streamerView != null)
            streamerView.setRouteState(status);
    }

    @Override
    public void onClick(View v) {
        // The superclass sees the click first; btn_navigate and btn_detail both start navigation
        // through the presenter.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btn_retry:
                presenter.retry();
                break;
            case R.id.btn_navigate:
                presenter.startNavi();
                break;
            case R.id.ib_type:
                presenter.switchTraffic();
                break;
            case R.id.btn_detail:
                presenter.startNavi();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void setupLocationListener() {
        aMap.setMyLocationStyle(locationStyle.myLocationType(1));
        aMap.setMyLocationEnabled(true);
        if (locationChangeListener == null)
            locationChangeListener = new MyLocationListener(NaviRouteActivity.this);
        aMap.setOnMyLocationChangeListener(locationChangeListener);
    }
}
