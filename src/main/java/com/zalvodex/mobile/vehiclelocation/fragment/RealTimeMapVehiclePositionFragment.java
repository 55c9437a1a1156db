/*
 * Shows a live vehicle position and its growing track on an AMap map hosted in a sibling map
 * fragment. Once the map has loaded, the fragment observes four LiveData streams from the host's
 * DataInteractionListener: vehicle state, new-trip resets, single position fixes and batches of
 * driving points. Batches are queued and replayed as smooth car-marker animations by
 * MovingPointOverlay, and each finished animation pulls the next queued batch. While an animation
 * runs, a CountDownTimer extends the track polyline and makes the camera follow the car. Touching
 * the map pauses the camera following for about ten seconds, counted down by a background
 * scheduled executor.
 */
package com.zalvodex.mobile.vehiclelocation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.vehiclelocation.entity.RealTimeLocationBean;
import com.zalvodex.mobile.vehiclelocation.entity.RealTimeMapInitNewTripData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.cyvolin.base.BaseFragment;

/**
 * 车位置-轨迹面板
 */
public class RealTimeMapVehiclePositionFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;


    private AMap mAMap;
    private Marker mStartMarker;
    private Marker mCarMarker;
    private Polyline trackPolyline;
    private ImageButton btnTmc;
    /**
     * -2 means no state has arrived yet, so the first state emission never triggers the camera
     * overview in the state observer.
     */
    private int currentState = -2;//车辆状态

    /**
     * Driving-point batches wait here until moveSmoothTrack drains them; a concurrent queue lets
     * addDrivingPositionPacket be called from any thread.
     */
    private ConcurrentLinkedQueue<LatLng[]> positionPacketLinkedQueue;
    private DataInteractionListener dataInteractionListener;//数据交互接口
    private ScheduledExecutorService scheduledExecutorServiceTimerMapCameraMoveCar;//定时器，每秒递减触摸地图后暂停跟车的秒数
    /**
     * The map touch listener sets this to 10 and the executor lowers it by one each second, so
     * camera following resumes about ten seconds after the last touch.
     */
    private volatile int mapTouchCamerMoveCarTime = 0;//触摸地图后暂停镜头跟车移动的剩余秒数
    private boolean isFirstMapCameraMove = true;//是否是初次地图相机移动

    /**
     * Points of the drawn track: seeded with the trip's existing route in initNewTrip, then
     * extended on every animation timer tick.
     */
    private final ArrayList<LatLng> polylinePointList = new ArrayList<>();
    private MovingPointOverlay carMovingOverlay;
    /**
     * Set from the overlay's move callback; a positive progress value counts as still moving.
     */
    private boolean isMoveing = false;//是否在移动中
    /**
     * True when no animation chain is running, so the packet observer must start one; false while
     * the overlay's finish callback will drain the queue itself.
     */
    private boolean isRecursionMove = true;//是否循环移动

    /**
     * Only one instance runs at a time: moveSmoothTrack cancels the previous one before it creates
     * a new one, and clearTripData cancels it too.
     */
    private CountDownTimer countDownTimerMapDrawTrackLine;


    public RealTimeMapVehiclePositionFragment() {
        // Required empty public constructor
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_real_time_map_vehicle_position;
    }

    @Override
    public void initData() {
        // Created here because clearTripData and addDrivingPositionPacket use the queue without a
        // null check.
        positionPacketLinkedQueue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public void initView(View view) {

        setUpMapIfNeeded();

        btnTmc = view.findViewById(R.id.btn_tmc);
        btnTmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is null when the map fragment could not be found, so the button does
                // nothing.
                if (mAMap == null) return;

                // Flips the traffic layer and swaps the button icon to match the new state.
                boolean isTraffic = !mAMap.isTrafficEnabled();
                mAMap.setTrafficEnabled(isTraffic);
                btnTmc.setBackgroundResource(isTraffic ? R.mipmap.life_location_icon_traffic_select : R.mipmap.life_location_icon_traffic_normal);
            }
        });
    }

    public static RealTimeMapVehiclePositionFragment newInstance() {
        RealTimeMapVehiclePositionFragment fragment = new RealTimeMapVehiclePositionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is only used when it implements the interface; otherwise initLiveData returns
        // early and no data is ever shown.
        if (context instanceof DataInteractionListener) {
            dataInteractionListener = (DataInteractionListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the animation, the countdown executor and the track timer so none of them keeps
        // touching the map after the view is gone.
        super.onDestroyView();
        if (carMovingOverlay != null) {
            carMovingOverlay.stopMove();
        }
        if (scheduledExecutorServiceTimerMapCameraMoveCar != null && !scheduledExecutorServiceTimerMapCameraMoveCar.isShutdown()) {
            scheduledExecutorServiceTimerMapCameraMoveCar.shutdown();
        }
        if (countDownTimerMapDrawTrackLine != null) {
            countDownTimerMapDrawTrackLine.cancel();
        }
        if (null != dataInteractionListener) {
            dataInteractionListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取AMap，并设置地图及其监听事件
     */
    private void setUpMapIfNeeded() {
        if (mAMap == null) {
            // The map fragment is looked up in the parent fragment manager, so it must be declared
            // there under R.id.fragment_map.
            mAMap = ((SupportMapFragment) getParentFragmentManager().findFragmentById(R.id.fragment_map)).getMap();
        }

        if (mAMap == null) return;

        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(true);
        // Observers and the countdown executor start only after the map has loaded, so no LiveData
        // update is handled before the map can draw.
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                initLiveData();

                scheduledExecutorServiceTimerMapCameraMoveCar = Executors.newSingleThreadScheduledExecutor();
                // Runs on its own thread and shares the counter with the touch listener under the
                // fragment's lock.
                scheduledExecutorServiceTimerMapCameraMoveCar.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (RealTimeMapVehiclePositionFragment.this) {
                            if (mapTouchCamerMoveCarTime > 0) {
                                mapTouchCamerMoveCarTime--;
                            }
                        }
                    }
                }, 1, 1, TimeUnit.SECONDS);
            }
        });

        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                synchronized (RealTimeMapVehiclePositionFragment.this) {
                    // Every touch restarts the ten-second pause instead of adding to it.
                    mapTouchCamerMoveCarTime = 10;
                }
            }
        });
    }

    /**
     * 初始化LiveData数据监听
     */
    private void initLiveData() {
        if (null == dataInteractionListener) return;

        if (dataInteractionListener.getVehicleState() != null) {
            // Observers use the view lifecycle owner, so they are removed when the view is
            // destroyed.
            dataInteractionListener.getVehicleState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer s) {
                    if (null != mCarMarker) {
                        // A state of zero or less shows the offline car icon.
                        mCarMarker.setIcon(BitmapDescriptorFactory.fromResource(s <= 0 ? R.mipmap.ic_tour_record_car_offline : R.mipmap.ic_tour_record_car));
                    }
                    // The overview only runs on a real change after at least one earlier state;
                    // for example, a change from 1 to 0 with a non-empty track fits the whole
                    // track in view with 40 dp padding.
                    if (currentState != s && currentState != -2) {
                        //车辆状态出现变化，则要总览轨迹
                        if (s == 0 && null != trackPolyline && null != trackPolyline.getPoints() && trackPolyline.getPoints().size() > 0) {
                            //停车总览轨迹
                            LatLngBounds.Builder builder = LatLngBounds.builder();
                            for (LatLng latLng : trackPolyline.getPoints()) {
                                builder.include(latLng);
                            }
                            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils2.dpToPx(40f)));
                        }
                    }

                    currentState = s;
                }
            });
        }

        if (dataInteractionListener.getNewTripData() != null) {
            //地图加载好后，开始接收新行程的轨迹数据
            dataInteractionListener.getNewTripData().observe(getViewLifecycleOwner(), new Observer<RealTimeMapInitNewTripData>() {
                @Override
                public void onChanged(RealTimeMapInitNewTripData s) {
                    // A null trip clears the map; any other value starts a trip using the current
                    // vehicle state, or -1 when no state is known yet.
                    if (s == null) {
                        clearTripData();
                    } else {
                        initNewTrip(s.beginLatLng, s.latLngList, dataInteractionListener.getVehicleState().getValue() != null ? dataInteractionListener.getVehicleState().getValue() : -1);
                    }
                }
            });
        }

        if (dataInteractionListener.getRealTimeLocation() != null) {
            //更新车辆位置点
            dataInteractionListener.getRealTimeLocation().observe(getViewLifecycleOwner(), new Observer<RealTimeLocationBean>() {
                @Override
                public void onChanged(RealTimeLocationBean virtuaOfflineElectriticbean) {
                    if (null != virtuaOfflineElectriticbean) {
                        // Passes -1 when no state is known, which makes setVehicleLocation keep an
                        // existing marker's icon.
                        setVehicleLocation(new LatLng(virtuaOfflineElectriticbean.latitude, virtuaOfflineElectriticbean.longitude), virtuaOfflineElectriticbean.direction, dataInteractionListener.getVehicleState().getValue() != null ? dataInteractionListener.getVehicleState().getValue() : -1);
                    }
                }
            });
        }

        if (dataInteractionListener.getDrivingPositionPacket() != null) {
            //实时汽车点包
            dataInteractionListener.getDrivingPositionPacket().observe(getViewLifecycleOwner(), new Observer<LatLng[]>() {
                @Override
                public void onChanged(LatLng[] latLngList) {
                    if (null != latLngList && latLngList.length > 0) {
                        // Every batch is queued, but an animation is only started here when no
                        // chain is already running.
                        addDrivingPositionPacket(latLngList);
                        if (isRecursionMove) {
                            moveSmoothTrack();
                        }
                    }
                }
            });
        }
    }

    /**
     * 清除开始新行程 轨迹
     */
    private void clearTripData() {
        // Removes every marker and polyline from the map, so all references to them are nulled
        // below and built again by the next initNewTrip or packet.
        mAMap.clear();
        if (null != countDownTimerMapDrawTrackLine) {
            countDownTimerMapDrawTrackLine.cancel();
            countDownTimerMapDrawTrackLine = null;
        }
        mStartMarker = null;
        mCarMarker = null;
        carMovingOverlay = null;
        trackPolyline = null;

        positionPacketLinkedQueue.clear();
        polylinePointList.clear();
        isFirstMapCameraMove = true;
        isMoveing = false;
    }

    /**
     * 画平滑轨迹
     */
    private void moveSmoothTrack() {

        // A running animation will drain the queue when it finishes.
        if (carMovingOverlay != null && isMoveing) return;//如果在移动中，就不调用这个方法

        isRecursionMove = positionPacketLinkedQueue.isEmpty();
        if (isRecursionMove) {
            return;
        }
        List<LatLng> latLngList = new ArrayList<>();
        int queueCount = 0;
        // All queued batches are merged into one path; queueCount counts only non-empty batches
        // and sets the animation length.
        while (!positionPacketLinkedQueue.isEmpty()) {
            LatLng[] latLngsTemp = positionPacketLinkedQueue.poll();
            if (latLngsTemp != null && latLngsTemp.length > 0) {
                latLngList.addAll(Arrays.asList(latLngsTemp));
                queueCount++;
            }
        }
        isRecursionMove = latLngList.size() <= 0;
        if (isRecursionMove) {
            return;
        }

        if (mCarMarker == null) {
            // With no car marker yet, it is placed at the first point with direction 0; status -1
            // gives it the offline icon.
            setVehicleLocation(latLngList.get(0), 0, -1);
        }

        // A single point needs a second point to animate between. When it equals the car position
        // or the start marker, the recursive call finds the queue drained and resets
        // isRecursionMove, so the next packet starts a new chain.
        if (latLngList.size() == 1) {
            LatLng latLngVale = latLngList.get(0);
            if (latLngVale.latitude != mCarMarker.getPosition().latitude || latLngVale.longitude != mCarMarker.getPosition().longitude) {
                if (mStartMarker == null || null == mStartMarker.getPosition()
                        || latLngVale.latitude != mStartMarker.getPosition().latitude
                        || latLngVale.longitude != mStartMarker.getPosition().longitude) {
                    //从车辆当前位置开始移动
                    latLngList.add(0, mCarMarker.getPosition());
                } else {
                    moveSmoothTrack();
                    return;
                }
            } else {
                moveSmoothTrack();
                return;
            }
        }

        if (carMovingOverlay == null) {
            // One overlay is reused for the whole trip; clearTripData drops it so the next trip
            // wraps its new car marker.
            carMovingOverlay = new MovingPointOverlay(mAMap, mCarMarker);
            carMovingOverlay.setMoveListener(new MovingPointOverlay.MoveListener() {
                @Override
                public void move(double v) {
                    isMoveing = v > 0;
                    //完成
                    if (!isMoveing) {
                        // When a move ends, the next queued batch is taken, which keeps the
                        // animation chain going.
                        moveSmoothTrack();
                    }
                }
            });
        }
        carMovingOverlay.setPoints(latLngList);
        // Each batch gets five seconds of animation; for example, three queued batches give 15
        // seconds.
        carMovingOverlay.setTotalDuration(queueCount * 5);
        carMovingOverlay.startSmoothMove();

        if (null != countDownTimerMapDrawTrackLine) {
            countDownTimerMapDrawTrackLine.cancel();
        }
        // The timer spans the same five seconds per batch and ticks every 300 ms, so three batches
        // give 15000 ms and about 50 ticks, each adding the car's position to the track.
        countDownTimerMapDrawTrackLine = new CountDownTimer(queueCount * 5L * 1000, 300) {
            @Override
            public void onTick(long millisUntilFinished) {

                polylinePointList.add(carMovingOverlay.getPosition());
                if (null != trackPolyline) {
                    trackPolyline.setPoints(polylinePointList);
                }

                // The camera only follows while no touch pause is active.
                if (mapTouchCamerMoveCarTime <= 0) {
                    if (isFirstMapCameraMove) {
                        // The first follow zooms to level 16; later follows only pan, so any zoom
                        // the user picks is kept.
                        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carMovingOverlay.getPosition(), 16));
                        isFirstMapCameraMove = false;
                    }else {
                        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(carMovingOverlay.getPosition()));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Lets the next moveSmoothTrack skip cancelling a timer that has already finished.
                countDownTimerMapDrawTrackLine = null;
            }
        };

        countDownTimerMapDrawTrackLine.start();
    }

    public void setVehicleLocation(LatLng latLng, float direction, int vehicleStatus) {
        if (null == mCarMarker) {
            final MarkerOptions options = new MarkerOptions();
            options.setFlat(true);
            options.anchor(0.5f, 0.5f);
            // A new marker is flat and centred on the point, and a status of zero or less gives
            // the offline icon.
            options.icon(BitmapDescriptorFactory.fromResource(vehicleStatus <= 0 ? R.mipmap.ic_tour_record_car_offline : R.mipmap.ic_tour_record_car));
            options.position(latLng);
            options.rotateAngle(direction);
            mCarMarker = mAMap.addMarker(options);
        } else {
            mCarMarker.setPosition(latLng);
            // For an existing marker, -1 leaves the icon as it is and only 0 shows the offline
            // icon.
            if (vehicleStatus != -1) {
                mCarMarker.setIcon(BitmapDescriptorFactory.fromResource(vehicleStatus == 0 ? R.mipmap.ic_tour_record_car_offline : R.mipmap.ic_tour_record_car));
            }
            mCarMarker.setRotateAngle(direction);
        }
    }

    /**
     * 设置车辆状态
     *
     * @param vehicleStatus 车辆状态，小于等于0时显示离线图标
     */
    public void setVehicleState(int vehicleStatus) {
        if (null == mCarMarker) {
            return;
        }

        // Unlike setVehicleLocation, a missing marker is not created here; the call is ignored.
        mCarMarker.setIcon(BitmapDescriptorFactory.fromResource(vehicleStatus <= 0 ? R.mipmap.ic_tour_record_car_offline : R.mipmap.ic_tour_record_car));
    }

    /**
     * 初始化新形成 轨迹数据
     *
     * @param startPoint       开始位置点
     * @param routeLatLngList  当前已形成的轨迹点
     * @param vehicleStatus 车辆状态
     */
    public void initNewTrip(LatLng startPoint, List<LatLng> routeLatLngList, int vehicleStatus) {

        // Wipes the map and the queue first, so points left from the previous trip are never drawn
        // on the new one.
        clearTripData();

        // The start marker is added even when startPoint is null, and then has no position; the
        // 0.9 anchor puts its bottom edge on the point.
        mStartMarker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_start_poi_track)).anchor(0.5f, 0.9f));
        if (null != startPoint) {
            mStartMarker.setPosition(startPoint);
        }

        trackPolyline = mAMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track)));
        if (null != routeLatLngList && routeLatLngList.size() > 0) {
            trackPolyline.setPoints(routeLatLngList);

            // Seeding the point list keeps the existing route when timer ticks append new points
            // and reset the polyline.
            polylinePointList.addAll(routeLatLngList);
        }

        if (null != routeLatLngList && routeLatLngList.size() > 0) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : routeLatLngList) {
                builder.include(latLng);
            }
            // With a route, the camera fits all its points with 40 dp padding; with only a start
            // point it centres there at zoom 16; with neither it stays put.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils2.dpToPx(40f)));
        } else {
            if (null != startPoint) {
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 16));
            }
        }
    }

    public void addDrivingPositionPacket(LatLng... latLngList) {
        if (null != latLngList && latLngList.length > 0) {
            // Only queues the batch; moveSmoothTrack must be called to animate it.
            positionPacketLinkedQueue.offer(latLngList);
        }
    }


    /**
     * 存放数据 接口
     */
    public interface DataInteractionListener {
        //获取  行车轨迹点
        LiveData<LatLng[]> getDrivingPositionPacket();

        //获取车辆状态
        LiveData<Integer> getVehicleState();

        //获取  开始一个新的行程
        LiveData<RealTimeMapInitNewTripData> getNewTripData();

        //获取  实时车位置
        LiveData<RealTimeLocationBean> getRealTimeLocation();
    }
}
