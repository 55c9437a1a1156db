/*
 * Lets the user edit one tour record: its points, its cover info and an optional vehicle track.
 * State lives in tourRecord and trackInfo. originalJson holds a JSON snapshot of the record, and
 * comparing against it tells whether there are unsaved edits. onCreate picks one of two loaders,
 * from the cache or from intent extras. The map and content fragments then drive point changes
 * through the listener callbacks. The overflow menu leads to cover editing, save, publish and
 * delete through TourRecordApi. Search (100), track selection (101) and cover (102) results come
 * back in onActivityResult, while onStop and onResume keep a background copy in TourRecordCache.
 */
package com.zalvodex.mobile.tourrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.api.response.TourRecordGetTrackResponse;
import com.zalvodex.mobile.api.response.TourRecordSaveRequest;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.event.TourRecordEvent;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;
import com.zalvodex.mobile.tourrecord.entity.TrackInfo;
import com.zalvodex.mobile.tourrecord.entity.TripInfo;
import com.zalvodex.mobile.tourrecord.fragment.ContentEditFragment;
import com.zalvodex.mobile.tourrecord.fragment.ContentEditMapFragment;
import com.zalvodex.mobile.tourrecord.widget.TourRecordLayout;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import de.greenrobot.event.EventBus;

import api.TourRecordApi;


import app.network.ApiResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.storage.SessionManager;

import cache.TourRecordCache;

/**
 * 游记编辑页面
 */

