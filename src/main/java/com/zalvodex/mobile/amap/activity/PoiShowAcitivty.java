/*
 * Shows one point of interest on an AMap map. The "settingtype" intent extra decides whether the
 * user can save it as the home or company location, or can share, navigate to and favorite it.
 * onCreate sets up the page and then readIntentExtras, which picks the title and, when both
 * coordinates are given, places the marker. getInfoContents builds the marker's info window and
 * calls render, which fills in the text, wires the buttons and copies the marker position into
 * destLat and destLng for the save, navigate and favorite handlers. The toolbar buttons toggle
 * traffic display and an EdogController, which onEvent can also stop and onDestroy releases.
 */
package com.zalvodex.mobile.amap.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.navhistory.NaviPoiManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Marker;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.entity.SharedPoiBean;
import com.zalvodex.mobile.entity.SharedRequestParams;
import com.zalvodex.mobile.event.AmapEvent;
import com.zalvodex.mobile.event.AmapEventType;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.view.SharedDialogFragment;

import com.zalvodex.mobile.amap.navi.NaviLauncher;

import g3.EdogController;

import net.cyvolin.database.entity.SessionInfoBean;

import app.storage.SessionManager;

public class PoiShowAcitivty extends BasePoiAmapActivity {

    /**
     * Starts as the show-map title; readIntentExtras may replace it, and onCreateOptionsMenu
     * applies whatever value it holds to the action bar.
     */
    public int titleRes = R.string.map_title_showmap;
    /**
     * Comes from the "settingtype" extra, with 0 when absent. It is compared with
     * AmapPoiSettingType values to choose the title, the info window layout and which buttons get
     * handlers.
     */
    public int settingType;
    // 是否显示marker
    public boolean hasCoordinates = false;
    /**
     * Private preferences file opened in initMapView; savePoiSetting writes the home and company
     * entries into it.
     */
    public SharedPreferences prefs;

    public ImageButton btnLockCar;
    public ImageButton btnAmapTmc;
    public ImageButton btnEdog;

    /**
     * Created lazily by setEdogEnabled on first use, so it stays null until the edog button is
     * first pressed.
     */
    public EdogController edogController;
    /**
     * Mirrors the edog button state: onClick flips it, and onEvent clears it when a STOPEDOG event
     * arrives.
     */
    public boolean edogEnabled;

    @Override
    public void initMapView(Bundle savedInstanceState) {
        super.initMapView(savedInstanceState);

        uiSettings.setZoomControlsEnabled(false);

        prefs = getSharedPreferences("com.zalvodex.poisetting", Context.MODE_PRIVATE);

        // initListener dereferences these three fields, so they must be found here before it runs.
        btnLockCar = findViewById(R.id.btn_lock_car);
        btnAmapTmc = findViewById(R.id.btn_amap_tmc);
        btnEdog = findViewById(R.id.btn_edog);
    }

    /**
     * Writes the marker's title and snippet together with destLat and destLng under "homepoi_" or
     * "companypoi_" keys, chosen by settingType; any other type writes nothing. Coordinates are
     * stored as strings by concatenation, so 39.9 becomes "39.9". destLat and destLng hold
     * whatever render last copied from a marker.
     */
    public final void savePoiSetting(Marker marker) {
        if (settingType == AmapPoiSettingType.POI_HOME.type) {
            prefs.edit().putString("homepoi_name", marker.getTitle()).apply();
            prefs.edit().putString("homepoi_address", marker.getSnippet()).apply();
            prefs.edit().putString("homepoi_lat", destLat + "").apply();
            prefs.edit().putString("homepoi_lon", destLng + "").apply();
        } else if (settingType == AmapPoiSettingType.POI_COMPANY.type) {
            prefs.edit().putString("companypoi_name", marker.getTitle()).apply();
            prefs.edit().putString("companypoi_address", marker.getSnippet()).apply();
            prefs.edit().putString("companypoi_lat", destLat + "").apply();
            prefs.edit().putString("companypoi_lon", destLng + "").apply();

        }
    }

