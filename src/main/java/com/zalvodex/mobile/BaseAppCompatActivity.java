/*
 * Shared base for the app's AppCompat screens: it wires up a toolbar, a loading view and a
 * network-error view found in the layout passed to setContentView, and drives the
 * ApiResponseListener loading callbacks through them. onCreate registers the activity with
 * greenrobot EventBus and LiveEventBus, onDestroy cancels its requests and unregisters it, onPause
 * hides the keyboard, and onResume can show a one-shot add-vehicle prompt. Push messages and
 * version-update events are acted on only by the instance ForegroundMonitor reports on top. It
 * also resets orientation for translucent or floating windows, builds a toolbar overflow popup,
 * and resumes an UpdateManager download after permission or settings results.
 */
package com.zalvodex.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import push.LiveEventPushMsg;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalvodex.mobile.entity.LatestVersionBean;
import com.zalvodex.mobile.event.LoginEvent;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;
import com.zalvodex.mobile.view.LoadingView;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.NetworkErrorView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.cyvolin.base.PushDialogFragment;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.event.CarpoolEvent;

import app.support.ForegroundMonitor;

import app.support.RouteNavigator;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import download.UpdateManager;

import app.storage.SessionManager;

public class BaseAppCompatActivity extends AppCompatActivity implements ApiResponseListener.LoadingListener {

    public static final String TAG = "BaseAppCompatActivity";
    /**
     * Request code that links the unknown-app-sources settings screen opened in
     * onRequestPermissionsResult to the download resume in onActivityResult.
     */
    public static final int GET_UNKNOWN_APP_SOURCES = 1008;
    /**
     * Looked up by id in setContentView; stays null when the layout has no loading_view, which
     * makes onLoading and endLoading do nothing.
     */
    public LoadingView loadingView;
    /**
     * Set from the layout in setContentView or replaced through setNetworkErrorView;
     * onNetworkError does nothing while it is null.
     */
    public NetworkErrorView view_network_err;
    public Toolbar toolbar;
    public View layout_title;
    public TextView toolbarTitle;
    public TextView subtitle;
    /**
     * Set by markAddVehiclePromptIfEmpty and consumed by the next onResume.
     */
    private boolean isShowAddVehicleTAG = false;
    public ListPopupWindow listPopupWindow;
    private LosDialogFragment mDialogFragment;
    private boolean mIsPush;
    private CarpoolEvent mCarpoolEvent;

    /**
     * The push dialog on screen, if any; cleared on confirm or cancel so a later push can open a
     * new one.
     */
    private PushDialogFragment pushDialog;

    /**
     * Compares class names, so any instance of the named class counts when it is the activity
     * ForegroundMonitor reports on top; the context argument is not read.
     */
    public static boolean isForeground(Context context, String className) {
        return className.equals(ForegroundMonitor.getInstance().getTopActivity().getClass().getName());
    }

    /**
     * Reads the platform's internal Window styleable array and passes the styled attributes to
     * ActivityInfo's hidden isTranslucentOrFloating method, both by reflection; any failure leaves
     * the result false, and the TypedArray is recycled even if the call throws.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Writes the private mActivityInfo field to set the recorded orientation to unspecified;
     * returns true on success and false if the reflection fails.
     */
    public boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isAppOnForeground() {
       return ForegroundMonitor.getInstance().isForeground();
    }

    /**
     * True only when this exact instance is ForegroundMonitor's top activity; the push and update
     * handlers use it so that only one screen reacts.
     */
    public boolean isTopActivity() {
        return equals(ForegroundMonitor.getInstance().getTopActivity());
    }

