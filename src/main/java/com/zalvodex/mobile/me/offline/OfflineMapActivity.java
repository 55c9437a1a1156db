/*
 * Hosts two offline map tabs, downloaded cities at page 0 and the city list at page 1, and routes
 * events from one shared OfflineMapManager to both. onCreate creates the manager once on a
 * background thread that has its own Looper. It then sends message 1 to the main-thread handler,
 * which builds the tabs and ends loading. The manager, both tabs and the current download name are
 * static, so the static DownloadListenerForwarder can reach them and later activities reuse the
 * same manager.
 */
package com.zalvodex.mobile.me.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;

import storage.StorageUtils;

import java.util.ArrayList;

public class OfflineMapActivity extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener {
    /**
     * Created at most once while the class stays loaded, and reused after that. It stays null if
     * construction threw.
     */
    public static OfflineMapManager offlineMapManager = null;

    public ViewPager viewPager;// 页卡内容
    /**
     * Static, so the static DownloadListenerForwarder can reach them. Each is created once and
     * then reused, unless the fragment manager restores a tab: onAttachFragment then puts the
     * restored one here, since the adapter shows it.
     */
    public static OfflineBaseFragment cityListFragment, downloadedFragment;

    public ArrayList<Fragment> fragments;// Tab页面列表

    public TextView tab1Text, tab2Text;
    /**
     * Holds the last name reported by onDownload, written before the tabs are notified.
     */
    public static String downloadingCity = ""; // 当前正在下载的城市
    public Context context = OfflineMapActivity.this;


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                init();
                endLoading();
            }
        }

    };

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof TabDownloadedCityFragment) {
            downloadedFragment = (OfflineBaseFragment) fragment;
        } else if (fragment instanceof TabCityListFragment) {
            cityListFragment = (OfflineBaseFragment) fragment;
        }
    }

    /**
     * Static accessors through which the background thread in onCreate reaches this instance's
     * context and handler.
     */
    public static Context getContext(OfflineMapActivity context) {
        return context.context;
    }

    public static Handler getHandler(OfflineMapActivity handler) {
        return handler.handler;
    }

    public OfflineMapManager getOfflineMapManager() {
        return offlineMapManager;
    }

    public final void initViewPager() {

        viewPager = findViewById(R.id.third_vp);
        fragments = new ArrayList<Fragment>();
        // Existing static or restored fragments are reused, and the add order alone puts
        // downloaded at 0 and city list at 1.
        if (downloadedFragment == null) {
            downloadedFragment = new TabDownloadedCityFragment();
        }
        fragments.add(downloadedFragment);
        if (cityListFragment == null) {
            cityListFragment = new TabCityListFragment();
        }

        fragments.add(cityListFragment);

        OfflineFragmentAdapter myFragmentAdapter = new OfflineFragmentAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myFragmentAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * true highlights the left tab with white text and false highlights the right tab.
     * onPageSelected passes true only for page 0.
     */
    public final void updateTabs(boolean isoff) {
        tab1Text.setBackgroundResource(isoff?R.mipmap.tab_left_select:R.mipmap.tab_left_default);
        tab1Text.setTextColor(isoff?Color.WHITE:getResources().getColor(R.color.main_blue));
        tab2Text.setBackgroundResource(isoff?R.mipmap.tab_right_default:R.mipmap.tab_right_select);
        tab2Text.setTextColor(isoff?getResources().getColor(R.color.main_blue):Color.WHITE);
    }

    public final void init() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        tab1Text = findViewById(R.id.tab1_tv);
        tab2Text = (TextView) findViewById(R.id.tab2_tv);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        // Runs after the tab views are found, because page changes call updateTabs on them.
        initViewPager();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tab1_tv) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tab2_tv) {
            viewPager.setCurrentItem(1);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinemap);
        // Set on MapsInitializer before the manager is created below.
        com.amap.api.maps.MapsInitializer.sdcardDir =StorageUtils.getSdcardDir();
        onLoading();
        if (offlineMapManager == null) {
            // 在带 Looper 的子线程中创建离线地图管理器，完成后通知主线程初始化界面
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    try {
                        // The application context is used because the manager lives on in a static
                        // field after this activity ends.
                        offlineMapManager = new OfflineMapManager(
                                OfflineMapActivity.getContext(OfflineMapActivity.this).getApplicationContext(),
                                new DownloadListenerForwarder());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sent even when construction failed, so the tabs are built and loading ends
                    // either way.
                    OfflineMapActivity.getHandler(OfflineMapActivity.this).sendEmptyMessage(1);
                    // The looper runs only when a manager exists, which keeps this thread alive.
                    // If construction failed, the thread simply ends.
                    if (offlineMapManager != null) {
                        Looper.loop();
                    }
                }
            }).start();
        } else {
            // A manager already exists from an earlier activity, so the tabs are built through the
            // handler right away.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isResult=super.onCreateOptionsMenu(menu);
        // actionBar is inherited from the base activity and is changed only after super has built
        // the menu.
        actionBar.findViewById(R.id.view_divider).setVisibility(View.GONE);
        actionBar.setTitle("离线地图");
        actionBar.setBackgroundColor(Color.WHITE);
        return isResult;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                updateTabs(true);
                break;
            default:
                updateTabs(false);
                break;
        }
    }


    /**
     * Sends each manager callback to both tabs, the downloaded tab first. Both static fragments
     * must be set, by initViewPager or onAttachFragment, before any callback arrives.
     */
    public static class DownloadListenerForwarder implements OfflineMapManager.OfflineMapDownloadListener{
        @Override
        public void onCheckUpdate(boolean hasNew, String name) {
            downloadedFragment.onCheckUpdate(hasNew, name);
            cityListFragment.onCheckUpdate(hasNew, name);
        }

        @Override
        public void onDownload(int status, int completeCode, String downName) {
            // Recorded before forwarding, so both tabs can read the current name while they handle
            // the event.
            downloadingCity = downName;
            downloadedFragment.onDownload(status, completeCode, downName);
            cityListFragment.onDownload(status, completeCode, downName);
        }

        @Override
        public void onRemove(boolean success, String name, String describe) {
            downloadedFragment.onRemove(success, name, describe);
            cityListFragment.onRemove(success, name, describe);
        }
    }
}
