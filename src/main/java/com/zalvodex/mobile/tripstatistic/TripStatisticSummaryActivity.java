/*
 * Shows a vehicle's cumulative trip statistics. On creation it binds the views, wires the
 * oil-comparison button, then asks VehicleApi for the session vehicle's overview. The response
 * callback keeps the overview in a field and writes distance, fuel cost, emissions, score, fuel
 * consumption, fault counts and harsh-driving figures into the views, using placeholders such as
 * "--" when the overview is null. Three CircleProgress rings are drawn through refreshProgress and
 * updateProgressView, each plotting one harsh-event count against the sum of all three. A refresh
 * request from the listener runs initData again.
 */
package com.zalvodex.mobile.tripstatistic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.OverviewResponse;
import com.zalvodex.mobile.api.response.VehicleOverview;
import com.zalvodex.mobile.overview.CompareOilActivity;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.view.CircleProgress;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import api.VehicleApi;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

public class TripStatisticSummaryActivity extends BaseNewActivity {

    private TextView syncTimeView;
    private TextView distanceView;
    private TextView fuelCostView;
    private TextView carbonEmissionView;
    private TextView runningTimeView;
    private TextView scoreView;
    private TextView calibrateButton;

    private TextView avgOilView;
    private TextView cityOilView;
    private TextView suburbOilView;
    private TextView compareOilButton;

    private TextView faultCountView;
    private TextView totalFaultCountView;
    private TextView plateNoView;

