/*
 * Main screen activity that hosts four tab fragments in a FragmentTabHost and picks the starting
 * tab from the stored "initPage" preference. On creation it resumes any pending download, shows
 * the advertisements passed in the launching intent and registers an unlock receiver. It then
 * requests location permission. Deep links from the launching or a new intent are opened one
 * second later. The onStop and onResume methods share sessionCurrent so that the session is
 * refreshed after the app returns from the background. The static resumed and isRunning flags
 * expose this activity's lifecycle state to other classes.
 */
package com.zalvodex.mobile.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTabHost;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.ZalvodexTellBaseActivity;
import com.zalvodex.mobile.advertisement.HomeAdvertisementFragment;
import com.zalvodex.mobile.advertisement.WebAdvertisementActivity;
import com.zalvodex.mobile.event.EventType;
import com.zalvodex.mobile.event.SwitchVehiclesEvent;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.home.fragments.PriteTorFragment;
import com.zalvodex.mobile.home.fragments.MeFragment;
import com.zalvodex.mobile.home.fragments.VehicleHealthFragment;
import com.zalvodex.mobile.home.fragments.VehicleLifeFragment;
import com.zalvodex.mobile.receiver.ScreenActionReceiver;
import com.zalvodex.mobile.utils.NaviUriHandler;
import com.zalvodex.mobile.utils.PreferenceUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.CustomActionBar;
import com.zalvodex.mobile.view.TitledIcon;

import download.UpdateManager;
import app.support.ForegroundMonitor;
import app.network.ApiResponseListener;
import app.storage.SessionManager;

import java.util.ArrayList;

import com.zalvodex.mobile.advertisement.entity.AdvertInfo;

@SuppressLint("NewApi")
public class MainActivity extends ZalvodexTellBaseActivity {

	/**
	 * Static, so it reflects whichever instance last ran onResume or onPause: true between the
	 * two.
	 */
	public static boolean resumed;

	public ScreenActionReceiver screenReceiver;
	/** While an instance is alive: push messages are forwarded only then (MyReceiver). */
	public static boolean isRunning;
	public FragmentTabHost tabHost;

	public ArrayList<TitledIcon> refreshables = new ArrayList<TitledIcon>();
	public HomeListener listener;
	public Toast exitToast;
	public long lastBackPressTime;
	public boolean hasTabsLoaded;
	/**
	 * Starts true so the first onResume does no session refresh; only onStop sets it false.
	 */
	public boolean sessionCurrent = true;
	public AdvertInfo advertInfo;
    
	/**
	 * Receives unread-message flags per category; set through setListener and kept in the listener
	 * field.
	 */
	public interface HomeListener {
		void queryUnread(boolean vehicleMsg, boolean userMsg, boolean systemMsg, boolean commentMsg, boolean privateMsg);
	}

	@Override
	public void onBackPressed() {
		// Exits on a second press within 2000 ms. Example: a press at t=10000 records the time and
		// shows the hint; a press at t=11500 gives 1500 < 2000 and finishes. The field starts at
		// 0, so the first press always takes the else branch.
		if (System.currentTimeMillis() - lastBackPressTime < 2000) {
			finish();
			if (exitToast != null) {
				exitToast.cancel();
			}
		} else {
			lastBackPressTime = System.currentTimeMillis();
			// One Toast is reused, so repeated presses update the shown hint instead of stacking
			// new toasts.
			if (exitToast == null) {
				exitToast = Toast.makeText(this, "再按一次将退出程序",
						Toast.LENGTH_SHORT);
			} else {
				exitToast.setText("再按一次将退出程序");
			}
			exitToast.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isRunning = true;
		setContentView(R.layout.activity_main);
        UpdateManager.getInstance().resumeDownload(this);
        //广告
        advertInfo = getIntent().getParcelableExtra("advInfo");
        // The splash advertisement opens its web page only when it has a non-empty link; a missing
        // extra is skipped.
        AdvertInfo advertInfo_splash = getIntent().getParcelableExtra("advInfo_splash");
        if (advertInfo_splash != null && !TextUtils.isEmpty(advertInfo_splash.link)) {
            WebAdvertisementActivity.startAdvActivity(this, advertInfo_splash.name, advertInfo_splash.link);
        }
        HomeAdvertisementFragment homeFragment = HomeAdvertisementFragment.newInstance(advertInfo);
        homeFragment.show(getSupportFragmentManager(), "advertisement");

		// Registered for ACTION_USER_PRESENT only and paired with unregisterReceiver in onDestroy.
		screenReceiver = new ScreenActionReceiver();
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, screenFilter);

		// Must run before the switch below, because setCurrentTab needs tabHost, which only
		// initTabs assigns.
		initTabs();
		int initPage = PreferenceUtils.getIntPreference(this, "initPage", 0);
		// Pages 0 and 1 both open tab 0 and differ only in PriteTorFragment.sInitPage. Page 2
		// opens tab 1 and page 3 opens tab 2. Any other value leaves the first tab selected and
		// sInitPage untouched.
		switch (initPage) {
        case 0:
            //默认选中‘驾驶数据’
            tabHost.setCurrentTab(0);
            PriteTorFragment.sInitPage = 0;
            break;
        case 1:
            tabHost.setCurrentTab(0);
            PriteTorFragment.sInitPage = 1;
            break;
        case 2:
            tabHost.setCurrentTab(1);
            break;
        case 3:
            tabHost.setCurrentTab(2);
            break;
        }
		
		requestLocationPermission();
	}
	
