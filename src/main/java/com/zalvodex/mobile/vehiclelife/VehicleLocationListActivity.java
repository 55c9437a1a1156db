/*
 * Shows a list of vehicle positions passed in through the starting intent and returns the tapped
 * one to the caller as the activity result. It also offers share and navigation actions, which the
 * list adapter reaches through the static call helpers. Navigation first turns a position into
 * NaviParams, rejecting null or (0,0) coordinates. navigateTo then measures the straight-line
 * distance from the vehicle to the lat/lng passed in the intent. Beyond 10 km it asks through a
 * dialog before going further; within 10 km it starts navigation with navType 1. navigateDirect
 * skips the distance check and uses navType 0.
 */
package com.zalvodex.mobile.vehiclelife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.BaseGpsActivity;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.navi.NaviLauncher;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.entity.SharedPoiBean;
import com.zalvodex.mobile.entity.SharedRequestParams;
import app.storage.SessionManager;
import com.zalvodex.mobile.utils.ToastUtils;
import net.cyvolin.api.home.entity.PositionInfo;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.SharedDialogFragment;

/**
 * 车辆位置列表界面
 */
public class VehicleLocationListActivity extends BaseGpsActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * Raw array from the "allposition" extra; positions is its typed copy and stays null when the
	 * extra is absent, in which case the adapter receives null.
	 */
	private Parcelable[] allPositions;
	private PositionInfo[] positions;
	/**
	 * Last position passed to share, navigate or buildNaviParams, even when that position is then
	 * rejected.
	 */
	PositionInfo selectedInfo;
	VehicleListAdapter adapter;

	/**
	 * Intent extras "lat" and "lng", defaulting to 0; navigateTo measures its distance from this
	 * point.
	 */
	double lat, lng;
	private boolean isWithinRange = false;// 判断导航和终点是否在10公里外
	/**
	 * Set to 1 when navigateTo starts navigation within range and to 0 by navigateDirect.
	 */
	int navType = 0;

	/**
	 * Refuses with a toast while a vehicle still has to be selected, then does nothing without a
	 * network connection. A position counts as usable when either coordinate is non-zero, so (0,
	 * 31.2) passes here while only (0, 0) is rejected.
	 */
	private void shareLocation(PositionInfo position) {
		SessionManager.getInstance();
		if (SessionManager.needsVehicleSelection) {
			ToastUtils.show(getString(R.string.shared_needlog));
			return;
		}
		if (isConnectingToInternet()) {
			if (position != null && (position.getLat() != 0 || position.getLon() != 0)) {
				selectedInfo = position;
				SharedRequestParams params = new SharedRequestParams();
				params.setSharedEnum(SharedEnum.Poi);
				// SharedPoiBean takes longitude before latitude.
				SharedPoiBean bean = new SharedPoiBean(selectedInfo.getLon(), selectedInfo.getLat(), selectedInfo.description);
				params.setSharedBean(bean);
				SharedDialogFragment fragment = SharedDialogFragment.newInstance(this, params);
				fragment.show(getSupportFragmentManager(), "SharedDialogFragment");
			} else {
                ToastUtils.show("未获取到您的车辆位置，暂时无法分享");
			}
		}
	}

	// Lets the adapter's click listeners reach the private share method.
	static void callShareLocation(VehicleLocationListActivity activity, PositionInfo info) {
		activity.shareLocation(info);
	}

	private void navigateTo(PositionInfo position) {
		NaviParams params = buildNaviParams(position);
		selectedInfo = position;
		// buildNaviParams returns null for a null position, so the short-circuit keeps
		// position.getLat() from being called on null.
		if (params == null || (position.getLat() == 0 && position.getLon() == 0)) {
			ToastUtils.show("没法儿到那去");
			return;
		}
		if (!isConnectingToInternet() || !isGPSEnabled(true)) {
			return;
		}
		LatLng origin = new LatLng(position.getLat(), position.getLon());
		LatLng destination = new LatLng(lat, lng);
		// Straight-line distance in metres. For example, 12,000 m is over 10 * 1000 and shows the
		// driving-navigation dialog, while 8,000 m starts navigation directly.
		float distance = AMapUtils.calculateLineDistance(origin, destination);
		if (distance > 10 * 1000) {
			isWithinRange = false;
		} else {
			isWithinRange = true;
		}
		if (!isWithinRange) {
			LosDialogFragment dialog = LosDialogFragment.newInstance("信息提示", "步行导航距离太远,建议驾车导航", "取消", "驾车导航");
			// The dialog's callback receives this activity and the position, so the confirm button
			// can act on the same vehicle.
			dialog.setCallback(new NavConfirmListener(this, position));
			dialog.show(getSupportFragmentManager(), "dialog");
		} else {
			navType = 1;
			NaviLauncher.getInstance(this).startNavi(params);
		}
	}

	// Lets the adapter's click listeners reach the private navigation method.
	static void callNavigateTo(VehicleLocationListActivity activity, PositionInfo info) {
		activity.navigateTo(info);
	}

	/**
	 * Applies the same guards as navigateTo but has no distance check, and launches through
	 * startDirectNavi instead of startNavi.
	 */
	final void navigateDirect(PositionInfo position) {
		NaviParams params = buildNaviParams(position);
		selectedInfo = position;
		if (params == null || (position.getLat() == 0 && position.getLon() == 0)) {
			ToastUtils.show("没法儿到那去");
			return;
		}
		if (!isConnectingToInternet() || !isGPSEnabled(true)) {
			return;
		}
		navType = 0;
		NaviLauncher.getInstance(this).startDirectNavi(params);
	}

	/**
	 * Returns null only when position is null or both coordinates are exactly 0. Otherwise it
	 * records the position as selectedInfo and builds params with a fixed name, the position's
	 * description as address, and an end point given as (lat, lon).
	 */
	final NaviParams buildNaviParams(PositionInfo position) {
		if (position == null || (position.getLat() == 0 && position.getLon() == 0)) {
			return null;
		}
		selectedInfo = position;
		NaviParams params = new NaviParams();
		params.setName("车辆位置");
		params.setAddress(position.getDescription());

		NaviLatLng navilatlng = new NaviLatLng(position.getLat(), position.getLon());
		params.setmEndNaviLatLng(navilatlng);
		return params;
	}

	protected void onLocationReady() {
		// Posts through listView, so this must run after onCreate has assigned it; RefreshRunnable
		// runs about one second later on the UI thread.
		listView.postDelayed(new RefreshRunnable(this), 1000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehiclelocation);

		listView = findViewById(R.id.listview);

		// getParcelableArrayExtra returns Parcelable[], which cannot be cast to PositionInfo[] as
		// a whole, so each element is cast one by one; any non-PositionInfo element throws
		// ClassCastException.
		allPositions = getIntent().getParcelableArrayExtra("allposition");
		if (allPositions != null) {
			positions = new PositionInfo[allPositions.length];
			for (int i = 0; i < allPositions.length; i++) {
				positions[i] = (PositionInfo) allPositions[i];
			}
		}
		lat = getIntent().getDoubleExtra("lat", 0);
		lng = getIntent().getDoubleExtra("lng", 0);

		adapter = new VehicleListAdapter(this, positions);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item leaves the activity open. Otherwise the chosen info and its row index go
		// back with RESULT_OK and the activity finishes.
		PositionInfo info = (PositionInfo) parent.getItemAtPosition(position);
		if (info != null) {
			Intent intent = new Intent();
			intent.putExtra("info", info);
			intent.putExtra("position", position);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
}
