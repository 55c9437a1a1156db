/*
 * Shows a recorded tour's track on an AMap view, lets the user cut points out of it, and returns
 * the result to the caller. onCreate reads the tour and track from the intent, and opens
 * SelectTourTrackActivity when there is no track string. onResume gets the map and calls initMap,
 * which waits for the map to load and then calls loadTrack. loadTrack parses the track into
 * trackPoints and stopPositions and copies them into originalTrackPoints and
 * originalStopPositions. Edit mode changes only those copies: confirm copies them back, and cancel
 * resets them. Save serializes the lists through fillTrackData and then finishes at once or
 * uploads through TourRecordApi.
 */
package com.zalvodex.mobile.tourrecord;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.TourRecordApi;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TourRecordSaveTrackResponse;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;
import com.zalvodex.mobile.tourrecord.entity.TrackInfo;
import com.zalvodex.mobile.tourrecord.entity.TripInfo;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import net.cyvolin.api.home.entity.PositionInfo;
import com.zalvodex.mobile.view.CaptureView;
import com.zalvodex.mobile.view.LosDialogFragment;


import app.network.ApiResponseListener;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Has two modes, EXPLORE and EDIT; applyMode switches between them by rewiring the action bar
 * buttons and animating the bottom tool bar.
 */
public class TourRecordTrackMapActivity extends BaseActivity {
    /**
     * Extra keys; tripInfoKey is read from the selection screen's result and also carries the
     * TripInfo handed back to the caller on save.
     */
    public static String tripInfoKey = "trip_info";
    public static String trackInfoKey = "track_info";
    public static String plateNumberKey = "plate_number";
    public static String tourRecordKey = "tour_record";

    /**
     * Duration in milliseconds shared by all six tool bar animators.
     */
    public static int animDuration = 100;
    public TourRecord tourRecord;
    public TripInfo tripInfo;
    public TrackInfo trackInfo;
    public AMap map;
    public Polyline trackPolyline;

    /**
     * Committed track points, drawn in explore mode; loadTrack replaces the list and the confirm
     * button overwrites its contents from originalTrackPoints.
     */
    public ArrayList<LatLng> trackPoints = new ArrayList<>();
    public ArrayList<PositionInfo> stopPositions = new ArrayList<>();
    // 编辑时操作的副本
    public ArrayList<LatLng> originalTrackPoints = new ArrayList<>();
    public ArrayList<PositionInfo> originalStopPositions = new ArrayList<>();

    /**
     * Set only by the confirm button and never cleared, so after any confirm, leaving through back
     * asks for confirmation even if nothing changed.
     */
    public boolean hasUnsavedChanges = false;
    public String tourRecordId;

    /**
     * Becomes true in the map's loaded callback; applyMode does nothing and initMap only registers
     * the listener until then.
     */
    public boolean mapLoaded;

    /**
     * Last successful result from the selection screen; once set, loadTrack takes the trip from it
     * instead of from tourRecord.
     */
    public Intent resultIntent;
    public TrackMode mode = TrackMode.EXPLORE;

    public ImageView editButton;
    public CaptureView captureView;

    public LinearLayout bottomTools;
    public TextView retryText;
    public TextView clearTrackText;
    public TextView deleteSelectedText;

    /**
     * Created lazily by animateToolsBar on the first switch into each mode and reused afterwards.
     */
    public ObjectAnimator editTranslateAnimator;
    public ObjectAnimator exploreTranslateAnimator;

    public ObjectAnimator editScaleXAnimator;
    public ObjectAnimator editScaleYAnimator;
    public ObjectAnimator exploreScaleXAnimator;
    public ObjectAnimator exploreScaleYAnimator;

    public AnimatorSet editAnimatorSet;
    public AnimatorSet exploreAnimatorSet;

    public LosDialogFragment reselectDialog;
    public LosDialogFragment clearDialog;

    public LinearInterpolator interpolator = new LinearInterpolator();

    /**
     * Static reference to the live activity, set in onCreate and cleared in onDestroy.
     */
    public static TourRecordTrackMapActivity instance;
    public LosDialogFragment exitDialog;

    // Set when a new selection result arrives; the track is then reloaded on resume.
    public boolean trackReloadNeeded;

    public enum TrackMode {
        EXPLORE, EDIT
    }

