/*
 * Provides a place-search screen whose chosen place either goes back to the screen that opened it
 * or starts the next trip screen. The search box, city label and search/delete buttons are
 * inflated into the action bar in onCreateOptionsMenu, so they stay null until the menu exists;
 * the home, company and history views come from the content layout in onCreate. Typing asks
 * SearchPresenter, built with this activity as its SearchView, for suggestion tips, and results
 * come back through the SearchView callbacks below. Picking a tip with coordinates, or a stored
 * place, ends in finishWithLocation. The locationParams field is set only through setLocation and
 * is read on every search.
 */
package com.zalvodex.mobile.carpool.driver;

import android.app.Activity;
import android.content.Context;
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

import com.amap.api.services.help.Tip;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.adapter.NaviSearchAdapter;
import com.zalvodex.mobile.amap.adapter.ThinkWordAdapter;
import com.zalvodex.mobile.amap.entity.AmapSearchType;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.guest.AppointmentActivity;
import com.zalvodex.mobile.event.CarpoolLocationEvent;
import com.zalvodex.mobile.event.CarpoolStopLocationEvent;
import com.zalvodex.mobile.event.TravelEvent;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import de.greenrobot.event.EventBus;

import app.poi.SearchPresenter;
import app.poi.SearchView;
import app.model.PoiSearchModel;

import java.util.List;

@Deprecated
public class SeacherRouteActivity extends BaseFragmentActivity implements SearchView{

	/**
	 * cityView is part of the action-bar title view, so it is null until onCreateOptionsMenu runs;
	 * the home and company name labels come from the content layout.
	 */
	private TextView cityView,companyNameView,homeNameView;
	private ListView tipListView;

	/**
	 * These three views also belong to the action-bar title and are assigned in
	 * onCreateOptionsMenu, not onCreate.
	 */
	private EditText searchBox;
	private Button searchButton;
	private ImageView deleteImage;
	/**
	 * Created on the first showTips call and reused after that.
	 */
	private ThinkWordAdapter tipAdapter;
	/**
	 * showAnimation fades the search controls in; hideAnimation fades them out and, when it ends,
	 * switches back to the main layout.
	 */
	private AlphaAnimation showAnimation,hideAnimation;
	/**
	 * Launch extras cached in onCreate and passed to the presenter for keyword searches and
	 * history selections.
	 */
	private Bundle extras;

	private LinearLayout searchMainLayout;
	private RecyclerView recyclerView;
	private NaviSearchAdapter searchAdapter;
	/**
	 * Null until setLocation is called; while it is null or has no city name, onCreateOptionsMenu
	 * shows a default city and asks the presenter to locate.
	 */
	private LocationParams locationParams;
	private SearchPresenter presenter;
	private RelativeLayout homeLayout,companyLayout,favLayout;

	/**
	 * Filled by showPoiDetail (home) and showNavi (company), then handed to the presenter when the
	 * matching row is tapped; either may be null.
	 */
	private NaviPoiBean homePoi,companyPoi;
	private PoiSearchModel poiModel;


