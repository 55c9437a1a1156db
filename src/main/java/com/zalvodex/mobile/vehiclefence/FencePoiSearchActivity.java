/*
 * Lets the user type a place keyword in a custom action bar, shows AMap input tips while typing,
 * and runs a POI keyword search limited to the city shown in the title. Text changes go through
 * SearchTextWatcher to requestInputTips, which refills the shared tips list behind tipAdapter.
 * Tapping a tip either returns its coordinates to the caller or searches its name. A full search
 * runs searchKeyword, then searchPoi, then PoiSearchCallback, which opens the result list with
 * request code 2; an OK result from that list is passed straight back to this screen's caller. The
 * title views are bound only in onCreateOptionsMenu, so code that touches searchBox, cityNameView
 * or the two buttons depends on that having run.
 */
package com.zalvodex.mobile.vehiclefence;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.services.core.AMapException;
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
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 围栏
 * POI地点检索
 */
@Route(path = "/old/FencePoiSearchActivity")
public class FencePoiSearchActivity extends BaseFragmentActivity implements TextView.OnEditorActionListener, View.OnTouchListener {
	
	/**
	 * Created on the first searchPoi call and reused afterwards; each search only swaps in a new
	 * query.
	 */
	private PoiSearch poiSearch;
	private PoiSearch.Query searchQuery;
	private List<Tip> tips = new ArrayList<>();
	/**
	 * Stays true until the title bar is first bound; after that, onResume takes over refocusing
	 * the search box.
	 */
	private boolean needsFocus = true;
	private ListView tipListView;
	private ThinkWordAdapter tipAdapter;
	private EditText searchBox;
	private ImageView clearButton;
	private Button searchButton;
	private TextView cityNameView;
	/**
	 * Tips are requested only while this is true; a false value makes the next non-empty text
	 * change skip the request and set it back to true.
	 */
	private boolean suppressTips = true;

	// 标记进入地图界面的定位参数
	private LocationParams location;

	private AlphaAnimation fadeIn;
	private AlphaAnimation fadeOut;

	private String key;
	private String cityName;

