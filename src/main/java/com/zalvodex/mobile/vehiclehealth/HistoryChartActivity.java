/*
 * Shows the mpchart_layout screen; onCreate only sets the content view and binds no data to it.
 */
package com.zalvodex.mobile.vehiclehealth;

import android.os.Bundle;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;

/**
 * 车况历史曲线
 */
public class HistoryChartActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpchart_layout);
    }
}
