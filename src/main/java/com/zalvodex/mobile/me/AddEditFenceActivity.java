/*
 * Screen for adding or editing a rectangular geofence on an AMap map. fenceMode picks the path:
 * 100 adds a fence (the default) and 101 edits one, loading the fence and vehicle from a "bundle"
 * extra. The fence area is whatever part of the map sits under CaptureView's rectangle. When the
 * user saves, that rectangle's four screen corners are converted to map coordinates and sent to
 * VehicleApi with the name and notification flags. Location results, the fence-info request and
 * the delayed camera tasks all share the activity's handler, map and location fields. Child
 * screens return the fence name (request 200) and a searched place (request 201).
 */
package com.zalvodex.mobile.me;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.maps.AMap.CancelableCallback;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.BaseAmapActivity;
import com.zalvodex.mobile.amap.entity.LocationParams;
import location.LocationHelper;
import com.zalvodex.mobile.api.ApiClient;
import com.zalvodex.mobile.api.VehicleApi;
import com.zalvodex.mobile.me.bean.PolygonInfo;
import com.zalvodex.mobile.me.bean.VehicleInfo;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import net.cyvolin.api.home.entity.PositionInfo;
import com.zalvodex.mobile.view.CaptureView;

/**
 * 添加或者编辑围栏的页面
 */
public class AddEditFenceActivity extends BaseAmapActivity {
	CaptureView captureView;
	/**
	 * Set only in edit mode, from the bundle's latlng0 to latlng3 entries.
	 */
	LatLng point0, point1, point2, point3;
	private float mapZoom;
	private LinearLayout searchLayout;
	private RelativeLayout layoutFirst;
	private RelativeLayout layoutSecond;
	private ToggleButton toggleFirst;
	private ToggleButton toggleSecond;

	VehicleInfo vehicle;
	TextView nameText;
	private CheckBox locateCheck;

	PositionInfo vehiclePosition;
	PolygonInfo polygon;

	/**
	 * 100 means add and 101 means edit; it steers initView, locateAndCenter, the menu title and
	 * which save call is made.
	 */
	int fenceMode;

	/**
	 * Becomes true once a searched place with non-zero coordinates has been applied from the POI
	 * search result.
	 */
	private boolean hasPickedLocation;
	private Marker marker;
	private float zoomLevel;

	@Override
	protected void onResume() {
		super.onResume();
		// A location request is made on every resume, not only the first, so the location fields
		// can refresh after returning from child screens.
		requestLocation();
	}
	
	/**
	 * 获取screenBounds的地图坐标
	 */
	private String boundsToString(Rect r, Projection projection) {
		// The corners go top-left, bottom-left, bottom-right, top-right. That makes a closed loop
		// around the rectangle rather than a zig-zag.
		LatLng[] points = {
			projection.fromScreenLocation(new Point(r.left, r.top)),
			projection.fromScreenLocation(new Point(r.left, r.bottom)),
			projection.fromScreenLocation(new Point(r.right, r.bottom)),
			projection.fromScreenLocation(new Point(r.right, r.top))
		};
			
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < points.length; i++) {
			// Each corner is written as "longitude|latitude", and corners are separated by commas.
			// For example, corners at (lon 10, lat 20) and (lon 30, lat 40) produce
			// "10.0|20.0,30.0|40.0…".
			str.append(points[i].longitude).append("|").append(points[i].latitude);
			if (i != points.length - 1) str.append(",");
		}
		
