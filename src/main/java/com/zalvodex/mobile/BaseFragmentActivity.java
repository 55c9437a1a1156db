/*
 * Base activity that puts a shared CustomActionBar into the support action bar and lazily lays
 * full-screen loading and network-error views over its content. onCreate registers with EventBus
 * and observes LiveEventBus push messages, and onDestroy unregisters EventBus and cancels
 * requests. Version-update and push dialogs are shown only while this activity is on top.
 * Permission results drive the update download flow, and a flag set by markAddVehiclePromptIfEmpty
 * makes the next onResume offer to add a vehicle. On Android O it works around orientation
 * handling for translucent or floating windows using reflection.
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
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import push.LiveEventPushMsg;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalvodex.mobile.entity.LatestVersionBean;
import com.zalvodex.mobile.event.LoginEvent;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;
import com.zalvodex.mobile.view.CustomActionBar;
import com.zalvodex.mobile.view.LoadingView;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.NetworkErrorView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.cyvolin.base.PushDialogFragment;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.support.ForegroundMonitor;
import app.support.RouteNavigator;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import download.UpdateManager;

import app.storage.SessionManager;

/**
 * 
 * 基础的FragmentActivity
 * 
 */
@Deprecated
public class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener,
		ApiResponseListener.LoadingListener {

	/**
	 * Created in onCreate and handed to fragments through getCustomActionBar, so it is null before
	 * onCreate runs.
	 */
	public CustomActionBar actionBar;
	/**
	 * Typed as View so fragments can supply their own through setNetworkErrorView; onNetworkError
	 * creates a NetworkErrorView only while this is null.
	 */
	public View networkErrorView;
	public LoadingView loadingView;

	/**
	 * The push dialog now showing; both dialog buttons clear it, and while it is showing, new push
	 * messages are dropped.
	 */
	public PushDialogFragment pushDialogFragment;

	public CustomActionBar getCustomActionBar() {
		return actionBar;
	}

	@Override
	public void endLoading() {
		if (loadingView != null) {
			loadingView.hide();
		}
	}

	/**
	 * Uses reflection on Activity's private mActivityInfo to reset the declared orientation to
	 * unspecified. If any step throws, it prints the stack trace and returns false.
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

	public void initData() {
	}

	public boolean isConnectingToInternet() {
		return this.isConnectingToInternet(true);
	}

	/**
	 * 获取网络状态
	 */
	public boolean isConnectingToInternet(boolean checkServer) {
		return checkServer ? NetworkUtils.checkNetwork() : NetworkUtils.isNetworkConnected();
	}

	public boolean isTopActivity() {
		// True only when this instance is the activity ForegroundMonitor reports on top.
		return equals(ForegroundMonitor.getInstance().getTopActivity());
	}

	/**
	 * Reads the internal Window styleable array and calls the hidden static
	 * ActivityInfo.isTranslucentOrFloating through reflection; any exception leaves the result
	 * false.
	 */
	public final boolean isTranslucentOrFloating() {
		boolean isTranslucentOrFloating = false;
		try {
			int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
					.getField("Window").get(null);
			final TypedArray ta = obtainStyledAttributes(styleableRes);
			try {
				Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
						TypedArray.class);
				m.setAccessible(true);
				isTranslucentOrFloating = (boolean) m.invoke(null, ta);
				m.setAccessible(false);
			} finally {
				// Recycled in finally so the TypedArray is released even when the reflective call
				// throws.
				ta.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTranslucentOrFloating;
	}

	public void markAddVehiclePromptIfEmpty() {
		SessionVehicleInfoBean[] list = SessionManager.getInstance().getVehicles();
		// A null or empty vehicle array sets the flag, and a non-empty one clears it; onResume
		// consumes it.
		needAddVehicle = (list == null || list.length <= 0);
	}

	public void observeEventBus() {
		// Bound to this activity's lifecycle, so LiveEventBus stops delivering once the activity
		// is destroyed.
		LiveEventBus.get(LiveEventPushMsg.class).observe(this, new Observer<LiveEventPushMsg>() {
			@Override
			public void onChanged(LiveEventPushMsg livePushMsg) {
				onLiveEventPushMsg(livePushMsg);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1008 is the request code this class uses to open the unknown-app-sources settings; on
		// return the download resumes whatever the resultCode.
		if (requestCode == 1008) {
			UpdateManager.getInstance().resumeDownload(BaseFragmentActivity.this);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, and only on O or later when the window is translucent or
		// floating.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			fixOrientation(this);
		}
		super.onCreate(savedInstanceState);


		// Registration is paired with unregister in onDestroy; the onEvent overloads receive
		// LatestVersionBean and LoginEvent posts.
		EventBus.getDefault().register(this);
		observeEventBus();

		actionBar = new CustomActionBar(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			ActionBar bar = getSupportActionBar();
			// 使自定义的普通View能在title栏显示，即actionBar.setCustomView能起作用
			if (bar != null) {
				bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				bar.setCustomView(actionBar);
				// Recopies the activity title whenever the menu is built; errors are printed and
				// true is still returned.
				actionBar.setTitle(getTitle());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance().cancelRequests(this);
		endLoading();
		if (actionBar != null) {
			actionBar.unregisterEvents();
		}


		EventBus.getDefault().unregister(this);
	}


	public void onEvent(LatestVersionBean verInfo) {
		// Among several live instances, only the foreground one shows the update dialog.
		if (isTopActivity()) {
			UpdateManager.getInstance().showUpdateDialog(BaseFragmentActivity.this,
					getSupportFragmentManager(), verInfo, null);
		}
	}


	/**
	 * 隐藏软键盘
	 */
	public void onHideSoftInput() {
		View v = getCurrentFocus();
		if (v != null) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public void onLiveEventPushMsg(final LiveEventPushMsg eventMsg) {
		if (!isTopActivity())
			return;
		// A message with no payload is ignored, so no dialog appears even though content may be
		// present.
		if (eventMsg.getPayload() == null) {
			return;
		}
		// Messages arriving while a dialog is showing are dropped, not queued.
		if (pushDialogFragment != null && pushDialogFragment.getDialog() != null
				&& pushDialogFragment.getDialog().isShowing()) {
			return; // 已存在消息提示框, 不再予处理
		}
		pushDialogFragment = PushDialogFragment.newInstance(eventMsg.getContent());
		pushDialogFragment.setOnPushMsgDialogListener(new PushDialogFragment.PushDialogListener() {
			@Override
			public void onCancel() {
				// Clearing the reference lets the next push create a new dialog.
				pushDialogFragment = null;
			}

			@Override
			public void onConfirm() {
				if (eventMsg.getPayload() != null) {
					RouteNavigator.navigateFromPush(eventMsg.getPayload(), BaseFragmentActivity.this);
				}
				pushDialogFragment = null;
			}
		});
		pushDialogFragment.show(getSupportFragmentManager(), "BaseFragmentPushDialog");
	}



	@Override
	public void onLoading() {
		// Created and added once over the content at full size; later calls only show it again.
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			this.addContentView(loadingView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		loadingView.show();
	}

	@Override
	public void onNetworkError(final ApiResponseListener.RefreshCallback callback) {
		// A view supplied through setNetworkErrorView is used as-is and is not added to the
		// content by this method.
		if (networkErrorView == null) {
			networkErrorView = new NetworkErrorView(this);
			this.addContentView(networkErrorView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// A tap does nothing while offline; otherwise it hides the view and retries through the
		// callback, or through initData when no callback was given.
		if (callback != null) {
			networkErrorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!NetworkUtils.isNetworkConnected()) {
						return;
					}
					networkErrorView.setVisibility(View.GONE);
					callback.onRefreshRequest();
				}
			});
		} else {
			networkErrorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!NetworkUtils.isNetworkConnected()) {
						return;
					}
					networkErrorView.setVisibility(View.GONE);
					initData();
				}
			});
		}
		networkErrorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 1001 is the request code of the update permission request: a grant resumes the download,
		// and a denial on O or later opens the unknown-app-sources settings with code 1008. Below
		// O a denial does nothing.
		if (requestCode == 1001) {
			// An empty result array is treated the same as a denial.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 点击允许时
				UpdateManager.getInstance().resumeDownload(this);
			} else {
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { // 点击拒绝时
					Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
					startActivityForResult(intent, 1008);
				}
			}
		}
	}

	public boolean needAddVehicle = false;

	@Override
	public void onResume() {
		super.onResume();

		// 没有车，则弹窗提示去添加
		if (needAddVehicle) {
			// Cleared before the dialog is shown, so each marking prompts once rather than on
			// every resume.
			needAddVehicle = false;
			LosDialogFragment net_dialog = new LosDialogFragment.LosDialogFragmentBuilder()
					.setMessage(getString(R.string.car_noadd_message))
					.setLeftButtonText(getString(R.string.later))
					.setRightButtonText(getString(R.string.add_a_car))
					.setDialogListener(new LosDialogFragment.DialogListener() {
						@Override
						public void doNegativeClick() {
						}

						@Override
						public void doPositiveClick() {
							startActivity(new Intent(BaseFragmentActivity.this, CarSettingActivity.class));
						}
					}).build();

			net_dialog.show(getSupportFragmentManager(), "addCar");
		}
	}

	public void setNetworkErrorView(View errView) {
		// A null argument keeps the current view.
		if (errView != null) {
			networkErrorView = errView;
		}
	}



	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// Only on exactly API 26, unlike the check in onCreate, which covers O and later:
		// translucent or floating activities there skip orientation requests.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}

	/**
	 * 显示软键盘
	 * 
	 * @param v
	 *            需要执行 requestFocus 方法的 View
	 */
	public void showInputMethod(View v) {
		v.requestFocus();
		// 自动显示软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED applies to the view that was just given focus.
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	public void onEvent(LoginEvent event) {

	}



}