	/**
	 * The request happens only on API 23 and later, and only while the permission is missing. The
	 * warning toast appears when no rationale is due, which covers the first request and a
	 * permanent denial. The request code is 1.
	 */
	public final void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                    .ACCESS_FINE_LOCATION)) {
                    ToastUtils.showToast("缺少定位权限,这会导致<智驾行>部分功能无法使用");
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }
	
	/**
	 * A null Uri does nothing. Otherwise the Handler, created here on the calling thread, runs the
	 * navigation 1000 ms later.
	 */
	public final void openDeepLink(final Uri uri) {
	    if (uri == null) {
	        return;
	    }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NaviUriHandler.handleNavigationUri(MainActivity.this, uri);
            }
        }, 1000);
    }

	public void setListener(HomeListener listener) {
		this.listener = listener;
	}

	/**
	 * The index follows the addTab order in initTabs, from 0 to 3. INVISIBLE keeps the dot's
	 * layout space. An index with no tab makes getChildAt return null and throws.
	 */
	public void setRedDotVisible(int tabIndex, boolean visible) {
		tabHost.getTabWidget().getChildAt(tabIndex)
				.findViewById(R.id.imv_ims_red_dot)
				.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Each tab's tag is its fragment's class name, which onEvent(SwitchVehiclesEvent) compares
	 * with getCurrentTabTag. The add order fixes the tab indices used in onCreate and
	 * setRedDotVisible.
	 */
	public final void initTabs() {
		tabHost = findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		tabHost.addTab(
				tabHost.newTabSpec(PriteTorFragment.class.getName())
						.setIndicator(createTabView("驾驶数据", R.drawable.ic_main_indicator_driving_data)),
				PriteTorFragment.class, null);
		tabHost.addTab(
				tabHost.newTabSpec(VehicleHealthFragment.class.getName())
						.setIndicator(createTabView("车辆健康",R. drawable.ic_main_indicator_vehicle_health)),
						VehicleHealthFragment.class, null);
		tabHost.addTab(
				tabHost.newTabSpec(VehicleLifeFragment.class.getName()).setIndicator(
						createTabView("车生活", R.drawable.ic_main_indicator_vehicle_life)),
						VehicleLifeFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(MeFragment.class.getName())
				.setIndicator(createTabView("我", R.drawable.ic_main_indicator_me)),
				MeFragment.class, null);

		tabHost.getTabWidget().setDividerDrawable(null);
	}

	/**
	 * Builds one tab indicator from home_tab_item_view with the given label and icon.
	 */
	public final View createTabView(String tabName, int resId) {
		View view = getLayoutInflater().inflate(R.layout.home_tab_item_view, null);
		ImageView imageView = view.findViewById(R.id.img_tab);
		imageView.setImageResource(resId);
		TextView textView = view.findViewById(R.id.txt_tab);
		textView.setText(tabName);
		return view;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				// The old bar's events are unregistered before it is replaced. If this.actionBar
				// is null here, the exception is caught and the bar is left unchanged.
				this.actionBar.unregisterEvents();
				this.actionBar = null;
				this.actionBar = new CustomActionBar(this);
				actionBar.setCustomView(this.actionBar);
				this.actionBar.setTitle(getTitle());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning true lets the menu be displayed even when the action bar setup above failed.
		return true;
	}

	@Override
	public void onDestroy() {
		// Cleared before teardown so that nothing sees this activity as running while it is being
		// destroyed.
		isRunning = false;
		super.onDestroy();
		
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}

	}

	public void refresh() {
	}

	/**
	 * The session is refreshed for every event except an UPDATE whose updatefield is 1. Example:
	 * UPDATE with updatefield 2 refreshes; UPDATE with 1 does not; any other type refreshes.
	 */
	public void onEvent(VehiclesUpdateEvent event) {
		if (EventType.UPDATE == event.eventType) {
			if (event.eventType.updatefield != 1) {
				SessionManager.getInstance().refreshSession();
			}
		} else {
			SessionManager.getInstance().refreshSession();
		}
	}

	/**
	 * Sends an analytics event only when the current tab is the first or second one. Other tabs,
	 * or a call before initTabs, send nothing.
	 */
	public void onEvent(SwitchVehiclesEvent event) {
		if (tabHost == null) {
			return;
		}
		if (PriteTorFragment.class.getName().equals(
				tabHost.getCurrentTabTag())) {
			MobclickAgent.onEvent(this, "5cardatatrun1");
		}
		if (VehicleHealthFragment.class.getName().equals(
				tabHost.getCurrentTabTag())) {
			MobclickAgent.onEvent(this, "5cardatatrun2");
		}

	}

	@Override
	public void onLoading() {
	}

	@Override
	public void endLoading() {
	}

	@Override
	public void onNetworkError(ApiResponseListener.RefreshCallback callback) {
		ToastUtils.showToast(R.string.no_internet);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		refresh();
		// A false sessionCurrent means a session refresh is pending. It is
		// reset first, so the next resume does not refresh again until onStop clears it.
		if (!sessionCurrent) {
			sessionCurrent = true;
			SessionManager.getInstance().refreshSession();
		}
		// The data is cleared after use, so a later resume with the same intent does not reopen
		// the link.
		openDeepLink(getIntent().getData());
		getIntent().setData(null);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // The new intent is not stored with setIntent, so onResume still reads the earlier intent,
	    // whose data it already cleared, and the link opens only here.
	    openDeepLink(intent.getData());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    // The session is refreshed on the next resume once the app has left the foreground
	    if (!ForegroundMonitor.getInstance().isForeground()) {
	        sessionCurrent = false;
	    }
	}
	
	public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with any other action are ignored.
            if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!com.zalvodex.mobile.utils.StringUtils.isEmptySequence(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }
	
}
