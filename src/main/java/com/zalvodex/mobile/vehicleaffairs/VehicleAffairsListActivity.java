/*
 * Shows one vehicle's affair lists as six swipeable tabs whose order sets the index returned by
 * getTabType. It also answers the fragments' AffairInteraction queries with the current tab, the
 * optional calendar day and the selected vehicle. When the vehicle selection changes, the visible
 * tab reloads at once and the other tabs are flagged to reload. A child result asking for a
 * refresh reloads the current tab and is passed on to this activity's caller when Back is pressed.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.FixedDurationScroller;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.bases.BaseVehicleSelectionActivity;
import com.zalvodex.mobile.home.adapter.DrivingContentFrameAdapter;
import com.zalvodex.mobile.vehicleaffairs.fragment.AnnualInspectionListFragment;
import com.zalvodex.mobile.vehicleaffairs.fragment.BaseVehicleAffairsListFragment;
import com.zalvodex.mobile.vehicleaffairs.fragment.FuelUpListFragment;
import com.zalvodex.mobile.vehicleaffairs.fragment.InsuranceListFragment;
import com.zalvodex.mobile.vehicleaffairs.fragment.MaintainListFragment;
import com.zalvodex.mobile.vehicleaffairs.fragment.OtherListFragment;
import com.zalvodex.mobile.vehicleaffairs.fragment.RepairListFragment;
import com.zalvodex.mobile.vehiclelife.CostStatisticActivity;
import com.zalvodex.mobile.view.CustomMultifunctionalViewPager;
import com.zalvodex.mobile.view.TitledIcon;
import com.zalvodex.mobile.view.viewpageindicator.TabPageBottomBlueIndicator;

import java.util.ArrayList;

@Route(path = "/old/VehicleAffairsListActivity")
public class VehicleAffairsListActivity extends BaseVehicleSelectionActivity implements BaseVehicleAffairsListFragment.AffairInteraction {

    public CustomMultifunctionalViewPager viewPager;
    public TabPageBottomBlueIndicator tabIndicator;
    public ArrayList<TitledIcon> fragments;

    /**
     * Intent extra keys shared by the three launch helpers and onCreate.
     */
    public static String VEHICLE_ID_KEY = "vehicleid";
    public static String POSITION_KEY = "position";
    public static String CALENDAR_DAY_KEY = "calenday_day";
    public DrivingContentFrameAdapter pagerAdapter;
    /**
     * Set only from a child result and never cleared, so once true, leaving with Back always
     * returns the refresh request.
     */
    public boolean needRefresh;
    public String calendarDay;


    public static void launchForResult(Activity activity, @NonNull String vehicleId, int position) {
        Intent intent = new Intent(activity, VehicleAffairsListActivity.class);

        // Stores position minus one, so a caller's 1 opens the first tab. launchAtPosition stores
        // the index unchanged.
        intent.putExtra(POSITION_KEY, position-1);
        intent.putExtra(VEHICLE_ID_KEY, vehicleId);
        activity.startActivityForResult(intent, 1);
    }
    /**
     * Starts without a result and carries a calendar day, which also skips bindSelectorTag in
     * onCreate.
     */
    public static void launchWithDay(Activity activity, @NonNull String vehicleId, int position,String calendarDay) {
         Intent intent = new Intent(activity, VehicleAffairsListActivity.class);
        intent.putExtra(POSITION_KEY, position);
        intent.putExtra(VEHICLE_ID_KEY, vehicleId);
        intent.putExtra(CALENDAR_DAY_KEY,calendarDay);
        activity.startActivity(intent);
    }

    public static void launchAtPosition(Activity activity, @NonNull String vehicleId, int position) {
        Intent intent = new Intent(activity, VehicleAffairsListActivity.class);
        intent.putExtra(POSITION_KEY, position);
        intent.putExtra(VEHICLE_ID_KEY, vehicleId);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_affairs_list);

        int position = getIntent().getIntExtra(POSITION_KEY, 0);
        calendarDay = getIntent().getStringExtra(CALENDAR_DAY_KEY);
        // The selector tag is bound only when no calendar day was passed.
        if (calendarDay ==null){
            bindSelectorTag("affairs");
        }

        viewPager = findViewById(R.id.pager);
        // Keeps all six tabs alive, so the isRefresh flags set in onItemSelected are not lost to
        // fragment recreation.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setScrollable(true);
        // 减少切换动画时长
        FixedDurationScroller scroller = new FixedDurationScroller(this);
        // A duration of 0 makes tab switches jump straight to the target page.
        scroller.setDuration(0);
        scroller.attachToPager(viewPager);

        tabIndicator = findViewById(R.id.tab_indicator);
        // The order here fixes the tab indices: 0 fuel-up, 1 maintain, 2 repair, 3 insurance, 4
        // annual inspection, 5 other.
        fragments = new ArrayList<TitledIcon>() {{
            add(FuelUpListFragment.newInstance());
            add(MaintainListFragment.newInstance());
            add(RepairListFragment.newInstance());
            add(InsuranceListFragment.newInstance());
            add(AnnualInspectionListFragment.newInstance());
            add(OtherListFragment.newInstance());
        }};
        pagerAdapter = new DrivingContentFrameAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(pagerAdapter);

        // 设置 TabPageIndicator
        tabIndicator.setViewPager(viewPager);

        // 首次进入，进入指定的 Fragment
        viewPager.setCurrentItem(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_affairs_main, menu);
        // Inflates this screen's items first, then returns the base class's result.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_time_axis) {
            Intent connectIntent = new Intent(new Intent(this, VehicleAffairTimelineActivity.class));
            // Uses the "vehicleId" and "vehicleNumber" keys that
            // VehicleAffairTimelineActivity.onCreate reads.
            connectIntent.putExtra("vehicleId", getSelectedId());
            connectIntent.putExtra("vehicleNumber", getToolbarTitle());
            startActivity(connectIntent);
            // Records an analytics event for opening the timeline; the statistics branch records
            // its own event.
            MobclickAgent.onEvent(VehicleAffairsListActivity.this,"5carmoneytime");
        } else if (itemId == R.id.action_statistic) {
            Intent connectIntent = new Intent(new Intent(this, CostStatisticActivity.class));
            connectIntent.putExtra("vehicleId", getSelectedId());
            startActivity(connectIntent);
            MobclickAgent.onEvent(VehicleAffairsListActivity.this,"5carmoneytj");
        }
        // Each item, handled here or not, also goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getTabType() {
        // The fragments map this index to their affair type using the tab order set in onCreate.
        return viewPager.getCurrentItem();
    }

    @Override
    public String getCalendarDay() {
        // Null unless the activity was started through launchWithDay.
        return calendarDay;
    }

    @Override
    public String getVehicleId() {
        return getSelectedId();
    }

    @Override
    public void onItemSelected(String vehicleId) {
        // The visible fragment reloads now. Every other fragment only gets isRefresh set, so
        // hidden tabs make no requests at selection time.
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                TitledIcon fragment = fragments.get(i);
                if (fragment instanceof BaseVehicleAffairsListFragment) {
                    if (viewPager.getCurrentItem() == i) {
                        ((BaseVehicleAffairsListFragment) fragment).nowRefresh();
                    } else {
                        ((BaseVehicleAffairsListFragment) fragment).isRefresh = true;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only an OK result whose needRefresh extra is true has any
        // effect.
        if (data != null && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("needRefresh", false)) {
                needRefresh = data.getBooleanExtra("needRefresh", false);
                // Only the visible tab reloads here; the other tabs are not flagged.
                TitledIcon fragment = fragments.get(viewPager.getCurrentItem());
                if (fragment instanceof BaseVehicleAffairsListFragment) {
                    ((BaseVehicleAffairsListFragment) fragment).nowRefresh();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with needRefresh so the caller, which started this screen for a
        // result, can refresh too.
        if (needRefresh) {
            Intent intent = new Intent();
            intent.putExtra("needRefresh", true);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }

    public void onClick(View view) {
        // Opens the fuel-up form no matter which view was clicked.
        Intent connectIntent = new Intent(VehicleAffairsListActivity.this, AddFuelUpActivity.class);
        startActivity(connectIntent);
    }
}
