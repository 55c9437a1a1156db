/*
 * Shows the saved home and company places and starts navigation to either one. Every onResume
 * reloads names, addresses and string coordinates from a private SharedPreferences file. It then
 * shows each row either as a name with an edit button or as a prompt to set the place. Tapping a
 * named row copies that place into the selected fields and calls navigateToSelected, which checks
 * network and GPS before handing off to NaviLauncher. An unnamed row or an edit button opens
 * PoiSettingAcitivty with the stored values instead.
 */
package com.zalvodex.mobile.amap.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.amap.entity.NaviParams;

import com.zalvodex.mobile.amap.navi.NaviLauncher;

public class PoiFavoritesActivity extends BaseGpsActivity {
    public RelativeLayout homeLayout;
    public RelativeLayout companyLayout;
    public TextView homeNameText;
    public TextView companyNameText;

    public TextView homeSettingText;
    public TextView companySettingText;
    public ImageButton editHomeButton;
    public ImageButton editCompanyButton;

    public SharedPreferences prefs;
    public String homeAddress;
    public String companyAddress;
    public String homeName;
    public String companyName;
    /**
     * Coordinates are kept as strings, with "0" when unset. They are parsed with Double.valueOf
     * only when a row is tapped.
     */
    public String homeLat;
    public String homeLon;
    public String companyLat;
    public String companyLon;

    /**
     * The place last chosen from a row. It is kept in fields so that onGpsEnabled can retry the
     * same target.
     */
    public String selectedName;
    public String selectedAddress;
    public Double selectedLat;
    public Double selectedLng;
    /**
     * Forwarded to the setting page. It is null when the screen was launched without extras.
     */
    public LocationParams locationParams;

    public final void initView() {
        editCompanyButton = findViewById(R.id.btn_edit_poicompany);
        companyNameText = findViewById(R.id.txt_company_poiname);
        companySettingText = findViewById(R.id.txt_company_setting);
        editHomeButton = findViewById(R.id.btn_edit_poihome);
        homeNameText = findViewById(R.id.txt_home_poiname);
        homeSettingText = findViewById(R.id.txt_home_setting);
        companyLayout = findViewById(R.id.layout_gocompany);
        homeLayout = findViewById(R.id.layout_gohome);
    }

    /**
     * Does nothing unless a name and both coordinates are set. It also returns early when there is
     * no network connection or isGPSEnabled(true) reports false. The selection stays in place in
     * that case for a later onGpsEnabled call. Otherwise it sends the end point, name and address
     * to NaviLauncher.
     */
    public void navigateToSelected() {
        if (!TextUtils.isEmpty(selectedName) && selectedLat != null && selectedLng != null) {
            if (!isConnectingToInternet()){
                return;
            }
            if (!isGPSEnabled(true)){
                return;
            }
            NaviParams args = new NaviParams();
            args.setEndLat(selectedLat);
            args.setEndLng(selectedLng);
            args.setName(selectedName);
            args.setAddress(selectedAddress);
            NaviLauncher.getInstance(this).startNavi(args);
        }
    }

    @Override
    public void onGpsEnabled() {
        // Retries navigation once GPS is reported enabled, using the selected fields set by the
        // last row tap.
        navigateToSelected();
    }

    public final void initListener() {
        companyLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        editHomeButton.setOnClickListener(this);
        editCompanyButton.setOnClickListener(this);
    }

    /**
     * Runs on every onResume, after onCreate's initView has bound the views it changes.
     */
    @Override
    public void initData() {
        prefs = getSharedPreferences("com.zalvodex.poisetting",
                Context.MODE_PRIVATE);
        homeName = prefs.getString("homepoi_name", "");
        homeAddress = prefs.getString("homepoi_address", "");
        homeLat = prefs.getString("homepoi_lat", "0");
        homeLon = prefs.getString("homepoi_lon", "0");

        companyName = prefs.getString("companypoi_name", "");
        companyAddress = prefs.getString("companypoi_address", "");
        companyLat = prefs.getString("companypoi_lat", "0");
        companyLon = prefs.getString("companypoi_lon", "0");

        // An empty name counts as unset even when coordinates are stored. The name and edit button
        // are hidden and the setting prompt is shown.
        if (TextUtils.isEmpty(homeName)) {
            homeNameText.setVisibility(View.GONE);
            editHomeButton.setVisibility(View.GONE);
            homeSettingText.setVisibility(View.VISIBLE);
        } else {
            editHomeButton.setVisibility(View.VISIBLE);
            homeNameText.setText(homeName);
            homeNameText.setVisibility(View.VISIBLE);
            homeSettingText.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(companyName)) {
            companyNameText.setVisibility(View.GONE);
            editCompanyButton.setVisibility(View.GONE);
            companySettingText.setVisibility(View.VISIBLE);
        } else {
            editCompanyButton.setVisibility(View.VISIBLE);
            companyNameText.setText(companyName);
            companyNameText.setVisibility(View.VISIBLE);
            companySettingText.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the location under "amaplocation" and the type under "settingtype". For home or company
     * it also adds the stored name, address and string coordinates. Any other type gets only the
     * first two extras. No result is awaited; initData reloads the preferences when this screen
     * resumes.
     */
    public final void openSettingPage(AmapPoiSettingType type) {
        Intent intent = new Intent(this, PoiSettingAcitivty.class);
        Bundle b = new Bundle();
        b.putParcelable("amaplocation", locationParams);
        intent.putExtras(b);
        intent.putExtra("settingtype", type.type);
        if (type == AmapPoiSettingType.POI_HOME) {
            intent.putExtra("name", homeName);
            intent.putExtra("address", homeAddress);
            intent.putExtra("lat", homeLat);
            intent.putExtra("lon", homeLon);
        } else if (type == AmapPoiSettingType.POI_COMPANY) {
            intent.putExtra("name", companyName);
            intent.putExtra("address", companyAddress);
            intent.putExtra("lat", companyLat);
            intent.putExtra("lon", companyLon);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_gohome) {
            if (TextUtils.isEmpty(homeName)) {
                openSettingPage(AmapPoiSettingType.POI_HOME);
            } else {
                selectedName = homeName;
                selectedAddress = homeAddress;
                // The stored strings are parsed here. An unset "0" becomes 0.0, which passes the
                // null checks in navigateToSelected.
                selectedLat = Double.valueOf(homeLat);
                selectedLng = Double.valueOf(homeLon);
                navigateToSelected();
            }
        } else if (v.getId() == R.id.layout_gocompany) {
            if (TextUtils.isEmpty(companyName)) {
                openSettingPage(AmapPoiSettingType.POI_COMPANY);
            } else {
                selectedName = companyName;
                selectedAddress = companyAddress;
                selectedLat = Double.valueOf(companyLat);
                selectedLng = Double.valueOf(companyLon);
                navigateToSelected();
            }
        } else if (v.getId() == R.id.btn_edit_poicompany) {
            openSettingPage(AmapPoiSettingType.POI_COMPANY);
        } else if (v.getId() == R.id.btn_edit_poihome) {
            openSettingPage(AmapPoiSettingType.POI_HOME);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_favorites);
        // Extras are optional. locationParams is only passed on to the setting page.
        if (getIntent().getExtras() != null) {
            locationParams = getIntent().getExtras().getParcelable("amaplocation");
        }
        // Views and listeners are set up once here. Their content is filled in by initData on each
        // onResume.
        initView();
        initListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
