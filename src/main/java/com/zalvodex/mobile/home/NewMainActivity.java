/*
 * Hosts the home screen: five tab fragments are swapped by hide/show under a bottom navigation bar
 * and share one swipe-refresh layout, whose listener and enabled state follow the active tab. Push
 * extras (jtype plus journey, order and message ids) and deep-link URIs arriving through onCreate,
 * onNewIntent and onResume are routed to detail screens, and the pending extras are cleared once
 * handled. EventBus events drive the carpool badge, the update dialog and the message reminder
 * dialog, mostly only while this activity is on top. currentFragment is the single record of the
 * visible tab; it is saved as a tag string and read back by restoreFragments after recreation.
 */
package com.zalvodex.mobile.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.advertisement.HomeAdvertisementFragment;
import com.zalvodex.mobile.advertisement.WebAdvertisementActivity;
import com.zalvodex.mobile.blog.fragment.BlogMainFragment;
import com.zalvodex.mobile.carpool.TravelFragment;
import com.zalvodex.mobile.carpool.driver.DriverJourneyDetailActivity;
import com.zalvodex.mobile.carpool.guest.GuestOrderDetailActivity;
import com.zalvodex.mobile.carpool.response.UnReadChangeResponse;
import com.zalvodex.mobile.entity.LatestVersionBean;
import com.zalvodex.mobile.event.LoginEvent;
import com.zalvodex.mobile.home.home.HomeFragment;
import com.zalvodex.mobile.home.life.LifeFragment;
import com.zalvodex.mobile.home.me.MeFragment;
import com.zalvodex.mobile.message.BaseMessageListActivity;
import com.zalvodex.mobile.message.MessageLetterListActivity;
import com.zalvodex.mobile.message.entity.MsgHintEvent;
import com.zalvodex.mobile.utils.BottomNavigationViewHelper;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.PreferenceUtils;
import com.zalvodex.mobile.utils.NaviUriHandler;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import download.UpdateManager;
import api.CarpoolApi;
import permission.PermissionRequester;
import io.reactivex.functions.Consumer;
import app.event.CarpoolEvent;
import app.event.MessageType;
import app.event.TitledFlag;
import app.support.ForegroundMonitor;
import app.network.ApiResponseListener;
import app.storage.SessionManager;

import com.zalvodex.mobile.advertisement.entity.AdvertInfo;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

/**
 * 新版首页
 */
public class NewMainActivity extends AppCompatActivity implements HomeFragment.HomeInteractionListener, LifeFragment.InteractionListener {
    /**
     * Count view inside the badge layout attached to the first navigation item; it is shown
     * whenever carpoolIds is non-empty and hidden otherwise.
     */
    private TextView carpoolBadge;
    private HomeFragment homeFragment;
    private LifeFragment lifeFragment;
    private MeFragment meFragment;
    private TravelFragment travelFragment;
    private BlogMainFragment blogFragment;// 旅记
    /**
     * Every tab switch goes through switchFragment, which keeps this pointing at the fragment last
     * shown; onSaveInstanceState turns it into a tag.
     */
    private Fragment currentFragment; // 当前显示的一个Fragment
    private FragmentManager fragmentManager;

    /**
     * Push jump type; -1 means nothing is pending. Together with journeyId, orderId and nsid it is
     * reset by handleJourneyNotice after each dispatch.
     */
    private int jtype = -1;
    private String journeyId;// 搭乘跳入
    private String orderId;// 邀约跳入
    private String nsid;// 消息跳入
    /**
     * Union of unread journey ids and order ids; because it is a set, an id reported in both lists
     * counts once.
     */
    private Set<String> carpoolIds = new HashSet<>();

    private boolean pullRefreshEnabled = false;
    private CustomeSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept so that a new reminder event can check whether the previous dialog is still on screen.
     */
    private LosDialogFragment msgDialog;

    /**
     * 返回键连续两次退出程序
     */
    private boolean exitPending;
    private Toast exitToast;
    /**
     * One-shot flag: set by markAddVehiclePromptIfEmpty, then consumed and cleared by the next
     * onResume.
     */
    private boolean vehicleEmpty = false;

    private boolean initialized = false;

