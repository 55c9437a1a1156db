/*
 * Runs a custom AMap driving navigation screen that walking navigation also reuses. onCreate binds
 * NaviService, and initNaviView reads the "naviParams" intent extra and the saved switches,
 * applies the view options and starts a background traffic poll. initNavi and onNaviReady put the
 * controller in NAVI_START and call requestPermissionsOrStart, which goes on to onStopNavi and
 * NaviRouteStarter. onStopNavi checks network and GPS, then either starts a NaviSessionHelper or
 * plans the route. Every switch in the settings dialog is saved at once to the "com.zalvodex.amap"
 * preferences. onStartNavi checks the road ahead for status 3 or 4 and offers to replan.
 */
package com.zalvodex.mobile.amap.activity;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.a.NaviRouteStarter;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.helper.NaviEventHandler;
import com.zalvodex.mobile.amap.helper.NaviIntentHandler;
import com.zalvodex.mobile.amap.helper.NaviSessionHelper;
import com.zalvodex.mobile.amap.helper.NaviStateListener;
import com.zalvodex.mobile.amap.entity.AmapNaviCalculateType;
import com.zalvodex.mobile.amap.entity.AmapNaviHandlerType;
import com.zalvodex.mobile.amap.entity.AmapNaviSetType;
import com.zalvodex.mobile.amap.entity.AmapNaviStateType;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.receiver.TrafficStatusReceiver;
import com.zalvodex.mobile.amap.service.NaviService;
import com.zalvodex.mobile.utils.ActivityExitHelper;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.PermissionUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements the permission callback so that onRequestPermissionsResult receives the answer to the
 * request made with code 0 in requestPermissionsOrStart.
 */