		return str.toString();
	}
	
	private void moveCameraToPoints(CancelableCallback cb, LatLng... points) {
		AnimateToPointsTask updateTask = new AnimateToPointsTask(this, points, cb);
		// Camera moves are posted to the handler with a delay instead of run at once. This gives
		// the map and the activity time to settle first.
		handler.postDelayed(updateTask, 500);
	}
	
	/**
	 * 将地图的视野移动到某个地理坐标
	 */
	private void moveCameraToPoint(LatLng point, CancelableCallback cb) {
		AnimateToPointTask updateTask = new AnimateToPointTask(this, point, cb);
		handler.postDelayed(updateTask, 800);
	}
	
	public static final LatLng DEFAULT_LOCATION = new LatLng(39.915168, 116.403875);
	
	private boolean hasValidPosition(PositionInfo pos) {
		// A position of exactly (0,0) counts as "no position". Lat 0 with lon 5 still counts as
		// valid.
		return pos != null && (pos.lat != 0 || pos.lon != 0);
	}
	

	/**
	 * Both the search click and the locate-toggle click do nothing while this is false.
	 */
	boolean enabled = false;
	
	/**
	 * 必须在onCreate方法执行完毕之后调用
	 */
	final void submitFence() {
		// If the location is not ready, only add mode tries to centre the map. Edit mode does
		// nothing until the location is ready, and only then asks for fence info.
		if(!isLocationReady(false)) {
			if(fenceMode == 100) {
				locateAndCenter();
			}
		}
		else {
			ApiClient.getFenceInfo(this, new FenceInfoCallback(this,this,this), tag);
		}
	}
	
	final int getFenceType() {
		// The first toggle adds 1 and the second adds 2. Both on gives 3, only the second gives 2,
		// and neither gives 0. This matches the notificationtype values decoded in initView.
		int fenceType = toggleFirst.isChecked() ? 1 : 0;
		
		int actionType = toggleSecond.isChecked() ? 2 : 0;
		
		return fenceType + actionType;
	}
	
	final void addVehicleMarker() {
		if(vehiclePosition != null) {
			MarkerOptions options = new MarkerOptions().position(new LatLng(vehiclePosition.lat, vehiclePosition.lon))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_car_normal)).anchor(0.5f, 0.9f).title("").snippet("");
			
			aMap.addMarker(options);
		}
	}
	
	final void locateAndCenter() {
		// Uses the base class location only when the vehicle has no valid position. In that case
		// add mode centres on the device and the capture overlay is refreshed.
		if(location != null && !hasValidPosition(vehiclePosition)) {
			LogUtils.d(tag, "没有车辆位置+父类定位成功");
			if(fenceMode == 100) {
				moveCameraToPoint(new LatLng(location.getLatitude(), location.getLongitude()), null);
			}
			
			captureView.updateCapture();
		}
		else {
			if(locationHelper != null) {
				LogUtils.d(tag, "父类没有定位成功，子类强制定位");
				// Replaces the existing helper with a new one whose callback is
				// FenceLocateCallback, then starts a fresh locate.
				locationHelper = new LocationHelper(this, new FenceLocateCallback(this));
				locationHelper.locate();
			}
			else {
				LogUtils.d(tag, "没有车辆位置+子类定位初始化失败==天安门");
				if(fenceMode == 100) {
					// With no vehicle position and no helper, add mode falls back to the fixed
					// DEFAULT_LOCATION coordinate. DefaultLocateCallback is told when the move
					// ends.
					moveCameraToPoint(DEFAULT_LOCATION, new DefaultLocateCallback(this));
				}
				
			}
		}
	}
	
	@Override
	public void initView(Bundle state) {
		super.initView(state);
		Intent intent = getIntent();
		// A missing extra is treated as add mode.
		fenceMode = intent.getIntExtra("fenceMode", 100);
		captureView = (CaptureView) findViewById(R.id.captureView);
		
		toggleFirst = (ToggleButton) findViewById(R.id.fence_toggle_first);

		toggleSecond = (ToggleButton) findViewById(R.id.fence_toggle_second);

		layoutFirst = (RelativeLayout) findViewById(R.id.toggle_first_layout);
		layoutSecond = (RelativeLayout) findViewById(R.id.toggle_second_layout);
		searchLayout = (LinearLayout) findViewById(R.id.fence_search_layout);

		nameText = (TextView) findViewById(R.id.fence_name);
		layoutFirst = (RelativeLayout) findViewById(R.id.toggle_first_layout);
		locateCheck = (CheckBox) findViewById(R.id.fence_locate_toggle);
		
		// Zoom buttons, compass, tilt and rotation are turned off. This keeps the map north-up and
		// flat under the capture rectangle.
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setCompassEnabled(false);
		aMap.getUiSettings().setTiltGesturesEnabled(false);
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		//add mode
		if (fenceMode == 100) {
			toggleFirst.setChecked(true);
			toggleSecond.setChecked(true);
			vehicle = intent.getParcelableExtra("vehicleInfo");
			nameText.setText("请输入围栏名称");
		} 
		else if (fenceMode == 101) {
			Bundle args = intent.getBundleExtra("bundle");
			// Edit mode needs the "bundle" extra, because args is used without a null check.
			polygon = args.getParcelable("polygon");

			point0 = args.getParcelable("latlng0");
			point1 = args.getParcelable("latlng1");
			point2 = args.getParcelable("latlng2");
			point3 = args.getParcelable("latlng3");

			vehicle = args.getParcelable("vehicleInfo");
			
			mapZoom = args.getFloat("mapZoomLevel");

			// notificationtype 1, 2 and 3 set the two toggles the same way getFenceType encodes
			// them. Any other value leaves the toggles as the layout set them.
			if (polygon != null) {
				if (polygon.notificationtype == 1) {
					toggleFirst.setChecked(true);
					toggleSecond.setChecked(false);
				} else if (polygon.notificationtype == 2) {
					toggleFirst.setChecked(false);
					toggleSecond.setChecked(true);
				} else if (polygon.notificationtype == 3) {
					toggleFirst.setChecked(true);
					toggleSecond.setChecked(true);
				}
				nameText.setText(polygon.pname);

			}

		}
		
	}

	@Override
	public void initListeners() {
		super.initListeners();
		
		// Map-ready work starts from the map-loaded listener, not from initView.
		aMap.setOnMapLoadedListener(new MapLoadedListener(this));
		
		searchLayout.setOnClickListener(this);
		
		nameText.setOnClickListener(this);
		layoutFirst.setOnClickListener(this);
		layoutSecond.setOnClickListener(this);
		toggleFirst.setOnClickListener(this);
		toggleSecond.setOnClickListener(this);
		
		locateCheck.setOnClickListener(this);
	}
	
	
	@Override
	public void onMapReady() {
		// Runs the fence-info or locate flow once the map reports it is ready.
		submitFence();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200: {
				if (data != null) {
					String content = data.getStringExtra("result");
					// Request 200 comes back from EditActivity with the new fence name.
					nameText.setText(content);
				}
				break;
			}
			case 201:
				if (data != null) {
					double lat = data.getDoubleExtra("lat", 0);
					double lng = data.getDoubleExtra("lng", 0);
					// The camera moves only when both coordinates are non-zero. The marker below
					// is placed or moved in any case.
					if(lat != 0 && lng != 0) {
						moveCameraToPoint(new LatLng(lat, lng), null);
						hasPickedLocation = true;
					}
					
					// Only one search marker is kept: it is created the first time and then just
					// moved.
					if (marker == null) {
						MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lng))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).anchor(0.5f, 0.9f).title("").snippet("");
						marker = aMap.addMarker(options);
					} else {
						marker.setPosition(new LatLng(lat, lng));
					}
					
					// Refreshes the capture overlay after the new place is applied.
					captureView.updateCapture();

				}
			default:
				break;
			}
		}
	}
	
	/**
	 * 点击系统Back键时需要调用finish方法
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AddEditFenceActivity.this.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toggle_first_layout:
			// Tapping the row around a toggle flips it, the same as tapping the toggle itself.
			toggleFirst.setChecked(toggleFirst.isChecked() ? false : true);
			break;
		case R.id.toggle_second_layout:
			toggleSecond.setChecked(toggleSecond.isChecked() ? false : true);
			break;
		case R.id.fence_name: {// 围栏名称
			String name = nameText.getText().toString().trim();
			Intent intent = new Intent(this, EditActivity.class);
			intent.putExtra("title", "围栏名称");
			// The placeholder text is sent as an empty string, so the editor opens blank instead
			// of showing the hint as content.
			if (TextUtils.isEmpty(name) || "请输入围栏名称".equals(name)) {
				intent.putExtra("content", "");
			} else {
				intent.putExtra("content", name);
			}
			intent.putExtra("editTextHint", "请输入围栏名称");
			intent.putExtra("requestCode", 200);
			startActivityForResult(intent, 200);
		}
			break;
		case R.id.fence_search_layout:
			if(enabled) {
				Intent intent = new Intent(this, FencePoiSearchActivity.class);
				// The current device city and coordinates are passed to the search screen only
				// when a location is known; otherwise the search opens with no location.
				if (location != null) {
					LocationParams lp = new LocationParams();
					lp.setCityName(location.getCity());
					lp.setLat(location.getLatitude());
					lp.setLon(location.getLongitude());

					Bundle bundle = new Bundle();
					bundle.putParcelable("amaplocation", lp);
					intent.putExtras(bundle);
				}
				startActivityForResult(intent, 201);
			}
			
			break;
		case R.id.fence_locate_toggle: {
			if (enabled) {
				if (locateCheck.isChecked()) {
					if (hasValidPosition(vehiclePosition)) {
						// Checked means go to the vehicle and unchecked means go to the device.
						// The zoom is at least 17: a zoomLevel of 12 becomes 17, and 18 stays 18.
						aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
								vehiclePosition.lat, vehiclePosition.lon), (zoomLevel > 17 ? zoomLevel : 17), aMap
								.getCameraPosition().tilt, aMap.getCameraPosition().bearing)), null);
					} else {
						ToastUtils.show("无法获取您车辆位置");
					}
				} else {
					if (location != null) {
						aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location
								.getLatitude(), location.getLongitude()), (zoomLevel > 17 ? zoomLevel : 17), aMap.getCameraPosition().tilt,
								aMap.getCameraPosition().bearing)), null);
					} else {
						ToastUtils.show("无法获取您当前位置，请打开您的GPS开关");
					}
				}
			}
		}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the base class's setContentLayout with the saved state instead of setContentView.
		setContentLayout(R.layout.activity_fence, savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		if (fenceMode == 100) {
			actionBar.setTitle("添加新围栏");
		} else if (fenceMode == 101) {
			actionBar.setTitle("围栏编辑");
		}
		// 保存：新建或更新围栏
		actionBar.setRightText("保存", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing happens when the network is unavailable; any message about it is left to
				// isNetworkAvailable.
				if (isNetworkAvailable()) {
					String name = nameText.getText().toString().trim();
					// The same placeholder check as the name click, so an untouched name blocks
					// saving.
					if (!TextUtils.isEmpty(name) && !"请输入围栏名称".equals(name)) {
						int fenceType = getFenceType();
						String bounds = boundsToString(captureView.getCaptureRect(), aMap.getProjection());
						// Saving needs a vehicle. Without one the click silently does nothing.
						if (vehicle != null) {
							if (fenceMode == 100) {
								PolygonInfo info = new PolygonInfo(bounds, fenceType, "", name, vehicle.getVehicleid());
								VehicleApi.createFence(AddEditFenceActivity.this, 0, info,
										new CreateFenceCallback(this, AddEditFenceActivity.this), tag);
							} else if (fenceMode == 101) {
								// An update reuses the existing polygon's pid, while a new fence
								// sends an empty pid. Edit mode therefore needs polygon to be
								// non-null here.
								PolygonInfo info = new PolygonInfo(bounds, fenceType, polygon.pid, name, vehicle.getVehicleid());
								VehicleApi.updateFence(AddEditFenceActivity.this, 0, info,
										new UpdateFenceCallback(this, AddEditFenceActivity.this), tag);
							}
						}
					} else {
						ToastUtils.show("请先设置电子围栏名称");
						view.setEnabled(true);
					}
				}
			}
		});
		return result;
	}

}
