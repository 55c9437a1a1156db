/*
 * Shows the POI results handed over by the search screen and loads more pages when the list is
 * pulled from its end. initView reads the keyword, city and first page of results from the intent.
 * Only when that page is non-empty does it build a query and a PoiSearch that reports back to this
 * activity. Each pull advances the query's page number and searches again; onPoiSearched then
 * appends the new page through addResults, or steps the page number back on failure. The adapter
 * wraps the same poiItems list that addResults grows.
 */
package com.zalvodex.mobile.vehiclefence;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclefence.adapter.FencePoiResultAdapter;

import java.util.ArrayList;

/**
 * 围栏
 * POI地点检索列表页面
 */
public class FencePoiSearchReaultActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

	private static final String TAG = FencePoiSearchReaultActivity.class.getSimpleName();
	private String keyword;
	private String cityName;
	/**
	 * Replaced in initView by the list from the intent; the adapter and addResults both use that
	 * list.
	 */
	private ArrayList<PoiItem> poiItems = new ArrayList<>();// poi数据
	private ListView listView;
    private PullToRefreshListView refreshListView;
    private FencePoiResultAdapter resultAdapter;// poi查询结果适配器

	private PoiSearch poiSearch;
	private PoiSearch.Query searchQuery;// Poi查询条件

	private void initView() {
        refreshListView = findViewById(R.id.lv_poilist);
        // Pull-up at the end of the list is the only refresh gesture, and it means "load next
        // page".
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = refreshListView.getRefreshableView();

		keyword = getIntent().getStringExtra("key");// 根据key，city来做一次搜索
		cityName = getIntent().getStringExtra("cityName");
		poiItems = getIntent().getParcelableArrayListExtra("poilist");// 加载出所有的poi线路数据

        // With an empty first page, no query or PoiSearch is built, so every later pull just ends
        // the refresh animation after 100 ms.
        if (poiItems.size() > 0) {
            searchQuery = new PoiSearch.Query(keyword, null, cityName);
            searchQuery.setPageSize(getIntent().getIntExtra("pageCount", 20));
            searchQuery.setPageNum(getIntent().getIntExtra("pageNum", 0));
                if (poiSearch == null) {
                    try {
                        poiSearch = new PoiSearch(this, searchQuery);
                        poiSearch.setOnPoiSearchListener(this);
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                }
            if (poiSearch != null) {
                poiSearch.setQuery(searchQuery);
            }
        }

        resultAdapter = new FencePoiResultAdapter(this, poiItems);
		listView.setAdapter(resultAdapter);
	}

    private void initListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isConnectingToInternet() || searchQuery == null || poiSearch == null) {// 无网络
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshListView.onRefreshComplete();
                        }
                    }, 100);
                } else {
                    // The page number advances before the request and is stepped back if that
                    // request fails.
                    int currentPage = searchQuery.getPageNum() + 1;
                    // Example: after the first page (page 0), a pull requests page 1; if that
                    // search fails, onPoiSearched sets the number back to 0.
                    LogUtils.debug(TAG, currentPage + "");
                    searchQuery.setPageNum(currentPage);
                    poiSearch.searchPOIAsyn();
                }
            }
        });
    }

    protected void addResults(PoiResult poiResult) {
        // Results with no query or item list are dropped without touching the adapter.
        if (poiResult == null || poiResult.getQuery() == null || poiResult.getPois() == null) {
            return;
        }
        poiItems.addAll(poiResult.getPois());
        resultAdapter.notifyDataSetChanged();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_searchresult);
		// Any exception thrown while setting up the list or the listener is swallowed, leaving the
		// screen partly set up.
		try {
			initView();
			initListener();
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Keywords longer than 10 characters are cut to their first 10 plus "..".
		actionBar.setTitle(keyword.length() > 10 ? keyword.substring(0, 10) + ".." : keyword);
		return result;
	}

	@Override
	public void onPoiSearched(PoiResult result, int error) {
		ProgressDialogUtils.dismissProgress();
		if (error != AMapException.CODE_AMAP_SUCCESS) {
			// Both branches end the refresh animation; only the failure branch undoes the page
			// step made in onRefresh.
			refreshListView.onRefreshComplete();
			searchQuery.setPageNum(searchQuery.getPageNum() - 1);
			ToastUtils.showToast(R.string.navi_no_data);
		} else {
			refreshListView.onRefreshComplete();
			// A success with zero pages appends nothing and keeps the advanced page number.
			if (result != null && result.getPageCount() > 0) {// 如果Rcode为1000，则说明检索数据返回成功
				addResults(result);
			}
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {

	}
}
