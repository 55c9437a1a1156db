/*
 * Screen showing a vehicle's driving overview next to week, month and year pages in a tabbed
 * pager. launch passes the vehicle id as the "vid" extra. onCreate starts from the session's
 * current vehicle and lets a non-empty extra override it. It then builds four pages in a fixed
 * order and binds the pager to its tab indicator. Only the overview page receives the vehicle id.
 */
package com.zalvodex.mobile.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.FixedDurationScroller;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.fragments.DrivingOverViewFragment;
import com.zalvodex.mobile.pritetor.fragments.MonthFragment;
import com.zalvodex.mobile.pritetor.fragments.WeekFragment;
import com.zalvodex.mobile.pritetor.fragments.YearFragment;
import com.zalvodex.mobile.home.adapter.DrivingContentFrameAdapter;
import com.zalvodex.mobile.view.CustomMultifunctionalViewPager;
import com.zalvodex.mobile.view.TitledIcon;
import com.zalvodex.mobile.view.viewpageindicator.TabPageBlueIndicator;

import java.util.ArrayList;
import java.util.List;

import app.storage.SessionManager;

@Route(path = "/old/DrivingOverViewActivity")
public class DrivingOverViewActivity extends BaseNewActivity {

    public CustomMultifunctionalViewPager viewPager;
    public TabPageBlueIndicator tabIndicator;
    public DrivingContentFrameAdapter adapter;
    public String vehicleId;

    /**
     * A null or empty id makes onCreate fall back to the session vehicle.
     */
    public static void launch(Context activity, String vehicleId) {
        Intent intent = new Intent(activity, DrivingOverViewActivity.class);
        intent.putExtra("vid", vehicleId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_overview);
        // Clears the app bar container inherited from the base activity; this layout has its own
        // back button, wired below.
        layout_appbar.removeAllViews();
        findViewById(R.id.btn_tour_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // vehicleId stays null when there is neither a session vehicle nor a non-empty extra.
        if (SessionManager.getInstance().getVehicleInfo() != null) {
            vehicleId = SessionManager.getInstance().getVehicleInfo().getVehicleid();
        }

        // Example: with session vehicle A and extra "B" the result is B, while an empty extra
        // keeps A.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("vid"))) {
            vehicleId = getIntent().getStringExtra("vid");
        }

        this.viewPager = findViewById(R.id.pager);
        FixedDurationScroller scroller = new FixedDurationScroller(this);
        // The custom scroller is given duration 0 and attached before the adapter is set.
        scroller.setDuration(0);
        scroller.attachToPager(viewPager);
        this.tabIndicator = findViewById(R.id.tab_indicator);
        viewPager.setScrollable(true);

        // The double-brace initializer reads vehicleId as it runs, so the id must be resolved
        // above first; list order is the page order handed to the adapter.
        ArrayList<TitledIcon> mDatas = new ArrayList<TitledIcon>() {
            {
                add(DrivingOverViewFragment.newInstance(vehicleId));
                add(WeekFragment.newInstance());
                add(MonthFragment.newInstance());
                add(YearFragment.newInstance());
            }
        };
        adapter = new DrivingContentFrameAdapter(getSupportFragmentManager(), this, mDatas);
        viewPager.setAdapter(adapter);
        // Bound last, once the pager already has its adapter and pages.
        tabIndicator.setViewPager(viewPager);

    }

    @Override
    public void initData() {
        // Adds nothing to the base class's data loading.
        super.initData();
    }

}
