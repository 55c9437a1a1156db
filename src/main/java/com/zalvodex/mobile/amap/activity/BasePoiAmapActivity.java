/*
 * Adds place selection on top of the map screen. Tapping a map POI stores it as the destination
 * and starts an async reverse geocode. The result places the single POI marker, whose info window,
 * built by render, offers share, navigate and favourite actions. Tapping empty map hides the
 * marker. destLat, destLng, poiName and poiAddress are shared state that render, onPOIClick and
 * startNavigation all read or overwrite. city follows the LocationHelper fixes.
 */
package com.zalvodex.mobile.amap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.navhistory.NaviPoiManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.entity.SharedPoiBean;
import com.zalvodex.mobile.entity.SharedRequestParams;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.view.SharedDialogFragment;

import com.zalvodex.mobile.amap.navi.NaviLauncher;

import net.cyvolin.database.entity.SessionInfoBean;

import app.storage.SessionManager;

public class BasePoiAmapActivity extends BaseAmapActivity implements AMap.OnPOIClickListener, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener, AMap.InfoWindowAdapter {

    /**
     * At most one marker. addPoiMarker removes the previous one before adding a new one.
     */
    public Marker poiMarker;
    public String poiName;
    public String poiAddress;
    public Poi selectedPoi;
    public GeocodeSearch geocodeSearch;
    /**
     * Last non-empty city seen in a LocationHelper fix.
     */
    public String city;

    @Override
    public void onGpsEnabled() {
        // After a return from GPS settings, navigation is retried with the current destination
        // fields.
        startNavigation();
    }

    @Override
    public void initMapView(Bundle savedInstanceState) {
        super.initMapView(savedInstanceState);
        // Runs after super so that aMap already exists.
        aMap.setInfoWindowAdapter(this);
    }

    @Override
    public void setupPage(int layoutId, Bundle savedInstanceState) {
        super.setupPage(layoutId, savedInstanceState);
    }


    public void startNavigation() {
        // Checks the internet first, then GPS. If GPS is off, the dialog appears and the retry
        // comes through onGpsEnabled.
        if (!isConnectingToInternet()) {
            return;
        }
        if (!isGPSEnabled(true))
            return;

        NaviParams params = new NaviParams();
        params.setEndLat(destLat);
        params.setEndLng(destLng);
        params.setName(poiName);
        params.setAddress(poiAddress);
        NaviLauncher.getInstance(BasePoiAmapActivity.this).startNavi(params);
    }

    /**
     * 导航到某个地点
     *
     * @param name    地点名称
     * @param address 地点地址
     * @param lat     纬度
     * @param lng     经度
     */
    public void navigateToPlace(String name, String address, Double lat, Double lng) {
        // Name and address are stored before validation, so they are kept even when this method
        // returns early. The coordinates are not copied into destLat or destLng.
        poiName = name;
        poiAddress = address;
        // An empty name or a null coordinate stops navigation here.
        if (TextUtils.isEmpty(name) || lat == null || lng == null) {
            return;
        }
        if (!isConnectingToInternet()) {
            return;
        }
        if (!isGPSEnabled(true))
            return;
        NaviParams params = new NaviParams();
        params.setEndLat(lat);
        params.setEndLng(lng);
        params.setName(name);
        params.setAddress(address);
        NaviLauncher.getInstance(BasePoiAmapActivity.this).startNavi(params);
    }


    /**
     * 在地图上显示某个POI点
     *
     * @param name    名称
     * @param address 地址
     * @param lat     纬度
     * @param lng     经度
     */
    public void showPoiMarker(String name, String address, double lat, double lng) {
        addPoiMarker(name, address, lat, lng, 17f);
    }

