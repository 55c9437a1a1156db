/*
 * Hosts a two-tab screen that swaps a guest child fragment and a driver child fragment in one
 * container. It fills the start field from a location fix, and on the driver tab it shows a
 * verification panel in place of the content while any of three verification states differs from
 * 3. Input arrives from the child fragments through CarpoolAuthListener, from EventBus onEvent
 * methods and from the location callback. Output goes to the host activity through
 * HomeInteractionListener, mostly setLoading and setAppBarExpanded. One Handler posts runnableRef
 * 500 ms after tab switches, visibility changes and journey events, removing any pending copy
 * first so at most one is queued.
 */
package com.zalvodex.mobile.carpool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.AuthDriverRealNameActivity;
import com.zalvodex.mobile.carpool.driver.MyHomePageActivity;
import com.zalvodex.mobile.carpool.driver.NewDriverFragment;
import com.zalvodex.mobile.carpool.driver.SeacherRouteActivity;
import com.zalvodex.mobile.carpool.driver.view.TravalBackDialog;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.entity.HangLine;
import com.zalvodex.mobile.carpool.guest.GuestFragment;
import com.zalvodex.mobile.event.LoginEvent;
import com.zalvodex.mobile.event.TravelEvent;
import com.zalvodex.mobile.home.BaseMainFragment;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.home.home.HomeFragment;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.AutoSplitTextView;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import app.event.AuthType;
import app.event.JourneyEventType;
import app.event.UserRole;

import location.LocationHelper;

import app.storage.SessionManager;

import com.zalvodex.mobile.utils.PermissionUtils;

/**
 * Registers itself as the tab, click, app bar offset and location listener inside initView and
 * startLocation. onRefresh passes a pull-to-refresh on to whichever child fragment is current.
 */
