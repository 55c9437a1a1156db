/*
 * Hosts the app's four bottom-navigation tabs and the screen-wide prompts around them. onCreate
 * injects the advert extras, listens for push events, opens the update-check route, shows the
 * advert popup, handles a passed navigation uri and asks for location permission. It then creates
 * the four tab fragments and shows home. showFragment swaps tabs by hiding the current fragment
 * and adding or showing the next, with currentFragment as the shared record of what is visible,
 * and onAttachFragment keeps these fields pointing at attached instances. Back must be pressed
 * twice within two seconds to finish.
 */
package net.cyvolin.zalvodex;

import io.reactivex.functions.Consumer;
import permission.PermissionRequester;
import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import push.LiveEventPushMsg;
import event.PushOpenEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX;



import com.zalvodex.mobile.advertisement.entity.AdvertInfo;
import net.cyvolin.base.PushDialogFragment;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.zalvodex.databinding.MainActivityMainBinding;
import net.cyvolin.zalvodex.main.community.CommunityFragment;
import net.cyvolin.zalvodex.main.find_more.FindMoreFragment;
import net.cyvolin.zalvodex.main.home.AdvertPopup;
import net.cyvolin.zalvodex.main.home.HomeFragment;
import net.cyvolin.zalvodex.main.me.MeFragment;

import app.support.ForegroundMonitor;
import app.support.RouteNavigator;
import com.zalvodex.mobile.utils.NaviUriHandler;

/**
 * 主界面
 */
@Route(path = "/main/HomeActivity")
public class MainActivity extends AppCompatActivity {

    /**
     * Cleared by showFragment whenever a different fragment is shown.
     */
    public boolean navSelectionPending = false;

    /**
     * True from the first back press until resetBackPressed runs two seconds later; a second press
     * in that window finishes the activity.
     */
    public boolean backPressedOnce;
    /**
     * Reused across presses so only one exit toast is shown, and it can be cancelled on exit.
     */
    public Toast exitToast;
    /**
     * Tracks the open push dialog; it is nulled on confirm or cancel so the next push can show a
     * new one.
     */
    public PushDialogFragment pushDialog;

    /**
     * 记录RAM里的fragment
     */
    public Fragment homeFragment;
    public Fragment findMoreFragment;
    public Fragment communityFragment;
    public Fragment meFragment;


    /**
     * 当前选中的fragment
     */
    public Fragment currentFragment;
    /**
     * 运营推广页
     */
    @Autowired(name = "advInfo")
    public AdvertInfo advertInfo;

    @Autowired(name = "advInfo_splash")
    public AdvertInfo splashAdvertInfo;

    public MainActivityMainBinding binding;

    /**
     * Records each tab fragment the first time a fragment of that type attaches, so fields already
     * set in onCreate keep their own instances.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = fragment;
        }
        if (findMoreFragment == null && fragment instanceof FindMoreFragment) {
            findMoreFragment = fragment;
        }
        if (communityFragment == null && fragment instanceof CommunityFragment) {
            communityFragment = fragment;
        }
        if (meFragment == null && fragment instanceof MeFragment) {
            meFragment = fragment;
        }

        // Points currentFragment at the recorded instance of the same tab type, so showFragment
        // compares against the instance the fields hold.
        if (currentFragment instanceof HomeFragment) {
            currentFragment = homeFragment;
        }
        if (currentFragment instanceof FindMoreFragment) {
            currentFragment = findMoreFragment;
        }
        if (currentFragment instanceof CommunityFragment) {
            currentFragment = communityFragment;
        }

        if (currentFragment instanceof MeFragment) {
            currentFragment = meFragment;
        }
    }

    /*
     * 加载推广弹框
     * */
    public final void showAdvertPopup() {
        // The popup needs both an advert and a non-empty link; otherwise nothing shows.
        if (null != advertInfo) {
            AdvertPopup popupView;
            //加载推广弹框
            if (!TextUtils.isEmpty(advertInfo.link)) {
                popupView = new AdvertPopup(this, advertInfo);
                popupView.showPopupWindow();
            }
        }
    }

    /**
     * Hides the visible fragment and shows the given one, adding it under the tag on first use.
     * For example, going from home to me the first time hides home, adds me to the container and
     * shows it, all in one transaction.
     */
    public final void showFragment(Fragment fragmentToShow, String tag) {
        if (fragmentToShow == null) return;
        // Asking for the fragment already current does nothing.
        if (currentFragment != fragmentToShow) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null && !currentFragment.isHidden()) {
                transaction.hide(currentFragment);
            }
            currentFragment = fragmentToShow;

            if (!currentFragment.isAdded()) {
                transaction.add(R.id.main_nav_container_fragment, currentFragment, tag);
            }
            transaction.show(currentFragment);
            // Commits even after state is saved, without throwing, at the cost of losing this
            // change if the activity is recreated.
            transaction.commitAllowingStateLoss();

