/*
 * Shows one vehicle's footprint points as markers on an AMap map. The data is either one calendar
 * month or year passed in the launch intent, or a per-tab range, with a custom range chosen in a
 * bottom date dialog. onCreate reads type, year and month, initView wires the map and the tab
 * listener, and initData chooses which request to send. Every response with points goes through
 * displayFootmarksDelayed, which clears the map, adds markers, fits the camera and shows the point
 * count. The fields selectedMarker, selectedFootmark and footmarks are shared by marker clicks,
 * map clicks, the bottom info panel and the navigation and trip buttons.
 */
package com.zalvodex.mobile.amap.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.TripTrackMapAnalysisActivity;
import com.zalvodex.mobile.api.entity.Footmark;
import com.zalvodex.mobile.api.response.FootmarkResponse;
import com.zalvodex.mobile.tripreport.DateBottomDialog;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.TabRefreshIndicator;

import app.network.ApiResponseListener;
import app.support.GlideHelper;

import api.TripApi;

import location.LocationHelper;

import java.util.Date;

import net.cyvolin.database.entity.SessionVehicleInfoBean;
import net.cyvolin.zalvodex.map.NaviMapJumpPopup;

import app.storage.SessionManager;

import vehicle.CarLogo;

/**
 * The ARouter path lets the router open this screen without the static start helpers; such a
 * launch carries no extras, so it opens in tab mode.
 */
@Route(path = "/old/FootprintMapActivity")
public class FootprintMapActivity extends BaseNewActivity {
    public TextView plateNumberView;
    public TextView locationView;
    public TextView dateView;
    public ImageView carImageView;
    public LinearLayout bottomLayout;
    public AMap aMap;
    public Marker selectedMarker;
    public Footmark selectedFootmark;
    public TextView pointCountView;
    public TabRefreshIndicator tabIndicator;
    /**
     * Tab index i sends tabTypes[i] as the query type to TripApi.getFootmark; index 3 is the tab
     * that opens the date dialog and sends a start and end time.
     */
    public final int[] tabTypes = {1, 2, 3, 4};
    /**
     * Values 1 and 2 are set only by startForMonth and startForYear; any other value, including
     * the default 0, selects tab mode.
     */
    public int type;//0 全部足迹 1 自然月 2 自然年
    public int year;
    public int month;
    /**
     * One slot per tab index, filled only when that tab's response has points and reset to null
     * when it is empty, so an empty tab is requested again on every selection.
     */
    public Footmark[][] footmarkCache = new Footmark[tabTypes.length][];
    public SessionVehicleInfoBean vehicleInfo;
    public DateBottomDialog dateDialog;
    /**
     * The array currently drawn; fitMapBounds reads this field rather than a parameter, so it must
     * be assigned before that call.
     */
    public Footmark[] footmarks;
    public Context context;
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity, and
     * the delayed drawing runnables run there.
     */
    public Handler handler = new Handler();

