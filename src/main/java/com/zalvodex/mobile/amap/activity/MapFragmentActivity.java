/*
 * Hosts the main map screen. Its buttons all route to one click handler, and it keeps saved home
 * and company places read from a private preference file. It also toggles a traffic layer and an
 * EdogController. On creation it requests any denied permissions with code 0 and checks the GPS
 * provider; the permission callback either repeats that check or shows a delayed settings dialog.
 * Either settings screen it opens (codes 10 and 11) finishes the activity on return, and the
 * controller is created on first toggle and destroyed with the activity.
 */
package com.zalvodex.mobile.amap.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.event.AmapEvent;
import com.zalvodex.mobile.event.AmapEventType;
import com.zalvodex.mobile.utils.PermissionUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import g3.EdogController;

import java.util.List;

public class MapFragmentActivity extends BasePoiAmapActivity {
    public ImageButton btnLockCar;
    public ImageButton btnSos;
    public ImageButton btnTmc;
    public TextView txtGoHome;
    public TextView txtGoCompany;
    public LinearLayout layoutFavorites;
    public LinearLayout layoutHome;
    public LinearLayout layoutCompany;
    public ImageButton btnEdog;
    /**
     * Preference file for the saved home and company places; it stays null until initMapView runs,
     * and initData returns early in that case.
     */
    public SharedPreferences prefs;
    /**
     * Saved place values as stored strings, each the empty string when its key is absent; an empty
     * latitude or longitude makes the matching click open the favorites screen instead of
     * navigating.
     */
    public String homePoiName,
            homePoiAddress,
            homePoiLon, homePoiLat,
            companyPoiName,
            companyPoiAddress,
            companyPoiLon, companyPoiLat;
    /**
     * Mirrors the e-dog button icon; it is flipped in onClick and cleared by the stop event.
     */
    public boolean dogEnabled = false;
    public EdogController dogController;
    /**
     * Both dialogs are built on first use and reused afterwards.
     */
    public LosDialogFragment missingPermissionDialog;
    public LosDialogFragment gpsDialog2;

    @Override
    public void initMapView(Bundle savedInstanceState) {
        super.initMapView(savedInstanceState);
        prefs = getSharedPreferences("com.zalvodex.poisetting", MODE_PRIVATE);
        btnLockCar = findViewById(R.id.btn_lock_car);
        btnSos = findViewById(R.id.btn_amap_sos);
        btnTmc = findViewById(R.id.btn_amap_tmc);
        txtGoHome = findViewById(R.id.txt_go_home);
        txtGoCompany = findViewById(R.id.txt_go_company);
        layoutFavorites = findViewById(R.id.layout_favorites);
        layoutHome = findViewById(R.id.layout_home);
        layoutCompany = findViewById(R.id.layout_company);
        btnEdog = findViewById(R.id.btn_edog);
    }

    public final boolean checkPermissionsAndGps() {
        List<String> deniedPermissionList = PermissionUtils.getDeniedPermissions(this,
            PermissionUtils.REQUIRED_PERMISSIONS);
        // A null list is treated like an empty one, meaning nothing is denied.
        if (deniedPermissionList != null && deniedPermissionList.size() > 0) {
            // Request code 0 is the one onRequestPermissionsResult checks; returning false here
            // makes onCreate skip lockCar.
            ActivityCompat.requestPermissions(this,
                deniedPermissionList.toArray(new String[deniedPermissionList.size()]), 0);
            return false;
        }

        // With no permission denied, the result is whether the GPS provider is on, prompting with
        // the GPS dialog if not.
        return this.isGPSEnabled(true);
    }

    public final void showPermissionDialog() {
        // The Handler uses the calling thread's looper, so the dialog appears 500 ms after the
        // permission result arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (missingPermissionDialog == null) {
                    missingPermissionDialog = new LosDialogFragment.LosDialogFragmentBuilder().setPositiveText("设置").setNegativeText("取消").setMessage(
                        "当前应用缺少必要定位、存储权限,请点击\"设置权限\",打开所需权限。").setListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            // 引导用户至设置页手动打开权限
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            // Request code 11 makes onActivityResult finish this activity when the
                            // user returns from the app settings page, whatever was changed there.
                            startActivityForResult(intent, 11);
                        }

