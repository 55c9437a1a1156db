/*
 * Lets the user pick a vehicle and a start and end time, asks the presenter for the track driven
 * in that span, draws it on an AMap, and returns it to the caller. A Screen button click checks
 * the two time fields and the vehicle, then calls presenter.getTrackByDuration. The presenter
 * answers through showTrackMap, which stores the TrackInfo and redraws the polyline and markers.
 * The confirm menu item packs the vehicle, the saved times and that track into a TripInfo and
 * finishes. Changing vehicle clears the stored track, so a new search is needed before confirming.
 */
package com.zalvodex.mobile.blog.tour;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.tour.entity.PositionInfo;
import com.zalvodex.mobile.blog.tour.entity.TrackInfo;
import com.zalvodex.mobile.blog.tour.entity.TripInfo;
import com.zalvodex.mobile.blog.tour.presenter.TourScreenTrackMapContract;
import com.zalvodex.mobile.blog.tour.presenter.TourSelectTrackPresenter;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.tourrecord.fragment.VehicleSelectFragment;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.DateWhellDialog;
import com.zalvodex.mobile.widget.EntrySettingView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.mvp.PresenterFactory;

import app.storage.SessionManager;

/**
 * 筛选行程轨迹
 */
public class BlogTourTrackSelectActivity extends BaseMvpActivity<TourSelectTrackPresenter> implements TourScreenTrackMapContract.View{

    /**
     * Request code used by statActivitForResultTrackInfo. It is also the result code passed to
     * setResult, so callers can match on 101 in both places.
     */
    public static final int ACTIVITY_FOR_RESULT = 101;
    @BindView(R.id.entry_car)
    public EntrySettingView entryCar;
    @BindView(R.id.entry_start_time)
    public EntrySettingView entryStartTime;
    @BindView(R.id.entry_end_time)
    public EntrySettingView entryEndTime;

    @BindView(R.id.btn_screen)
    public Button btnScreen;

    private VehicleSelectFragment mVehicleSelector;
    public AMap mAmap;
    private Polyline polyline;
    /**
     * Starts as the session's current vehicle and is replaced by the selector dialog. It must be
     * non-null both to search and to confirm.
     */
    private SessionVehicleInfoBean currentSessionVehicleInfo;
    /**
     * Every marker drawn for the current track, so showTrackMap can destroy them all before
     * drawing the next one.
     */
    private ArrayList<Marker> markerList = new ArrayList<>();
    /**
     * Time strings copied from the fields when Screen is pressed. Confirm uses these, not the
     * fields' current text.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Last track the presenter delivered. It is null until showTrackMap runs and is reset on
     * vehicle change, and confirm refuses to return anything while it is null.
     */
    private TrackInfo trackInfo;

    public static void statActivitForResultTrackInfo(Activity context) {
        Intent intent = new Intent(context, BlogTourTrackSelectActivity.class);
        context.startActivityForResult(intent, ACTIVITY_FOR_RESULT);
    }

    @Override
    public void initLoaderData() {

    }

