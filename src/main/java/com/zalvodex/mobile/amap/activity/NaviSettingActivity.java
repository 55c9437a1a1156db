/*
 * Shows map choices as radio buttons and saves the chosen one as an integer navi type in
 * NaviSettingManager. onResume fetches the manager and checks the radio matching the saved type.
 * Clicks on the rows for types 0 and 1 save a new type and update the radios. Type 1 is only
 * accepted while the app package checked by AppUtils.isAppInstalled is present.
 */
package com.zalvodex.mobile.amap.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.AppUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import setting.NaviSettingManager;

public class NaviSettingActivity extends BaseActivity {
    public static final String TAG = NaviSettingActivity.class.getSimpleName();
    public RadioButton radioYmap;
    public RadioButton radioAmap;
    public RadioButton radioBmap;
    public LinearLayout layoutYmap;
    public LinearLayout layoutAmap;
    public LinearLayout layoutBmap;
    public NaviSettingManager settingManager;

    /**
     * Binds the three radios and three rows. All three rows send their clicks to onClick.
     */
    public final void initView(){
        radioYmap = findViewById(R.id.radiobtn_ymap);
        radioAmap = findViewById(R.id.radiobtn_amap);
        radioBmap = findViewById(R.id.radiobtn_bmap);
        layoutAmap = findViewById(R.id.layout_amap);
        layoutBmap = findViewById(R.id.layout_bmap);
        layoutYmap = findViewById(R.id.layout_ymap);

        layoutYmap.setOnClickListener(this);
        layoutAmap.setOnClickListener(this);
        layoutBmap.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_setting);
        initView();
    }

    /**
     * Checks the radio for the given type and unchecks the other two. Values other than 0, 1 or 2
     * leave every radio as it was.
     */
    public void selectMap(int setting) {
        switch(setting) {
            case 0:
                radioYmap.setChecked(true);
                radioAmap.setChecked(false);
                radioBmap.setChecked(false);
                break;
            case 1:
                radioYmap.setChecked(false);
                radioAmap.setChecked(true);
                radioBmap.setChecked(false);
                break;
            case 2:
                radioYmap.setChecked(false);
                radioAmap.setChecked(false);
                radioBmap.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_ymap){
            // settingManager is assigned in onResume, which runs before any click reaches the
            // screen.
            settingManager.setNaviType(0);
            selectMap(0);
        } else if (v.getId() == R.id.layout_amap) {
            // Type 1 is saved only when the app package is installed. Otherwise a toast is shown
            // and the saved type and radios stay unchanged.
            if (AppUtils.isAppInstalled(this, "com.autonavi.minimap")){
                settingManager.setNaviType(1);
                selectMap(1);
            } else {
                ToastUtils.show("由于您高德地图未安装，无法设置");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager is fetched once and kept for onClick.
        if (settingManager == null){
            settingManager = NaviSettingManager.getInstance(this);
        }
        switch (settingManager.getNaviType()){
            case 0:
                selectMap(0);
                break;
            case 1:
                // A saved type 1 whose app package is not installed is reset to 0 and saved, with
                // a toast. Saved values other than 0 and 1 leave the radios untouched.
                if (AppUtils.isAppInstalled(this, "com.autonavi.minimap")) {
                    selectMap(1);
                }else {
                    ToastUtils.show("由于您高德地图未安装，无法设置");
                    NaviSettingManager.getInstance(this).setNaviType(0);
                    selectMap(0);
                }
                break;
        }
    }
}
