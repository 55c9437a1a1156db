/*
 * Shows cost statistics for the vehicle whose id arrives in the "vehicleId" extra. Picking a
 * selector item sets dataMode to 0 or 1 and calls loadStatistics. loadStatistics requests the
 * statistics for that id and mode. On success it stores them, fills six cost rings against the
 * total, draws the line chart and sets the percentage text. Tapping the chart opens
 * AffairDetailActivity with the stored statistics and the current mode, and isFirstLoad decides
 * whether a request shows the default loading view or a progress dialog.
 */
package com.zalvodex.mobile.vehiclelife;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.AffairStatisticsResponse;
import com.zalvodex.mobile.bases.BaseTitleSelectorActivity;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.AffairDetailActivity;
import com.zalvodex.mobile.vehicleaffairs.entity.AffairsStatistics;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairLineChart;
import com.zalvodex.mobile.view.CostRingView;

import java.util.ArrayList;

import api.AffairStatisticsApi;
import app.network.ApiResponseListener;

public class CostStatisticActivity extends BaseTitleSelectorActivity implements View.OnClickListener {
    public CostRingView gasRing;
    public CostRingView inspectionRing;
    public VehicleAffairLineChart lineChart;
    /**
     * Request mode; the values 0 and 1 match the ids of the two selector items from loadItems.
     */
    public int dataMode = 0;
    public CostRingView insuranceRing;
    /**
     * Cleared by the first successful response, so a failed first request keeps using the default
     * loading view on retry.
     */
    public boolean isFirstLoad = true;
    public CostRingView maintenanceRing;
    public CostRingView othersRing;
    public CostRingView repairRing;
    public TextView showOffText;
    /**
     * Statistics from the last response. It is null until a response arrives, or when the response
     * carried none.
     */
    public AffairsStatistics statistics;
    public String vehicleId;

    @Override
    public ArrayList<BaseSelectorItemBean> loadItems() {
        return new ArrayList<BaseSelectorItemBean>() {
            {
                add(new BaseSelectorItemBean("0", "最近一年", null));
                add(new BaseSelectorItemBean("1", "历史费用", null));
            }
        };
    }

    @Override
    public void onItemSelected(String itemId) {
        // itemId must be numeric or Integer.valueOf throws. An id other than 0 or 1 leaves
        // dataMode unchanged but still reloads.
        switch (Integer.valueOf(itemId)) {
            case 0:
                dataMode = 0;
                break;
            case 1:
                dataMode = 1;
                break;
        }
        loadStatistics();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.valc_acs_chart) {
            Intent intent = new Intent(this, AffairDetailActivity.class);
            // statistics can still be null here if no response has arrived yet.
            intent.putExtra("statisticInfo", statistics);
            intent.putExtra("dataMode", dataMode);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_statistic);
        vehicleId = getIntent().getStringExtra("vehicleId");
        showOffText = findViewById(R.id.txt_acs_show_off);
        lineChart = findViewById(R.id.valc_acs_chart);
        gasRing = findViewById(R.id.crv_acs_gas);
        maintenanceRing = findViewById(R.id.crv_acs_maintenance);
        repairRing = findViewById(R.id.crv_acs_repair);
        insuranceRing = findViewById(R.id.crv_acs_insurance);
        inspectionRing = findViewById(R.id.crv_acs_inspection);
        othersRing = findViewById(R.id.crv_acs_others);
        // A 0% placeholder is shown until the first response replaces it.
        showOffText.setText(Html.fromHtml("最近一年车务费用,超过了<font color=#53B9F5>" + 0 + "%</font>的悦途车友"));
        loadStatistics();
        lineChart.setOnClickListener(this);
        checkListItemById("0");
    }

    public final void loadStatistics() {
        // Without a vehicle id, no request is sent and the views keep their current content.
        if (TextUtils.isEmpty(this.vehicleId)) {
            ToastUtils.showToast("没有获取到车辆id");
            return;
        }
        AffairStatisticsApi.getAffairStatistics(this.vehicleId, this.dataMode, new ApiResponseListener<AffairStatisticsResponse>(this, this) {
            // The first load uses the default loading view, later loads a progress dialog
            @Override
            public void showLoading(int actionId) {
                if (CostStatisticActivity.this.isFirstLoad) {
                    super.showLoading(actionId);
                } else {
                    ProgressDialogUtils.showProgress(CostStatisticActivity.this);
                }
            }

            @Override
            public void onDataReceived(int actionId, AffairStatisticsResponse response) {
                CostStatisticActivity.this.isFirstLoad = false;
                CostStatisticActivity.this.statistics = response.statistics;
                if (CostStatisticActivity.this.statistics != null) {
                    if (CostStatisticActivity.this.dataMode == 0) {
                        showOffText.setText(Html.fromHtml("最近一年车务费用,超过<font color=#53B9F5>" + NumberFormatUtils.trimTrailingZeroes(NumberFormatUtils.formatFloat(CostStatisticActivity.this.statistics.beatpercent)) + "%</font>的悦途车友"));
                    } else if (CostStatisticActivity.this.dataMode == 1) {
                        showOffText.setText(Html.fromHtml("历史车务费用,超过<font color=#53B9F5>" + NumberFormatUtils.trimTrailingZeroes(NumberFormatUtils.formatFloat(CostStatisticActivity.this.statistics.beatpercent)) + "%</font>的悦途车友"));
                    }
                    // Each ring gets its category's cost together with totalcost, so all six rings
                    // are sized against the same total.
                    gasRing.setCost(CostStatisticActivity.this.statistics.fuelup, CostStatisticActivity.this.statistics.totalcost);
                    maintenanceRing.setCost(CostStatisticActivity.this.statistics.maintain, CostStatisticActivity.this.statistics.totalcost);
                    repairRing.setCost(CostStatisticActivity.this.statistics.repair, CostStatisticActivity.this.statistics.totalcost);
                    insuranceRing.setCost(CostStatisticActivity.this.statistics.insurance, CostStatisticActivity.this.statistics.totalcost);
                    inspectionRing.setCost(CostStatisticActivity.this.statistics.inspection, CostStatisticActivity.this.statistics.totalcost);
                    othersRing.setCost(CostStatisticActivity.this.statistics.other, CostStatisticActivity.this.statistics.totalcost);
                    lineChart.setStatistics(CostStatisticActivity.this.statistics, CostStatisticActivity.this.dataMode);
                    return;
                }
                // With no statistics, the chart is reset and the text falls back to 0%.
                lineChart.resetView();
                showOffText.setText(Html.fromHtml("最近一年车务费用,超过<font color=#53B9F5>" + 0 + "%</font>的悦途车友"));
            }

            @Override
            public void onRefresh(int actionId) {
                // A refresh repeats the whole request with the current vehicleId and dataMode.
                loadStatistics();
            }
        }, "CostStatisticActivity");
    }
}