public class TourRecordEditActivity extends TourRecordBaseContentActivity implements
        ContentEditMapFragment.MapEditListener,
        ContentEditFragment.ContentEditListener {

    /**
     * The back, publish and delete dialogs are built on first use and then reused. guideDialog is
     * rebuilt each time showTrackGuideDialog runs.
     */
    public LosDialogFragment       guideDialog;
    public LosDialogFragment       deleteDialog;
    public LosDialogFragment       backDialog;
    public LosDialogFragment       publishDialog;
    public ContentEditMapFragment  mapFragment;
    /**
     * Holds the record's JSON as of loading or the last successful save. onBackPressed and the
     * publish dialog serialise tourRecord with gson and test contentEquals against it. In create
     * mode it stays empty, so any record counts as changed.
     */
    public StringBuilder           originalJson   = new StringBuilder();
    public Gson                    gson           = new Gson();
    public TourRecord              tourRecord;
    public ContentEditFragment     contentFragment;
    /**
     * Is false only between an onStop that wrote the cache in the background and the next
     * onResume, which clears that cache.
     */
    public boolean                 cacheSaved     = true;
    public TrackInfo               trackInfo      = new TrackInfo();
    /**
     * Comes from the "tour_record_index" extra, defaulting to 0, and is handed out by
     * getDefaultSelectIndex.
     */
    public int                     tourRecordIndex = 0;
    /**
     * Is true when the page was opened through startFromCache. Back then always asks before
     * leaving, and a successful save or publish clears the cache.
     */
    public boolean                 isCacheMode    = false;
    public boolean                 isPublished = false;
    public boolean                 isSaved        = false;
    public AMapLocation currentLocation;
    /**
     * Holds the layout height seen when the soft keyboard first opened. Zero means no height has
     * been recorded yet.
     */
    public int                     menuOpenedHeight;
    public int                     unsetHeight = Integer.MIN_VALUE;
    /**
     * 跳转函数，从缓存恢复编辑路书
     */
    public static void startFromCache(@NonNull Context context) {
        // Sets only the "tour_recore_cache" flag; onCreate reads it and loads the record from
        // TourRecordCache instead of from extras.
        Intent intent = new Intent(context, TourRecordEditActivity.class);
        intent.putExtra("tour_recore_cache", true);
        context.startActivity(intent);
    }

    /**
     * Passes the record with is_create_mode. loadRecordFromIntent then offers track import and
     * leaves originalJson empty. No track extra is sent, so trackInfo starts as null here.
     */
    public static void startCreate(@NonNull Context context, @NonNull TourRecord tourRecord) {
        Intent intent = new Intent(context, TourRecordEditActivity.class);
        intent.putExtra("tour_record_content", tourRecord);
        intent.putExtra("is_create_mode", true);
        context.startActivity(intent);
    }

    /**
     * 跳转函数，进入页面，编辑游记日志
     * @param activity  Activity
     * @param tourRecord  TourRecord
     */
    public static void startEdit(@NonNull Activity activity,
                                 @NonNull TourRecord tourRecord,
                                 int index,
                                 @NonNull TrackInfo trackInfo,
                                 int requestCode) {
        // Opens the page with startActivityForResult, so the record, track and is_publish flag
        // that finishWithResult puts back reach the caller under requestCode.
        Intent intent = new Intent(activity, TourRecordEditActivity.class);
        intent.putExtra("tour_record_content", tourRecord);
        intent.putExtra("tour_record_trackinfo", trackInfo);
        intent.putExtra("tour_record_index", index);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Puts a full-width, 35dp-high search bar in the toolbar title; tapping it opens track search
     * with request code 100.
     */
    public final void initToolbarSearchView() {
        View view = View.inflate(this, R.layout.item_toolbar_search, null);
        ActionBar.LayoutParams lp = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT,
                ScreenUtils2.dpToPixels(35.0F));
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTrackSearch();
            }
        });
        setToolbarTitleView(view);
    }

    @Override
    public Fragment createContentFragment() {
        // Keeps the created fragment so the callbacks and menu actions below can call it directly.
        this.contentFragment = new ContentEditFragment();
        return contentFragment;
    }

    /**
     * 创建Map Fragment，子类可以覆盖使用自定义的Map Fragment
     */
    @Override
    public Fragment createMapFragment() {
        // Keeps the map fragment so that point, track and camera updates can be sent to it.
        this.mapFragment = new ContentEditMapFragment();
        return mapFragment;
    }

    /**
     * Tells the map fragment whether a point was accepted. Without a record it refuses. The point
     * list is created if missing, and a point whose lat and lon both exactly equal an existing one
     * is rejected.
     */
    @Override
    public boolean confirmAddLocation(LocationInfo locationInfo) {
        if (tourRecord == null) {
            LogUtils.error("无法添加游记点!!! 没有 TourRecord 对象实体!");
            return false;
        }

        if (tourRecord.getPointinfo() == null) {
            tourRecord.setPointinfo(new ArrayList<LocationInfo>());
        }

        // Duplicates are found by exact double equality. For example, (30.5, 114.3) twice is
        // rejected, but (30.5, 114.30001) is added.
        for (LocationInfo locationInfo1: tourRecord.getPointinfo()) {
            if (locationInfo1.getLat() == locationInfo.getLat() &&
                    locationInfo1.getLon() == locationInfo.getLon()) {
                LogUtils.error("重复的游记点...");
                return false;
            }
        }

        // On success the point is appended, shown in the content pane, and the full-view checkbox
        // is updated for the new point count.
        tourRecord.getPointinfo().add(locationInfo);
        contentFragment.setContentLocationInfo(locationInfo);
        updateContentFullCheckBox(tourRecord);
        return true;
    }

    @Override
    public ArrayList<LocationInfo> getLocationInfoList() {
        // Returns null when no record is loaded yet, as in cache mode before the track request
        // answers.
        return this.tourRecord != null? this.tourRecord.getPointinfo() : null;
    }

    @Override
    public void onMarkerSelected(String id) {
        if (tourRecord == null) {
            LogUtils.error("无法切换游记点!!! 没有 TourRecord 对象实体!");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            // 空 id 时不做额外处理
        }
        // Scans every point without stopping. Each point whose id equals id is shown in turn, so
        // with repeated ids the last match stays shown. A null id matches nothing.
        for (LocationInfo locationInfo : tourRecord.getPointinfo()) {
            if (locationInfo.getId().equals(id)) {
                contentFragment.setContentLocationInfo(locationInfo);
            }
        }
    }

    @Override
    public TrackInfo getTrackInfo() {
        return this.trackInfo;
    }

    /**
     * 删除
     */
    public void deleteRecord(String id) {
        // On success it posts TourRecordEvent(0) so listeners can refresh, then returns RESULT_OK
        // with an empty intent and closes. On failure it only shows a toast.
        TourRecordApi.deleteTourRecord(id, new ApiResponseListener<ApiResponseBean>(this) {
            @Override
            public void onDataReceived(int what, ApiResponseBean data) {
                EventBus.getDefault().post(new TourRecordEvent(0));
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailed(int what, Response<ApiResponseBean> response) {
                super.onFailed(what, response);
                ToastUtils.showToast("删除失败");
            }
        }, this);
    }

    /**
     * 跳转到轨迹搜索
     */
    public void openTrackSearch() {
        Intent intent = new Intent(this, TourRecordSearchActivity.class);
        // Sends the current track along. When a location is known it also adds city, latitude and
        // longitude as LocationParams under "amaplocation".
        intent.putExtra("track_info", trackInfo);
        if (currentLocation != null) {
            LocationParams params = new LocationParams();
            params.setCityName(currentLocation.getCity());
            params.setLat(currentLocation.getLatitude());
            params.setLon(currentLocation.getLongitude());
            Bundle bundle = new Bundle();
            bundle.putParcelable("amaplocation", params);
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 100);
    }

    /**
     * 处理搜索、轨迹选择和封面页面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results with no data, are ignored for every request code.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // Search returns lat and lon as strings. Both must be non-empty; for example
                // "30.5" and "114.3" become LatLng(30.5, 114.3), and the map centres there.
                String lat = data.getStringExtra("lat");
                String lon = data.getStringExtra("lon");
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                    Double latitude = Double.parseDouble(lat);
                    Double longitude = Double.parseDouble(lon);
                    moveMapToLatLng(new LatLng(latitude, longitude));
                } else {
                    LogUtils.info("经纬度回传数据为空");
                }
                break;
            case 101:
                // The track chooser returns a TripInfo that carries the track inside it.
                TripInfo tripInfo = data.getParcelableExtra(TourRecordTrackMapActivity.tripInfoKey);
                if (tripInfo != null) {
                    try {
                        // Copies the track into trackInfo before the trip's track is cleared. The
                        // record then stores trip info without the track, and the track is kept
                        // and drawn separately.
                        trackInfo = (TrackInfo) tripInfo.getTrack().clone();
                        tripInfo.setTrack(null);
                        tourRecord.setTripinfo(tripInfo);
                        showTrackOnMap(trackInfo);
                        originalJson.append(gson.toJson(tourRecord));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                        LogUtils.warn("克隆发生异常");
                    }
                }
                break;
            case 102:
                // 点击封面跳转回来
                TourRecord tourRecord = data.getParcelableExtra("tour_record_content");
                if (tourRecord != null) {
                   this.tourRecord.setBaseinfo(tourRecord.getBaseinfo());
                }
        }

    }

    /**
     * 拦截物理返回按钮事件
     */
    @Override
    public void onBackPressed() {
        //点击返回时如果还没退出全文时先退出全文
        if (contentFullCheckBox.isChecked()) {
            // Each back press first collapses the content full view, then the map full view. Only
            // when both are collapsed does it check for edits.
            contentFullCheckBox.setChecked(false);
            return;
        }
        if (mapFullCheckBox.isChecked()) {
            mapFullCheckBox.setChecked(false);
            return;
        }

        // Runs before serialising, as the save and publish menu paths also do, so the JSON
        // compared below reflects the content fragment's current state.
        contentFragment.synchronousData();
        LogUtils.debug("原始", originalJson);
        LogUtils.debug("现在", gson.toJson(tourRecord));

        // Leaves with a result when nothing changed outside cache mode. In cache mode, or in
        // create mode where the snapshot is empty, the discard dialog always appears.
        if (!isCacheMode && gson.toJson(tourRecord).contentEquals(originalJson)) {
            finishWithResult();
            return;
        }

        // The right button does nothing. The left "discard" button clears the cache in cache mode
        // and finishes without setResult, so a caller using startEdit gets no RESULT_OK from this
        // path.
        if (backDialog == null) {
            backDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                    .setMessage("确定放弃当前路书的修改?")
                    .setRightButtonText("手滑点错")
                    .setLeftButtonText("确定放弃")
                    .setDialogListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                        }

                        @Override
                        public void doNegativeClick() {
                            if (isCacheMode) {
                                TourRecordCache.clear(TourRecordEditActivity.this);
                            }
                            finish();
                        }
                    })
                    .build();
        }
        backDialog.show(getSupportFragmentManager(), "TourRecordEditBack");
    }

    /**
     * 滑动展开的通知
     *
     * @param compoundButton 按钮对象
     * @param isShowFullView 是否展开
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isShowFullView) {
        // Collapsing the content full view hides the soft keyboard before the base class handles
        // the change.
        if (compoundButton.getId() == R.id.checkbox_contentFull && !isShowFullView) {
            onHideSoftInput();
        }
        super.onCheckedChanged(compoundButton, isShowFullView);
    }

    /**
     * 初始化页面
     *
     * @param savedInstanceState Bundle对象
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使其在父view中垂直居中
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) referenceView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        referenceView.setLayoutParams(params);
        //监听布局大小改变的监听器
        setupResizeListener(tourRecordLayout);
        // The resize listener is attached before the record loads, so keyboard handling works from
        // the first layout pass.
        initToolbarSearchView();
        //是否是缓存模式
        isCacheMode = getIntent().getBooleanExtra("tour_recore_cache", false);

        // Cache mode comes only from startFromCache's extra; any other launch reads the record
        // from extras.
        if (isCacheMode) {
            loadCachedRecord();
        } else {
            loadRecordFromIntent();
        }
    }

    /**
     * 创建右上角menu
     *
     * @param menu 菜单布局
     * @return true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The overflow popup's click positions 0 to 3 map in order to the four labels given below:
        // cover, save, publish, delete.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_overflow, menu);

        initPopupOverflowMenu(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //menu选项
                        switch (position) {
                            case 0:
                                onHideSoftInput();
                                //路书封面
                                TourRecordCreateActivity.startEdit(TourRecordEditActivity.this, tourRecord);
                                break;
                            case 1:
                                onHideSoftInput();
                                // Before saving, the content fragment is synced. The save is sent
                                // only with a connection and with both a cover URL and a name;
                                // saveRecordToServer(false) then saves without publishing.
                                contentFragment.synchronousData();
                                //保存路书
                                if (isConnectingToInternet() && validateForSave()) {
                                    saveRecordToServer(false);
                                }
                                break;
                            case 2:
                                onHideSoftInput();
                                contentFragment.synchronousData();
                                //发布路书
                                if (!isRecordValid(tourRecord)) {
                                    break;
                                }
                                if (isConnectingToInternet()) {
                                    if (publishDialog == null) {
                                        publishDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                                                .setMessage("是否保存并发布路书?")
                                                .setRightButtonText("马上发布")
                                                .setLeftButtonText("暂不发布")
                                                .setDialogListener(new LosDialogFragment.DialogListener() {
                                                    @Override
                                                    public void doPositiveClick() {
                                                        // If the record changed since the last snapshot, it
                                                        // is saved first and the save's success handler
                                                        // publishes. Otherwise the progress dialog is shown
                                                        // and it publishes directly.
                                                        if (!gson.toJson(tourRecord).contentEquals(originalJson)) {
                                                            saveRecordToServer(true);
                                                        } else {
                                                            ProgressDialogUtils.showProgress(TourRecordEditActivity.this);
                                                            publishRecord();
                                                        }
                                                    }

                                                    @Override
                                                    public void doNegativeClick() {
                                                    }
                                                })
                                                .build();
                                    }
                                    publishDialog.show(getSupportFragmentManager(), "PublishTourRecordDialog");
                                }
                                break;
                            case 3:
                                onHideSoftInput();

                                // Deletion is offered only when a record exists. Confirming sends
                                // the record's id as read at click time.
                                if (tourRecord != null) {
                                    if (deleteDialog == null) {
                                        deleteDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                                                .setMessage("确认删除此路书?")
                                                .setRightButtonText("确定")
                                                .setLeftButtonText("取消")
                                                .setDialogListener(new LosDialogFragment.DialogListener() {
                                                    @Override
                                                    public void doPositiveClick() {
                                                        deleteRecord(tourRecord.getId());
                                                    }

                                                    @Override
                                                    public void doNegativeClick() {
                                                    }
                                                })
                                                .build();
                                    }

                                    deleteDialog.show(getSupportFragmentManager(), "DeleteToruRecordDialogFragment");
                                }
                                break;
                        }
                    }
                },
                "路书封面",
                "保存路书",
                "发布路书",
                "删除路书");
        return true;
    }

    /**
     * menu选项点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The overflow action hides the keyboard and shows the custom popup, then still passes the
        // item to the base class.
        if (item.getItemId() == R.id.action_overflow) {
            onHideSoftInput();
            showPopupOverflowMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cache written by onStop while the app was in the background is discarded on return,
        // because this live page still holds the state.
        if (!cacheSaved) {
            TourRecordCache.clear(this);
            cacheSaved = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Writes the cache only when isAppOnForeground reports false. Opening another screen of
        // the app, such as search, does not write it. The content fragment is synced first so the
        // cached record has its latest edits.
        if (!isAppOnForeground()) {
            contentFragment.synchronousData();
            TourRecordCache.save(this, tourRecord);
            cacheSaved = false;
        }
    }

    @Override
    public void onVisitTimeChanged() {
        // Re-sorts the points by their natural ordering after a visit time changes, then reloads
        // the map points so the markers match the new order.
        if (tourRecord != null && tourRecord.getPointinfo() != null) {
            //更新游记点的排序
            Collections.sort(tourRecord.getPointinfo());
            //重新加载地图中的游记点
            mapFragment.initDataMapLocation(tourRecord.getPointinfo());
        }
    }

    /**
     * 跳转到轨迹选择界面
     */
    public void openTrackMap() {
        // Track selection needs at least one session vehicle; with none, an explanatory dialog is
        // shown instead.
        SessionVehicleInfoBean[] vehicles = SessionManager.getInstance().getVehicles();
        if (vehicles != null && vehicles.length > 0) {
            Intent intent = new Intent(this, TourRecordTrackMapActivity.class);
            intent.putExtra(TourRecordTrackMapActivity.tourRecordKey, tourRecord);
            intent.putExtra(TourRecordTrackMapActivity.trackInfoKey, trackInfo);
            TripInfo tripInfo = tourRecord.getTripinfo();
            if (tripInfo != null) {
                String vehicleId = tripInfo.getVehicleid();
                if (!TextUtils.isEmpty(vehicleId)) {
                    // Looks up the plate of the vehicle whose id matches the trip's vehicle id.
                    // The loop does not break, and putExtra overwrites the same key, so with
                    // repeated ids the last match's plate is sent.
                    for (SessionVehicleInfoBean vehicle : vehicles) {
                        if (vehicleId.equals(vehicle.getVehicleid())) {
                            intent.putExtra(TourRecordTrackMapActivity.plateNumberKey, vehicle.getPlatenumber());
                        }
                    }
                }
            }
            // Opens the track chooser with request code 101; the chosen trip arrives in
            // onActivityResult.
            startActivityForResult(intent, 101);
        } else {
            LosDialogFragment.newInstance("", "您还没有添加过车辆，请先添加车辆",
                    true, "", "知道了").show(getSupportFragmentManager(), "contrast");
        }
    }

    /**
     * 默认游记点选中的index
     */
    @Override
    public int getDefaultSelectIndex() {
        return tourRecordIndex;
    }

    /**
     * 用户有车辆时，弹出是否导入轨迹的引导框
     */
    public final void showTrackGuideDialog() {
        //取得用户的车辆信息
        final SessionVehicleInfoBean[] vehicles = SessionManager.getInstance().getVehicles();
        if(vehicles!=null && vehicles.length>0) {
            LosDialogFragment.LosDialogFragmentBuilder builder = new LosDialogFragment.LosDialogFragmentBuilder();
            builder.setMessage("制作路书还可导入轨迹，内容对应轨迹更直观。是否导入轨迹?")
                    .setRightButtonText("现在就去")
                    .setLeftButtonText("稍后再说")
                    .setDialogListener(new LosDialogFragment.DialogListener() {

                        @Override
                        public void doPositiveClick() {
                            // Builds the same request as openTrackMap: the record, the current
                            // track, and the plate of the matching vehicle when the trip names
                            // one.
                            Intent intent = new Intent(TourRecordEditActivity.this, TourRecordTrackMapActivity.class);
                            intent.putExtra(TourRecordTrackMapActivity.tourRecordKey, tourRecord);
                            intent.putExtra(TourRecordTrackMapActivity.trackInfoKey, trackInfo);
                            TripInfo tripInfo = tourRecord.getTripinfo();
                            if (tripInfo != null) {
                                String vehicleId = tripInfo.getVehicleid();
                                if (!TextUtils.isEmpty(vehicleId)) {
                                    for (SessionVehicleInfoBean vehicle : vehicles) {
                                        if (vehicleId.equals(vehicle.getVehicleid())) {
                                            intent.putExtra(TourRecordTrackMapActivity.plateNumberKey, vehicle.getPlatenumber());
                                        }
                                    }
                                }
                            }
                            startActivityForResult(intent, 101);
                        }

                        @Override
                        public void doNegativeClick() {
                            // "Later" only dismisses the dialog; the page keeps editing without a
                            // track.
                            if (guideDialog != null) {
                                guideDialog.dismiss();
                            }
                        }
                    });
            guideDialog = builder.build();
            guideDialog.show(getSupportFragmentManager(), "guide");
        } else {
            LogUtils.info("TourRecordEditActivity", "用户没有车辆,不引导跳转轨迹选择页");
        }
    }

    /**
     * 加载缓存的路书数据
     */
    public final void loadCachedRecord() {
        // The cached JSON becomes both the snapshot and the source of the record. An empty cache
        // shows a toast and closes the page.
        originalJson.delete(0, originalJson.length());
        originalJson.append(TourRecordCache.load(this));
        if (TextUtils.isEmpty(originalJson)) {
            ToastUtils.showToast("缓存数据为空...");
            finish();
        } else {

            final TourRecord record = gson.fromJson(originalJson.toString(), TourRecord.class);

            // tourRecord stays unset until the track request succeeds. Until then the callbacks
            // that need a record log and return, so confirmAddLocation returns false.
            TourRecordApi.getTourTrack(record.getId(), new ApiResponseListener<TourRecordGetTrackResponse>(this, this) {
                @Override
                public void onDataReceived(int what, TourRecordGetTrackResponse data) {
                    // The track arrives as a JSON string in filecontent and is parsed with the
                    // same Gson instance. Record and track are assigned together before the map
                    // refreshes.
                    trackInfo = gson.fromJson(data.filecontent, TrackInfo.class);
                    tourRecord = record;
                    updateContentFullCheckBox(tourRecord);
                    mapFragment.onRefreshData();
                }
            }, this);
        }
    }


    /**
     * 获取当前页面传递过来的数据
     */
    public final void loadRecordFromIntent() {
        // Reads the record, track and selected index. A missing extra yields null for the
        // parcelables and 0 for the index.
        tourRecord = getIntent().getParcelableExtra("tour_record_content");
        trackInfo = getIntent().getParcelableExtra("tour_record_trackinfo");
        tourRecordIndex = getIntent().getIntExtra("tour_record_index", 0);
        boolean isCreateMode = getIntent().getBooleanExtra("is_create_mode", false);

        // The import guide is offered in create mode even before the null check on the record.
        if (isCreateMode) {
            // 创建模式需要出现是否导入轨迹的对话框
            showTrackGuideDialog();
        }

        // Without a record the page stays open with a toast, and tourRecord stays null.
        if (tourRecord == null) {
            ToastUtils.showToast("无内容!!!");
            return;
        }

        updateContentFullCheckBox(tourRecord);
        // Clears the snapshot, then refills it only in edit mode. Left empty, any new record
        // differs on back, so leaving always asks first.
        originalJson.delete(0, originalJson.length());
        // 新创建的路书不记录原始数据
        if (isCreateMode) {
            return;
        } else {
            originalJson.append(gson.toJson(tourRecord));
        }
    }

    /**
     * 地图上游记点被删除
     *
     * @param id 游记点id
     */
    @Override
    public void onLocationDeleted(String id) {
        // Does nothing without a record or point list.
        if (tourRecord == null || tourRecord.getPointinfo() == null) {
            LogUtils.error("无法删除游记点!!! 没有 TourRecord 对象实体!");
            return;
        }
        //删除指定id的游记点
        Iterator<LocationInfo> iterator = tourRecord.getPointinfo().iterator();
        // Removes every point with the given id through the iterator. A list remove inside a
        // for-each loop would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(id)) {
                iterator.remove();
            }
        }

        updateContentFullCheckBox(tourRecord);

        //没有游记点时清空内容
        if (tourRecord.getPointinfo() == null || tourRecord.getPointinfo().size() <= 0) {
            contentFragment.setContentLocationInfo(null);
        }
    }

    /**
     * 验证路书是否可保存
     */
    public final boolean validateForSave() {
        // Saving needs a record, its base info, and a non-empty cover URL and name. A failure is
        // only logged, and the caller then skips the save without telling the user.
        if (tourRecord == null) {
            LogUtils.warn("路书对象为空，无法保存");
            return false;
        }

        BaseInfo baseInfo = tourRecord.getBaseinfo();
        if (baseInfo == null) {
            LogUtils.warn("路书基本信息对象为空，无法保存");
            return false;
        }

        if (TextUtils.isEmpty(baseInfo.getCoverurl()) || TextUtils.isEmpty(baseInfo.getName())) {
            LogUtils.warn("路书封面或者名称为空，无法保存");
            return false;
        }

        LogUtils.info("路书保存成功");
        return true;
    }

    /**
     * 设置布局大小改变监听器，判断当前软键盘显示状态，键盘打开时展开全文
     */
    public final void setupResizeListener(TourRecordLayout tourRecordLayout) {
        // Watches the layout size to infer the soft keyboard's state, which the code has no direct
        // flag for.
        tourRecordLayout.setOnResizeRelativeListener(new TourRecordLayout.OnResizeRelativeListener() {
            @Override
            public void onResize(int w, int h, int oldW, int oldH) {
                LogUtils.verbose("菜单高度", "h = " + h + ",oldh = " + oldH + " mMenuOpenedHeight " + menuOpenedHeight);
                //高度减少超过200且尚未记录时，记录键盘打开后的高度
                if (h < oldH && oldH > 0 && oldH - h > 200 && menuOpenedHeight == 0) {
                    menuOpenedHeight = h;
                }
                //判断软键盘是否打开
                boolean isOpen = (h < oldH && menuOpenedHeight > 0) || (h <= menuOpenedHeight && menuOpenedHeight > 0);
                LogUtils.verbose("是否打开", "软键盘  = " + isOpen);
                if (isOpen) {
                    //开启键盘时,设置按钮改变
                    if (contentFullCheckBox != null) {
                        // An open keyboard expands the content into full view so the edited text
                        // stays visible.
                        contentFullCheckBox.setChecked(true);
                    }
                }
                //设置fragment输入限制
                if (contentFragment != null) {
                    contentFragment.setSoftInputMode(isOpen);
                }
            }
        });
    }

    /**
     * 游记名称修改通知
     *
     * @param name 游记名字
     */
    @Override
    public void onNameChanged(String name) {
        // Sends the edited point name to the map so its marker label matches.
        mapFragment.setLocationInfoName(name);
    }

    /**
     * 移动地图到latLng为中心
     *
     * @param latLng 目标坐标
     */
    public void moveMapToLatLng(LatLng latLng) {
        // Collapses the content full view so the map is visible before the camera moves to the
        // point.
        contentFullCheckBox.setChecked(false);

        mapFragment.moveCameraToNewPoint(latLng);
        contentFullCheckBox.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    /**
     * 发布路书
     */
    public final void publishRecord() {
        // On success it posts TourRecordEvent(0), shows a toast and clears the cache in cache
        // mode. It then sets isPublished, so finishWithResult reports is_publish as true. Failure
        // shows only a toast.
        TourRecordApi.publishTourRecord(tourRecord.getId(), false, new ApiResponseListener<ApiResponseBean>(this) {
            @Override
            public void onDataReceived(int what, ApiResponseBean data) {
                EventBus.getDefault().post(new TourRecordEvent(0));
                ToastUtils.showToast("路书发布成功");
                if (isCacheMode) {
                    TourRecordCache.clear(TourRecordEditActivity.this);
                }
                isPublished = true;
                finishWithResult();
            }

            @Override
            public void onFailed(int what, Response<ApiResponseBean> response) {
                super.onFailed(what, response);
                ToastUtils.showToast("路书发布失败");
            }
        }, this);
    }

    /**
     * 在地图上显示轨迹
     *
     * @param trackInfo 轨迹信息
     */
    public void showTrackOnMap(TrackInfo trackInfo) {
        // Hands the track to the map fragment to draw.
        mapFragment.initDataMapTrip(trackInfo);
    }

    /**
     * 回传
     */
    public final void finishWithResult() {
        // Returns the record, the track and the publish flag with RESULT_OK, then closes. Callers
        // that used startEdit read these extras.
        Intent intent = new Intent();
        intent.putExtra("tour_record_content", tourRecord);
        intent.putExtra("tour_record_trackinfo", trackInfo);
        intent.putExtra("is_publish", isPublished);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 保存路书
     */
    public final void saveRecordToServer(final boolean publishAfter) {
        // The request's showLoading callback shows the progress dialog for this save.
        TourRecordApi.saveTourRecord(tourRecord, new ApiResponseListener<TourRecordSaveRequest>(this) {
            @Override
            public void showLoading(int what) {
                ProgressDialogUtils.showProgress(TourRecordEditActivity.this);
            }

            @Override
            public void onDataReceived(int what, TourRecordSaveRequest data) {
                // The event is posted sticky, so subscribers that register later still receive it.
                EventBus.getDefault().postSticky(new TourRecordEvent(0));
                // The server's version is copied in before re-snapshotting, so the snapshot
                // includes it and the next comparison does not see the version change as an edit.
                tourRecord.setVersion(data.getVersion());
                originalJson.delete(0, originalJson.length());
                originalJson.append(gson.toJson(tourRecord));
                // Once saved to the server, the cached copy is cleared and cache mode ends, so
                // back can finish directly while nothing has changed.
                if (isCacheMode) {
                    TourRecordCache.clear(TourRecordEditActivity.this);
                    isCacheMode = false;
                }
                isSaved = true;
                // With publishAfter set, publishing follows only after a successful save, as in
                // the publish dialog path. Otherwise the save is confirmed with a toast.
                if (publishAfter) {
                    publishRecord();
                } else {
                    ToastUtils.showToast("路书保存成功");
                }
            }
        }, this);
    }
}