public class TravelFragment extends BaseMainFragment implements TabLayout.OnTabSelectedListener,
        View.OnClickListener, CustomeSwipeRefreshLayout.OnPullRefreshListener, AppBarLayout.OnOffsetChangedListener, LocationHelper.LocationCallback {

    /**
     * Request code shared by startActivityForResult in the GPS dialog and the check in
     * onActivityResult, so the two must stay equal.
     */
    public static final int GPS_SETTING = 10;
    private View mView;
    private CollapsingToolbarLayout mLayoutToolbar;
    private Toolbar mToolbar;
    /**
     * Points to mGuestFragment or mDriverFragment, whichever tab was last chosen. It starts as the
     * guest fragment, matching tab 0.
     */
    private BaseMainFragment contentFragment;
    private TextView mTvTravelTitle;
    private ImageView mImg_my;
    private TabLayout mTabLayout;
    private FragmentManager fm;
    private GuestFragment mGuestFragment;
    private NewDriverFragment mDriverFragment;
    private AppBarLayout app_bar;
    private Activity rootActivity;
    private HomeFragment.HomeInteractionListener interactionListener;
    private TextView mTvStartLocation;
    private TextView mTvStopLocation;
    /**
     * Start and stop points passed to the route search screen. A successful location fix sets the
     * start, TravelEvent sets both, and until one of these arrives they may be null.
     */
    private Coordinate mStartCoordinate;
    private Coordinate mStopCoordinate;

    private ImageView mImageCommon;
    private LocationHelper mZalvodexAmapLocationManager;
    /**
     * Latest successful fix; mStartCoordinate is set to this same object in onLocationChanged.
     */
    private Coordinate mCoordinate;
    /**
     * Read only in onFragmentVisibleChange for a logged-out user, where it lets setLoading(true)
     * fire once and is then cleared.
     */
    public boolean isFirstIn = true;//判断是不是第一次进入用户模块

    /**
     * Built lazily on the first showOpenGpsDialog call and reused afterwards, so the listener is
     * created only once.
     */
    private LosDialogFragment dialogGPS = null;
    /**
     * Controls whether onRefresh also restarts location. TravelEvent clears it so a route the user
     * picked is not overwritten by the next fix; RELESE_REFRESH and GUEST_REFRESH set it again.
     */
    private boolean isRefreshLocation = true;
    public Unbinder unbinder;
    /**
     * The ButterKnife fields below stay null until ButterKnife.bind runs at the end of
     * onCreateView, and unbind in onDestroyView clears them again, so initView cannot use them.
     */
    @BindView(R.id.layout_AC)
    public RelativeLayout layoutAC;
    @BindView(R.id.img_car_ac_state)
    public ImageView imgCarAcState;
    @BindView(R.id.img_ic_car_ac_state)
    public ImageView imgIcCarAcState;
    @BindView(R.id.img_driving_ac_state)
    public ImageView imgDrivingAcState;
    @BindView(R.id.img_ic_driving_ac_state)
    public ImageView imgIcDrivingAcState;
    @BindView(R.id.img_idcard_ac_state)
    public ImageView imgIdcardAcState;
    @BindView(R.id.img_ic_idvard_ac_state)
    public ImageView imgIcIdvardAcState;
    @BindView(R.id.txt_ac_message)
    public AutoSplitTextView txtAcMessage;
    @BindView(R.id.btn_ac_begin)
    public Button btnAcBegin;
    private FrameLayout mContainer;


    /**
     * Set by a RELESE_REFRESH event and consumed by the next onResume, which shows the info dialog
     * once.
     */
    private boolean isRelease = false;
    /**
     * Given to both child fragments, so a state report from either one updates the same three
     * fields. The panel is redrawn only when the driver tab is current; on the guest tab the
     * values are only stored.
     */
    private CarpoolAuthListener carpoolTravelInteractionListener = new CarpoolAuthListener() {
        @Override
        public void onAuthStateChanged(int vehiclestate, int drivingstate, int idcardstate) {
            mVehiclestate = vehiclestate;
            mDrivingstate = drivingstate;
            mIdcardstate = idcardstate;
            // Only all three equal to 3 allows loading on the driver tab; for example (3, 3, 2)
            // gives false, so runnableRef and onRefresh pass false to setLoading.
            isAConRefreshDate = mVehiclestate == 3 && mDrivingstate == 3 && mIdcardstate == 3;
            if (contentFragment != null  && contentFragment instanceof NewDriverFragment) {
                onRefreshAuthenticationState();
            }
        }
    };
    private int mDrivingstate;
    private int mVehiclestate;
    private int mIdcardstate;
    /**
     * Starts true, so the driver tab may load before any state has been reported.
     */
    private boolean isAConRefreshDate = true;
    /**
     * Shared by every caller that posts runnableRef; each caller removes the pending copy first,
     * which turns rapid triggers into one run 500 ms after the last one.
     */
    private Handler refreshDataHandler = new Handler();
    /**
     * Set by LoginEvent and cleared only by runnableRef's second branch, so at most one
     * setLoading(true) follows each login event.
     */
    private boolean mIsrefresh;
    /**
     * Runs with a delay after tab switches, visibility changes and journey events. When logged in
     * with a host listener, the guest tab may always load, while the driver tab may load only when
     * isAConRefreshDate is true. When loading is allowed it disables clicks on every tab, and the
     * ClOSEREFRESH event enables them again.
     */
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            if (interactionListener != null && SessionManager.getInstance().isLoggedIn()) {
                boolean webCanPull = contentFragment instanceof GuestFragment ? true : isAConRefreshDate;
                if (webCanPull && null != mTabLayout) {
                    // Treats the TabLayout's first child as a LinearLayout holding one view per
                    // tab, which is how the strip of tab views is reached.
                    LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        if (tabView != null) {
                            tabView.setClickable(false);
                        }
                    }
                }
                interactionListener.setLoading(webCanPull);
            } else if(mIsrefresh){
                mIsrefresh=false;
                interactionListener.setLoading(true);
            }
        }
    };

    public static TravelFragment newInstance() {
        TravelFragment fragment = new TravelFragment();
        return fragment;
    }

    /**
     * Called from onCreateView after mView is assigned, so mView and view are the same root here.
     */
    private void initView(View view) {
        mToolbar = view.findViewById(R.id.mtoolbar);
        mLayoutToolbar = view.findViewById(R.id.toolbar_layout);
        //顶部导航栏外层布局(collapsingToolbarLayout)在折叠的时候,它的background颜色
        mLayoutToolbar.setContentScrimColor(Color.parseColor("#22272f"));
        mTvTravelTitle = view.findViewById(R.id.tv_travel_title);
        mTvTravelTitle.setText("出行需求");

        app_bar = view.findViewById(R.id.app_bar);
        // Each scroll step of this bar recolours the toolbar and updates the host's app bar state
        // in onOffsetChanged.
        app_bar.addOnOffsetChangedListener(this);

        mTabLayout = view.findViewById(R.id.tabLayout);

        mImg_my = view.findViewById(R.id.img_my);
        // Uses mView instead of view; this works only because onCreateView assigns mView before
        // calling initView.
        mImageCommon = mView.findViewById(R.id.img_commom);
        mImageCommon.setOnClickListener(this);

        mTvStartLocation = view.findViewById(R.id.tv_start_location);
        mTvStartLocation.setOnClickListener(this);
        mTvStopLocation = view.findViewById(R.id.tv_stop_location);
        mTvStopLocation.setOnClickListener(this);


        mContainer=view.findViewById(R.id.fragment_container);
        mTabLayout.addOnTabSelectedListener(this);
        mImg_my.setOnClickListener(this);
    }

    //tab切换时切换乘客/车主页面
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the guest tab and 1 the driver tab. In both cases the content is switched
        // before the login check, so a logged-out user still ends up on the new tab while the
        // login screen opens.
        switch (tab.getPosition()) {
            case 0:
                mTvTravelTitle.setText("出行需求");
                app_bar.setExpanded(true);
                // The guest tab never shows the verification panel, so leaving the driver tab
                // while the panel is shown hides it here.
                layoutAC.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);
                switchContent(mDriverFragment, mGuestFragment);
                contentFragment = mGuestFragment;

                if (!SessionManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                    if (interactionListener != null)
                        interactionListener.setAppBarExpanded(false);
                } else {
                    if (interactionListener != null)
                        interactionListener.setAppBarExpanded(true);
                    // Restarts the 500 ms delay so switching tabs quickly triggers only one
                    // runnableRef.
                    refreshDataHandler.removeCallbacks(runnableRef);
                    refreshDataHandler.postDelayed(runnableRef, 500);
                }
                break;
            case 1:
                mTvTravelTitle.setText("发布需求");
                // Assigned before switchContent, unlike case 0, so any code reading
                // contentFragment already sees the driver fragment.
                contentFragment =  mDriverFragment;
                switchContent(mGuestFragment, mDriverFragment);

                // The panel path runs only for a logged-in user with some state other than 3. For
                // example (3, 1, 3) collapses the bars and shows the panel, (3, 3, 3) falls
                // through to the content, and a logged-out user always takes the else branch and
                // is sent to login.
                if (SessionManager.getInstance().isLoggedIn()&&(mVehiclestate!=3||mDrivingstate!=3||mIdcardstate!=3)) {
                    interactionListener.setAppBarExpanded(false);
                    onRefreshAuthenticationState();
                } else {
                    interactionListener.setAppBarExpanded(true);
                    app_bar.setExpanded(true);
                    layoutAC.setVisibility(View.GONE);
                    mContainer.setVisibility(View.VISIBLE);
                    if (!SessionManager.getInstance().isLoggedIn()) {
                        startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                    } else {
                        refreshDataHandler.removeCallbacks(runnableRef);
                        refreshDataHandler.postDelayed(runnableRef, 500);
                    }

                }
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // fraction = |verticalOffset| / totalScrollRange, so the bar is transparent when fully
        // expanded and fully opaque when collapsed. For example, with a range of 300 and an offset
        // of -150 the fraction is 0.5 and the alpha is (int)(255 × 0.5) = 127.
        mToolbar.setBackgroundColor(changeAlpha(Color.parseColor("#22272f"), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
        //出行appbar处于完全展开状态和完全折叠状态时.主界面的appbar跟着需要响应展开和折叠事件
        if (SessionManager.getInstance().isLoggedIn()) {
            if (verticalOffset == 0) { //完全展开
                if (interactionListener != null) {
                    interactionListener.setAppBarExpanded(true);
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//完全折叠
                if (interactionListener != null) {
                    interactionListener.setAppBarExpanded(false);
                }
            } else {
                if (interactionListener != null) {
                    interactionListener.setAppBarExpanded(false);
                }
            }


        } else {
            if (interactionListener != null)
                interactionListener.setAppBarExpanded(false);
        }

    }

    /**
     * 切换fragment
     */
    public void switchContent(Fragment from, Fragment to) {
        // Hides the current fragment and either adds the target the first time or shows it
        // afterwards, so the driver fragment is first added on the first switch to tab 1. commit
        // schedules the transaction rather than running it at once.
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (!to.isAdded()) {    // 先判断是否被add过
            fragmentTransaction.hide(from).add(R.id.fragment_container, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            fragmentTransaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each reference is kept only if the host has that type; otherwise it stays null, and only
        // the callers that check for null skip the host.
        if (context instanceof NewMainActivity) {
            rootActivity = (NewMainActivity) context;
        }
        if (context instanceof HomeFragment.HomeInteractionListener) {
            interactionListener = (HomeFragment.HomeInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, from onCreate to onDestroy, which is longer
        // than the view's life, so events may arrive while the views are unbound.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: initView needs mView, initLocation may show a dialog or start location,
        // and fm plus the two children must exist before any tab switch. The guest child is added
        // first so it matches tab 0.
        mView = inflater.inflate(R.layout.fragment_travel, container, false);
        initView(mView);
        initLocation();
        fm = getChildFragmentManager();
        mGuestFragment = GuestFragment.newInstance();
        mDriverFragment = NewDriverFragment.newInstance();
        // Both children share one listener, so a state report from either updates the fields this
        // fragment uses for the panel and for loading.
        mGuestFragment.setOnDriverAuthenticationStateListener(carpoolTravelInteractionListener);
        mDriverFragment.setOnDriverAuthenticationStateListener(carpoolTravelInteractionListener);
        fm.beginTransaction().add(R.id.fragment_container, mGuestFragment).commit();
        contentFragment = mGuestFragment;
        // Binding happens last, so the ButterKnife fields are unusable during initView and
        // initLocation.
        unbinder = ButterKnife.bind(this, mView);
        return mView;

    }

    /**
     * 按比例缩放颜色的alpha值，用于动态改变顶部toolbar的背景颜色
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }


    @Override
    public void onClick(View v) {
        // Every handled view sends a logged-out user to the login screen instead of acting.
        switch (v.getId()) {
            case R.id.img_my:
                MobclickAgent.onEvent(getActivity(),"608myhome");
                if (!SessionManager.getInstance().isLoggedIn())
                    startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                else
                    startActivity(new Intent(getActivity(), MyHomePageActivity.class));
                break;
            case R.id.img_commom:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                } else {
                    // Chooses the role from which child is visible rather than from the tab index;
                    // if both were hidden, nothing starts.
                    if (!mGuestFragment.isHidden()) {
                        MobclickAgent.onEvent(getActivity(), "608passengeruseline");
                        CarpoolCommonLineActivity.start(getContext(), UserRole.GUEST.getCode());
                    } else if (!mDriverFragment.isHidden()) {
                        MobclickAgent.onEvent(getActivity(), "608driveruseline");
                        CarpoolCommonLineActivity.start(getContext(), UserRole.DRIVER.getCode());
                    }
                }
                break;
            case R.id.tv_start_location:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                } else {
                    // The guest side passes "1" and the driver side passes an empty string. Both
                    // fields pass the current start and stop texts and coordinates, so the route
                    // screen gets both ends whichever field was tapped.
                    String type = "";
                    if (!mGuestFragment.isHidden()) {
                        MobclickAgent.onEvent(getActivity(),"608passengerstartposition");
                        type = "1";
                    } else {
                        MobclickAgent.onEvent(getActivity(),"608driverstartposition");
                    }
                    getLocation("start", type, mTvStartLocation.getText().toString(), mStartCoordinate, mTvStopLocation.getText().toString(), mStopCoordinate);
                }
                break;
            case R.id.tv_stop_location:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                } else {
                    String type = "";
                    if (!mGuestFragment.isHidden()) {
                        MobclickAgent.onEvent(getActivity(),"608passengerendposition");
                        type = "1";
                    } else {
                        MobclickAgent.onEvent(getActivity(),"608driverendposition");
                    }
                    getLocation("end", type, mTvStartLocation.getText().toString(), mStartCoordinate, mTvStopLocation.getText().toString(), mStopCoordinate);
                }
                break;
        }
    }


    /**
     * Checks only the GPS provider, so a device with only network location turned on counts as
     * disabled. getActivity must be non-null here.
     */
    public boolean isGPSEnabled() {
        LocationManager locationManager = ((LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE));
        // 判断GPS模块是否开启
        if (locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    /**
     * The isAdded check keeps the same dialog from being shown twice. The positive button opens
     * the system location settings for result GPS_SETTING; the negative button runs no code.
     */
    private void showOpenGpsDialog() {

        if (dialogGPS == null) {
            dialogGPS = new LosDialogFragment.LosDialogFragmentBuilder()
                    .setMessage(getString(R.string.please_open_gps))
                    .setListener(new LosDialogFragment.DialogListener() {

                        @Override
                        public void doPositiveClick() {
                            // 转到手机设置界面，用户设置GPS
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(
                                    intent, GPS_SETTING); // 设置完成后返回到原来的界面
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    }).build();
        }
        if (!dialogGPS.isAdded()) {
            dialogGPS.show(getActivity().getSupportFragmentManager(),
                    "GPS_Dialog");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the settings screen, location restarts only if GPS is now on;
        // otherwise nothing happens and the dialog is not shown again.
        if (requestCode == GPS_SETTING && isGPSEnabled()) {
            initLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location is stopped in onDestroy rather than onDestroyView, so the helper and its
        // callback outlive a destroyed view.
        stopLocation();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields; code that runs after this, such as an EventBus event,
        // finds them null.
        unbinder.unbind();
    }


    @Override
    public void onRefresh() {
        // Both child fragments are cast to OnPullRefreshListener, so each must implement it. On
        // the driver tab loading is allowed only when isAConRefreshDate is true; a logged-out user
        // just gets setLoading(false).
        if (contentFragment != null && SessionManager.getInstance().isLoggedIn()) {
            boolean webCanPull = contentFragment instanceof NewDriverFragment ? isAConRefreshDate : true;
            interactionListener.setLoading( webCanPull);
            ((CustomeSwipeRefreshLayout.OnPullRefreshListener) contentFragment).onRefresh();
        } else {
            interactionListener.setLoading(false);
        }
        // Skipped after a TravelEvent so a user-chosen start point is not replaced by the current
        // position.
        if (isRefreshLocation)
            startLocation();
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // The helper is created once with this fragment as its callback and is reused by later
        // calls, including the one from onActivityResult.
        if (mZalvodexAmapLocationManager == null) {
            mZalvodexAmapLocationManager = new LocationHelper(getActivity(), this);

        }
        mZalvodexAmapLocationManager.startLocation();


    }

    /**
     * GPS off shows the settings dialog; GPS on without permission only asks for permission, and
     * in that branch location is not started here.
     */
    private void initLocation() {
        if (!isGPSEnabled()) {
            showOpenGpsDialog();
        } else {
            if (PermissionUtils.hasLocationPermission(getActivity())) {
                startLocation();
            } else {
                PermissionUtils.requestLocationPermission(getActivity());
            }

        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (mZalvodexAmapLocationManager != null) {
            mZalvodexAmapLocationManager.stopLocation();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Hiding cancels any pending runnableRef. Showing while logged in posts it again, and
        // showing while logged out calls setLoading(true) only on the first such visit.
        if (!isVisible) {
            refreshDataHandler.removeCallbacks(runnableRef);
        } else {
            if (SessionManager.getInstance().isLoggedIn()) {
                refreshDataHandler.removeCallbacks(runnableRef);
                refreshDataHandler.postDelayed(runnableRef, 500);
            } else {
                if (isFirstIn) {
                    isFirstIn = false;
                    if (interactionListener != null)
                        interactionListener.setLoading(true);
                }
            }
        }

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // An error code of 0 counts as success. The POI name fills the start field, and the
        // latitude and longitude are turned into strings by concatenation; for example 31.2
        // becomes "31.2". On failure only the text changes and the previous coordinate is kept.
        if (amapLocation.getErrorCode() == 0) {

            mTvStartLocation.setText(amapLocation.getPoiName());
            mCoordinate = new Coordinate();
            mCoordinate.lat = amapLocation.getLatitude() + "";
            mCoordinate.lon = amapLocation.getLongitude() + "";
            mStartCoordinate = mCoordinate;

        } else {
            mTvStartLocation.setText("未获取到当前定位");
        }

    }

    /**
     * The first argument, "start" or "end", goes under "keys", and the role marker goes under
     * "type"; the route screen reads both ends from the same bundle.
     */
    private void getLocation(String type, String self, String start, Coordinate startPoi, String end, Coordinate endPoi) {
        Intent intent = new Intent(getActivity(), SeacherRouteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("keys", type);
        bundle.putString("type", self);
        bundle.putString("start", start);
        bundle.putParcelable("startpoi", startPoi);
        bundle.putString("end", end);
        bundle.putParcelable("endpoi", endPoi);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Shows a two-button dialog under the tag "dialog"; both handlers are empty, so a click runs
     * no code here.
     */
    private void initAgainDialog(HangLine line, String message, String positiveText, String negativeText) {
        LosDialogFragment fragment = LosDialogFragment.newInstance("", message, positiveText, negativeText);
        fragment.setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doNegativeClick() {

            }

            @Override
            public void doPositiveClick() {

            }
        });
        fragment.show(getFragmentManager(), "dialog");
    }

    /**
     * EventBus matches these handlers by the onEvent name and parameter type. Since && binds
     * tighter than ||, the second test means DRIVER_REALNAME_AUTH, or any event other than the two
     * red-dot refreshes. ClOSEREFRESH is handled first, so every other event except
     * DRIVER_REFRESH_RED and GUEST_REFRESH_RED leads to a delayed refresh.
     */
    public void onEvent(JourneyEventType event) {
        if (event == JourneyEventType.ClOSEREFRESH) {
            interactionListener.setLoading(false);
            // Enables the tab clicks that runnableRef disabled when loading began.
            LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView != null) {
                    tabView.setClickable(true);
                }
            }
        } else if (event == JourneyEventType.DRIVER_REALNAME_AUTH ||
                event != JourneyEventType.DRIVER_REFRESH_RED
                && event != JourneyEventType.GUEST_REFRESH_RED) {
            //除红点刷新事件外，延迟刷新当前页面
            if (contentFragment != null && SessionManager.getInstance().isLoggedIn()) {
                // Uses a new Handler, so removeCallbacks on refreshDataHandler cannot cancel this
                // post. contentFragment is read when the runnable runs, 150 ms later, and the
                // child refresh starts then, with runnableRef following 500 ms after that.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新列表
                        refreshDataHandler.removeCallbacks(runnableRef);
                        refreshDataHandler.postDelayed(runnableRef, 500);
                        ((CustomeSwipeRefreshLayout.OnPullRefreshListener) contentFragment).onRefresh();
                    }
                }, 150);
            }
        }
        // Starts location without the GPS or permission check that initLocation makes, and sets
        // isRefreshLocation again so later pull refreshes update the start point too.
        if (event == JourneyEventType.RELESE_REFRESH || event == JourneyEventType.GUEST_REFRESH) {
            isRefreshLocation = true;
            startLocation();
        }
        if (event == JourneyEventType.RELESE_REFRESH) {
            //发布行程后，在onResume中弹出提示
            isRelease = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after showing, so each RELESE_REFRESH event produces at most one
        // dialog, on the first resume after it.
        if (isRelease) {
            final TravalBackDialog backDialog = new TravalBackDialog(R.drawable.detail_pic_map, "互助出行人找车，乘客在您设置的起点上车，终点下车，无需绕路喔~", "我已了解");
            backDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backDialog.dismiss();
                }
            });
            backDialog.show(getFragmentManager(), "dialog");
            isRelease = false;
        }
    }

    /**
     * Submitting one document sets only that state to 1, locally, and then redraws the panel
     * whichever tab is current. isAConRefreshDate is not recomputed here, so it keeps its last
     * value until the listener reports again.
     */
    public void onEvent(AuthType event) {
        switch (event) {
            case AUTH_DRIVER_LICENSE:
                mDrivingstate = 1;
                break;
            case AUTH_CAR_LICENSE:
                mVehiclestate = 1;
                break;
            case AUTH_IDCARD:
                mIdcardstate = 1;
                break;
        }
        onRefreshAuthenticationState();
    }

    /**
     * Returns without touching the views when logged out. The panel replaces the content unless
     * all three states are 3, and each icon switch treats 1 and 2 alike; values outside 0 to 4
     * leave that icon unchanged.
     */
    private void onRefreshAuthenticationState() {

        if (!SessionManager.getInstance().isLoggedIn()) {
            return;
        }

        if (mVehiclestate == 3 && mDrivingstate == 3 && mIdcardstate == 3) {
            app_bar.setExpanded(true);
            layoutAC.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
        } else {
            app_bar.setExpanded(false);
            layoutAC.setVisibility(View.VISIBLE);
            mContainer.setVisibility(View.GONE);
        }
        switch (mVehiclestate) {
            case 0://未认证
                imgCarAcState.setImageResource(R.mipmap.home_pic_no1_normal);
                imgIcCarAcState.setVisibility(View.GONE);
                break;
            case 1://待审核
            case 2://待审核
                imgCarAcState.setImageResource(R.mipmap.home_pic_no1_success);
                imgIcCarAcState.setVisibility(View.GONE);
                break;
            case 3://已审核
                imgCarAcState.setImageResource(R.mipmap.home_pic_no1_success);
                imgIcCarAcState.setImageResource(R.mipmap.home_icon_complete);
                imgIcCarAcState.setVisibility(View.VISIBLE);

                break;
            case 4://被拒绝
                imgCarAcState.setImageResource(R.mipmap.home_pic_no1_success);
                imgIcCarAcState.setImageResource(R.mipmap.home_icon_error);
                imgIcCarAcState.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }

        switch (mDrivingstate) {
            case 0://未认证

                imgDrivingAcState.setImageResource(R.mipmap.home_pic_no1_normal);
                imgIcDrivingAcState.setVisibility(View.GONE);
                break;
            case 1://待审核
            case 2://待审核
                imgDrivingAcState.setImageResource(R.mipmap.home_pic_no2_success);
                imgIcDrivingAcState.setVisibility(View.GONE);
                break;
            case 3://已审核
                imgDrivingAcState.setImageResource(R.mipmap.home_pic_no2_success);
                imgIcDrivingAcState.setImageResource(R.mipmap.home_icon_complete);
                imgIcDrivingAcState.setVisibility(View.VISIBLE);
                break;
            case 4://被拒绝
                imgDrivingAcState.setImageResource(R.mipmap.home_pic_no2_success);
                imgIcDrivingAcState.setImageResource(R.mipmap.home_icon_error);
                imgIcDrivingAcState.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        switch (mIdcardstate) {
            case 0://未认证
                imgIdcardAcState.setImageResource(R.mipmap.home_pic_no3_normal);
                imgIcIdvardAcState.setVisibility(View.GONE);
                break;
            case 1://待审核
            case 2://待审核
                imgIdcardAcState.setImageResource(R.mipmap.home_pic_no3_success);
                imgIcIdvardAcState.setVisibility(View.GONE);
                break;
            case 3://已审核
                imgIdcardAcState.setImageResource(R.mipmap.home_pic_no3_success);
                imgIcIdvardAcState.setImageResource(R.mipmap.home_icon_complete);
                imgIcIdvardAcState.setVisibility(View.VISIBLE);
                break;
            case 4://被拒绝
                imgIdcardAcState.setImageResource(R.mipmap.home_pic_no3_success);
                imgIcIdvardAcState.setImageResource(R.mipmap.home_icon_error);
                imgIcIdvardAcState.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The message follows a fixed priority: a 4 on vehicle, then driving, then ID card, then
        // any 0, and otherwise the waiting text. For example (2, 4, 0) shows the driving message
        // with the button visible, while (1, 2, 3) shows the waiting text.
        if (mVehiclestate == 4) {
            txtAcMessage.setText("验证车辆失败，请重新认证。");
            btnAcBegin.setVisibility(View.VISIBLE);
        } else if (mDrivingstate == 4) {
            txtAcMessage.setText("验证驾照失败，请重新认证。");
            btnAcBegin.setVisibility(View.VISIBLE);
        } else if (mIdcardstate == 4) {
            txtAcMessage.setText("验证身份失败，请重新认证。");
            btnAcBegin.setVisibility(View.VISIBLE);
        } else if (mVehiclestate == 0 || mDrivingstate == 0 || mIdcardstate == 0) {
            //用户未提交认证信息
            txtAcMessage.setText("您还未完成车主认证，不能发布行程。如已发布的路线将被暂停接单，认证成功后将恢复。已同意订单将被取消，不扣违约金。");
            btnAcBegin.setVisibility(View.VISIBLE);

        } else {
            txtAcMessage.setText("您的信息已提交后台工作人员审核，请耐心等候审核结果。审核状态的变化，将会通过APP内推送及时通知您。");
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            btnAcBegin.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btn_ac_begin)
    public void onViewClicked() {
        // Each flag is true for states 1 to 3, so 0, 4 and any other value give false; for example
        // (4, 3, 0) passes false, true, false to the verification screen.
        boolean isCheckCar = mVehiclestate == 1 || mVehiclestate == 2 || mVehiclestate == 3;
        boolean isCheckDriver = mDrivingstate == 1 || mDrivingstate == 2 || mDrivingstate == 3;
        boolean isCheckIdcard = mIdcardstate == 1 || mIdcardstate == 2 || mIdcardstate == 3;
        AuthDriverRealNameActivity.start(getContext(), isCheckCar, isCheckDriver, isCheckIdcard);
    }

    /**
     * Implemented by carpoolTravelInteractionListener and handed to both child fragments, which
     * report the three states through it.
     */
    public interface CarpoolAuthListener {
        void onAuthStateChanged(int vehicleState, int drivingState, int idcardState);
    }

    public void onEvent(TravelEvent event) {
        // The chosen route replaces both ends, and clearing the flag stops onRefresh from
        // overwriting the start with a new fix.
        isRefreshLocation = false;
        mTvStartLocation.setText(event.getStart());
        mStartCoordinate = event.getStartpoi();
        mTvStopLocation.setText(event.getEnd());
        mStopCoordinate = event.getEndpoi();
    }

    public void onEvent(LoginEvent event) {
        // Only marks a pending login; runnableRef's second branch acts on it the next time it
        // runs.
        mIsrefresh=true;
    }
}
