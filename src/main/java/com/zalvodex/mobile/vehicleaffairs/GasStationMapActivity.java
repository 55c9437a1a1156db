/*
 * Lets the user pick a gas station on an AMap map and returns it to the caller as a PoiInfo. The
 * default station, poi, comes from the launching intent. If that has no positive coordinates, each
 * location fix instead runs a nearby search that takes the first hit, or falls back to the fix
 * itself. A pick, pickedPoi, comes from the search screen, or from dragging the map while the
 * follow box is checked: each settled camera move is reverse geocoded. The confirm button returns
 * pickedPoi before poi. The camera listener is detached before each programmatic recentering and
 * reattached after a delay, so only user drags are geocoded.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.BaseAmapActivity;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.PoiInfo;

import location.LocationHelper;
import permission.PermissionRequester;

/**
 * 在地图上选择加油站
 */
public class GasStationMapActivity extends BaseAmapActivity {

	public CheckBox followCheckBox;
	/**
	 * Default station, from the intent or the nearby search. It is returned on confirm only when
	 * pickedPoi is null.
	 */
	public PoiInfo poi;
	/**
	 * Station chosen through the search screen or by dragging the map. It wins on confirm and is
	 * cleared when the follow box is unchecked by the user.
	 */
	public PoiInfo pickedPoi;
	public FollowToggleListener checkedListener;
	public CameraFollowListener cameraListener;
	public GeocodeSearch geocodeSearch;
	public GeocodeSearch.OnGeocodeSearchListener geocodeListener;
	/**
	 * Point of the latest reverse-geocode request, read back by the shared geocode listener when
	 * the address arrives.
	 */
	public double pickedLatitude;
	public double pickedLongitude;
	public Marker marker;
	/**
	 * Mirrors the follow box. When set, showMarker places the marker at markerScreenPoint pixels
	 * instead of at its coordinates.
	 */
	public boolean pinnedToScreen;
	/**
	 * Screen pixel of the first marker shown, captured while firstLocate is set.
	 */
	public Point markerScreenPoint;

	public GasStationMapActivity() {
		this.pinnedToScreen = false;
	}

	/**
	 * Subscribed to the location-permission request in onCreate. Locating starts here only when
	 * permission is granted.
	 */
	private void onPermissionResult(Boolean granted) throws Exception {
		if (granted) {
			lockCarLocation();
		}
	}

