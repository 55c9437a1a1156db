/*
 * Hosts a two-page ViewPager with tabs, holding a TodayPriteTorView and a LastPriteTorView that
 * are created in code rather than taken from the layout. The constructor wraps each page's click
 * callbacks so they forward to one OnDrivingTabClickListener. That listener is looked up at click
 * time, so it may be set after construction. setPriteTor stores the two data objects and binds
 * both pages, and resetViews puts both pages back to placeholders. The inner adapter serves the
 * same two view instances for the whole life of this view.
 */
package com.zalvodex.mobile.home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.home.entity.VehicleDriveData;
import com.zalvodex.mobile.home.home.entity.VehicleTodayDriveData;

import java.util.ArrayList;
import java.util.List;

public class PriteTorLastAndTodayView extends FrameLayout {
    /**
     * May be null; every forwarding callback checks it before use.
     */
    public OnDrivingTabClickListener listener;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TodayPriteTorView todayView;
    public LastPriteTorView lastView;

    public ArrayList<String> titles;
    public List<View> pageViews;

    public VehicleDriveData driveData;
    public VehicleTodayDriveData todayDriveData;

    public PriteTorLastAndTodayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_pritetor, this);
        tabLayout = findViewById(R.id.tablayout_home_pritetor);
        viewPager = findViewById(R.id.viewpager_home_pritetor_content);
        todayView = new TodayPriteTorView(context);
        // The three actions of the today page map one to one onto listener methods.
        todayView.setToDayOnClickListener(new TodayPriteTorView.OnTodayDrivingClickListener() {
            @Override
            public void onClickDrivingContent() {
                if (listener != null) {
                    listener.onTodayDrivingClick();
                }
            }

            @Override
            public void onClickVehicleStatistic() {
                if (listener != null) {
                    listener.onVehicleStatistic();
                }
            }

            @Override
            public void onClickFootprint() {
                if (listener != null) {
                    listener.onFootprint();
                }
            }
        });
        lastView = new LastPriteTorView(context);
        // The whole last-trip page acts as a single click target.
        lastView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLastDrivingClick();
                }
            }
        });

        /*
         *   数据显示处理
         */
        titles = new ArrayList<>();
        // The order must match pageViews, because getPageTitle indexes titles by the same
        // position: index 0 is the today page and index 1 is the last page.
        titles.add("今日用车");
        titles.add("最近一次");

        pageViews = new ArrayList<>();
        pageViews.add(todayView);
        pageViews.add(lastView);
        TodayLastPagerAdapter adapter = new TodayLastPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        // Tab labels are taken from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    public void setMyOnClickListener(OnDrivingTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * The today page gets only a flag saying whether last-trip data exists, not the data itself,
     * so a null driveData passes false.
     */
    public void setPriteTor(VehicleDriveData driveData, VehicleTodayDriveData todayDriveData, boolean isOnline) {
        this.driveData = driveData;
        this.todayDriveData = todayDriveData;
        lastView.bindData(driveData, isOnline);
        todayView.bindPriteTor(todayDriveData, driveData != null);
    }

    /**
     * 重置处理
     */
    public void resetViews() {
        // Resets both pages to placeholders but leaves the stored data fields unchanged.
        todayView.showPlaceholders();
        lastView.showPlaceholders();
    }

    public interface OnDrivingTabClickListener {
        void onTodayDrivingClick();

        void onVehicleStatistic();

        void onFootprint();

        void onLastDrivingClick();
    }

    /**
     * 今日用车和最近一次适配器
     */
    public class TodayLastPagerAdapter extends PagerAdapter {
        /**
         * Holds the prebuilt pages; positions 0 and 1 must line up with titles.
         */
        public List<View> pageViews;

        public TodayLastPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view to the container and returns that view as the page key, which
            // isViewFromObject then matches by identity.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The instance stays in pageViews and is reattached later with
            // its contents intact.
            container.removeView(pageViews.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer titles list, which is why this adapter is an inner, non-static
            // class.
            return titles.get(position);
        }
    }

}