public class AmapNaviCustomActivity extends BaseNaviAmapActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private final static String CLASS_NAME = "AmapNaviCustomActivity";

    /**
     * Opened in loadNaviSettings; onClick, onCheckedChanged and showSettingsDialog read and write
     * it, so loadNaviSettings must run before any of them.
     */
    private SharedPreferences sp;
    private RelativeLayout naviControlLayout, settingSimpleHudLayout;
    private ImageButton exitButton;
    private ImageView settingsImageView;
    /**
     * Replaced by every intent that is loaded; it is null when the "naviParams" extra is absent.
     */
    public NaviParams naviParams;
    private NaviStateListener naviCallback;
    private NaviSessionHelper naviSessionUtils;
    /**
     * Exists only when isNaviing was true in initNaviView; onDestroy shuts it down under the same
     * condition.
     */
    private ScheduledExecutorService pollTimer;
    // driving navigation polls the traffic ahead; walking turns it off before onCreate
    protected boolean isNaviing = true;
    /**
     * Cleared 500 ms after each onResume; nothing in this class sets it to true.
     */
    private boolean isDestroy;
    // metres ahead of the car checked for jams
    private int trafficDistance = 3000;
    TrafficPollListener trafficListener;
    /**
     * Both callbacks are empty; the binding matters only because BIND_AUTO_CREATE keeps
     * NaviService created while it lasts, until unbindService in onDestroy.
     */
    private ServiceConnection naviConnnetion;
    /**
     * Created once in onNewIntent when the device is locked, then reused; onDestroy re-enables it
     * and drops it.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    // 监听路况播报
    private TrafficStatusReceiver trafficReceiver;

    // checkBox
    private CheckBox settingLayer, settingMode, settingDay, checkJam, checkPerson, checkHeight, roadState, eyeleState,
            tmcState;

    /*********************** 导航设置参数 ****************************/
    // 路况信息
    private List<AMapTrafficStatus> mCarTrafficStatuses;
    /*********************** 自定义变量 ****************************/
    private boolean setTrafficLayers, isSetLayers = true, is3dMode, isNightMode, roadStateChecked, cameraInfoEnabled,
            setTmcState;
    /************************************************************/
    private Dialog settingsDialog, trafficJamDialog;
    private Button trafficJamButton, trafficCancelButton, trafficCalcButton;
    private boolean isShowCompass = true;
    // 偏航后是否自动重新算路，默认为true
    private boolean reCalculateRouteForYaw = true;

    // 拥堵后是否自动重新算路，默认为false
    private boolean reCalculateRouteForTrafficJam = false;
    protected boolean isShowSetting = true;
    /**
     * Set when a replan is requested from a dialog. It stays true if onStopNavi bails out on
     * network or GPS, so onPrepare retries the replan; it is cleared only once those checks pass.
     */
    private boolean isChangeStrategy = false;
    // android 6.0 及以上动态申请权限功能
    private boolean isLackPermission = true;
    private boolean screenBrightness = true;
    private boolean isTrafficLayer = false;// 是否显示实时交通图
    private boolean isTrafficLine = true;// 是否显示道路交通状况。
    /**
     * Cleared when the 2D/3D switch changes.
     */
    private boolean canFollow = true;
    LosDialogFragment dialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates custom_navi_view and passes the saved state on to the map view setup.
        initLayout(R.layout.custom_navi_view, savedInstanceState);
        naviConnnetion = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent(this, NaviService.class);
        // Paired with unbindService in onDestroy; the binding lasts for the whole life of the
        // activity.
        bindService(intent, naviConnnetion, BIND_AUTO_CREATE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.info(CLASS_NAME, "onConfigurationChanged start");
        // The panel is placed again only while it is visible; onNaviMapMode places it again anyway
        // before showing it.
        if (naviControlLayout != null && naviControlLayout.isShown()) {
            adjustNaviControlLayout();
        }
        // Open dialogs are stretched to the new screen width after rotation; closed ones are
        // adjusted when they are next shown.
        if (settingsDialog != null && settingsDialog.isShowing()) {
            adjustSettingsDialog(settingsDialog.getWindow());
        }
        if (trafficJamDialog != null && trafficJamDialog.isShowing()) {
            adjustSettingsDialog(trafficJamDialog.getWindow());
        }
    }

    /**
     * Portrait (width smaller than height) puts the panel below the exit button with a 5 dp right
     * margin. Landscape aligns its top with the exit button and uses a 55 dp right margin. Both
     * cases keep a 3 dp top margin.
     */
    private void adjustNaviControlLayout() {
        if (naviControlLayout != null) {
            WindowManager wm = this.getWindowManager();

            Display d = wm.getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();

            d.getMetrics(dm);

            if (dm.widthPixels < dm.heightPixels) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, ScreenUtils2.dp2px(3f), ScreenUtils2.dp2px(5f), 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.BELOW, R.id.exit_btn);
                naviControlLayout.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, ScreenUtils2.dp2px(3f), ScreenUtils2.dp2px(55f), 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.exit_btn);
                naviControlLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * Sets the dialog window width to the current screen width in pixels and leaves the height
     * alone. For example, a 1080-pixel-wide portrait screen gives 1080, and after rotating to a
     * 2340-pixel-wide landscape it gives 2340.
     */
    private void adjustSettingsDialog(Window dialogWindow) {
        if (dialogWindow != null) {
            WindowManager wm = this.getWindowManager();

            Display d = wm.getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();

            d.getMetrics(dm);

            android.view.WindowManager.LayoutParams params = dialogWindow.getAttributes();

            params.width = dm.widthPixels;

            dialogWindow.setAttributes(params);
        }
    }

    /**
     * Handles a new launch while the activity is already open. The new params are loaded, and if
     * present the reminder dialog asks before anything changes. The keyguard is disabled when the
     * device is locked, and the extras are handed to NaviIntentHandler.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed so that getIntent below, and later loadNaviParams calls, see the new extras
        // rather than the launch intent.
        this.setIntent(intent);
        naviParams = intent.getParcelableExtra("naviParams");
        if (naviParams != null) {
            try {
                showReminderDialog();
            } catch (Exception e) {
                LogUtils.error(CLASS_NAME, e.toString());
            }
        }
        try {
            KeyguardManager tKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // The lock object is made only once, so repeated intents reuse it and onDestroy
            // re-enables the same lock.
            if (tKM.inKeyguardRestrictedInputMode()) {
                if (keyguardLock == null) {
                    keyguardLock = tKM.newKeyguardLock("");
                }
                keyguardLock.disableKeyguard();
            }
            NaviIntentHandler.handle(this, getIntent().getExtras());
        } catch (Exception e) {
            Log.e(CLASS_NAME, e.toString());
        }
    }

    /**
     * Asks for confirmation with a cancel and a confirm button; ReminderDialogListener holds this
     * activity and handles the choice.
     */
    private void showReminderDialog() {
        LosDialogFragment fragment = LosDialogFragment.newInstance("提醒", getString(R.string.navi_exit_reminder_text),
                getString(R.string.btn_cancel), getString(R.string.btn_confirm));
        fragment.setOnClickListener(new ReminderDialogListener(this));
        if (!fragment.isAdded() && !fragment.isVisible() && !fragment.isRemoving()) {
            fragment.show(getSupportFragmentManager().beginTransaction(), "dialog");
        }
    }

    /**
     * The state is set to NAVI_START first because requestPermissionsOrStart only plans and starts
     * when the state is NAVI_START. It does nothing while naviController is null.
     */
    public void initNavi() {
        if (naviController != null) {
            naviController.setNaviState(AmapNaviStateType.NAVI_START);
            loadNaviParams(this.getIntent());
            requestPermissionsOrStart();
        }
    }

    /**
     * The navigation is ready: a screen opened for a destination plans it and navigates, once.
     * Later params come through onNewIntent and its reminder.
     */
    @Override
    public void onNaviReady() {
        // Only a NAVI_DEFAULT state passes, so once a start has set NAVI_START or later, further
        // ready calls do not start again.
        if (naviParams != null && naviController.getNaviState().equals(AmapNaviStateType.NAVI_DEFAULT)) {
            naviController.setNaviState(AmapNaviStateType.NAVI_START);
            requestPermissionsOrStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isDestroy = false;
            }
        }, 500);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停导航的时候需要释放
        if (naviSessionUtils != null) {
            naviSessionUtils.stop();
            naviSessionUtils = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (trafficReceiver != null) { // 关闭广播
            trafficReceiver.unregister();
        }
        // The timer exists only when isNaviing was true. shutdownNow also interrupts a poll that
        // is already running.
        if (isNaviing && pollTimer != null) {
            pollTimer.shutdownNow();
            pollTimer = null;
        }
        unbindService(naviConnnetion);
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

    /**
     * Order matters here. Params come first so that the route fields are set, then the saved
     * switches, which the traffic layer and applyViewOptions read. The views are looked up last,
     * and initData attaches listeners to these fields, so it relies on this method having run.
     */
    @Override
    public void initNaviView(Bundle savedInstanceState) {
        super.initNaviView(savedInstanceState);
        setBridge(this);

        loadNaviParams(this.getIntent());

        loadNaviSettings();

        // Uses the saved traffic switch (off by default); the settings icon below is chosen to
        // match it.
        map.setTrafficEnabled(setTrafficLayers);

        // 设置
        applyViewOptions();

        // 选项弹出框
        naviControlLayout = findViewById(R.id.navi_control_layout);

        // 返回
        exitButton = findViewById(R.id.exit_btn);
        // 实时交通
        settingsImageView = findViewById(R.id.settings_action);
        settingLayer = findViewById(R.id.navi_setting_Layer);
        settingMode = (CheckBox) findViewById(R.id.navi_setting_model);
        settingDay = (CheckBox) findViewById(R.id.navi_setting_day);

        // 设置图标
        settingsImageView.setImageResource(setTrafficLayers ? R.drawable.has_traffic_light : R.drawable.no_traffic_light);

        settingLayer.setChecked(isSetLayers);

        settingMode.setChecked(is3dMode);

        settingDay.setChecked(isNightMode);
        // 广播是否有路况信息
        initTrafficReceiver();

        if (isNaviing) {
            pollTimer = Executors.newSingleThreadScheduledExecutor();
            trafficListener = new TrafficPollListener(this, this);
            // The first poll runs 15 s after setup, and each later poll starts 180 s after the
            // previous one ends. For example, a poll that takes 5 s means the next one starts at
            // 15 + 5 + 180 = 200 s.
            pollTimer.scheduleWithFixedDelay(new TrafficPollTask(this), 15, 180, TimeUnit.SECONDS);
        }

    }

    /**
     * Copies start, end and strategy from the params. A strategy of 0, or params that are missing
     * while routeId is still 0, falls back to the controller strategy; for example, params with
     * strategy 0 end with routeId = getStrategy(false).
     */
    private void loadNaviParams(Intent mIntent) {
        if (mIntent != null) {
            naviParams = mIntent.getParcelableExtra("naviParams");
            if (naviParams != null) {
                startLatLng = naviParams.getmStartNaviLatLng();
                endLatLng = naviParams.getmEndNaviLatLng();
                routeId = naviParams.getStrategy();
            }
            if (routeId == 0 && naviController != null) {
                routeId = naviController.getStrategy(false);
            }

            // String.valueOf logs "null" instead of throwing when no params came.
            LogUtils.info(CLASS_NAME, String.valueOf(naviParams));
        }
    }

    @Override
    public void initData() {
        // 返回
        exitButton.setOnClickListener(this);
        // 实时交通
        settingsImageView.setOnClickListener(this);
        // 地图
        settingLayer.setOnCheckedChangeListener(this);
        settingMode.setOnCheckedChangeListener(this);
        settingDay.setOnCheckedChangeListener(this);
    }

    /*****************************
     * 获取导航配置
     *******************************/
    public void loadNaviSettings() {
        // Defaults when a key is unset: traffic layer off, layers on, 2D, day mode, and traffic
        // reports, camera reports and the traffic bar on.
        sp = getSharedPreferences("com.zalvodex.amap", MODE_PRIVATE);

        // 拉取保存活动参数
        setTrafficLayers = sp.getBoolean(AmapNaviSetType.NAVI_PORT_TRAFFIC.getValue(), false);
        // 有图层地图
        isSetLayers = sp.getBoolean(AmapNaviSetType.NAVI_PORT_MAPPLAYERS.getValue(), true);
        // 3D模式
        is3dMode = sp.getBoolean(AmapNaviSetType.NAVI_PORT_MAPMODE.getValue(), false);
        // 白天/黑夜模式
        isNightMode = sp.getBoolean(AmapNaviSetType.NAVI_PORT_DAYMODE.getValue(), false);
        // 路况播报
        roadStateChecked = sp.getBoolean(AmapNaviSetType.NAVI_OTHER_ROADSTATE.getValue(), true);
        // 电子眼播报
        cameraInfoEnabled = sp.getBoolean(AmapNaviSetType.NAVI_OTHER_EYEELE.getValue(), true);
        // 路况光柱条
        setTmcState = sp.getBoolean(AmapNaviSetType.NAVI_OTHER_TMC.getValue(), true);

    }

    /**
     * The callback and helper are created only when missing, so a call before any pause reuses
     * both and simply starts the helper again.
     */
    private void initNaviSession() {
        if (naviCallback == null) {
            naviCallback = new NaviStateCallback(this);
        }
        if (naviSessionUtils == null) {
            naviSessionUtils = new NaviSessionHelper(this, naviCallback);
        }
        naviSessionUtils.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.exit_btn:
                ActivityExitHelper.exit(this);
                break;
            case R.id.settings_action:
                // Without a network the tap is ignored. The new value is the negation of the map's
                // actual traffic state, not of the field.
                if (NetworkUtils.isNetworkConnected()) {
                    setTrafficLayers = !map.isTrafficEnabled();
                    map.setTrafficEnabled(setTrafficLayers);
                    if (setTrafficLayers) {
                        settingsImageView.setImageResource(R.drawable.has_traffic_light);
                    } else {
                        settingsImageView.setImageResource(R.drawable.no_traffic_light);
                    }
                }
                break;

            // This button lives inside the settings dialog, so settingsDialog is non-null whenever
            // this click arrives.
            case R.id.settings_simple_hud:
                Intent intent = new Intent(this, AmapSimpleHudActivity.class);
                startActivity(intent);
                settingsDialog.dismiss();
                break;

            case R.id.trafficCalcButton:
                settingsDialog.dismiss();
                // 上次传输的策略
                // 关闭导航的情况 算路中不重复算路 停止导航重复算路几种情况
                if (naviController.getStrategy(false) != routeId || !isLocked || naviController.getNaviState().equals(AmapNaviStateType.NAVI_START)) {
                    ProgressDialogUtils.showProgressWithMessage(this, "路径规划中..");
                    routeId = naviController.getStrategy(false);
                    // 设置算路类型
                    NaviController.setCalculateType(AmapNaviCalculateType.SET_NAVI);
                    isChangeStrategy = true;
                    onStopNavi();
                }
                break;

            case R.id.Button_trafficJam:
                // The jam choice sets NAVI_AVOID_JAM and clears NAVI_AVOID_CHARGE and
                // NAVI_AVOID_HEIGHTWAY before replanning. showSettingsDialog reads these keys
                // again, so its boxes reflect the change.
                sp.edit().putBoolean(AmapNaviSetType.NAVI_AVOID_JAM.getValue(), true).apply();
                sp.edit().putBoolean(AmapNaviSetType.NAVI_AVOID_CHARGE.getValue(), false).apply();
                sp.edit().putBoolean(AmapNaviSetType.NAVI_AVOID_HEIGHTWAY.getValue(), false).apply();
                ProgressDialogUtils.showProgressWithMessage(this, "路径规划中..");
                routeId = naviController.getStrategy(false);
                // 设置算路类型
                NaviController.setCalculateType(AmapNaviCalculateType.JAM_NAVI);
                isChangeStrategy = true;
                onStopNavi();
                trafficJamDialog.dismiss();
                break;

            case R.id.Button_cancel:
                trafficJamDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Each switch updates its field, where there is one, and saves its key at once with apply().
     * Those that change how the map looks rebuild the view options from the fields.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.navi_setting_Layer:
                isSetLayers = isChecked;
                sp.edit().putBoolean(AmapNaviSetType.NAVI_PORT_MAPPLAYERS.getValue(), isChecked).apply();
                // Checked layers map to navi mode 0 and unchecked to 1, the same mapping
                // updateMapMode uses.
                if (isChecked) {
                    naviView.setNaviMode(0);
                } else {
                    naviView.setNaviMode(1);
                }
                break;
            case R.id.navi_setting_model:
                is3dMode = isChecked;
                canFollow = false;
                // The current zoom is stored before updateMapMode animates the camera to a new
                // tilt.
                zoomLevel = map.getCameraPosition().zoom;
                updateMapMode();
                sp.edit().putBoolean(AmapNaviSetType.NAVI_PORT_MAPMODE.getValue(), isChecked).apply();
                break;

            case R.id.navi_setting_day:
                isNightMode = isChecked;
                sp.edit().putBoolean(AmapNaviSetType.NAVI_PORT_DAYMODE.getValue(), isChecked).apply();
                // 白天/黑夜模式
                applyViewOptions();
                break;

            case R.id.checkbox_Jam:
                // 避免拥堵
                sp.edit().putBoolean(AmapNaviSetType.NAVI_AVOID_JAM.getValue(), isChecked).apply();
                break;

            case R.id.checkbox_Height:
                // 避免收费
                sp.edit().putBoolean(AmapNaviSetType.NAVI_AVOID_CHARGE.getValue(), isChecked).apply();
                break;

            case R.id.checkbox_Person:
                // 避免高速
                sp.edit().putBoolean(AmapNaviSetType.NAVI_AVOID_HEIGHTWAY.getValue(), isChecked).apply();
                break;

            case R.id.roadState:
                roadStateChecked = isChecked;
                sp.edit().putBoolean(AmapNaviSetType.NAVI_OTHER_ROADSTATE.getValue(), isChecked).apply();
                applyViewOptions();
                break;

            case R.id.eyeleState:
                cameraInfoEnabled = isChecked;
                sp.edit().putBoolean(AmapNaviSetType.NAVI_OTHER_EYEELE.getValue(), isChecked).apply();
                applyViewOptions();
                break;

            case R.id.tmcState:
                setTmcState = isChecked;
                sp.edit().putBoolean(AmapNaviSetType.NAVI_OTHER_TMC.getValue(), isChecked).apply();
                applyViewOptions();
                if (isChecked) {
                    applyViewOptions();
                }
                break;
        }
    }

    private boolean verifyPermissions(int[] grantResults) {
        // A single non-granted result fails the check. An empty array passes, because the loop
        // never runs.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 0 is the code used by requestPermissionsOrStart; other codes are ignored.
        if (requestCode == 0) {
            if (!verifyPermissions(grantResults)) {
                isLackPermission = false;
                // On denial, the app's system settings page opens after 500 ms. A grant only sets
                // the flag and does not start navigation from here.
                delayedOpenSettings();
            } else {
                isLackPermission = true;
            }
        }
    }

    final void delayedOpenSettings() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openAppSettings();
            }
        }, 500);
    }

    final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI tells the details page which app to show.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * If any of PermissionUtils.PERMISSIONS is denied, only the request is made. Otherwise, in
     * state NAVI_START, it shows progress, runs onStopNavi and hands naviParams to
     * NaviRouteStarter.
     */
    final void requestPermissionsOrStart() {
        // 请求权限
        List<String> permLists = PermissionUtils.findDeniedPermissions(this, PermissionUtils.PERMISSIONS);
        if (permLists != null && permLists.size() > 0) {
            String[] permArrays = permLists.toArray(new String[permLists.size()]);
            ActivityCompat.requestPermissions(this, permArrays, 0);
        } else {
            if (naviController != null && naviController.getNaviState().equals(AmapNaviStateType.NAVI_START)) {
                // The validity of the start point picks onStopNavi's branch. An invalid start
                // leaves isNaviStarted false, so a navigation session is started; a valid start
                // sets it true, so the drive route is calculated directly.
                if (!isValidLatLng(startLatLng)) {
                    isNaviStarted = false;
                } else {
                    isNaviStarted = true;
                }
                ProgressDialogUtils.showProgressWithMessage(this, "路径规划中..");
                onStopNavi();
                NaviRouteStarter.getInstance(this).start(naviParams);
            }
        }// 有权限
    }

    /**
     * Builds a new option set from the fields each time, so a toggle must update its field before
     * calling this. Nothing set earlier survives except what the fields hold.
     */
    public void applyViewOptions() {
        AMapNaviViewOptions options = new AMapNaviViewOptions();
        options.setSettingMenuEnabled(isShowSetting);// 是否显示设置菜单
        options.setCompassEnabled(isShowCompass);
        options.setLeaderLineEnabled(Color.RED);
        options.setNaviNight(isNightMode);
        options.setTrafficInfoUpdateEnabled(roadStateChecked);
        options.setCameraInfoUpdateEnabled(cameraInfoEnabled);
        options.setTrafficBarEnabled(setTmcState);// 是否显示路况光柱条
        options.setScreenAlwaysBright(screenBrightness);// 保持亮屏
        options.setTrafficLine(isTrafficLine);// 是否显示道路状况
        options.setTrafficLayerEnabled(isTrafficLayer);// 是否显示实时路况
        // The locked map view comes back 8000 ms after the user stops moving the map (the SDK
        // counts this delay in milliseconds).
        options.setLockMapDelayed(8000);
        naviView.setViewOptions(options);
    }

    @Override
    public void onNaviSetting() {
        showSettingsDialog();
    }

    /**
     * With isLock 0 the control panel is hidden; if it was visible, zoomLevel becomes 16 and a
     * MAP_MODE message is posted to bridge after 1500 ms. Any other value places the panel for the
     * current orientation and shows it.
     */
    @Override
    public void onNaviMapMode(int isLock) {
        if (isLock == 0) {
            // 地图状态
            if (naviControlLayout.isShown()) {

                zoomLevel = 16;

                Message message = Message.obtain();
                message.what = AmapNaviHandlerType.MAP_MODE.getType();
                bridge.sendMessageDelayed(message, 1500);
            }
            naviControlLayout.setVisibility(View.GONE);
        } else {
            // 地图状态
            adjustNaviControlLayout();

            naviControlLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tilt is 30 in 3D and 0 in 2D. The camera keeps its target and bearing and zooms to at least
     * 18; for example, zoom 16 becomes 18 and zoom 19 stays 19. The animation is skipped while
     * startLatLng is null.
     */
    @Override
    public void updateMapMode() {

        if (map != null && map.getCameraPosition() != null) {
            if (is3dMode) {
                tilt = 30;
            } else {
                tilt = 0;
            }
            if (map != null && startLatLng != null) {

                map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(map.getCameraPosition().target,
                        map.getCameraPosition().zoom >= 18 ? map.getCameraPosition().zoom : 18, tilt, map.getCameraPosition().bearing)));
            }
            if (naviView != null) {
                naviView.setNaviMode(isSetLayers ? 0 : 1);
            }
        }
    }

    /**
     * The dialog is built once and then reused. The three avoid boxes are reloaded from
     * preferences on every show, because the jam button writes those keys while the dialog is
     * closed. setChecked fires onCheckedChanged, which saves the same value back.
     */
    private void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new Dialog(this, R.style.navi_Dialog);
            Window window = settingsDialog.getWindow();
            settingsDialog.setCanceledOnTouchOutside(true);// 点击屏幕外Dialog消失
            window.setGravity(Gravity.BOTTOM);// 显示在底部
            window.setWindowAnimations(R.style.dialog_anim_style);// 添加动画

            View view = getLayoutInflater().inflate(R.layout.dialog, null);

            checkJam = (CheckBox) view.findViewById(R.id.checkbox_Jam);
            checkPerson = (CheckBox) view.findViewById(R.id.checkbox_Height);
            checkHeight = (CheckBox) view.findViewById(R.id.checkbox_Person);
            roadState = (CheckBox) view.findViewById(R.id.roadState);
            eyeleState = (CheckBox) view.findViewById(R.id.eyeleState);
            tmcState = (CheckBox) view.findViewById(R.id.tmcState);

            // These three are set only when the dialog is built; after that their listeners keep
            // the fields and the boxes in step.
            roadState.setChecked(roadStateChecked);
            eyeleState.setChecked(cameraInfoEnabled);
            tmcState.setChecked(setTmcState);
            // 路线选项
            checkJam = (CheckBox) view.findViewById(R.id.checkbox_Jam);
            checkPerson = (CheckBox) view.findViewById(R.id.checkbox_Height);
            checkHeight = (CheckBox) view.findViewById(R.id.checkbox_Person);
            settingSimpleHudLayout = (RelativeLayout) view.findViewById(R.id.settings_simple_hud);
            trafficCalcButton = (Button) view.findViewById(R.id.trafficCalcButton);
            // 监听 CheckBox 选择
            checkJam.setOnCheckedChangeListener(this);
            checkPerson.setOnCheckedChangeListener(this);
            checkHeight.setOnCheckedChangeListener(this);
            roadState.setOnCheckedChangeListener(this);
            eyeleState.setOnCheckedChangeListener(this);
            tmcState.setOnCheckedChangeListener(this);
            // 点击事件
            settingSimpleHudLayout.setOnClickListener(this);
            trafficCalcButton.setOnClickListener(this);
            settingsDialog.setContentView(view);
        }

        adjustSettingsDialog(settingsDialog.getWindow());

        checkJam.setChecked(sp.getBoolean(AmapNaviSetType.NAVI_AVOID_JAM.getValue(), false));
        checkPerson.setChecked(sp.getBoolean(AmapNaviSetType.NAVI_AVOID_CHARGE.getValue(), false));
        checkHeight.setChecked(sp.getBoolean(AmapNaviSetType.NAVI_AVOID_HEIGHTWAY.getValue(), false));
        settingsDialog.show();
    }

    /**
     * Without network or GPS it hides progress, unlocks and returns, leaving isChangeStrategy as
     * it was. Otherwise the flag is cleared and isNaviStarted picks either a new session or a
     * route calculation.
     */
    @Override
    public void onStopNavi() {
        if (!NetworkUtils.isNetworkConnected()) {
            ProgressDialogUtils.dismissProgress();
            isLocked = false;
            return;
        }
        if (!checkGpsEnabled(true)) {
            ProgressDialogUtils.dismissProgress();
            isLocked = false;
            return;
        }

        isChangeStrategy = false;
        // 算路还是导航
        if (!isNaviStarted) {
            initNaviSession();
        } else {
            // Cleared before calculating, so the next call starts a session instead, unless
            // requestPermissionsOrStart sets it again.
            isNaviStarted = false;
            calculateRouteNow();
        }
    }

    /**
     * For INIT_NAVI with an existing path and a params route flag, navigation starts at once in
     * state NAVI_DOING, and the flag is cleared so this happens only once. In every other case a
     * drive route is calculated, and isLocked takes its success value. The shortcut branch needs
     * naviParams to be non-null.
     */
    protected void calculateRouteNow() {
        LogUtils.info(CLASS_NAME, "calculateRoute start...");
        boolean result = false;
        if (NaviController.getCalculateType() == AmapNaviCalculateType.INIT_NAVI) {
            if (naviController.getNaviPath() != null && naviParams.isRoute()) {
                ProgressDialogUtils.dismissProgress();
                isLocked = true;
                naviController.setNaviState(AmapNaviStateType.NAVI_DOING);
                naviParams.setRoute(false);
                naviController.startNavi();

            } else {
                result = naviController.calculateDriveRoute(startLatLng, endLatLng, routeId);
                isLocked = result;
            }
        } else {
            result = naviController.calculateDriveRoute(startLatLng, endLatLng, routeId);
            isLocked = result;
        }
        LogUtils.info(CLASS_NAME, "calculateRoute end...");
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * Builds the jam dialog on first use, widens it to the screen and shows it unless it is
     * already showing, so repeated jam detections do not stack dialogs.
     */
    @Override
    public void onRouteReady() {
        if (trafficJamDialog == null) {
            trafficJamDialog = new Dialog(this, R.style.navi_Dialog);
            Window window = trafficJamDialog.getWindow();
            trafficJamDialog.setCanceledOnTouchOutside(true);// 点击屏幕外Dialog消失
            window.setGravity(Gravity.BOTTOM);// 显示在底部
            window.setWindowAnimations(R.style.dialog_anim_style);// 添加动画
            View view = getLayoutInflater().inflate(R.layout.traffic_jam_dialog, null);
            trafficJamButton = view.findViewById(R.id.Button_trafficJam);
            trafficCancelButton = (Button) view.findViewById(R.id.Button_cancel);
            trafficJamButton.setOnClickListener(this);
            trafficCancelButton.setOnClickListener(this);
            trafficJamDialog.setContentView(view);
        }
        adjustSettingsDialog(trafficJamDialog.getWindow());
        if (!trafficJamDialog.isShowing()) {
            trafficJamDialog.show();
        }

    }

    // 广播路况情况
    public void initTrafficReceiver() {
        trafficReceiver = new TrafficStatusReceiver(this);
        trafficReceiver.register();

    }

    @Override
    public void onStartNavi() {
        // Asks for the traffic statuses from 0 to trafficDistance (3000) metres ahead; a null or
        // empty list does nothing.
        mCarTrafficStatuses = naviController.getTrafficStatuses(0, trafficDistance);
        // 路况信息
        if (mCarTrafficStatuses != null && mCarTrafficStatuses.size() != 0) {

            for (AMapTrafficStatus m : mCarTrafficStatuses) {
                // Stops at the first status 3 or 4, so the dialog and the spoken prompt come once
                // per call. For example, statuses [1, 2, 4, 3] trigger at the third entry. When
                // isNaviing is false nothing is ever triggered.
                if ((m.getStatus() == 3 || m.getStatus() == 4) && isNaviing) {
                    onRouteReady();
                    NaviEventHandler.getInstance(this).speak("前方路段拥堵，请您选择是否重新规划路线");
                    break;
                }
            }

        }
    }

    @Override
    protected void onPrepare() {
        // Picks up a replan that onStopNavi could not finish earlier, because isChangeStrategy is
        // still true.
        if (isChangeStrategy) {
            ProgressDialogUtils.showProgressWithMessage(this, "路径规划中..");
            onStopNavi();
        }
    }

    @Override
    protected void onFinishInit() {
        // Finishes the activity if the controller is still in NAVI_START when this runs.
        if (naviController != null && naviController.getNaviState().equals(AmapNaviStateType.NAVI_START)) {
            finish();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();

    }

}