	/**
	 * Creates the location helper on first use and starts locating. It also aligns the my-location
	 * rotation with the current camera bearing.
	 */
	public void lockCarLocation() {
		if (locationHelper == null) {
			locationHelper = new LocationHelper(this, this);
		}
		locationHelper.startLocation();
		if (aMap != null && aMap.getCameraPosition() != null) {
			aMap.setMyLocationRotateAngle(aMap.getCameraPosition().bearing);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Handles only the search screen launched with code 1002, and only when a poiitem came
		// back.
		if (requestCode == 1002 && intent != null && intent.getParcelableExtra("poiitem") != null) {
			PoiItem item = intent.getParcelableExtra("poiitem");
			if (pickedPoi == null) {
				pickedPoi = new PoiInfo();
			}
			if (poi == null) {
				poi = new PoiInfo();
			}
			// Copies the item into both pickedPoi and poi, so confirm returns it and a later
			// follow toggle recenters on it.
			if (item != null && item.getLatLonPoint() != null) {
				pickedPoi.setLat(item.getLatLonPoint().getLatitude());
				pickedPoi.setLng(item.getLatLonPoint().getLongitude());
				pickedPoi.setName(item.getTitle());
				pickedPoi.setDes(item.getSnippet());

				poi.setLat(item.getLatLonPoint().getLatitude());
				poi.setLng(item.getLatLonPoint().getLongitude());
				poi.setName(item.getTitle());
				poi.setDes(item.getSnippet());

				// Leaves follow mode without running FollowToggleListener, which would clear
				// pickedPoi. The listener is detached around setChecked(false) and then
				// reattached.
				pinnedToScreen = false;
				aMap.setOnCameraChangeListener(null);
				followCheckBox.setOnCheckedChangeListener(null);
				followCheckBox.setChecked(false);
				followCheckBox.setOnCheckedChangeListener(checkedListener);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						moveCameraToLatLng(new LatLng(pickedPoi.getLat(), pickedPoi.getLng()));
						showMarker(pickedPoi.getName(), pickedPoi.getDes(), pickedPoi.getLat(), pickedPoi.getLng());
					}
				}, 500);
			}
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.activity_vehicle_add_gasstation, savedInstanceState);
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setCompassEnabled(false);

		// May be null. Here and in onLocationChanged, a latitude or longitude not above zero
		// counts as no station.
		poi = getIntent().getParcelableExtra("poiinfo");
		followCheckBox = findViewById(R.id.chk_finger);
		aMap.setInfoWindowAdapter(new GasStationInfoWindowAdapter());
		this.checkedListener = new FollowToggleListener();
		this.followCheckBox.setOnCheckedChangeListener(checkedListener);
		this.cameraListener = new CameraFollowListener();

		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			/**
			 * 地图初始化完毕后的回调
			 */
			public void onMapLoaded() {
				// Example: a poi with latitude 0 is skipped, leaving the nearby search to
				// onLocationChanged. A valid poi is centred at once and its marker drawn 1000 ms
				// later.
				if (poi != null && poi.getLat() > 0 && poi.getLng() > 0) {
					moveCameraToLatLng(new LatLng(poi.getLat(), poi.getLng()));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							showMarker(poi.getName(), poi.getDes(), poi.getLat(), poi.getLng());
						}
					}, 1000);
				}
				// Starts locating on map load as well, so fixes arrive even if the permission
				// callback came first.
				lockCarLocation();
			}
		});

		new PermissionRequester(this).request(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe(this::onPermissionResult);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);

		// Confirm returns pickedPoi, else poi, as the poiinfo extra with RESULT_OK; with neither
		// it shows a toast and stays open.
		actionBar.setRightButtonText("确定", new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				if (pickedPoi != null) {
					i.putExtra("poiinfo", pickedPoi);
					setResult(RESULT_OK, i);
					finish();
				} else if (poi != null) {
					i.putExtra("poiinfo", poi);
					setResult(RESULT_OK, i);
					finish();
				} else {
					ToastUtils.showToast("加油站信息不能为空");
				}
			}

		});

		// 自定义标题
		View customView = LinearLayout.inflate(this, R.layout.title_amap_indexmap, null);
		Button btn = customView.findViewById(R.id.btn_search);
		btn.setText("搜索");

		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GasStationMapActivity.this, GasStationSearchActivity.class);
				// The search screen gets the last fix's coordinates and city only if a fix has
				// arrived.
				if (location != null) {
					intent.putExtra("lat", location.getLatitude());
					intent.putExtra("lng", location.getLongitude());
					intent.putExtra("city", location.getCity());
				}
				startActivityForResult(intent, 1002);
			}
		});
		customView.setClickable(true);
		actionBar.setCustomTitle(customView);

		return ret;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Stores only fixes with error code 0. Each one repeats the nearby search while poi has no
		// positive coordinates.
		if (amapLocation != null && amapLocation.getErrorCode() == 0) {
			location = amapLocation;
			// 尚无加油站位置时,搜索附近的加油站
			if (poi == null || poi.getLat() <= 0 || poi.getLng() <= 0)
				searchNearbyGasStation(location.getLatitude(), location.getLongitude(), location.getCity());
		}
	}

	/**
	 * Requests a single POI (page 0, size 1) within radius 2000 of the point, asynchronously. The
	 * third argument receives the city from the fix.
	 */
	public final void searchNearbyGasStation(double latitude, double longitude, String cityCode) {
		PoiSearch.Query query = new PoiSearch.Query("加油站", "汽车服务", cityCode);
		query.setPageSize(1);
		query.setPageNum(0);
		try {
			PoiSearch poiSearch = new PoiSearch(this, query);
			poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 2000));
			poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

				@Override
				public void onPoiSearched(PoiResult result, int rCode) {
					// Creates poi here, so after this callback onLocationChanged stops searching
					// unless the stored coordinates are not positive.
					if (poi == null) {
						poi = new PoiInfo();
					}
					// Uses the first result only when the search succeeded and returned a non-null
					// first item; otherwise it falls back to the current fix.
					if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPois() != null && !result.getPois().isEmpty() && result.getPois().get(0) != null) {
						PoiItem seledItem = result.getPois().get(0);
						poi.setLat(seledItem.getLatLonPoint().getLatitude());
						poi.setLng(seledItem.getLatLonPoint().getLongitude());
						poi.setName(seledItem.getTitle());
						poi.setDes(seledItem.getSnippet());
						poi.setCity(seledItem.getCityName());
					} else {
						// 未搜到加油站时使用当前定位
						poi.setLat(location.getLatitude());
						poi.setLng(location.getLongitude());
						poi.setName(location.getPoiName());
						poi.setDes(location.getAddress());
						poi.setCity(location.getCity());
					}
					// Centres the map now and draws the marker 1000 ms later.
					moveCameraToLatLng(new LatLng(poi.getLat(), poi.getLng()));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							showMarker(poi.getName(), poi.getDes(), poi.getLat(), poi.getLng());
						}
					}, 1000);
				}

				@Override
				public void onPoiItemSearched(PoiItem item, int rCode) {
				}

			});
			poiSearch.searchPOIAsyn();
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps a single marker: it removes the previous one, adds one with the station icon, opens
	 * its info window and enables the follow box.
	 */
	public void showMarker(String title, String des, double lat, double lng) {
		if (marker != null) {
			marker.remove();
		}
		marker = aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(title).snippet(des));
		marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.life_navigation_icon_poi));
		// Only the call made while firstLocate is set records the screen point used later for
		// pinning.
		if (firstLocate) {
			firstLocate = false;
			markerScreenPoint = aMap.getProjection().toScreenLocation(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
		}
		// 选点模式下标记固定在屏幕位置
		if (pinnedToScreen && markerScreenPoint != null) {
			marker.setPositionByPixels(markerScreenPoint.x, markerScreenPoint.y);
		} else {
			marker.setPosition(new LatLng(lat, lng));
		}
		marker.showInfoWindow();
		marker.setInfoWindowEnable(true);
		marker.setVisible(true);
		followCheckBox.setEnabled(true);
	}

	/**
	 * Stores the point, then creates the geocoder and its listener on first use only, and asks for
	 * an address within radius 10 in AMAP coordinates. If the geocoder cannot be created, the call
	 * returns without a request.
	 */
	public void reverseGeocode(double latitude, double longitude) {
		pickedLatitude = latitude;
		pickedLongitude = longitude;
		if (geocodeSearch == null) {
			try {
				geocodeSearch = new GeocodeSearch(this);
			} catch (AMapException e) {
				e.printStackTrace();
				return;
			}
		}

		if (geocodeListener == null) {
			geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
				@Override
				public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
					// A null result leaves pickedPoi unchanged. Otherwise the point becomes a map
					// pick with the formatted address, and the marker is redrawn.
					if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
						RegeocodeAddress raddress = regeocodeResult.getRegeocodeAddress();
						if (pickedPoi == null) {
							pickedPoi = new PoiInfo();
						}
						pickedPoi.setLat(pickedLatitude);
						pickedPoi.setLng(pickedLongitude);
						pickedPoi.setName("地图选点");
						pickedPoi.setDes(raddress.getFormatAddress());
						pickedPoi.setCity(raddress.getCity());
						showMarker(pickedPoi.getName(), pickedPoi.getDes(), pickedLatitude, pickedLongitude);
					}
				}

				@Override
				public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
				}
			};
		}
		geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
		geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(pickedLatitude, pickedLongitude), (float) 10, GeocodeSearch.AMAP));
	}

	// ---------------------内部类---------------------------
	public class GasStationInfoWindowAdapter implements AMap.InfoWindowAdapter {

		/**
		 * Returns no content view, so getInfoWindow supplies the whole bubble.
		 */
		public View getInfoContents(Marker marker) {
			return null;
		}

		public View getInfoWindow(Marker marker) {
			// Measures title and snippet at 15sp. If the longer one plus four 10dp paddings
			// exceeds the screen, the bubble is made vertical with width screenWidth − 60 px.
			// Example: on a 1080 px screen at density 3, padding is 30 px, so text wider than 960
			// px yields a 1020 px bubble.
			View infoWindow = LayoutInflater.from(GasStationMapActivity.this).inflate(R.layout.vehicle_affair_gasstation_infowindow, null);
			Paint textPaint = new Paint();
			textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
			float headLength = TextUtils.isEmpty(marker.getTitle()) ? 0 : textPaint.measureText(marker.getTitle());
			float infoWindowLength = TextUtils.isEmpty(marker.getSnippet()) ? 0 : textPaint.measureText(marker.getSnippet());
			float maxLength = (headLength > infoWindowLength) ? headLength : infoWindowLength;
			int leftRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			if (maxLength + leftRightPadding * 4 > screenWidth) {
				// 显示长度限制
				LinearLayout infoWindowLayout = infoWindow.findViewById(R.id.layout_info_window);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth - 60, LinearLayout.LayoutParams.WRAP_CONTENT);
				infoWindowLayout.setBackgroundResource(R.drawable.life_location_bubble_bg);
				infoWindowLayout.setOrientation(LinearLayout.VERTICAL);
				// Bottom padding is 1.5 times the side padding, 45 px at density 3.
				infoWindowLayout.setPadding(leftRightPadding, leftRightPadding, leftRightPadding, (int) (leftRightPadding * 1.5f));
				infoWindowLayout.setLayoutParams(layoutParams);
			}
			TextView title = infoWindow.findViewById(R.id.txt_gas_title);
			title.setText(marker.getTitle());

			TextView address = infoWindow.findViewById(R.id.txt_gas_address);
			address.setText(marker.getSnippet());
			return infoWindow;
		}
	}

	public class CameraFollowListener implements AMap.OnCameraChangeListener {

		@Override
		public void onCameraChangeFinish(CameraPosition position) {
			// Geocodes only after the camera settles and the network check passes, so intermediate
			// frames of a drag are ignored.
			if (position != null && position.target != null && isConnectingToInternet(false)) {
				reverseGeocode(position.target.latitude, position.target.longitude);
			}
		}

		@Override
		public void onCameraChange(CameraPosition position) {
		}
	}

	public class FollowToggleListener implements CompoundButton.OnCheckedChangeListener {

		/**
		 * Detaches the camera listener first so that the recentering below is not geocoded. With a
		 * poi, the map recenters and redraws the marker, pinned if the box is checked. Checking
		 * reattaches the listener after 500 ms; unchecking drops pickedPoi so confirm falls back
		 * to poi.
		 */
		public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
			aMap.setOnCameraChangeListener(null);
			pinnedToScreen = isChecked;
			if (poi != null) {
				moveCameraToLatLng(new LatLng(poi.getLat(), poi.getLng()));
				showMarker(poi.getName(), poi.getDes(), poi.getLat(), poi.getLng());
				if (isChecked) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							aMap.setOnCameraChangeListener(cameraListener);
						}
					}, 500);
				} else {
					pickedPoi = null;
				}
			} else if (isConnectingToInternet(true)) {
				lockCarLocation();
				if (isChecked) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							aMap.setOnCameraChangeListener(cameraListener);
						}
					}, 1000);
				}
			}
		}

	}
}
