/*
 * Shows a tour record on an AMap map: numbered markers for the locations supplied by the hosting
 * activity through MapDataListener, the recorded track as a textured polyline with start and end
 * icons, and a checkbox-driven replay that moves a car marker along the track. Drawing starts only
 * after the map reports it has loaded; onRefreshData then clears the map and rebuilds the location
 * markers, the track and the camera framing, in that order. Marker selection is kept as
 * selectMarkerIndex into locationInfoMarkerList, and click handling, showLocation and
 * getSelectLocationID all read it. Replay runs on its own thread and shares isPlayingTrack and
 * mPlayThread with the UI thread; stopPlayTrack puts the marker and checkbox back without
 * re-entering the checkbox listener.
 */
package com.zalvodex.mobile.tourrecord.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.navhistory.NaviPoiManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.entity.SharedPoiBean;
import com.zalvodex.mobile.entity.SharedRequestParams;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.tourrecord.entity.TrackInfo;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.view.SharedDialogFragment;

import com.zalvodex.mobile.amap.navi.NaviLauncher;

import java.util.ArrayList;

import com.zalvodex.mobile.utils.LogUtils;

import net.cyvolin.database.entity.SessionInfoBean;

import app.storage.SessionManager;

import marker.MarkerIconFactory;

public class ContentMapFragment extends BaseContentMapFragment {

    /**
     * Callbacks the hosting activity provides; if the activity does not implement them, mListener
     * stays null and onRefreshData draws nothing.
     */
    public interface MapDataListener {
        void onLocationSelected(String locationId);
        ArrayList<LocationInfo> getLocationInfos();
        TrackInfo getTrackInfo();
    }

