/*
 * Detail screen for one condition index, identified by the "key" intent extra. onCreate binds the
 * views, starts loadDetail unless the key is an empty string, and wires two buttons. The
 * loadDetail response fills the chart, description and suggestion and sets title, url and
 * switchName, which the buttons read later, so before a response arrives the buttons pass their
 * empty defaults.
 */
package com.zalvodex.mobile.vehiclehealth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.IndexLatestResponse;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.VehicleHealthLineChart;

import api.IndexApi;
import app.network.ApiResponseListener;
import app.storage.SessionManager;

public class ConditionDetailActivity extends BaseActivity {
    public VehicleHealthLineChart chart;
    public TextView description;
    public TextView suggestionTitle;
    public TextView suggestion;

    public Button comparisonButton;
    public Button businessListButton;

    /**
     * Set from the "key" extra in onCreate; it becomes null if that extra is absent.
     */
    public String conditionKey = "";
    /**
     * title, url and switchName are only set by a loadDetail response and stay empty strings until
     * then.
     */
    public String title = "";
    public String url = "";
    public String switchName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_detail);

        chart = findViewById(R.id.vhlc_acd_chart);
        description = findViewById(R.id.txt_acd_description);
        suggestionTitle = findViewById(R.id.txt_acd_suggestion_title);
        suggestion = findViewById(R.id.txt_acd_suggestion);
        comparisonButton = findViewById(R.id.btn_acd_condition_comparison);
        businessListButton = findViewById(R.id.btn_acd_business_list);

        chart.clearValues();
        conditionKey = getIntent().getStringExtra("key");
        // Only an exact empty string skips the request; a missing extra yields null, which is not
        // equal to "", so loadDetail still runs.
        if ("".equals(conditionKey)) {
            chart.clearValues();
        } else {
            loadDetail();
        }
        comparisonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While SessionManager.needsVehicleSelection is set, comparison is blocked with an
                // informational dialog instead of opening the comparison screen.
                if (SessionManager.needsVehicleSelection) {
                    LosDialogFragment.newInstance("",
                            getResources().getString(R.string.toast_simulation_not_support), true, "", "知道了").show(getSupportFragmentManager(), "contrast");
                } else {
                    ConditionComparsonActivity.start(ConditionDetailActivity.this, conditionKey, title);
                }
            }
        });
        businessListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConditionDetailActivity.this, ShopListActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("switchname", switchName);
                startActivity(intent);
            }
        });
    }

    public final void loadDetail() {
        // Requests the latest index for conditionKey; the response handler is the only place where
        // the screen's text fields and the business button state are filled.
        IndexApi.getLatestIndex(conditionKey, -1, new ApiResponseListener<IndexLatestResponse>(this, this) {
            @Override
            public void onDataReceived(int i, IndexLatestResponse s) {
                // With no data block, the chart keeps the state onCreate left it in and title
                // keeps its previous value, but the button and suggestion sections below are still
                // updated.
                if (s.data != null) {
                    if (s.data.valueset != null) {
                        chart.setIndexData(s.data);
                    } else {
                        chart.clearValues();
                    }
                    title = s.data.name;
                    chart.setTitle(title);
                    description.setText(TextUtils.isEmpty(s.data.desc) ? "--" : s.data.desc);
                }
                // recmdswitch decides whether the business list entry point is shown at all.
                if (s.recmdswitch) {
                    businessListButton.setVisibility(View.VISIBLE);
                } else {
                    businessListButton.setVisibility(View.GONE);
                }
                url = s.url;

                switchName = s.switchname;
                businessListButton.setText(switchName);

                // The suggestion title and body are shown or hidden together, so a blank
                // suggestion leaves no empty heading.
                if (!TextUtils.isEmpty(s.suggestion)) {
                    suggestionTitle.setVisibility(View.VISIBLE);
                    suggestion.setVisibility(View.VISIBLE);
                    suggestion.setText(s.suggestion);
                } else {
                    suggestionTitle.setVisibility(View.GONE);
                    suggestion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRefresh(int requestCode) {
                // A refresh request repeats the same request with the same key.
                loadDetail();
            }
        }, this);
    }
}
