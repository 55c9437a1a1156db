/*
 * Lets the user choose which of four pages opens first and saves the choice as an integer
 * preference under "initPage". onCreate binds the four rows, sends their clicks to this activity
 * and highlights the saved choice. onClick clears every row, then highlights and saves the tapped
 * one. The index mapping is 0 trip, 1 driving data, 2 vehicle health and 3 vehicle life, and it
 * must match in both methods.
 */
package com.zalvodex.mobile.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.PreferenceUtils;

//选择首页
@Deprecated
public class HomePageSettingActivity extends BaseActivity {
	/**
	 * Each choice has a clickable row, a label that turns blue when selected and a check mark that
	 * is shown only when selected.
	 */
	public RelativeLayout tripLayout;
	public TextView tripText;
	public ImageView tripCheck;

	public RelativeLayout drivingLayout;
	public TextView drivingText;
	public ImageView drivingCheck;

	public RelativeLayout healthLayout;
	public TextView healthText;
	public ImageView healthCheck;

	public RelativeLayout lifeLayout;
	public TextView lifeText;
	public ImageView lifeCheck;

	@Override
	public void onClick(View v) {
		// Resets all four rows first so that only the tapped row ends up checked.
		tripCheck.setVisibility(View.GONE);
		drivingCheck.setVisibility(View.GONE);
		healthCheck.setVisibility(View.GONE);
		lifeCheck.setVisibility(View.GONE);

		// 0xFF2A2A2A is the opaque dark grey used for unselected labels.
		tripText.setTextColor(0xFF2A2A2A);
		drivingText.setTextColor(0xFF2A2A2A);
		healthText.setTextColor(0xFF2A2A2A);
		lifeText.setTextColor(0xFF2A2A2A);

		// A view id that matches no row leaves every row cleared and saves nothing.
		switch (v.getId()) {
		case R.id.rel_ahps_home_page_latest_trip:
			tripCheck.setVisibility(View.VISIBLE);
			tripText.setTextColor(0xFF327EEC);
			PreferenceUtils.putIntPreference(HomePageSettingActivity.this, "initPage", 0);
			break;
		case R.id.rel_ahps_home_page_driving_data:
			drivingCheck.setVisibility(View.VISIBLE);
			drivingText.setTextColor(0xFF327EEC);
			PreferenceUtils.putIntPreference(HomePageSettingActivity.this, "initPage", 1);
			break;
		case R.id.rel_ahps_home_page_vehicle_health:
			healthCheck.setVisibility(View.VISIBLE);
			healthText.setTextColor(0xFF327EEC);
			PreferenceUtils.putIntPreference(HomePageSettingActivity.this, "initPage", 2);
			break;
		case R.id.rel_ahps_home_page_vehicle_life:
			lifeCheck.setVisibility(View.VISIBLE);
			lifeText.setTextColor(0xFF327EEC);
			PreferenceUtils.putIntPreference(HomePageSettingActivity.this, "initPage", 3);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page_setting);
		tripLayout = this.findViewById(R.id.rel_ahps_home_page_latest_trip);
		tripText = this.findViewById(R.id.txt_ahps_home_page_latest_trip);
		tripCheck = this.findViewById(R.id.imv_ahps_home_page_latest_trip_check);

		drivingLayout = this.findViewById(R.id.rel_ahps_home_page_driving_data);
		drivingText = this.findViewById(R.id.txt_ahps_home_page_driving_data);
		drivingCheck = this.findViewById(R.id.imv_ahps_home_page_driving_data_check);

		healthLayout = this.findViewById(R.id.rel_ahps_home_page_vehicle_health);
		healthText = this.findViewById(R.id.txt_ahps_home_page_vehicle_health);
		healthCheck = this.findViewById(R.id.imv_ahps_home_page_vehicle_health_check);

		lifeLayout = this.findViewById(R.id.rel_ahps_home_page_vehicle_life);
		lifeText = this.findViewById(R.id.txt_ahps_home_page_vehicle_life);
		lifeCheck = this.findViewById(R.id.imv_ahps_home_page_vehicle_life_check);

		// onClick overrides the base activity's handler, so all four rows are routed to it.
		tripLayout.setOnClickListener(this);
		drivingLayout.setOnClickListener(this);
		healthLayout.setOnClickListener(this);
		lifeLayout.setOnClickListener(this);

		// With no saved value this returns 0, which highlights the trip row; a value outside 0 to
		// 3 leaves no row highlighted.
		int page = PreferenceUtils.getIntPreference(HomePageSettingActivity.this, "initPage", 0);
		int color = 0xFF327EEC;// blue
		switch (page) {
		case 0:// 最新行程
			tripCheck.setVisibility(View.VISIBLE);
			tripText.setTextColor(color);
			break;
		case 1:// 驾驶数据
			drivingCheck.setVisibility(View.VISIBLE);
			drivingText.setTextColor(color);
			break;
		case 2:// 车辆健康
			healthCheck.setVisibility(View.VISIBLE);
			healthText.setTextColor(color);
			break;
		case 3:// 车辆生活
			lifeCheck.setVisibility(View.VISIBLE);
			lifeText.setTextColor(color);
			break;
		}
	}

}
