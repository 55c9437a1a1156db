/*
 * Lets the user search for a place on a map and save a chosen marker as the home or company point
 * in shared preferences. Typing in the search box in the custom action-bar title requests input
 * tips asynchronously, and those tips fill the list shown under the map. Tapping a tip or pressing
 * search runs a POI search in the selected city, and PoiSearchCallback draws the results as
 * markers. The searchType field is set before searchPoi and read by the callback. render stores
 * the marker position in destLat/destLng, which saveMarkerAsPoi writes when the info window's
 * setting view is tapped.
 */
package com.zalvodex.mobile.amap.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Inputtips.InputtipsListener;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.adapter.ThinkWordAdapter;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.entity.AmapSearchType;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Marker clicks and editor actions are handled here, and view clicks are routed by id in onClick
 * after the base class sees them.
 */
public class PoiSettingAcitivty extends BasePoiAmapActivity implements View.OnTouchListener,
        TextView.OnEditorActionListener, OnMarkerClickListener {
    public EditText searchBox;
    public TextView cityNameView;
    public ImageView clearKeyView;
    public Button searchButton;
    public ListView tipListView;
    public ThinkWordAdapter tipAdapter;
    /**
     * The same list instance is handed to ThinkWordAdapter in onCreate, so it is changed in place
     * with clear/addAll; assigning a new list here would leave the adapter showing the old one.
     */
    public List<com.amap.api.services.help.Tip> tips = new ArrayList<Tip>();
    /**
     * True lets the next text change request tips. A tip click sets it false so the setText it
     * triggers skips one request, and requestInputTips then resets it to true.
     */
    public boolean ignoreTextChange = true;
    public boolean firstBind = true;
    /**
     * The query is rebuilt on every keywordSearch, while poiSearch is created once and reused
     * through setQuery.
     */
    public PoiSearch.Query searchQuery;
    public PoiSearch poiSearch;
    /**
     * Holds the marker of the first KEY_SEARCH result, whose info window opens after the camera
     * fits all results.
     */
    public Marker firstMarker;
    /**
     * Set only when the intent carries a complete name, address, lat and lon.
     */
    public boolean presetPoi = false;
    /**
     * Private preferences file holding the homepoi_* and companypoi_* keys written by
     * saveMarkerAsPoi.
     */
    public SharedPreferences prefs;
    public LocationParams locationParams;
    /**
     * searchPoi does not use its own parameter to pick the display; the callback reads this field,
     * so callers assign it first.
     */
    public AmapSearchType searchType;
    public ImageButton lockCarButton;
    /**
     * Read from the "settingtype" extra, defaulting to 0, and compared with the AmapPoiSettingType
     * type values.
     */
    public int settingType;

    @Override
    public void initMapView(Bundle savedInstanceState) {
        // Runs the base setup before touching aMap and uiSettings, which this method uses right
        // after.
        super.initMapView(savedInstanceState);
        aMap.setOnMarkerClickListener(this);
        uiSettings.setZoomControlsEnabled(false);
        // Opened here so saveMarkerAsPoi can write to it later.
        prefs = this.getSharedPreferences("com.zalvodex.poisetting", Activity.MODE_PRIVATE);
        lockCarButton = findViewById(R.id.btn_lock_car);
    }
    
    @Override
    public void enableCarLock() {
        // Passes location type 1 to the base locationStyle before enabling the my-location layer.
        aMap.setMyLocationStyle(locationStyle.myLocationType(1));
        aMap.setMyLocationEnabled(true);
        // The listener is built only on the first call and reused afterwards.
        if (locationChangeListener == null) {
            locationChangeListener = new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    if(location == null) {
                        return;
                    }
                    // The first fix is wrapped in a new AMapLocation, and later fixes are copied
                    // into that same object with set, so holders of the reference see updates.
                    if(PoiSettingAcitivty.this.location == null) {
                        PoiSettingAcitivty.this.location = new AMapLocation(location);
                    } else {
                        PoiSettingAcitivty.this.location.set(location);
                    }
                    // Every fix posts a zoom to level 17 after 500 ms, so each new fix applies the
                    // zoom again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                        }
                    }, 500);
                }
            };
        }
        aMap.setOnMyLocationChangeListener(locationChangeListener);
    }
    
    @Override
    public View getInfoContents(final Marker marker) {
        // A fresh view is inflated without a parent on each call; render fills its texts and wires
        // the save action.
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.layout_amap_poisetting, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public void initListener() {
        super.initListener();
        // The search views get their listeners separately in bindSearchListeners, once the custom
        // title exists.
        lockCarButton.setOnClickListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * 校验关键字和网络后进行关键字搜索
     */
    public void searchPoi(final AmapSearchType searchType, final String searchKey) {
        // A null or empty key shows a toast and stops; no connection stops without searching.
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils.showToast("请输入搜索关键字");
            return; 
        }
        if (!isConnectingToInternet()) {
            return;
        }
        keywordSearch(searchKey);
    }

    /**
     * 根据关键字在当前城市发起POI搜索
     */
    public void keywordSearch(final String searchKey) {
        // Keyword query with a null category, limited to the city shown in the title view, asking
        // for page 0 with 20 results per page.
        searchQuery = new PoiSearch.Query(searchKey, null, cityNameView.getText().toString());
        searchQuery.setPageSize(20);
        searchQuery.setPageNum(0);
        // If the constructor throws, the method returns before any progress dialog, and poiSearch
        // stays null so the next call tries again.
        if (poiSearch == null) {
            try {
                poiSearch = new PoiSearch(this, searchQuery);
                poiSearch.setOnPoiSearchListener(new PoiSearchCallback());
            } catch (AMapException e) {
                e.printStackTrace();
                return;
            }
        }
        // Needed because a reused PoiSearch would otherwise keep its previous query.
        poiSearch.setQuery(searchQuery);// 设置查询条件
        // The dialog is dismissed at the start of PoiSearchCallback.onPoiSearched.
        ProgressDialogUtils.showProgressWithMessage(this, getString(R.string.navi_search_start) + searchKey);
        poiSearch.searchPOIAsyn();// 开始搜索
        this.onHideSoftInput();
    }

    /**
     * Looks up views inside the inflated title view. It must run before bindSearchListeners, which
     * dereferences these fields.
     */
    public final void bindSearchViews(View v) {
        searchBox = v.findViewById(R.id.txt_search_box);
        cityNameView = v.findViewById(R.id.txt_city_name);
        clearKeyView = v.findViewById(R.id.img_key_delete);
        searchButton = v.findViewById(R.id.btn_poi_search);
        if (firstBind) {
            firstBind = false;
        }
        // Prefills the city coming from the intent params or an earlier city selection; otherwise
        // the layout's text stays.
        if (cityNameView != null && !TextUtils.isEmpty(city)) {
            cityNameView.setText(city);
        }
    }

    public final void bindSearchListeners() {
        searchBox.addTextChangedListener(new SearchTextWatcher());
        // Pads the box 10 dp on the left and 85 dp on the right, converted to pixels by
        // ScreenUtils2.
        searchBox.setPadding(ScreenUtils2.dp2px(10.0F), 0, ScreenUtils2.dp2px(85.0F), 0);
        clearKeyView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cityNameView.setOnClickListener(this);
        searchBox.setOnEditorActionListener(this);
    }

    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
            // The search button is hidden while the box is empty and shown once it has text.
            searchButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            requestInputTips(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Empty text clears the tip list, hides it and removes every map overlay with aMap.clear().
     * When offline, the tips stay as they are.
     */
    public final void requestInputTips(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            tips.clear();
            tipAdapter.notifyDataSetChanged();
            tipListView.setVisibility(View.GONE);
            aMap.clear();
            return;
        }
        if (!isConnectingToInternet()) {
            return;
        }
        // 选中提示项后跳过一次输入提示请求
        if (!PoiSettingAcitivty.this.ignoreTextChange) {
            PoiSettingAcitivty.this.ignoreTextChange = true;
            return;
        }
        try {
            // The request is asynchronous, and the listener replaces the tip contents when results
            // arrive.
            Inputtips inputTips = new Inputtips(PoiSettingAcitivty.this, new InputtipsListener() {

                /**
                 * 提示列表回调
                 */
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    // Only code 1000 updates the list; any other code leaves the previous tips
                    // visible.
                    if (rCode == 1000) { // 正确返回
                        if (tips != null && tipList != null) {
                            tips.clear();
                            tips.addAll(tipList);
                            tipAdapter.notifyDataSetChanged();
                            tipListView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // 提示关键字、城市
            InputtipsQuery inputquery = new InputtipsQuery(s.toString(), cityNameView.getText().toString());
            // The query pairs the current text with the city name shown in the title.
            inputTips.setQuery(inputquery);
            inputTips.requestInputtipsAsyn();
            
        } catch (Exception e) {
        }
    }

    /**
     * Only onPoiSearched does work; single-item lookups are ignored.
     */
    public class PoiSearchCallback implements OnPoiSearchListener {

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        }

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // Dismissed first so the dialog also closes for a null result, a failure code or an
            // exception below.
            ProgressDialogUtils.dismissProgress();
            if (result != null) {
                try {
                    if (rCode != 1000) {// 返回1000为成功
                        ToastUtils.showToast(R.string.navi_no_data);
                    } else {
                        // With no pages of results, a no-data toast is shown instead.
                        if (result.getPageCount() > 0) {
                            tipListView.setVisibility(View.GONE);
                            // Hides the tips and removes earlier markers before drawing the new
                            // results.
                            aMap.clear();
                            ArrayList<PoiItem> poiArray = result.getPois();
                            PoiItem poiItem = poiArray.get(0);
                            // POI_SEARCH shows only the first result through showPoiMarker, while
                            // KEY_SEARCH draws every result.
                            if (searchType == AmapSearchType.POI_SEARCH) {
                                showPoiMarker(poiItem.getTitle(), poiItem.getSnippet(),
                                        poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint()
                                                .getLongitude());
                            } else if (searchType == AmapSearchType.KEY_SEARCH) {
                                // The builder collects every result position so the camera can fit
                                // them all.
                                final LatLngBounds.Builder builder = LatLngBounds.builder();
                                LatLng latLng = null;
                                for (int i = 0; i < result.getPois().size(); i++) {
                                    latLng = new LatLng(result.getPois().get(i).getLatLonPoint().getLatitude(), result
                                            .getPois().get(i).getLatLonPoint().getLongitude());
                                    // Anchor 0.5/0.9 places the icon's horizontal centre, near its
                                    // bottom edge, on the position.
                                    Marker marker = aMap.addMarker(new MarkerOptions()
                                            .position(latLng)
                                            .icon(BitmapDescriptorFactory
                                                    .fromResource(R.mipmap.life_navigation_icon_poi))
                                            .anchor(0.5f, 0.9f).title(result.getPois().get(i).getTitle())
                                            .snippet(result.getPois().get(i).getSnippet()));
                                    if (i == 0) {
                                        firstMarker = marker;
                                    }
                                    builder.include(latLng);
                                }
                                // After 500 ms the camera is animated to the collected bounds with
                                // 10 px padding, and the first marker's info window opens; any
                                // exception there is ignored.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (aMap != null && firstMarker != null) {
                                            if (builder != null) {
                                                try {
                                                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                                                            builder.build(), 10));
                                                    firstMarker.showInfoWindow();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                }, 500);
                            }
                        } else {
                            ToastUtils.showToast(R.string.navi_no_data);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Writes the marker title and snippet plus destLat/destLng, which the last render set. For
     * example, settingType equal to POI_HOME.type with destLat 39.9 stores "39.9" under
     * homepoi_lat. Values matching neither type save nothing, and each put commits on its own.
     */
    public final void saveMarkerAsPoi(final Marker marker) {
        if (settingType == AmapPoiSettingType.POI_HOME.type) {
            prefs.edit().putString("homepoi_name", marker.getTitle()).commit();
            prefs.edit().putString("homepoi_address", marker.getSnippet()).commit();
            prefs.edit().putString("homepoi_lat", destLat + "").commit();
            prefs.edit().putString("homepoi_lon", destLng + "").commit();
        } else if (settingType == AmapPoiSettingType.POI_COMPANY.type) {
            prefs.edit().putString("companypoi_name", marker.getTitle()).commit();
            prefs.edit().putString("companypoi_address", marker.getSnippet()).commit();
            prefs.edit().putString("companypoi_lat", destLat + "").commit();
            prefs.edit().putString("companypoi_lon", destLng + "").commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the "cityName" extra only for RESULT_OK with data; any other result keeps the
        // current city. The request code is not checked.
        if (data != null && resultCode == Activity.RESULT_OK) {
            city = data.getStringExtra("cityName");
            cityNameView.setText(city);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Dispatches on the clicked view's id.
        if (id == R.id.btn_lock_car) {
            lockCar();
        } else if (id == R.id.txt_city_name) {
            Intent intent = new Intent(PoiSettingAcitivty.this, CitySelectActivity.class);
            // Passes the city from the intent params, or the fixed default name when the params or
            // their city are missing.
            intent.putExtra("cityName", locationParams != null && locationParams.getCityName() != null ? locationParams.getCityName() : "北京市");
            startActivityForResult(intent, 1);
        } else if (id == R.id.btn_poi_search) {
            // A search-button press always searches by keyword.
            searchType = AmapSearchType.KEY_SEARCH;
            searchPoi(searchType, searchBox.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupPage(R.layout.activity_amap_companysetting, savedInstanceState);
        if (getIntent().getExtras() != null) {
            // Optional parcelable "amaplocation" extra that supplies the starting city.
            locationParams = (LocationParams) getIntent().getExtras().getParcelable("amaplocation");
        }
        if (locationParams != null && !TextUtils.isEmpty(locationParams.getCityName())) {
            city = locationParams.getCityName();
        }
        tipListView = findViewById(R.id.listview_think_word);
        tipAdapter = new ThinkWordAdapter(PoiSettingAcitivty.this, tips);
        tipListView.setAdapter(tipAdapter);
        tipListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tip tip = tips.get(position);
                // Cleared before setText so the text change it causes does not start another tip
                // request.
                ignoreTextChange = false;
                String keyWord = tip.getName();
                // Only the box text is cut to 12 characters; a 15-character name shows its first
                // 12, but the search below uses the full name.
                if (keyWord != null && keyWord.length() > 12) {
                    keyWord = keyWord.substring(0, 12);
                }
                searchBox.setText(keyWord);
                searchType = AmapSearchType.KEY_SEARCH;
                // Becomes POI_SEARCH only when name, adcode and district are all non-empty;
                // otherwise it stays KEY_SEARCH.
                if (!TextUtils.isEmpty(tip.getName()) && !TextUtils.isEmpty(tip.getAdcode())
                        && !TextUtils.isEmpty(tip.getDistrict())) {
                    searchType = AmapSearchType.POI_SEARCH;
                }
                searchPoi(searchType, tip.getName());
            }
        });
        // Runs after the tip list is set up, so a preset marker may be drawn during creation.
        readIntentExtras();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean b = super.onCreateOptionsMenu(menu);
        // The custom title is inflated each time the menu is created. Views are bound before
        // listeners, and only then is the view installed as the title.
        View view = LinearLayout.inflate(this, R.layout.title_amap_poisearch, null);
        bindSearchViews(view);
        bindSearchListeners();
        actionBar.setCustomTitle(view);
        return b;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Send, done and search IME actions, or an Enter key-down, run a keyword search.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
            this.searchType = AmapSearchType.KEY_SEARCH;
            this.searchPoi(searchType, searchBox.getText().toString());
        }
        // Always returns true, so every editor action is consumed, including ones that start no
        // search.
        return true;
    }

    @Override
    public void onHideSoftInput() {
        // Hides the keyboard only when a focused view with a window token exists.
        if (PoiSettingAcitivty.this.getCurrentFocus() != null
                && PoiSettingAcitivty.this.getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) PoiSettingAcitivty.this.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(PoiSettingAcitivty.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Returning false for a null marker leaves the click to the map's default handling.
        if (marker == null) {
            return false;
        }
        // Removes the marker held in the base class's poiMarker before showing the clicked one.
        if(poiMarker != null) {
            poiMarker.remove();
        }
        // Centres on the clicked marker while keeping the current zoom.
        if (aMap != null && aMap.getCameraPosition() != null && marker.getPosition() != null) {
            animateCameraTo(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), aMap
                    .getCameraPosition().zoom);
        }
        marker.showInfoWindow();
        // True consumes the click, so only this handler centres the map and opens the info window.
        return true;
    }

    public final void readIntentExtras() {
        String name = getIntent().getStringExtra("name");
        String address = getIntent().getStringExtra("address");
        String lat = getIntent().getStringExtra("lat");
        String lon = getIntent().getStringExtra("lon");

        // Defaults to 0 when the extra is absent.
        settingType = getIntent().getIntExtra("settingtype", 0);
        // All four values must be non-empty. lat and lon go through Double.valueOf, so non-numeric
        // text throws NumberFormatException.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(lat)
                && !TextUtils.isEmpty(lon)) {
            presetPoi = true;
            showPoiMarker(name, address, Double.valueOf(lat), Double.valueOf(lon));
        }
    }

    @Override
    public void render(final Marker marker, View view) {
        if (marker == null || view == null) {
            return;
        }
        // As a side effect, the coordinates saveMarkerAsPoi writes are those of the marker
        // rendered last.
        destLat = marker.getPosition().latitude;
        destLng = marker.getPosition().longitude;
        // An empty title or snippet leaves the layout's default text in place.
        if (!TextUtils.isEmpty(marker.getTitle())) {
            ((TextView) view.findViewById(R.id.txt_poi_title)).setText(marker.getTitle());
        }
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            ((TextView) view.findViewById(R.id.txt_poi_address)).setText(marker.getSnippet());
        }
        // Tapping the setting view saves this marker for the current settingType and closes the
        // activity.
        view.findViewById(R.id.txt_poi_setting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMarkerAsPoi(marker);
                PoiSettingAcitivty.this.finish();
            }
        });
    }

    /**
     * A null view is ignored; otherwise this activity becomes its touch listener.
     */
    public void setOnTouchListener(View topKeysPager) {
        if (topKeysPager == null) {
            return;
        }
        topKeysPager.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false never consumes the touch, so the view's normal handling continues.
        return false;
    }
}