    @Override
    public PresenterFactory<TourSelectTrackPresenter> initPresenterFactory() {
        return new PresenterFactory<TourSelectTrackPresenter>() {
            @Override
            public TourSelectTrackPresenter create() {
                return new TourSelectTrackPresenter(BlogTourTrackSelectActivity.this);
            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_tour_track_select);
        ButterKnife.bind(this);

        // The map is fetched only once. Zoom controls are turned off only if the fragment returned
        // a map.
        if (mAmap == null) {
            mAmap = ((MapFragment) getFragmentManager().findFragmentById(R.id.fragment_amap))
                    .getMap();
            if (mAmap != null){
                mAmap.getUiSettings().setZoomControlsEnabled(false);
            }
        }
        // Preselects the session vehicle. With none, the car entry keeps its layout text and a
        // search is blocked until one is picked.
        currentSessionVehicleInfo = SessionManager.getInstance().getCurrentVehicle();
        if (currentSessionVehicleInfo != null)
        {
            this.entryCar.setSubTitleTxt(currentSessionVehicleInfo.getPlatenumber());
            this.entryCar.setSubTitleColor(this.getResources().getColor(R.color.txt_color_black));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_confirm){
            // Both a track and a vehicle are required. Otherwise a toast is shown and the activity
            // stays open.
            if (trackInfo != null && currentSessionVehicleInfo != null)
            {
                TripInfo tripInfo = new TripInfo();
                tripInfo.vehicleid = currentSessionVehicleInfo.getVehicleid();
                tripInfo.platenumber = currentSessionVehicleInfo.getPlatenumber();
                tripInfo.brandid = currentSessionVehicleInfo.getBrandid();
                tripInfo.setStarttime(this.mStartTime);
                tripInfo.setEndtime(this.mEndTime);
                tripInfo.setTrack(trackInfo);
                Intent data = new Intent();
                data.putExtra("tripinfo", tripInfo);
                // The caller reads the TripInfo from the "tripinfo" extra. The result code is
                // ACTIVITY_FOR_RESULT, not RESULT_OK.
                setResult(ACTIVITY_FOR_RESULT,data);
                finish();
            }
            else
            {
                ToastUtils.show("当前没有选定任何的轨迹数据");
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.entry_car, R.id.entry_start_time, R.id.entry_end_time, R.id.btn_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_screen:
                // 搜索符合条件的行程
                if ("未设置".equals(entryStartTime.getSubTitleTxt()) || TextUtils.isEmpty(entryStartTime.getSubTitleTxt()))
                {
                    ToastUtils.showToast("没有选择开始时间");
                    return;
                }
                if ("未设置".equals(entryEndTime.getSubTitleTxt()) || TextUtils.isEmpty(entryEndTime.getSubTitleTxt()))
                {
                    ToastUtils.showToast("没有选择结束时间");
                    return;
                }
                // The times are stored before the vehicle check, so a search rejected for lack of
                // a vehicle still overwrites mStartTime and mEndTime.
                this.mStartTime = entryStartTime.getSubTitleTxt();
                this.mEndTime = entryEndTime.getSubTitleTxt();
                if (currentSessionVehicleInfo == null)
                {
                    ToastUtils.showToast("没有选择车辆");
                    return;
                }
                // 直接根据时间段查询轨迹
                presenter.getTrackByDuration(this.mStartTime, this.mEndTime,0, currentSessionVehicleInfo.getVehicleid());
                break;
            case R.id.entry_car:
                SessionVehicleInfoBean[] vehicles = SessionManager.getInstance().getVehicles();
                // With no vehicles in the session, no dialog opens.
                if (vehicles == null || vehicles.length == 0) {
                    ToastUtils.showToast("还未添加车辆");
                    return;
                }
                mVehicleSelector = VehicleSelectFragment.newInstance(vehicles, currentSessionVehicleInfo);
                // A null selection is ignored. A real one clears trackInfo so confirm cannot pair
                // the new vehicle with the previous vehicle's track.
                mVehicleSelector.mListner = new VehicleSelectFragment.OnVehicleSelectListener() {
                    @Override
                    public void onVehicleSelect(SessionVehicleInfoBean v) {
                        if (v != null) {
                            currentSessionVehicleInfo = v;
                            trackInfo = null;
                            entryCar.setSubTitleTxt(currentSessionVehicleInfo.getPlatenumber());
                            entryCar.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                        }
                    }
                };
                mVehicleSelector.show(getSupportFragmentManager(), "vehicleSelector");
                break;
            case R.id.entry_start_time:
                showDateDialog(entryStartTime);
                break;
            case R.id.entry_end_time:
                showDateDialog(entryEndTime);
                break;
        }
    }

    /**
     * Opens the wheel dialog for one time field, starting at the field's current value and writing
     * the picked date back into that field.
     */
    private void showDateDialog(EntrySettingView sub) {
        onHideSoftInput();
        DateWhellDialog.DateCallback callback = new DateWhellDialog.DateCallback() {
            @Override
            public void callback(Date date) {
                // 比较选择的日期和当前日期
                Date currentTime = new Date();
                // A future date is rejected with a toast, and the field keeps its previous text.
                if (date.getTime() > currentTime.getTime()) {
                    ToastUtils.showToast("所选日期已超过当前日期");
                    return;
                }
                sub.setSubTitleTxt(TimeUtils.formatDate(date, 3));
                sub.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
            }
        };
        String txt = sub.getSubTitleTxt();
        Date initialTime;
        try {
            // Text that does not parse as "yyyy-MM-dd HH:mm", such as the unset literal, throws
            // ParseException and falls back to null. Empty text also gives null, and the dialog
            // then opens at the current time.
            initialTime = TextUtils.isEmpty(txt) ? null
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(sub.getSubTitleTxt());
            showDateWheelDialog(callback, initialTime);
        } catch (ParseException e) {
            showDateWheelDialog(callback, null);
        }
    }

    private DateWhellDialog mDateWhellDialog;
    /**
     * The dialog is created lazily and reused for both fields. The 1970 minimum year is set only
     * at creation.
     */
    public void showDateWheelDialog(DateWhellDialog.DateCallback callback, Date time) {
        if (mDateWhellDialog == null) {
            mDateWhellDialog = new DateWhellDialog();
            // 最小1970年
            mDateWhellDialog.setMinYear(1970);
        }
        mDateWhellDialog.showDateTimeDialog(this, time != null ? time : new Date(), callback);
    }

    @Override
    public void showTrackMap(TrackInfo trackInfo) {
        // A null track is ignored, so the previous drawing and the stored track stay.
        if (trackInfo == null) return;

        this.trackInfo = trackInfo;

        // Earlier overlays are removed first so repeated searches do not pile up lines and
        // markers.
        if (polyline != null){
            polyline.remove();
            polyline = null;
        }
        if (markerList != null && markerList.size() > 0){
            for (Marker marker : markerList){
                marker.destroy();
            }
            markerList.clear();
        }
        ArrayList<LatLng> latLngList = trackInfo.parseTrackPositions();

        // An empty or null point list leaves the map blank, yet trackInfo is still stored and
        // confirm can return it.
        if (latLngList != null && latLngList.size() > 0){
            PolylineOptions polylineOptions = new PolylineOptions()
                    .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track))
                    .addAll(latLngList);
            polyline = mAmap.addPolyline(polylineOptions);
            // The end marker is added before the start marker, so the start icon is placed last of
            // the two.
            MarkerOptions markerOptions = new MarkerOptions().position(latLngList.get(latLngList.size()-1)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_end));
            markerList.add(mAmap.addMarker(markerOptions));
            markerOptions = new MarkerOptions().position(latLngList.get(0)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_start));
            markerList.add(mAmap.addMarker(markerOptions));

