/*
 * Shows a single analysis chart, chosen by a type code, for a given year and month. newInstance
 * stores the code, year and month in the argument bundle, and onCreate reads them back.
 * onAttach(Context) keeps the host context, and onCreateView uses it to build the matching chart
 * page, starts its data load and returns the page's root view as this fragment's view. For the
 * fuel-consumption type, a menu action is also added that opens the comparison screen.
 */
package com.zalvodex.mobile.pritetor.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.storage.SessionManager;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.overview.CompareOilActivity;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.CustomMultifunctionalViewPager;
import com.zalvodex.mobile.view.viewpageindicator.TabPageBlueIndicator;

import app.pritetor.analyze.AvgOilFragment;
import app.pritetor.analyze.TimeAnalyzeFragment;
import app.pritetor.analyze.CarbonEmissionFragment;
import app.pritetor.analyze.MileageFragment;
import app.pritetor.analyze.FuelBillFragment;

/**
 * 用户数据分析
 */
public class DataAnalyzeFragment extends BaseFragment {
    /**
     * Captured in onAttach(Context); the chart page and the comparison intent both need it, so it
     * is usable only after attach.
     */
    private Context context;
    private int position, flag;

    private int year;
    private int month;

    private final String TITLES[] = new String[]{"周", "月", "年"};
    private final String NAMES[] = new String[]{"油费", "油耗", "里程", "时间", "碳排放"};
    private TabPageBlueIndicator mTabPageIndicator;
    private CustomMultifunctionalViewPager mViewPager;

    public DataAnalyzeFragment() {
    }

    public static DataAnalyzeFragment newInstance(int flag, int year) {
        // Month defaults to 0 when only a year is given.
        return newInstance(flag, year, 0);
    }

    public static DataAnalyzeFragment newInstance(int flag, int year, int month) {
        DataAnalyzeFragment f = new DataAnalyzeFragment();
        Bundle args = new Bundle();
        args.putInt("AnalyzeType", flag);
        args.putInt("year", year);
        args.putInt("month", month);
        // Arguments survive fragment recreation, unlike plain fields, so the values are passed
        // through the bundle.
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: type 0 (fuel cost), year 0 and month
        // 0.
        if (bundle != null) {
            flag = bundle.getInt("AnalyzeType");
            year = bundle.getInt("year");
            month = bundle.getInt("month");
        }
        // Without this call the options-menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only type 1 (fuel consumption) gets the comparison action, with item id 1, which
        // onOptionsItemSelected checks for.
        if (flag == 1) {
            menu.add(Menu.NONE, 1, Menu.NONE, "油耗对比").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        PriteTorChartPage fragment = null;

        // Type codes are 0 fuel cost, 1 fuel consumption, 2 mileage, 3 time and 4 carbon emission.
        // Any other value leaves the page null, and the method then returns a null view.
        switch (flag) {
            case 0:
                fragment = new FuelBillFragment(context, year, month);
                break;
            case 1:
                fragment = new AvgOilFragment(context, year, month);
                break;
            case 2:
                fragment = new MileageFragment(context, year, month);
                break;
            case 3:
                fragment = new TimeAnalyzeFragment(context, year, month);
                break;
            case 4:
                fragment = new CarbonEmissionFragment(context, year, month);
                break;
        }
        if (fragment != null) {
            rootView = fragment.getRootView();
            fragment.reloadData();
        }
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // When this session flag is set, a toast says the feature does not support simulated
            // data, and the comparison screen is not opened.
            if (SessionManager.needsVehicleSelection) {
                ToastUtils.showToast("此功能不支持模拟数据显示");
            } else {
                context.startActivity(new Intent(context,
                        CompareOilActivity.class));
                // Records an analytics event for the comparison action.
                MobclickAgent.onEvent(context, "5oilpk");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
