/*
 * Runs a place search screen on the AMap services SDK. Each edit to the title search box requests
 * input tips for the chosen city and shows them in a list. Tapping a tip that carries coordinates
 * returns it straight to the caller; any other selection, the search button or the keyboard action
 * runs a paged POI keyword search. Keyword results open a result screen under request 100, whose
 * coordinates are passed back as this activity's own result. The city label comes from a cache or
 * the location extra and can be changed through a city picker under request 1. onCreate sets up
 * the body views, but the title views exist only after onCreateOptionsMenu has run.
 */
package com.zalvodex.mobile.tourrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.CitySelectActivity;
import com.zalvodex.mobile.amap.adapter.ThinkWordAdapter;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.entity.AmapSearchType;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.amap.fragment.SearchHisFragment;
import com.zalvodex.mobile.tourrecord.entity.TrackInfo;
import com.zalvodex.mobile.tourrecord.fragment.HistoryParkingFragment;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import app.navhistory.SearchHistoryDao;
import com.zalvodex.mobile.utils.LogUtils;
import cache.TourRecordCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the touch listener that hides the keyboard for several views, and as the editor action
 * listener of the search box; clicks are routed through onClick with the base activity as
 * listener.
 */
public class TourRecordSearchActivity extends BaseFragmentActivity implements EditText.OnTouchListener, TextView.OnEditorActionListener {
    public EditText searchBox;
    public TextView cityNameView;
    public ImageView clearButton;
    public Button searchButton;


    public FrameLayout contentFrame;
    public LinearLayout historyLayout;
    public RadioGroup modeGroup;
    public RadioButton historyRadio;
    public RadioButton naviHistoryRadio;
    public ListView tipsListView;

    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;

    public LocationParams locationParams;
    public PoiSearch.Query poiQuery;
    public PoiSearch poiSearch;
    public String searchKey;
    public ThinkWordAdapter tipAdapter;
    public AmapSearchType searchType;
    public String category;


    public SearchHisFragment searchHisFragment; //搜索历史
    public HistoryParkingFragment historyParkingFragment;//停车历史


    /**
     * Backing list shared with tipAdapter; the tips callback and the fade-out end listener both
     * clear and refill it in place, so the adapter keeps the same list instance.
     */
    public List<Tip> tips = new ArrayList<Tip>();// 提示集合
    /**
     * A tip click sets this to false before writing the tip name into the box, so the text change
     * that follows skips one tips request; searchTips then sets it back to true.
     */
    public boolean skipNextSearch = true;//为false时跳过下一次输入提示搜索
    public String cityName;//城市名称
    /**
     * Stays true until initTitleViews posts the first focus request; after that, onResume asks for
     * focus through focusHandler instead.
     */
    public boolean needsFocus = true; //获取焦点
    public TrackInfo trackInfo; //轨迹信息