            navSelectionPending = false;
        }
    }

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    /**
     * 判断当前activity是不是在栈顶
     */
    public boolean isTopActivity() {
        // Compares this instance with the activity ForegroundMonitor reports on top.
        return equals(ForegroundMonitor.getInstance(this.getApplication()).getTopActivity());
    }

    public final void observeEventBus() {
        // Sticky, so a push-open event posted before this activity existed is still delivered once
        // it starts observing.
        LiveEventBus.get(PushOpenEvent.class).observeSticky(this, new Observer<PushOpenEvent>() {
            @Override
            public void onChanged(PushOpenEvent pushOpenEvent) {
                Bundle bundle = pushOpenEvent.getExtras();
                if (bundle != null) {
                    RouteNavigator.navigateFromPush(bundle, MainActivity.this);
                }
            }
        });

        // Not sticky: only messages posted while observing arrive, and they are dropped unless
        // this activity is on top and the message carries extras.
        LiveEventBus.get(LiveEventPushMsg.class).observe(this, new Observer<LiveEventPushMsg>() {
            @Override
            public void onChanged(LiveEventPushMsg pushMsg) {
                if (!isTopActivity()) {
                    return;
                }
                Bundle bundle = pushMsg.getExtras();
                if (bundle == null) {
                    return;
                }
                // A dialog already showing wins; the new message is dropped rather than stacked.
                if (pushDialog != null &&
                        pushDialog.getDialog() != null &&
                        pushDialog.getDialog().isShowing()) {
                    return;
                }
                pushDialog = PushDialogFragment.newInstance(pushMsg.getContent());
                pushDialog.setOnPushMsgDialogListener(new PushDialogFragment.PushDialogListener() {
                    @Override
                    public void onConfirm() {
                        if (bundle != null) {
                            RouteNavigator.navigateFromPush(bundle, MainActivity.this);
                        }
                        pushDialog = null;
                    }

                    @Override
                    public void onCancel() {
                        pushDialog = null;
                    }
                });
                pushDialog.show(getSupportFragmentManager(), "HomePushDialog");
            }
        });
    }

    @Override
    @SuppressLint("AutoDispose")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showAdvertPopup, which reads the advertInfo this fills.
        ARouter.getInstance().inject(this);
        binding = MainActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UltimateBarX.with(this)
                .fitWindow(false)
                .light(true)
                .applyNavigationBar();

        observeEventBus();

        //检查app更新
        ARouter.getInstance().build("/old/UpdateAppActivity")
                .navigation(this);

        //加载推广页
        showAdvertPopup();
        // The link the splash kept (ARouter starts screens without data, so it comes as an extra).
        NaviUriHandler.handleNavigationUri(this, getIntent().getParcelableExtra("uri"));

        //申请定位权限
        new PermissionRequester(MainActivity.this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean permission) throws Exception {
                        // A denied request only warns with a toast; the screen still loads.
                        if (!permission) {
                            ToastUtils.showToast("缺少定位权限,这会导致地图、导航等部分功能无法正常使用");
                        }
                    }
                });

        // The four tabs' fragments are created up front.
        homeFragment = HomeFragment.newInstance();
        findMoreFragment = FindMoreFragment.newInstance();
        communityFragment = CommunityFragment.newInstance();
        meFragment = MeFragment.newInstance();
        // Home is the first tab shown, and this transaction also sets currentFragment.
        showFragment(homeFragment, HomeFragment.class.getName());

        // Each menu id maps to one tab; returning true marks the item selected.
        binding.navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.main_navigation_home) {
                    switchFragmentOf(MainActivity.this, homeFragment, HomeFragment.class.getName());
                    return true;
                } else if (item.getItemId() == R.id.main_navigation_findmore) {
                    switchFragmentOf(MainActivity.this, findMoreFragment, FindMoreFragment.class.getName());
                    return true;
                } else if (item.getItemId() == R.id.main_navigation_community) {
                    switchFragmentOf(MainActivity.this, communityFragment, CommunityFragment.class.getName());
                    return true;
                } else if (item.getItemId() == R.id.main_navigation_me) {
                    switchFragmentOf(MainActivity.this, meFragment, MeFragment.class.getName());
                    return true;
                }
                // An unknown item is not selected.
                return false;
            }

        });
    }

    public static void switchFragmentOf(MainActivity that, Fragment fragment, String tag) {
        that.showFragment(fragment, tag);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is cleared here, so only the first restart after it is set refreshes the home page.
        if (HomeApplication.getInstance().needsRefresh) {
            HomeApplication.getInstance().needsRefresh = false;
            // Assumes homeFragment holds a HomeFragment, which onCreate and onAttachFragment both
            // ensure.
            if (null != homeFragment) {
                ((HomeFragment) homeFragment).onRefresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Second press: finish first, then cancel the toast so it does not linger after exit.
        if (backPressedOnce) {
            finish();
            if (exitToast != null) {
                exitToast.cancel();
            }
        } else {
            if (exitToast == null) {
                exitToast = Toast.makeText(this, "再按一次将退出程序", Toast.LENGTH_SHORT);
            } else {
                exitToast.setText("再按一次将退出程序");
            }
            exitToast.show();
            backPressedOnce = true;
            // The Handler uses the main thread's looper and clears the flag after 2000 ms. For
            // example, a press at 0 ms and another at 1500 ms exits, but a second press at 2500 ms
            // shows the toast again.
            new Handler().postDelayed(this::resetBackPressed, 2000);
        }
    }

    /**
     * Skips super, so none of this activity's or its fragments' state goes into outState, and a
     * recreated activity builds its tabs anew in onCreate.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