    /**
     * Called from setContentView once the layout exists; without R.id.toolbar it returns early and
     * leaves toolbar null, so the title, title-view and overflow-menu helpers then do nothing.
     */
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        layout_title = findViewById(R.id.layout_title);
        toolbarTitle = findViewById(R.id.txt_toolbar_title);
        subtitle = toolbar.findViewById(R.id.txt_toolbar_subtitle);
        // The action bar's own title is hidden only when a custom title TextView exists, so the
        // title is not drawn twice.
        if (toolbarTitle != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The navigation icon acts like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before showing, so each markAddVehiclePromptIfEmpty call gives at most one prompt.
        if (isShowAddVehicleTAG) {
            isShowAddVehicleTAG = false;
            //添加车辆的提示
            new LosDialogFragment.LosDialogFragmentBuilder()
                    .setMessage(getString(R.string.car_noadd_message))
                    .setLeftButtonText(getString(R.string.later))
                    .setRightButtonText(getString(R.string.add_a_car))
                    .setDialogListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            // Confirming opens vehicle settings; the negative handler does
                            // nothing.
                            Intent intent = new Intent(BaseAppCompatActivity.this, CarSettingActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void doNegativeClick() {
                        }
                    })
                    .build()
                    .show(getSupportFragmentManager(), "addCar");
        }
    }


    public void markAddVehiclePromptIfEmpty() {
        //车辆为0时，标记下次显示时提示添加车辆
        SessionVehicleInfoBean[] vos = SessionManager.getInstance().getVehicleInfos();
        // A null or zero-length vehicle array arms the prompt for the next onResume, and any
        // vehicle disarms it.
        if (vos == null || vos.length <= 0) {
            isShowAddVehicleTAG = true;
        } else {
            isShowAddVehicleTAG = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard of the focused view whenever the screen leaves the foreground.
        onHideSoftInput();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation reset runs before super.onCreate, on API 26 and later, and only for
        // translucent or floating windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        // Registration routes greenrobot EventBus posts to the onEvent methods below; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // The LiveEventBus observer is bound to this activity's lifecycle, so it needs no explicit
        // removal.
        observeEventBus();
    }

    @Override
    public void onDestroy() {
        // Cancels requests tied to this activity and hides any loading view before unregistering
        // and calling super.
        RequestManager.getInstance().cancelRequests(this);
        endLoading();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onHideSoftInput() {
        onHideSoftInput(null);
    }

    /**
     * Uses the focused view when no view is given; if there is neither, nothing is hidden.
     */
    public void onHideSoftInput(View v) {
        View view;
        if (v != null) {
            view = v;
        } else {
            view = getCurrentFocus();
        }
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    public boolean isConnectingToInternet() {
        return isConnectingToInternet(true);
    }

    /**
     * checkServer true delegates to NetworkUtils.checkNetwork and false to
     * NetworkUtils.isNetworkConnected; the no-argument form passes true.
     */
    public boolean isConnectingToInternet(boolean checkServer) {
        if (checkServer) {
            return NetworkUtils.checkNetwork();
        } else {
            return NetworkUtils.isNetworkConnected();
        }
    }

    @Override
    public void onLoading() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    @Override
    public void endLoading() {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    @Override
    public void onTitleChanged(CharSequence text, int color) {
        // Copies the activity title into the custom toolbar title only while that TextView is
        // still empty: after setTitle("A") and then setTitle("B"), the toolbar keeps showing A.
        super.onTitleChanged(text, color);
        if (toolbarTitle == null) {
            return;
        }
        if (TextUtils.isEmpty(toolbarTitle.getText()) && !TextUtils.isEmpty(text)) {
            setToolbarTitle(text.toString());
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // super.setContentView must run first so the lookups below can find the toolbar, loading
        // view and error view in the new layout.
        super.setContentView(layoutResID);
        initToolbar();
        loadingView = findViewById(R.id.loading_view);
        view_network_err = findViewById(R.id.network_err);
    }

    public void setNetworkErrorView(NetworkErrorView view) {
        // A null argument is ignored and the current view is kept.
        if (view != null) {
            view_network_err = view;
        }
    }

    @Deprecated
    public void onNetworkError() {
        onNetworkError(null);
    }

    @Override
    public void onNetworkError(final ApiResponseListener.RefreshCallback callback) {
        if (view_network_err == null) {
            return;
        }
        // Both click handlers ignore taps while there is no connection; otherwise they hide the
        // error view and retry, through the callback or through initData when no callback was
        // given.
        if (callback != null) {
            view_network_err.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        return;
                    }
                    view_network_err.setVisibility(View.GONE);
                    callback.onRefreshRequest();
                }
            });
        } else {
            view_network_err.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        return;
                    }
                    view_network_err.setVisibility(View.GONE);
                    initData();
                }
            });
        }
        // Shown only after the retry handler is in place.
        view_network_err.setVisibility(View.VISIBLE);
    }

    public void setToolbarTitle(String title) {
        if (toolbar == null) {
            return;
        }
        if (TextUtils.isEmpty(title) || toolbarTitle == null) {
            return;
        }

        // Titles longer than 12 characters keep their first 12 and gain "...": a 15-character
        // title shows as 12 characters plus the ellipsis, and a 12-character title is left whole.
        if (title.length() > 12) {
            title = title.substring(0, 12) + "...";
        }
        toolbarTitle.setText(title);
    }

    public void setToolbarTitleView(@NonNull View titleView) {
        if (toolbar == null) {
            return;
        }

        // Replaces the standard title layout with the given view.
        if (layout_title != null) {
            toolbar.removeView(layout_title);
        }
        toolbar.addView(titleView);
    }

    public void showInputMethod(final View view) {
        // Focuses the view, then toggles the keyboard rather than showing it, so a call made while
        // the keyboard is open can close it.
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(2, 0);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 only, requests from a translucent or floating activity are dropped; every
        // other case goes on to super.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void showPopupOverflowMenu() {
        // Does nothing until initPopupOverflowMenu has created the popup; the offset is recomputed
        // from the widths at show time, so a 1080 px toolbar, a 360 px popup and a 5 dp margin of
        // 15 px give 705 px.
        if (listPopupWindow != null) {
            if (toolbar != null) {
                listPopupWindow.setHorizontalOffset(toolbar.getWidth() - listPopupWindow.getWidth() - ScreenUtils2.dp2px(5.0F));
            }
            listPopupWindow.show();
        }
    }

    public void initPopupOverflowMenu(final AdapterView.OnItemClickListener listener, @NonNull String... popupItems) {
        // Returns without creating the popup when there is no toolbar or no item, so
        // showPopupOverflowMenu then does nothing.
        if (toolbar == null || popupItems == null || popupItems.length <= 0) {
            return;
        }

        // Repeated calls reuse the same popup and replace its listener and adapter.
        if (listPopupWindow == null) {
            listPopupWindow = new ListPopupWindow(this);
        }
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each item click first dismisses the popup and hides the keyboard, then passes
                // the click to the caller's listener if one was given.
                listPopupWindow.dismiss();
                onHideSoftInput();
                if (listener != null) {
                    listener.onItemClick(adapterView, view, position, id);
                }
            }
        });
        listPopupWindow.setAdapter(new ArrayAdapter<String>(this, R.layout.item_overflow_menu, popupItems));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            listPopupWindow.setBackgroundDrawable(getDrawable(R.drawable.bg_menu_overflow));
        } else {
            listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_overflow));
        }
        listPopupWindow.setAnchorView(toolbar);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // The popup takes one third of the screen width, 360 px on a 1080 px screen, and is offset
        // so it ends 5 dp inside the toolbar's right edge.
        int width = screenWidth / 3;
        listPopupWindow.setHorizontalOffset(toolbar.getWidth() - width - ScreenUtils2.dp2px(5.0F));
        listPopupWindow.setWidth(width);
        listPopupWindow.setModal(true);
        listPopupWindow.setForceIgnoreOutsideTouch(true);
    }

    /*********************************LiveEventBus**************************************/
    //接收推送
    private void observeEventBus() {
        //接受推送消息
        LiveEventBus.get(LiveEventPushMsg.class).observe(this, new Observer<LiveEventPushMsg>() {
            @Override
            public void onChanged(final LiveEventPushMsg msg) {
                onLiveEventPushMsg(msg);
            }
        });
    }

    public void onLiveEventPushMsg(final LiveEventPushMsg msg) {
        // Every live instance observes the same bus, so only the top one handles a push; messages
        // with no target are dropped, and a push that arrives while a push dialog is showing is
        // dropped, not queued.
        if (!isTopActivity()) {
            return;
        }
        if (msg.getTarget() == null) {
            return;
        }
        if (pushDialog != null && pushDialog.getDialog() != null && pushDialog.getDialog().isShowing()) {
            return;
        }

        // The dialog shows the message content; confirming navigates to the message target, and
        // either button clears pushDialog.
        pushDialog = PushDialogFragment.newInstance(msg.getContent());
        pushDialog.setOnPushMsgDialogListener(new PushDialogFragment.PushDialogListener() {
            @Override
            public void onConfirm() {
                if (null != msg.getTarget()) {
                    RouteNavigator.navigateFromPush(msg.getTarget(), BaseAppCompatActivity.this);
                }
                pushDialog = null;
            }

            @Override
            public void onCancel() {
                pushDialog = null;
            }
        });
        pushDialog.show(getSupportFragmentManager(), "BaseAppCompatActivityPushDialog");
    }
    /**********************************接受EventBus*******************************************/
    public void onEvent(LatestVersionBean versionBean) {
        // greenrobot EventBus delivers LatestVersionBean posts here by method name; only the top
        // activity shows the update dialog.
        if (!isTopActivity()) {
            return;
        }
        UpdateManager.getInstance().showUpdateDialog(this,getSupportFragmentManager(), versionBean, null);
    }

    /**
     * Empty hook for login events, for subclasses to override.
     */
    public void onEvent(LoginEvent event) {

    }

    public void initWidget(){

    }

    /**
     * Default retry action of onNetworkError when no callback is given; empty here.
     */
    public void initData(){

    }

    /********************权限申请******************************************************/

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1001, a granted first result resumes the UpdateManager download; a
        // denial or an empty result opens the unknown-app-sources settings on API 26 and later and
        // does nothing below that.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UpdateManager.getInstance().resumeDownload(this);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        switch (requestCode) {
            // Coming back from that settings screen resumes the download whatever the result code
            // is.
            case GET_UNKNOWN_APP_SOURCES:
                UpdateManager.getInstance().resumeDownload(this);
                break;
        }
    }
}
