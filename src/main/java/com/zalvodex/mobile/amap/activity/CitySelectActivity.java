/*
 * Lets the user pick a city and hands it back to the caller as a "cityName" result extra. onCreate
 * wires the views and starts location, then loadCityData turns a bundled JSON resource into the
 * sorted regions list with group flags, and initCityList gives that list to the adapter. A choice
 * can come from the full list, the keyword search list, or the located current city. When the
 * caller sets needUpdate and passes a userInfo bean, the chosen code is first saved through
 * UserInfoEngine, and the result is returned from onDataReceived. A side letter bar scrolls the
 * list to the first region whose J value starts with the touched letter.
 */
package com.zalvodex.mobile.amap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.adapter.CityAdapter;
import com.zalvodex.mobile.amap.entity.GeoRegion;
import com.zalvodex.mobile.amap.view.IndexSideBar;
import com.zalvodex.mobile.api.response.UserUpdateResponse;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.user.entity.UserInfoBean;
import com.zalvodex.mobile.utils.ToastUtils;

import location.LocationHelper;

import app.network.ApiResponseListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CitySelectActivity extends BaseActivity implements
        IndexSideBar.OnTouchingLetterChangedListener, View.OnTouchListener,
        TextView.OnEditorActionListener, TextWatcher {
    private IndexSideBar indexSideBar;
    private TextView letterView;
    private ListView cityListView, searchListView;
    private CityAdapter cityAdapter;
    private FrameLayout contentLayout;
    private EditText searchBox;
    private ArrayAdapter searchAdapter;
    private TextView currentCityView;
    /**
     * Read from the intent in initView. When true, a choice also pushes the chosen code to the
     * server before the screen finishes.
     */
    private boolean needUpdate;
    /**
     * Taken from the "userInfo" extra only when needUpdate is set. Otherwise it stays null, and
     * the two list handlers then take the plain return path.
     */
    private UserInfoBean userInfo;
    private LocationHelper locationHelper;

    /*
     * 新建每个首字母字符对应在列表中第一个items的位置hashmap
     */
    private HashMap<String, Integer> firstIndexByLetter = new HashMap<>();

    /*
     * 所有索引字母对应在列表中结束位置
     */
    private HashMap<String, Integer> endIndexByLetter = new HashMap<>();

    /*
     * 隐藏显示点击字母的线程
     */
    private HideLetterTask hideLetterTask = new HideLetterTask();

    /**
     * Created during construction on the UI thread, so hideLetterTask runs there and can change
     * letterView.
     */
    private Handler handler = new Handler();
    /*
     * 搜索结果的城市名字列表和城市编码列表
     */
    private List<String> searchNames = new ArrayList<>();
    /**
     * Index-aligned with searchNames: onEditorAction clears and fills both together, so one search
     * row position gives both the name and the matching code.
     */
    private List<String> searchCodes = new ArrayList<>();
    /*
     * 城市信息，包含城市名字和城市编码
     */
    private ArrayList<GeoRegion> regions = new ArrayList<GeoRegion>();
    /**
     * Set only by the location callback. The current-city row ignores clicks until a fix succeeds,
     * so the failure text is never returned as a city.
     */
    private boolean locationOk = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_cityselect);
        // Order matters: loadCityData must fill regions before initCityList hands it to the
        // adapter. An exception from any step skips the later steps, and the activity stays open.
        try {
            // 初始化控件
            initView();

            // 解析城市列表Json文件
            loadCityData();

            // 初始化控件显示
            initCityList();
        } catch (Exception e) {
            e.toString();
        }
    }

    private void initView() {
        // Defaults to false, so callers that only want a city name back need not set it.
        needUpdate = getIntent().getBooleanExtra("needUpdate", false);
        if (needUpdate)
            userInfo = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        currentCityView = findViewById(R.id.txt_currcity_name);
        cityListView = findViewById(R.id.listview_poicity);
        indexSideBar = findViewById(R.id.indexsideBar);
        letterView = findViewById(R.id.tv_letter);
        contentLayout = findViewById(R.id.layout_content);
        searchBox = findViewById(R.id.txt_search_box);
        searchListView = (ListView) findViewById(R.id.listview_city_search);
        searchBox.setOnEditorActionListener(this);
        searchBox.addTextChangedListener(this);
        contentLayout.setOnTouchListener(this);
        indexSideBar.setOnTouchingLetterChangedListener(this);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Both conditions are needed; needUpdate without a userInfo extra falls back to
                // the plain return below. With no network the screen closes without setResult, so
                // the caller gets RESULT_CANCELED.
                if (needUpdate && userInfo != null) {
                    if (!isConnectingToInternet()) {
                        CitySelectActivity.this.finish();
                        return;
                    }
                    // position indexes regions directly because the adapter was given this same
                    // list in initCityList.
                    userInfo.setCity(regions.get(position).getC());
                    // The highlight and the result happen only in onDataReceived, so the list
                    // stays unchanged until the server answers.
                    UserInfoEngine.getInstance().updateUserInfo(CitySelectActivity.this, userInfo,
                            3, new ApiResponseListener<UserUpdateResponse>(CitySelectActivity.this) {
                                @Override
                                public void onDataReceived(int responseCode, UserUpdateResponse result) {
                                    cityAdapter.setSelected(position);
                                    cityAdapter.notifyDataSetChanged();
                                    returnCityResult(regions.get(position).getN());
                                }
                            }, this);
                } else {
                    cityAdapter.setSelected(position);
                    cityAdapter.notifyDataSetChanged();
                    returnCityResult(regions.get(position).getN());
                }

            }
        });

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                if (needUpdate && userInfo != null) {
                    if (!isConnectingToInternet()) {
                        CitySelectActivity.this.finish();
                        return;
                    }
                    // The same index gives the code saved here and the name returned in the
                    // callback, because the two search lists share positions.
                    userInfo.setCity(searchCodes.get(position));
                    UserInfoEngine.getInstance().updateUserInfo(CitySelectActivity.this, userInfo,
                            3, new ApiResponseListener<UserUpdateResponse>(CitySelectActivity.this) {
                                @Override
                                public void onDataReceived(int responseCode, UserUpdateResponse result) {
                                    cityAdapter.setSelected(position);
                                    cityAdapter.notifyDataSetChanged();
                                    returnCityResult(searchNames.get(position));
                                }
                            }, this);
                } else {
                    returnCityResult(searchNames.get(position));
                }
            }
        });

        currentCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a successful fix the text is a placeholder or the failure string, so
                // clicks do nothing.
                if (!locationOk) {
                    return;
                }
                if (needUpdate) {
                    if (!isConnectingToInternet()) {
                        CitySelectActivity.this.finish();
                        return;
                    }
                    // The located city text is trimmed and mapped back to a code by exact match on
                    // N values; a name not in regions yields an empty string.
                    userInfo.setCity(findCityCode(currentCityView.getText().toString().trim()));
                    UserInfoEngine.getInstance().updateUserInfo(CitySelectActivity.this, userInfo,
                            3, new ApiResponseListener<UserUpdateResponse>(CitySelectActivity.this) {
                                @Override
                                public void onDataReceived(int responseCode, UserUpdateResponse result) {
                                    returnCityResult(currentCityView.getText().toString());
                                }
                            }, this);
                } else {
                    returnCityResult(currentCityView.getText().toString());
                }
            }
        });

        // 定位当前城市
        if (locationHelper == null) {
            // Created once; its callback rewrites the current-city row on every location report.
            locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
                @Override
                public void onLocationChanged(AMapLocation mAMapLocation) {
                    // Error code 0 means success. A null location or any other code shows the
                    // failure string and turns the row's clicks off.
                    if (mAMapLocation != null && mAMapLocation.getErrorCode() == 0) {
                        // 定位成功处理方法
                        locationOk = true;
                        currentCityView.setText(mAMapLocation.getCity());

                    } else {
                        // 定位失败处理方法
                        locationOk = false;
                        currentCityView.setText(getString(R.string.navi_location_fail));
                    }
                }
            });
        }
        locationHelper.startLocation();
    }

    // 根据城市名获取城市编码
    private String findCityCode(String name) {
        // Linear scan in sorted order: the first region whose N equals name wins, and an unknown
        // name returns "" rather than null.
        for (GeoRegion region : regions) {
            if (name.equals(region.getN())) {
                return region.getC();
            }
        }
        return "";
    }

    /*
     * 初始化城市列表
     */
    private void initCityList() {
        cityAdapter = new CityAdapter(this);
        cityAdapter.setRegions(regions);
        cityListView.setAdapter(cityAdapter);
    }

    // 从文件中读取文本
    private String readRawResource(int resourceId) {
        // Lines are joined with no separator. That is enough for JSON, where line breaks between
        // tokens are only whitespace.
        StringBuilder sb = new StringBuilder();
        InputStream in = getResources().openRawResource(resourceId);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // On a read error the text read so far is still returned, and the finally block still
            // closes the reader.
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @Override
    public void onLetterChanged(String B) {
        onHideSoftInput();
        letterView.setText(B);
        letterView.setVisibility(View.VISIBLE);
        // Removing the pending task first restarts the timer, so the overlay hides 1000 ms after
        // the last letter change, not the first.
        handler.removeCallbacks(hideLetterTask);
        handler.postDelayed(hideLetterTask, 1000);
        // Scans from the top and stops at the first region whose upper-cased first J character
        // equals B. For example, J values "abc", "bcd", "bxy" with B = "B" select index 1. If
        // nothing matches, the list stays where it is.
        for (int i = 0; i < regions.size(); i++) {
            String letter = String.valueOf(regions.get(i).getJ().charAt(0)).toUpperCase();
            if (letter.equals(B)) {
                cityListView.setSelection(i);
                break;
            }
        }

    }

    /*
     * 固定字母出现时间显示的类
     */
    private class HideLetterTask implements Runnable {
        @Override
        public void run() {
            letterView.setVisibility(View.GONE);
        }
    }

    /*
     * 解析城市的Json文件
     */
    private void loadCityData() {
        // 将Json文件转换为String字符串
        String json = readRawResource(R.raw.citymin);
        Gson gson = new Gson();
        // 使用Gson解析JSON成为一个集合
        ArrayList<GeoRegion> citys = gson.fromJson(json,
                new TypeToken<ArrayList<GeoRegion>>() {
                }.getType());

        // Only entries inside each top-level item's L list are kept, copied into fresh GeoRegion
        // objects holding just C, J and N. Top-level items, and any with a null or empty L, add
        // nothing.
        for (GeoRegion prov : citys) {
            if (prov.getL() != null && prov.getL().size() > 0) {
                for (int i = 0; i < prov.getL().size(); i++) {
                    GeoRegion tempCity = new GeoRegion();
                    tempCity.setC(prov.getL().get(i).getC());
                    tempCity.setJ(prov.getL().get(i).getJ());
                    tempCity.setN(prov.getL().get(i).getN());
                    regions.add(tempCity);
                }
            }
        }

        // 将集合按照汉字首字母进行排序
        Collections.sort(regions, new Comparator<GeoRegion>() {
            // Plain String.compareTo on J orders by char values, which puts regions that share a
            // first character next to each other for the index maps below.
            public int compare(GeoRegion lhs, GeoRegion rhs) {
                return lhs.getJ().compareTo(rhs.getJ());
            }
        });

        // 生成每个字母出现在列表中第一个位置的hashmap和所有字母出现在列表中位置的hashmap
        if (regions.size() > 0) {
            // One pass over the sorted list. The first time an upper-cased first letter appears at
            // i, i becomes its start and i-1 is stored as an end value. For example, first letters
            // A, A, B, C give starts {A:0, B:2, C:3} and end values 1 and 2.
            for (int i = 0; i < regions.size(); i++) {
                if (!firstIndexByLetter.containsKey(String.valueOf(regions.get(i).getJ().charAt(0)).toUpperCase())) {
                    firstIndexByLetter.put(String.valueOf(regions.get(i).getJ().charAt(0)).toUpperCase(), i);
                    if (i > 0)
                        endIndexByLetter.put(String.valueOf(regions.get(i).getJ().charAt(0)).toUpperCase(), i - 1);
                }
            }
            // The last group has no following letter to close it, so its final entry is flagged
            // here.
            regions.get(regions.size() - 1).setEnd(true);
        }

        try {
            for (int i = 0; i < regions.size(); i++) {
                // Turns the stored index values into per-region first/end flags. Only the values
                // of the maps are checked, so the keys under which ends were stored do not matter.
                if (firstIndexByLetter.values().contains(i)) {
                    regions.get(i).setFirst(true);
                }

                if (endIndexByLetter.values().contains(i))
                    regions.get(i).setEnd(true);
            }

            // Writes the processed list as JSON to city.json at the external storage root,
            // replacing earlier contents. An IOException is printed and leaves regions and its
            // flags as they are.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "city.json";
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter writer = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(new Gson().toJson(regions));
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void returnCityResult(String cityName) {
        // An empty name returns without finishing, so the screen stays open; otherwise the name
        // goes back under "cityName" with RESULT_OK.
        if (TextUtils.isEmpty(cityName))
            return;
        Intent intent = new Intent();
        intent.putExtra("cityName", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller sees RESULT_CANCELED. The transition override
        // comes after finish so it applies to this exit.
        finish();
        overridePendingTransition(R.anim.slide_center, R.anim.slide_out_to_bottom);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a cleared box is handled here: the results are emptied and hidden, and the main
        // content is shown again. Non-empty text waits for an editor action.
        String keyword = searchBox.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            searchNames.clear();
            searchAdapter = new ArrayAdapter(this, R.layout.item_amap_searchcity, searchNames);
            searchListView.setAdapter(searchAdapter);
            searchListView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's send, done or search actions, or a hardware Enter key-down. Any
        // other action skips the search and still returns true.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event
                .getAction()))) {
            String keyword = searchBox.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showToast(getString(R.string.navi_input_city));
                return false;
            }

            onHideSoftInput();

            // 输入内容按原文匹配
            Pattern pattern = Pattern.compile("^\\S*" + Pattern.quote(keyword) + "\\S*$");
            if (regions == null)
                return false;
            searchNames.clear();
            searchCodes.clear();
            for (int i = 0; i < regions.size(); i++) {
                Matcher m = pattern.matcher(regions.get(i).getN());
                if (m.matches()) {
                    searchNames.add(regions.get(i).getN());
                    searchCodes.add(regions.get(i).getC());
                }
            }

            // With no match the current view is kept and only a toast shows; returning false
            // leaves the action to the editor's default handling.
            if (searchNames.size() == 0) {
                ToastUtils.showToast(R.string.navi_no_data);
                return false;
            }
            searchAdapter = new ArrayAdapter(this, R.layout.item_amap_searchcity, searchNames);
            searchListView.setAdapter(searchAdapter);
            // Results replace the main content until the search box is cleared in onTextChanged.
            contentLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
        }

        return true;
    }

    @Override
    public void onHideSoftInput() {
        // Both checks avoid calling hideSoftInputFromWindow when no view has focus or the focused
        // view has no window token.
        if (getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean res = super.onCreateOptionsMenu(menu);
        // The left button is set after the base implementation has run, and the base return value
        // is kept.
        actionBar.setLeftButton(R.drawable.button_menu_close);
        return res;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard on any touch of the content area. Returning false does not consume
        // the event, so touch handling goes on as usual.
        onHideSoftInput();
        return false;
    }
}