    /**
     * Set only by the map-loaded callback; it keeps markers from being added before the map is
     * ready.
     */
    private boolean isMapLoaded = false;
    private MapDataListener mListener;
    /**
     * Index into locationInfoMarkerList of the highlighted marker, with -1 meaning none; reset on
     * every refresh because the list is replaced.
     */
    private int selectMarkerIndex = -1;
    /**
     * Marker i matches LocationInfo i and carries the label i+1 and the location id as its
     * snippet.
     */
    private ArrayList<Marker> locationInfoMarkerList = new ArrayList<>();
    private Polyline mTrackPolyline;
    /**
     * Bounds of every track point, used to frame the whole track during replay.
     */
    private LatLngBounds.Builder mTrackBuilder;
    /**
     * Car marker that replay moves; it stays hidden whenever replay is not running.
     */
    private Marker mMoveMarker;
    private ArrayList<Marker> mStopMarkers = new ArrayList<>();
    /**
     * Volatile because the UI thread clears it while the play thread reads it at each segment.
     */
    public volatile boolean isPlayingTrack = false;
    /**
     * Each play thread compares itself with this field, so starting a new replay makes any older
     * thread stop at its next check.
     */
    private volatile Thread mPlayThread;
    private LatLng mStartPoint;
    /**
     * Milliseconds to sleep per step, computed by the play thread from the step count and the
     * track distance.
     */
    private double mTimeInterval;
    /**
     * Track distance from TrackInfo; replay multiplies it by 1000 before comparing it with the
     * timing thresholds.
     */
    private int distance;
    /**
     * Length of one replay step along a segment, in degrees; getXMoveDistance turns it into a
     * latitude change.
     */
    private static double DISTANCE = 0.0001;
    private CheckBox checkbox_track_play;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tour_record_content_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkbox_track_play = view.findViewById(R.id.checkbox_track_play);
        checkbox_track_play.setOnCheckedChangeListener(mRewindListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is kept only when the activity implements the interface.
        if (activity instanceof MapDataListener) {
            mListener = (MapDataListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing it makes onRefreshData a no-op until the fragment is attached again.
        mListener = null;
    }

    @Override
    public boolean isLoadLocation() {
        return true;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Builds a new info window view on every call, with the title and three buttons bound to this
     * marker.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.layout_amap_tour_record_info_window,
                null);
        render(marker, view);
        return view;
    }
    private void render(final Marker marker, View view) {
        TextView txt_title = view.findViewById(R.id.txt_title);
        txt_title.setText(marker.getTitle());
        view.findViewById(R.id.btn_tourrecord_send).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing requires a session, so a user who is not logged in goes to the login
                // screen instead.
                if (!SessionManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                    return;
                }
                // Without a network connection the tap is ignored.
                if(!isConnectingToInternet()){
                    return;
                }

                if (marker == null) {
                    return;
                }
                SharedRequestParams mSharedRequestParams = new SharedRequestParams();
                mSharedRequestParams.setSharedEnum(SharedEnum.Poi);
                // SharedPoiBean takes longitude before latitude.
                mSharedRequestParams.setSharedBean(new SharedPoiBean(marker.getPosition().longitude,
                        marker.getPosition().latitude, marker.getTitle()));
                SharedDialogFragment mSharedDialogFragment = SharedDialogFragment.newInstance(getActivity(), mSharedRequestParams);
                mSharedDialogFragment.show(getFragmentManager() , "SharedDialogFragment");
            }
        });
        view.findViewById(R.id.btn_tourrecord_fav).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Latitude and longitude are passed as strings, latitude first, and the other
                // fields are empty.
                NaviPoiBean mPoiBean = new NaviPoiBean(marker.getTitle(), "", marker.getPosition().latitude + "", marker.getPosition().longitude + "", "");
                SessionInfoBean mSessionInfoBean = SessionManager.getInstance().getSessionInfo();
                // With no session the point is saved under an empty zjid.
                String zjid = "";
                if (mSessionInfoBean != null) {
                    zjid = mSessionInfoBean.getZjid();
                }
                NaviPoiManager.getInstance(getActivity()).add(mPoiBean, zjid);
            }
        });
        view.findViewById(R.id.btn_tourrecord_navi).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!isConnectingToInternet()){
                    return;
                }
                // The navigation target is the marker's own position and title.
                NaviParams mNaviParams = new NaviParams();
                mNaviParams.setEndLat(marker.getPosition().latitude);
                mNaviParams.setEndLng(marker.getPosition().longitude);
                mNaviParams.setName(marker.getTitle());
                NaviLauncher.getInstance(getActivity()).startNavi(mNaviParams);
            }
        });
    }

    @Override
    public void setUpMapIfNeeded() {
        // The base class creates mAmap; if it is still null, no listeners are registered.
        super.setUpMapIfNeeded();
        if (mAmap == null) {
            return;
        }

        // The first full draw happens here: the loaded flag is set first, because onRefreshData
        // checks it.
        mAmap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
                isMapLoaded = true;
                onRefreshData();
            }
        });

        mAmap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The bounds check matters because a refresh may have replaced the list; tapping
                // empty map only closes the selected marker's info window.
                if (selectMarkerIndex >= 0 && selectMarkerIndex < locationInfoMarkerList.size()) {
                    Marker marker = locationInfoMarkerList.get(selectMarkerIndex);
                    marker.hideInfoWindow();
                }
            }
        });
    }

    /**
     * Returns true (event consumed) when the base class handles the marker, when it is not a
     * location marker (for example a start, end or car marker), or when it is already selected;
     * otherwise it selects the marker, reports its id and returns false.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (super.onMarkerClick(marker)) {
            return true;
        }

        int newIndex = locationInfoMarkerList.indexOf(marker);
        if (newIndex < 0) {
            return true;
        }
        marker.showInfoWindow();
        if (selectMarkerIndex == newIndex) {
            return true;
        }

        setSelectMarker(marker);

        if (mListener != null) {
            mListener.onLocationSelected(marker.getSnippet());
        }
        return false;
    }

    /**
     * Highlights the marker at the index and pans to it without changing the zoom; an index
     * outside the list does nothing.
     */
    public void showLocation(int index) {
        if (index < 0 || locationInfoMarkerList == null || index >= locationInfoMarkerList.size()) {
            return;
        }
        Marker marker = locationInfoMarkerList.get(index);
        setSelectMarker(locationInfoMarkerList.get(index));

        CameraUpdate mCameraUpdate = CameraUpdateFactory.changeLatLng(marker.getPosition());
        mAmap.animateCamera(mCameraUpdate);
    }

    /**
     * Runs only when a listener exists and the map has loaded. clear() removes the track and every
     * marker, so all of them are rebuilt. Locations are added first so that the camera framing can
     * include them.
     */
    public void onRefreshData() {
        if (mListener == null || !isMapLoaded) return;

        long cur = System.currentTimeMillis();
        if (mAmap != null) {
            mAmap.clear();
        }
        // clear() has already taken the marker off the map, so the reference is destroyed and
        // dropped.
        if (myLocationMarker != null) {
            myLocationMarker.destroy();
            myLocationMarker = null;
        }
        selectMarkerIndex = -1;
        locationInfoMarkerList = new ArrayList<>();
        initDataMapLocation(mListener.getLocationInfos());
        LogUtils.log("初始化 : 加载完毕游记点 " + (System.currentTimeMillis() - cur));

        cur = System.currentTimeMillis();
        initDataMapTrip(mListener.getTrackInfo());
        LogUtils.log("初始化 : 加载完毕轨迹 " + (System.currentTimeMillis() - cur));

        cur = System.currentTimeMillis();
        moveCameraToIncludeLocations(locationInfoMarkerList, mListener.getTrackInfo());
        LogUtils.log("初始化 : 加载完地图镜头 " + (System.currentTimeMillis() - cur));
    }

    /**
     * Each marker's icon shows its 1-based position; an empty name gets the placeholder title
     * "新地点". The snippet holds the location id, which later identifies the selection.
     */
    private void initDataMapLocation(ArrayList<LocationInfo> list) {
        if (list == null || list.size() == 0 || !isMapLoaded) {
            return;
        }
        ArrayList<MarkerOptions> markerOptionlst = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LocationInfo tripLocation = list.get(i);
            MarkerOptions markerOption = new MarkerOptions();

            markerOption.position(new LatLng(tripLocation.getLat(), tripLocation.getLon()));
            markerOption.title(TextUtils.isEmpty(tripLocation.getName()) ? "新地点" : tripLocation.getName());
            markerOption.icon(MarkerIconFactory.createIcon(getResources(), (i + 1) + "", false));
            markerOption.snippet(tripLocation.getId());
            // The icon is centered on the point, and zIndex 100 places these markers above markers
            // with a lower zIndex.
            markerOption.anchor(0.5f, 0.5f);
            markerOption.zIndex(100);
            // Keeps the default horizontal offset and lifts the info window by 2 dp.
            markerOption.setInfoWindowOffset(markerOption.getInfoWindowOffsetX(), -ScreenUtils2.dp2px(2.0f));
            markerOptionlst.add(markerOption);
        }

        // false keeps AMap from moving the camera here; framing happens later in
        // moveCameraToIncludeLocations. The first marker is then selected.
        locationInfoMarkerList = mAmap.addMarkers(markerOptionlst, false);
        showLocation(0);
    }

    /**
     * Removes the previous polyline and stop markers first. The play checkbox is hidden when the
     * track string is empty or parses to no points.
     */
    private void initDataMapTrip(TrackInfo tripInfo) {
        if (mTrackPolyline != null) {
            mTrackPolyline.remove();
        }
        if (mStopMarkers != null && mStopMarkers.size() > 0) {
            for (Marker marker : mStopMarkers) {
                marker.destroy();
            }
            mStopMarkers.clear();
        }
        if (tripInfo == null || TextUtils.isEmpty(tripInfo.getTrack())) {
            LogUtils.log("ContentMapFragment-->tripInfo中的trackInfo为空");
            checkbox_track_play.setVisibility(View.GONE);
            return;
        }

        ArrayList<LatLng> locations = tripInfo.parseTrackPositions();
        if (locations != null && locations.size() > 0) {
            // The polyline must exist before initPlayTrack, which reads its points.
            drawTrackPolyline(locations);
            drawStartEndPoint(locations.get(0), locations.get(locations.size() - 1));
            initPlayTrack(locations);
            //获取轨迹距离
            distance = tripInfo.getDistance();
            checkbox_track_play.setVisibility(View.VISIBLE);
        } else {
            checkbox_track_play.setVisibility(View.GONE);
        }
    }

    /**
     * The car marker starts at the first polyline point, lies flat so it turns with the map, and
     * faces along the first segment when there are at least two points.
     */
    private void initPlayTrack(ArrayList<LatLng> locations) {
        MarkerOptions options = new MarkerOptions();
        options.setFlat(true);
        options.anchor(0.5f, 0.5f);
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_record_car));
        mStartPoint = mTrackPolyline.getPoints().get(0);
        options.position(mStartPoint);
        mMoveMarker = mAmap.addMarker(options);
        if (mTrackPolyline.getPoints().size() > 1) {
            mMoveMarker.setRotateAngle((float)getAngle(0));
        }
        mMoveMarker.setVisible(false);

        mTrackBuilder = new LatLngBounds.Builder();
        for(int z =0; z<locations.size(); z++){
            mTrackBuilder.include(locations.get(z));
        }
    }

    /**
     * The start and end markers are not kept in any list, so only mAmap.clear() in a refresh
     * removes them.
     */
    private void drawStartEndPoint(LatLng startPoint, LatLng endPoint) {
        //终点
        MarkerOptions endOptions = new MarkerOptions().position(endPoint).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_end));
        mAmap.addMarker(endOptions);

        //起点
        MarkerOptions options = new MarkerOptions().position(startPoint).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_start));
        mAmap.addMarker(options);
    }

    private void drawTrackPolyline(ArrayList<LatLng> points) {
        if (points == null || points.size() <= 0) {
            LogUtils.log("ContentMapFragment-->解析后的轨迹点为空");
            return;
        }
        PolylineOptions lineOptions = new PolylineOptions()
                .setCustomTexture(
                        BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track))
                .addAll(points);
        // The polyline is kept because replay walks through its points.
        mTrackPolyline = mAmap.addPolyline(lineOptions);
    }

    /**
     * 获取屏幕包含所有位置
     */
    private void moveCameraToIncludeLocations(ArrayList<Marker> cacheLocations, TrackInfo trackInfo) {
        // Collects every marker position and parsed track point; len counts them, and with none
        // the camera is left where it is.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int len = 0;
        if (cacheLocations != null && cacheLocations.size() > 0) {
            for (Marker tripLocation : cacheLocations) {
                builder.include(tripLocation.getPosition());
                len++;
            }
        }
        if (trackInfo != null) {
            ArrayList<LatLng> trackLocations = trackInfo.parseTrackPositions();
            if (trackLocations != null && trackLocations.size() > 0) {
                for (LatLng latLng : trackLocations) {
                    builder.include(latLng);
                    len++;
                }
            }
        }
        if (len <= 0) {
            LogUtils.log("ContentMapFragment", "没有包含到经纬度点");
            return;
        }
        // Waits 800 ms on the main thread. If the bounds collapse to one point, for example a
        // single location and no track, it just centers there; otherwise it fits the bounds with
        // 20 dp padding.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate mCameraUpdate = null;
                if (builder.build().northeast.equals(builder.build().southwest)) {
                    mCameraUpdate = CameraUpdateFactory.newLatLng(builder.build().southwest);
                } else {
                    mCameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils2.dp2px(20.0f));
                }
                mAmap.animateCamera(mCameraUpdate);
            }
        }, 800);
    }

    /**
     * Checking starts replay only when a polyline with points and a car marker exist; otherwise it
     * unchecks itself. Unchecking clears the flag, re-enables gestures and sends the car back to
     * the start, hidden.
     */
    private CompoundButton.OnCheckedChangeListener mRewindListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (mTrackPolyline == null || mTrackPolyline.getPoints() == null ||
                        mTrackPolyline.getPoints().size() <= 0 || mMoveMarker == null) {
                    LogUtils.log("无法进行轨迹回放，重置按钮状态");
                    checkbox_track_play.setChecked(false);
                    return;
                }
                mMoveMarker.setVisible(true);
                onPlayTrack(isChecked);
            } else {
                // The play thread reads this flag at the start of each segment and stops there.
                isPlayingTrack = false;
                mAmap.getUiSettings().setAllGesturesEnabled(true);
                mMoveMarker.setPosition(mStartPoint);
                mMoveMarker.setVisible(false);
            }
        }
    };

    /**
     * Disables map gestures so the user cannot pan away during replay, frames the whole track,
     * then starts a new play thread.
     */
    private void onPlayTrack(boolean isChecked) {
        mAmap.getUiSettings().setAllGesturesEnabled(false);
        checkbox_track_play.post(new Runnable() {
            @Override
            public void run() {
                if (mTrackBuilder.build().northeast.equals(mTrackBuilder.build().southwest)) {
                    mAmap.moveCamera(CameraUpdateFactory.newLatLng(mTrackBuilder.build().southwest));
                } else {
                    mAmap.moveCamera(CameraUpdateFactory.newLatLngBounds(mTrackBuilder.build(), 20));
                }
            }
        });
        isPlayingTrack = true;
        mPlayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Kept so the thread can tell whether a newer replay has replaced it.
                final Thread self = Thread.currentThread();
                /** 先统计总步数，再按轨迹距离算出每一步的时间间隔 */
                int timesCount = 0;
                // Latitude is stepped from each segment's start toward its end. While rising it
                // continues while j < end, and while falling while j >= end. With slope 1, a step
                // is about 0.0000707 degrees, so a rise of 0.001 takes 15 steps. A segment with no
                // change in latitude gives zero steps.
                for (int i = 0; i < mTrackPolyline.getPoints().size() - 1; i++) {
                    LatLng startPoint = mTrackPolyline.getPoints().get(i);
                    LatLng endPoint = mTrackPolyline.getPoints().get(i + 1);
                    double slope = getSlope(startPoint, endPoint);
                    boolean down = (startPoint.latitude > endPoint.latitude);
                    double moveDistance = down ? getXMoveDistance(slope) : getXMoveDistance(slope) * -1;
                    for (double j = startPoint.latitude; !((j >= endPoint.latitude) ^ down); j -= moveDistance) {
                        timesCount++;
                    }
                }
                // The total replay time is about 1 s when the scaled distance is at most 500,
                // allDistance*2 ms up to 7500, and 15 s above that, spread over every step. For
                // example, a distance of 2 gives 2000 and about 4000 ms.
                float allDistance = distance * 1000;
                if (allDistance <= 500) {
                    mTimeInterval = 1000.0 / timesCount;
                } else if (allDistance > 500 && allDistance <= 7500) {
                    mTimeInterval = (allDistance * 2.0) / timesCount;
                } else {
                    mTimeInterval = 15000.0 / timesCount;
                }
                for (int i = 0; i < mTrackPolyline.getPoints().size() - 1; i++) {
                    // Each segment runs only while replay is on and this thread is still the
                    // current one; otherwise the thread finishes early.
                    if (isPlayingTrack && mPlayThread == self) {
                        LatLng startPoint = mTrackPolyline.getPoints().get(i);
                        LatLng endPoint = mTrackPolyline.getPoints().get(i + 1);
                        // The car snaps to the segment start and turns to face along it.
                        mMoveMarker.setPosition(startPoint);
                        mMoveMarker.setRotateAngle((float)getAngle(startPoint ,endPoint));
                        double slope = getSlope(startPoint, endPoint);
                        // 是不是正向的标示
                        boolean down = (startPoint.latitude > endPoint.latitude);
                        // 获取每次增加或者减少的纬度值
                        double interception = getInterception(slope, startPoint);
                        double moveDistance = getXMoveDistance(slope);
                        moveDistance = down ? moveDistance : moveDistance * -1;
                        double latitude = 0;
                        // Also stops mid-segment once a newer thread has replaced this one.
                        for (double j = startPoint.latitude; !((j >= endPoint.latitude) ^ down) && mPlayThread == self; j -= moveDistance) {
                            LatLng markerPosition = null;
                            // A segment with equal longitudes keeps the start longitude.
                            if (slope != Double.MAX_VALUE) {
                                markerPosition = new LatLng(j, (j - interception) / slope);
                            } else {
                                markerPosition = new LatLng(j, startPoint.longitude);
                            }
                            mMoveMarker.setPosition(markerPosition);
                            // Intervals below 1 ms are added up and slept once they reach 1. With
                            // 0.4 ms per step, the total reaches 1.2 on the third step, 1 ms is
                            // slept and the total resets.
                            if (mTimeInterval < 1) {
                                latitude += mTimeInterval;
                                if (latitude >= 1) {
                                    SystemClock.sleep((long)latitude);
                                    latitude = 0;
                                }
                            } else {
                                SystemClock.sleep((long)mTimeInterval);
                            }
                        }
                    } else {
                        finishPlayTrack(self);
                        return;
                    }
                }
                // Natural end of the track; the UI is reset as if stopped.
                finishPlayTrack(self);
            }
        });
        mPlayThread.start();
    }

    /**
     * 停止轨迹回放
     */
    public void stopPlayTrack(Activity activity) {
        // Does nothing without an activity; the reset runs on the UI thread because map and view
        // state are changed.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is reset unless both the car marker and the polyline exist.
                if (mMoveMarker != null && mTrackPolyline != null) {
                    isPlayingTrack = false;
                    mAmap.getUiSettings().setAllGesturesEnabled(true);
                    mMoveMarker.setPosition(mStartPoint);
                    mMoveMarker.setVisible(false);
                    if (mTrackPolyline.getPoints().size() > 1) {
                        mMoveMarker.setRotateAngle((float)getAngle(0));
                    }
                    // The listener is detached while unchecking so its else branch does not run a
                    // second time.
                    checkbox_track_play.setOnCheckedChangeListener(null);
                    checkbox_track_play.setChecked(false);
                    checkbox_track_play.setOnCheckedChangeListener(mRewindListener);
                }
            }
        });
    }

    /**
     * Runs on the UI thread and stops only if this thread is still current, so an older thread
     * ending does not cut short a newer replay.
     */
    private void finishPlayTrack(final Thread self) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPlayThread == self) {
                    stopPlayTrack(activity);
                }
            }
        });
    }

    /**
     * Gives latitude change per longitude change, or Double.MAX_VALUE when the longitudes are
     * equal; callers test for that exact value.
     */
    private double getSlope(LatLng startPoint, LatLng endPoint) {
        return endPoint.longitude == startPoint.longitude ? Double.MAX_VALUE : (endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude);
    }

    /**
     * Returns the car heading in degrees. Vertical segments give 0 when going north and 180 when
     * going south. Otherwise it uses atan(slope) - 90, plus 180 when longitude decreases. With
     * slope 1, moving northeast gives -45 and moving southwest gives 135.
     */
    private double getAngle(LatLng startPoint, LatLng endPoint) {
        double slope = getSlope(startPoint, endPoint);
        if (slope == Double.MAX_VALUE) {
            if(endPoint.latitude > startPoint.latitude){
                return 0;
            }else {
                return 180;
            }
        }else{
            float deltAngle = 0;
            if( (endPoint.latitude - startPoint.latitude) * slope < 0){
                deltAngle = 180;
            }
            double radio = Math.atan(slope);
            return 180*(radio)/Math.PI + deltAngle - 90;
        }
    }
    /**
     * Heading of the segment from point first to first+1; it throws when there is no following
     * point, so callers first check for at least two points.
     */
    private double getAngle(int first) {
        if (first + 1 >= mTrackPolyline.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        return getAngle(mTrackPolyline.getPoints().get(first), mTrackPolyline.getPoints().get(first + 1));
    }

    /**
     * Returns b in lat = slope*lng + b for the line through the point.
     */
    private double getInterception(double slope, LatLng point) {

        return point.latitude - slope * point.longitude;
    }

    /**
     * Latitude change per step, so that each step along the segment is DISTANCE long:
     * DISTANCE*|slope|/√(1+slope²). A vertical segment gets the full DISTANCE, slope 1 gets about
     * 0.0000707, and slope 0 gets 0.
     */
    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * 界面切换时，若正在回放轨迹，则把镜头移到整条轨迹的范围
     */
    public void switchMapFragment() {
        // Does nothing when no replay is running; the move is posted to the checkbox's queue.
        if (isPlayingTrack) {
            checkbox_track_play.post(new Runnable() {
                @Override
                public void run() {
                    if (mTrackBuilder.build().northeast.equals(mTrackBuilder.build().southwest)) {
                        mAmap.moveCamera(CameraUpdateFactory.newLatLng(mTrackBuilder.build().southwest));
                    } else {
                        mAmap.moveCamera(CameraUpdateFactory.newLatLngBounds(mTrackBuilder.build(), 20));
                    }
                }
            });
        }
    }

    /**
     * Ignores markers not in the list. The new marker is brought to the top with its selected
     * icon. If the previous marker's info window was open, it moves to the new marker, and the
     * previous marker gets its plain icon back.
     */
    private void setSelectMarker(Marker marker) {

        int index = locationInfoMarkerList.indexOf(marker);
        if (index < 0) return;
        marker.setToTop();
        marker.setIcon(MarkerIconFactory.createIcon(getResources(), (index + 1) + "", true));
        if (selectMarkerIndex >= 0 && selectMarkerIndex < locationInfoMarkerList.size()) {
            Marker lastMarker = locationInfoMarkerList.get(selectMarkerIndex);
            if (lastMarker.isInfoWindowShown()) {
                marker.showInfoWindow();
            }
            lastMarker.hideInfoWindow();
            lastMarker.setIcon(MarkerIconFactory.createIcon(getResources(), (selectMarkerIndex + 1) + "", false));
        }
        selectMarkerIndex = index;
    }

    /**
     * Returns the selected marker's location id, the first marker's when none is selected, or null
     * when there are no markers.
     */
    public String getSelectLocationID() {
        if (locationInfoMarkerList != null && locationInfoMarkerList.size() > 0) {
            return locationInfoMarkerList.get(getSelectMarkerIndex()).getSnippet();
        } else {
            return null;
        }
    }

    /**
     * Maps "none selected" (-1) to the first marker.
     */
    public int getSelectMarkerIndex() {

        if (selectMarkerIndex < 0) {
            return 0;
        } else {
            return selectMarkerIndex;
        }
    }
}
