/*
 * Lets the user draw a rectangular vehicle fence on an AMap map and then create it or update it
 * through VehicleApi. The "fenceMode" extra picks the mode: 100 creates a fence and 101 edits an
 * existing PolygonInfo. onMapReady starts the vehicle-position request, and the map-loaded
 * listener sets mapLoaded and positions the camera. Both paths read the shared vehiclePosition
 * field, so whichever finishes second places the car marker. On submit, buildPolygonString turns
 * the CaptureView rectangle into four coordinates using the map's current projection.
 */
package com.zalvodex.mobile.vehiclefence;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.BaseAmapActivity;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.api.response.VehiclePositionResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.me.EditActivity;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclefence.entity.PolygonInfo;
import net.cyvolin.api.home.entity.PositionInfo;
import com.zalvodex.mobile.view.CaptureView;

import api.AffairStatisticsApi;
import api.VehicleApi;

import java.util.Arrays;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

import app.network.ApiResponseListener;

public class AddEditFenceActivity extends BaseAmapActivity {
    /**
     * Fallback camera centre, used by moveToDefaultLocation in create mode when neither a vehicle
     * position nor a device location is available.
     */
    public static final LatLng DEFAULT_LOCATION = new LatLng(39.915168,116.403875);

    public TextView fenceNameView;
    public RelativeLayout inSettingLayout;
    public RelativeLayout outSettingLayout;
    public ToggleButton inToggle;
    public ToggleButton outToggle;
    public LinearLayout searchLayout;
    public CheckBox locationSwitch;
    public Button addButton;
    public Marker carMarker;

    /**
     * Set only in onMapLoaded. Click handlers and the position callback check it so they do not
     * touch the camera or markers before the map has loaded.
     */
    public boolean mapLoaded = false;
    /**
     * Entry from the all-vehicles position response whose vhicleid matches vehicleInfo. It stays
     * null until that response arrives, which may be before or after the map loads.
     */
    public PositionInfo vehiclePosition;
    public float currentZoom;

    /**
     * corner0 to corner3 are the existing fence's corners, supplied only in edit mode; the map is
     * fitted to them and the capture frame is placed on their screen points.
     */
    public LatLng corner0;
    public LatLng corner1;

    public LatLng corner2;
    public LatLng corner3;
    public float mapZoomLevel;

    /**
     * 100 means create (addVehicleEnclosure) and 101 means edit (updateVehicleEnclosure). A
     * missing extra defaults to 100.
     */
    public int fenceMode;
    public VehicleInfo vehicleInfo;

    public PolygonInfo polygonInfo;
    public CaptureView captureView;


    @Override
    public void onMapReady() {
        requestVehiclePositionData();
    }

    @Override
    public void initMapView(Bundle savedInstanceState) {
        super.initMapView(savedInstanceState);
        Intent intent = getIntent();
        fenceMode = intent.getIntExtra("fenceMode", 100);
        captureView = findViewById(R.id.cav_aaef_capture);
        inToggle = findViewById(R.id.tob_aaef_in_checkbox);
        outToggle = findViewById(R.id.tob_aaef_out_checkbox);
        inSettingLayout = findViewById(R.id.rel_aaef_in_setting);
        outSettingLayout = findViewById(R.id.rel_aaef_out_setting);
        searchLayout = findViewById(R.id.lil_aaef_goto_search);
        fenceNameView = findViewById(R.id.txt_aaef_fence_name_editor);
        inSettingLayout = findViewById(R.id.rel_aaef_in_setting);
        locationSwitch = findViewById(R.id.chb_aeef_switch_location);
        addButton = findViewById(R.id.btn_fence_add);

        // Turning off tilt and rotation keeps the map flat and north-up, so the axis-aligned
        // capture rectangle's screen corners project to a lat/lng box.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);

        // In create mode both alert toggles start checked, which gives notification type 3, and
        // the name view shows the placeholder that onClick later treats as "no name".
        if (fenceMode == 100) {
            inToggle.setChecked(true);
            outToggle.setChecked(true);
            vehicleInfo = intent.getParcelableExtra("vehicleInfo");
            fenceNameView.setText("请输入围栏名称");
        } else if (fenceMode == 101) {
            Bundle bundle = intent.getBundleExtra("bundle");
            polygonInfo = bundle.getParcelable("polygon");
            corner0 = bundle.getParcelable("latlng0");
            corner1 = bundle.getParcelable("latlng1");
            corner2 = bundle.getParcelable("latlng2");
            corner3 = bundle.getParcelable("latlng3");
            vehicleInfo = bundle.getParcelable("vehicleInfo");
            mapZoomLevel = bundle.getFloat("mapZoomLevel");

            // Without a PolygonInfo the toggles and name keep their layout defaults, and the rest
            // of the edit setup is skipped.
            if (polygonInfo == null) {
                return;
            }

            // Reverses getFenceType: 1 checks only "in", 2 only "out", 3 both. Any other value
            // leaves the toggles unchanged.
            switch (polygonInfo.notificationtype) {
                case 1:
                    inToggle.setChecked(true);
                    outToggle.setChecked(false);
                    break;
                case 2:
                    inToggle.setChecked(false);
                    outToggle.setChecked(true);
                    break;
                case 3:
                    inToggle.setChecked(true);
                    outToggle.setChecked(true);
                    break;
            }
            fenceNameView.setText(polygonInfo.pname);
        }
    }