    /**
     * Accepts any request code, but only an OK result with data. The track is not drawn here; the
     * flag makes initMap reload it from onResume, which runs after this callback and once the map
     * is ready.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            resultIntent = data;
            trackReloadNeeded = true;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode back offers to discard the edits and reselect a track; in explore mode it
        // leaves at once unless a confirm has marked unsaved changes.
        if (mode == TrackMode.EDIT) {
            showReselectDialog();
        } else if (mode == TrackMode.EXPLORE) {
            if (hasUnsavedChanges) {
                // The exit dialog is built once and reused by both this method and
                // backClickListener.
                if (null == exitDialog) {
                    exitDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                            .setMessage("当前编辑的轨迹尚未保存，是否继续返回?").setRightButtonText("确定")
                            .setLeftButtonText("取消").setDialogListener(new LosDialogFragment.DialogListener() {
                                @Override
                                public void doPositiveClick() {
                                    // Calls the superclass directly so the unsaved-changes check
                                    // in this override is skipped; calling this.onBackPressed
                                    // would show the dialog again.
                                    TourRecordTrackMapActivity.super.onBackPressed();
                                }

                                @Override
                                public void doNegativeClick() {
                                    exitDialog.dismiss();
                                }
                            }).build();
                }
                exitDialog.show(getSupportFragmentManager(), "exitTrackMap");
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_record_track_map);

        bindViews();
        TourRecordTrackMapActivity.instance = this;

        // tourRecord supplies the id used when saving the track; trackInfo is the track being
        // shown, and a result from the selection screen replaces it.
        tourRecord = getIntent().getParcelableExtra(tourRecordKey);
        trackInfo = getIntent().getParcelableExtra(trackInfoKey);

        if(null!=tourRecord){
            tourRecordId = tourRecord.getId();
        }

        // Request code 100 marks the selection screen; its result is handled in onActivityResult
        // whatever the code.
        if (null == trackInfo || TextUtils.isEmpty(trackInfo.getTrack())) { // 没有轨迹数据时先去选择轨迹
            Intent intent = new Intent(TourRecordTrackMapActivity.this,
                    SelectTourTrackActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this activity, so a newer
        // instance's reference stays in place.
        if (TourRecordTrackMapActivity.instance == this) {
            TourRecordTrackMapActivity.instance = null;
        }
    }

    /**
     * Left action bar button in explore mode; it behaves like the explore branch of onBackPressed.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (hasUnsavedChanges) {
                if (null == exitDialog) {
                    exitDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                            .setMessage("当前编辑的轨迹尚未保存，是否继续返回?").setRightButtonText("确定")
                            .setLeftButtonText("取消").setDialogListener(new LosDialogFragment.DialogListener() {
                                @Override
                                public void doPositiveClick() {
                                    TourRecordTrackMapActivity.super.onBackPressed();
                                }

                                @Override
                                public void doNegativeClick() {
                                    exitDialog.dismiss();
                                }
                            }).build();
                }
                exitDialog.show(getSupportFragmentManager(), "exitTrackMap");
                return;
            }
            TourRecordTrackMapActivity.super.onBackPressed();
        }
    };

    /**
     * Right action bar button in explore mode. It sends the committed track back to the caller,
     * uploading first when there is anything to upload.
     */
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns without any further action when there is no connection.
            if (!isConnectingToInternet()) {
                return;
            }
            //判断轨迹串为空，直接成功返回null；否则需要上传
            if (fillTrackData()) {
                LogUtils.info("轨迹数据为空，相当于清空轨迹");
                final Intent intent = new Intent();

                if(null!=tripInfo){
                    tripInfo.setTrackid(null);
                }
                intent.putExtra(TourRecordTrackMapActivity.tripInfoKey, tripInfo);
                TourRecordTrackMapActivity.this.setResult(Activity.RESULT_OK, intent);
                // 设置Activity的结果并将Intent传递给调用者
                ToastUtils.showToast("保存成功");
                TourRecordTrackMapActivity.this.finish();
            } else {
                LogUtils.log("轨迹数据不为空，保存轨迹");
                // Uploads the filled trackInfo under the tour record id. On success the trip takes
                // the trackid from the response and is returned with RESULT_OK.
                TourRecordApi.saveTourTrack(tourRecordId, trackInfo, new ApiResponseListener<TourRecordSaveTrackResponse>(TourRecordTrackMapActivity.this, TourRecordTrackMapActivity.this) {
                    @Override
                    public void showLoading(int requestId) {
                        ProgressDialogUtils.showProgress(TourRecordTrackMapActivity.this);
                    }

                    @Override
                    public void onDataReceived(int requestId, TourRecordSaveTrackResponse data) {
                        final Intent intent = new Intent();
                        if(null!=tripInfo){
                            tripInfo.setTrackid(data.trackid);
                        }
                        intent.putExtra(TourRecordTrackMapActivity.tripInfoKey, tripInfo);
                        TourRecordTrackMapActivity.this.setResult(Activity.RESULT_OK, intent);
                        // 设置Activity的结果并将Intent传递给调用者
                        ToastUtils.showToast("保存成功");
                        TourRecordTrackMapActivity.this.finish();
                    }
                }, "TourRecordTrackMapActivity");
            }
        }
    };

    /**
     * Edit button on the map; it enters edit mode only from explore mode.
     */
    public View.OnClickListener enterEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mode == TrackMode.EXPLORE) {
                applyMode(TrackMode.EDIT);
            }
        }
    };

    public View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showReselectDialog();
        }
    };

    /**
     * Left button in edit mode. It drops the edits by recopying the committed lists into the
     * working copies and redrawing the committed track.
     */
    public View.OnClickListener cancelEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mode == TrackMode.EDIT) {
                applyMode(TrackMode.EXPLORE);
            }
            // Clearing the map removes every polyline and marker. The redraw then goes polyline,
            // stops and end markers, so the start and end icons lie above the rest.
            map.clear();
            originalTrackPoints.clear();
            originalTrackPoints.addAll(trackPoints);

            originalStopPositions.clear();
            originalStopPositions.addAll(stopPositions);

            drawTrackPolyline(trackPoints);
            drawStopMarkers(stopPositions);
            drawEndMarkers(trackPoints);
        }
    };

    public View.OnClickListener confirmEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set without comparing the lists, so a confirm with no real edit still triggers the
            // exit prompt.
            TourRecordTrackMapActivity.this.hasUnsavedChanges = true;// 点击了确定有可能有修改，也有可能没有修改
            if (mode == TrackMode.EDIT) {
                applyMode(TrackMode.EXPLORE);
            }
            map.clear();
            // Commits the edits by copying the working lists into the committed lists; save later
            // reads these.
            if (null != trackPoints) {
                trackPoints.clear();
                trackPoints.addAll(originalTrackPoints);
            }
            if (null != stopPositions) {
                stopPositions.clear();
                stopPositions.addAll(originalStopPositions);
            }
            drawTrackPolyline(trackPoints);
            drawStopMarkers(stopPositions);
            drawEndMarkers(trackPoints);
        }
    };

    /**
     * Asks before emptying the working copies; the committed lists stay unchanged until confirm,
     * so cancel still brings the track back.
     */
    public View.OnClickListener clearTrackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LosDialogFragment.LosDialogFragmentBuilder builder = new LosDialogFragment.LosDialogFragmentBuilder();
            builder.setMessage("是否确认清空此次导入所有轨迹点？").setRightButtonText("确定").setLeftButtonText("暂不清除")
                    .setDialogListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doNegativeClick() {
                            if (null != clearDialog) {
                                clearDialog.dismiss();
                            }
                        }

                        @Override
                        public void doPositiveClick() {
                            // Only the map and the working copies are cleared; nothing is redrawn,
                            // so the map stays empty.
                            map.clear();
                            originalStopPositions.clear();
                            originalTrackPoints.clear();
                        }
                    });
            clearDialog = builder.build();
            clearDialog.show(getSupportFragmentManager(), "clearTrack");
        }
    };

    public View.OnClickListener deleteSelectedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removes every working point that falls inside the capture view's rectangle. The
            // rectangle's four screen corners are turned into coordinates through the current
            // projection, and bounds are built around them. For example, a track point whose
            // latitude and longitude lie between those corners is removed, and one outside stays.
            map.clear();
            Projection projection = map.getProjection();
            Rect rect = TourRecordTrackMapActivity.this.captureView.getCaptureRect();
            LatLng leftTopPoint = projection.fromScreenLocation(new Point(rect.left, rect.top));
            LatLng leftBottomPoint = projection.fromScreenLocation(new Point(rect.left, rect.bottom));
            LatLng rightBottomPoint = projection.fromScreenLocation(new Point(rect.right, rect.bottom));
            LatLng rightTopPoint = projection.fromScreenLocation(new Point(rect.right, rect.top));
            LatLngBounds bounds = LatLngBounds.builder().include(leftTopPoint).include(leftBottomPoint)
                    .include(rightBottomPoint).include(rightTopPoint).build();

            // Removing through the iterator lets points be deleted from the list while it is being
            // walked.
            ListIterator<LatLng> iterator = originalTrackPoints.listIterator();
            while (iterator.hasNext()) {
                LatLng next = iterator.next();
                if (bounds.contains(next)) {
                    iterator.remove();
                }
            }

            ListIterator<PositionInfo> stopIterator = originalStopPositions.listIterator();
            while (stopIterator.hasNext()) {
                PositionInfo next = stopIterator.next();
                // Null stop entries are skipped and stay in the list.
                if (null == next) {
                    continue;
                }
                LatLng point = new LatLng(next.lat, next.lon);
                if (bounds.contains(point)) {
                    stopIterator.remove();
                }
            }

            // Draws the working copies, not the committed lists, so the user sees the edit before
            // confirming it.
            drawTrackPolyline(originalTrackPoints);
            drawStopMarkers(originalStopPositions);
            drawEndMarkers(originalTrackPoints);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LogUtils.log("TourRecordTrackMapActivity","TourRecordTrackMapActivity.onCreateOptionsMenu()");
        boolean result = super.onCreateOptionsMenu(menu);

        // In explore mode the right button saves and the left one goes back; applyMode rewires
        // both in edit mode.
        actionBar.setRightButtonText("保存", saveClickListener);
        actionBar.setLeftButtonIcon(R.drawable.button_menu_back, backClickListener);
        // The title is the plate number from the intent, passed through maskAccount.
        actionBar.setTitle(NumberFormatUtils.maskAccount(getIntent().getStringExtra(plateNumberKey)));
        actionBar.setBackButtonEnabled(true);
        return result;
    }

    /**
     * Looks up the views and places the bottom tool bar 44dp lower than its laid-out position;
     * animateToolsBar moves it between 44dp and 0.
     */
    public final void bindViews() {
        editButton = findViewById(R.id.imv_atrtm_edit);
        captureView = findViewById(R.id.cav_atrtm_capture);
        bottomTools = findViewById(R.id.lil_atrtm_bottom_tools);

        retryText = findViewById(R.id.txt_atrtm_retry);
        clearTrackText = findViewById(R.id.txt_atrtm_clear_track);
        deleteSelectedText = findViewById(R.id.txt_atrtm_delete_selected);

        editButton.setOnClickListener(enterEditListener);
        bottomTools.setTranslationY(ScreenUtils2.dpToPixels(44.0F));
    }

    /**
     * The map is taken from the layout's SupportMapFragment once and kept for the activity's
     * lifetime.
     */
    public final void setUpMapIfNeeded() {
        if (null == map) {
            map = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
        }
    }

    /**
     * Runs both on first start and on return from the selection screen, so initMap handles both
     * the first load and a reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("TourRecordTrackMapActivity","TourRecordTrackMapActivity.onResume()");

        if (null != actionBar) {
            actionBar.setTitle(NumberFormatUtils.maskAccount(getIntent().getStringExtra(plateNumberKey)));
            actionBar.setBackButtonEnabled(true);
        }
        setUpMapIfNeeded();
        initMap();
    }

    /**
     * 界面初始化
     */
    public final void initMap() {
        // Once loaded, a reload happens only when onActivityResult has flagged a new selection;
        // otherwise the drawn track stays untouched.
        if (mapLoaded) {
            LogUtils.log("TourRecordTrackMapActivity","地图初始化完成，直接绘制");
            if (actionBar != null) {
                if (resultIntent != null) {
                    actionBar.setTitle(NumberFormatUtils.maskAccount(resultIntent.getStringExtra(plateNumberKey)));
                }
            }
            if (trackReloadNeeded) {
                loadTrack();
            }
        } else {
            LogUtils.log("TourRecordTrackMapActivity","地图等待初始化... ...");
            // Zoom controls, compass, tilt and rotation are turned off before the first load.
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);
            map.getUiSettings().setRotateGesturesEnabled(false);

            // The listener is registered on each resume until the map loads; when it fires, it
            // draws the track once.
            map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

                @Override
                public void onMapLoaded() {
                    LogUtils.log("TourRecordTrackMapActivity","TourRecordTrackMapActivity.onMapLoaded()");
                    mapLoaded = true;
                    if (actionBar != null) {
                        if (resultIntent != null) {
                            actionBar.setTitle(NumberFormatUtils.maskAccount(resultIntent.getStringExtra(plateNumberKey)));
                        }
                    }
                    loadTrack();
                }
            });
        }
    }

    /**
     * 获取跟踪数据
     */
    public final void loadTrack() {
        // 先清空图层
        map.clear();
        trackReloadNeeded = false;
        if (resultIntent == null) {
            tripInfo = null != tourRecord ? tourRecord.getTripinfo() : null;

        } else {
            tripInfo = resultIntent.getParcelableExtra(TourRecordTrackMapActivity.tripInfoKey);
            if (tripInfo == null) {
                LogUtils.log("选择页面传入的行程对象为空");
                return;
            }
            trackInfo = tripInfo.getTrack();
            if (null == trackInfo) {
                LogUtils.log("页面传入的轨迹点为空");
                return;
            }
        }
        if (trackInfo == null) {
            return;
        }
        // A new list from parsing replaces trackPoints; the working copy is updated only when the
        // parse gives points.
        trackPoints = trackInfo.parseTrackPositions();
        if (null != trackPoints && trackPoints.size() > 0) { // 解析后的轨迹点不为空
            // ArrayList.clone copies the list but shares the LatLng objects, so later removals
            // from either list leave the other one intact.
            originalTrackPoints = (ArrayList<LatLng>) trackPoints.clone();// 拷贝到另一份集合中
            // 绘制轨迹线
            drawTrackPolyline(trackPoints);
        }
        // 绘制起点和终点
        drawEndMarkers(trackPoints);
        // When the track has no stop points, both stop lists are emptied, so stale stops from an
        // earlier track are not kept.
        if (trackInfo.parseStopPositions() != null) { // 解析后的熄火点不为空
            stopPositions = trackInfo.parseStopPositions();
            originalStopPositions = (ArrayList<PositionInfo>) stopPositions.clone();
            // 绘制停靠点
            drawStopMarkers(stopPositions);
        } else {
            stopPositions.clear();
            originalStopPositions.clear();
        }
        // Camera fitting looks only at the track's points and stops; it does nothing when there
        // are no track points.
        fitCameraToPoints(trackPoints, stopPositions);
    }

    /**
     * 画停靠点
     */
    public final void drawStopMarkers(ArrayList<PositionInfo> points) {
        if (null != points && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                if (null == points.get(i)) {
                    continue;
                }
                LatLng point = new LatLng(points.get(i).lat, points.get(i).lon);
                MarkerOptions markerOptions = new MarkerOptions().position(point).icon(
                        BitmapDescriptorFactory.fromResource(R.mipmap.ic_track_select_stop_position));
                Marker stopPointMarker = map.addMarker(markerOptions);
                stopPointMarker.setObject(point);
                stopPointMarker.setInfoWindowEnable(false);
                stopPointMarker.setPosition(point);
            }
        } else {
            LogUtils.log("解析后的熄火点为空");
        }
    }

    /**
     * 画起点和终点
     */
    public final void drawEndMarkers(ArrayList<LatLng> points) {
        if (null != points && points.size() > 0) {
            LatLng end = points.get(points.size() - 1);
            MarkerOptions endOptions = new MarkerOptions().position(end)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_end)).title("")
                    .snippet("");
            Marker endMarker = map.addMarker(endOptions);
            endMarker.setZIndex(100);
            endMarker.setInfoWindowEnable(false);

            LatLng start = points.get(0);
            MarkerOptions startOptions = new MarkerOptions().position(start)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_start)).title("")
                    .snippet("");
            Marker startMarker = map.addMarker(startOptions);
            startMarker.setInfoWindowEnable(false);
            startMarker.setZIndex(Integer.MAX_VALUE);
            startMarker.setToTop();
        }
    }

    /**
     * 画轨迹线
     */
    public final void drawTrackPolyline(ArrayList<LatLng> points) {
        if (null != points && points.size() > 0) {
            PolylineOptions options = new PolylineOptions()
                    .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track)).addAll(points);
            trackPolyline = map.addPolyline(options);
        } else {
            LogUtils.log("解析后的轨迹点为空");
        }
    }

    /**
     * 适应所有点到可见区域
     */
    public final void fitCameraToPoints(ArrayList<LatLng> trackPositions, ArrayList<PositionInfo> stopPositions) {
        if (null == trackPositions || trackPositions.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(trackPositions.get(0));
        if (trackPositions.size() > 0) {
            for (LatLng position : trackPositions) {
                builder.include(position);
            }
        }
        if (stopPositions != null && stopPositions.size() > 0) {
            for (PositionInfo position : stopPositions) {
                if (null == position) {
                    continue;
                }
                builder.include(new LatLng(position.lat, position.lon));
            }
        }
        if (builder.build().northeast.equals(builder.build().southwest)) {
            map.moveCamera(CameraUpdateFactory.newLatLng(builder.build().northeast));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils2.dpToPixels(40.0F)));
        }
    }

    /**
     * On confirm it opens the selection screen with the current trip and request code 100. The new
     * selection comes back through onActivityResult and is drawn on the next resume.
     */
    public final void showReselectDialog() {
        LosDialogFragment.LosDialogFragmentBuilder builder = new LosDialogFragment.LosDialogFragmentBuilder();
        builder.setMessage("是否放弃当前已编辑轨迹，重新选择轨迹导入？").setRightButtonText("确定").setLeftButtonText("取消")
                .setDialogListener(new LosDialogFragment.DialogListener() {
                    @Override
                    public void doNegativeClick() {
                        if (reselectDialog != null) {
                            reselectDialog.dismiss();
                        }
                    }

                    @Override
                    public void doPositiveClick() {
                        Intent intent = new Intent(TourRecordTrackMapActivity.this,
                                SelectTourTrackActivity.class);
                        intent.putExtra(
                                TourRecordTrackMapActivity.tripInfoKey,
                                tripInfo);
                        startActivityForResult(intent, 100);
                    }
                });
        reselectDialog = builder.build();
        reselectDialog.show(getSupportFragmentManager(), "reselectTrack");
    }

    /**
     * Ignored until the map has loaded and the action bar exists. The mode is stored before
     * animateToolsBar, which reads it to choose a direction.
     */
    public final void applyMode(TrackMode newMode) {
        if (!mapLoaded || actionBar == null) {
            LogUtils.log("界面未初始化完成");
            return;
        }

        mode = newMode;
        if (newMode == TrackMode.EXPLORE) {
            // Explore mode hides the capture rectangle and restores the save and back buttons.
            captureView.setVisibility(View.GONE);

            actionBar.setRightButtonText("保存", saveClickListener);
            actionBar.setLeftButtonIcon(R.drawable.button_menu_back, backClickListener);

        } else if (newMode == TrackMode.EDIT) {
            // Edit mode shows the capture rectangle, wires the three tool bar actions, and swaps
            // the action bar to confirm and cancel.
            captureView.setVisibility(View.VISIBLE);
            retryText.setOnClickListener(retryListener);
            clearTrackText.setOnClickListener(clearTrackListener);
            deleteSelectedText.setOnClickListener(deleteSelectedListener);

            actionBar.setRightButtonText("确定", confirmEditListener);
            actionBar.setLeftButtonText("取消", cancelEditListener);

            captureView.reset();
        }
        animateToolsBar();
    }

    /**
     * Edit mode slides the tool bar from 44dp up to 0 while scaling the edit button from 1 to 0;
     * explore mode does the reverse. Each set runs its three animators together for 100ms with a
     * linear interpolator.
     */
    public final void animateToolsBar() {
        if (mode == TrackMode.EDIT) {
            if (null == editTranslateAnimator) {
                editTranslateAnimator = ObjectAnimator.ofFloat(bottomTools, "translationY",
                        ScreenUtils2.dpToPixels(44.0F), 0);
                editTranslateAnimator.setDuration(animDuration);
                editTranslateAnimator.setInterpolator(interpolator);
            }
            if (null == editScaleXAnimator) {
                editScaleXAnimator = ObjectAnimator.ofFloat(editButton, "scaleX", 1f, 0f);
                editScaleXAnimator.setDuration(animDuration);
                editScaleXAnimator.setInterpolator(interpolator);
            }
            if (null == editScaleYAnimator) {
                editScaleYAnimator = ObjectAnimator.ofFloat(editButton, "scaleY", 1f, 0f);
                editScaleYAnimator.setDuration(animDuration);
                editScaleYAnimator.setInterpolator(interpolator);
            }
            if (null == editAnimatorSet) {
                editAnimatorSet = new AnimatorSet();
                editAnimatorSet.playTogether(editTranslateAnimator, editScaleXAnimator, editScaleYAnimator);
            }
            editAnimatorSet.start();
        } else if (mode == TrackMode.EXPLORE) {
            if (null == exploreTranslateAnimator) {
                exploreTranslateAnimator = ObjectAnimator.ofFloat(bottomTools, "translationY", 0,
                        ScreenUtils2.dpToPixels(44.0F));
                exploreTranslateAnimator.setDuration(animDuration);
                exploreTranslateAnimator.setInterpolator(interpolator);
            }
            if (null == exploreScaleXAnimator) {
                exploreScaleXAnimator = ObjectAnimator.ofFloat(editButton, "scaleX", 0f, 1f);
                exploreScaleXAnimator.setDuration(animDuration);
                exploreScaleXAnimator.setInterpolator(interpolator);
            }
            if (null == exploreScaleYAnimator) {
                exploreScaleYAnimator = ObjectAnimator.ofFloat(editButton, "scaleY", 0f, 1f);
                exploreScaleYAnimator.setDuration(animDuration);
                exploreScaleYAnimator.setInterpolator(interpolator);
            }
            if (null == exploreAnimatorSet) {
                exploreAnimatorSet = new AnimatorSet();
                exploreAnimatorSet.playTogether(exploreTranslateAnimator, exploreScaleXAnimator, exploreScaleYAnimator);
            }
            exploreAnimatorSet.start();
        }
    }

    /**
     * 判断并填写轨迹数据
     * @return true轨迹数据为空;false数据不为空
     */
    public final boolean fillTrackData() {
        boolean b1, b2;
        StringBuilder sb = new StringBuilder();
        if (null != trackPoints && trackPoints.size() > 0) {
            for (int i = 0; i < trackPoints.size(); i++) {
                LatLng point = trackPoints.get(i);
                if (null == point) {
                    continue;
                }
                sb.append("|");
                sb.append(point.longitude);
                sb.append("|");
                sb.append(point.latitude);
            }
            String trackInfoStr = sb.substring(1);
            trackInfo.setTrack(trackInfoStr);
            trackInfo.setCount(trackPoints.size());
            b1 = false;
        } else {
            LogUtils.log("轨迹点集合数据为空");
            if (null != trackInfo) {
                trackInfo.setTrack(null);
                trackInfo.setCount(0);
            }
            b1 = true;
        }
        sb.setLength(0);
        // Stop points are copied from the working copy into an array on trackInfo; an empty list
        // sets the array to null.
        if (null != originalStopPositions && originalStopPositions.size() > 0) {
            PositionInfo[] stopPointsStr = new PositionInfo[stopPositions.size()];

            for(int i = 0; i < originalStopPositions.size(); i++){
                stopPointsStr[i] = originalStopPositions.get(i);
            }
            trackInfo.setPasspos(stopPointsStr);
            b2 = false;
        } else {
            LogUtils.info("熄火点集合数据为空");
            if (null != trackInfo) {
                trackInfo.setPasspos(null);
            }
            b2 = true;
        }
        // tripInfo must already be set by loadTrack; it takes the filled trackInfo, which becomes
        // part of what the caller gets back.
        tripInfo.setTrack(trackInfo);
        LogUtils.log("TourRecordTrackMapActivity","覆盖后的tripInfo:" + tripInfo.toString());
        // True only when both the track and the stops are empty, which the save button treats as
        // clearing the track.
        return b1 && b2;
    }
}