    /**
     * @param name    名称
     * @param address 地址
     * @param lat     纬度
     * @param lng     经度
     * @param zoom    地图放大比例，默认为17
     */
    public void addPoiMarker(String name, String address, double lat, double lng, float zoom) {
        this.poiName = name;
        this.poiAddress = address;

        // A negative zoom keeps the current zoom (see animateCameraTo).
        animateCameraTo(new LatLng(lat, lng), zoom);

        if (poiMarker != null)
            poiMarker.remove();

        // The title and snippet carry the name and address that render shows and uses for its
        // actions.
        poiMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(name).snippet(address));
        poiMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.life_navigation_icon_poi));
        poiMarker.showInfoWindow();
        poiMarker.setVisible(true);
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // Returning null makes AMap use its default frame and call getInfoContents for the body.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A new view is inflated each time an info window is shown.
        View infoWindow = LayoutInflater.from(this).inflate(
                R.layout.layout_amap_infowindow, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public void initListener() {
        aMap.setOnPOIClickListener(this);
        aMap.setOnMapClickListener(this);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        super.onLocationChanged(location);
        // Keeps the previous city when a fix has none.
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            city = location.getCity();
        }
    }

    @Override


    public void onMapClick(LatLng latLng) {
        // The marker is only hidden. The next addPoiMarker removes it.
        if (poiMarker != null) {
            poiMarker.hideInfoWindow();
            poiMarker.setVisible(false);
        }
    }

    @Override
    public void onPOIClick(Poi poi) {

        if (!isConnectingToInternet()) {
            return;
        }
        // Set before the async search, so a reply uses whichever POI was tapped last.
        selectedPoi = poi;
        destLat = poi.getCoordinate().latitude;
        destLng = poi.getCoordinate().longitude;
        // The geocoder is created once, on first use. If creation throws, the tap is dropped and
        // the next tap tries again.
        if (geocodeSearch == null) {
            try {
                geocodeSearch = new GeocodeSearch(this);
                geocodeSearch.setOnGeocodeSearchListener(this);
            } catch (AMapException e) {
                e.printStackTrace();
                return;
            }

        }
        // Searches within 50 metres of the POI, using AMap coordinates.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(poi.getCoordinate().latitude, poi.getCoordinate().longitude), 50, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // A marker is placed only when the reply lists at least one nearby POI. The result code is
        // not checked.
        if (result == null || result.getRegeocodeAddress() == null
                || result.getRegeocodeAddress().getPois() == null
                || result.getRegeocodeAddress().getPois().size() == 0) {
            return;
        }
        if (selectedPoi != null && aMap != null) {
            // Keeps the current zoom and uses the formatted address as the snippet.
            addPoiMarker(selectedPoi.getName(), result.getRegeocodeAddress().getFormatAddress(), selectedPoi.getCoordinate().latitude, selectedPoi.getCoordinate().longitude, aMap.getCameraPosition().zoom);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    /**
     * 自定义显示物品信息
     */
    public void render(final Marker marker, View view) {
        if (marker == null || view == null) {
            return;
        }

        // Rendering overwrites the destination with this marker's position, so startNavigation and
        // the navigate button target the marker shown.
        destLat = marker.getPosition().latitude;
        destLng = marker.getPosition().longitude;
        StringBuilder title = new StringBuilder();
        if (!TextUtils.isEmpty(marker.getTitle())) {
            title.append(marker.getTitle());
            // Pads the title with full-width spaces up to 10 characters. Example: a 4-character
            // title gets 6 spaces appended.
            if (marker.getTitle().length() < 10) {
                for (int i = 0; i < 10 - marker.getTitle().length(); i++) {
                    title.append("　");//用中文空格进行占位，最少占10个
                }
            }
            ((TextView) view.findViewById(R.id.txt_poi_title)).setText(title.toString());
        }
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            ((TextView) view.findViewById(R.id.txt_poi_address)).setText(marker.getSnippet());
        }

        view.findViewById(R.id.txt_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a signed-in session, otherwise the login screen opens.
                if (!SessionManager.getInstance().isLogin()) {
                    startActivity(new Intent(BasePoiAmapActivity.this, LoginMVPActivity.class));
                    return;
                }
                if (!isConnectingToInternet()) {
                    return;
                }
                if (marker == null) {
                    return;
                }
                SharedRequestParams params = new SharedRequestParams();
                params.setSharedEnum(SharedEnum.Poi);
                double lng = marker.getPosition().longitude;
                double lat = marker.getPosition().latitude;
                // SharedPoiBean takes longitude before latitude.
                SharedPoiBean bean = new SharedPoiBean(lng, lat, marker.getSnippet());
                params.setSharedBean(bean);
                SharedDialogFragment.newInstance(BasePoiAmapActivity.this, params).show(getSupportFragmentManager(), "SharedDialogFragment");
            }
        });
        view.findViewById(R.id.txt_navi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isConnectingToInternet()) {
                    return;
                }
                if (!isGPSEnabled(true))
                    return;

                NaviParams params = new NaviParams();
                // Reads the destination fields at click time, not the captured marker's position.
                params.setEndLat(destLat);
                params.setEndLng(destLng);
                params.setName(marker.getTitle());
                params.setAddress(marker.getSnippet());
                NaviLauncher.getInstance(BasePoiAmapActivity.this).startNavi(params);
            }
        });
        view.findViewById(R.id.txt_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are stored as decimal strings by concatenation, for example 39.9
                // becomes "39.9".
                naviPoi = new NaviPoiBean(marker.getTitle(), marker.getSnippet(), marker.getPosition().latitude + "", marker.getPosition().longitude + "", "");
                // Falls back to an empty account when no session exists.
                String account = "";
                SessionInfoBean session = SessionManager.getInstance().getSessionInfo();
                if (session != null) {
                    account = session.getZjid();
                }
                if (naviPoi != null)
                    NaviPoiManager.getInstance(BasePoiAmapActivity.this).add(naviPoi, account);
            }
        });

    }
}