    @Override
    public void initListener() {
        super.initListener();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;

                // Edit mode first fits the camera to the stored corners. Once that animation
                // finishes, it waits a further second and then projects the corners to screen
                // points. This lets the capture frame outline the existing fence at the new zoom.
                if (fenceMode == 101) {
                    addCarMarker();
                    fitCameraToBounds(new AMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            captureView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final Projection projection = aMap.getProjection();

                                    Point p0 = projection.toScreenLocation(corner0);
                                    Point p1 = projection.toScreenLocation(corner1);
                                    Point p2 = projection.toScreenLocation(corner2);
                                    Point p3 = projection.toScreenLocation(corner3);
                                    captureView.setCapturePoints(p0, p1, p2, p3);
                                    Arrays.asList(corner0,
                                            corner1,
                                            corner2,
                                            corner3
                                                 );
                                }
                            }, 1000);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }, corner0, corner1, corner2, corner3);
                } else if (fenceMode == 100) {
                    // If the position response arrived before the map loaded, the vehicle is
                    // handled here. Otherwise the response handler does it when it arrives.
                    if (isValidPosition(vehiclePosition)) {
                        addCarMarker();
                        moveCamera(new LatLng(vehiclePosition.lat, vehiclePosition.lon), null);
                        captureView.resetCapture();
                    } else {
                        moveToDefaultLocation();
                    }
                }
            }
        });

        searchLayout.setOnClickListener(this);
        fenceNameView.setOnClickListener(this);
        inSettingLayout.setOnClickListener(this);
        outSettingLayout.setOnClickListener(this);
        inToggle.setOnClickListener(this);
        outToggle.setOnClickListener(this);
        locationSwitch.setOnClickListener(this);
        addButton.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request 200 comes from the name editor launched in onClick and returns the text
            // under "result".
            case 200: {
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("result");
                fenceNameView.setText(result);
                break;
            }

            // Request 201 is the POI search. A lat or lng of exactly 0 is treated as no selection,
            // so the camera and marker are left alone.
            case 201: {
                if (data != null) {
                    double lat = data.getDoubleExtra("lat", 0);
                    double lng = data.getDoubleExtra("lng", 0);
                    if (lat != 0 && lng != 0) {
                        moveCamera(new LatLng(lat, lng), null);
                    }
                    // The first selected POI creates a marker and stores it in carMarker; later
                    // selections only move it. The car marker from addCarMarker is never stored in
                    // this field.
                    if (lat != 0 && lng != 0 && carMarker == null) {
                        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lng)).icon
                                (BitmapDescriptorFactory.fromResource(R.mipmap.ic_fence_poi)).anchor(0.5f, 0.9f).title
                                ("").snippet("");
                        carMarker = aMap.addMarker(markerOptions);
                    } else if (lat != 0 && lng != 0) {
                        carMarker.setPosition(new LatLng(lat, lng));
                    }
                    // Resets the capture frame after any POI result, even when the camera did not
                    // move.
                    captureView.resetCapture();
                }
                break;
            }

            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses a slide-to-bottom exit animation, matching the slide-in used when
        // AddFencePrepareActivity opens this screen.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_aaef_fence_name_editor) {
            String str = fenceNameView.getText().toString().trim();
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("title", "围栏名称");
            // The placeholder text counts as empty, so the editor opens blank rather than showing
            // the placeholder as content.
            if (TextUtils.isEmpty(str) || "请输入围栏名称".equals(str)) {
                intent.putExtra("content", "");
            } else {
                intent.putExtra("content", str);
            }
            intent.putExtra("editTextHint", "请输入围栏名称");
            intent.putExtra("requestCode", 200);
            startActivityForResult(intent, 200);
        } else if (id == R.id.rel_aaef_in_setting) {
            inToggle.setChecked(!inToggle.isChecked());
        } else if (id == R.id.rel_aaef_out_setting) {
            outToggle.setChecked(!outToggle.isChecked());
        } else if (id == R.id.lil_aaef_goto_search) {
            // Search is blocked until the map has loaded. The device location is passed only when
            // one is known, so FencePoiSearchActivity may receive no extras.
            if (!mapLoaded) {
                return;
            }

            Intent intent = new Intent(this, FencePoiSearchActivity.class);
            if (location != null) {
                LocationParams locationParams = new LocationParams();
                locationParams.setCityName(location.getCity());
                locationParams.setLat(location.getLatitude());
                locationParams.setLon(location.getLongitude());
                Bundle bundle = new Bundle();
                bundle.putParcelable("amaplocation", locationParams);
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, 201);
        } else if (id == R.id.chb_aeef_switch_location) {
            if (!mapLoaded) {
                return;
            }

            // Whichever target is chosen, the camera keeps its tilt and bearing and zooms to at
            // least 17. For example, a current zoom of 14 animates to 17, while 18.5 stays at
            // 18.5.
            currentZoom = aMap.getCameraPosition().zoom;
            // Checked centres on the vehicle and unchecked centres on the device. Each shows a
            // toast if its position is unavailable.
            if (locationSwitch.isChecked()) {
                if (isValidPosition(vehiclePosition)) {
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(new LatLng(vehiclePosition.lat, vehiclePosition.lon), currentZoom >
                                    17 ? currentZoom : 17, aMap.getCameraPosition().tilt, aMap.getCameraPosition().bearing)), null);
                } else {
                    ToastUtils.showToast("无法获取您车辆位置");
                }
            } else {
                if (location != null) {
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                                    currentZoom > 17 ? currentZoom : 17, aMap.getCameraPosition().tilt, aMap
                                    .getCameraPosition().bearing)), null);
                } else {
                    ToastUtils.showToast("无法获取您当前位置，请打开您的GPS开关");
                }
            }
        } else if (id == R.id.btn_fence_add) {
            if (!isConnectingToInternet()) {
                return;
            }
            String str = fenceNameView.getText().toString().trim();
            // A blank name or the untouched placeholder stops submission before any request is
            // sent.
            if (TextUtils.isEmpty(str) || "请输入围栏名称".equals(str)) {
                ToastUtils.showToast("请先设置电子围栏名称");
                v.setEnabled(true);
                return;
            }

            // The polygon is read from the capture frame and projection at the moment of the
            // click, so it matches what is on screen then.
            int notificationType = getFenceType();
            String polygon = buildPolygonString(captureView.getCaptureRect(), aMap.getProjection());

            if (vehicleInfo == null) {
                return;
            }

            // Create sends an empty id, and edit sends the existing polygonInfo.pid. On success
            // either request returns RESULT_OK to the caller and closes this screen.
            if (fenceMode == 100) {
                VehicleApi.addVehicleEnclosure(0, new PolygonInfo(polygon, notificationType, "", str,
                        vehicleInfo.getVehicleid()), new ApiResponseListener<ApiResponseBean>(this) {
                    @Override
                    public void stopLoadingDelayed(int seq) {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void showLoading(int seq) {
                        ProgressDialogUtils.showProgress(AddEditFenceActivity.this);
                    }

                    @Override
                    public void onDataReceived(int seq, ApiResponseBean response) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, AddEditFenceActivity.class.getSimpleName());
            } else if (fenceMode == 101) {
                VehicleApi.updateVehicleEnclosure(0, new PolygonInfo(polygon, notificationType, polygonInfo
                        .pid, str, vehicleInfo.getVehicleid()), new ApiResponseListener<ApiResponseBean>(this) {
                    @Override
                    public void stopLoadingDelayed(int seq) {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void showLoading(int seq) {
                        ProgressDialogUtils.showProgress(AddEditFenceActivity.this);
                    }

                    @Override
                    public void onDataReceived(int seq, ApiResponseBean response) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, AddEditFenceActivity.class.getSimpleName());
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_add_edit_fence, savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean b = super.onCreateOptionsMenu(menu);
        // The title depends on fenceMode, which initMapView reads from the intent.
        if (fenceMode == 100) {
            actionBar.setTitle("添加新围栏");
        } else if (fenceMode == 101) {
            actionBar.setTitle("围栏编辑");
        }
        return b;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Adds a car icon at the vehicle position. The 0.9 vertical anchor puts the point near the
     * icon's base. The marker is not kept, so each call adds another one.
     */
    public final void addCarMarker() {
        if (vehiclePosition == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(vehiclePosition.lat, vehiclePosition.lon))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_record_car))
                .anchor(0.5f, 0.9f).title("").snippet("");
        aMap.addMarker(markerOptions);
    }

    // 1 = entering alert, 2 = leaving alert, 3 = both
    public final int getFenceType() {
        // Each toggle adds its own bit: "in" adds 1 and "out" adds 2. Both together give 3, and
        // neither gives 0, which is sent unchanged.
        int type = 0;
        if (inToggle.isChecked()) {
            type++;
        }
        if (outToggle.isChecked()) {
            type += 2;
        }
        return type;
    }

    /**
     * Projects the rectangle's corners counter-clockwise on screen: top-left, bottom-left,
     * bottom-right, top-right. Each becomes "lon|lat", joined by commas. For a rect of
     * (100,200)-(500,600), the points are (100,200), (100,600), (500,600), (500,200), giving four
     * pairs and three commas.
     */
    public final String buildPolygonString(Rect rect, Projection projection) {
        LatLng[] latLngs = new LatLng[4];
        latLngs[0] = projection.fromScreenLocation(new Point(rect.left, rect.top));
        latLngs[1] = projection.fromScreenLocation(new Point(rect.left, rect.bottom));
        latLngs[2] = projection.fromScreenLocation(new Point(rect.right, rect.bottom));
        latLngs[3] = projection.fromScreenLocation(new Point(rect.right, rect.top));

        //lon,lat
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < latLngs.length; i++) {
            sb.append(latLngs[i].longitude).append("|").append(latLngs[i].latitude);
            if (i != latLngs.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public final void requestVehiclePositionData() {
        // Offline, create mode falls straight back to the device or default location. Edit mode
        // relies on the stored corners instead.
        if (!isConnectingToInternet(false)) {
            if (fenceMode == 100) {
                moveToDefaultLocation();
            }
            return;
        }

        AffairStatisticsApi.getAllVehiclePosition(new ApiResponseListener<VehiclePositionResponse>(this, this) {
            @Override
            public void onDataReceived(int seq, VehiclePositionResponse response) {
                // Only the entry matching this vehicle's id is used. No match, an empty list or a
                // null vehicleInfo all fall through to moveToDefaultLocation.
                if (vehicleInfo != null && response.allposition != null && response.allposition.length > 0) {
                    for (int i = 0; i < response.allposition.length; i++) {
                        if (vehicleInfo.getVehicleid().equals(response.allposition[i].vhicleid)) {
                            vehiclePosition = response.allposition[i];
                            // If the map has not loaded yet, the position is only stored and
                            // onMapLoaded uses it later. Either way the method returns without a
                            // fallback.
                            if (mapLoaded) {
                                addCarMarker();
                                // In edit mode, or when the position is 0,0, break leaves the
                                // loop. Control then reaches moveToDefaultLocation instead of
                                // centring on the car.
                                if (fenceMode != 100 || !isValidPosition(vehiclePosition)) {
                                    break;
                                }
                                moveCamera(new LatLng(vehiclePosition.lat, vehiclePosition.lon), null);
                                captureView.resetCapture();
                            }
                            return;
                        }
                    }
                }
                moveToDefaultLocation();
            }

            @Override
            public void onRefresh(int seq) {
                super.onRefresh(seq);
                // A refresh repeats the whole request, including the offline fallback.
                requestVehiclePositionData();
            }

        }, AddEditFenceActivity.class.getSimpleName());
    }


    public final boolean isValidPosition(PositionInfo positionInfo) {
        // A position of exactly 0,0 counts as missing, just like null. A single zero coordinate is
        // still valid, because && binds tighter than ||.
        if (positionInfo == null || positionInfo.lat == 0 && positionInfo.lon == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Waits 800 ms and then animates over 100 ms to zoom 12, whatever the current zoom is. The
     * callback, if any, fires when that animation ends.
     */
    public final void moveCamera(final LatLng latLng, final AMap.CancelableCallback cancelableCallback) {
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12), 100, cancelableCallback);
            }
        }, 800);
    }

    /**
     * Waits 500 ms, then fits every given point inside the view with a 20 dp margin, animated over
     * 100 ms.
     */
    public final void fitCameraToBounds(final AMap.CancelableCallback cancelableCallback, final LatLng... latLngs) {
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (int i = 0; i < latLngs.length; i++) {
                    builder.include(latLngs[i]);
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils2.dpToPixels(20f)
                                   ), 100, cancelableCallback);
            }
        }, 500);
    }

    public final void moveToDefaultLocation() {
        // With a device location and no usable vehicle position, create mode centres on the device
        // and any mode resets the frame. Otherwise only create mode acts: it flies to
        // DEFAULT_LOCATION and resets the frame one second after the animation ends.
        if (location != null && !isValidPosition(vehiclePosition)) {
            if (fenceMode == 100) {
                moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), null);
            }
            captureView.resetCapture();
        } else if (fenceMode == 100) {
            moveCamera(DEFAULT_LOCATION, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    captureView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            captureView.resetCapture();
                        }
                    }, 1000);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
}