    public NewMainActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.info("YESWAYTAG", "NewMainActivity onCreate start...");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home_main);

        // 每次创建都注册事件接收（onDestroy 中注销）
        EventBus.getDefault().register(this);
        // Only on first creation; after a recreation the saved state is non-null, so this code
        // does not start the download or the advert a second time.
        if (savedInstanceState == null) {
            // 仅在首次跳入时
            UpdateManager.getInstance().resumeDownload(this);
            // 处理广告
            handleAdvertIntent();
        }
        // Must run before the refresh listener is set below, because it is what assigns
        // homeFragment and the other tab fields.
        restoreFragments(savedInstanceState);

        swipeRefreshLayout = ((CustomeSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout));
        swipeRefreshLayout.setOnPullRefreshListener(homeFragment);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Reaches into the navigation view's child hierarchy: child 0 is the menu view, and its
        // child 0 is the first item view, which receives the inflated badge layout.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        BottomNavigationItemView tarvel_item = (BottomNavigationItemView) menuView.getChildAt(0);
        View carpoolBadge = LayoutInflater.from(this).inflate(R.layout.carpool_badge, menuView, false);
        tarvel_item.addView(carpoolBadge);
        this.carpoolBadge = carpoolBadge.findViewById(R.id.tv_msg_count);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        // Marks the first item as checked by hand; this cannot fire the selection listener, which
        // is only set afterwards.
        navigation.getMenu().getItem(0).setChecked(true);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any refresh spinner from the previous tab is stopped before switching. Each case
                // points the shared layout at the new tab's listener, or at null with refresh
                // disabled for the me and blog tabs.
                swipeRefreshLayout.setRefreshing(false);
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        switchFragment(currentFragment, homeFragment, "HomeFragment");
                        swipeRefreshLayout.setOnPullRefreshListener(homeFragment);
                        swipeRefreshLayout.setPullRefreshEnable(true);
                        swipeRefreshLayout.setEnabled(true);
                        PreferenceUtils.putStringPreference(NewMainActivity.this, "main_fragment", "HomeFragment");
                        return true;
                    case R.id.navigation_travel:
                        switchFragment(currentFragment, travelFragment, "TravelFragment");
                        swipeRefreshLayout.setOnPullRefreshListener(travelFragment);
                        swipeRefreshLayout.setPullRefreshEnable(true);
                        swipeRefreshLayout.setEnabled(true);
                        PreferenceUtils.putStringPreference(NewMainActivity.this, "main_fragment", "TravelFragment");
                        return true;
                    case R.id.navigation_life:
                        switchFragment(currentFragment, lifeFragment, "LifeFragment");
                        swipeRefreshLayout.setOnPullRefreshListener(lifeFragment);
                        swipeRefreshLayout.setPullRefreshEnable(true);
                        swipeRefreshLayout.setEnabled(true);
                        return true;
                    case R.id.navigation_me:
                        swipeRefreshLayout.setRefreshing(false);
                        switchFragment(currentFragment, meFragment, "MeFragment");
                        swipeRefreshLayout.setOnPullRefreshListener(null);
                        swipeRefreshLayout.setPullRefreshEnable(false);
                        // Collapsing through setAppBarExpanded also disables the swipe layout, so
                        // the me tab cannot be pulled to refresh.
                        NewMainActivity.this.setAppBarExpanded(false);
                        swipeRefreshLayout.setEnabled(false);
                        return true;
                    case R.id.navigation_blog:
                        swipeRefreshLayout.setRefreshing(false);
                        // 旅记页不使用下拉刷新
                        swipeRefreshLayout.setOnPullRefreshListener(null);
                        swipeRefreshLayout.setPullLoadEnable(false);
                        swipeRefreshLayout.setPullRefreshEnable(false);
                        swipeRefreshLayout.setEnabled(false);
                        switchFragment(currentFragment, blogFragment, "BlogMainFragment");
                        return true;
                }
                return false;
            }
        });

        // 推送跳转参数
        jtype = getIntent().getIntExtra("jtype", -1);
        // Extras are read even when the flag below is false; in that case they stay pending and
        // are dispatched by the next onNewIntent.
        journeyId = getIntent().getStringExtra("jouneyid");
        orderId = getIntent().getStringExtra("orderid");
        nsid = getIntent().getStringExtra("nsid");
        boolean isFromXiaomi = getIntent().getBooleanExtra("xiaomi", false);
        LogUtils.info("YESWAYTAG", "New MainActivity onCreate jtype:"+jtype+";toid"+nsid+";jourid:"+journeyId+";orderid:"+orderId+";xiaomi:"+isFromXiaomi);
        // Only a launch carrying the boolean flag extra and a jtype of 0 or more dispatches here;
        // jtype 0 passes this check, but handleJourneyNotice then only clears the fields.
        if (isFromXiaomi && jtype > -1) {
            handleJourneyNotice(jtype, journeyId, orderId, nsid);
        }

        requestLocationPermissions();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.info("YESWAYTAG", "NewMainActivity onNewIntent start...");
        // A null intent is ignored. The new intent's URI is handled directly, because the
        // activity's own intent is not replaced here and onResume reads only that one.
        if (intent == null) {
            return;
        }
        openDeepLink(intent.getData());

        // 已有未处理的跳转参数时先处理，否则从新的intent中读取
        if (jtype > -1) {
            // Pending extras from an earlier intent take priority: they are dispatched and
            // cleared, and this intent's jtype, ids and nsid are not read at all.
            LogUtils.info("YESWAYTAG", "NewMainActivity onNewIntent mJtype have value");
            handleJourneyNotice(jtype, journeyId, orderId, this.nsid);
        } else {
            LogUtils.info("YESWAYTAG", "NewMainActivity onNewIntent mJtype not value");
            // For example, an intent without a jtype extra yields -1, so nothing is dispatched and
            // the fields hold the null ids just read.
            jtype = intent.getIntExtra("jtype", -1);
            journeyId = intent.getStringExtra("jouneyid");
            orderId = intent.getStringExtra("orderid");
            this.nsid = intent.getStringExtra("nsid");
            if (jtype > -1) {
                handleJourneyNotice(jtype, journeyId, orderId, this.nsid);
            }
        }
        LogUtils.info("YESWAYTAG", "NewMainActivity onNewIntent mJtype:" + jtype);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info("TAG", "NewMainActivity onResume start...");
        // Tells the visible tab it is shown again; onStop sends the matching false.
        if (currentFragment != null && currentFragment instanceof BaseMainFragment) {
            ((BaseMainFragment) currentFragment).onFragmentVisibleChange(true);
        }
        if (getIntent() != null) {
            // Runs on every resume, including the one after onCreate, which is where a launch URI
            // is first handled; the URI is nulled next so later resumes skip it.
            openDeepLink(getIntent().getData());
            // 清除已处理的Uri，避免重复处理
            getIntent().setData(null);
            // Cleared before the dialog is built, so the add-car prompt shows once per
            // markAddVehiclePromptIfEmpty call.
            if (vehicleEmpty) {
                // The flag is only checked inside the getIntent() check. The positive button opens
                // CarSettingActivity, and the negative one does nothing further here.
                vehicleEmpty = false;
                new LosDialogFragment.LosDialogFragmentBuilder().setMessage(getString(R.string.car_noadd_message))
                        .setLeftButtonText(getString(R.string.later))
                        .setRightButtonText(getString(R.string.add_a_car))
                        .setDialogListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doNegativeClick() {
                            }

                            @Override
                            public void doPositiveClick() {
                                startActivity(new Intent(NewMainActivity.this, CarSettingActivity.class));
                            }
                        }).build().show(getSupportFragmentManager(), "addCar");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.verbose("HomeActivity", "========== onStop ==========");
        if (currentFragment != null && currentFragment instanceof BaseMainFragment) {
            ((BaseMainFragment) currentFragment).onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Second press within the window: finish first, then cancel the hint toast so it does not
        // stay on screen after exit.
        if (exitPending) {
            finish();
            if (exitToast != null) {
                exitToast.cancel();
            }
        } else {
            // One Toast is created lazily and reused across presses.
            if (exitToast == null) {
                exitToast = Toast.makeText(this, "再按一次将退出程序", Toast.LENGTH_SHORT);
            } else {
                exitToast.setText("再按一次将退出程序");
            }
            exitToast.show();

            exitPending = true;
            // For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s show the
            // hint twice, because the flag was reset at 2 s.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000L);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.verbose("HomeActivity", "========== onSaveInstanceState ==========");
        boolean isHome = currentFragment instanceof HomeFragment;
        // Each later check overrides the earlier one; a current fragment matching none of the five
        // types, or null, is saved as HomeFragment.
        String tag = (currentFragment instanceof LifeFragment) ? "LifeFragment" : "HomeFragment";
        tag = (currentFragment instanceof MeFragment) ? "MeFragment" : tag;
        tag = (currentFragment instanceof TravelFragment) ? "TravelFragment" : tag;
        tag = (currentFragment instanceof BlogMainFragment) ? "BlogMainFragment" : tag;
        // This key is read back by restoreFragments when the activity is recreated.
        outState.putString("contentByTag", tag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.verbose("HomeActivity", "========== onRestoreInstanceState ==========");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 判断当前Activity是否位于栈顶，用于只在前台时处理EventBus事件
     */
    public boolean isTopActivity() {
        // Compares this activity with the monitor's top activity; the EventBus handlers below use
        // it to ignore events while another screen is in front.
        return this.equals(ForegroundMonitor.getInstance().getTopActivity());
    }


    private void handleAdvertIntent() {
        if (getIntent() == null) {
            return;
        }
        // Both extras are optional. A splash advert with a non-empty link opens its web page; the
        // home advert dialog is shown in every case and receives null when advInfo is absent.
        AdvertInfo advInfo = getIntent().getParcelableExtra("advInfo");
        AdvertInfo splashAdvInfo = getIntent().getParcelableExtra("advInfo_splash");
        if (splashAdvInfo != null && !TextUtils.isEmpty(splashAdvInfo.link)) {
            WebAdvertisementActivity.startAdvActivity(this, splashAdvInfo.name, splashAdvInfo.link);
        }
        HomeAdvertisementFragment advertisementFragment = HomeAdvertisementFragment.newInstance(advInfo);
        advertisementFragment.show(getSupportFragmentManager(), "advertisement");
    }

    /**
     * 请求当前用户当前车辆未读的消息
     */
    public void requestCarpoolBadgeState() {

        LogUtils.info("TAG", "getCarpoolRedBadgeState start...");
        SessionManager manager = SessionManager.getInstance();
        // Skipped when logged out or when there are no vehicles; the badge then keeps whatever
        // state it had.
        if (!manager.isLogin()) {
            //用户未登录
            return;
        }

        if (manager.getVehicles() == null || manager.getVehicles().length == 0) {
            // 如果车辆列表为空，则不请求
            return;
        }

        CarpoolApi.requestUnreadChange(null, new ApiResponseListener<UnReadChangeResponse>(this) {

            @Override
            public void onDataReceived(int requestId, UnReadChangeResponse response) {
                // The response replaces the set: it is cleared, then refilled from both lists. For
                // example, journeyids [a, b] and orderids [b, c] leave {a, b, c}, so the badge is
                // shown.
                List<String> journeyId = response.getJourneyids();

                carpoolIds.clear();
                if (journeyId != null && journeyId.size() > 0) {
                    for (String id : journeyId) {
                        carpoolIds.add(id);
                    }
                }
                List<String> orderIds = response.getOrderids();
                if (orderIds != null && orderIds.size() > 0) {
                    for (String id : orderIds) {
                        carpoolIds.add(id);
                    }
                }
                carpoolBadge.setVisibility(carpoolIds.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }, this);
    }

    @Override
    public void setLoading(boolean loading) {
        // A true value starts the spinner and also re-requests the carpool badge; false only stops
        // the spinner.
        if (loading) {
            swipeRefreshLayout.autoRefresh();
            requestCarpoolBadgeState();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setAppBarExpanded(boolean expanded) {
        // Swipe refresh is enabled exactly when the app bar is reported expanded; the me tab
        // forces false.
        pullRefreshEnabled = expanded;
        swipeRefreshLayout.setEnabled(expanded);
    }

    public void markAddVehiclePromptIfEmpty() {
        SessionManager manager = SessionManager.getInstance();
        SessionVehicleInfoBean[] vehicleList = manager.getVehicles();
        // A null or empty vehicle array sets the flag; otherwise it is cleared, which cancels an
        // earlier request that onResume has not yet shown.
        vehicleEmpty = vehicleList == null || vehicleList.length <= 0;
    }

    private void requestLocationPermissions() {
        PermissionRequester requester = new PermissionRequester(this);
        // Asks for fine location and external storage read/write at once; the subscriber gets one
        // Boolean and shows a warning toast when it is false.
        requester.request(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (!granted) {
                        ToastUtils.showToast("缺少定位权限、存储权限，这会导致地图、导航、拍照等部分功能无法使用");
                    }
                }
            });
    }

    private void openDeepLink(final Uri uri) {
        // Null URIs are ignored. Otherwise the handler runs 1000 ms later on a Handler bound to
        // the calling thread, after this method has returned.
        if (uri == null) {
            return;
        }
        // 延迟1秒处理
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                NaviUriHandler.handleNavigationUri(NewMainActivity.this, uri);
            }
        }, 1000L);
    }

    private void handleJourneyNotice(int jouType, String jouId, String oderId, String nsid) {

        // Only positive types are dispatched; 0 or below falls through to the clearing step.
        // Driver types open the journey detail, guest types open the order detail, and any other
        // type opens the message list, each only when its id is non-empty.
        if (jouType > 0) {
            switch (MessageType.fromCode(jouType)) {
                case DRIVER_NEW_JOURNEY:
                case DRIVER_ARGEE:
                case DRIVER_WILL_COMMENT:
                case DRIVER_WILL_GO:
                case DRIVER_CANCEL:
                    // 直接进车主出行详情页面
                    if (!TextUtils.isEmpty(jouId)) {
                        DriverJourneyDetailActivity.launch(this,jouId);
                    }
                    break;
                case GUEST_WILL_GO:
                case GUEST_CANCEL:
                case GUEST_DOING:
                    if (!TextUtils.isEmpty(oderId)) {
                        GuestOrderDetailActivity.open(this, oderId);
                    }
                    break;
                // 其它消息跳入消息详情页
                default:
                    // Reads the field rather than the nsid argument; both callers pass the field,
                    // so the two match.
                    if (!TextUtils.isEmpty(this.nsid)) {
                        BaseMessageListActivity.startMessageActivity(this,
                                MessageLetterListActivity.class, -1, this.nsid, null);
                    }
                    break;
            }
        }
        // 清除已处理的跳转参数
        jtype = -1;
        // Reset even when nothing was opened, for example a driver type with an empty journey id,
        // so a cleared push is not dispatched again.
        journeyId = null;
        orderId = null;
        this.nsid = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the request code used when the unknown-app-sources settings screen is opened
        // below; on return the download is resumed whatever the result code.
        if (requestCode == 1008) {
            UpdateManager.getInstance().resumeDownload(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is handled, and only its first grant result is checked. A denial
        // on API level O or later opens the unknown-app-sources settings; on older levels nothing
        // happens.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UpdateManager.getInstance().resumeDownload(this);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, 1008);
                }
            }
        }
    }

    private void restoreFragments(Bundle savedInstanceState) {
        LogUtils.debug("HomeActivity", "==========>> stateCheckContent");
        fragmentManager = getSupportFragmentManager();
        // Fresh start: all five fragments are created but only home is added; the others are added
        // by switchFragment on first selection, under the same tags used for lookup after
        // recreation.
        if (savedInstanceState == null) {
            LogUtils.debug("HomeActivity", "==========>> stateCheckContent > savedInstanceState = null");
            homeFragment = HomeFragment.newInstance();
            lifeFragment = LifeFragment.newInstance();
            meFragment = MeFragment.newInstance();
            travelFragment = TravelFragment.newInstance();
            blogFragment = BlogMainFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.fragment_container, homeFragment, "HomeFragment").commit();
            currentFragment = homeFragment;
        } else {
            LogUtils.debug("HomeActivity", "==========>> stateCheckContent > savedInstanceState != null");
            // After recreation the FragmentManager has restored the fragments that had been added,
            // and they can be found by the same tags; any tab never opened comes back null and is
            // recreated, unadded, below.
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("HomeFragment");
            lifeFragment = (LifeFragment) fragmentManager.findFragmentByTag("LifeFragment");
            meFragment = (MeFragment) fragmentManager.findFragmentByTag("MeFragment");
            travelFragment = (TravelFragment) fragmentManager.findFragmentByTag("TravelFragment");
            blogFragment = (BlogMainFragment) fragmentManager.findFragmentByTag("BlogMainFragment");
            LogUtils.debug("HomeActivity", "==========>> stateCheckContent > mContent : " + currentFragment);
            LogUtils.debug("HomeActivity", "==========>> stateCheckContent > homeFragment : " + homeFragment);
            LogUtils.debug("HomeActivity", "==========>> stateCheckContent > lifeFragment : " + lifeFragment);
            LogUtils.debug("HomeActivity", "==========>> stateCheckContent > meFragment : " + meFragment);
            LogUtils.debug("HomeActivity", "==========>> stateCheckContent > travelFragment : " + travelFragment);
            // Each restored fragment is hidden in its own commit, so only currentFragment is shown
            // at the end.
            if (homeFragment != null) {
                fragmentManager.beginTransaction().hide(homeFragment).commit();
            } else {
                homeFragment = HomeFragment.newInstance();
            }
            if (lifeFragment != null) {
                fragmentManager.beginTransaction().hide(lifeFragment).commit();
            } else {
                lifeFragment = LifeFragment.newInstance();
            }
            if (meFragment != null) {
                fragmentManager.beginTransaction().hide(meFragment).commit();
            } else {
                meFragment = MeFragment.newInstance();
            }
            if (travelFragment != null) {
                fragmentManager.beginTransaction().hide(travelFragment).commit();
            } else {
                travelFragment = TravelFragment.newInstance();
            }
            if (blogFragment != null) {
                fragmentManager.beginTransaction().hide(blogFragment).commit();
            } else {
                blogFragment = BlogMainFragment.newInstance();
            }
            // On a fresh activity instance this field is still null, so the tag saved by
            // onSaveInstanceState picks the tab; for example, a saved MeFragment makes meFragment
            // current.
            if (currentFragment == null) {
                String tag = savedInstanceState.getString("contentByTag");
                switch (tag) {
                    case "LifeFragment":
                        currentFragment = lifeFragment;
                        break;
                    case "HomeFragment":
                        currentFragment = homeFragment;
                        break;
                    case "MeFragment":
                        currentFragment = meFragment;
                        break;
                    case "TravelFragment":
                        currentFragment = travelFragment;
                        break;
                    case "BlogMainFragment":
                        currentFragment = blogFragment;
                        break;
                }
            }
            // Shown in a separate commit after the hides, so the current tab ends up visible and
            // the rest stay hidden.
            fragmentManager.beginTransaction().show(currentFragment).commit();
        }
    }

    /**
     * Does nothing when the target is already current. Otherwise it hides from and either adds to
     * (first time, under tag) or shows it in one transaction, then sends false to the old tab and
     * true to the new one.
     */
    public void switchFragment(Fragment from, Fragment to, String tag) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.fragment_container, to, tag).commit();
                // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit();
                // 隐藏当前的fragment，显示下一个
            }
            if (from instanceof BaseMainFragment) {
                BaseMainFragment fromFragment = (BaseMainFragment) from;
                fromFragment.onFragmentVisibleChange(false);
            }
            if (to instanceof BaseMainFragment) {
                BaseMainFragment toFragment = (BaseMainFragment) to;
                toFragment.onFragmentVisibleChange(true);
            }
        }
    }

    public void onEvent(CarpoolEvent event) {
        throw null;
    }

    /**
     * Update notices are shown only while this activity is on top; otherwise the event is dropped.
     */
    public void onEvent(LatestVersionBean bean) {
        if (isTopActivity()) {
            UpdateManager.getInstance().showUpdateDialog(this, getSupportFragmentManager(), bean, null);
        }
    }

    public void onEvent(LoginEvent loginEvent) {
    }

    /**
     * Adds or removes one id according to the event's checked state, then recomputes the badge
     * from the set size; any exception is caught and printed.
     */
    public void onEvent(TitledFlag event) {
        try {
            if (event.isChecked()) {
                carpoolIds.add(event.getTitle());
            } else {
                carpoolIds.remove(event.getTitle());
            }
            carpoolBadge.setVisibility(carpoolIds.size() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(MsgHintEvent event) {
        // Ignored unless this activity is on top. The blog tab's red point is set only when that
        // tab is visible; a second reminder that arrives while the previous dialog is still
        // showing is dropped, not queued.
        if (isTopActivity()) {
            if (blogFragment != null && !blogFragment.isHidden()) {
                blogFragment.showMsgRedPoint(true);
            }
            if (msgDialog != null && msgDialog.getDialog() != null && msgDialog.getDialog().isShowing()) {
                return;
            }
            // The positive button goes through MsgDialogListener, which opens this event's nsid in
            // the message list after a 100 ms delay.
            msgDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                    .setRightButtonText("查看")
                    .setLeftButtonText("取消")
                    .setTitle("提醒")
                    .setMessage(event.getSummary())
                    .setDialogListener(new MsgDialogListener(this, event)).build();
            msgDialog.setMessageContent(event.getSummary());
            msgDialog.show(getSupportFragmentManager(), "dialog");
        }
    }
}
