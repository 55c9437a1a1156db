/*
 * Runs a place search screen with a search box in the action bar, a list of suggested tips,
 * shortcut buttons for fixed categories, home and company rows, and a list of result places. Every
 * user action is forwarded to a PoiPresenter created in onCreate. The presenter answers through
 * the SearchCallback methods such as showTips, showPois, showProgress, showEmpty and showPoiItem,
 * which update the views. The body views are bound in onCreate, but searchBox, cityNameView,
 * clearIcon and searchButton only exist once onCreateOptionsMenu has inflated the custom title.
 * Callbacks that touch those four views therefore depend on the menu having been created first.
 */
package com.zalvodex.mobile.amap.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constant.RequestType;

import com.amap.api.services.help.Tip;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.adapter.NaviSearchAdapter;
import com.zalvodex.mobile.amap.adapter.ThinkWordAdapter;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.KeyboardUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import app.poi.PoiPresenter;
import app.poi.SearchCallback;

import java.util.List;

public class NaviSearchActivity extends BaseFragmentActivity implements
        SearchCallback {
    public EditText searchBox;
    public Button searchButton;
    public ListView tipListView;
    public ImageView clearIcon;
    public TextView cityNameView;
    public LinearLayout shortcutLayout;
    public LinearLayout mainLayout;
    public RecyclerView poiRecyclerView;

    public Button gasStationButton;
    public Button carparkButton;
    public Button maintenanceButton;
    public Button carWashButton;

    public RelativeLayout homeLayout;
    public RelativeLayout companyLayout;
    public RelativeLayout favLayout;

    /**
     * Set by showPoiDetail and passed to presenter.setHomeAddress when the home row is clicked. It
     * is null until showPoiDetail has run.
     */
    public NaviPoiBean homePoi;
    /**
     * Set by showNavi and passed to presenter.setCompanyAddress when the company row is clicked.
     * It is null until showNavi has run.
     */
    public NaviPoiBean companyPoi;
    public TextView homeNameText;
    public TextView companyNameText;

    /**
     * Created by the first showTips call and reused for every later list of tips.
     */
    public ThinkWordAdapter tipAdapter;

    public AlphaAnimation fadeOutAnimation;
    public AlphaAnimation fadeInAnimation;
    /**
     * Created by the first showPois call together with its item listener. Later calls only refresh
     * it.
     */
    public NaviSearchAdapter poiAdapter;
    public PoiPresenter presenter;
    /**
     * Read from the launching intent. It stays 0 when the intent has no extras at all. It decides
     * whether the shortcut layout is hidden, and it is handed to the presenter.
     */
    public int requestCode;
    /**
     * Shared with the presenter through setLocation and getLocation. Every search call passes it
     * along.
     */
    public LocationParams locationParams;

    /**
     * Builds two 500 ms alpha fades between 0.1 and full opacity. showProgress uses the fade-in to
     * bring in the clear icon and search button, and showEmpty uses the fade-out to take them
     * away.
     */
    public final void initAnimations() {
        fadeInAnimation = new AlphaAnimation(0.1f, 1f);
        fadeInAnimation.setDuration(500);

        fadeOutAnimation = new AlphaAnimation(1f, 0.1f);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The box is checked again when the fade ends. If the user typed during the 500
                // ms, search mode is kept. Otherwise the views that showProgress changed are
                // switched back.
                if (!TextUtils.isEmpty(searchBox.getText())) {
                    return;
                }
                tipListView.setVisibility(View.GONE);
                clearIcon.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                cityNameView.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                tipAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public Activity getContext() {
        // Returns this activity. showSoftInput uses it to look up the input method service.
        return this;
    }

    /**
     * 启动高阶地图搜索并定位
     */
    public static void start(Activity context, double lat, double lon, String city){
        // Same as startForResult with the NAVI request type's code, so the shortcut layout stays
        // visible.
        startForResult(context, lat,lon,city, RequestType.NAVI.code);
    }

    /**
     * 启动高阶地图搜索并定位
     */
    public static void startForResult(Activity context, double lat, double lon, String city,int requestCode){
        // The LocationParams parcel goes under "amaplocation" and the code under "requestcode".
        // onCreate reads back exactly these keys. The same code is used for
        // startActivityForResult, so the caller's onActivityResult receives it.
        Intent intent = new Intent(context, NaviSearchActivity.class);
        LocationParams params = new LocationParams();
        params.setCityName(city);
        params.setLat(lat);
        params.setLon(lon);
        Bundle b = new Bundle();
        b.putParcelable("amaplocation", params);
        b.putInt("requestcode",requestCode);
        intent.putExtras(b);
        context.startActivityForResult(intent,requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_search);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to NAVI's code when the key is absent. Without any extras, requestCode
            // keeps 0 and locationParams stays null.
            requestCode = bundle.getInt("requestcode", RequestType.NAVI.code);
            locationParams = bundle.getParcelable("amaplocation");
        }

        shortcutLayout = findViewById(R.id.layout_shortcut);
        // BLOG requests hide the shortcut layout. NAVI requests and all other codes keep it
        // visible.
        if (requestCode == RequestType.BLOG.code){
            shortcutLayout.setVisibility(View.GONE);
        }
        tipListView = findViewById(R.id.view_thinkworld);
        mainLayout = findViewById(R.id.layout_navisearch_main);

        gasStationButton = findViewById(R.id.btn_gas_station);
        carparkButton = findViewById(R.id.btn_carpark);
        maintenanceButton = findViewById(R.id.btn_maintenance);
        carWashButton = findViewById(R.id.btn_car_wash);

        homeLayout = findViewById(R.id.layout_home);
        companyLayout = findViewById(R.id.layout_company);
        favLayout = findViewById(R.id.layout_fav);
        homeNameText = findViewById(R.id.txt_home_name);
        companyNameText = findViewById(R.id.txt_company_name);

        // These rows and buttons, and the action-bar views wired in onCreateOptionsMenu, all send
        // clicks to onClick below, which dispatches by view id.
        gasStationButton.setOnClickListener(this);
        carparkButton.setOnClickListener(this);
        maintenanceButton.setOnClickListener(this);
        carWashButton.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        favLayout.setOnClickListener(this);

        tipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The keyboard is hidden first. The selected Tip, the current city label text and
                // the location are then handed to the presenter.
                KeyboardUtils2.hideSoftInput(NaviSearchActivity.this, view);
                presenter.onTipSelected(cityNameView.getText().toString(),locationParams,(Tip) parent
                        .getItemAtPosition(position));
            }
        });

        initAnimations();

        poiRecyclerView = findViewById(R.id.view_navi_search);
        // The presenter receives this activity as its callback target and the request code read
        // above.
        presenter = new PoiPresenter(this, requestCode);

        /**
         * <p>延迟500毫秒展示软键盘<p/>
         */
        Handler handler = new Handler();
        // searchBox is only assigned in onCreateOptionsMenu. The delay gives that a chance to run
        // first, and showSoftInput checks for null in case it has not.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
            }
        }, 500);
    }

    /**
     * Focuses the search box when it exists, then toggles the soft keyboard. toggleSoftInput flips
     * the current state, so a call made while the keyboard is already showing hides it instead.
     */
    public void showSoftInput() {
        if (searchBox != null) {
            searchBox.requestFocus();
        }
        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base result is stored and returned only after the custom title has been built and
        // installed.
        boolean superReturn = super.onCreateOptionsMenu(menu);

        View view = LinearLayout.inflate(this,
                R.layout.title_amap_poisearch, null);
        searchBox = view.findViewById(R.id.txt_search_box);
        // dp2px turns the 10 dp and 100 dp paddings into pixels for the current screen density.
        searchBox.setPadding(ScreenUtils2.dp2px(10f), 0, ScreenUtils2.dp2px(100f), 0);
        cityNameView = view.findViewById(R.id.txt_city_name);
        clearIcon = view.findViewById(R.id.img_key_delete);
        searchButton = view.findViewById(R.id.btn_poi_search);

        cityNameView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearIcon.setOnClickListener(this);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every edit, including deletions down to an empty box. Each edit sends
                // the current city label text and the full box text to the presenter. The
                // presenter's answers come back through the callback methods below.
                presenter.searchTips(cityNameView.getText().toString(),s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Send, Done and Search IME actions, and a hardware Enter key-down, run a keyword
                // search with a null fourth argument. The listener returns true for every action,
                // so the IME's own handling is always consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    presenter.searchKeyword(cityNameView.getText().toString(),locationParams, searchBox.getText().toString(), null);
                }

                return true;
            }
        });

        actionBar.setCustomTitle(view);

        // If no city name came with the launch, the label shows a fixed default city. The
        // presenter is then asked to locate the device.
        if (locationParams != null && !TextUtils.isEmpty(locationParams.getCityName())) {
            cityNameView.setText(locationParams.getCityName());
        } else {
            cityNameView.setText("北京市");
            presenter.requestLocation();
        }
        return superReturn;
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first, and the ids below are then matched in turn. An
        // id that matches none of them does nothing here.
        super.onClick(v);
        if (v.getId() == R.id.img_key_delete) {
            presenter.clearInput();
        } else if (v.getId() == R.id.btn_poi_search) {
            presenter.searchKeyword(cityNameView.getText().toString(),
                    locationParams, searchBox.getText().toString(), null);
        } else if (v.getId() == R.id.txt_city_name) {
            presenter.openCitySelect();
        } else if (v.getId() == R.id.btn_gas_station){
            presenter.searchKeyword(cityNameView.getText().toString(),
                    locationParams, "加油站", "汽车服务");
        } else if (v.getId() == R.id.btn_carpark){
            presenter.searchKeyword(cityNameView.getText().toString(),
                    locationParams, "停车场", "交通设施服务");
        } else if (v.getId() == R.id.btn_maintenance){
            presenter.searchKeyword(cityNameView.getText().toString(),
                    locationParams, "维修", "汽车维修");
        } else if (v.getId() == R.id.btn_car_wash){
            presenter.searchKeyword(cityNameView.getText().toString(),
                    locationParams, "洗车", "汽车服务");
        } else if (v.getId() == R.id.layout_home) {
            // Passes homePoi, which may still be null if showPoiDetail has not run.
            presenter.setHomeAddress(homePoi);
        } else if (v.getId() == R.id.layout_company) {
            presenter.setCompanyAddress(companyPoi);
        } else if (v.getId() == R.id.layout_fav) {
            presenter.openFavorites();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter to sync history each time the screen comes back to the front, not
        // only on first start.
        presenter.syncHistory();
    }

    @Override
    public void setLocation(LocationParams locationParams) {
        // setLocation and getLocation give the presenter write and read access to the same
        // locationParams object that the search calls pass.
        this.locationParams = locationParams;
    }

    @Override
    public LocationParams getLocation() {
        return locationParams;
    }

    @Override
    public void showPois(List<NaviPoiBean> pois) {
        // The first result list creates the adapter, attaches its listener and sets the layout
        // manager. Later lists only refresh the data, so the listener is attached once.
        if (poiAdapter == null) {
            poiAdapter = new NaviSearchAdapter(this, pois);

            poiAdapter.setListener(new NaviSearchAdapter.NaviItemListener() {
                @Override
                public void onNavigate(NaviPoiBean poiBean) {

                }

                @Override
                public void onItemClick(View view, NaviPoiBean poiBean) {
                    KeyboardUtils2.hideSoftInput(NaviSearchActivity.this, view);
                    presenter.onPoiClick(cityNameView.getText().toString(), locationParams, poiBean);
                }

                @Override
                public void onItemLongClick(final NaviPoiBean naviPoiBean, final int position) {
                    // A long press asks for confirmation. On confirm, the place is passed to
                    // presenter.onFavoriteClick and the row at the captured position is removed
                    // from the adapter.
                    LosDialogFragment fragment = LosDialogFragment.newInstance("请确认是否删除");
                    fragment.setListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            presenter.onFavoriteClick(naviPoiBean);
                            poiAdapter.removeItem(position);
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    });
                    fragment.show(getSupportFragmentManager(), "dialog");
                }

                @Override
                public void onMoreClick() {
                    // Asks for confirmation before clearing. On confirm, the presenter refreshes
                    // locating and the adapter drops all rows.
                    LosDialogFragment fragment = LosDialogFragment.newInstance(getString(R.string.navi_clear_searchconfirm));
                    fragment.setListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            presenter.refreshLocating();
                            poiAdapter.clearItems();
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    });
                    fragment.show(getSupportFragmentManager(), "dialog");
                }
            });

            LinearLayoutManager llm = new LinearLayoutManager(this);
            poiRecyclerView.setLayoutManager(llm);
            poiRecyclerView.setAdapter(poiAdapter);
        } else {
            poiAdapter.refreshData(pois);
        }


    }

    @Override
    public void showPoiItem(NaviPoiBean PoiBean) {
        // Hands the place back to the launcher as a RESULT_OK result under "data" and closes the
        // screen. For putExtra to accept it, NaviPoiBean must be Parcelable or Serializable.
        Intent intent = new Intent();
        intent.putExtra("data",PoiBean);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void showPoiDetail(NaviPoiBean bean){
        // homePoi is replaced even by a null or nameless bean. In that case the home label keeps
        // its previous text.
        this.homePoi = bean;
        if (bean != null && !TextUtils.isEmpty(bean.getName())) {
            homeNameText.setText(homePoi.getName());
        }
    }

    @Override
    public void showNavi(NaviPoiBean bean){
        // companyPoi is replaced even by a null or nameless bean. In that case the company label
        // keeps its previous text.
        this.companyPoi = bean;
        if (bean != null && !TextUtils.isEmpty(bean.getName())) {
            companyNameText.setText(companyPoi.getName());
        }
    }

    @Override
    public void setSearchText(String s) {
        // Ignored until the menu has created the box. Setting text fires the TextWatcher, so a
        // tips request to the presenter follows.
        if (searchBox != null) {
            searchBox.setText(s);
        }
    }

    @Override
    public void showProgress() {
        // Enters search mode only while the search button is not shown. The main layout and city
        // label are hidden, and the tip list, clear icon and button appear with the fade-in.
        // Repeated calls while the button is visible do nothing.
        if (!searchButton.isShown()) {
            mainLayout.setVisibility(View.GONE);
            tipListView.setVisibility(View.VISIBLE);
            cityNameView.setVisibility(View.GONE);
            clearIcon.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            searchButton.startAnimation(fadeInAnimation);
            clearIcon.startAnimation(fadeInAnimation);
        }
    }

    @Override
    public void showTips(List<Tip> tips) {
        // The first list creates the adapter and binds it to the tip list. Later lists are handed
        // over with setTips.
        if (tipAdapter == null) {
            tipAdapter = new ThinkWordAdapter(this, tips);
            tipListView.setAdapter(tipAdapter);
        } else {
            tipAdapter.setTips(tips);
        }

    }

    @Override
    public void showEmpty() {
        // Only starts the fade-out. The views are hidden in the animation's end listener, and only
        // if the box is still empty by then.
        searchButton.startAnimation(fadeOutAnimation);
        clearIcon.startAnimation(fadeOutAnimation);
    }

    @Override
    public void showCity(String cityname) {
        // Empty names, and calls made before the menu has created the label, are ignored.
        if (cityNameView != null && !TextUtils.isEmpty(cityname)) {
            cityNameView.setText(cityname);
        }
    }

    @Override
    public void showToast(String s) {
        ToastUtils.show(s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10086 carries a chosen city under "cityName". The label changes only when
        // data is present and the result is RESULT_OK.
        if (requestCode == 10086) {
            if (data != null && resultCode == RESULT_OK) {
                String cityname = data.getStringExtra("cityName");
                cityNameView.setText(cityname);
            }
        } else if (requestCode == RequestType.BLOG.code){
            // For BLOG, any returned data is passed back to this screen's caller as RESULT_OK,
            // whatever the inner result code was, and the screen closes.
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