	/**
	 * Any message refocuses the search box and opens the keyboard; onResume posts what=1 after 500
	 * ms.
	 */
	private Handler focusHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			focusSearchBox();
		}
	};

	/**
	 * The keyword is stored before any check, so the result callback later passes on the last
	 * submitted text. Empty input only shows a toast, and an offline state returns silently.
	 */
	public void searchKeyword(String keyword) {
		key = keyword;
		if (TextUtils.isEmpty(keyword)) {
			ToastUtils.showToast(getString(R.string.navi_input_key));
			return;
		}
		if (!isConnectingToInternet()) {
			return;
		}
		searchPoi(keyword, null);
	}

	/**
	 * The end listener set in initAnimations decides whether the controls are really hidden.
	 */
	private void fadeOutControls() {
		searchButton.startAnimation(fadeOut);
		clearButton.startAnimation(fadeOut);
	}

	
	private void initAdapter() {
		tipAdapter = new ThinkWordAdapter(this, tips);
		tipListView.setAdapter(tipAdapter);
	}
	
	/**
	 * Both fades last 500 ms and run between alpha 0.1 and 1.0, so the views never become fully
	 * transparent.
	 */
	private void initAnimations() {
		fadeIn = new AlphaAnimation(0.1F, 1.0F);
		fadeIn.setDuration(500L);
		fadeOut = new AlphaAnimation(1.0F, 0.1F);
		fadeOut.setDuration(500L);
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The user may have typed again during the 500 ms fade; in that case the controls
				// and tips are left as they are.
				if (!TextUtils.isEmpty(searchBox.getText())) {
					return;
				}
				searchButton.setVisibility(View.GONE);
				clearButton.setVisibility(View.GONE);
				cityNameView.setVisibility(View.VISIBLE);
				tips.clear();//清除列表
				tipAdapter.notifyDataSetChanged();//刷新，通知变更
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});
	}

	private void bindTitleViews(View customActionBar) {
		searchBox = customActionBar.findViewById(R.id.txt_search_box);
		searchBox.setPadding(ScreenUtils2.dpToPx(10.0F), 0, ScreenUtils2.dpToPx(100.0F), 0);
		cityNameView = customActionBar.findViewById(R.id.txt_city_name);
		clearButton = customActionBar.findViewById(R.id.img_key_delete);
		searchButton = customActionBar.findViewById(R.id.btn_poi_search);
		if (cityNameView != null && !TextUtils.isEmpty(cityName)) {
			cityNameView.setText(cityName);
		}
		// Only the first bind schedules focus, 500 ms later, and clearing the flag hands later
		// refocusing to onResume.
		if (needsFocus) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					focusSearchBox();
				}
			}, 500);
		}
		needsFocus = false;
	}

	/**
	 * Clicks from the three title views go to onClick, which dispatches by view id.
	 */
	private void bindTitleListeners() {
		searchBox.addTextChangedListener(new SearchTextWatcher());
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cityNameView.setOnClickListener(this);
		searchBox.setOnEditorActionListener(this);
	}

	/**
	 * Checks run in a fixed order: empty text fades the controls out, offline does nothing, the
	 * suppress flag may skip once, and only then are the controls shown and an asynchronous tip
	 * query sent. The callback replaces tips only on a success code with a non-null list;
	 * otherwise the old tips stay on screen. Any exception thrown while building or sending the
	 * query is swallowed.
	 */
	private void requestInputTips(CharSequence text) {
		if (TextUtils.isEmpty(text)) {
			fadeOutControls();
			return;
		}

		if (!isConnectingToInternet()) {
			return;
		}
		
		if (!suppressTips) {
			suppressTips = true;
			return;
		}
		showSearchControls();
		try {
			Inputtips inputTips = new Inputtips(this, new Inputtips.InputtipsListener() {
				@Override
				public void onGetInputtips(List<Tip> tipList, int rCode) {
					if (rCode == AMapException.CODE_AMAP_SUCCESS && tips != null && tipList != null) {
						tips.clear();
						tips.addAll(tipList);
						tipAdapter.notifyDataSetChanged();
					}
				}
			});
			// The city comes from the label text, which a city chosen through request code 1
			// replaces.
			InputtipsQuery query = new InputtipsQuery(text.toString(),
					cityNameView.getText().toString());
			inputTips.setQuery(query);
			inputTips.requestInputtipsAsyn();
		} catch (Exception e) {
		}

	}

	// 根据用户在关键字字段输入的值进行检索，并且加载出查询结果，这里会保存到searchQuery中
	public void searchPoi(String keyword, String otherCondition) {
		// The city is read from the label, not the cityName field. An empty extra condition
		// becomes a null filter, and each new search starts at page 0 with 20 items per page.
		String searchCity = cityNameView.getText().toString();
		String filter = otherCondition;
		if (TextUtils.isEmpty(otherCondition)) {
			filter = null;
		}
		int pageSize = 20;
		searchQuery = new PoiSearch.Query(keyword, filter, searchCity);
		searchQuery.setPageSize(pageSize);
		searchQuery.setPageNum(0);

		// If constructing PoiSearch throws, the method returns before any progress dialog is
		// shown.
		if (poiSearch == null) {// 第一次进入则新建一个方法进行实例化
			try {
				poiSearch = new PoiSearch(this, searchQuery); // 传入查询内容，实例化poiSearch
				poiSearch.setOnPoiSearchListener(new PoiSearchCallback());
			} catch (AMapException ex) {
				ex.printStackTrace();
				return;
			}
		}
		
		// 不设置经纬度范围
		poiSearch.setBound(null);
		poiSearch.setQuery(searchQuery);

		// The dialog is dismissed in onPoiSearched, whatever the result code.
		ProgressDialogUtils.showProgressWithMessage(this, getString(R.string.navi_search_start) + keyword);// 开始搜索
		
		// 调用searchPOIAsyn()方法进行搜索，注意，此时必须要调用PoiSearch.OnPoiSearchListener的回调方法
		poiSearch.searchPOIAsyn();
		onHideSoftInput();
	}

	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every change, including setText("") from the clear button, reaches requestInputTips.
			requestInputTips(s);
		}
	}

	private class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {

		@Override
		public void onPoiItemSearched(PoiItem poiItem, int rCode) {// 目前无用

		}

		@Override
		public void onPoiSearched(PoiResult result, int rCode) {// 需监听，并在返回回来的内容正确时跳转至检索结果列表页面

			// On a failure code a toast is shown. On success with a null result nothing happens,
			// and a result with zero pages shows a toast. Otherwise the first page of items, its
			// page count and page number, the keyword, the city and the location are sent to the
			// result list.
			ProgressDialogUtils.dismissProgress();
			if (rCode != AMapException.CODE_AMAP_SUCCESS) {
				ToastUtils.showToast(R.string.navi_no_data);
			} else if (result != null) {
				if (result.getPageCount() > 0) {
					ArrayList<PoiItem> poiItems = result.getPois();// 返回集合
					Intent intent = new Intent(FencePoiSearchActivity.this, FencePoiSearchReaultActivity.class);
					intent.putExtra("location", location);
					intent.putExtra("key", key);
					intent.putExtra("cityName", cityNameView.getText().toString());
					intent.putParcelableArrayListExtra("poilist", poiItems);
					intent.putExtra("pageCount", result.getPageCount());// 返回结果页数
					// This reads the query's page number, which searchPoi set to 0.
					intent.putExtra("pageNum", result.getQuery().getPageNum());// 当返回结果为多个时，从此获得用于翻页
					startActivityForResult(intent, 2);
				} else {
					ToastUtils.showToast(R.string.navi_no_data);
				}
			}
		}

	}

	void focusSearchBox() {// 聚焦到搜索框，并打开输入框
		searchBox.requestFocus();
		showInputMethod(searchBox);
	}

	private void showSearchControls() {
		// Once the button is visible, the fade-in is not restarted on every keystroke.
		if (searchButton.isShown()) {
			return;
		}
		cityNameView.setVisibility(View.GONE);
		searchButton.setVisibility(View.VISIBLE);
		clearButton.setVisibility(View.VISIBLE);
		searchButton.startAnimation(fadeIn);
		clearButton.startAnimation(fadeIn);
	}

	private void initListener() {
		// Touching the tip list hides the keyboard; onTouch returns false, so scrolling and item
		// clicks still go through.
		tipListView.setOnTouchListener(this);
		
		tipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Tip tip = (Tip) parent.getItemAtPosition(position);
				if (tip != null) {
					// A tip missing its name, adcode or district is treated as a plain keyword. A
					// complete tip with a point returns its lat/lng as RESULT_OK and closes the
					// screen, and one without a point searches by its name.
					if (TextUtils.isEmpty(tip.getName())
							|| TextUtils.isEmpty(tip.getAdcode())
							|| TextUtils.isEmpty(tip.getDistrict())) {
						searchKeyword(tip.getName());
					} else {
						Intent intent = new Intent();
						if (tip.getPoint() == null) {
							searchKeyword(tip.getName());
						} else{
							intent.putExtra("lat",tip.getPoint().getLatitude());
							intent.putExtra("lng",tip.getPoint().getLongitude());
                            setResult(RESULT_OK, intent);
							finish();
						}
					}
				}
			}
		});
	}

	private void initView() {
		if (getIntent().getExtras() != null) {
			// 地图界面的定位参数
			location = getIntent().getExtras().getParcelable("amaplocation");
		}

		// A passed location is used only if it has a city name. Otherwise one is built from the
		// cityName, lat and lng extras, with coordinates defaulting to 0.
		if (location != null && !TextUtils.isEmpty(location.getCityName())) {
			cityName = location.getCityName();
		} else {
			location = new LocationParams();
			// 车辆位置的城市名
			cityName = getIntent().getStringExtra("cityName");
			location.setCityName(cityName);
			// 车辆位置的纬度
			location.setLat(getIntent().getDoubleExtra("lat", 0));
			// 车辆位置的经度
			location.setLon(getIntent().getDoubleExtra("lng", 0));
		}

		tipListView = findViewById(R.id.listview_think_word);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null data or a non-OK result is ignored. Code 1 (city picker) updates both the field and
		// the label used by later queries. Code 2 (result list) forwards the list's data to this
		// screen's caller and closes.
		if(data!=null && resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					cityName = data.getStringExtra("cityName");
					cityNameView.setText(cityName);
					break;
				case 2:
                    setResult(RESULT_OK, data);
                    finish();
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.img_key_delete) {
			searchBox.setText("");
			fadeOutControls();
		} else if (id == R.id.btn_poi_search) {
			searchKeyword(searchBox.getText().toString());
		} else if (id == R.id.txt_city_name) {
			Intent intent = new Intent(this, CitySelectActivity.class);
			intent.putExtra("cityName", cityName);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fence_amap_search);
		// initView runs first because initListener and initAdapter use the tipListView it looks
		// up.
		initView();
		initListener();
		initAdapter();
		initAnimations();
	}

	/**
	 * 初始化标题栏
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// bindTitleViews must run before bindTitleListeners, because the listeners attach to the
		// fields it assigns.
		View barTitle = LinearLayout.inflate(this, R.layout.title_amap_poisearch, null);
		bindTitleViews(barTitle);
		bindTitleListeners();
		actionBar.setCustomTitle(barTitle);
		return result;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Search, Done, Send or an Enter key-down all submit the current text.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_SEND
				|| (event != null && KeyEvent.KEYCODE_ENTER == event
						.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
			searchKeyword(searchBox.getText().toString());
		}
		// Every editor action is reported as handled, including ones that did not trigger a
		// search.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		onHideSoftInput();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This is skipped on the first resume, because needsFocus is still true until the menu is
		// created. Earlier pending focus messages are removed so that repeated resumes do not
		// stack.
		if (!needsFocus) {
			focusHandler.removeMessages(1);
			focusHandler.sendEmptyMessageDelayed(1, 500);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		onHideSoftInput();
		return false;
	}
	
    protected void setOnTouchListener(View disableView) {
        // A null view is ignored.
        if (disableView == null) {
                return;
        }
        disableView.setOnTouchListener(this);
    }
}
