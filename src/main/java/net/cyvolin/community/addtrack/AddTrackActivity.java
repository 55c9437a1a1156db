/*
 * Lets the user pick a vehicle and a start and end time, fetches the track recorded for that span,
 * draws it on an AMap map and returns the choices to the caller. Picking a vehicle or a time
 * writes text into a view, and that view's TextWatcher calls requestTrackDuration once the other
 * two inputs are also set. The view model publishes the result through LiveData, and initContent's
 * observer stores it in track and draws it with showTrack. Save packs start time, end time,
 * vehicle and track into the result intent and finishes. The map view must get onCreate in
 * initDataFromBundle, and onResume, onPause and onDestroy are forwarded from the matching
 * lifecycle methods.
 */
package net.cyvolin.community.addtrack;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Date;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import net.cyvolin.api.community.entity.PositionInfo;
import net.cyvolin.api.community.entity.TrackInfo;
import net.cyvolin.base.IProvider.IVehicleService;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.base.utils.ScreenUtils2;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityActivityAddtrackBinding;
import net.cyvolin.database.entity.SessionVehicleInfoBean;
import com.zalvodex.mobile.utils.TimeUtils;

public class AddTrackActivity extends BaseMvvmActivity<CommunityActivityAddtrackBinding, AddTrackViewModel> {
    /**
     * Assigned in initDataFromBundle, and the lifecycle overrides below dereference it, so they
     * depend on that method having run first.
     */
    public MapView mapView = null;
    public AMap aMap;
    public SessionVehicleInfoBean vehicle;
    /**
     * Latest TrackInfo delivered by the observer; it stays null until the view model publishes a
     * value, and save passes whatever it holds.
     */
    public TrackInfo track;
    /**
     * The Date fields are used only for the start-before-end checks, while startTime and endTime
     * hold the formatted strings that are sent in the request and returned on save. An empty
     * string means that time has not been chosen.
     */
    public java.util.Date startDate = null;
    public java.util.Date endDate = null;
    /**
     * Column flags handed to setType on both time pickers; the one array is shared by the start
     * and end pickers.
     */
    public boolean[] TYPE = new boolean[]{true, true, true, true, true, false};
    public String startTime = "";
    public String endTime = "";

    @Override
    public void processIntent(Intent intent) {

    }

    @Override
    public void initDataFromBundle(Bundle savedInstanceState) {
        super.initDataFromBundle(savedInstanceState);
        mapView = binding.mapviewAddtrack;
        binding.mapviewAddtrack.onCreate(savedInstanceState);//此方法必须重写
        // getMap is read after onCreate has been forwarded, so aMap is ready before showTrack
        // draws on it.
        aMap = mapView.getMap();
    }

    @Override
    public void initContent() {
        // Observing with the activity as lifecycle owner delivers values only while it is started
        // and drops the observer when it is destroyed.
        viewModel.getTrackLiveData().observe(this, new Observer<TrackInfo>() {
            @Override
            public void onChanged(TrackInfo trackInfo) {
                track = trackInfo;
                showTrack(trackInfo);
            }
        });
    }