    // Harsh acceleration, braking and turning per 100 km
    private TextView harshEventRateView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_profile);
        syncTimeView = findViewById(R.id.tv_profile_ljyf_date);
        distanceView = findViewById(R.id.tv_profile_ljlc_value);
        fuelCostView = findViewById(R.id.tv_profile_ljyf);
        runningTimeView= findViewById(R.id.tv_profile_jssj_value);
        carbonEmissionView = findViewById(R.id.tv_profile_ljtpf_value);
        scoreView = findViewById(R.id.tv_profile_jsdf_value);
        calibrateButton = findViewById(R.id.btn_profile_jz);

        avgOilView = findViewById(R.id.tv_profile_zhyh_value);
        cityOilView = findViewById(R.id.tv_profile_cs_value);
        suburbOilView= findViewById(R.id.tv_profile_jq_value);
        compareOilButton= findViewById(R.id.btn_profile_zhyh_jz);

        faultCountView= findViewById(R.id.tv_profile_gzm_value);
        totalFaultCountView = findViewById(R.id.tv_profile_total_value);
        harshEventRateView= findViewById(R.id.tv_profile_jljs_value);
        plateNoView= findViewById(R.id.tv_profile_plateno);

        // Opens the oil comparison screen and records the "5oilpk" analytics event on each tap.
        compareOilButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TripStatisticSummaryActivity.this, CompareOilActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(TripStatisticSummaryActivity.this, "5oilpk");
            }
        });

        // Runs last because the response callback writes into every view found above; calling it
        // earlier would leave those fields null.
        initData();
    }

    /**
     * Resolves the colour resource, then draws one ring inside the included layout identified by
     * viewId. That layout must contain both cpb_progress and tv_desc. invalidate forces the ring
     * to redraw with the new progress out of maxProgress.
     */
    private void updateProgressView(int viewId, int colorId, float progress, float maxProgress,
                                    String title) {
        int color = getResources().getColor(colorId);

        View rootV = findViewById(viewId);
        final CircleProgress progressView = rootV.findViewById(R.id.cpb_progress);

        progressView.setProgress(progress, maxProgress, color);
        progressView.invalidate();
        TextView desc = rootV.findViewById(R.id.tv_desc);
        desc.setText(title);
    }

    @Override
    public void initData() {
        final SessionVehicleInfoBean sessionVehicle= SessionManager.getInstance().getSessionVehicleInfo();
        // Without a session vehicle no request is made, and the views keep whatever the layout
        // shows.
        if(sessionVehicle==null){
            return;
        }
        VehicleApi.getTripOverview(sessionVehicle.getVehicleid(), new ApiResponseListener<OverviewResponse>(this,this) {

            @Override
            public void onRefresh(int requestCode) {
                super.onRefresh(requestCode);
                initData();
            }

            @Override
            public void onDataReceived(int requestCode, OverviewResponse response) {
                // Only the overview is checked for null below; the response itself is used
                // directly, including for the plate line.
                overview = response.getOverview();

                fuelCostView.setText(overview == null ? "0" : ""+overview.getFuelbills());

                //数据同步时间
                syncTimeView.setVisibility(overview == null ? View.INVISIBLE : View.VISIBLE);
                // A bad sync time only logs a message; catching here lets the remaining fields
                // still be filled, and the label keeps its earlier text.
                try {
                    syncTimeView.setText("数据同步于" + (overview == null?"":(TimeUtils.formatDateString(overview.getSynctime(), "MM月dd日 HH:mm"))));
                } catch (Exception e){
                    LogUtils.log("test", "同步时间格式错误:-->");
                }

                runningTimeView.setText("" + (overview == null ? "--" : NumberFormatUtils.formatFloatTrimmed(overview.getRunningtime())));
                distanceView.setText((overview == null?"--":NumberFormatUtils.formatFloatTrimmed(overview.getDistance())) + "公里");
                runningTimeView.setText((overview == null?"--":NumberFormatUtils.formatFloatTrimmed(overview.getRunningtime())) + "小时");
                carbonEmissionView.setText("" + (overview == null?"--":NumberFormatUtils.formatFloatTrimmed(overview.getCarbonemission())) + "千克");
                scoreView.setText("" + (overview == null?"--":(overview.getMark())) + "分");
                avgOilView.setText("" + (overview == null?"--":NumberFormatUtils.formatFloatTrimmed(overview.getAvgoil())) + "升/百公里");
                // City consumption of zero or less shows "--", so 0.0 reads "城市:--升/百公里", while
                // suburb consumption shows any value, including 0.
                cityOilView.setText("城市:" + (overview == null||overview.getCityoil()<=0?"--":NumberFormatUtils.formatFloatTrimmed(overview.getCityoil())) + "升/百公里");
                suburbOilView.setText("郊区:" + (overview == null?"--":NumberFormatUtils.formatFloatTrimmed(overview.getSuburboil())) + "升/百公里");
                faultCountView.setText("" + (overview == null?"--":(NumberFormatUtils.formatFloatTrimmed(overview.getFaultcount()))) + "个");
                totalFaultCountView.setText("" + (overview == null?"--":(NumberFormatUtils.formatFloatTrimmed(overview.getTotalfaultcount()))) + "个");
                // Plate and brand come from the response rather than the overview, so this line is
                // written even when the overview is null.
                plateNoView.setText(response.getPlateno() + "-" + response.getBrand());

                // The shown rate is the sum of the three harsh-event figures, formatted to one
                // decimal and parsed back to a float. For example 1.2 + 0.8 + 0.5 gives 2.5, which
                // also becomes the maximum of every ring below.
                float rate=overview==null?0:Float.parseFloat(NumberFormatUtils.formatWithScale(overview.getSpeeduptimes()+overview.getSpeeddowntimes()+overview.getTurntimes(),1));
                harshEventRateView.setText("" + (overview == null?"--":NumberFormatUtils.formatFloatTrimmed(rate)) + "次/百公里");
                // Each ring plots its own count against the shared total, so the three rings show
                // each event's share. With a null overview both values are 0.
                refreshProgress(TripStatisticSummaryActivity.this, R.id.tv_profile_jjs, R.color.progress_jjias, (overview == null ? 0F : overview.getSpeeduptimes()), (overview == null ? 0F : rate), "急加速");
                refreshProgress(TripStatisticSummaryActivity.this, R.id.tv_profile_jjiansu, R.color.progress_jjians, (overview == null ? 0F : overview.getSpeeddowntimes()), (overview == null ? 0F : rate), "急减速");
                refreshProgress(TripStatisticSummaryActivity.this, R.id.tv_profile_jzw, R.color.progress_zw, (overview == null ? 0F : overview.getTurntimes()), (overview == null ? 0F : rate), "急转弯");
            }

        }, this);
    }

    /**
     * Forwards to the instance method with the given activity, which the anonymous listener passes
     * as TripStatisticSummaryActivity.this.
     */
    private static void refreshProgress(TripStatisticSummaryActivity activity, int resId, int colorId, float value, float total, String title) {
        activity.updateProgressView(resId, colorId, value, total, title);
    }

    /**
     * Set on every successful response and read by the rendering code in the same callback.
     */
    private VehicleOverview overview;
}
