/*
 * Shows a list of POIs handed over by the launching screen, sorted by straight-line distance from
 * the passed coordinates, and returns the tapped POI to the caller. initView reads the intent
 * extras. When the list is non-empty, it also builds a PoiSearch query for the keyword, category
 * and city, using page size 20 and starting at page 0. Pulling from the bottom of the list makes
 * onRefresh advance the query page and start an asynchronous search. onPoiSearched then appends
 * the results to poiItems, re-sorts the whole list and notifies the adapter that was given
 * poiItems. center is set before sortByDistance runs and before the adapter is built, so both see
 * the same reference point.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.zalvodex.mobile.amap.activity.PoiSearchReaultActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.adapters.PoiResultAdapter2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * AMAP-POI搜索的结果界面
 */
public class GasStationSearchResultActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
	public static final String TAG = PoiSearchReaultActivity.class
			.getSimpleName();
	public String keyword;
	public String category = null;
	public ListView listView;
	public ArrayList<PoiItem> poiItems = new ArrayList<>();
	public int pageNum;
	public int pageCount;
	/**
	 * Read from the intent with default 0; a value of 0 or below is treated as no location by both
	 * center and isSearchAreaValid.
	 */
	public double lat, lng;
	public String cityName;
	public PullToRefreshListView pullListView;
	public boolean hasMore = true;
	public PoiSearch.Query query;
	public PoiSearch poiSearch;
	public String passCityName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_searchresult);
		initView();
		initListener();
	}

	public final void initListener() {
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Offline or with no search set up, no search is sent, but the pull spinner is still
				// closed 100 ms later so the list does not stay in the refreshing state.
				if (!isConnectingToInternet() || query == null || poiSearch == null) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							pullListView.onRefreshComplete();
						}
					}, 100L);
					return;
				}
				// The page number is advanced before the asynchronous search, so the first pull
				// after setup asks for page 1; onPoiSearched steps it back if the search fails.
				int nextPageNum = query.getPageNum() + 1;
				LogUtils.log(TAG, "" + nextPageNum);
				query.setPageNum(nextPageNum);
				poiSearch.searchPOIAsyn();
			}
		});
	}

	public final void initView() {
		pullListView = findViewById(R.id.lv_poilist);
		// PULL_FROM_END means only pulling up at the bottom of the list triggers onRefresh, which
		// loads the next page.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = pullListView.getRefreshableView();

		keyword = getIntent().getStringExtra("key");
		lat = getIntent().getDoubleExtra("lat", 0);
		lng = getIntent().getDoubleExtra("lng", 0);

		keyword = getIntent().getStringExtra("key");
		category = getIntent().getStringExtra("ctgr");
		cityName = getIntent().getStringExtra("cityName");
		passCityName = getIntent().getStringExtra("passCityName");

		pageCount = getIntent().getIntExtra("pageCount", 0);
		pageNum = getIntent().getIntExtra("pageNum", 0);

		poiItems = getIntent().getParcelableArrayListExtra("poilist");
		// query and poiSearch are created only when the intent delivered at least one item;
		// otherwise they stay null and onRefresh takes its early-return path.
		if (poiItems.size() > 0) {
			// 初始化poiSearch
			query = new PoiSearch.Query(keyword, category, cityName);
			query.setPageSize(20);
			query.setPageNum(0);

			if (poiSearch == null) {
				try {
					poiSearch = new PoiSearch(this, query);
					poiSearch.setOnPoiSearchListener(this);
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
			poiSearch.setQuery(query);

			// The search is limited to a 50,000 m circle around the passed point only when a
			// category is given and the two city names agree; otherwise the bound is cleared and
			// the search covers the named city.
			if (!TextUtils.isEmpty(category) && isSearchAreaValid()) {
				PoiSearch.SearchBound bound = new PoiSearch.SearchBound(
						new LatLonPoint(lat, lng), 50 * 1000);
				poiSearch.setBound(bound);
			} else {
				poiSearch.setBound(null);
			}
		}
		// Both coordinates must be positive; otherwise center stays null, sortByDistance leaves
		// the order unchanged and the adapter receives a null center.
		if (lat > 0 && lng > 0) {
			center = new LatLng(lat, lng);
		}
		sortByDistance();
		adapter = new PoiResultAdapter2(this, poiItems, center);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen item goes back under the "poiitem" extra with RESULT_OK, and the
				// screen closes.
				PoiItem poi = (PoiItem) parent.getItemAtPosition(position);
				LogUtils.log(TAG, poi.toString());
				Intent i = new Intent();
				i.putExtra("poiitem", poi);
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	/**
	 * The names match when either contains the other, e.g. cityName "Beijing" and passCityName
	 * "Beijing City" pass, while two unrelated names or an empty name fail.
	 */
	public final boolean isSearchAreaValid() {
		return this.lat > 0 && this.lng > 0 && !TextUtils.isEmpty(cityName)
				&& !TextUtils.isEmpty(passCityName)
				&& (passCityName.contains(cityName) || cityName
						.contains(passCityName));
	}

	public LatLng center;

	public PoiResultAdapter2 adapter;

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		ProgressDialogUtils.dismissProgress();
		// On failure the page number already advanced on the query is stepped back, so the next
		// pull asks for the same page again.
		if (rCode != AMapException.CODE_AMAP_SUCCESS) {
			query.setPageNum(query.getPageNum() - 1);
			pullListView.onRefreshComplete();
			ToastUtils.showToast(R.string.navi_no_data);
			return;
		}

		if (result == null || result.getPois() == null) {
			return;
		}

		pullListView.onRefreshComplete();
		// New results are appended and then the whole list is re-sorted, so a new item nearer than
		// an older one moves ahead of it instead of staying at the end.
		poiItems.addAll(result.getPois());
		sortByDistance();
		adapter.notifyDataSetChanged();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean res = super.onCreateOptionsMenu(menu);
		// Keywords longer than 10 characters are cut, e.g. a 12-character keyword shows its first
		// 10 characters followed by "..".
		String title = keyword.length() > 10 ? keyword.substring(0, 10) + ".."
				: keyword;
		actionBar.setTitle(title);
		return res;
	}

	/**
	 * Sorts in place, nearest first, computing both distances to center on every comparison;
	 * Collections.sort is stable, so items at equal distance keep their order.
	 */
	public final void sortByDistance() {
		if (center != null) {
			Collections.sort(poiItems, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem poi1, PoiItem poi2) {
					float ret1 = AMapUtils.calculateLineDistance(new LatLng(
							poi1.getLatLonPoint().getLatitude(), poi1
									.getLatLonPoint().getLongitude()), center);
					float ret2 = AMapUtils.calculateLineDistance(new LatLng(
							poi2.getLatLonPoint().getLatitude(), poi2
									.getLatLonPoint().getLongitude()), center);
					if (ret1 > ret2) {
						return 1;
					} else if (ret1 < ret2) {
						return -1;
					}
					return 0;
				}
			});
		}
	}

}
