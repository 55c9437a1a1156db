/*
 * Shows one analysis metric as three swipeable chart pages, titled week, month and year. The
 * metric code comes from the constructor, and onAttach(Context) stores the host context before
 * onCreate builds the three pages with it. onViewCreated wires the pages into the pager through
 * PriteTorPagerAdapter and binds a tab indicator. Each page loads its data when selected, and the
 * fuel-consumption metric adds a menu action that opens the comparison screen.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.storage.SessionManager;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.DataAnalyzeActivity;
import com.zalvodex.mobile.pritetor.adapter.PriteTorPagerAdapter;
import com.zalvodex.mobile.overview.CompareOilActivity;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.CustomMultifunctionalViewPager;
import com.zalvodex.mobile.view.viewpageindicator.TabPageBlueIndicator;

import java.util.LinkedList;

import app.pritetor.analyze.AvgOilFragment;
import app.pritetor.analyze.TimeAnalyzeFragment;
import app.pritetor.analyze.CarbonEmissionFragment;
import app.pritetor.analyze.MileageFragment;
import app.pritetor.analyze.FuelBillFragment;

/**
 * 用户数据分析
 */
public class DataAnalyzeLastTimeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Set in onAttach(Context), which runs before onCreate, where the chart pages are constructed
     * with it.
     */
    private Context context;
    private int position, flag;

    private final String TITLES[] = new String[]{"周", "月", "年"};
    private final String NAMES[] = new String[]{"油费", "油耗", "里程", "时间", "碳排放"};
    private TabPageBlueIndicator mTabPageIndicator;
    private CustomMultifunctionalViewPager mViewPager;
    /**
     * Holds three pages in the same order as TITLES, so index 0 is week, 1 is month and 2 is year.
     */
    private LinkedList<PriteTorChartPage> fragments;

    public DataAnalyzeLastTimeFragment() {
    }

    public DataAnalyzeLastTimeFragment(int flag) {
        this();
        this.flag = flag;
    }

    /**
     * position selects the initially shown tab, from 0 to 2.
     */
    public DataAnalyzeLastTimeFragment(int flag, int position) {
        this(flag);
        this.position = position;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets the host's title to the metric name; NAMES is indexed by flag, so flag must be 0 to
        // 4 here.
        if (activity instanceof DataAnalyzeActivity) {
            ((DataAnalyzeActivity) activity).updateTitle(NAMES[flag]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A flag outside 0 to 4 leaves this list empty, which gives a pager with no pages.
        fragments = new LinkedList<PriteTorChartPage>();
        switch (flag) {
            case 0:
                // The second argument runs 1 to 3 across the pages, in the same order as the tab
                // titles.
                fragments.add(new FuelBillFragment(context, 1));
                fragments.add(new FuelBillFragment(context, 2));
                fragments.add(new FuelBillFragment(context, 3));
                break;
            case 1:
                fragments.add(new AvgOilFragment(context, 1));
                fragments.add(new AvgOilFragment(context, 2));
                fragments.add(new AvgOilFragment(context, 3));
                break;
            case 2:
                fragments.add(new MileageFragment(context, 1));
                fragments.add(new MileageFragment(context, 2));
                fragments.add(new MileageFragment(context, 3));
                break;
            case 3:
                fragments.add(new TimeAnalyzeFragment(context, 1));
                fragments.add(new TimeAnalyzeFragment(context, 2));
                fragments.add(new TimeAnalyzeFragment(context, 3));
                break;
            case 4:
                fragments.add(new CarbonEmissionFragment(context, 1));
                fragments.add(new CarbonEmissionFragment(context, 2));
                fragments.add(new CarbonEmissionFragment(context, 3));
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only metric 1 (fuel consumption) adds the comparison action, with item id 1.
        if (flag == 1) {
            menu.add(Menu.NONE, 1, Menu.NONE, "油耗对比").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pritetor_layout, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // When this session flag is set, a toast saying the feature does not support simulated
            // data replaces the comparison screen.
            if (SessionManager.needsVehicleSelection) {
                ToastUtils.showToast("此功能不支持模拟数据显示");
            } else {
                context.startActivity(new Intent(context,
                        CompareOilActivity.class));
                MobclickAgent.onEvent(context, "5oilpk");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = ((CustomMultifunctionalViewPager) view.findViewById(R.id.pager));
        mViewPager.setScrollable(true);//设置能否滚动
        // The adapter shares this list, so pages appear in list order with TITLES as their tab
        // labels.
        mViewPager.setAdapter(new PriteTorPagerAdapter(fragments, TITLES));
        mTabPageIndicator = ((TabPageBlueIndicator) view.findViewById(R.id.tab_indicator));
        mTabPageIndicator.setViewPager(mViewPager);
        // The indicator is bound to the pager first and then given this fragment as its
        // page-change listener, which is how onPageSelected runs for each tab change.
        mTabPageIndicator.setOnPageChangeListener(this);
        // Selecting item 0 while it is already current fires no page-selected event, so the first
        // page's data is loaded directly here. Other positions load through onPageSelected after
        // setCurrentItem.
        if (position == 0) {
            fragments.get(position).reloadData();
        }
        mTabPageIndicator.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reloads on every selection, including a return to a tab that was already visited.
        fragments.get(position).reloadData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
