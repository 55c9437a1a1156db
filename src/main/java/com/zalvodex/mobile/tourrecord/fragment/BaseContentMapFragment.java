/*
 * Base class for map fragments that show the user's position on an AMap map and use their own zoom
 * buttons. After the view is created, setUpMapIfNeeded fetches the map from the child map
 * fragment, registers this class as info window adapter and marker click listener, and starts
 * location. onResume starts location updates and onPause stops them. Each location fix creates the
 * position marker once and then only moves it. Subclasses decide through isLoadLocation whether
 * location is used at all.
 */
package com.zalvodex.mobile.tourrecord.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;

import location.LocationHelper;
import storage.StorageUtils;

public abstract class BaseContentMapFragment extends BaseFragment implements AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, View.OnClickListener {
    /**
     * Stays null until setUpMapIfNeeded obtains it, and the location callback and onClick return
     * early while it is null.
     */
    public AMap mAmap;
    /**
     * Created on the first location fix and only repositioned afterwards, so at most one position
     * marker is added to the map.
     */
    public Marker myLocationMarker;
    /**
     * Built once by initLocation and kept across pause and resume, so the same helper is stopped
     * and started again.
     */
    public LocationHelper mLocationManager;

    //缩放按钮
    public ImageButton btn_zoom_in, btn_zoom_out;

    /**
     * Checked on each initLocation call; returning false means no helper is created and no
     * position marker appears.
     */
    public abstract boolean isLoadLocation();

    public void initLocation() {
        if (!isLoadLocation()) return;
        if (mLocationManager == null) {
            mLocationManager = new LocationHelper(getContext(), location -> {
                // A fix can arrive before the map has been obtained.
                if (mAmap == null) return;
                final LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
                if (myLocationMarker == null)
                    myLocationMarker = mAmap.addMarker(new MarkerOptions()
                            .position(latlng)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_location_my))
                            .anchor(0.5f, 0.5f)
                            .setFlat(true));
                else
                    myLocationMarker.setPosition(latlng);
            });
        }
        // Runs on every call, from both setUpMapIfNeeded and onResume, not only when the helper
        // has just been built.
        mLocationManager.startLocation();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click on the position marker and raises it above other
        // markers; any other marker returns false and gets the map's default handling.
        if (marker.equals(myLocationMarker)) {
            marker.setZIndex(10.f);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the directory is in place before onViewCreated obtains the map.
        MapsInitializer.sdcardDir = StorageUtils.getSdcardDir();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpMapIfNeeded();

        btn_zoom_in = view.findViewById(R.id.btn_zoom_in);
        btn_zoom_out = (ImageButton) view.findViewById(R.id.btn_zoom_out);
        btn_zoom_in.setOnClickListener(this);
        btn_zoom_out.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mAmap == null) return;

        int id = view.getId();
        if (id == R.id.btn_zoom_in) {
            // Zoom requests are ignored while a ContentMapFragment is playing a track.
            if (this instanceof ContentMapFragment) {
                if (!((ContentMapFragment) this).isPlayingTrack) {
                    mAmap.animateCamera(CameraUpdateFactory.zoomIn());
                }
            } else {
                mAmap.animateCamera(CameraUpdateFactory.zoomIn());
            }
        } else if (id == R.id.btn_zoom_out) {
            if (this instanceof ContentMapFragment) {
                if (!((ContentMapFragment) this).isPlayingTrack) {
                    mAmap.animateCamera(CameraUpdateFactory.zoomOut());
                }
            } else {
                mAmap.animateCamera(CameraUpdateFactory.zoomOut());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper is null if isLoadLocation returned false or initLocation has not run yet.
        if (mLocationManager != null)
            mLocationManager.stopLocation();
    }

    public void setUpMapIfNeeded() {
        if (mAmap == null) {
            // The layout must hold a TextureSupportMapFragment under fragment_map, otherwise the
            // cast or the getMap call fails.
            mAmap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map))
                    .getMap();
            // Leaving mAmap null lets a later call retry; nothing is configured until a map is
            // returned.
            if (mAmap == null) return;
            initLocation();
            // The SDK's own zoom controls are hidden because btn_zoom_in and btn_zoom_out take
            // their place.
            mAmap.getUiSettings().setZoomControlsEnabled(false);
            mAmap.setInfoWindowAdapter(this);
            mAmap.setOnMarkerClickListener(this);

        }
    }
}
