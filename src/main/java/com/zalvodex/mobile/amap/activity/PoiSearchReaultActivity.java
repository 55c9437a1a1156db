/*
 * Shows AMap POI search results that arrive in the launching intent, sorted by straight-line
 * distance from the caller's location, and fetches further pages when the list is pulled from its
 * end. initView reads the extras and, when the incoming list is non-empty, builds a query and
 * PoiSearch so that onRefresh can advance the page number and call searchPOIAsyn. onPoiSearched
 * appends each returned page, re-sorts the whole list and notifies the adapter. A tapped item is
 * handled in onDetailClick, which, depending on intent extras and the request code, posts an
 * EventBus event, starts a carpool screen, opens a detail screen or returns the item as a result.
 */
package com.zalvodex.mobile.amap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.ListView;

import app.constant.RequestType;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.adapter.PoiResultAdapter;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.carpool.driver.ReleaseActivity;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.guest.AppointmentActivity;
import com.zalvodex.mobile.event.CarpoolLocationEvent;
import com.zalvodex.mobile.event.CarpoolStopLocationEvent;
import com.zalvodex.mobile.event.TravelEvent;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearchReaultActivity extends BaseActivity implements
		PoiSearch.OnPoiSearchListener, PoiResultAdapter.OnPoiDetailListener {

	public static final String TAG = PoiSearchReaultActivity.class
			.getSimpleName();

	public ListView listView;
	public PullToRefreshListView refreshListView;
	public PoiResultAdapter resultAdapter;
	public String key;
	public String cityName;
	public ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
	public int pageCount;
	public int pageNum;
	/**
	 * Stays null unless the intent supplied a non-empty list, and the pull handler checks for null
	 * before paging.
	 */
	public PoiSearch.Query searchQuery;
	public LatLng centerPoint;
	public PoiSearch poiSearch;
	public LocationParams locationParams;
	/**
	 * Mapped through RequestType.fromCode in onDetailClick when no carpool or route extras apply.
	 */
	public int requestCode;
	public String category = null;

	public boolean autoLoad = true;//是否自动加载

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_searchresult);

		// Any exception during setup closes the screen rather than leaving it half built, for
		// example when the "poilist" extra is absent, so poiItems is null and the size check
		// throws.
		try {
			initView();
			initListener();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	public final void initListener() {
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				if(!isConnectingToInternet() || searchQuery == null || poiSearch == null){

					// Without a connection, or without a query to page, no search runs. The indicator is reset 100 ms later,
					// after this callback has returned, rather than inside it.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshListView.onRefreshComplete();
						}
					}, 100);

					return;
				}

				// The page number is advanced before the search starts, e.g. 0 becomes 1, and it
				// is stepped back if the search fails.
				int pagenum = searchQuery.getPageNum()+1;
				LogUtils.debug(TAG, pagenum+"");
				searchQuery.setPageNum(pagenum);
				poiSearch.searchPOIAsyn();
			}
		});
	}

	public final void initView() {
		refreshListView = findViewById(R.id.lv_poilist);
		// Only pulling up past the last row triggers a refresh, and here that refresh means "load
		// the next page", not "reload".
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = refreshListView.getRefreshableView();
		
		locationParams = getIntent().getParcelableExtra("location");
		key = getIntent().getStringExtra("key");
		category = getIntent().getStringExtra("ctgr");
		cityName = getIntent().getStringExtra("cityName");
		pageCount = getIntent().getIntExtra("pageCount", 0);
		pageNum = getIntent().getIntExtra("pageNum", 0);
		requestCode = getIntent().getIntExtra("requestcode", 0);

		// Replaces the empty list created by the field initializer, so the adapter and later
		// appends both work on the list passed in by the caller.
		poiItems = getIntent().getParcelableArrayListExtra("poilist");
		if (poiItems.size() > 0) {
			searchQuery = new PoiSearch.Query(key, category, cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
			searchQuery.setPageSize(20);// 设置每页最多返回多少条poi item
			// The list from the intent counts as page 0, so the first pull requests page 1.
			searchQuery.setPageNum(0);// 设置查第一页

			if (poiSearch == null) {
				try {
					poiSearch = new PoiSearch(this, this.searchQuery);
					poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
			poiSearch.setQuery(searchQuery);

			// With no category, or a location in another city, the bound is cleared and the search
			// covers the whole of cityName.
			if(!TextUtils.isEmpty(category) && isSameCity()){
				// 以定位点为圆心，50000米范围内搜索
				poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(locationParams.getLat(),
						locationParams.getLon()), 50000));
			}else{
				poiSearch.setBound(null);
			}
		}

		// Without a location, centerPoint stays null, so sortByDistance leaves the order unchanged
		// and the adapter receives a null center.
		if (locationParams != null) {
			centerPoint = new LatLng(locationParams.getLat(),
					locationParams.getLon());
		}

		sortByDistance();

		resultAdapter = new PoiResultAdapter(this, poiItems, centerPoint);
		resultAdapter.setListener(this);
		listView.setAdapter(resultAdapter);
	}

	public final boolean isSameCity(){
		// Cities match when either name contains the other, so "Beijing City" and "Beijing" count
		// as the same, while an empty name on either side never matches.
		if(!TextUtils.isEmpty(this.cityName) && locationParams!=null 
				&& !TextUtils.isEmpty(locationParams.getCityName()) 
				&& (this.cityName.contains(locationParams.getCityName())
						|| locationParams.getCityName().contains(this.cityName))){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 按poi到中心点距离排序
	 */
	public final void sortByDistance() {
		// Sorts poiItems in place, nearest first. For example, items 1200 m and 300 m away end up
		// with the 300 m item first. Collections.sort is stable, so items at equal distance keep
		// their relative order.
		if (centerPoint != null) {
			Collections.sort(poiItems, new Comparator<PoiItem>() {
				
				@Override
				public int compare(PoiItem lhs, PoiItem rhs) {
					float dist_1 = AMapUtils.calculateLineDistance(new LatLng(lhs
							.getLatLonPoint().getLatitude(), lhs.getLatLonPoint()
							.getLongitude()), centerPoint);

					float dist_2 = AMapUtils.calculateLineDistance(new LatLng(rhs
							.getLatLonPoint().getLatitude(), rhs.getLatLonPoint()
							.getLongitude()), centerPoint);

					if (dist_1 > dist_2) {
						return 1;
					} else if (dist_1 < dist_2) {
						return -1;
					} else {
						return 0;
					}
				}
			});
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean flag = super.onCreateOptionsMenu(menu);
		
		// Titles longer than 10 characters are cut to their first 10 plus "..", so a 14-character
		// key shows 10 characters and "..".
		actionBar.setTitle(key.length()>10?key.substring(0, 10)+"..":key);
		return flag;
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		ProgressDialogUtils.dismissProgress();
		// Only rCode 1000 takes the append path, and every other code counts as a failed page.
		if (rCode == 1000) {
			if (result != null && result.getPois() != null) {
				refreshListView.onRefreshComplete();
				// 加入搜索到的数据
				poiItems.addAll(result.getPois());
				
				sortByDistance();
				resultAdapter.notifyDataSetChanged();
				
			}
		}else{
			// Steps back the increment made in onRefresh, so the next pull retries the same page
			// number.
			searchQuery.setPageNum(searchQuery.getPageNum() - 1);
			refreshListView.onRefreshComplete();
			ToastUtils.showToast(R.string.navi_no_data);
		}
		
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int code) {
		
	}

	@Override
	public void onDetailClick(PoiItem poiItem) {
		// Coordinates are carried as decimal strings built by string concatenation.
		Coordinate coordinate = new Coordinate();
		coordinate.setLat(""+poiItem.getLatLonPoint().getLatitude());
		coordinate.setLon(""+poiItem.getLatLonPoint().getLongitude());

		Intent data;
		Bundle bundle = null;
		Bundle bundleIn = getIntent().getExtras();
		// The "location" string selects a carpool pick-up or drop-off point. The pick-up event
		// carries the item's snippet, while the drop-off event carries its title.
		if("startlocation".equals(bundleIn.getString("location"))){
			EventBus.getDefault().post(new CarpoolLocationEvent(poiItem.getSnippet(), coordinate));
			finish();
		}else if("stoplocation".equals(bundleIn.getString("location"))){
			EventBus.getDefault().post(new CarpoolStopLocationEvent(poiItem.getTitle(), coordinate));
			finish();
		}else if(bundleIn.getString("keys") != null && !"".equals(bundleIn.getString("keys"))){
			String start = bundleIn.getString("start");
			Coordinate startPoi = bundleIn.getParcelable("startpoi");
			String end = bundleIn.getString("end");
			Coordinate endPoi = bundleIn.getParcelable("endpoi");
			
			if("start".equals(bundleIn.getString("keys"))){
				start = poiItem.getTitle();
				startPoi = coordinate;
			}else{
				end = poiItem.getTitle();
				endPoi = coordinate;
			}
			
			// Once both ends are known, the next screen opens with the full route. Otherwise a
			// TravelEvent carries the partial route, one end possibly null, back to a listener.
			// The screen closes in both cases.
			if(startPoi!=null && endPoi!=null){
				bundle = new Bundle();
				bundle.putString("start", start);
				bundle.putParcelable("startpoi", startPoi);
				bundle.putString("end", end);
				bundle.putParcelable("endpoi", endPoi);
				
				// Only a type of exactly "1" opens AppointmentActivity, and any other value,
				// including a missing one, opens ReleaseActivity.
				if("1".equals(bundleIn.getString("type"))){//提前预约乘车
					Intent i = new Intent(this,AppointmentActivity.class);
					i.putExtras(bundle);
					startActivity(i);
				}else{//发布拼车
					Intent i = new Intent(this,ReleaseActivity.class);
					i.putExtras(bundle);
					startActivity(i);
				}
			}else{
				EventBus.getDefault().post(new TravelEvent(start, startPoi, end, endPoi));
			}
			finish();
		}else{
			// NAVI opens a detail screen and leaves this list open underneath it, BLOG returns the
			// item to the caller and closes, and any other code ignores the tap.
			switch (RequestType.fromCode(requestCode)) {
			case NAVI:{
				Intent intent = new Intent(this,PoiShowAcitivty.class);
				intent.putExtra("settingtype", AmapPoiSettingType.POI_QUERY.type);
				intent.putExtra("name", poiItem.getTitle());
				intent.putExtra("address", poiItem.getSnippet());
				intent.putExtra("lat", ""+poiItem.getLatLonPoint().getLatitude());
				intent.putExtra("lon", ""+poiItem.getLatLonPoint().getLongitude());
				startActivity(intent);
			}
				break;
			case BLOG:{
				data = new Intent();
				
				// The caller receives the item as a NaviPoiBean under "data", with RESULT_OK.
				NaviPoiBean poiBean = new NaviPoiBean();
				poiBean.setName(poiItem.getTitle());
				poiBean.setAddress(poiItem.getSnippet());
				poiBean.setLat(""+poiItem.getLatLonPoint().getLatitude());
				poiBean.setLon(""+poiItem.getLatLonPoint().getLongitude());
				
				data.putExtra("data", poiBean);
				setResult(RESULT_OK, data);
				finish();
			}
				break;
			default:
				break;
			}
		}
	}
}
