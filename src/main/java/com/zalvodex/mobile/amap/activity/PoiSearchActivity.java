/*
 * Lets the user pick a destination by typing, by tapping a suggestion or by pressing one of four
 * category buttons, then runs an asynchronous map POI search and opens another screen with the
 * results. Each edit goes to requestTips, which swaps the city label and history tabs for the
 * clear and search buttons and refills the shared tips list from the input-tips service. Clearing
 * the text fades those buttons out, and the fade-out listener brings the history back. startSearch
 * records history, picks a category and bound, and PoiSearchListener forwards the first page.
 * Title views are built in onCreateOptionsMenu, so they stay null until then.
 */
package com.zalvodex.mobile.amap.activity;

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
import app.navhistory.SearchHistoryDao;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.adapter.ThinkWordAdapter;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.entity.AmapSearchType;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.amap.fragment.NaviHisFragment;
import com.zalvodex.mobile.amap.fragment.SearchHisFragment;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址输入页面
 */
public class PoiSearchActivity extends BaseFragmentActivity implements View.OnTouchListener, TextView.OnEditorActionListener {

    /**
     * Text for the city label, taken from the launch location and replaced when the city picker
     * returns; tips and searches read the label itself, not this field.
     */
    public String cityName;
    public EditText searchBox;
    public TextView cityNameView;
    public ImageView clearButton;
    public Button btnSearch;
    public Button gasStationButton, carParkButton, maintenanceButton, carWashButton;
    public FrameLayout contentFrame;
    public LinearLayout historyLayout;
    public RadioGroup radioGroup;
    public RadioButton historyRadio, naviRadio;

    public SearchHisFragment searchHisFragment;
    public NaviHisFragment naviHisFragment;

    public ListView tipsListView;
    public ThinkWordAdapter tipAdapter;

    public AlphaAnimation fadeInAnimation, fadeOutAnimation;

    /**
     * Launch location from the "amaplocation" extra; when it is null the label keeps its layout
     * text and searches never get a radius bound.
     */
    public LocationParams locationParams;

    /**
     * Keyword and category of the last search that was sent, read back by PoiSearchListener and
     * forwarded to the result list screen.
     */
    public String keyword;
    public String category;

    /**
     * Mode of the last startSearch call; onPoiSearched branches on it to open either the list
     * screen or the single-place screen.
     */
    public AmapSearchType searchType;

    /**
     * The PoiSearch object is created on the first search and reused; each later search gives it a
     * fresh query and bound.
     */
    public PoiSearch.Query poiQuery;
    public PoiSearch poiSearch;

    /**
     * Lookup tables for resolveCategory; a key matches an entry if either string contains the
     * other.
     */
    public final String[] SERVICE_KEYWORDS = new String[] {"加油站", "洗车"};
    public final String[] PARKING_KEYWORDS = new String[] {"停车场"};
    public final String[] MAINTENANCE_KEYWORDS = new String[] {"汽车维修"};
    /**
     * Backing list shared with tipAdapter, so it is emptied and refilled in place and then
     * notified, never reassigned.
     */
    public List<Tip> tips = new ArrayList<Tip>();

