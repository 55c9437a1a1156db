/*
 * Hosts the driving data tabs: a pager with analysis, week, month and year pages under a blue tab
 * indicator, plus an action bar button that opens the trip report. The view and its child
 * fragments are built on the first onCreateView and cached, so later calls return the same view.
 * On resume the current page is asked to refresh if its stale flag is set, and selecting a tab
 * sends an analytics event named after the page type.
 */
package com.zalvodex.mobile.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.FixedDurationScroller;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.fragments.RefactoringAnalysisFragment;
import com.zalvodex.mobile.pritetor.fragments.MonthFragment;
import com.zalvodex.mobile.pritetor.fragments.WeekFragment;
import com.zalvodex.mobile.pritetor.fragments.YearFragment;
import com.zalvodex.mobile.home.adapter.DrivingContentFrameAdapter;
import com.zalvodex.mobile.tripreport.TripReportActivity;
import com.zalvodex.mobile.view.CustomMultifunctionalViewPager;
import com.zalvodex.mobile.view.TitledIcon;
import com.zalvodex.mobile.view.viewpageindicator.TabPageBlueIndicator;

import java.util.ArrayList;


import app.storage.SessionManager;

public class PriteTorFragment extends BaseFragment {
    /**
     * Cached root view that is reused across onCreateView calls so the pager and its pages are
     * kept.
     */
    private View view;
    //驾驶数据页签滑动布局
    private CustomMultifunctionalViewPager mainPager;
    private DrivingContentFrameAdapter drivingContentFrameAdapter;
    private TabPageBlueIndicator mainTabPageIndicator;

    /**
     * Static, so it is shared by all instances; it is read only when the view is first built, and
     * only values 0 and 1 change the start page.
     */
    public static int sInitPage = 0;
    /**
     * Kept so the trip report button can pass the analysis page's start time.
     */
    private RefactoringAnalysisFragment refactoringAnalysisFragment;

    public static PriteTorFragment newInstance() {
        return new PriteTorFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The right button is hidden first and then set again as the "历史行程" action.
        actionBar.setRightButtonVisiable(View.GONE);
        actionBar.setShowDividerLine(false);
        // The trip report gets "NoBindNoSimulated" set to true only when a vehicle is selected,
        // isVehicleDevice is false and needsVehicleSelection is false; with no vehicle in the
        // session the flag is left out.
        actionBar.setRightButtonText("历史行程", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首页点击车况分析传对应的日期进去
                Intent intent = new Intent(getActivity(), TripReportActivity.class);
                Bundle bundle = new Bundle();
                //账户绑定车辆判断
                if (SessionManager.getInstance().getVehicle() != null) {
                    //判断账户是否绑定设备，判断是否选择了车辆
                    if (SessionManager.getInstance().getVehicle().isVehicleDevice()||SessionManager.needsVehicleSelection) {
                    } else {//没绑定设备
                        bundle.putBoolean("NoBindNoSimulated", true);
                    }
                }
                // Absent until the view has been built, so before that the start time is not
                // passed.
                if (refactoringAnalysisFragment != null) {
                    String startTime = refactoringAnalysisFragment.getStartTime();
                    bundle.putString("StartTime", startTime);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the pager; later calls skip straight to detaching the cached
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_pritetor_layout, container, false);
            mainPager = view.findViewById(R.id.pager);
            FixedDurationScroller scroller = new FixedDurationScroller(getActivity());
            scroller.setDuration(0);
            scroller.attachToPager(mainPager);
            mainTabPageIndicator = view.findViewById(R.id.tab_indicator);
            mainPager.setScrollable(true);
            // Insertion order sets the tab order, giving 0 analysis, 1 week, 2 month and 3 year,
            // and the analysis instance is also kept in a field.
            ArrayList<TitledIcon> items = new ArrayList<TitledIcon>() {
                {
                    refactoringAnalysisFragment = RefactoringAnalysisFragment.newInstance("");
                    add(refactoringAnalysisFragment);
                    add(WeekFragment.newInstance());
                    add(MonthFragment.newInstance());
                    add(YearFragment.newInstance());
                }
            };
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            drivingContentFrameAdapter = new DrivingContentFrameAdapter(getChildFragmentManager(), getActivity(), items);
            mainPager.setAdapter(drivingContentFrameAdapter);
            mainTabPageIndicator.setViewPager(mainPager);
            mainTabPageIndicator.setOnPageChangeListener(onPageChangeListener);
            if (sInitPage == 0 || sInitPage == 1) {
                //驾驶模式页面跳转,0对应为时光,1对应为周
                mainPager.setCurrentItem(sInitPage);
            }
        }
        // A cached view may still be attached to its earlier container, and adding a view that
        // already has a parent throws, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page at the current index is cast to HomeRefreshPagerBaseFragment, and beginRefresh
        // reloads it only if its isRefresh flag is set.
        if (mainPager != null) {
            if (drivingContentFrameAdapter != null) {
                ((HomeRefreshPagerBaseFragment) drivingContentFrameAdapter.getItem(mainPager.getCurrentItem())).beginRefresh();
            }
        }
    }
    /************页签滑动事件************/
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // getItem returns the stored page instance, so each instanceof check tests the class
            // of the selected page and sends that tab's analytics event.
            if (drivingContentFrameAdapter == null) {
                return;
            } else {
                //统计时光页签次数
                if (drivingContentFrameAdapter.getItem(position) instanceof RefactoringAnalysisFragment) {
                    MobclickAgent.onEvent(getActivity(), "5datatime");
                }
                //统计周页签次数
                if (drivingContentFrameAdapter.getItem(position) instanceof WeekFragment) {
                    MobclickAgent.onEvent(getActivity(), "5dataweek");
                }
                //统计月页签次数
                if (drivingContentFrameAdapter.getItem(position) instanceof MonthFragment) {
                    MobclickAgent.onEvent(getActivity(), "5datamonth");
                }
                //统计年页签次数
                if (drivingContentFrameAdapter.getItem(position) instanceof YearFragment) {
                    MobclickAgent.onEvent(getActivity(), "5datayear");
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