            // Each pass position gets a centred marker at zIndex 100, above the default, with its
            // info window raised by ScreenUtils2.toPixels(2.0f).
            if (trackInfo.passpos != null){
                ArrayList<MarkerOptions> list = new ArrayList<>();
                for (int i = 0; i < trackInfo.passpos.size(); i++) {
                    PositionInfo pos = trackInfo.passpos.get(i);
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(pos.lat, pos.lon));
                    options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.travel_pic_flameout_bg));
                    options.anchor(0.5f, 0.5f);
                    options.zIndex(100);
                    // 上移提示信息，options.getInfoWindowOffsetX()只是用作获取当前的InfoWindow的x偏移量
                    options.setInfoWindowOffset(options.getInfoWindowOffsetX(), -ScreenUtils2.toPixels(2.0f));
                    list.add(options);
                }
                markerList.addAll(mAmap.addMarkers(list, false));
            }


            // The bounds cover only the track points. Pass-position markers outside the line may
            // fall off screen.
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latlng : latLngList) {
                builder.include(latlng);
            }

            Handler handler = new Handler(Looper.getMainLooper());
            // The camera move is posted 500 ms later on the main looper.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraUpdate cameraUpdate;
                    // If every point is identical, for example a one-point track, northeast equals
                    // southwest. That zero-size box is centred with newLatLng at the current zoom;
                    // otherwise the bounds are fitted with 20 dp padding.
                    if (builder.build().northeast.equals(builder.build().southwest)) {
                        cameraUpdate = CameraUpdateFactory.newLatLng(builder.build().southwest);
                    } else {
                        cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils2.dpToPixels(20.0f));
                    }
                    mAmap.animateCamera(cameraUpdate);
                }
            }, 500);
        }
    }
}
