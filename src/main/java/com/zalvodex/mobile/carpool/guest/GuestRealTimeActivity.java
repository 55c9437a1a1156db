/*
 * Shows a passenger a map with a polled vehicle position, their own device location and an
 * optional start point. start() packs the vehicle id and start point into the intent, and onCreate
 * reads them back. onCreate also sets up the map and the start marker, then asks for location
 * permission, which starts device tracking. initLoaderData hands the id to the presenter, and each
 * polled position arrives through showPosition. The start point, own location and car location are
 * stored in fields, and zoomToFitAll frames the camera around whichever of them are known.
 * onDestroy stops polling and tracking before releasing the map.
 */
package com.zalvodex.mobile.carpool.guest;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;

import location.LocationHelper;

import permission.PermissionRequester;

import io.reactivex.functions.Consumer;

import app.carpool.api.PositionService;

import app.mvp.PresenterFactory;

import app.carpool.presenter2.PositionPollPresenter;
import app.carpool.presenter2.PositionView;

/**
 * 乘客行程中看到的司机位置
 *
 */
public class GuestRealTimeActivity extends BaseMvpActivity<PositionPollPresenter> implements PositionView {

    public AMap map;
    public MapView mapView;
    public String vid;
    public LocationHelper locationHelper;
    public Marker myMarker;
    public Marker carMarker;
    public LatLng startLatLng;
    public LatLng myLocation;
    public LatLng carLocation;

    /**
     * The vehicle id and start point travel as the "vid" and "latlng" extras, read back in
     * onCreate. LatLng is passed as a Parcelable, and a null start point is allowed: it only skips
     * the start marker and leaves that point out of the camera fit.
     */
    public static void start(Context context, String vid, LatLng latLng) {
        Intent intent = new Intent(context, GuestRealTimeActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("latlng", latLng);
        context.startActivity(intent);
    }

    @Override
    public void showPosition(LatLng position) {
        // This runs until a non-null car position has been stored. The new position is stored
        // before the fit, so the fit covers the car as well.
        boolean fitCamera = carLocation == null;
        carLocation = position;
        if (fitCamera) {
            zoomToFitAll();
        }
        // The car marker is created once and reused for every later position. It is anchored at
        // its centre (0.5, 0.5), so the icon sits centred on the coordinate.
        if (carMarker == null) {
            carMarker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_tour_record_car)))
                    .anchor(0.5f, 0.5f));
        }

        if(position != null) {
            carMarker.setPosition(position);
        }
    }


    /**
     * Only points that are not null go into the bounds, so the fit adapts to whatever is known so
     * far. For example, with a start point and a car position but no device fix yet, the two
     * points are framed. The 40 dp padding is converted to pixels so the framing keeps the same
     * margin on any screen density. The overview button also calls this.
     */
    public final void zoomToFitAll() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (startLatLng != null) {
            builder.include(startLatLng);
        }
        if (myLocation != null) {
            builder.include(myLocation);
        }
        if (carLocation != null) {
            builder.include(carLocation);
        }
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils2.dp2px(40f)));
    }


    /**
     * The helper and its callback are built once, so calling this again just restarts location
     * updates on the same helper.
     */
    public final void startLocating() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location != null) {
                        // A null myLocation marks the first fix, so the marker is added only then.
                        // myLocation is set on the next line, so later fixes only move the
                        // existing marker.
                        if (myLocation == null) {
                            myMarker = map.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.amap_location_my)))
                                    .anchor(0.5f, 0.5f));
                        }
                        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                        myMarker.setPosition(myLocation);
                    }
                }
            });
        }

        locationHelper.startLocation();
    }

    public final void stopLocating() {
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    @Override
    public void initLoaderData() {
        presenter.startPolling(vid);
    }

    @Override
    public PresenterFactory<PositionPollPresenter> initPresenterFactory() {
        return new PresenterFactory<PositionPollPresenter>() {
            @Override
            public PositionPollPresenter create() {
                return new PositionPollPresenter(new PositionService(), GuestRealTimeActivity.this);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_travel_realtime_activity);
        ImageButton btn_overview = findViewById(R.id.btn_carpool_overview);

        mapView = findViewById(R.id.map);
        // AMap's MapView must get the activity's lifecycle calls. It gets onCreate here, before
        // getMap, and the overrides below forward onPause, onResume, onDestroy and
        // onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.getUiSettings().setZoomControlsEnabled(false);

        vid = getIntent().getStringExtra("vid");
        startLatLng = getIntent().getParcelableExtra("latlng");
        if (startLatLng != null) {
            // The start marker is anchored at bottom-centre (0.5, 1), so the tip of the pin marks
            // the point. The car and own-location icons are centred instead.
            map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_start_poi_track)))
                    .anchor(0.5f, 1f)
                    .position(startLatLng));
        }

        btn_overview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomToFitAll();
            }
        });

        new PermissionRequester(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Device tracking starts only when both location permissions are granted.
                        // If they are refused, a toast says there is no location permission, and
                        // the map still shows the start point and the polled car.
                        if (aBoolean) {
                            startLocating();
                        } else {
                            ToastUtils.showToast("无定位权限");
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling and location updates are stopped before the map view is destroyed, so neither
        // callback touches a released map.
        presenter.stopPolling();
        stopLocating();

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
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }
}
