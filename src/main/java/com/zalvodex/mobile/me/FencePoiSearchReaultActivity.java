/*
 * Shows a list of place search results handed over in the intent and loads further pages when the
 * user pulls from the end of the list. The query is rebuilt from the extras "key", "cityName",
 * "pageCount" (default 20) and "pageNum" (default 0), and only when the passed list is non-empty.
 * Pages that arrive in onPoiSearched are appended to the same list the adapter was built on.
 */
package com.zalvodex.mobile.me;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.adapter.FencePoiResultAdapter;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import java.util.ArrayList;

public class FencePoiSearchReaultActivity extends BaseActivity implements View.OnClickListener,
        OnPoiSearchListener{

    public static final String TAG = FencePoiSearchReaultActivity.class.getSimpleName();

    PoiSearch poiSearch;
    PoiSearch.Query poiQuery;

    private FencePoiResultAdapter poiAdapter;

    private ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();

    private ListView resultListView;
    PullToRefreshListView pullListView;

    private String keyword;
    private String cityName;

    private void appendPoiResults(PoiResult result) {
        // A result lacking a query or a POI list adds nothing.
        if(result!=null && result.getQuery()!=null && result.getPois() != null) {
            poiItems.addAll(result.getPois());
            poiAdapter.notifyDataSetChanged();
        }
    }

    private void bindRefresh() {
        pullListView.setOnRefreshListener(new PoiRefreshListener(this));
    }

    private void initViews() {
        pullListView = (PullToRefreshListView) findViewById(R.id.pullListView);
        pullListView.setMode(Mode.PULL_FROM_END);
        resultListView = pullListView.getRefreshableView();

        keyword = getIntent().getStringExtra("key");
        cityName = getIntent().getStringExtra("cityName");
        poiItems = getIntent().getParcelableArrayListExtra("poilist");

        // An empty passed list leaves poiSearch null, so no follow-up query is prepared.
        if(poiItems.size() > 0) {
            poiQuery = new PoiSearch.Query(keyword, null, cityName);

            int count = getIntent().getIntExtra("pageCount", 20);
            poiQuery.setPageSize(count);
            int pageNum = getIntent().getIntExtra("pageNum", 0);
            poiQuery.setPageNum(pageNum);

            if (poiSearch == null) {
                poiSearch = new PoiSearch(this, poiQuery);
                poiSearch.setOnPoiSearchListener(this);
            }
            poiSearch.setQuery(poiQuery);
        }

        // The adapter wraps poiItems itself, so later appends show up after notifyDataSetChanged.
        poiAdapter = new FencePoiResultAdapter(this, poiItems);
        resultListView.setAdapter(poiAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence_map_search_result);
        try {
            initViews();
            bindRefresh();
        }
        catch(Exception e) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        //设置标题
        a.setTitle(keyword.length() > 10 ? keyword.substring(0, 10) + ".." : keyword);
        return result;
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        ProgressDialogUtils.dismissProgress();
        // 1000 is the only code treated as success. Every code ends the pull-to-refresh state, and
        // any other code shows an error toast. A successful result with no pages adds nothing.
        switch (rCode) {
            case 1000:
                pullListView.onRefreshComplete();
                if (result != null && result.getPageCount() > 0) {
                    appendPoiResults(result);
                }
                break;
            default:
                pullListView.onRefreshComplete();
                ToastUtils.show(R.string.error_search_results);
                break;
        }
    }

}