    /**
     * Sends type 1 with year and month; onCreate reads the same three extra keys.
     */
    public static void startForMonth(Context context, int year, int month) {
        Intent intent = new Intent(context, FootprintMapActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        context.startActivity(intent);
    }

    /**
     * No month extra is sent, so month defaults to 0 and the subtitle shows only the year followed
     * by 年.
     */
    public static void startForYear(Context context, int year) {
        Intent intent = new Intent(context, FootprintMapActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("year", year);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_footprint_layout);
        MobclickAgent.onEvent(this, "6historytravel2zuji");
        // All three extras default to 0, so a launch without extras gives type 0 and the tab mode.
        type = getIntent().getIntExtra("type", 0);
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        // initView must run first because the requests started by initData use bottomLayout and
        // the other views it finds.
        initView();
        initData();
    }

    public final void initData() {
        context = this;
        // With no current vehicle, no request is sent and the map stays empty; only the subtitle
        // is made visible.
        vehicleInfo = SessionManager.getInstance().getCurrentVehicle();
        if (this.vehicleInfo != null) {
            if (type == 1 || type == 2) {
                setToolbarTitle(this.vehicleInfo != null ? this.vehicleInfo.getPlatenumber() + "的足迹" : "" + "的足迹");
                subtitle.setText(year + "年" + (month > 0 ? (month + "月") : ""));
                // Month and year mode uses the natural-period API and hides the tabs in initView,
                // so only this one request fills the map.
                requestMonthFootmarks();
            } else {
                setToolbarTitle("我的足迹");
                subtitle.setText(this.vehicleInfo != null ? this.vehicleInfo.getPlatenumber() : " ");
                // Tab mode starts on the first tab (index 0, query type 1) with no time range.
                requestTabFootmarks(0, tabTypes[0], null, null);
            }
        }
        subtitle.setVisibility(View.VISIBLE);
    }

    public final void initView() {
        tabIndicator = findViewById(R.id.tri_layout);
        plateNumberView = findViewById(R.id.tv_vehicle_num);
        locationView = findViewById(R.id.tv_vehicle_location);
        carImageView = findViewById(R.id.iv_vehicle);
        dateView = findViewById(R.id.tv_vehicle_date);
        pointCountView = findViewById(R.id.tv_current_point_count);
        bottomLayout = findViewById(R.id.ll_footprint_bottom);
        // The empty listener makes the bottom container clickable, so taps on it are consumed
        // there instead of reaching the views beneath.
        findViewById(R.id.rl_footprint_bottom).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextureSupportMapFragment supportMapFragment = (TextureSupportMapFragment)
                getSupportFragmentManager()
                        .findFragmentById(R.id.map);
        // Every later map call goes through aMap, so the layout must declare a
        // TextureSupportMapFragment with id map.
        aMap = supportMapFragment.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(true);
        tabIndicator.setListener(new TabRefreshIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final int index) {
                // The dialog and its confirm listener are built once. Later selections reset its
                // date to now and show it only if it is not already showing.
                if (index == 3) {
                    Date date = new Date();
                    if (dateDialog == null) {
                        dateDialog = new DateBottomDialog(context,
                                R.style.CustomDialog, date);
                        dateDialog.setOnDialogClickListener(new
                                                                    DateBottomDialog.OnDialogClickListener() {
                                                                        @Override
                                                                        public void onConfirm(final String
                                                                                                      startDate,
                                                                                              final String
                                                                                                      endDate) {
                                                                            // Both dialog strings get ":00" appended before
                                                                            // TimeUtils formats them with type 9, and the title
                                                                            // shows them joined by 至.
                                                                            setToolbarTitle(TimeUtils.formatDateByType
                                                                                    (startDate
                                                                                                    + ":00",
                                                                                            9)
                                                                                    +
                                                                                    "至" + TimeUtils
                                                                                    .formatDateByType
                                                                                            (endDate + ":00", 9));
                                                                            // The listener is created only inside the index 3
                                                                            // branch, so index is always 3 here; each confirm
                                                                            // sends a new request, because that branch never
                                                                            // reads the cache.
                                                                            requestTabFootmarks(index, tabTypes[index],
                                                                                    startDate, endDate);
                                                                        }
                                                                    });
                        dateDialog.show();
                    } else if (!dateDialog.isShowing()) {
                        dateDialog.setDate(date);
                        dateDialog.show();
                    }
                } else {
                    setToolbarTitle("我的足迹");
                    // Other tabs redraw from the cache when it holds points, and otherwise request
                    // without a time range.
                    if (footmarkCache[index] == null || footmarkCache[index].length <= 0) {
                        requestTabFootmarks(index, tabTypes[index], null, null);
                    } else {
                        displayFootmarksDelayed(footmarkCache[index]);
                    }
                }
            }
        });
        pointCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count label hides it until the next display makes it visible again.
                pointCountView.setVisibility(View
                        .GONE);
            }
        });
        // Month and year mode has a fixed range, so the tabs are hidden.
        if (type == 1 || type == 2) {
            tabIndicator.setVisibility(View.GONE);
        } else {
            tabIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gets the current location once, then opens NaviMapJumpPopup from there to the selected
     * marker. Its last argument is 1 here and 0 in drivingNav, which is the only difference. A
     * null location or a non-zero error code does nothing.
     */
    public void walkNav(View view) {
        new LocationHelper(context, location -> {
            if (location != null && location.getErrorCode() == 0) {
                LatLng targetLocation = selectedMarker.getOptions().getPosition();
                new NaviMapJumpPopup(context, location.getLatitude(), location.getLongitude(), targetLocation.latitude, targetLocation.longitude, "足迹点", 1).showPopupWindow();
            }
        }).start();
    }

    public void drivingNav(View view) {
        new LocationHelper(context, location -> {
            if (location != null && location.getErrorCode() == 0) {
                LatLng targetLocation = selectedMarker.getOptions().getPosition();
                new NaviMapJumpPopup(context, location.getLatitude(), location.getLongitude(), targetLocation.latitude, targetLocation.longitude, "足迹点", 0).showPopupWindow();
            }
        }).start();
    }

    public void viewTrip(View view) {
        SessionVehicleInfoBean bean = SessionManager.getInstance().getCurrentVehicle();
        if (bean != null) {
            // Opens the trip analysis for the trip id of the selected footmark under the current
            // vehicle's id.
            TripTrackMapAnalysisActivity.start(view.getContext(), bean.getVehicleid(), selectedFootmark.getRtripid());
        }
    }


    /**
     * 按标签页类型查询，自定义时段时带起止时间
     */
    public final void requestTabFootmarks(final int index, int type, final String startTime, final String endTime) {
        // The panel belongs to the old selection, which the next display clears, so it is hidden
        // before the request.
        if (bottomLayout.isShown()) {
            bottomLayout.setVisibility(View.GONE);
        }
        if (NetworkUtils.isNetworkConnected()) {
            ProgressDialogUtils.showProgress(context);
            // The listener carries index and range, so a refresh repeats the same request and the
            // result lands in that tab's cache slot.
            TripApi.getFootmark(type, vehicleInfo.getVehicleid(), startTime, endTime, new InternalResponseListener(index, startTime, endTime), this);
        } else {
            ToastUtils.showToast(R.string.no_internet);
        }
    }

    /**
     * 以自然月或自然年查询
     */
    public final void requestMonthFootmarks() {
        if (bottomLayout.isShown()) {
            bottomLayout.setVisibility(View.GONE);
        }
        if (NetworkUtils.isNetworkConnected()) {
            ProgressDialogUtils.showProgress(context);
            // Type is 1 or 2 here; for a year query month is 0.
            TripApi.getNaturalFootmark(type, vehicleInfo.getVehicleid(), year, month, new ApiResponseListener<FootmarkResponse>(this) {
                @Override
                public void onRefresh(int errorCode) {
                    // A refresh re-sends the same month or year request with the current field
                    // values.
                    requestMonthFootmarks();
                }

                @Override
                public void onDataReceived(int requestCode, FootmarkResponse response) {
                    // The field is assigned before display. An empty response hides the count and
                    // shows a toast, but does not clear the map, so earlier markers stay.
                    footmarks = response.footmarks;
                    if (footmarks != null && footmarks.length > 0) {
                        displayFootmarksDelayed(footmarks);
                    } else {
                        pointCountView.setVisibility(View
                                .GONE);
                        ToastUtils.showToast("该时段内没有足迹哦");
                    }
                }
            }, this);
        } else {
            ToastUtils.showToast(R.string.no_internet);
        }
    }


    /**
     * Adds one marker per footmark at its lat and lon with the unchecked icon, and attaches the
     * footmark as the marker object so click handlers can read it. The first footmark becomes the
     * selection, is drawn checked and is raised to the top.
     */
    public final void addMarkers(Footmark[] footmarks) {
        int len = footmarks.length;
        for (int i = 0; i < len; i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            Footmark footmark = footmarks[i];
            markerOptions.position(new LatLng(footmark.getLat(), footmark.getLon()));
            markerOptions.snippet(footmark.getLat() + "," + footmark.getLon());
            markerOptions.draggable(false);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource
                    (getResources(), R.mipmap.ic_foodprint_n)));
            markerOptions.setFlat(true);

            final Marker marker = aMap.addMarker(markerOptions);
            footmark.setChecked(false);
            marker.setObject(footmark);
            // AMap keeps a single marker click listener, so each iteration replaces the previous
            // one. Every instance behaves the same and acts on whichever marker was clicked.
            AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Clicking a different marker unchecks and redraws the old one. Clicking the
                    // selected marker again flips its flag, so a second tap unchecks it and hides
                    // the panel.
                    if (selectedMarker != null &&
                            !selectedMarker.equals(marker)) {
                        ((Footmark) selectedMarker.getObject()).setChecked(false);
                        showMarkerInfo(selectedMarker);
                    }
                    selectedMarker = marker;
                    selectedFootmark = ((Footmark) selectedMarker.getObject());
                    selectedFootmark.setChecked(!selectedFootmark.isChecked());
                    showMarkerInfo(selectedMarker);
                    // Returning true marks the click as consumed, so AMap does not run its default
                    // marker click handling.
                    return true;
                }
            };
            aMap.setOnMarkerClickListener(onMarkerClickListener);
            if (i == 0) {
                selectedMarker = marker;
                selectedFootmark = (Footmark) marker.getObject();
                selectedFootmark.setChecked(true);
                showMarkerInfo(selectedMarker);
                selectedMarker.setToTop();
            }
        }

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // selectedMarker was set by the first loop iteration; callers pass only non-empty
                // arrays.
                Footmark footmark = (Footmark) selectedMarker.getObject();
                if (footmark.isChecked()) {
                    footmark.setChecked(false);
                    showMarkerInfo(selectedMarker);
                }
                // A map tap always leaves the panel hidden, even when nothing was checked.
                if (bottomLayout.isShown()) {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The footmark's checked flag is the only selection state read here: it picks the pressed or
     * normal icon and whether the panel shows. Callers must set the flag before calling.
     */
    public final void showMarkerInfo(Marker marker) {
        Footmark footmark = (Footmark) marker.getObject();
        boolean checked = footmark.isChecked();
        marker.setObject(footmark);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                checked ? R.mipmap.ic_foodprint_p : R.mipmap.ic_foodprint_n)));
        bottomLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (checked) {
            plateNumberView.setText(footmark.getPlatenumber());
            locationView.setText(footmark.getDescription());
            dateView.setText("定位时间:" + footmark.getLocationtime());
            // The car image comes from the current vehicle's brand id, not from the footmark, with
            // the empty-car drawable as both placeholder and error image.
            GlideHelper.with(this).load(CarLogo.getLogoUrlByCode(vehicleInfo.getBrandid()))
                    .placeholder(R.drawable.res_pic_car_empty)
                    .error(R.drawable.res_pic_car_empty).dontTransform().into
                    (carImageView);
        }
    }

    /**
     * Builds bounds from every point in the footmarks field.
     */
    public final void fitMapBounds(LatLngBounds.Builder builder) {
        for (int i = 0; i < footmarks.length; i++) {
            Footmark mark = footmarks[i];
            LatLng markerLocation = new LatLng(mark.getLat(),
                    mark.getLon());
            builder.include(markerLocation);
        }
        final LatLngBounds bounds = builder.build();
        // When northeast equals southwest, all points share one spot, for example a single
        // footmark, so the camera only pans there and keeps its zoom.
        if (bounds.northeast.equals(bounds.southwest)) {
            aMap.animateCamera(CameraUpdateFactory
                    .newLatLng(bounds.northeast));
        } else {
            // The 20 dp padding keeps edge markers off the screen border.
            int padding = ScreenUtils2.dpToPx(20.0F);
            // The panel is usually visible here, because addMarkers checked the first footmark.
            // Its height is known only after measuring, so the camera waits for the pre-draw pass
            // and adds that height to the bottom padding to keep markers out from under the panel.
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                ViewTreeObserver vto = bottomLayout.getViewTreeObserver();
                // 等底部信息栏测量完成后再留出其高度
                vto.addOnPreDrawListener(new ViewTreeObserver
                        .OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on its first callback, so the camera moves
                        // only once.
                        bottomLayout.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        int h = bottomLayout.getMeasuredHeight();
                        aMap.animateCamera(CameraUpdateFactory
                                .newLatLngBoundsRect(bounds, padding, padding, padding, h + padding));
                        return true;
                    }
                });
            } else {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
            }
        }
    }

    /**
     * Drawing is posted with a 500 ms delay. Order matters: the map is cleared, the markers are
     * added (which makes the panel visible), the field is assigned, and only then does
     * fitMapBounds read it.
     */
    public final void displayFootmarksDelayed(Footmark[] footmarks) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                aMap.clear();
                addMarkers(footmarks);
                LatLngBounds.Builder builder = LatLngBounds.builder();
                FootprintMapActivity.this.footmarks = footmarks;
                fitMapBounds(builder);
                pointCountView.setVisibility(View.VISIBLE);
                // The count is the length of the drawn array and fills the placeholder in the
                // cur_point_count string.
                int pointCount = footmarks.length;
                pointCountView.setText(String.format(getString(R.string
                        .cur_point_count), pointCount));
            }
        }, 500);
    }

    /**
     * Remembers the tab index and time range so a refresh can repeat the exact request and the
     * result lands in the right cache slot.
     */
    private class InternalResponseListener extends ApiResponseListener<FootmarkResponse> {
        private int index;
        private String startTime;
        private String endTime;

        public InternalResponseListener(int index, String startTime, String endTime) {
            super(FootprintMapActivity.this);
            this.index = index;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public void onRefresh(int errorCode) {
            // The query type is looked up again from tabTypes by the stored index.
            requestTabFootmarks(index, tabTypes[index], startTime, endTime);
        }

        @Override
        public void onDataReceived(int requestCode, FootmarkResponse response) {
            footmarks = response.footmarks;
            if (footmarks != null && footmarks.length > 0) {
                displayFootmarksDelayed(footmarks);
                // The cache slot is written after the display is posted; the drawing itself runs
                // 500 ms later.
                footmarkCache[index] = footmarks;
            } else {
                pointCountView.setVisibility(View.GONE);
                footmarkCache[index] = null;
                ToastUtils.showToast("该时段内没有足迹哦");
            }
        }
    }
}
