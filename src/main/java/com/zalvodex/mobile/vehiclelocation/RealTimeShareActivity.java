/*
 * Hosts the real-time sharing screen as two FragmentTabHost tabs, one that creates a share and one
 * that lists existing shares. Each tab's fragment receives the vehicle id under vid. The tab
 * titles also serve as tab tags, and the methods below find each fragment by that tag. Switching
 * to the first tab re-initializes its values, and a SharedEvent jumps to the second tab and
 * refreshes it. The ShareTitleView callbacks pass loading and network-error handling to the base
 * activity.
 */
package com.zalvodex.mobile.vehiclelocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.event.SharedEvent;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.vehiclelocation.fragment.RealTimeShareCreateFragment;
import com.zalvodex.mobile.vehiclelocation.fragment.RealTimeShareReadFragment;

import share.ShareTitleView;

import app.network.ApiResponseListener;

/**
 * 实时分享
 */
public class RealTimeShareActivity extends BaseActivity implements ShareTitleView {

    public static String TAG = RealTimeShareActivity.class.getSimpleName();

    public FragmentTabHost tabHost;
    public String vehicleId;
    /**
     * tabTitles, tabBackgrounds and tabFragments are parallel by index; the loop in onCreate runs
     * to tabTitles.length, so the other two need at least that many entries.
     */
    public String[] tabTitles = {"创建共享", "我的共享"};

    public int[] tabBackgrounds = {R.drawable.title_top_indicator_bg_blue_left, R.drawable.title_top_indicator_bg_blue_right};

    public Class[] tabFragments = {
            RealTimeShareCreateFragment.class,
            RealTimeShareReadFragment.class
    };

    public static void start(Activity activity, String vehicleId) {
        Intent intent = new Intent(activity, RealTimeShareActivity.class);
        intent.putExtra("vid", vehicleId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_share);
        vehicleId = getIntent().getStringExtra("vid");

        tabHost = findViewById(R.id.tabhost_realtime_tab);
        tabHost.setup(this, getSupportFragmentManager(), R.id.layout_realtime_content);
        tabHost.getTabWidget().setDividerDrawable(null);
        // Each tab gets its own Bundle carrying vid, which FragmentTabHost passes to the fragment
        // as its arguments.
        for (int i = 0; i < tabTitles.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.realtime_share_tab, null);
            TextView txtTitle = view.findViewById(R.id.txt_tab_title);
            txtTitle.setText(tabTitles[i]);
            txtTitle.setBackgroundResource(tabBackgrounds[i]);
            Bundle b = new Bundle();
            b.putString("vid", vehicleId);
            // The title doubles as the tab tag, and FragmentTabHost attaches each fragment under
            // its tag, so findFragmentByTag(tabTitles[i]) finds it; a tab that has never been
            // shown has no fragment yet, and the lookup returns null.
            tabHost.addTab(tabHost.newTabSpec(tabTitles[i]).setIndicator(view), tabFragments[i], b);
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                //tabId就是tab的tag值
                LogUtils.debug(TAG, "tab:" + tabId);
                refreshCreateTab(tabId);
            }
        });

    }

    public final void refreshCreateTab(final String tabId) {
        // Acts only for the create tab; the post delays initViewValue until after the current
        // tab-change callback returns.
        if (tabTitles[0].equals(tabId)) {
            final Fragment f = getSupportFragmentManager().findFragmentByTag(tabTitles[0]);
            if (f != null && f instanceof RealTimeShareCreateFragment) {
                final RealTimeShareCreateFragment r = (RealTimeShareCreateFragment) f;
                new Handler().post(new Runnable() {
                    public void run() {
                        r.initViewValue();
                    }
                });
            }
        }
    }

    /**
     * Switches to the list tab and, if the list fragment is already attached, asks it to refresh.
     */
    public void onEvent(SharedEvent event) {
        if (tabHost == null) {
            return;
        }
        tabHost.setCurrentTab(1);
        Fragment f = getSupportFragmentManager().findFragmentByTag(tabTitles[1]);
        if (f != null && f instanceof RealTimeShareReadFragment) {
            ((RealTimeShareReadFragment) f).autoRefresh();
        }
    }

    @Override
    public void loadingStart() {
        onLoading();
    }

    @Override
    public void loadingEnd() {
        endLoading();
    }

    @Override
    public void showNetWork() {
        // Retrying after a network error reloads only the list fragment, and only if it exists.
        onNetworkError(new ApiResponseListener.RefreshCallback() {

            @Override
            public void onRefreshRequest() {
                Fragment f = getSupportFragmentManager().findFragmentByTag(tabTitles[1]);
                if (f != null && f instanceof RealTimeShareReadFragment) {
                    ((RealTimeShareReadFragment) f).loadData();
                }
            }
        });
    }

    @Override
    public String getShareTitle() {
        return tabTitles[1];
    }
}