	/**
	 * Both fades run 500 ms between 10% and full opacity; onCreate calls this before showProgress
	 * or showEmpty can use them.
	 */
	public final void initAnimations(){

		showAnimation = new AlphaAnimation(0.1f, 1.0f);
		showAnimation.setDuration(500);
		hideAnimation = new AlphaAnimation(1.0f, 0.1f);
		hideAnimation.setDuration(500);

		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// If text was typed again while the fade-out ran, search mode stays; only an empty
				// box brings back the main layout.
				if (!TextUtils.isEmpty(searchBox.getText())) {
					return;
				}
				tipListView.setVisibility(View.GONE);
				deleteImage.setVisibility(View.GONE);
				searchButton.setVisibility(View.GONE);

				cityView.setVisibility(View.VISIBLE);
				searchMainLayout.setVisibility(View.VISIBLE);

				tipAdapter.notifyDataSetChanged();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}
		});

	}

	/**
	 * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already up
	 * hides it.
	 */
	public void showKeyboard(){
	    // The box is null before the action-bar title exists; the keyboard toggle still runs in
	    // that case.
	    if(searchBox!=null){
	       searchBox.requestFocus();
	    }

	    InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    manager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Missing launch extras are read as an empty bundle. Lat and lon are
	 * stored only when both are strictly positive, and then as strings, e.g. 39.9 gives "39.9". A
	 * value of 0 or below leaves the Coordinate empty.
	 */
	public void finishWithLocation(double lat,double lon,String name){
		Coordinate coordinate = new Coordinate();
		if(lat>0&&lon>0){
			coordinate.setLat(""+lat);
			coordinate.setLon(""+lon);
		}

		Bundle bundle = getIntent().getExtras();
		if(bundle==null){
			bundle = new Bundle();
		}

		// The "location" extra picks the route: "startlocation" and "stoplocation" each post their
		// own event and close, and any other value merges the place into a trip.
		if("startlocation".equals(bundle.getString("location"))){
			EventBus.getDefault().post(new CarpoolLocationEvent(name,coordinate));

			finish();
		}else if ("stoplocation".equals(bundle.getString("location"))){
			EventBus.getDefault().post(new CarpoolStopLocationEvent(name,coordinate));

			finish();
		}else{
			// The trip's current endpoints come from the extras; a "keys" value of "start"
			// replaces the start, and any other or missing value replaces the destination.
			String start = bundle.getString("start");
			Coordinate startpoi = bundle.getParcelable("startpoi");
			String destination = bundle.getString("end");
			Coordinate endpoi = bundle.getParcelable("endpoi");

			if ("start".equals(bundle.getString("keys"))) {
				start = name;
				startpoi = coordinate;
			} else {
				destination = name;
				endpoi = coordinate;
			}

			// The new coordinate is never null, so this depends on the other endpoint being in the
			// extras: with keys "start" and an "endpoi" present, the next screen opens with a
			// fresh bundle holding only the four trip keys, and without it a TravelEvent carries
			// the partial trip.
			if(startpoi!=null&&endpoi!=null){
				bundle = new Bundle();
				bundle.putString("start", start);
				bundle.putParcelable("startpoi", startpoi);
				bundle.putString("end", destination);
				bundle.putParcelable("endpoi", endpoi);
				// Type "1" opens AppointmentActivity; every other value opens ReleaseActivity.
				if("1".equals(getIntent().getExtras().getString("type"))){
					Intent intent = new Intent(this,AppointmentActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					Intent intent = new Intent(this,ReleaseActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}else{
				EventBus.getDefault().post(new TravelEvent(start,startpoi,destination,endpoi));
			}
			// The screen closes in both the navigation and the event case.
			finish();
		}



	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seacher_route);
		extras =getIntent().getExtras();
		tipListView =  findViewById(R.id.view_thinkworld);
		searchMainLayout = findViewById(R.id.layout_navisearch_main);
		homeLayout = findViewById(R.id.layout_home);
		companyLayout = (RelativeLayout) findViewById(R.id.layout_company);
		favLayout = (RelativeLayout) findViewById(R.id.layout_fav);

		homeLayout = findViewById(R.id.layout_home);
		companyLayout = (RelativeLayout) findViewById(R.id.layout_company);
		favLayout = (RelativeLayout) findViewById(R.id.layout_fav);

		homeNameView = (TextView) findViewById(R.id.txt_home_name);
		companyNameView = (TextView) findViewById(R.id.txt_company_name);

		// All three rows use this activity as their click listener, and onClick dispatches them by
		// view id.
		homeLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		favLayout.setOnClickListener(this);

		tipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With launch extras, the tip is saved to history and resolved here; without them,
				// the presenter handles the selection.
				if(getIntent().getExtras()!=null){
					Tip tip = (Tip) parent.getItemAtPosition(position);
					tip.getAddress();
					// A tip missing its name, district or point is stored as plain keyword
					// history; otherwise it is stored as POI history with lat/lon as strings.
					if(TextUtils.isEmpty(tip.getName())||TextUtils.isEmpty(tip.getDistrict())||tip.getPoint()==null){
						poiModel.saveHistory(tip.getName(), AmapSearchType.KEY_SEARCH.getType());
					}else{
						poiModel.savePoiHistory(tip.getName(), tip.getAddress(), tip.getPoint().getLatitude()+"", tip.getPoint().getLongitude()+"", AmapSearchType.POI_SEARCH.getType());
					}
					// A tip with a point finishes straight away; one without is searched again by
					// its name in the shown city.
					if(tip.getPoint()!=null){
						finishWithLocation(tip.getPoint().getLatitude(), tip.getPoint().getLongitude(), tip.getName());
					}else{
						presenter.searchKeyword(cityView.getText().toString(), locationParams, tip.getName(), extras);
					}

				}else{
					presenter.onTipSelected(cityView.getText().toString(), locationParams, (Tip) parent.getItemAtPosition(position));
				}

			}

		});

		initAnimations();

		recyclerView = findViewById(R.id.view_navi_search);

		presenter = new SearchPresenter(this);
		poiModel = new PoiSearchModel();

		// Runs the keyboard request 500 ms after creation rather than immediately.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){
            public void run() {
            	showKeyboard();
            }
        }, 500);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The custom action-bar title supplies the search box, city label and buttons, which is
		// why those fields are assigned here.
		View view = LinearLayout.inflate(this, R.layout.title_amap_poisearch, null);
		searchBox = view.findViewById(R.id.txt_search_box);
		searchBox.setPadding(ScreenUtils2.dp2px(10.0F), 0, ScreenUtils2.dp2px(100.0F), 0);
		cityView = view.findViewById(R.id.txt_city_name);
		deleteImage = view.findViewById(R.id.img_key_delete);


		searchButton = view.findViewById(R.id.btn_poi_search);

		cityView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		searchBox.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every text change, including deleting back to empty, triggers a tip search for
				// the shown city.
				presenter.searchTips(cityView.getText().toString(), s.toString());
			}

		});

		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int action,KeyEvent event) {

				// IME send, done or search, or a key-down (action 0) of Enter, runs a POI search;
				// every editor action is reported as handled.
				if (action == EditorInfo.IME_ACTION_SEND
						|| action == EditorInfo.IME_ACTION_DONE
						|| action == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == 0)) {
					presenter.searchPoi(cityView.getText().toString(), locationParams, searchBox.getText().toString(),null,getIntent().getExtras());
				}
				return true;
			}
		});
		actionBar.setCustomTitle(view);

		// A later showCity call replaces the default city once locating finishes.
		if(locationParams!=null&&!TextUtils.isEmpty(locationParams.getCityName())){
			cityView.setText(locationParams.getCityName());
		}else{
			cityView.setText("北京市");
			presenter.locateCurrent();
		}

		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recent places reload on every resume, so the list refreshes after returning from other
		// screens.
		presenter.loadRecentPois();
	}

	@Override
	public Activity getContext() {
		return this;
	}

	@Override
	public LocationParams getLocation() {
		return locationParams;
	}

	@Override
	public void setLocation(LocationParams locationParams) {
		this.locationParams = locationParams;
	}

	/**
	 * Stores the company place even if null; the label changes only for a non-empty name, so a
	 * null keeps the old label.
	 */
	@Override
	public void showNavi(NaviPoiBean pb) {
		this.companyPoi = pb;
		if(companyPoi!=null&&!TextUtils.isEmpty(companyPoi.getName())){
			companyNameView.setText(companyPoi.getName());
		}
	}

	/**
	 * Same as showNavi, but for the home place and label.
	 */
	@Override
	public void showPoiDetail(NaviPoiBean pb) {
		this.homePoi = pb;
		if(homePoi!=null&&!TextUtils.isEmpty(homePoi.getName())){
			homeNameView.setText(homePoi.getName());
		}
	}

	@Override
	public void showCity(String cityName) {
		// A city reported before the action-bar title exists is dropped.
		if(cityView!=null&&!TextUtils.isEmpty(cityName)){
			cityView.setText(cityName);
		}
	}

	@Override
	public void showProgress() {
		// A hidden search button means search mode is not yet on; the switch hides the main
		// layout, shows tips and swaps the city label for fading-in delete and search buttons.
		if(!searchButton.isShown()){
			searchMainLayout.setVisibility(View.GONE);
			tipListView.setVisibility(View.VISIBLE);

			cityView.setVisibility(View.GONE);
			deleteImage.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			searchButton.startAnimation(showAnimation);
			deleteImage.startAnimation(showAnimation);
		}
	}

	@Override
	public void setSearchText(String keywords) {
		if(searchBox!=null){
			searchBox.setText(keywords);
		}
	}

	@Override
	public void showToast(String message) {
		ToastUtils.showToast(message);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(intent!=null&&resultCode == RESULT_OK){
			// A city picked in another screen comes back in the "cityName" extra.
			cityView.setText(intent.getStringExtra("cityName"));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		 if (id == R.id.img_key_delete) {
			presenter.clearResults();
		}else if (id == R.id.btn_poi_search) {
			presenter.searchPoi(cityView.getText().toString(),locationParams,searchBox.getText().toString(),null,getIntent().getExtras());
		}else if (id == R.id.txt_city_name) {
			presenter.openCitySelect();
		}else if (id == R.id.layout_home) {
			presenter.openHomeSetting(homePoi,getIntent().getExtras());
		}else if (id == R.id.layout_company) {
			presenter.openCompanySetting(companyPoi,getIntent().getExtras());
		}else if (id == R.id.layout_fav) {
			presenter.openFavorites();
		}
	}

	/**
	 * Only starts the fade-out; the hide animation's end listener does the layout switch, and only
	 * when the box is empty.
	 */
	@Override
	public void showEmpty() {
		searchButton.startAnimation(hideAnimation);
		deleteImage.startAnimation(hideAnimation);
	}

	@Override
	public void showTips(List<Tip> tips) {
		// The tip adapter is created once; later lists replace its contents.
		if(tipAdapter==null){
			tipAdapter = new ThinkWordAdapter(this, tips);
			tipListView.setAdapter(tipAdapter);
		}else{
			tipAdapter.setTips(tips);
		}
	}

	@Override
	public void showPois(List<NaviPoiBean> ps) {

		// The history adapter and its listener are set up once; later calls only refresh the data.
		if(searchAdapter==null){
			searchAdapter = new NaviSearchAdapter(this, ps);
			searchAdapter.setListener(new NaviSearchAdapter.NaviItemListener(){

				@Override
				public void onMoreClick() {
					// Confirming the clear dialog resets presenter loading and empties the
					// adapter.
					LosDialogFragment dialog = LosDialogFragment.newInstance(getString(R.string.navi_clear_searchconfirm));
					dialog.setListener(new LosDialogFragment.DialogListener(){
						@Override
						public void doPositiveClick() {
							presenter.resetLoading();
							searchAdapter.clearItems();
						}

						@Override
						public void doNegativeClick() {
						}
					});
					dialog.show(getSupportFragmentManager(), "dialog");
				}

				@Override
				public void onNavigate(NaviPoiBean dest) {
					// Type 1 items go to the presenter with the launch extras; other types finish
					// directly when both coordinate strings are non-empty, e.g. lat "39.9" and lon
					// "116.4" give finishWithLocation(39.9, 116.4, name).
					if(dest.getType() == 1){
						presenter.onPoiSelected(cityView.getText().toString(), locationParams,dest, extras);
					}else{
						if(!TextUtils.isEmpty(dest.getLat())&&!TextUtils.isEmpty(dest.getLon())){
							finishWithLocation(Double.valueOf(dest.getLat()), Double.valueOf(dest.getLon()), dest.getName());
						}
					}
				}

				@Override
				public void onItemClick(View view, final NaviPoiBean data) {
				}

				@Override
				public void onItemLongClick(final NaviPoiBean poi, final int position) {
					// Confirming hands the item to the presenter, then removes it at the position
					// captured when the long press happened.
					LosDialogFragment dialog = LosDialogFragment.newInstance("请确认是否删除");
					dialog.setListener(new LosDialogFragment.DialogListener(){
						@Override
						public void doPositiveClick() {
							presenter.onPoiClicked(poi);
							searchAdapter.removeItem(position);
						}

						@Override
						public void doNegativeClick() {
						}
					});

					dialog.show(getSupportFragmentManager(), "dialog");
				}

			});

			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setAdapter(searchAdapter);
		}else{
			searchAdapter.refreshData(ps);
		}
	}

}