    @Override
    public void initView() {
        // An empty bean rather than null lets the text watchers call getVehicleid() before any
        // vehicle is chosen.
        vehicle = new SessionVehicleInfoBean();
        binding.rlAddtrackVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ARouter resolves the path to a provider instance, which is cast to the vehicle
                // service.
                IVehicleService service = (IVehicleService) ARouter.getInstance().build("/vehicle/service").navigation();
                service.selectVehicle(AddTrackActivity.this, "当前选中的车辆ID", new IVehicleService.VehicleSelectListener() {
                    @Override
                    public void onVehicleSelect(SessionVehicleInfoBean vehicleInfoBean) {
                        vehicle = vehicleInfoBean;
                        // Setting the plate text triggers the vehicle TextWatcher, which sends the
                        // request if both times are already chosen.
                        binding.tvAddtrackVehicle.setText(vehicleInfoBean.getPlatenumber());
                    }
                });
            }
        });
        binding.rlAddtrackStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerBuilder(AddTrackActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Date.compareTo returns 1 when this date is later. A rejected date leaves
                        // startDate, startTime and tvStartTime unchanged, so no track request
                        // fires.
                        if (endDate != null) {
                            if (date.compareTo(endDate) == 1) {
                                ToastUtils.showToast("开始时间要小于结束时间");
                                return;
                            }
                        }
                        startDate = date;
                        startTime = TimeUtils.format(date, TimeUtils.FormatType.yyyyMMddHHmm);
                        // This setText triggers the start-time watcher, which fires the request
                        // only if a vehicle and an end time are already set.
                        binding.tvAddtrackStarttime.setText(startTime);
                    }
                }).setType(TYPE).build().show();
            }
        });

        binding.rlAddtrackEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerBuilder(AddTrackActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (startDate != null) {
                            // Date.compareTo returns -1 when this date is earlier. On rejection
                            // endDate and the end text stay as they were.
                            if (date.compareTo(startDate) == -1) {
                                ToastUtils.showToast("结束时间要大于开始时间");
                                return;
                            }
                        }
                        endDate = date;
                        endTime = TimeUtils.format(date, TimeUtils.FormatType.yyyyMMddHHmm);
                        binding.tvAddtrackEndtime.setText(endTime);
                    }
                }).setType(TYPE).build().show();
            }
        });
        // The three watchers share one rule: each one sends the request when its own field changes
        // and the other two inputs are present. For example, choosing a vehicle, then a start time
        // (no request, end is empty), then an end time sends exactly one request, from the
        // end-time watcher.
        binding.tvAddtrackVehicle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (startTime.equals("") || endTime.equals("")) {
                    return;
                }
                viewModel.requestTrackDuration(startTime, endTime, vehicle.getVehicleid());
            }
        });
        binding.tvAddtrackStarttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(vehicle.getVehicleid()) || endTime.equals("")) {
                    return;
                }
                viewModel.requestTrackDuration(startTime, endTime, vehicle.getVehicleid());
            }
        });
        binding.tvAddtrackEndtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (startTime.equals("") || TextUtils.isEmpty(vehicle.getVehicleid())) {
                    return;
                }
                viewModel.requestTrackDuration(startTime, endTime, vehicle.getVehicleid());
            }
        });
        // Empty strings and a null track are returned as they are if the user saves before
        // choosing everything.
        binding.llAddtrackSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("key_starttime", startTime);
                intent.putExtra("key_endtime", endTime);
                intent.putExtra("key_vehicle", vehicle);
                intent.putExtra("key_track", track);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is torn down after the activity's own onDestroy, mirroring onCreate being
        // forwarded during setup.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 必须重写
        mapView.onResume();
    }

    /**
     * Parses getTrack() as a '|' separated list of alternating longitude and latitude values. For
     * example, "120.1|30.2|120.3|30.4" gives the points (30.2, 120.1) and (30.4, 120.3). A
     * trailing unpaired value is dropped by the i + 1 bound. Pass-by positions become separate
     * markers.
     */
    public void showTrack(TrackInfo trackInfo) {
        if (trackInfo == null) {
            return;
        }

        ArrayList<MarkerOptions> markOptionsList = new ArrayList<MarkerOptions>();
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        ArrayList<LatLng> latLngList = new ArrayList<>();
        String[] trackPoint = trackInfo.getTrack().split("\\|");
        //没有轨迹,跳过
        boolean track_flag = false;
        // Needing at least two pieces guarantees one pair, so latLngList is non-empty for get(0)
        // and get(size - 1) and the bounds builder has a point.
        if (trackPoint.length > 1) {
            for (int i = 0; i + 1 < trackPoint.length; i += 2) {
                String lon = trackPoint[i];
                String lat = trackPoint[i + 1];
                // LatLng takes latitude first, which is the reverse of the order in the string.
                LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                boundsBuilder.include(latLng);
                latLngList.add(latLng);
            }
            //绘制轨迹
            aMap.addPolyline(new PolylineOptions().addAll(latLngList).width(10f).color(Color.argb(255, 24, 108, 242)));
            //绘制终点标志
            MarkerOptions endMarker = new MarkerOptions();
            // With a single pair, the start and end markers sit on the same point.
            endMarker.position(latLngList.get(latLngList.size() - 1));
            endMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.res_map_icon_end));
            aMap.addMarker(endMarker);
            //绘制起点标志
            MarkerOptions startMarker = new MarkerOptions();
            startMarker.position(latLngList.get(0));
            startMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.res_map_icon_start));
            aMap.addMarker(startMarker);
            track_flag = true;
        }
        //绘制途径点
        if (trackInfo.getPasspos() != null) {
            if (trackInfo.getPasspos().length > 0) {
                ArrayList<LatLng> midPointList = new ArrayList<>();
                for (PositionInfo positionBean : trackInfo.getPasspos()) {
                    // Positions come as numeric lat and lon fields, so no string parsing is needed
                    // here.
                    LatLng midPoint = new LatLng(positionBean.getLat(), positionBean.getLon());
                    midPointList.add(midPoint);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(midPoint);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.res_map_icon_midway));
                    // Centring the icon, raising its zIndex to 100 and lifting the info window by
                    // 2dp places each pass-by marker over its point, above overlays with a lower
                    // zIndex.
                    markerOptions.anchor(0.5f, 0.5f);
                    markerOptions.zIndex(100f);
                    markerOptions.setInfoWindowOffset(markerOptions.getInfoWindowOffsetX(), -ScreenUtils2.dp2px(2f));
                    markOptionsList.add(markerOptions);
                }
                // With no parsed track, the pass-by points are joined in their given order, with
                // the same width and colour as a real track.
                if (latLngList.size() == 0) {
                    //绘制假轨迹
                    aMap.addPolyline(new PolylineOptions().addAll(midPointList).width(10f).color(Color.argb(255, 24, 108, 242)));
                }
                if (markOptionsList.size() > 0) {
                    // The false flag keeps the camera from moving to these markers; framing is
                    // left to the block below.
                    aMap.addMarkers(markOptionsList, false);
                }
            }
        }
        // The camera is fitted, with 15dp padding, only to the parsed track points, so a result
        // with just pass-by points leaves the view where it was.
        if (track_flag) {
            // 移动地图,显示轨迹
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtils2.dp2px(15f)), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