    public final void readIntentExtras() {
        String name = getIntent().getStringExtra("name");
        String address = getIntent().getStringExtra("address");
        String lat = getIntent().getStringExtra("lat");
        String lon = getIntent().getStringExtra("lon");
        // If settingType matches none of the branches below, titleRes keeps its initial value.
        settingType = getIntent().getIntExtra("settingtype", 0);
        if (settingType == AmapPoiSettingType.POI_HOME.type) {
            titleRes = R.string.map_title_sethome;
        } else if (settingType == AmapPoiSettingType.POI_COMPANY.type) {
            titleRes = R.string.map_title_setcompany;
        } else if (settingType == AmapPoiSettingType.POI_SEARCH.type || settingType == AmapPoiSettingType.POI_QUERY.type || settingType == AmapPoiSettingType.POI_FAV.type) {
            titleRes = R.string.map_title_showmap;
        }

        // The marker is drawn only when both lat and lon are non-empty. Non-numeric text makes
        // Double.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            hasCoordinates = true;
            showPoiMarker(name, address, Double.valueOf(lat), Double.valueOf(lon));
        }

    }


    @Override
    public View getInfoContents(Marker marker) {
        // Search, query and favorite types get the info window layout; all other types get the
        // setting layout. render looks up txt_navi and txt_fav in the first and txt_poi_setting in
        // the second, and txt_share in both, so each layout must hold those ids.
        int layout = R.layout.layout_amap_poisetting;
        if (settingType == AmapPoiSettingType.POI_SEARCH.type || settingType == AmapPoiSettingType.POI_QUERY.type || settingType == AmapPoiSettingType.POI_FAV.type) {
            layout = R.layout.layout_amap_infowindow;
        }
        View infoContent = LayoutInflater.from(this).inflate(layout, null);
        render(marker, infoContent);
        return infoContent;
    }

    @Override
    public void render(final Marker marker, View view) {
        if (marker == null || view == null) {
            return;
        }
        // 修改经纬度
        destLat = marker.getPosition().latitude;
        destLng = marker.getPosition().longitude;

        // An empty title or snippet leaves the layout's own text in place rather than blanking it.
        if (!TextUtils.isEmpty(marker.getTitle())) {
            ((TextView) view.findViewById(R.id.txt_poi_title))
                    .setText(marker.getTitle());
        }
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            ((TextView) view.findViewById(R.id.txt_poi_address))
                    .setText(marker.getSnippet());
        }

        view.findViewById(R.id.txt_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing requires a logged-in session; otherwise the login screen opens and the
                // share is dropped rather than resumed.
                if (!SessionManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(PoiShowAcitivty.this, LoginMVPActivity.class));
                    return;
                }
                if (!isConnectingToInternet()) {
                    return;
                }
                if (marker == null) {
                    return;
                }
                SharedRequestParams request = new SharedRequestParams();
                request.setSharedEnum(SharedEnum.Poi);
                // Falls back to the title when the marker has no snippet.
                String desc = marker.getSnippet();
                if (TextUtils.isEmpty(desc)) {
                    desc = marker.getTitle();
                }
                // SharedPoiBean takes longitude before latitude, the reverse of the order used
                // elsewhere here.
                request.setSharedBean(new SharedPoiBean(marker.getPosition().longitude, marker.getPosition().latitude, desc));
                SharedDialogFragment fragment = SharedDialogFragment.newInstance(PoiShowAcitivty.this, request);
                fragment.show(getSupportFragmentManager(), "mPoiShareDialogFragment");
            }
        });

        if (settingType == AmapPoiSettingType.POI_SEARCH.type || settingType == AmapPoiSettingType.POI_QUERY.type || settingType == AmapPoiSettingType.POI_FAV.type) {
            view.findViewById(R.id.txt_navi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation needs both a connection and GPS; either check failing silently
                    // ends the tap.
                    if (!isConnectingToInternet()) {
                        return;
                    }
                    if (!isGPSEnabled(true)) {
                        return;
                    }
                    NaviParams params = new NaviParams();
                    params.setEndLat(destLat);
                    params.setEndLng(destLng);
                    params.setName(marker.getTitle());
                    params.setAddress(marker.getSnippet());
                    NaviLauncher navigator = NaviLauncher.getInstance(PoiShowAcitivty.this);
                    navigator.navigate(params);
                }
            });
            view.findViewById(R.id.txt_fav).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The favorite stores coordinates as strings and leaves the last field empty.
                    // It is saved under the session's zjid, or under an empty id when no session
                    // exists.
                    naviPoi = new NaviPoiBean(marker.getTitle(), marker.getSnippet(), destLat + "", destLng + "", "");
                    SessionInfoBean sessionInfoBean = SessionManager.getInstance().getSessionInfo();
                    String zjid = "";
                    if (sessionInfoBean != null) {
                        zjid = sessionInfoBean.getZjid();
                    }
                    if (naviPoi != null) {
                        NaviPoiManager.getInstance(PoiShowAcitivty.this).add(naviPoi, zjid);
                    }

                }
            });
        } else {
            view.findViewById(R.id.txt_poi_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the location and closes the screen, so the setting is applied with one
                    // tap.
                    savePoiSetting(marker);
                    finish();
                }
            });
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        // The activity handles all three clicks itself. onClick below has no branch for
        // btn_lock_car, so only the base class handler acts on it.
        btnLockCar.setOnClickListener(this);
        btnAmapTmc.setOnClickListener(this);
        btnEdog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.btn_amap_tmc) {
            if (!isConnectingToInternet()) {
                return;
            }
            // Flips the map's current traffic state and swaps the button background to match. The
            // toggle is skipped entirely when there is no connection.
            boolean enabled = !aMap.isTrafficEnabled();
            aMap.setTrafficEnabled(enabled);

            if (enabled) {
                v.setBackgroundResource(R.mipmap.life_location_icon_traffic_select);
            } else {
                v.setBackgroundResource(R.mipmap.life_location_icon_traffic_normal);
            }
        } else if (id == R.id.btn_edog) {
            // Only switching the edog on requires connectivity; switching it off always goes
            // through.
            if (!edogEnabled) {
                if (!isConnectingToInternet(true)) {
                    return;
                }
            }
            // The flag is flipped first so the icon and the controller both follow the new state.
            edogEnabled = !edogEnabled;
            btnEdog.setImageResource(edogEnabled ? R.mipmap.life_navigation_icon_dog_open : R.mipmap.life_navigation_icon_dog);
            setEdogEnabled(edogEnabled);
        }

    }

    /**
     * Creates the controller on first use, then starts or stops it to match the requested state.
     */
    public final void setEdogEnabled(boolean enabled) {
        if (edogController == null) {
            edogController = new EdogController(this);
        }
        if (enabled) {
            edogController.start();
        } else {
            edogController.stop();
        }
    }

    @Override
    public void enableCarLock() {
        aMap.setMyLocationStyle(locationStyle.myLocationType(1));
        aMap.setMyLocationEnabled(true);

        // The listener is built once and reused, so repeated calls do not stack new listeners.
        if (locationChangeListener == null) {
            locationChangeListener = new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location loc) {
                    if (loc != null) {
                        // The first fix creates the AMapLocation; later fixes update that same
                        // object in place.
                        if (location == null) {
                            location = new AMapLocation(loc);
                        } else {
                            location.set(loc);
                        }

                        // Every location fix schedules another zoom, so the camera returns to
                        // level 17 half a second after each update.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                            }
                        }, 500);
                    }
                }
            };
        }
        aMap.setOnMyLocationChangeListener(locationChangeListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        actionBar.setTitle(titleRes);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_amap_homesetting, savedInstanceState);
        readIntentExtras();
    }

    /**
     * On STOPEDOG, a running edog is stopped. The flag and icon are reset only when btnEdog
     * exists; otherwise edogEnabled stays true.
     */
    public void onEvent(AmapEvent event) {
        if (event == null) {
            return;
        }

        if (AmapEventType.STOPEDOG.equals(event.getAmapEventType())) {
            if (edogEnabled) {
                if (edogController != null) {
                    edogController.stop();
                }

                if (btnEdog != null) {
                    edogEnabled = false;
                    btnEdog.setImageResource(R.mipmap.life_navigation_icon_dog);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The controller is destroyed and its reference dropped before the base teardown runs.
        if (edogController != null) {
            edogController.destroy();
            edogController = null;
        }
        super.onDestroy();
    }
}
