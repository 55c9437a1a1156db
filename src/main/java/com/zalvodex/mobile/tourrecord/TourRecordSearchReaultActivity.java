/*
 * Shows a list of map POI search results handed over in the launching Intent, lets the user pull
 * up to load further pages, and returns the chosen place to the caller. initView reads the extras,
 * builds a PoiSearch query for the same keyword, category and city, and fills the adapter. Each
 * pull raises the query's page number and starts an asynchronous search. The answer arrives in
 * onPoiSearched, which appends the page or rolls the page number back. When a location was passed,
 * the whole list is kept sorted by straight-line distance from it, and a tap packs the item's
 * details into the result Intent and finishes.
 */
package com.zalvodex.mobile.tourrecord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.amap.view.PoiNumber;
import com.zalvodex.mobile.pritetor.fragments.ListBaseAdapter;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;


public class TourRecordSearchReaultActivity extends BaseActivity implements
		OnPoiSearchListener, OnItemClickListener {

	private final static String TAG = TourRecordSearchReaultActivity.class
			.getSimpleName();
	private LocationParams locationParams;
	private String keyword;
	private String cityName;
	private LatLng centerLatLng;
	private String category = null;
	/**
	 * Backing list for the adapter; initView replaces it with the "poilist" extra, and each
	 * successful page is appended to it.
	 */
	private ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
	private int pageCount;
	private int pageNum;
	/**
	 * Shared query whose page number acts as the paging cursor: it is raised before each search
	 * and lowered again when a search fails.
	 */
	private Query poiQuery;
	private PoiSearch poiSearch;
	private PoiResultAdapter2 poiAdapter;
	private PullToRefreshListView refreshListView;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_searchresult);
		try {
			initView();
			initListener();
		} catch (Exception e) {
			// Errors during setup are ignored.
		}
	}

	/**
	 * Uses the keyword read in initView as the action bar title, cut to 10 characters plus "..",
	 * so a 14-character keyword shows its first 10 characters followed by the two dots.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean b =  super.onCreateOptionsMenu(menu);
		String title = keyword;
		if (keyword.length() > 10) {
			title = keyword.substring(0, 10) + "..";
		}
		actionBar.setTitle(title);
		return b;
	}

	private void initView() {
		refreshListView = findViewById(R.id.lv_poilist);
		// Only pulling from the end of the list triggers a refresh, which is what loads the next
		// page.
		refreshListView.setMode(Mode.PULL_FROM_END);
		listView = refreshListView.getRefreshableView();
		
		keyword = getIntent().getStringExtra("key");
        cityName = getIntent().getStringExtra("cityName");
        locationParams = getIntent().getParcelableExtra("location");
		keyword = getIntent().getStringExtra("key");
		category = getIntent().getStringExtra("ctgr");// category
		cityName = getIntent().getStringExtra("cityName");
		pageCount = getIntent().getIntExtra("pageCount", 0);
		pageNum = getIntent().getIntExtra("pageNum", 0);
		poiItems = getIntent().getParcelableArrayListExtra("poilist");
		// The search client is set up only when the caller passed at least one result; with an
		// empty list poiSearch stays null and every pull ends without searching.
		if (poiItems.size() > 0) {
			poiQuery = new PoiSearch.Query(keyword, category, cityName);
			// Pages of 20 start at page 0; the refresh listener increments before searching, so
			// the first pull requests page 1.
			poiQuery.setPageSize(20);
			poiQuery.setPageNum(0);

			if (poiSearch == null) {
				try {
					poiSearch = new PoiSearch(this, poiQuery);
					poiSearch.setOnPoiSearchListener(this);
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
			if (poiSearch != null) {
				poiSearch.setQuery(poiQuery);
			}
		}
		// Without a location extra centerLatLng stays null, sortByDistance does nothing and items
		// keep the order they arrived in.
		if(locationParams!=null){
			centerLatLng = new LatLng(locationParams.getLat(),
					locationParams.getLon());
		}
		sortByDistance();
		poiAdapter = new PoiResultAdapter2(poiItems);
		listView.setAdapter(poiAdapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Sorts poiItems in place, nearest to centerLatLng first, comparing straight-line distances
	 * from AMapUtils; both distances are recomputed on every comparison, and equal distances
	 * return 0 so Collections.sort keeps those items in their current order.
	 */
	private void sortByDistance() {
		if (centerLatLng != null) {
			Collections.sort(poiItems, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem lhs, PoiItem rhs) {
					LatLng ll = new LatLng(lhs.getLatLonPoint().getLatitude(),
							lhs.getLatLonPoint().getLongitude());
					float distanceA = AMapUtils.calculateLineDistance(ll,
							centerLatLng);
					LatLng rl = new LatLng(rhs.getLatLonPoint().getLatitude(),
							rhs.getLatLonPoint().getLongitude());
					float distanceB = AMapUtils.calculateLineDistance(rl,
							centerLatLng);
					if (distanceA > distanceB) {
						return 1;
					}
					if (distanceA < distanceB) {
						return -1;
					}
					return 0;
				}
			});
		}
	}

	private void initListener() {

		refreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// When offline or without a search client, no search is made and the pull
						// is ended after 100 ms.
						if(!isConnectingToInternet() || poiSearch == null){
							new Handler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
									refreshListView.onRefreshComplete();
								}
							}, 100);
							return;
						}
						// Advance the page before the asynchronous call; onPoiSearched undoes this
						// on failure so the next pull asks for the same page again.
						int num = poiQuery.getPageNum();
						num += 1;
						LogUtils.debug(TAG, "" + num);
						poiQuery.setPageNum(num);
						poiSearch.searchPOIAsyn();
					}
				});

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The progress dialog is dismissed on every callback, whether the search succeeded or not.
		ProgressDialogUtils.dismissProgress();
		if (rCode != AMapException.CODE_AMAP_SUCCESS) {
			// On failure, step the page number back and end the pull so the user can retry the
			// same page.
			poiQuery.setPageNum(poiQuery.getPageNum() - 1);
			refreshListView.onRefreshComplete();
			ToastUtils.showToast(R.string.navi_no_data);
		} else {
			if (result != null && result.getPois() != null) {
				refreshListView.onRefreshComplete();
				poiItems.addAll(result.getPois());
				// The full list is re-sorted after appending, so new items can land between older
				// ones and the numbers of earlier rows may change.
				sortByDistance();
				poiAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

	}

	/**
	 * Returns the tapped item to the caller as the extras "name", "address", "lat" and "lon", with
	 * coordinates turned into strings such as "31.2", then finishes; a null item leaves the screen
	 * open.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PoiItem mCurrentPoi = (PoiItem) parent.getItemAtPosition(position);
		if (mCurrentPoi == null) {
			return;
		} else {
			Intent intent = new Intent();
			intent.putExtra("name",mCurrentPoi.getTitle());
			intent.putExtra("address",mCurrentPoi.getSnippet());
			intent.putExtra("lat", ""+mCurrentPoi.getLatLonPoint().getLatitude());
			intent.putExtra("lon", ""+mCurrentPoi.getLatLonPoint().getLongitude());
			this.setResult(RESULT_OK,intent);
			LogUtils.write("名称:" + mCurrentPoi.getTitle() + " 地址:"
					+ mCurrentPoi.getSnippet());
			finish();
		}
	}

	class PoiResultAdapter2 extends ListBaseAdapter<PoiItem> {

		public PoiResultAdapter2(List<PoiItem> datas) {
			super(datas);
		}

		@Override
		public View buildView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(
						TourRecordSearchReaultActivity.this).inflate(
						R.layout.item_tour_record_poi_result, parent, false);
			}
			PoiNumber pon_index = (PoiNumber) ViewUtils.getCachedView(convertView,
					R.id.pon_itrpr_index);
			TextView txt_title = (TextView) ViewUtils.getCachedView(convertView,
					R.id.txt_itrpr_title);
			TextView txt_address = (TextView) ViewUtils.getCachedView(convertView,
					R.id.txt_itrpr_address);
			RelativeLayout layout = (RelativeLayout) ViewUtils.getCachedView(convertView,
					R.id.layout_tour_poisearch);
			// Row backgrounds alternate: even positions use base_background and odd ones use
			// amap_btn_layout_bg.
			if (position % 2 == 0) {
				layout.setBackgroundColor(getResources().getColor(
						R.color.base_background));
			} else {
				layout.setBackgroundColor(getResources().getColor(
						R.color.amap_btn_layout_bg));
			}
			PoiItem item = (PoiItem) getItem(position);
			if (item != null) {
				// Rows are numbered from 1; from the 200th row on (position 199 gives index 200)
				// the badge shows "..." instead of a number.
				int index = position + 1;
				if (index < 200) {
					pon_index.setNum("" + index);
				} else {
					pon_index.setNum("...");
				}
				pon_index.refresh();
				txt_title.setText(item.getTitle());

				String address = item.getSnippet();
				// An empty or null snippet shows a fixed placeholder text instead of a blank
				// address.
				String show_address = TextUtils.isEmpty(address) ? "不祥"
						: address;
				txt_address.setText(show_address);
			}
			return convertView;
		}

	}
}