    /**
     * When false, the next text change skips one tip request and sets the flag back to true; a
     * suggestion click clears it before writing the suggestion into the box.
     */
    public boolean autoShowWords = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_search);
        // Order matters: initView looks up the views that initListener and initTipAdapter attach
        // to, and it adds the first history fragment.
        initView();
        initListener();
        initTipAdapter();
        initAnimations();
    }

    public final void initView() {
        // The page can be started without extras, and then it has no location.
        if (getIntent().getExtras() != null) {
            locationParams = (LocationParams) getIntent().getExtras().getParcelable("amaplocation");
        }
        if (locationParams != null && !TextUtils.isEmpty(locationParams.getCityName())) {
            cityName = locationParams.getCityName();
        }
        searchHisFragment = new SearchHisFragment();
        naviHisFragment = new NaviHisFragment();
        gasStationButton = findViewById(R.id.btn_gas_station);
        carParkButton = (Button) findViewById(R.id.btn_carpark);
        maintenanceButton = (Button) findViewById(R.id.btn_maintenance);
        carWashButton = (Button) findViewById(R.id.btn_car_wash);
        contentFrame = findViewById(R.id.content_frame);
        historyLayout = findViewById(R.id.layout_searchhis_navihis);
        radioGroup = findViewById(R.id.radio_group_search);
        historyRadio = findViewById(R.id.radio_button_hisso);
        naviRadio = (RadioButton) findViewById(R.id.radio_button_hisnavi);
        tipsListView = findViewById(R.id.listview_think_word);
        // 刚进入搜索页面显示搜索历史
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, searchHisFragment).commitAllowingStateLoss();
    }

    public final void initListener() {
        // The radio is checked before the change listener is attached, so this first check does
        // not repeat the fragment replace that initView already did.
        historyRadio.setChecked(true);
        // Touching the history area, the tips list or either tab hides the keyboard through
        // onTouch.
        historyLayout.setOnTouchListener(this);
        tipsListView.setOnTouchListener(this);
        historyRadio.setOnTouchListener(this);
        naviRadio.setOnTouchListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Only one history fragment sits in content_frame at a time; the text colors mark
                // the active tab.
                if (id == historyRadio.getId()) {
                    historyRadio.setTextColor(getResources().getColor(R.color.main_blue));
                    naviRadio.setTextColor(getResources().getColor(R.color.txt_color_black));
                    // commitAllowingStateLoss lets the swap run even after the activity state has
                    // been saved, at the cost of that change being lost on restore.
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, searchHisFragment).commitAllowingStateLoss();
                } else {
                    historyRadio.setTextColor(getResources().getColor(R.color.txt_color_black));
                    naviRadio.setTextColor(getResources().getColor(R.color.main_blue));
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, naviHisFragment).commitAllowingStateLoss();
                }
            }
        });

        tipsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Tip tip = tips.get(position);
                // Cleared before setText, so the text change it causes does not fetch tips again
                // for the chosen suggestion.
                autoShowWords = false;
                String name = tip.getName();
                // Shortens only the text shown in the box. For example, a 15-character name
                // becomes its first 12 characters plus "..". The full name is still used for
                // history and the search.
                if (name != null && name.length() > 12){
                    name = name.substring(0,12)+"..";
                }
                searchBox.setText(name);
                // A tip with a name, a district and coordinates is a concrete place and opens the
                // detail screen directly. A tip missing any of these is searched as a keyword
                // instead.
                if (!TextUtils.isEmpty(tip.getName()) && !TextUtils.isEmpty(tip.getDistrict()) && tip.getPoint() != null) {
                    SearchHistoryDao.getInstance(PoiSearchActivity.this).addQuery(tip.getName(), AmapSearchType.POI_SEARCH.getType());
                    Intent intent = new Intent(PoiSearchActivity.this, PoiShowAcitivty.class);
                    intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
                    intent.putExtra("name", tip.getName());
                    intent.putExtra("address", tip.getDistrict());
                    // The coordinates are sent as strings by appending an empty string to the
                    // doubles.
                    intent.putExtra("lat", tip.getPoint().getLatitude() + "");
                    intent.putExtra("lon", tip.getPoint().getLongitude() + "");
                    startActivity(intent);
                } else {
                    startSearch(AmapSearchType.KEY_SEARCH, tip.getName(), "");
                }
            }
        });
    }

    /**
     * 初始化提示adapter
     */
    public final void initTipAdapter() {
        tipAdapter = new ThinkWordAdapter(PoiSearchActivity.this, tips);
        tipsListView.setAdapter(tipAdapter);
    }

    /**
     * 初始化动画
     */
    public final void initAnimations() {
        // The fade-in goes from 10% to full opacity in 500 ms, and the fade-out reverses it.
        fadeInAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeInAnimation.setDuration(500);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.1f);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs 500 ms after the fade-out starts. This is where the search controls are
                // actually hidden, unless text was typed again during the fade.
                if (searchBox != null && !TextUtils.isEmpty(searchBox.getText())) {
                    return;
                }
                clearButton.setVisibility(View.GONE);
                btnSearch.setVisibility(View.GONE);

                // 显示城市名称和搜索历史，清除关键字有出现下边内容
                cityNameView.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.VISIBLE);
                contentFrame.setVisibility(View.VISIBLE);

                // Emptying the shared list also empties the suggestion list view once the history
                // is shown again.
                tips.clear();
                tipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds the custom title each time the options menu is created and puts it into the base
        // activity's action bar.
        boolean flag = super.onCreateOptionsMenu(menu);
        View view = LinearLayout.inflate(this, R.layout.title_amap_poisearch, null);
        initTitleViews(view);
        // Must follow initTitleViews, which assigns the views these listeners attach to.
        bindTitleListeners();
        actionBar.setCustomTitle(view);
        return flag;
    }

    public final void initTitleViews(View view) {
        searchBox = view.findViewById(R.id.txt_search_box);
        // 设置内边距，既设置输入文字的内边距
        searchBox.setPadding(ScreenUtils2.dip2px(10.0f), 0, ScreenUtils2.dip2px(100.0f), 0);
        cityNameView = view.findViewById(R.id.txt_city_name);
        clearButton = view.findViewById(R.id.img_key_delete);
        btnSearch = view.findViewById(R.id.btn_poi_search);
        // With no launch city, the label keeps its layout text, and that text becomes the city
        // scope for tips and searches.
        if (cityNameView != null && !TextUtils.isEmpty(cityName)) {
            cityNameView.setText(cityName);
        }
        // 500毫秒后弹出输入键盘
        if (autoFocus) {
            // The keyboard is toggled 500 ms later, after requestFocus, so the newly built title
            // view is in place first; this happens only on the first title build.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 500);
        }
        // Cleared after the first build, so later menu rebuilds skip the delayed keyboard and
        // onResume takes over on returns to the page.
        autoFocus = false;
    }

    public final void bindTitleListeners() {
        searchBox.addTextChangedListener(new SearchTextWatcher());
        clearButton.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        gasStationButton.setOnClickListener(this);
        carParkButton.setOnClickListener(this);
        maintenanceButton.setOnClickListener(this);
        carWashButton.setOnClickListener(this);
        cityNameView.setOnClickListener(this);
        searchBox.setOnEditorActionListener(this);
    }

    public boolean autoFocus = true;
    /**
     * Message-driven form of the delayed keyboard, used by onResume; any message it receives shows
     * the keyboard.
     */
    public Handler focusHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showKeyboard();
        }
    };

    /**
     * 展示输入框光标并出现键盘
     */
    public void showKeyboard() {
        if (searchBox != null) {
            searchBox.requestFocus();
        }
        // radioGroup's context is used only to reach the input method service. toggleSoftInput
        // flips the keyboard state, so calling it while the keyboard is visible would hide it.
        InputMethodManager inputManager = (InputMethodManager) radioGroup.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, including setText calls made by the clear button and by
            // suggestion clicks.
            requestTips(s);
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    /**
     * 根据搜索框改变想用户推荐输入提示
     */
    public final void requestTips(CharSequence s) {
        // Empty text means the box was cleared. The buttons fade out, and the animation end
        // listener restores the city and history.
        if (TextUtils.isEmpty(s)) {
            fadeOutControls();
            return;
        }
        // Without a connection no tips are requested and the layout stays as it is.
        if (!isConnectingToInternet()) return;
        // 通过变量过滤，使得使用推荐关键字搜索时不会出现想用户推荐输入提示
        if (!autoShowWords) {
            autoShowWords = true;
            return;
        }
        // 有输入文字之后，显示清空按钮和搜索按钮，隐藏城市名称，搜索历史
        switchToSearchMode();
        // Tips are scoped to the city label's current text, so this needs the title to have been
        // built.
        try {
            Inputtips inputTips = new Inputtips(PoiSearchActivity.this, new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    // Only a success code replaces the list, so a failed request leaves the
                    // earlier suggestions on screen.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                        if (tipList != null && tips != null) {
                            tips.clear();
                            tips.addAll(tipList);
                            tipAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            InputtipsQuery inputQuery = new InputtipsQuery(s.toString(), cityNameView.getText().toString());
            inputTips.setQuery(inputQuery);
            inputTips.requestInputtipsAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Setting empty text also reaches requestTips through the watcher, and then the fade-out
        // starts.
        if (id == R.id.img_key_delete) {
            searchBox.setText("");
            fadeOutControls();
        } else if (id == R.id.btn_poi_search) {
            startSearch(AmapSearchType.KEY_SEARCH, searchBox.getText().toString(), "");
        } else if (id == R.id.txt_city_name) {
            Intent intent = new Intent(PoiSearchActivity.this, CitySelectActivity.class);
            // The picker gets the launch city, or a fixed default city when there is no location.
            intent.putExtra("cityName", (locationParams != null && locationParams.getCityName() != null) ? locationParams.getCityName() : "北京市");
            // Request code 1; the chosen city comes back in onActivityResult.
            startActivityForResult(intent, 1);
        } else if (id == R.id.btn_gas_station) {// 加油站
            // Each shortcut searches its string resource as the keyword and passes an explicit
            // category, so resolveCategory is not used.
            startSearch(AmapSearchType.KEY_SEARCH, getString(R.string.gas_station), "汽车服务");
        } else if (id == R.id.btn_carpark) {// 停车场
            startSearch(AmapSearchType.KEY_SEARCH, getString(R.string.carpark), "交通设施服务");
        } else if (id == R.id.btn_maintenance) {// 汽车维修
            startSearch(AmapSearchType.KEY_SEARCH, getString(R.string.maintenance), "汽车维修");
        } else if (id == R.id.btn_car_wash) {// 洗车
            startSearch(AmapSearchType.KEY_SEARCH, getString(R.string.car_wash), "汽车服务");
        }
    }

    /**
     * 开始进行poi搜索
     */
    public void startSearch(AmapSearchType type, String key, String category) {
        // Recorded for onPoiSearched, which reads it when the asynchronous result arrives.
        searchType = type;
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show(getString(R.string.navi_input_key));
            return;
        }
        if (!isConnectingToInternet()) return;
        // History is written before the search is sent, so a key is recorded even if the search
        // later fails or finds nothing.
        SearchHistoryDao.getInstance(PoiSearchActivity.this).addQuery(key, searchType.getType());
        // search为空的时候需要计算search的key是那个类型的，确定category的值
        if (TextUtils.isEmpty(category)) {
            // Example: a typed "加油" is contained in "加油站", so the category becomes "汽车服务". A key
            // that matches nothing gives null, and the search is not filtered by type.
            category = resolveCategory(key);
        }
        this.keyword = key;
        this.category = category;
        String cityName = cityNameView.getText().toString();
        // An empty category is passed as null, so the query has no type filter.
        poiQuery = new PoiSearch.Query(key, TextUtils.isEmpty(category) ? null : this.category, cityName);
        // Only the first page of 20 results is requested here. The page count and page number go
        // to the result screen along with the list.
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(0);
        if (poiSearch == null) {
	        try {
		        poiSearch = new PoiSearch(this, poiQuery);
		        poiSearch.setOnPoiSearchListener(new PoiSearchListener());
	        } catch (AMapException e) {
		        e.printStackTrace();
		        return;
	        }
        }
        // A 50,000 m radius around the current location applies only when there is a category and
        // the label city matches the location city by containment either way, for example the
        // label "X市" and the location "X". Otherwise any bound left from an earlier search is
        // cleared.
        if (!TextUtils.isEmpty(this.category) && !TextUtils.isEmpty(cityName) && locationParams != null && !TextUtils.isEmpty(locationParams.getCityName()) && (
                cityName.contains(locationParams.getCityName()) || locationParams.getCityName().contains(cityName))) {
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(locationParams.getLat(), locationParams.getLon()), 50000);
            poiSearch.setBound(searchBound);
        } else {
            poiSearch.setBound(null);
        }
        poiSearch.setQuery(poiQuery);
        // The dialog is dismissed in onPoiSearched whatever the result code.
        ProgressDialogUtils.showProgressWithMessage(PoiSearchActivity.this, getString(R.string.navi_search_start) + key);
        poiSearch.searchPOIAsyn();
        // The keyboard is hidden as soon as the request is sent, without waiting for results.
        onHideSoftInput();
    }

    /**
     * category为空时,通过key来指定category
     */
    public final String resolveCategory(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        // Tables are checked in the order service, parking, maintenance, so a key that matches
        // more than one table gets the first table's category.
        if (matchesAnyKeyword(SERVICE_KEYWORDS, key)) {
            return "汽车服务";
        }
        if (matchesAnyKeyword(PARKING_KEYWORDS, key)) {
            return "交通设施服务";
        }
        if (matchesAnyKeyword(MAINTENANCE_KEYWORDS, key)) {
            return "汽车维修";
        }
        return null;
    }

    /**
     * 判断某个target是否在keywords里
     */
    public final boolean matchesAnyKeyword(String[] keywords, String target) {
        // Null input gives false instead of throwing, and null entries in the table are skipped.
        if (keywords == null || target == null) return false;
        for (String keyword : keywords) {
            if (keyword == null) continue;
            // Containment works both ways. The key "停车" matches because "停车场" contains it, and
            // "附近停车场" matches because it contains "停车场".
            if (keyword.contains(target) || target.contains(keyword))
                return true;
        }
        return false;
    }

    /**
     * 显示搜索历史
     */
    public final void fadeOutControls() {
        // Both buttons share one animation object whose end listener does the restore; the buttons
        // stay visible until the fade ends.
        btnSearch.startAnimation(fadeOutAnimation);
        clearButton.startAnimation(fadeOutAnimation);
    }

    /**
     * 搜索完成之后的监听
     */
    public class PoiSearchListener implements PoiSearch.OnPoiSearchListener {

        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            // Dismissed before any check, so the dialog closes on every outcome; any code other
            // than 1000 shows the no-data toast.
            ProgressDialogUtils.dismissProgress();
            if (rCode != 1000) {
                ToastUtils.showToast(R.string.navi_no_data);
                return;
            }
            // A null result or zero pages also shows the no-data toast.
            if (poiResult != null && poiResult.getPageCount() > 0) {
                // 关键字搜索的结果数据
                if (searchType == AmapSearchType.KEY_SEARCH) {
                    // The list screen gets what it needs to repeat this search: the location, key,
                    // category, city and current page index.
                    ArrayList<PoiItem> list = poiResult.getPois();
                    Intent intent = new Intent(PoiSearchActivity.this, PoiSearchReaultActivity.class);
                    intent.putExtra("location", locationParams);
                    intent.putExtra("key", keyword);
                    intent.putExtra("ctgr", category);
                    intent.putExtra("cityName", cityNameView.getText().toString());
                    intent.putParcelableArrayListExtra("poilist", list);
                    intent.putExtra("pageCount", poiResult.getPageCount());
                    intent.putExtra("pageNum", poiResult.getQuery().getPageNum());
                    startActivity(intent);
                } else if (searchType == AmapSearchType.POI_SEARCH) {
                    // 选择poi结果关键字数据
                    Intent intent = new Intent(PoiSearchActivity.this, PoiShowAcitivty.class);
                    // Only the first result is used when the search is for a single place.
                    PoiItem poiItem = poiResult.getPois().get(0);
                    intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
                    intent.putExtra("name", poiItem.getTitle());
                    intent.putExtra("address", poiItem.getSnippet());
                    intent.putExtra("lat", poiItem.getLatLonPoint().getLatitude() + "");
                    intent.putExtra("lon", poiItem.getLatLonPoint().getLongitude() + "");
                    startActivity(intent);
                }
            } else {
                ToastUtils.showToast(R.string.navi_no_data);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {}
    }

    /**
     * 城市选择之后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择城市完成
        if (data != null && resultCode == RESULT_OK) {
            // Any OK result that carries data updates both the stored city and the label that tips
            // and searches read.
            cityName = data.getStringExtra("cityName");
            cityNameView.setText(cityName);
        }
    }

    /**
     * 键盘回车搜索
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Matches the send, done and search IME actions, plus a hardware Enter key on key-down; an
        // Enter key-up is ignored.
        if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE)
                || (actionId == EditorInfo.IME_ACTION_SEARCH)
                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
            startSearch(AmapSearchType.KEY_SEARCH, searchBox.getText().toString(), "");
        }
        // Returns true for every action, so the editor action counts as handled even when no
        // search starts.
        return true;
    }

    /**
     * 输入文字，搜索按钮和清除按钮要出现，城市名称和搜索历史要隐藏
     */
    public final void switchToSearchMode() {
        // isShown is true once search mode is on, so every keystroke after the first returns here
        // without re-running the fade-in.
        if (btnSearch.isShown()) {// 搜索按钮已经在展示时
            return;
        }
        // 隐藏城市名称、搜索历史
        cityNameView.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        contentFrame.setVisibility(View.GONE);
        // 出现清除按钮、搜索按钮
        clearButton.setVisibility(View.VISIBLE);
        btnSearch.setVisibility(View.VISIBLE);
        btnSearch.startAnimation(fadeInAnimation);
        clearButton.startAnimation(fadeInAnimation);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the page leaves the foreground.
        onHideSoftInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoFocus is cleared by the first title build, so this runs on returns to the page.
        // Removing a pending message 1 first stops quick pause and resume cycles from queuing two
        // toggles, which would cancel each other.
        if (!autoFocus) {// 不是第一次进来显示该页面
            focusHandler.removeMessages(1);
            focusHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    public void onHideSoftInput() {
        // Needs a focused view with a window token; without one nothing is hidden.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		onHideSoftInput();
		// Returning false leaves the touch unconsumed, so scrolling, item clicks and tab checks
		// still happen.
		return false;
	}
	public void setOnTouchListener(View view) {
		// Attaches the keyboard-hiding touch handler to the given view; a null view is ignored.
		if (view == null) return;
		view.setOnTouchListener(this);
	}
}
