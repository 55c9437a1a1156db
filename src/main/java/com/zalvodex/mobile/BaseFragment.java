/*
 * Base fragment that forwards loading and network-error callbacks to a host activity implementing
 * LoadingListener, and puts a CustomActionBar into the host's support action bar when the options
 * menu is built. It reports page start and end to MobclickAgent by combining the resumed state
 * with the user-visible hint. On destroy it cancels its pending requests. It also offers
 * soft-keyboard and connectivity helpers.
 */
package com.zalvodex.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.view.CustomActionBar;
import com.zalvodex.mobile.view.NetworkErrorView;

import app.network.ApiResponseListener;
import app.network.RequestManager;

public class BaseFragment extends Fragment implements ApiResponseListener.LoadingListener {

	public Activity mActivity;
	public Context mContext;
	/**
	 * Set only by the Activity overload of onAttach, and only when the host implements
	 * LoadingListener; while null, onLoading, endLoading and onNetworkError do nothing.
	 */
	public ApiResponseListener.LoadingListener requestListener;
	/**
	 * When the host is a BaseFragmentActivity this is the activity's own bar instance, so title
	 * changes made here show on the shared bar.
	 */
	public CustomActionBar actionBar;
	private View rootView;

	/**
	 * Defaults to the subclass's simple name; setting it to null turns off the page statistics.
	 */
	public String pageName;

	public BaseFragment() {
		pageName = getClass().getSimpleName();
	}

	/**
	 * Returns false only when the host is an AppCompatActivity without a support action bar; any
	 * other host returns true even though nothing is installed.
	 */
	private boolean initCustomActionBar() {
		Activity act = getActivity();
		if (act instanceof AppCompatActivity) {
			ActionBar bar = ((AppCompatActivity) act).getSupportActionBar();
			if (bar != null) {
				if (getActivity() instanceof BaseFragmentActivity) {
					actionBar = ((BaseFragmentActivity) getActivity()).getCustomActionBar();
				} else {
					actionBar = new CustomActionBar(getActivity());

				}
				actionBar.setVisibility(View.VISIBLE);
				bar.show();

				// DISPLAY_SHOW_CUSTOM as the only flag hides the default title and home views, so
				// only the custom view shows.
				bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				bar.setCustomView(actionBar);
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public void endLoading() {
		if (requestListener != null) {
			requestListener.endLoading();
		}
	}

	public void initData() {

	};

	public boolean isConnectingToInternet() {
		return this.isConnectingToInternet(true);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ApiResponseListener.LoadingListener) {
			requestListener = (ApiResponseListener.LoadingListener) activity;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		// The attaching context must be an Activity, or this cast throws ClassCastException.
		mActivity = (Activity) mContext;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called and the custom action bar is never
		// installed.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		initCustomActionBar();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending requests for this fragment are cancelled so their callbacks do not reach a
		// destroyed fragment.
		RequestManager.getInstance().cancelRequests(this);
		mActivity = null;
	}

	public void onHideSoftInput() {
		onHideSoftInput(null);
	}

	@Override
	public void onLoading() {
		if (requestListener != null) {
			requestListener.onLoading();
		}
	}

	@Override
	public void onNetworkError(ApiResponseListener.RefreshCallback callback) {
		if (requestListener != null) {
			requestListener.onNetworkError(callback);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// onResume/onPause report only while the hint is true, and setUserVisibleHint reports only
		// while resumed, so each visible stretch gets one start and one end. Example in a pager:
		// tab resumed with hint false sends nothing, swiping to it sends onPageStart,
		// backgrounding the app sends onPageEnd.
		if (this.getUserVisibleHint()) {
			this.onVisibilityChangedToUser(false, false);
		}
		// 仅在页面显示的时候进行统计
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.getUserVisibleHint()) {
			this.onVisibilityChangedToUser(true, false);
		}

	}

	/**
	 * The second argument tells whether the call came from setUserVisibleHint; this base version
	 * ignores it.
	 */
	public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean setUserVisibleHint) {
		if (isVisibleToUser) {
			// 用户点击进入此页面时统计
			if (pageName != null) {
				MobclickAgent.onPageStart(pageName);
			}
		} else {
			if (pageName != null) {
				MobclickAgent.onPageEnd(pageName);
			}
		}
	}

	public void setNetworkErrorView(NetworkErrorView errView) {
		// A null view is ignored, and nothing happens unless the host is a BaseFragmentActivity.
		if (errView != null && getActivity() instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) getActivity()).setNetworkErrorView(errView);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (this.isResumed()) {
			this.onVisibilityChangedToUser(isVisibleToUser, true);
		}
	}

	public void showInputMethod(View v) {
		v.requestFocus();
		// 自动显示软键盘
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, unlike the activity's version, which uses
		// showSoftInput.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * 获取网络状态
	 */
	public boolean isConnectingToInternet(boolean checkServer) {
		// checkServer picks NetworkUtils.checkNetwork, otherwise isNetworkConnected; the
		// no-argument overload passes true.
		return checkServer ? NetworkUtils.checkNetwork() : NetworkUtils.isNetworkConnected();
	}

	public void onHideSoftInput(View v) {
		// With no view given, the activity's focused view is used; when nothing has focus, no call
		// is made.
		if (v == null) {
			v = getActivity().getCurrentFocus();
		}
		if (v != null) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

}