                        @Override
                        public void doNegativeClick() {
                            // Cancelling closes the map screen outright.
                            finish();
                        }
                    }).build();
                }

                missingPermissionDialog.show(getSupportFragmentManager(), "MissingPermissionDialog");
            }
        }, 500);
    }

    public final void setDogEnabled(boolean enabled) {
        // The first call creates the controller; later calls reuse it until onDestroy clears it.
        if (dogController == null) {
            dogController = new EdogController(this);
        }
        if (enabled) {
            dogController.start();
        } else {
            dogController.stop();
        }
    }

    public final boolean allPermissionsGranted(int[] grantResults) {
        // Any entry other than PERMISSION_GRANTED fails the check, so {GRANTED, DENIED} gives
        // false, while an empty array gives true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void initData() {
        // prefs is assigned in initMapView; until then the place fields keep their previous
        // values.
        if (prefs == null) {
            return;
        }
        homePoiName = prefs.getString("homepoi_name", "");
        homePoiAddress = prefs.getString("homepoi_address", "");
        homePoiLat = prefs.getString("homepoi_lat", "");
        homePoiLon = prefs.getString("homepoi_lon", "");
        companyPoiName = prefs.getString("companypoi_name", "");
        companyPoiAddress = prefs.getString("companypoi_address", "");
        companyPoiLat = prefs.getString("companypoi_lat", "");
        companyPoiLon = prefs.getString("companypoi_lon", "");
    }

    @Override
    public void initListener() {
        super.initListener();
        // Every listener is this activity, so onClick has to branch on the view id.
        btnLockCar.setOnClickListener(this);
        btnSos.setOnClickListener(this);
        btnTmc.setOnClickListener(this);
        layoutFavorites.setOnClickListener(this);
        layoutHome.setOnClickListener(this);
        layoutCompany.setOnClickListener(this);
        btnEdog.setOnClickListener(this);
    }

    @Override
    public boolean isGPSEnabled(boolean showDialog) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 获取GPS是否开启,检测GPS设备，若未开启则手动开启GPS设备
        if (gpsDialog2 == null) {
            gpsDialog2 = new LosDialogFragment.LosDialogFragmentBuilder().setMessage(getString(R.string.please_open_gps)).setListener(
                new LosDialogFragment.DialogListener() {
                    @Override
                    public void doNegativeClick() {
                    }

                    @Override
                    public void doPositiveClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 10 makes onActivityResult finish this activity on return
                        // from location settings.
                        startActivityForResult(intent, 10);
                    }
                }).build();
        }

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            // isAdded stops the same fragment instance from being shown while it is still
            // attached; showDialog false lets a caller test GPS without any prompt.
            if (gpsDialog2 != null && !gpsDialog2.isAdded() && showDialog) {
                gpsDialog2.show(getSupportFragmentManager(), "GPS_Dialog");
            }
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both settings screens end this activity, so the checks in onCreate run again only on the
        // next launch.
        if (requestCode == 10 || requestCode == 11) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.btn_amap_tmc) {
            // Without a connection the tap is ignored and the icon stays unchanged.
            if (!isConnectingToInternet()) {
                return;
            }
            // Toggles from the map's current state; for example, with traffic off isEnabled is
            // true, so the layer turns on and the selected icon is shown.
            boolean isEnabled = !aMap.isTrafficEnabled();
            aMap.setTrafficEnabled(isEnabled);

            if (isEnabled) {
                view.setBackgroundResource(R.mipmap.life_location_icon_traffic_select);
            } else {
                view.setBackgroundResource(R.mipmap.life_location_icon_traffic_normal);
            }

        } else if (viewId == R.id.btn_search) {
            // Without a location fix, the search starts from 0,0 with a null city.
            double sourceLat = location == null ? 0 : location.getLatitude();
            double sourceLng = location == null ? 0 : location.getLongitude();
            NaviSearchActivity.start(this, sourceLat, sourceLng, location == null ? null : location.getCity());
        } else if (viewId == R.id.layout_home) {
            // A missing coordinate means the place was never set, so the favorites screen opens
            // instead, carrying the current position under amaplocation when one is known.
            if (TextUtils.isEmpty(homePoiLat) || TextUtils.isEmpty(homePoiLon)) {
                Intent intent = new Intent(this, PoiFavoritesActivity.class);
                if (location != null) {
                    LocationParams locationParams = new LocationParams();
                    locationParams.setCityName(location.getCity());
                    locationParams.setLat(location.getLatitude());
                    locationParams.setLon(location.getLongitude());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("amaplocation", locationParams);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            } else {
                // Double.valueOf throws NumberFormatException on non-numeric text, so these keys
                // must hold decimal numbers.
                navigateToPlace(homePoiName, homePoiAddress, Double.valueOf(homePoiLat),
                    Double.valueOf(homePoiLon));
            }
        } else if (viewId == R.id.layout_company) {
            if (TextUtils.isEmpty(companyPoiLat) || TextUtils.isEmpty(companyPoiLon)) {
                Intent intent = new Intent(this, PoiFavoritesActivity.class);
                if (location != null) {
                    LocationParams locationParams = new LocationParams();
                    locationParams.setCityName(location.getCity());
                    locationParams.setLat(location.getLatitude());
                    locationParams.setLon(location.getLongitude());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("amaplocation", locationParams);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            } else {
                navigateToPlace(companyPoiName, companyPoiAddress, Double.valueOf(companyPoiLat),
                    Double.valueOf(companyPoiLon));
            }
        } else if (viewId == R.id.layout_favorites) {
            startActivity(new Intent(this, PoiFavoritesActivity.class));
        } else if (viewId == R.id.btn_edog) {
            // Short-circuit evaluation means only switching the e-dog on needs a connection; with
            // none, the state and icon stay as they were.
            if (!dogEnabled && !isConnectingToInternet(true)) {
                return;
            }
            dogEnabled = !dogEnabled;
            btnEdog.setImageResource(
                dogEnabled ? R.mipmap.life_navigation_icon_dog_open : R.mipmap.life_navigation_icon_dog);
            setDogEnabled(dogEnabled);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_amap_fragment, savedInstanceState);
        // lockCar runs only when nothing is denied and GPS is on; otherwise the permission
        // callback or the GPS dialog takes over.
        if (checkPermissionsAndGps()) {
            lockCar();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        // The custom title supplies the search button, whose click reaches the btn_search branch
        // of onClick.
        View titleView = LinearLayout.inflate(this, R.layout.title_amap_indexmap, null);
        View btnSearch = titleView.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        titleView.setClickable(true);

        actionBar.setCustomTitle(titleView);

        return result;
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy and nulled, so a later setDogEnabled call would build a
        // fresh controller.
        if (dogController != null) {
            dogController.destroy();
            dogController = null;
        }

        super.onDestroy();
    }

    //停止电子眼
    public void onEvent(AmapEvent amapEvent) {
        if (amapEvent == null) {
            return;
        }

        // Acts only while the e-dog is on, so a stop event while it is off changes nothing.
        if (AmapEventType.STOPEDOG.equals(amapEvent.getAmapEventType()) && dogEnabled) {
            if (dogController != null) {
                dogController.stop();
            }
            if (btnEdog != null) {
                // The flag and icon are reset together; if the button is not bound, both stay as
                // they were even though the controller was stopped.
                dogEnabled = false;
                btnEdog.setImageResource(R.mipmap.life_navigation_icon_dog);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 0 from checkPermissionsAndGps is handled; a full grant repeats the check,
        // which moves on to the GPS test but does not call lockCar.
        if (requestCode == 0) {
            if (!allPermissionsGranted(grantResults)) {
                showPermissionDialog();
            } else {
                checkPermissionsAndGps();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the saved places each time the screen comes back, so values written to the
        // preference file while another screen was in front are used on the next tap.
        initData();
    }
}
