/*
 * Shows the user's vehicles as markers on an AMap map, with a looping pager to pick one, a red
 * line from the phone's location to the picked vehicle, and actions for drive or walk navigation,
 * sharing, the traffic layer and camera moves. requestVehicleList starts the position request with
 * a VehicleListCallback. refreshVehicles reads allPositions and either rebuilds or diffs the
 * markers kept in markersById by vehicle id. It then restores the page, and selectVehicle sets the
 * shared selection fields: selectedIndex, selectedPositionInfo, selectedPosition and
 * selectedMarker. Location updates redraw the line and trigger a one-time delayed camera move to
 * the selection. The navigation callbacks act only while resumed is true, which onResume sets
 * after a one-second delay.
 */
package com.zalvodex.mobile.vehiclelife;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.BaseAmapActivity;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.navi.NaviLauncher;
import api.AffairStatisticsApi;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.entity.SharedPoiBean;
import com.zalvodex.mobile.entity.SharedRequestParams;
import com.zalvodex.mobile.event.SessionRefreshEvent;
import app.storage.SessionManager;
import net.cyvolin.database.entity.SessionVehicleInfoBean;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import location.LocationHelper;
import com.zalvodex.mobile.vehiclehealth.VehicleHealthHintDialog;
import net.cyvolin.api.home.entity.PositionInfo;
import com.zalvodex.mobile.view.LoopViewPager;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.NaviActionCallback;
import com.zalvodex.mobile.view.SharedDialogFragment;
import com.zalvodex.mobile.view.VehicleLocationFragment;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ShowMyVehicleActivity extends BaseAmapActivity implements NaviActionCallback {

	/** 车辆坐标数组，包括车牌号等信息. */
	PositionInfo[] allPositions;

	/**
	 * Posts the 500 ms delayed camera and info-window tasks back to the thread that created the
	 * activity.
	 */
	Handler handler = new Handler();

	/** 单线程调度线程池. */
	ScheduledExecutorService executor;
	LoopViewPager vehiclePager;
	/**
	 * Set true only by onResume's delayed task and cleared by onPause and by the onMapReady task;
	 * onWalkNaviClicked and onDriveNaviClicked do nothing while it is false.
	 */
	boolean resumed = false;

	/** 初始化地图定位. */
	boolean initialLocated = false;

	/** 地图被初始化完成. */
	boolean mapReady = false;

	/**
	 * True when the straight-line distance between the selected vehicle and the phone is at most
	 * 10000 m; walking navigation offers driving instead when it is false.
	 */
	private boolean routeWithinRange = false;

	CheckBox followCheckBox;
	private ImageButton locateButton;
	private Button shareButton;

	PositionInfo selectedPositionInfo;
	LatLng selectedPosition;
	private String selectedVehicleId;
	float cameraZoom;
	private Polyline routeLine;
	private Marker selectedMarker;
	private ImageButton trafficButton;

	/** 车辆定位提示. */
	private VehicleHealthHintDialog healthHintDialog;
	/**
	 * Keyed by vehicle id. A null value marks a vehicle without usable coordinates: the id still
	 * counts as known in syncMarkers, and selectVehicle treats it as unlocatable.
	 */
	private HashMap<String, Marker> markersById = new HashMap<>();
	
	
	/**
	 * suppressHint and allowHint gate the toast or delayed info window in selectVehicle, which
	 * appears only when allowHint is true and suppressHint is false. Every selectVehicle call that
	 * reaches a vehicle clears both, and onActivityResult re-arms allowHint.
	 */
	boolean autoLocate = true;
	boolean suppressHint = false;
	boolean allowHint = true;

	/**
	 * 0 for drive, 1 for walk, and 2 when the follow box is unchecked while GPS is off.
	 */
	int naviMode = 0;
	/**
	 * Stays -1 until the first selectVehicle; refreshVehicles uses it to return to the same page
	 * after resetting the adapter.
	 */
	private int lastSelectedIndex = -1;
	
	/**
	 * Finds the entry in allPositions whose vehicle id matches the PositionInfo attached to the
	 * marker. Returns -1 for a null array or marker, a marker with no attached object, or no
	 * match. For example, a marker carrying id "B" with allPositions ids [A, B] returns 1.
	 */
	int indexOfMarker(Marker marker){
		if (allPositions == null || marker == null) {
			return -1;
		} else {
			for (int i = 0; i < allPositions.length; i++) {
				PositionInfo positionInfo = (PositionInfo) marker.getObject();
				if (positionInfo != null && 
					allPositions[i] != null && 
					positionInfo.vhicleid.equals(allPositions[i].vhicleid)) {
					return i;
				}
			}
		}
		return -1;

	}

	/**
	 * Page index of the current selection; placeMarkersBySelection sets it to the entry that
	 * matches the selected id.
	 */
	private int selectedIndex;
	/**
	 * 按选中的车辆显示Marker
	 */
	void selectVehicle(int position) {
		// Does nothing when there are no positions; otherwise position must be a valid index into
		// allPositions.
		if (allPositions != null && allPositions.length > 0) {

			// Clears the old vehicle's line first, so that only the new selection's line can be
			// drawn.
			if (routeLine != null) {
				routeLine.remove();
			}

			Collection<Marker> values = markersById.values();
			for (Marker marker : values) {
				if (marker != null && marker.isInfoWindowShown()) {
					// Other info windows are hidden only when the page actually changes;
					// reselecting the same page keeps its window open.
					if (position!=lastSelectedIndex) {
						marker.hideInfoWindow();
					}
				}
			}

			lastSelectedIndex = position;
			selectedIndex = position; // 记录当前页
			selectedPositionInfo = allPositions[position];
			selectedVehicleId = selectedPositionInfo.vhicleid;
			// Starts at (0,0) so that drawRouteLine, showInfoWindowDelayed and the follow box
			// treat a vehicle without a marker as unlocated.
			selectedPosition = new LatLng(0, 0);
			Marker marker = markersById.get(allPositions[position].vhicleid);
			if (marker == null) { // 坐标未初始化或者未返回
				if (!suppressHint&&allowHint) {
					ToastUtils.show("无法获取车牌号为" + selectedPositionInfo.platenumber + "的位置信息", 17);
				}
				// With allowHint cleared, the missing-position toast shows once until
				// onActivityResult sets allowHint again.
				allowHint = false;
				suppressHint = false;
			} else { // 正常获的坐标的情况
				selectedPosition = new LatLng(selectedPositionInfo.getLat(), selectedPositionInfo.getLon());
				
				drawRouteLine();
				selectedMarker = markersById.get(allPositions[position].vhicleid);

				if (selectedMarker != null && !selectedMarker.isInfoWindowShown()) {
					selectedMarker.setToTop();
					selectedMarker.showInfoWindow();
					selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_default));
				}
				
				if (!suppressHint&&allowHint) {
					showInfoWindowDelayed();

				}
				// Each successful selection unchecks follow mode, so the camera is not left tied
				// to the previous choice.
				followCheckBox.setChecked(false);
				suppressHint = false;
				allowHint = false;
			}

		}
	}

	private VehiclePagerAdapter pagerAdapter;

	/** 刷新车辆信息. */
	final void refreshVehicles(boolean refresh) {
		
		// A refresh value of true places markers from scratch via placeMarkersBySelection, while
		// false diffs the existing ones via syncMarkers. Both report whether the selected vehicle
		// id is still among the positions.
		SessionVehicleInfoBean[] sessionVehicleInfoBeans = SessionManager.getInstance().getVehicles();

		// With neither positions nor session vehicles, shows the hint dialog, unless it is already
		// added, and hides the pager.
		if (allPositions == null && (sessionVehicleInfoBeans == null || sessionVehicleInfoBeans.length == 0)) {
			if (healthHintDialog == null) {
				healthHintDialog = new VehicleHealthHintDialog(this, true);
			}
			if (!healthHintDialog.isAdded()) {
				healthHintDialog.showNow(getSupportFragmentManager(), "ShowMyVehicleActivity");
			}
			vehiclePager.setVisibility(View.GONE);
			LogUtils.d("TAG", "1【mAllPosition == null && sessionVehicleInfoBeans == null】导致return");
			return;
		}

		if (sessionVehicleInfoBeans != null) {
			// A count mismatch between session vehicles and positions asks the session to refresh;
			// if positions already exist, work continues with them.
			if (allPositions == null || (allPositions.length != sessionVehicleInfoBeans.length)) { // 本地缓存失效(数量不一致)。
				SessionManager.getInstance().refresh();
				// 标注的车辆信息为空，必须重新请求
				if (allPositions == null) {
					LogUtils.d("TAG", "2【mAllPosition == null】导致return");
					return; 
				}
			}
		}

		// 目前会保持车牌号的选中数据
		boolean needLocateSelected;
		if (refresh) {
			needLocateSelected = placeMarkersBySelection();
		} else {
			needLocateSelected = syncMarkers(); // 同步当前的车牌号的选中数据。
		}

		// When the selection is gone and the session does not require choosing a vehicle, falls
		// back to entry 0 with a warning. Its marker is updated only if both coordinates are
		// non-zero.
		if (!needLocateSelected && !SessionManager.needsVehicleSelection) {
			ToastUtils.show("您的车辆信息发生了变化,请关注");
			
			
			PositionInfo positionInfo = allPositions[0];
			
			selectedIndex=0;
			selectedPositionInfo=positionInfo;
			selectedVehicleId = selectedPositionInfo.vhicleid;
			if (positionInfo.lat != 0 && positionInfo.lon != 0) {
				selectedPosition=new LatLng(selectedPositionInfo.getLat(), selectedPositionInfo.getLon());
				selectedMarker = markersById.get(allPositions[0].vhicleid);
				selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_default));
				selectedMarker.setObject(positionInfo);
				selectedMarker.setPosition(selectedPosition);
			}
		}
		
		// Shows the selected marker's window only when latitude and longitude are both positive.
		if(selectedMarker!=null&&selectedPositionInfo.getLat()>0&&selectedPositionInfo.getLon()>0){
			selectedMarker.showInfoWindow();

		}
		pagerAdapter = new VehiclePagerAdapter(this, getSupportFragmentManager());

		// 重置ViewPager的viewPageAdapter和选择坐标。
		vehiclePager.setAdapter(pagerAdapter);
		// selectVehicle is called directly only when the pager already sits on the wanted page,
		// since moving to the current page raises no page change; in the other cases the pager is
		// just moved.
		if (lastSelectedIndex != -1) {
			if (!needLocateSelected) { // 这种情况是选中的脏了，所有需要重新选择。
				selectVehicle(0);
				vehiclePager.setCurrentItem(0);
			} else {
				if (lastSelectedIndex == vehiclePager.getCurrentItem()) {
					
					selectVehicle(lastSelectedIndex);
				}
				vehiclePager.setCurrentItem(lastSelectedIndex);
			}
		} else {
			if (selectedIndex == vehiclePager.getCurrentItem()) {
				selectVehicle(selectedIndex);
			} else {
				vehiclePager.setCurrentItem(selectedIndex);
			}
		}
		// The locate button and follow box become visible once vehicle data has been processed.
		locateButton.setVisibility(View.VISIBLE);
		followCheckBox.setVisibility(View.VISIBLE);
		drawRouteLine();

	}

	/** 延时定位到选中车辆 */
	final void scheduleInitialLocate() {
		// Needs a ready map and at least one position. After 500 ms the camera moves to
		// selectedPosition, keeping tilt and bearing, at a zoom of at least 17: a cameraZoom of 15
		// gives 17, and 18 stays 18. If selectedPosition is null when the task runs, the camera
		// does not move.
		if (mapReady && allPositions != null && allPositions.length >= 1) {
			initialLocated = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (selectedPosition != null) {
						aMap.moveCamera
								(
										CameraUpdateFactory.newCameraPosition
												(
														new CameraPosition(selectedPosition, cameraZoom > 17 ? cameraZoom : 17, aMap.getCameraPosition().tilt, aMap.getCameraPosition().bearing)
												)
								);
						initialLocated = true;
					}
				}
			}, 500);
		}
	}

	/**
	 * 绘制车辆与当前位置之间的连线，并记录两者距离是否在10公里之内
	 */
	private void drawRouteLine() {
		// Needs a location fix and a vehicle position other than (0,0). The distance from
		// AMapUtils is in metres, so a vehicle 12 km away sets routeWithinRange to false. The
		// width is 1.5 dp converted to pixels.
		if (routeLine != null) {
			routeLine.remove();
		}
		if (selectedPositionInfo != null && selectedPosition != null && location != null&&(selectedPosition.latitude!=0||selectedPosition.longitude!=0)) {
			LatLng currentPoint = new LatLng(location.getLatitude(), location.getLongitude());

			// 车辆距离用户超过10公里，允许弹窗
			if (AMapUtils.calculateLineDistance(selectedPosition, currentPoint) > 10000) {
				routeWithinRange = false;
			} else {
				routeWithinRange = true;
			}
			routeLine = aMap.addPolyline((new PolylineOptions()).add(selectedPosition, currentPoint).width(ScreenUtils2.dp2px(this, 1.5f)).color(Color.RED));
		}

	}

	/**
	 * 创建导航参数，不包含模式选择.
	 */
	final NaviParams buildNaviParams() {
		// Returns null when nothing is selected or both coordinates are zero. Otherwise the
		// destination is the vehicle's coordinates, with its description as the address; the
		// caller chooses drive or walk by which launcher method it calls.
		NaviParams params;
		if (selectedPositionInfo != null && (selectedPositionInfo.getLat() != 0 || selectedPositionInfo.getLon() != 0)) {
			params = new NaviParams();
			params.setName("车辆位置");
			params.setAddress(selectedPositionInfo.getDescription());
			params.setmEndNaviLatLng(new NaviLatLng(selectedPositionInfo.getLat(), selectedPositionInfo.getLon()));
		} else {
			params = null;
		}
		return params;

	}

	/** 请求车辆列表. */
	final void requestVehicleList() {
		// The activity is passed to VehicleListCallback in all three parameters and to the API
		// call as its second argument.
		AffairStatisticsApi.getAllVehiclePositions(new VehicleListCallback(this, this, this), this);
	}

	/**
	 * The target id is the session's selected vehicle, or entry 0 when the session has none. Each
	 * non-null entry gets a new marker, except that both coordinates at or below zero store a null
	 * value. Returns true only if some entry has the target id; for ids [A, B] with target B,
	 * selectedIndex becomes 1.
	 */
	private boolean placeMarkersBySelection() {
		boolean needLocateSelected = false;
		SessionVehicleInfoBean selectedSessionVehicleInfo = SessionManager.getInstance().getSelectedVehicle();

		if (selectedSessionVehicleInfo != null) { // 取出本地缓存中选中的车辆Id.
			selectedVehicleId = selectedSessionVehicleInfo.getVehicleid();

		} else {

			selectedVehicleId = allPositions[0].vhicleid;
		}

		for (int i = 0; i < allPositions.length; i++) {
			PositionInfo positionInfo = allPositions[i];

			if (positionInfo != null) {
				// 如果获取的车辆ID跟返回的坐标对应的车辆ID相等，则默认为选中项。
				if (selectedVehicleId.equals(positionInfo.vhicleid)) {
					selectedIndex = i; // 记录当前页
					needLocateSelected = true;
					selectedPositionInfo = positionInfo;

					// Only both values at or below zero count as unplaced; an entry with latitude
					// 30 and longitude 0 still gets a marker.
					if (positionInfo.getLat() <= 0 && positionInfo.getLon() <= 0) {
						// 不显示坐标
						markersById.put(positionInfo.vhicleid, null);

					} else {
						selectedPosition = new LatLng(positionInfo.getLat(), positionInfo.getLon());
						MarkerOptions options = (new MarkerOptions()).position(selectedPosition).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_default))
							.anchor(0.5f, 0.9f)
							.title("")
							.snippet("");
						selectedMarker = aMap.addMarker(options);
						selectedMarker.setObject(positionInfo);
						selectedMarker.setPosition(selectedPosition);
						markersById.put(positionInfo.vhicleid, selectedMarker);
					}
				} else {
					if (positionInfo.getLat() <= 0 && positionInfo.getLon() <= 0) {
						// 不显示坐标
						markersById.put(positionInfo.vhicleid, null);

					} else {
						LatLng latLng = new LatLng(positionInfo.getLat(), positionInfo.getLon());
						MarkerOptions options = (new MarkerOptions())
							.position(latLng)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_default))
							.anchor(0.5f, 0.9f);

						Marker marker = aMap.addMarker(options);
						marker.setObject(positionInfo);
						marker.setTitle("");
						marker.setSnippet("");
						marker.setPosition(latLng);
						markersById.put(positionInfo.vhicleid, marker);
					}
				}

			}

		}

		return needLocateSelected;
	}

	/** 开始驾车导航 */
	final void startNavigation() {
		NaviParams naviParams = buildNaviParams();
		// Without a destination, only a toast is shown; otherwise driving starts only if there is
		// a network connection and isGPSEnabled(true) passes.
		if (naviParams == null || selectedPositionInfo.getLat() == 0 && selectedPositionInfo.getLon() == 0) {
			ToastUtils.show("没法儿到那去");

		} else if (isConnectingToInternet() && isGPSEnabled(true)) {
			NaviLauncher.getInstance(this).startDriveNavi(naviParams);
		}
	}

	/** 开始步行导航 */
	final void startWalkingNavigation() {
		NaviParams naviParams = buildNaviParams();
		if (naviParams == null || selectedPositionInfo.getLat() == 0 && selectedPositionInfo.getLon() == 0) {
			ToastUtils.show("没法儿到那去");

		} else if (isConnectingToInternet() && isGPSEnabled(true)) {
			// The range is recomputed from the latest fix. If the computation throws, as with no
			// location fix, the value left by the last drawRouteLine is used.
			try {
				LatLng currentPoint = new LatLng(location.getLatitude(), location.getLongitude());
				if (AMapUtils.calculateLineDistance(selectedPosition, currentPoint) > 10000) {
					routeWithinRange = false;
				} else {
					routeWithinRange = true;
				}
			} catch (Exception e) {
			}
			// Beyond 10 km a confirmation dialog is shown, whose listener is a
			// DriveNaviConfirmListener, instead of starting walking navigation.
			if (!routeWithinRange) {
				LosDialogFragment fragment = LosDialogFragment.newInstance("", "步行导航距离太远,建议驾车导航", "取消", "驾车导航");
				fragment.setOnButtonClickListener(new DriveNaviConfirmListener(this));
				fragment.show(getSupportFragmentManager(), "dialog");
			} else {
				NaviLauncher.getInstance(this).startWalkNavi(naviParams);
			}
		}
	}

	/**
	 * Each fragment here receives the phone's position on every location update that
	 * onLocationChanged accepts.
	 */
	HashSet<VehicleLocationFragment> locationFragments = new HashSet<VehicleLocationFragment>();

	/**
	 * 同步车辆坐标信息
	 * 
	 * @return 选中的车辆是否仍然存在
	 */
	private boolean syncMarkers() {

		// Uses two passes. The first deletes markers whose id is no longer in allPositions; the
		// second adds markers for new ids and moves changed ones. Any addition or removal sets
		// requestedInfo, which leads to one session refresh. For example, markers A and B with
		// positions B and C remove A, add C, refresh, and return true if B was selected.
		boolean requestedInfo = false;
		boolean needLocateSelected = false;
		Iterator<Map.Entry<String, Marker>> iterator = markersById.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Marker> entry = iterator.next();

			boolean exists = false;

			for (PositionInfo positionInfo : allPositions) {
				if (positionInfo != null && positionInfo.vhicleid.equals(entry.getKey())) {
					// The selection counts as found only if its id is both an existing marker key
					// and present in allPositions.
					if (positionInfo.vhicleid.equals(selectedVehicleId)) {
						needLocateSelected = true;

					}
					exists = true;
					break;
				}
			}

			if (!exists) {
				Marker remove = markersById.get(entry.getKey());
				if (remove != null) {

					remove.remove();
					if (selectedVehicleId.equals(entry.getKey())) {
						// 原本标识选中的车辆被删除
						needLocateSelected = false;

					}

				}
				// Removing through the iterator keeps the entry-set traversal valid while
				// deleting.
				iterator.remove();
				requestedInfo = true;
			}
		}

		// 遍历坐标数组，新坐标标注到地图
		for (int i = 0; i < allPositions.length; i++) {
			PositionInfo positionInfo = allPositions[i];

			if (positionInfo == null) {
				continue;
			}
			Marker marker = markersById.get(positionInfo.vhicleid);
			if (marker == null) {
				// This pass leaves a vehicle unplaced only when both coordinates are exactly zero.
				if (positionInfo.lat == 0 && positionInfo.lon == 0) {
					markersById.put(positionInfo.vhicleid, null);// 不显示坐标
				} else {
					LatLng latLng = new LatLng(positionInfo.getLat(), positionInfo.getLon());
					MarkerOptions options = (new MarkerOptions())
						.position(latLng)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_default))
						.anchor(0.5f, 0.9f);

					Marker newMarker = aMap.addMarker(options);
					newMarker.setObject(positionInfo);
					newMarker.setTitle("");
					newMarker.setSnippet("");
					newMarker.setPosition(latLng);
					markersById.put(positionInfo.vhicleid, newMarker);
				}
				requestedInfo = true;
			} else {

				// 标注过了
				PositionInfo object = (PositionInfo) marker.getObject();

				// Unchanged coordinates skip the marker; otherwise only its position is moved.
				if (object != null && positionInfo.lat == object.lat && positionInfo.lon == object.lon) {
					// 没有发生变化
					continue;
				}
				marker.setPosition(new LatLng(positionInfo.lat, positionInfo.lon));
			}
		}
		if (requestedInfo) {
			SessionManager.getInstance().refresh();
		}

		return needLocateSelected;
	}

	private void showInfoWindowDelayed() {
		// Requires a selected position other than (0,0). selectedMarker is read when the task
		// runs, so a newer selection within the 500 ms has its own marker shown.
		if (aMap != null && selectedPositionInfo != null
				&& (selectedPosition.latitude != 0 || selectedPosition.longitude != 0)) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (selectedMarker != null) {
						selectedMarker.showInfoWindow();
					}

				}
			}, 500);

		}

	}

	@Override
	public void initMapView(Bundle savedInstanceState) {
		// Looks up the pager, follow box and buttons only after the base class has set up the map
		// view.
		super.initMapView(savedInstanceState);
		vehiclePager = findViewById(R.id.viewpager);

		followCheckBox = findViewById(R.id.checkbox);

		locateButton = findViewById(R.id.btn_locate);
		trafficButton = findViewById(R.id.btn_traffic);
		

		shareButton = findViewById(R.id.btn_share);

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// The base class runs first. Fixes with a non-positive latitude or longitude are then
		// ignored, and fragments receive the stored location field rather than the parameter.
		super.onLocationChanged(amapLocation);

		if (amapLocation == null || amapLocation.getLatitude() <= 0 || amapLocation.getLongitude() <= 0) {
			return;
		}

		for (VehicleLocationFragment locationFragment : locationFragments) {
			if (locationFragment != null) {
				locationFragment.update(location == null ? null : new LatLng(location.getLatitude(), location.getLongitude()));
			}
		}

		if (selectedPosition == null || selectedPositionInfo == null) {
			// 坐标没有初始化
			followCheckBox.setChecked(false);
		} else {
		
			// The automatic camera move is requested only until scheduleInitialLocate has posted
			// it once.
			if (!initialLocated) {
				scheduleInitialLocate();
			}
		}

		drawRouteLine();

	}

	@Override
	public void initListener() {
		super.initListener();
		// Checked follow mode animates to the vehicle if both its coordinates are non-zero.
		// Unchecking it animates to the phone, and to naviMode 2 first if GPS is off. Both use the
		// same zoom floor of 17.
		followCheckBox.setEnabled(false);
		locateButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		trafficButton.setOnClickListener(this);
		aMap.setOnMapLoadedListener(new MapLoadedListener(this));
		followCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mapReady) {
					if (followCheckBox.isChecked()) {
						if (selectedPosition != null
								&& selectedPosition.latitude != 0 && selectedPosition.longitude != 0) {
							aMap.animateCamera
									(
											CameraUpdateFactory.newCameraPosition
													(
															new CameraPosition(selectedPosition, cameraZoom > 17 ? cameraZoom : 17, aMap.getCameraPosition().tilt, aMap.getCameraPosition().bearing)
													),
											null);
						}
					} else {
						

						if (!isGPSEnabled(true)) {
							naviMode = 2;
						}

						if (location != null) {
							aMap.animateCamera
									(
											CameraUpdateFactory.newCameraPosition
													(
															new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), cameraZoom > 17 ? cameraZoom : 17, aMap.getCameraPosition().tilt, aMap.getCameraPosition().bearing)
													),
											null);
						}
					}
				}
			}
		});
		vehiclePager.setOnPageChangeListener(new PagerChangeListener(this));
		vehiclePager.setOnTouchListener(new PagerTouchListener(this));
	
		
		
		aMap.setOnMarkerClickListener(new MarkerClickListener(this));
		aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));

	}

	@Override
	public void reloadVehicles() {
		// Reloading means issuing a fresh position request.
		requestVehicleList();
	}

	@Override
	public void onWalkNaviClicked() {
		// Ignored until onResume's delayed task has run.
		if (resumed) {
			naviMode = 1;
			startWalkingNavigation();
		}
	}

	@Override
	public void onDriveNaviClicked() {
		if (resumed) {
			naviMode = 0;
			startNavigation();
		}
	}

	@Override
	public void onShareClicked() {
		// Refused when the session requires choosing a vehicle or there is no network. Otherwise a
		// POI share is built with longitude before latitude, provided the position is not (0,0).
		if (SessionManager.needsVehicleSelection) {
			ToastUtils.show(getString(R.string.share_not_allowed_for_rental));
			return;
		}
		if (!isConnectingToInternet()) {
			return;
		}
		if (selectedPositionInfo != null
				&& (selectedPositionInfo.getLat() != 0 || selectedPositionInfo.getLon() != 0)) {
			SharedRequestParams sharedEntity = new SharedRequestParams();
			sharedEntity.setSharedEnum(SharedEnum.Poi);
			SharedPoiBean sharedPoiBean = new SharedPoiBean(selectedPositionInfo.getLon(), selectedPositionInfo.getLat(),
					selectedPositionInfo.description);
			sharedEntity.setSharedBean(sharedPoiBean);
			SharedDialogFragment.newInstance(this, sharedEntity).show(getSupportFragmentManager(),
					"SharedDialogFragment");
		} else {
			ToastUtils.show("未获取到您的车辆位置,暂时无法分享");
		}

	}

	@Override
	public LatLng getCurrentLatLng() {
		// Returns null until a fix exists.
		return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
	}

	@Override
	public void onMapReady() {
		// 延时定位
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resumed = false;
				scheduleInitialLocate();
			}
		}, 500);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			// Reads the position picked on the list screen, defaulting to -1. allowHint is
			// re-armed so the new selection can show its hint. The same index reselects directly,
			// and any other non-negative index moves the pager.
			int position = data.getIntExtra("position", -1);
			suppressHint = false;

			PositionInfo positionInfo = allPositions[position];
			if (position >= 0 && positionInfo != null && positionInfo.getLat() != 0 && positionInfo.getLon() != 0) {

				followCheckBox.setChecked(false);
			}
			allowHint = true;
			if (position == selectedIndex) {
				selectVehicle(selectedIndex);
			} else if (position > -1) {
				vehiclePager.setCurrentItem(position);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_locate:

			scheduleInitialLocate();
			break;
		case R.id.btn_drive_navi:
			naviMode = 0;
			startNavigation();
			break;
		case R.id.btn_walk_navi:
			naviMode = 1;
			startWalkingNavigation();
			break;
		case R.id.btn_share:
			// Here the share button id issues a new position request.
			requestVehicleList();
			break;
		case R.id.btn_traffic:
			// Toggles traffic only when online; the background follows the state read back from
			// the map.
			if (isConnectingToInternet()) {
				boolean trafficEnabled = aMap.isTrafficEnabled();
				trafficEnabled = !trafficEnabled;
				aMap.setTrafficEnabled(trafficEnabled);
				if (aMap.isTrafficEnabled()) {
					v.setBackgroundResource(R.drawable.btn_traffic_checked);

				} else {
					v.setBackgroundResource(R.drawable.btn_traffic_normal);

				}
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		executor = Executors.newSingleThreadScheduledExecutor();
		initContentView(R.layout.activity_show_vehicle, savedInstanceState, 2130903064);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Opens the list screen with the positions array and, when known, the phone's coordinates,
		// using request code 0; onActivityResult handles the pick.
		getCustomActionBar().setRightButtonText("列表", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (allPositions != null) {
					Intent intent = new Intent(ShowMyVehicleActivity.this, VehicleLocationListActivity.class);
					intent.putExtra("allposition", allPositions);
					if (location != null) {
						intent.putExtra("lat", location.getLatitude());
						intent.putExtra("lng", location.getLongitude());
					}
					startActivityForResult(intent, 0);
				}
			}
		});

		return result;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		executor.shutdownNow();
	}

	public void onEventMainThread(SessionRefreshEvent event) {
		// Acts only when the session requires choosing a vehicle and no positions have arrived
		// yet.
		if (SessionManager.needsVehicleSelection&&allPositions==null) {
			ToastUtils.show("您的车辆信息发生了变化,请关注");
			executor.shutdownNow();
			requestVehicleList();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The location helper is created once and started on each resume. After 1 s, resumed is
		// set, the session is refreshed and the positions are requested.
		if (locationHelper == null) locationHelper = new LocationHelper(this, this);
		locationHelper.startLocation();
		new Handler().postDelayed
				(
						new Runnable() {
							@Override
							public void run() {
								resumed = true;
								SessionManager.getInstance().refresh();
								requestVehicleList();
							}
						}, 1000);
	}
}
