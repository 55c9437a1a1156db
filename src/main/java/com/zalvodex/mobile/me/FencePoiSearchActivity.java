/*
 * Search screen for finding a place by keyword within a city. Its search header is inflated during
 * the options-menu pass, which sets up the edit box, city label, clear and search buttons and
 * their listeners. Text changes are watched by SearchTextWatcher. Input tips are requested with
 * the city label's text as the city, and keyword searches run through PoiSearch with a progress
 * dialog. Picking a city (request 1) updates the label. A successful result for request 2 is
 * passed straight back to this screen's caller, and the screen closes.
 */
package com.zalvodex.mobile.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.CitySelectActivity;
import com.zalvodex.mobile.amap.adapter.InputTipsAdapter;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FencePoiSearchActivity extends BaseFragmentActivity implements
                                             View.OnClickListener, View.OnTouchListener,
                                             TextView.OnEditorActionListener {

    private EditText searchEdit;
    private ListView tipsList;
    TextView cityView;
    private ImageView clearButton;
    private Button searchButton;
    LinearLayout tipsLayout;
    InputTipsAdapter tipsAdapter;

    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;

    /**输入提示列表*/
    List<Tip> tips = new ArrayList<Tip>();

    LocationParams locationParams;
    private String cityName;

    String lastKeyword;

    /**
     * Must run before bindListeners, which uses the views found here. The keyboard task is posted
     * only on the first header setup. Later resumes use resumeHandler instead.
     */
    private void initSearchView(View headerView) {
        tipsLayout = (LinearLayout) headerView.findViewById(R.id.tipsLayout);
        searchEdit = (EditText) headerView.findViewById(R.id.searchEdit);
        searchEdit.setPadding(ScreenUtils2.dip2px(this, 10), 0,
                              ScreenUtils2.dip2px(this, 100), 0);
        cityView = (TextView) headerView.findViewById(R.id.cityView);
        clearButton = (ImageView) headerView.findViewById(R.id.clearButton);
        searchButton = (Button) headerView.findViewById(R.id.searchButton);
        if (cityView != null && !TextUtils.isEmpty(cityName)) {
            cityView.setText(cityName);
        }
        if (firstLayout) {
            new Handler().postDelayed(new ShowKeyboardTask(this), 500);
        }
        firstLayout = false;
    }

    /**
     * Empty text fades the header buttons out. Otherwise a tip request is made only when d()
     * returns true. While suppressSearch is false, one call just re-arms it and returns, so that
     * single text change requests no tips.
     */
    private void searchTips(CharSequence key) {
        if (TextUtils.isEmpty(key)) {
            hideSearchHeader();
        }
        else if (d()) {
            if(!suppressSearch) {
                suppressSearch = true;
                return;
            }
            showSearchHeader();

            try {
                Inputtips inputTips = new Inputtips(this, new InputTipsCallback(this));
                // 第一个参数表示搜索关键字，第二个参数表示城市
                InputtipsQuery inputquery = new InputtipsQuery(key.toString(), cityView.getText().toString());
                inputTips.setQuery(inputquery);

                inputTips.requestInputtipsAsyn();
            } catch (Exception e) {
            }
        }
    }

    private void bindListeners() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cityView.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
    }

    /**
     * LocationParams under "amaplocation" supplies the starting city name. Without it cityName
     * stays null and the label keeps its layout text.
     */
    private void readIntentParams() {
        if (getIntent().getExtras() != null) {
            locationParams = (LocationParams) getIntent().getExtras().getParcelable("amaplocation");
        }

        if(locationParams != null && !TextUtils.isEmpty(locationParams.getCityName())) {
            cityName = locationParams.getCityName();
        }

        tipsList = (ListView) findViewById(R.id.tips_list);
    }

    private void bindTipsList() {
        tipsList.setOnTouchListener(this);
        //提示列表项点击监听
        tipsList.setOnItemClickListener(new TipItemClickListener(this));
    }

    /**适配器*/
    private void initTipsAdapter() {
        tipsAdapter = new InputTipsAdapter(this, tips);
        tipsList.setAdapter(tipsAdapter);
    }

    /**初始化动画*/
    private void initAnimations() {
        // Both fades take 500 ms between 10% and full opacity.
        fadeInAnim = new AlphaAnimation(0.1f, 1.0f);
        fadeInAnim.setDuration(500);
        fadeOutAnim = new AlphaAnimation(1.0f, 0.1f);
        fadeOutAnim.setDuration(500);
        fadeOutAnim.setAnimationListener(new FadeOutListener(this));
    }

    /**添加搜索动画*/
    private void showSearchHeader() {
        // Returns early if the tips area is already visible, so the fade-in plays only once per
        // reveal and the city label is hidden only then.
        if (tipsLayout.isShown()) {
            return;
        }
        cityView.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.VISIBLE);
        searchButton.startAnimation(fadeInAnim);
        clearButton.startAnimation(fadeInAnim);
    }

    /**隐藏搜索动画*/
    private void hideSearchHeader() {
        // Only starts the fade-out; visibility of the views is not changed here.
        searchButton.startAnimation(fadeOutAnim);
        clearButton.startAnimation(fadeOutAnim);
    }

    /**执行搜索*/
    public void searchKeyword(String keyword) {
        // The keyword is stored even when it is empty and the search is refused with a toast.
        lastKeyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(R.string.maplist_tip_null_key));
        }
        else if (d()) {
            searchPoi(keyword, null);
        }
    }

    /**按关键字搜索地点*/
    protected void searchPoi(String keyword, String type) {
        // The city label's text is sent as the city for the search.
        String cityCode = cityView.getText().toString();
        poiQuery = new PoiSearch.Query(keyword, TextUtils.isEmpty(type) ? null : type, cityCode);
        //设置每页最多返回多少条poiitem
        poiQuery.setPageSize(20);
        //设置查第一页
        poiQuery.setPageNum(0);
        // One PoiSearch is created on first use and reused. Later searches only swap in the new
        // query, so the listener is attached once.
        if (poiSearch == null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(new PoiSearchListener(this));
        }
        // Clears any area bound so the search covers the whole city.
        poiSearch.setBound(null);
        poiSearch.setQuery(poiQuery);
        ProgressDialogUtils.showProgressWithMessage(this, getString(R.string.loading_msg_search) + keyword);
        //异步搜索
        poiSearch.searchPOIAsyn();
        b();
    }

    public void focusSearch() {
        searchEdit.requestFocus();
        showInputMethod(searchEdit);
    }

    private Handler resumeHandler = new SearchResumeHandler(this);

    private boolean suppressSearch = true;
    private boolean firstLayout = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                cityName = data.getStringExtra("cityName");
                cityView.setText(cityName);
                break;
            case 2:
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.cityView:
                Intent it = new Intent(this, CitySelectActivity.class);
                it.putExtra("cityName", cityName);
                startActivityForResult(it, 1);
                break;
            case R.id.clearButton:
                searchEdit.setText("");
                hideSearchHeader();
                break;
            case R.id.searchButton:
                searchKeyword(searchEdit.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence_search);
        readIntentParams();
        bindTipsList();
        initTipsAdapter();
        initAnimations();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        View headerView = View.inflate(this, R.layout.layout_search_header, null);
        initSearchView(headerView);
        bindListeners();
        a.setCustomTitle(headerView);
        return result;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Send, Done and Search IME actions, and an Enter key press on key-down, all start a
        // search. The method returns true for every action, so the editor's default handling never
        // runs.
        if (actionId == EditorInfo.IME_ACTION_SEND
        || actionId == EditorInfo.IME_ACTION_DONE
        || actionId == EditorInfo.IME_ACTION_SEARCH
        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
            searchKeyword(searchEdit.getText().toString());
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume, when initSearchView posts the keyboard task itself.
        // Removing a pending message first means quick repeated resumes leave one message 500 ms
        // out.
        if (!firstLayout) {
            resumeHandler.removeMessages(1);
            resumeHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the list still receives the touch and can scroll or be clicked.
        b();
        return false;
    }

    public void setOnTouchListener(View view) {
        if(view!=null) {
            view.setOnTouchListener(this);
        }
    }

    /**动画相关*/
    private AlphaAnimation fadeInAnim;
    private AlphaAnimation fadeOutAnim;

}
