/*
 * Searches points of interest near the user: text typed into the action-bar box fetches AMap input
 * suggestions, and a confirmed query runs an AMap POI search whose callback either opens a result
 * list or returns one place to the caller. The action-bar views are built in onCreateOptionsMenu,
 * and the history list and suggestion list are built in initView, so the handlers rely on both
 * having run. The activity, the text watcher and both callbacks share the searchType, keyword,
 * category, tips and tipTriggerEnabled fields. A search sets those fields before its asynchronous
 * callback reads them. Past queries are kept through SearchHistoryDao and reloaded into
 * searchHistory whenever the box is emptied or history is edited.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;

import app.navhistory.SearchHistoryDao;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.CitySelectActivity;
import com.zalvodex.mobile.amap.adapter.SearchHistoryAdapter;
import com.zalvodex.mobile.amap.adapter.ThinkWordAdapter;
import com.zalvodex.mobile.amap.entity.AmapSearchType;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.KeyboardUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class GasStationSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnTouchListener {
    /**
     * Set by searchPoi before the asynchronous search starts; PoiSearchCallback reads it to choose
     * between opening the result list and returning the first POI.
     */
    public AmapSearchType searchType;
    public String cityName;
    public String keyword;
    public String category;
    /**
     * Each entry holds the search type as an Integer under key 0 and the query string under key 1,
     * the layout that onItemClick and onItemLongClick read back.
     */
    public ArrayList<SparseArrayCompat> searchHistory;
    public SearchHistoryAdapter historyAdapter;
    public EditText searchBox;
    public ListView keyList, thinkWordList;
    public PoiSearchCallback poiSearchCallback;
    public InputTipsCallback tipsInputListener;
    public List<Tip> tips;
    public ThinkWordAdapter tipAdapter;
    /**
     * Suppresses exactly one text change: a tip click clears it before calling setText, and the
     * watcher consumes that change by setting it back to true without requesting new tips.
     */
    public boolean tipTriggerEnabled;
    public AlphaAnimation fadeIn, fadeOut;
    public Button poiSearchButton, clearButton;
    public ImageView clearKeyImage;
    public TextView cityNameView;
    /**
     * Coordinates from the launching intent; they default to 0, and any value that is not positive
     * turns off the radius-bounded search in searchPoi.
     */
    public double lat, lng;
    public LinearLayout gasStationsLayout;
    public final String[] gasStationKeywords = new String[]{"加油站", "洗车"};
    public final String[] parkingKeywords = new String[]{"停车场"};
    public final String[] repairKeywords = new String[]{"汽车维修"};

    public GasStationSearchActivity() {
        tips = new ArrayList<>();
        tipTriggerEnabled = true;
        searchHistory = new ArrayList<>();
    }

    /**
     * The fade-out's end listener does the actual hiding, so this only starts the animations on
     * the two controls.
     */
    public final void fadeOutSearchButtons() {
        poiSearchButton.startAnimation(fadeOut);
        clearKeyImage.startAnimation(fadeOut);
    }

    public final void initAnimations() {
        fadeIn = new AlphaAnimation(0.1f, 1.0f);
        fadeIn.setDuration(500);

        fadeOut = new AlphaAnimation(1.0f, 0.1f);
        fadeOut.setDuration(500);

        // When the fade ends, it checks the box again, because the user may have typed during the
        // 500 ms fade; if text is present the controls stay visible and no state is reset.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                if (!TextUtils.isEmpty(searchBox.getText())) {
                    return;
                }
                poiSearchButton.setVisibility(View.GONE);
                clearKeyImage.setVisibility(View.GONE);
                cityNameView.setVisibility(View.VISIBLE);
                tips.clear();
                tipAdapter.notifyDataSetChanged();
                // Reloads history so the emptied box shows the saved queries in place of the
                // cleared suggestions.
                initData();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Matches when either string contains the other. For example, text "ab" matches candidate
     * "abc", and text "abcd" also matches it. Null entries are skipped. An empty text matches any
     * non-null candidate, because every string contains "".
     */
    public final boolean matchesAny(String[] keywordSet, String text) {
        if (keywordSet == null || text == null) return false;
        for (String candidate : keywordSet) {
            if (candidate == null) continue;
            if (candidate.contains(text) || text.contains(candidate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the three keyword sets in a fixed order and returns the category for the first set
     * that matches, so a keyword matching several sets gets the gas-station category. Empty input
     * returns null, which leaves the POI query without a category.
     */
    public final String resolveCategoryName(String keyword) {
        if (TextUtils.isEmpty(keyword)) return null;
        if (matchesAny(gasStationKeywords, keyword)) return "汽车服务";
        if (matchesAny(parkingKeywords, keyword)) return "交通设施服务";
        if (matchesAny(repairKeywords, keyword)) return "汽车维修";
        return null;
    }

    public void searchPoi(AmapSearchType searchType, String userInput) {
        // Stored before the connectivity check, so the field changes even when no search is sent.
        this.searchType = searchType;
        if (!isConnectingToInternet())
            return;
        // The query is written to history before the search runs, so it is saved even when the
        // search later fails or finds nothing.
        SearchHistoryDao.getInstance(this).addQuery(userInput, this.searchType.getType());
        // 初始化查询
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        String city = cityNameView.getText().toString();

        keyword = userInput;
        category = resolveCategoryName(keyword);
        PoiSearch.Query query = new PoiSearch.Query(keyword, category, city);
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiItem
        query.setPageNum(0);// 设置查第一页
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            // The search is limited to a circle of radius 50000 around lat/lng only when a
            // category was resolved, the label city and cityName contain one another, and both
            // coordinates are positive. For example, after choosing a different city, neither name
            // contains the other, so the bound is null and the search runs over the whole city.
            if (TextUtils.isEmpty(city) || TextUtils.isEmpty(cityName)) {
                poiSearch.setBound(null);
            } else if (!TextUtils.isEmpty(category) && (city.contains(cityName) || cityName.contains(city)) && lat > 0 && lng > 0) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 50000));
            } else {
                poiSearch.setBound(null);
            }
            // One callback instance is created lazily and reused by later searches.
            if (poiSearchCallback == null) poiSearchCallback = new PoiSearchCallback();
            poiSearch.setOnPoiSearchListener(poiSearchCallback);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    public final void showSearchControls() {
        // Returns early when the search button is already on screen, so repeated keystrokes do not
        // restart the fade-in.
        if (poiSearchButton.isShown()) return;
        cityNameView.setVisibility(View.GONE);
        gasStationsLayout.setVisibility(View.GONE);
        poiSearchButton.setVisibility(View.VISIBLE);
        clearKeyImage.setVisibility(View.VISIBLE);
        poiSearchButton.startAnimation(fadeIn);
        clearKeyImage.startAnimation(fadeIn);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        // Entries are copied into the shared list that historyAdapter wraps, so the list object
        // itself must not be replaced. When the DAO returns null or an empty list, the old entries
        // stay in searchHistory, but their layout is hidden.
        ArrayList<SparseArrayCompat> list = SearchHistoryDao.getInstance(this).getHistoryMap();
        if (list != null && list.size() > 0) {
            searchHistory.clear();
            searchHistory.addAll(list);
            gasStationsLayout.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
        } else {
            gasStationsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before initData, which uses historyAdapter and gasStationsLayout. Both adapters
     * wrap the searchHistory and tips lists that this activity later changes in place.
     */
    public void initView() {
        thinkWordList = (ListView) findViewById(R.id.lv_think_word);
        keyList = findViewById(R.id.lv_gasstation_key);
        gasStationsLayout = findViewById(R.id.layout_gasstations);
        clearButton = (Button) findViewById(R.id.btn_clear_gasstation);
        keyList.setOnItemClickListener(this);
        keyList.setOnItemLongClickListener(this);
        historyAdapter = new SearchHistoryAdapter(this, searchHistory);
        keyList.setAdapter(historyAdapter);
        clearButton.setOnClickListener(this);
        thinkWordList.setOnTouchListener(this);
        thinkWordList.setOnItemClickListener(this);
        tipAdapter = new ThinkWordAdapter(this, tips);
        thinkWordList.setAdapter(tipAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back without an Intent are ignored for both request codes.
        if (data != null) {
            switch (requestCode) {
                // Request code used when CitySelectActivity is launched; the chosen name replaces
                // the city label that later searches use.
                case 1004:
                    cityNameView.setText(data.getStringExtra("cityName"));
                    break;
                // Request code used when the result list is opened; whatever that screen returns
                // is passed unchanged to this activity's caller, and this activity then finishes.
                case 1003:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_key_delete) {
            searchBox.setText("");
            fadeOutSearchButtons();
        } else if (id == R.id.btn_poi_search) {
            searchPoi(AmapSearchType.KEY_SEARCH, searchBox.getText().toString());
        } else if (id == R.id.txt_city_name) {
            Intent i = new Intent(this, CitySelectActivity.class);
            i.putExtra("cityName", cityName);
            startActivityForResult(i, 1004);
        } else if (id == R.id.btn_clear_gasstation) {
            // Clearing all history needs the user's confirmation, and the list is reloaded only
            // after the positive click.
            LosDialogFragment fragment = LosDialogFragment.newInstance(getString(R.string.navi_clear_searchconfirm));
            fragment.setListener(new LosDialogFragment.DialogListener() {
                @Override
                public void doPositiveClick() {
                    SearchHistoryDao.getInstance(GasStationSearchActivity.this).clearAll();
                    initData();
                }

                @Override
                public void doNegativeClick() {
                }
            });
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_gasstation_search);
        // Falls back to a fixed default city when the intent carries no city or an empty one.
        cityName = getIntent().getStringExtra("city");
        if (TextUtils.isEmpty(cityName)) {
            cityName = "北京市";
        }
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        // Order matters: initView creates the adapters and layout that initData fills, and
        // initAnimations runs last. The action-bar views used by the animation listener are
        // created separately, in onCreateOptionsMenu.
        initView();
        initData();
        initAnimations();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The search box, search button, delete icon and city label are inflated here as the
        // action bar's custom title, so those fields stay null until the options menu is created.
        View searchView = LinearLayout.inflate(this, R.layout.title_amap_poisearch, null);
        poiSearchButton = searchView.findViewById(R.id.btn_poi_search);
        searchBox = searchView.findViewById(R.id.txt_search_box);
        searchBox.setPadding(ScreenUtils2.dp2px(10.0F), 0, ScreenUtils2.dp2px(100.0F), 0);
        cityNameView = searchView.findViewById(R.id.txt_city_name);
        clearKeyImage = searchView.findViewById(R.id.img_key_delete);
        cityNameView.setText(cityName);
        searchBox.addTextChangedListener(new KeywordTextWatcher());
        clearKeyImage.setOnClickListener(this);
        poiSearchButton.setOnClickListener(this);
        cityNameView.setOnClickListener(this);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done and Search IME actions, or an Enter key-down, start a keyword search
                // when the box is not empty. The listener returns true in every case, so the
                // editor action is always consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (!TextUtils.isEmpty(searchBox.getText())) {
                        searchPoi(AmapSearchType.KEY_SEARCH, searchBox.getText().toString());
                    }
                }
                return true;
            }
        });
        actionBar.setCustomTitle(searchView);
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        int parentID = parent.getId();
        if (parentID == R.id.lv_think_word) {
            // Suggestion rows map by position onto the tips list that InputTipsCallback refills.
            Tip currTip = tips.get(position);
            LogUtils.log("GasStationSearchActivity", "currTip:" + currTip.toString());
            //自动提示点击后不要再次触发搜索功能
            tipTriggerEnabled = false;
            String searchKey = currTip.getName();
            // A name longer than 12 characters is shown as its first 12 plus "..". For example, a
            // 15-character name shows as 14 characters. The full name is still used for the search
            // or the returned POI.
            if (searchKey != null && searchKey.length() > 12) {
                searchKey = searchKey.substring(0, 12) + "..";
            }
            searchBox.setText(searchKey);
            // A tip with a name, adcode, district and point is returned to the caller at once as a
            // PoiItem with an empty id. A tip missing any of these is treated as a keyword search.
            if (TextUtils.isEmpty(currTip.getName()) || TextUtils.isEmpty(currTip.getAdcode())
                    || TextUtils.isEmpty(currTip.getDistrict()) || currTip.getPoint() == null) {
                searchPoi(AmapSearchType.KEY_SEARCH, currTip.getName());
            } else {
                SearchHistoryDao.getInstance(this).addQuery(currTip.getName(), AmapSearchType.POI_SEARCH.getType());
                PoiItem currPoiItem = new PoiItem("", currTip.getPoint(), currTip.getName(),currTip.getAddress());
                LogUtils.log("GasStationSearchActivity", currPoiItem.toString());
                Intent i = new Intent();
                i.putExtra("poiitem", currPoiItem);
                setResult(RESULT_OK, i);
                finish();
            }
        } else if (parentID == R.id.lv_gasstation_key) {
            // History rows replay the stored search type (key 0) and query string (key 1).
            searchPoi(AmapSearchType.newInstance((Integer) searchHistory.get(position).get(0)), (String) searchHistory.get(position).get(1));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        int parentID = parent.getId();
        if (parentID == R.id.lv_gasstation_key) {
            LosDialogFragment fragment = LosDialogFragment.newInstance("请确认是否删除");
            fragment.setListener(new LosDialogFragment.DialogListener() {
                @Override
                public void doPositiveClick() {
                    // Deletion is by the stored query string, so every history record with the
                    // same text is affected in whatever way deleteByQueryString matches.
                    if (searchHistory != null && searchHistory.size() != 0) {
                        SearchHistoryDao.getInstance(GasStationSearchActivity.this).deleteByQueryString((String) searchHistory.get(position).get(1));
                        initData();
                    }
                }

                @Override
                public void doNegativeClick() {
                }

            });
            fragment.show(getSupportFragmentManager(), "dialog");
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int viewId = view.getId();
        // Touching the suggestion list hides the keyboard. Returning false lets the list still
        // handle scrolling and item clicks.
        if (viewId == R.id.lv_think_word) {
            KeyboardUtils2.hideSoftKeyboard(this);
        }
        return false;
    }

    //查询监听器，当输入发生改变时会调用onTextChanged方法
    public class KeywordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty box starts the fade-out, and its end listener restores the city label and
            // the history.
            if (TextUtils.isEmpty(s)) {
                //当毫无输入或清空关键字时换回主界面并切换按钮状态
                fadeOutSearchButtons();
            } else {
                // The connectivity check comes before the flag check, so a change made while
                // offline leaves a pending suppression in place for the next change.
                if (!isConnectingToInternet())
                    return;
                if (!tipTriggerEnabled) {
                    tipTriggerEnabled = true;
                    return;
                }
                //否则执行查询操作
                showSearchControls();
                if (!poiSearchButton.isShown()) {
                    cityNameView.setVisibility(View.GONE);
                    poiSearchButton.setVisibility(View.VISIBLE);
                    clearKeyImage.setVisibility(View.VISIBLE);
                    poiSearchButton.startAnimation(fadeIn);
                    clearKeyImage.startAnimation(fadeIn);
                }
                try {
                    if (tipsInputListener == null) {
                        tipsInputListener = new InputTipsCallback();
                    }
                    // A new Inputtips request is sent for every non-empty change, scoped to the
                    // current city label. Results arrive in InputTipsCallback, which refreshes the
                    // suggestions.
                    Inputtips inputTips = new Inputtips(GasStationSearchActivity.this, tipsInputListener);//利用输入提示类获取查询关键字的提示内容
                    String city = cityNameView.getText().toString();
                    InputtipsQuery inputquery = new InputtipsQuery(s.toString(), city);
                    inputTips.setQuery(inputquery);//初始化输入结果
                    inputTips.requestInputtipsAsyn();//发送请求
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    //POI查询结果的回调方法
    public class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
        @Override
        public void onPoiSearched(PoiResult result, int resultCode) {
            // The progress dialog is dismissed on every outcome before the result code is checked.
            ProgressDialogUtils.dismissProgress();
            if (resultCode != AMapException.CODE_AMAP_SUCCESS) {
                ToastUtils.showToast(R.string.navi_no_data);
            } else if (result != null && result.getPageCount() > 0) {
                try {
                    if (searchType == AmapSearchType.KEY_SEARCH) {
                        ArrayList<PoiItem> poiList = result.getPois();
                        // The result screen gets the query keyword, category, both city values and
                        // coordinates along with the first page. Request code 1003 makes
                        // onActivityResult pass its selection back to this activity's caller.
                        Intent i = new Intent(GasStationSearchActivity.this, GasStationSearchResultActivity.class);
                        i.putExtra("passCityName", cityName);
                        i.putExtra("lat", lat);
                        i.putExtra("lng", lng);
                        i.putExtra("key", keyword);
                        i.putExtra("ctgr", category);
                        i.putExtra("cityName", cityNameView.getText().toString());
                        i.putParcelableArrayListExtra("poilist", poiList);
                        i.putExtra("pageCount", result.getPageCount());
                        i.putExtra("pageNum", result.getQuery().getPageNum());
                        startActivityForResult(i, 1003);
                    } else if (searchType == AmapSearchType.POI_SEARCH) {
                        // For a POI-type search, only the first POI is returned. Any other search
                        // type leaves the screen unchanged.
                        PoiItem destPoiItem = result.getPois().get(0);
                        Intent i = new Intent();
                        i.putExtra("poiitem", destPoiItem);
                        setResult(RESULT_OK, i);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast(R.string.navi_no_data);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
        }
    }

    public class InputTipsCallback implements Inputtips.InputtipsListener {
        @Override
        public void onGetInputtips(List<Tip> tipList, int resultCode) {
            // Only a successful response replaces the suggestions, so a failed request leaves the
            // previous tips on screen.
            if (resultCode == AMapException.CODE_AMAP_SUCCESS && tipList != null && tips != null) {
                tips.clear();
                tips.addAll(tipList);
                tipAdapter.notifyDataSetChanged();
            }
        }
    }
}