    /**
     * Every message, whatever its code, brings up the keyboard; onResume posts code 1 after a 500
     * ms delay.
     */
    public Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showSoftInput();
        }
    };

    /**
     * The views are only hidden and the tips cleared in fadeOutAnimation's end listener, once the
     * 500 ms fade has finished.
     */
    public final void fadeOutSearchControls() {
        searchButton.startAnimation(fadeOutAnimation);
        clearButton.startAnimation(fadeOutAnimation);
    }

    /**
     * Depends on initView having found tipsListView.
     */
    public final void initAdapter() {
        tipAdapter = new ThinkWordAdapter(this, tips);
        tipsListView.setAdapter(tipAdapter);
    }

    /**
     * Both fades run between alpha 0.1 and 1.0 over 500 ms.
     */
    public final void initAnimations() {
        fadeInAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeInAnimation.setDuration(500L);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.1f);
        fadeOutAnimation.setDuration(500L);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                // Text typed while the fade runs keeps the search controls and the current tips on
                // screen.
                if (!TextUtils.isEmpty(searchBox.getText())) {
                    return;
                }
                searchButton.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                cityNameView.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.VISIBLE);
                contentFrame.setVisibility(View.VISIBLE);
                // Emptying the list and notifying the adapter clears the tips list view while the
                // history area returns.
                tips.clear();
                tipAdapter.notifyDataSetChanged();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

        });
    }

    /**
     * Must run before bindTitleListeners, which attaches listeners to the views found here.
     */
    public final void initTitleViews(View customTitle) {
        searchBox = customTitle.findViewById(R.id.txt_search_box);
        // Sets 10 dp of left padding and 100 dp of right padding on the search box.
        searchBox.setPadding(ScreenUtils2.dp2px(10.0F), 0, ScreenUtils2.dp2px(100.0F), 0);
        cityNameView = customTitle.findViewById(R.id.txt_city_name);
        clearButton = customTitle.findViewById(R.id.img_key_delete);
        searchButton = customTitle.findViewById(R.id.btn_poi_search);
        if (cityNameView != null && !TextUtils.isEmpty(cityName)) {
            cityNameView.setText(cityName);
        }

        // Only the first call posts a keyboard request, 500 ms later; the flag is cleared at once
        // afterwards.
        if (needsFocus) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                }
            }, 500);
        }
        needsFocus = false;
    }

    public final void bindTitleListeners() {
        searchBox.addTextChangedListener(new TourRecordSearchTextWatcher());
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cityNameView.setOnClickListener(this);
        searchBox.setOnEditorActionListener(this);
    }

    /**
     * Called on every text change. Steps in order: empty text starts the fade back to history; no
     * connection stops; a pending skip is used up; otherwise the search controls are shown and an
     * asynchronous tips request is sent.
     */
    public final void searchTips(CharSequence query) {
        if (TextUtils.isEmpty(query)) {
            fadeOutSearchControls();
            return;
        }

        if (!isConnectingToInternet()) {
            return;
        }

        // A false flag means the change came from a tip click writing into the box, so that one
        // change is ignored and the flag is reset.
        if (!skipNextSearch) {
            skipNextSearch = true;
            return;
        }
        showSearchControls();
        try {
            Inputtips inputTips = new Inputtips(this, new Inputtips.InputtipsListener() {

                @Override
                public void onGetInputtips(final List<Tip> tipList, int rCode) {
                    // Only a success code with a non-null list replaces the shown tips; any other
                    // reply keeps the previous tips.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (tipList != null && tips != null) {
                            tips.clear();
                            tips.addAll(tipList);
                            tipAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // The text of the city label is passed as the city, so tips follow the city currently
            // shown.
            InputtipsQuery inputQuery = new InputtipsQuery(query.toString(),
                    cityNameView.getText().toString());
            inputTips.setQuery(inputQuery);
            inputTips.requestInputtipsAsyn();
        } catch (Exception e) {
        }

    }

    /**
     * Starts an asynchronous POI search; the result arrives in
     * TourRecordPoiSearchListener.onPoiSearched, which uses searchType and searchKey as set here.
     */
    public void searchPoi(AmapSearchType type, String keyWord, String category) {
        // searchType is assigned before the empty-key check, so it changes even when no search
        // starts.
        searchType = type;
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showToast(getString(R.string.navi_input_key));
            return;
        }

        if (!isConnectingToInternet()) {
            return;
        }
        //保存搜索记录
        SearchHistoryDao.getInstance(this).addQuery(keyWord, searchType.getType());

        searchKey = keyWord;
        String cityNameStr = cityNameView.getText().toString();
        // Each search asks for page 0, with at most 20 items per page.
        poiQuery = new PoiSearch.Query(keyWord, null, cityNameStr);
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(0);// 设置查第一页

        // The PoiSearch object is built once and reused; later searches only swap its query and
        // bound. If construction throws, the method returns before any dialog is shown.
        if (poiSearch == null) {
            try {
                poiSearch = new PoiSearch(this,
                        poiQuery);
                poiSearch.setOnPoiSearchListener(new TourRecordPoiSearchListener());
            } catch (AMapException e) {
                e.printStackTrace();
                return;
            }
        }
        //根据城市名称是否与定位城市一致判定
        if (!TextUtils.isEmpty(cityNameStr) && locationParams != null && !TextUtils.isEmpty(locationParams.getCityName())
                && (cityNameStr.contains(locationParams.getCityName()) || locationParams.getCityName().contains(cityNameStr))) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(
                    locationParams.getLat(), locationParams.getLon()), 50000));
            // 设置搜索区域为以定位点为圆心，其周围50000米范围
        } else {
            poiSearch.setBound(null);
        }
        poiSearch.setQuery(poiQuery);// 设置查询
        // onPoiSearched dismisses this dialog first, whatever the result code.
        ProgressDialogUtils.showProgressWithMessage(this, getString(R.string.navi_search_start) + keyWord);
        poiSearch.searchPOIAsyn();// 异步搜索
        onHideSoftInput();
    }


    /**
     * 显示软键盘
     */
    public void showSoftInput() {
        if (searchBox != null) {
            searchBox.requestFocus();
        }
        // Uses modeGroup's context, so initView must already have run.
        InputMethodManager inputManager =
                (InputMethodManager) modeGroup.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's current state rather than forcing it to show.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns early when the search button is already shown, so later keystrokes do not restart
     * the fade-in.
     */
    public final void showSearchControls() {
        if (searchButton.isShown()) {
            return;
        }
        cityNameView.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        contentFrame.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);
        searchButton.startAnimation(fadeInAnimation);
        clearButton.startAnimation(fadeInAnimation);
    }

    /**
     * Touches on the history area, the tips list and both radio buttons go to onTouch, which hides
     * the keyboard.
     */
    public final void initListener() {
        // Checking the history radio before the change listener is set means this call does not
        // replace the fragment; initView has already placed searchHisFragment.
        historyRadio.setChecked(true);
        historyLayout.setOnTouchListener(this);
        tipsListView.setOnTouchListener(this);
        historyRadio.setOnTouchListener(this);
        naviHistoryRadio.setOnTouchListener(this);
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The search-history radio shows searchHisFragment and the other radio shows
                // historyParkingFragment, each replacing the content of content_frame.
                if (i == historyRadio.getId()) {
                    //默认是搜索历史
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, searchHisFragment).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, historyParkingFragment).commitAllowingStateLoss();
                }
            }
        });

        tipsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final Tip tip = tips.get(i);

                skipNextSearch = false;
                String nameStr = tip.getName();
                String nameShow = nameStr;
                // Names longer than 12 characters are cut for display. For example, a 15-character
                // name shows its first 12 characters followed by "..". The searches below still
                // use the full name.
                if (nameStr != null && nameStr.length() > 12) {
                    nameShow = nameStr.substring(0, 12) + "..";
                }

                searchBox.setText(nameShow);
                // A tip missing its name, district or point cannot be returned directly, so a
                // keyword search runs on its name instead.
                if (TextUtils.isEmpty(tip.getName()) || TextUtils.isEmpty(tip.getDistrict()) || tip.getPoint() == null) {
                    searchPoi(AmapSearchType.KEY_SEARCH, tip.getName(), "");
                } else {
                    // A complete tip is stored as a POI-type history entry, then sent back as
                    // name, district address and string lat and lon, and the screen closes.
                    SearchHistoryDao.getInstance(TourRecordSearchActivity.this).addQuery(tip.getName(), AmapSearchType.POI_SEARCH.getType());

                    Intent intent = new Intent();
                    intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
                    intent.putExtra("name", tip.getName());
                    intent.putExtra("address", tip.getDistrict());
                    intent.putExtra("lat", tip.getPoint().getLatitude() + "");
                    intent.putExtra("lon", tip.getPoint().getLongitude() + "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * The cached city takes precedence over the located city. If both are empty, cityName stays
     * null and initTitleViews leaves the label's layout text.
     */
    public final void initView() {
        /**
         * 缓存取城市
         */
        if (getIntent().getExtras() != null) {
            locationParams = getIntent().getExtras().getParcelable("amaplocation");
        }
        String oldCity = TourRecordCache.getCityName(this);
        if (!TextUtils.isEmpty(oldCity)) {
            cityName = oldCity;
            LogUtils.info("获取到缓存的城市： " + cityName);
        } else {
            /**
             * 默认取定位的城市
             */
            if (locationParams != null && !TextUtils.isEmpty(locationParams.getCityName())) {
                cityName = locationParams.getCityName();
                LogUtils.info("获取到定位的城市： " + cityName);
            }
        }

        searchHisFragment = new SearchHisFragment();
        historyParkingFragment = new HistoryParkingFragment();
        contentFrame = findViewById(R.id.content_frame);
        historyLayout = findViewById(R.id.layout_searchhis_navihis);
        modeGroup = findViewById(R.id.radio_group_search);
        historyRadio = findViewById(R.id.radio_button_hisso);
        naviHistoryRadio = findViewById(R.id.radio_button_hisnavi);
        tipsListView = findViewById(R.id.listview_think_word);
        // The search history fragment is shown first, matching the radio that initListener checks.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, searchHisFragment).commitAllowingStateLoss();

        Intent intent = getIntent();
        trackInfo = intent.getParcelableExtra("track_info");
    }

    /**
     * Without data nothing is handled, even when the result code is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Request 100 is the result page; request 1 is city selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    //关闭
                    String lat = data.getStringExtra("lat");
                    String lon = data.getStringExtra("lon");
                    if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                        LogUtils.warn("结果页回传的经纬度为空");
                        return;
                    }
                    // A result of 0 for both coordinates is treated as invalid. For example, "0.0"
                    // and "0.0" are dropped, while "30.2" and "0" pass. parseDouble runs only
                    // after the empty checks.
                    if (Double.parseDouble(lat) == 0 && Double.parseDouble(lon) == 0) {
                        LogUtils.warn("结果页回传的经纬度为无效数据");
                        return;
                    }
                    // Only lat and lon are forwarded; the caller receives no name or address along
                    // this path.
                    Intent intent = new Intent();
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 1://城市选择回调
                    // The chosen city updates the label and is saved to the cache, so later
                    // screens open with it through initView.
                    cityName = data.getStringExtra("cityName");
                    cityNameView.setText(cityName);
                    TourRecordCache.saveCityName(this, cityName);
                    LogUtils.info("将选择的城市: " + cityName + " 缓存");
                    break;
            }
        }
    }

    /**
     * Dispatches title clicks by view id.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.img_key_delete) {
            // Clearing the text fires the watcher, which also starts the fade-out; the next line
            // starts it a second time.
            searchBox.setText("");
            fadeOutSearchControls();

        } else if (i == R.id.btn_poi_search) {
            searchPoi(AmapSearchType.KEY_SEARCH, searchBox.getText().toString(), "");

        } else if (i == R.id.txt_city_name) {
            Intent intent = new Intent(this, CitySelectActivity.class);
            // If the location extra has no city name, a fixed default city name is passed to the
            // picker.
            String city = "北京市";
            if (locationParams != null && locationParams.getCityName() != null) {
                city = locationParams.getCityName();
            }
            intent.putExtra("cityName", city);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * initView must come first, because initListener and initAdapter use the views it finds; the
     * animations are created here, before any typing can start them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_record_search);
        initView();
        initListener();
        initAdapter();
        initAnimations();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The title views, and the listeners on them, exist only after this inflation, so
        // searchBox, cityNameView and both buttons stay null until the menu has been created.
        View customTitle = LinearLayout.inflate(this, R.layout.title_amap_poisearch, null);
        TextView searchBoxView = customTitle.findViewById(R.id.txt_search_box);
        searchBoxView.setHint("输入地点");
        searchBoxView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.amap_search_icon, 0, 0, 0);
        initTitleViews(customTitle);
        bindTitleListeners();
        actionBar.setCustomTitle(customTitle);
        actionBar.setShowDividerLine(false);

        return result;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

        // Matches the send, done and search actions, and the Enter key only on key down, so one
        // press does not search twice.
        if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE
                || i == EditorInfo.IME_ACTION_SEARCH
                || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            searchPoi(AmapSearchType.KEY_SEARCH, searchBox.getText().toString(), "");
        }
        // Always returns true, so every editor action is consumed, matched or not.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        onHideSoftInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While needsFocus is still true, the first focus request is left to initTitleViews;
        // removing pending code-1 messages keeps repeated resumes from stacking requests.
        if (!needsFocus) {
            focusHandler.removeMessages(1);
            focusHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        onHideSoftInput();
        // Returns false so the touched view still handles the event normally.
        return false;
    }

    /**
     * Null views are ignored.
     */
    public void setOnTouchListener(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(this);
    }

    public class TourRecordSearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Every change to the text goes through searchTips, including changes the code makes
            // itself through setText.
            searchTips(charSequence);

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    public class TourRecordPoiSearchListener implements PoiSearch.OnPoiSearchListener {
        /**
         * Poi查询回调方法
         *
         * @param result 搜索到的结果
         * @param rCode   返回结果的 结果码。 1000 代表成功 ，其它异常码可以参考 AMapException
         *               类中对应的常量。 参见：{@link com.amap.api.services.core.AMapException}
         */
        @Override
        public void onPoiSearched(final PoiResult result, int rCode) {
            // The progress dialog is dismissed before any check, so it also closes on failure or
            // when nothing is found.
            ProgressDialogUtils.dismissProgress();
            if (rCode != AMapException.CODE_AMAP_SUCCESS) {
                ToastUtils.showToast(R.string.navi_no_data);
                return;
            }
            // A null result or zero pages is reported the same way as an error code.
            if (result == null || result.getPageCount() <= 0) {
                ToastUtils.showToast(R.string.navi_no_data);
                return;
            }

            // A keyword search opens the result page with the first page of items, the page count,
            // the page number and the search context, under request 100; onActivityResult handles
            // its answer.
            if (searchType == AmapSearchType.KEY_SEARCH) {
                ArrayList<PoiItem> poiItem = result.getPois();
                Intent intent = new Intent(TourRecordSearchActivity.this,
                        TourRecordSearchReaultActivity.class);
                intent.putExtra("location", locationParams);
                intent.putExtra("key", searchKey);
                intent.putExtra("ctgr", category);
                intent.putExtra("cityName", cityNameView.getText().toString());
                intent.putParcelableArrayListExtra("poilist", poiItem);
                intent.putExtra("pageCount", result.getPageCount());
                intent.putExtra("pageNum", result.getQuery().getPageNum());
                startActivityForResult(intent, 100);
            } else if (searchType == AmapSearchType.POI_SEARCH) {
                ArrayList<PoiItem> poiItem = result.getPois();
                PoiItem item = poiItem.get(0);

                Intent intent = new Intent();
                intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
                intent.putExtra("name", item.getTitle());
                intent.putExtra("address", item.getSnippet());
                intent.putExtra("lat", item.getLatLonPoint().getLatitude() + "");
                intent.putExtra("lon", item.getLatLonPoint().getLongitude() + "");
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        }
    }
}
