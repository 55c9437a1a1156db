/*
 * Screen for correcting a vehicle's combined fuel consumption as a multiple of its average.
 * Current and average consumption and the allowed ratio range arrive as intent extras. The seek
 * bar maps 0..100 linearly onto that range, and each move recomputes the ratio and shows ratio
 * times average, rounded to two decimals. The confirm action sends the ratio, not the displayed
 * consumption, for the session's vehicle and finishes with RESULT_OK on reply.
 */
package com.zalvodex.mobile.overview;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;

import api.VehicleApi;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

public class CorrectionOil extends BaseFragmentActivity {
    public SeekBar seekBar;

    public TextView maxRatioText;

    public TextView minRatioText;

    public TextView currentOilText;

    public TextView avgOilText;

    /**
     * Multiplier of avgOil that is sent on confirm; it is set in onCreate from the intent values
     * and then by every seek bar move.
     */
    public float ratio;

    public float adjustedOil;

    /**
     * These initial values are replaced in onCreate by the profile_zdxs and profile_zxxs extras,
     * which default to 0 when absent.
     */
    public float maxRatio = 1.25f;

    public float minRatio = 0.75f;

    public float avgOil ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coil);

        seekBar = findViewById(R.id.sb_modify_zhyh);
        currentOilText = findViewById(R.id.tv_modify_jzyh);
        avgOilText = findViewById(R.id.tv_modify_ysyh);
        minRatioText = findViewById(R.id.tv_oil_min);
        maxRatioText = findViewById(R.id.tv_oil_max);

        float currentOil = getIntent().getFloatExtra("profile_zhyh", 0);
        avgOil = getIntent().getFloatExtra("profile_yspjyh", 0);
        maxRatio = getIntent().getFloatExtra("profile_zdxs", 0);
        minRatio = getIntent().getFloatExtra("profile_zxxs", 0);
        // Ratio of current to average consumption: current 9 and average 8 give 1/8 + 1 = 1.125.
        // With a range of 0.75 to 1.25, the progress is (1.125 - 0.75) / 0.5 * 100 = 75, truncated
        // toward zero by the int cast.
        ratio = (currentOil - avgOil) / avgOil + 1;
        seekBar.setProgress((int) ((ratio - minRatio) / (maxRatio - minRatio) * 100));
        avgOilText.setText(avgOil + "");
        currentOilText.setText(currentOil + "");
        minRatioText.setText(minRatio + "倍");
        maxRatioText.setText(maxRatio + "倍");

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the mapping in onCreate: progress 75 gives 0.75 * 0.5 + 0.75 = 1.125,
                // and with average 8 the shown value is 9.0. The progress is set in onCreate
                // before this listener is attached, so the initial ratio keeps its unrounded value
                // until the user moves the bar.
                ratio = (float) (1.0 * progress / 100 * (maxRatio - minRatio) + minRatio);
                adjustedOil = Float.parseFloat(NumberFormatUtils.formatWithScale(ratio * avgOil, 2));
                currentOilText.setText(adjustedOil + "");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean menuCreated = super.onCreateOptionsMenu(menu);
        actionBar.setLeftButtonText("取消", new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setTitle("校正综合油耗");
        actionBar.setRightButtonText("确定", new View.OnClickListener() {
            public void onClick(View v) {
                // When offline, nothing is sent and the screen stays open.
                if (isConnectingToInternet()) {
                    ProgressDialogUtils.showProgress(CorrectionOil.this);
                    VehicleApi.updateOilRatio(SessionManager.getInstance().getVehicle().getVehicleid() + "",
                        ratio, new ApiResponseListener<ApiResponseBean>(CorrectionOil.this) {
                            @Override
                            public void onDataReceived(int apiVersion, ApiResponseBean bean) {
                                ProgressDialogUtils.dismissProgress();
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, CorrectionOil.this);
                }
            }
        });
        return menuCreated;
    }

}
