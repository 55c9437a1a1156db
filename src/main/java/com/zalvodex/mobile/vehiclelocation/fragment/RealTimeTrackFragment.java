/*
 * Shows a vehicle's live track on an AMap map. initTrack clears the map and draws the path so far,
 * with start and car markers, then frames the camera. postTrack then passes each new batch of
 * points to MoveCarThread, a looper thread that slides the car marker along them with a
 * MovingPointOverlay. mViewHandler handles three message kinds: camera follow (what 0), camera
 * reframe (what 1) and a 100 ms retry of initTrack until the map has loaded (what 3). While the
 * car moves, a 70 ms loop on mViewHandler extends the moving polyline. Both threads use the
 * overlay and map state under MoveCarThread.lock, and pause or destroy cancels the queued work.
 */
package com.zalvodex.mobile.vehiclelocation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.trace.LBSTraceClient;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.vehiclelocation.entity.RealTimeLocationBean;

import track.PathSmoothTool;
import track.TrackUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RealTimeTrackFragment extends BaseFragment{

    public static String TAG = RealTimeTrackFragment.class.getSimpleName();

    private AMap mAMap;
    private ImageButton mBtnTrackTmc;
    private TextView mToastTrack;

    /**
     * mEndLatLng is the last known point of the track: postTrack puts it at the front of the next
     * batch, and startSmoothMove appends it once to the moving polyline and then clears it.
     * mFiringLatLng is a single-point position, used as the last camera fallback.
     */
    private LatLng mEndLatLng, mFiringLatLng;
    /**
     * mInitLatLngList holds the initial track. mLatLngList collects the positions sampled every 70
     * ms during animation and is what mMovePolyline draws.
     */
    private List<LatLng> mInitLatLngList, mLatLngList = new ArrayList<>();
    /**
     * mInitLatLngBounds exists only when the initial track has two or more points.
     * mOverViewLatLngBounds is built by trackOverView for state 0 and takes priority when the
     * camera is reframed.
     */
    private LatLngBounds mInitLatLngBounds, mOverViewLatLngBounds;
    private Marker mStartMarker, mCarMarker;
    private Polyline mInitPolyline, mMovePolyline;;
    private LBSTraceClient mTraceClient;

    /**
     * mIsMapLoadingSucc gates initTrack. isCarFirstMove makes only the first follow zoom in.
     * moveing is set when a batch is queued to the thread, and the thread clears it once no
     * further batch is waiting.
     */
    private boolean mIsMapLoadingSucc = false, isCarFirstMove = true, moveing;

    private PathSmoothTool mMpathSmoothTool;
    private MoveCarThread mMoveCarThread;

    /**
     * The field is static, so every instance shares it. A what=3 retry reads it when the retry is
     * delivered, so its value at that moment chooses between initTrackAdjust and initTrack.
     */
    public static boolean isAdjust = false;  //是否使路线平滑纠正

    private int trackId;

    /**
     * Runs on the looper of the thread that constructs the fragment. Message what values: 0
     * follows the car, 1 reframes the camera, 3 retries a deferred initTrack from its Bundle.
     */
    private Handler mViewHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:{
                    if (msg.obj instanceof LatLng){
                        // The first follow zooms to level 16. Later follows only pan, so a zoom
                        // level the user chose is kept while the car moves.
                        if (isCarFirstMove) {
                            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom((LatLng) msg.obj, 16));
                        }else{
                            mAMap.animateCamera(CameraUpdateFactory.changeLatLng((LatLng) msg.obj));
                        }
                        isCarFirstMove = false;
                    }
                    break;
                }
                case 1:{
                    // Reframe priority: the overview bounds, then the car's current animated
                    // position, then the initial-track bounds with 40 dp padding, then the single
                    // starting point.
                    if (mOverViewLatLngBounds != null && getActivity() != null){
                        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mOverViewLatLngBounds, ScreenUtils2.dip2px(40)));
                    }else{
                        if (mMoveCarThread.getPosition2() != null){
                            // Reframing onto the car clears the touched flag that a map touch set.
                            if (mMoveCarThread.isTouched()) {
                                mMoveCarThread.clearTouched();
                            }
                            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mMoveCarThread.getPosition2()));
                        }else if (mInitLatLngBounds != null && getActivity() != null){
                            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mInitLatLngBounds, ScreenUtils2.dip2px(40)));
                        }else if (mFiringLatLng != null){
                            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mFiringLatLng));
                        }
                    }
                    break;
                }
                case 3:{
                    if (msg.getData() != null){
                        Bundle bundle = msg.getData();
                        if (isAdjust) { // 轨迹平滑矫正
                            initTrackAdjust(bundle.getString("latlngs"), bundle.getInt("state"), bundle.getParcelable("location"), bundle.getBoolean("sametrip"));
                        }else{
                            initTrack(bundle.getString("latlngs"), bundle.getInt("state"), bundle.getParcelable("location"), bundle.getBoolean("sametrip"));
                        }
                    }
                    break;
                }
            }
        };
    };

    /**
     * Arguments start as an empty Bundle; the track data arrives later through initTrack and
     * postTrack.
     */
    public static RealTimeTrackFragment newInstance() {
        RealTimeTrackFragment fragment = new RealTimeTrackFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This drops every queued camera message, pending retry and queued track batch, then destroys
     * the overlay. onResume only clears the stop request.
     */
    private void stopMoveCarThread() {
        mViewHandler.removeMessages(0);
        mViewHandler.removeMessages(1);
        mViewHandler.removeMessages(3);
        if (mMoveCarThread.getThreadHandler() != null) {
            mMoveCarThread.getThreadHandler().removeMessages(2);
        }
        // A stop is requested only while a batch is queued or running. onResume clears the request
        // again so that later animation is not cut short.
        if (moveing) {
            mMoveCarThread.requestStop();
        }
        // The overlay is destroyed and nulled under the lock, so the 70 ms loop sees overlay ==
        // null on its next tick and does not reschedule.
        synchronized (mMoveCarThread.lock) {
            if (mMoveCarThread.getOverlay() != null) {
                mMoveCarThread.getOverlay().destroy();
                mMoveCarThread.overlay = null;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_real_time_track,container,false);
    }

    /**
     * Quitting the looper ends MoveCarThread.run. onViewCreated starts a new thread for the next
     * view, and after this point sends to the old threadHandler are not delivered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMoveCarThread.getThreadHandler() != null) {
            mMoveCarThread.getThreadHandler().getLooper().quit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMoveCarThread();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopMoveCarThread();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any stop request left by onPause. Without this, the first tick of the next
        // postMoveUpdate loop would see stopPending and end the animation at once.
        mMoveCarThread.stopPending = false;
    }

    /**
     * Looper thread that receives what=2 batches from postTrack and drives the car animation. It
     * holds the fragment only through a WeakReference, so each step checks for null, and it shares
     * lock with the fragment for every change to the overlay and the map.
     */
    public static class MoveCarThread extends Thread{
        public LatLng position;
        /**
         * stopPending ends the 70 ms loop. smoothMoving keeps that loop rescheduling and goes
         * false when the move listener reports a value of zero or less. touched is set by a map
         * touch and cleared by a reframe onto the car.
         */
        public boolean touched = false, stopPending = false, running = true, smoothMoving = false;
        public MovingPointOverlay overlay;
        public Handler threadHandler;
        public Object lock = new Object();
        public WeakReference<RealTimeTrackFragment> fragmentRef;

        public MoveCarThread(RealTimeTrackFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Stays null until run() has created the handler. postTrack checks for null, and a batch
         * posted before then is dropped.
         */
        public Handler getThreadHandler() {
            return threadHandler;
        }

        public MovingPointOverlay getOverlay() {
            return overlay;
        }

        public LatLng getPosition2() {
            return position;
        }

        public boolean isTouched() {
            return touched;
        }

        public void setPosition(LatLng position) {
            this.position = position;
        }

        /**
         * Called by initTrack under lock before a new track is drawn. Clears the position and
         * flags and discards the overlay, so the next batch builds a fresh overlay on the new car
         * marker.
         */
        public void reset() {
            this.position = null;
            this.stopPending = false;
            this.touched = false;
            if (overlay != null) {
                overlay.destroy();
                overlay = null;
            }
        }

        public void markTouched() {
            touched = true;
        }

        public void clearTouched() {
            touched = false;
        }

        public void requestStop() {
            stopPending = true;
        }

        @Override
        public void run() {
            super.run();

            // Looper.prepare must come before creating the Handler, so the handler is bound to
            // this thread's queue and not the caller's.
            Looper.prepare();

            threadHandler = new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Holding lock keeps a batch from interleaving with initTrack clearing the map
                    // or with a tick of the 70 ms loop.
                    synchronized (lock) {
                        int trackState = msg.arg1;
                        RealTimeTrackFragment fragment = fragmentRef.get();
                        if (fragment != null) {
                            fragment.refreshCarState(trackState);
                            fragment.trackOverView(trackState);
                        }
                        // A null or non-ArrayList payload still refreshes the icon and the
                        // overview but starts no movement.
                        if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                            ArrayList<LatLng> latLngs = (ArrayList<LatLng>) msg.obj;
                            startSmoothMove(latLngs);
                            // moveing is cleared only when no other what=2 batch is queued behind
                            // this one.
                            if (!threadHandler.hasMessages(2) && fragment != null) {
                                fragment.moveing = false;
                            }
                        }
                    }
                }
            };

            Looper.loop();
        }

        /**
         * Starts animating one batch. The call order matters: cancel the old loop, join the
         * previous end point to the moving polyline, create the overlay if needed, schedule
         * sampling, then start the move.
         */
        public final void startSmoothMove(List<LatLng> latLngs) {

            if (latLngs == null || latLngs.size() == 0)
                return;
            RealTimeTrackFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // This drops the pending camera follows and any earlier postMoveUpdate loop, so only
            // one 70 ms loop runs at a time. The what=3 retries and what=1 reframes stay queued.
            fragment.mViewHandler.removeCallbacksAndMessages(this);
            fragment.mViewHandler.removeMessages(0);

            smoothMoving = true;
            // For example, an initial track A,B,C leaves mEndLatLng = C, so the first batch D,E
            // makes the moving polyline start at C. After that mEndLatLng is null, so later
            // batches add no joining point.
            if (fragment.mEndLatLng != null) {
                fragment.mLatLngList.add(fragment.mEndLatLng);
                fragment.mMovePolyline.setPoints(fragment.mLatLngList);
                fragment.mEndLatLng = null;
            }

            long currentTime = System.currentTimeMillis();

            // The overlay is created once per reset and reused for later batches. Every batch
            // animates over the same total duration, however many points it has.
            if (overlay == null) {
                overlay = new MovingPointOverlay(fragment.mAMap, fragment.mCarMarker);
                overlay.setTotalDuration(5);
                overlay.setMoveListener(new MovingPointOverlay.MoveListener() {
                    @Override
                    public void move(double v) {
                        // The loop keeps going while the listener reports a value above zero. A
                        // value of zero or less lets postMoveUpdate stop after its next sample.
                        // Every callback also sends a what=0 camera follow to the car's position.
                        if (v > 0) {
                            smoothMoving = true;
                        } else {
                            smoothMoving = false;
                        }

                        final LatLng pos = overlay.getPosition();
                        position = pos;
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = pos;
                        if (fragment != null) {
                            fragment.mViewHandler.sendMessage(message);
                        }
                    }
                });
            }

            // Sampling is scheduled before the move starts, so the first sample lands 70 ms after
            // startSmoothMove.
            postMoveUpdate();

            overlay.setPoints(latLngs);
            overlay.startSmoothMove();

            currentTime = System.currentTimeMillis();
        }

        public final void postMoveUpdate() {
            RealTimeTrackFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // The thread is the token, which lets startSmoothMove cancel this runnable with
            // removeCallbacksAndMessages(this). The delay uses uptimeMillis, as postAtTime
            // requires.
            fragment.mViewHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        // A stop request, or an overlay released by reset(), ends the loop without
                        // rescheduling.
                        if (stopPending || overlay == null) {
                            if (overlay != null) {
                                overlay.stopMove();
                            }
                            return;
                        }


                        // Each tick appends the overlay's position and redraws the whole moving
                        // polyline, so mLatLngList grows by one point every 70 ms while the car
                        // moves.
                        final LatLng pos = overlay.getPosition();
                        position = pos;
                        if (fragment != null) {
                            fragment.mLatLngList.add(pos);
                            fragment.mMovePolyline.setPoints(fragment.mLatLngList);
                        }

                        if (smoothMoving) {
                            postMoveUpdate();
                        }
                    }
                }
            }, this, SystemClock.uptimeMillis() + 70);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map comes from the child TextureSupportMapFragment in this layout, so this must run
        // after the view is inflated.
        mAMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_track_map)).getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(true);
        mBtnTrackTmc = (ImageButton) view.findViewById(R.id.btn_track_tmc);
        mToastTrack = (TextView) view.findViewById(R.id.toast_track);

        // A new looper thread starts for each created view. onDestroyView quits its looper.
        mMoveCarThread = new MoveCarThread(this);
        mMoveCarThread.start();

        // Each touch pushes the automatic reframe back to 10 s after the latest touch.
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                mMoveCarThread.markTouched();
                mViewHandler.removeMessages(1);
                Message message = Message.obtain();
                message.what = 1;
                mViewHandler.sendMessageDelayed(message, 10000);
            }
        });

        mBtnTrackTmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 路况
                if (isConnectingToInternet()) {
                    // Traffic is toggled only when a connection is available. The button
                    // background shows the new state.
                    boolean flag = !mAMap.isTrafficEnabled();
                    mAMap.setTrafficEnabled(flag);
                    if (flag){
                        mBtnTrackTmc.setBackgroundResource(R.mipmap.life_location_icon_traffic_select);
                    }else{
                        mBtnTrackTmc.setBackgroundResource(R.mipmap.life_location_icon_traffic_normal);
                    }
                }
            }
        });

        // mIsMapLoadingSucc is only ever set to true. Until then, initTrack keeps re-queuing
        // itself.
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mIsMapLoadingSucc = true;
            }
        });
    }

    /**
     * Until the map has loaded, the call is re-queued every 100 ms as a what=3 message. Removing
     * earlier what=3 messages first means only the latest request survives.
     */
    public void initTrack(String latlngsString, final int state, RealTimeLocationBean locationBean, boolean sametrip){
        if (!mIsMapLoadingSucc) {
            mViewHandler.removeMessages(3);
            Message msg = Message.obtain();
            msg.what = 3;
            Bundle data = new Bundle();
            data.putInt("state", state);
            data.putString("latlngs", latlngsString);
            data.putBoolean("sametrip", sametrip);
            data.putParcelable("location", locationBean);
            msg.setData(data);
            mViewHandler.sendMessageDelayed(msg, 100);
            return;
        }
        // The map and every track field are cleared under lock, so the mover thread cannot draw
        // onto objects that are being removed.
        synchronized (mMoveCarThread.lock) {
            mAMap.clear();
            mStartMarker = null;
            mMovePolyline = null;
            mCarMarker = null;
            mLatLngList.clear();
            mInitPolyline = null;
            mInitLatLngBounds = null;
            mInitLatLngList = null;

            moveing = false;
            mEndLatLng = null;
            mFiringLatLng = null;
            mOverViewLatLngBounds = null;

            if (mMoveCarThread != null) {
                mMoveCarThread.reset();
            }
            List<LatLng> latlngs = TrackUtils.parseLatLngs(latlngsString);
            initTrack(latlngs, state, locationBean, sametrip);
        }
    }

    /**
     * Same flow as initTrack, except the points pass through PathSmoothTool at level 4 before
     * drawing. The tool is created lazily and shared with postTrackAdjust.
     */
    public void initTrackAdjust(String latlngsString, final int state, RealTimeLocationBean locationBean, boolean sametrip){
        if (!mIsMapLoadingSucc) {
            mViewHandler.removeMessages(3);
            Message msg = Message.obtain();
            msg.what = 3;
            Bundle data = new Bundle();
            data.putInt("state", state);
            data.putBoolean("sametrip", sametrip);
            data.putString("latlngs", latlngsString);
            data.putParcelable("location", locationBean);
            msg.setData(data);
            mViewHandler.sendMessageDelayed(msg, 100);
            return;
        }
        synchronized (mMoveCarThread.lock) {
            mAMap.clear();
            mStartMarker = null;
            mMovePolyline = null;
            mCarMarker = null;
            mLatLngList.clear();
            mInitPolyline = null;
            mInitLatLngBounds = null;
            mInitLatLngList = null;

            moveing = false;
            mEndLatLng = null;
            mFiringLatLng = null;
            mOverViewLatLngBounds = null;

            if (mMoveCarThread != null) {
                mMoveCarThread.reset();
            }

            List<LatLng> latlngs = TrackUtils.parseLatLngs(latlngsString);
            if (mMpathSmoothTool  == null) {
                mMpathSmoothTool = new PathSmoothTool();
                mMpathSmoothTool.setSmoothLevel(4);
            }
            // This local variable hides the field of the same name. The field mLatLngList, which
            // holds the animated points, is not changed here.
            List<LatLng> mLatLngList = mMpathSmoothTool.smooth(latlngs);

            initTrack(mLatLngList, state, locationBean, sametrip);
        }
    }

    /**
     * Draws the initial track when points exist. Otherwise it falls back to the single location
     * bean. Start marker and moving polyline always get the online icons here, while the car
     * marker follows state.
     */
    private void initTrack(List<LatLng> latlngs, final int state, RealTimeLocationBean location, boolean sametrip){
        if (latlngs != null && latlngs.size() > 0){
            mToastTrack.setVisibility(View.GONE);
            mInitLatLngList = latlngs;
            mEndLatLng = mInitLatLngList.get(mInitLatLngList.size() - 1);
            addStartMaker(mInitLatLngList.get(0), 1);
            addCarMovePolyLine(1);
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track));
            polylineOptions.addAll(mInitLatLngList);
            mInitPolyline = mAMap.addPolyline(polylineOptions);
            addCarMaker(mInitLatLngList, state);

            // A single point gives no bounds, so it becomes mFiringLatLng, the last reframe
            // fallback.
            if (mInitLatLngList.size() == 1){
                mFiringLatLng = new LatLng(mInitLatLngList.get(0).latitude, mInitLatLngList.get(0).longitude);
            }else {
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (LatLng item : mInitLatLngList) {
                    builder.include(item);
                }
                mInitLatLngBounds = builder.build();
            }

            // State 0 reframes the whole track after 500 ms. Another state with sametrip follows
            // the last point at once. Without sametrip it also reframes after 500 ms.
            if (state == 0){
                Message msg = Message.obtain();
                msg.what = 1;
                mViewHandler.sendMessageDelayed(msg, 500);
            }else{
                if (sametrip){
                    Message camera = Message.obtain();
                    camera.what = 0;
                    camera.obj = mInitLatLngList.get(mInitLatLngList.size() - 1);
                    mViewHandler.sendMessage(camera);
                }else {
                    Message camera = Message.obtain();
                    camera.what = 1;
                    mViewHandler.sendMessageDelayed(camera, 500);
                }
            }
        }else if (location != null){
            // A location with out-of-range coordinates, or exactly 0,0, is ignored and nothing is
            // drawn.
            if (!(location.latitude >= -90 && location.latitude <= 90
                    && location.longitude >= -180 && location.longitude <= 180)
                    || (location.latitude == 0 && location.longitude == 0)){
                return;
            }
            // Setting mEndLatLng means the next postTrack batch starts from this position.
            mEndLatLng = mFiringLatLng = new LatLng(location.latitude, location.longitude);
            addCarMaker(mFiringLatLng, location.direction, state);
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mFiringLatLng, 16));
        }
    }

    private void addStartMaker(LatLng latLng, int trackState) {
        if (mStartMarker == null && latLng != null) {
            mStartMarker = mAMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(trackState == 0? R.mipmap.ic_start_poi_track_offline : R.mipmap.ic_start_poi_track)).anchor(0.5f, 0.9f));
        }
    }

    private void addCarMaker(List<LatLng> latLngs, int trackState) {
        if (latLngs != null && latLngs.size() > 0) {
            // The heading comes from the last two points. With a single point, that point is
            // passed for both.
            LatLng ang1 = latLngs.size() > 1? latLngs.get(latLngs.size() - 2) : latLngs.get(0);
            LatLng ang2 = latLngs.size() > 1? latLngs.get(latLngs.size() - 1) : latLngs.get(0);
            addCarMaker(ang1, ang2, trackState);
        }
    }

    private void addCarMaker(LatLng ang1, LatLng ang2, int trackState) {
        // Only creates the car marker. Once it exists, these calls change neither its position nor
        // its angle.
        if (mCarMarker == null && ang1 != null && ang2 != null) {
            MarkerOptions markerOpt = new MarkerOptions();
            markerOpt.setFlat(true);
            markerOpt.anchor(0.5f, 0.5f);
            markerOpt.icon(BitmapDescriptorFactory.fromResource(trackState == 0?  R.mipmap.ic_tour_record_car_offline : R.mipmap.ic_tour_record_car));
            markerOpt.position(ang2);
            mCarMarker = mAMap.addMarker(markerOpt);
            // 刷新角度
            mCarMarker.setRotateAngle((float) TrackUtils.calculateAngle(ang1, ang2));

        }
    }

    private void addCarMaker(LatLng latLng, float angle, int trackState) {
        if (mCarMarker == null && latLng != null) {
            MarkerOptions markerOpt = new MarkerOptions();
            markerOpt.setFlat(true);
            markerOpt.anchor(0.5f, 0.5f);
            markerOpt.icon(BitmapDescriptorFactory.fromResource(trackState == 0?  R.mipmap.ic_tour_record_car_offline : R.mipmap.ic_tour_record_car));
            markerOpt.position(latLng);
            mCarMarker = mAMap.addMarker(markerOpt);
            // 刷新角度
            mCarMarker.setRotateAngle(angle);

        }
    }

    private void addCarMovePolyLine(int trackState) {
        if (mMovePolyline == null) {
            mMovePolyline = mAMap.addPolyline(new PolylineOptions()
                    .setCustomTexture(BitmapDescriptorFactory.fromResource(trackState == 0 ? R.mipmap.ic_tour_track_offline : R.mipmap.ic_tour_track)));
        }
    }

    /**
     * 轨迹全览
     */
    public void trackOverView(int trackState){
        switch (trackState){
            case 0:{
                if (mMoveCarThread != null) {
                    mMoveCarThread.setPosition(null);
                }
                if (mOverViewLatLngBounds == null && mLatLngList.size() > 0) {
                    if (mInitLatLngList != null) {
                        mInitLatLngList.addAll(mLatLngList);
                    }else {
                        mInitLatLngList = mLatLngList;
                    }
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    if (mInitLatLngList != null && mInitLatLngList.size() > 0) {
                        for (LatLng item : mInitLatLngList) {
                            builder.include(item);
                        }
                        mOverViewLatLngBounds = builder.build();
                    }

                    mViewHandler.removeMessages(1);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    mViewHandler.sendMessageDelayed(msg, 10000);
                }
                break;
            }
        }
    }

    /**
     * Smooths the new batch at level 4 before handing it to postTrack, with the same lazily
     * created tool as initTrackAdjust.
     */
    public void postTrackAdjust(String latlngs, final int trackState) {
        List<LatLng> latLngList = TrackUtils.parseLatLngs(latlngs);
        if (mMpathSmoothTool  == null) {
            mMpathSmoothTool = new PathSmoothTool();
            mMpathSmoothTool.setSmoothLevel(4);
        }
        postTrack(mMpathSmoothTool.smooth(latLngList), trackState);
    }

    public void postTrack(String latlngs, final int trackState){
        List<LatLng> latLngList = TrackUtils.parseLatLngs(latlngs);
        postTrack(latLngList, trackState);
    }

    /**
     * For example, after an initial track ending at C, a batch D,E becomes C,D,E. Markers are
     * added only if missing. An empty or null batch still updates the car icon and still queues a
     * message, which starts no movement.
     */
    private void postTrack(List<LatLng> latLngList, final int trackState){
        if (latLngList != null && latLngList.size() > 0){
            mToastTrack.setVisibility(View.GONE);
            /** 与轨迹起点补齐 */
            if (mEndLatLng != null){
                latLngList.add(0, mEndLatLng);
            }
            addStartMaker(latLngList.get(0), 1);
            addCarMovePolyLine(1);
            addCarMaker(latLngList, trackState);
        }
        if (mCarMarker != null){
            mCarMarker.setIcon(BitmapDescriptorFactory.fromResource(trackState == 0 ? R.mipmap.ic_tour_record_car_offline : R.mipmap.ic_tour_record_car));
        }
        Message msg = Message.obtain();
        msg.obj = latLngList;
        msg.arg1 = trackState;
        msg.what = 2;
        // The batch reaches the thread after 200 ms. If the thread's handler does not exist yet,
        // the batch is dropped and moveing stays unchanged.
        if (mMoveCarThread != null && mMoveCarThread.getThreadHandler() != null){
            moveing = true;
            mMoveCarThread.getThreadHandler().sendMessageDelayed(msg, 200);
        }
    }

    /**
     * 刷新小车状态
     */
    public void refreshCarState(int trackState) {
        if (mCarMarker != null) {
            mCarMarker.setIcon(BitmapDescriptorFactory.fromResource(trackState == 0 ? R.mipmap.ic_tour_record_car_offline : R.mipmap.ic_tour_record_car));
        }
    }

    /**
     * Does nothing before onViewCreated has fetched the map. Otherwise it centres on the point at
     * zoom 16.
     */
    public void animateCamera(LatLng latLng) {
        if (mAMap != null){
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }
    }
}
