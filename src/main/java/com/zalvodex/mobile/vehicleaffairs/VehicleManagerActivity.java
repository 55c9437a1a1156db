/*
 * Screen that lists affairs for one selected vehicle. onCreate builds the list with a header image
 * and a vehicle selector, takes the starting vehicle id from the selector and requests data
 * through ApiClient. Each selector switch replaces vehicleId and requests again. The title bar
 * gets cost-statistics and timeline icons, and both read vehicleId when tapped. A child screen
 * that returns RESULT_OK with needRefresh set triggers a refresh request for the same vehicle.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.ApiClient;
import com.zalvodex.mobile.view.VehicleSelectorView;
import com.zalvodex.mobile.view.VehicleSwitchListener;

/**
 * 车事館
 */
public class VehicleManagerActivity extends BaseActivity implements
	VehicleSwitchListener{

	/**
	 * Id of the vehicle whose affairs are shown. The click listeners read it at tap time, and
	 * every selector switch replaces it.
	 */
	String vehicleId;
	
	private ImageView headerImage;
	ListView listView;
	VehicleManagerAdapter adapter;
	boolean ready = true;
	VehicleSelectorView vehicleSelector; //车辆选择
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968699);
		listView = (ListView) findViewById(R.id.list);
		// The selector is created here but only placed in the title bar later, in
		// onCreateOptionsMenu.
		vehicleSelector = new VehicleSelectorView(this);
		vehicleSelector.setTAG("affairs");
		vehicleSelector.setOnSwitchListene(this);
		vehicleId = vehicleSelector.getVehicleID();
		headerImage = new ImageView(this);
		headerImage.setBackgroundResource(2130903425);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		listView.addHeaderView(headerImage);
		loadVehicleData();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		titleBar.addRightIcon(2130837638, new CostStatisticClickListener(this));
		// 车生活时间轴
		titleBar.addSecondRightIcon(2130837643,new TimelineClickListener(this));
		((RelativeLayout.LayoutParams) titleBar.getBtn_title_right_subtitle().getLayoutParams()).setMargins(0, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, getResources().getDisplayMetrics()), 0);
		titleBar.getBtn_title_right_subtitle().setBackgroundResource(2130837648);
		titleBar.setCustomView(vehicleSelector, true);
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the selection stored under the same "affairs" tag that onCreate set, then
		// unregisters the selector.
		vehicleSelector.clearSelection("affairs");
		vehicleSelector.unregister2();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(null != data){
			// Only a successful result that explicitly sets needRefresh reloads. A missing extra
			// counts as false, and null data is ignored.
			if(resultCode == Activity.RESULT_OK && data.getBooleanExtra("needRefresh", false)){
				ApiClient.request(this, vehicleId, new RefreshCallback(this,this,this),VehicleManagerActivity.class.getSimpleName());
			}
		}
	}
	
	public void loadVehicleData(){
		ApiClient.request(this, vehicleId, new VehicleListCallback(this,this,this),VehicleManagerActivity.class.getSimpleName());
	}

	@Override
	public void onVehicleChanged(String tag) {
		this.vehicleId = tag;
		loadVehicleData();
	}
	
	/**
	 * Returns the text colour for a days-until-expiry count and may append a warning label to the
	 * view. Above 60 days stays dark grey with no label. From 0 to 60 days turns orange with a
	 * near-expiry note, and a negative count turns red with an expired note. For example, 30 gives
	 * orange and -1 gives red. The label is appended rather than set, so calling this twice on one
	 * view adds the label twice.
	 */
	final int styleExpiryText(TextView view,int daysUntilExpiry){
		int color = Color.parseColor("#2a2a2a");
		if(daysUntilExpiry>60){
			color = Color.parseColor("#2a2a2a");
		}else if(daysUntilExpiry>=0&&daysUntilExpiry<=60){
			color = Color.parseColor("#ff7c1c");
			view.append(Html.fromHtml("<font color=#ff7c1c>(临近有效期)</font>"));
		}else {
			color = Color.parseColor("#ff4445");
			view.append(Html.fromHtml("<font color=#ff4445>(已过期)</font>"));
		}
		return color;
	}
}
