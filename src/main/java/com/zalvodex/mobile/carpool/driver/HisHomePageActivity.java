/*
 * Shows another driver's profile: a header with photo, nickname, trip count, score and
 * verification status, plus a vehicle section and an evaluation section. onCreate finds the views
 * and gives each list its layout manager. initLoaderData reads the driver id from the launching
 * intent, asks the presenter to load that driver, and attaches adapters built over the two list
 * fields. showHomeData then fills the header, appends the returned vehicles and evaluations into
 * those same lists, and shows or hides each section.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.adapter.HisCarAdapter;
import com.zalvodex.mobile.carpool.driver.adapter.HisEvaluateAdapter;
import com.zalvodex.mobile.carpool.entity.Evaluate;
import com.zalvodex.mobile.carpool.entity.VehicleInfo;
import com.zalvodex.mobile.carpool.response.DriverHomeResponse;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;

import app.carpool.presenter.DriverHomePresenter;
import app.carpool.presenter.DriverHomeView;
import app.support.GlideHelper;
import com.bumptech.glide.request.RequestOptions;
import app.mvp.PresenterFactory;
import app.storage.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class HisHomePageActivity extends BaseMvpActivity<DriverHomePresenter> implements
		DriverHomeView {

	public ImageView headImage;
	public TextView nickText;
	public TextView authText;
	public TextView tripText;
	public TextView scoreText;
	public RecyclerView carRecycler;
	public RecyclerView evaluateRecycler;
	public LinearLayout evaluateLayout;
	public LinearLayout carLayout;

	public HisEvaluateAdapter evaluateAdapter;
	public HisCarAdapter carAdapter;

	/**
	 * These two lists are handed to the adapters in initLoaderData. showHomeData appends to these
	 * same instances and then notifies the adapters, so the instances are never replaced.
	 */
	public List<VehicleInfo> vehicleList = new ArrayList<VehicleInfo>();
	public List<Evaluate> evaluateList = new ArrayList<Evaluate>();

	@Override
	public void showHomeData(DriverHomeResponse response) {
		bindDriverHeader(response);
		if (null != response.driverinfo) {

			if (null != response.driverinfo.vehicles
					&& response.driverinfo.vehicles.size() > 0) {
				vehicleList.addAll(response.driverinfo.vehicles);
				carAdapter.notifyDataSetChanged();
				carLayout.setVisibility(View.VISIBLE);
			} else {
				carLayout.setVisibility(View.GONE);
			}

			if (null != response.driverinfo.evaluatelist
					&& response.driverinfo.evaluatelist.size() > 0) {
				evaluateList.addAll(response.driverinfo.evaluatelist);
				evaluateAdapter.notifyDataSetChanged();
				evaluateLayout.setVisibility(View.VISIBLE);
			} else {
				evaluateLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Does nothing when driverinfo is null. The photo is loaded, circle-cropped, only when
	 * headphoto is non-empty; otherwise the image view keeps whatever it already shows.
	 */
	public final void bindDriverHeader(DriverHomeResponse response) {
		if (null != response.driverinfo) {

			if (null != response.driverinfo.headphoto
					&& !TextUtils.isEmpty(response.driverinfo.headphoto)) {
				GlideHelper
						.with(this)
						.load(response.driverinfo.headphoto)
						.apply(new RequestOptions().circleCrop())
						.placeholder(R.mipmap.pen_new_pic_photo1)
						.into(headImage);
			}
			nickText.setText(response.driverinfo.nickname);
			tripText.setText(response.driverinfo.tripnum + "段");

			// Maps the codes 0 to 4 to status labels. Any other value leaves authText unchanged.
			int authentication = response.driverinfo.authentication;
			if (authentication == 0) {
				authText.setText("未认证");
			} else if (1 == authentication) {
				authText.setText("等待认证");
			} else if (2 == authentication) {
				authText.setText("正在认证");
			} else if (3 == authentication) {
				authText.setText("认证成功");
			} else if (4 == authentication) {
				// A failed verification is only shown to the driver himself
				if (SessionManager.getInstance().getSessionInfo() != null
						&& response.driverinfo.zjid.equals(SessionManager.getInstance().getSessionInfo()
								.getZjid())) {
					authText.setText("认证失败");
				} else {
					// Another driver's failed verification is shown as unverified.
					authText.setText("未认证");
				}
			}
			// Prepending "" turns the score into text. If score is an int, passing it directly
			// would select TextView.setText(int), which expects a string resource id.
			scoreText.setText("" + response.driverinfo.score);
		}
	}

	@Override
	public void initLoaderData() {
		// A missing "driverzjid" extra yields null, which is passed to loadHome unchanged.
		Intent intent = getIntent();
		String driverZjid = intent.getStringExtra("driverzjid");
		presenter.loadHome(driverZjid);
		carAdapter = new HisCarAdapter(this, vehicleList);
		carRecycler.setAdapter(carAdapter);
		evaluateAdapter = new HisEvaluateAdapter(this, evaluateList);
		evaluateRecycler.setAdapter(evaluateAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_his_home_page);
		carRecycler = findViewById(R.id.recy_hiscar);
		evaluateRecycler = findViewById(R.id.recy_evaluate);
		headImage = findViewById(R.id.img_his);
		nickText = findViewById(R.id.tv_his_nick);
		authText = findViewById(R.id.tv_authentication);
		tripText = findViewById(R.id.tv_trip);
		scoreText = findViewById(R.id.tv_equally);
		evaluateLayout = findViewById(R.id.ll_evaluate);
		carLayout = findViewById(R.id.ll_car);
		// Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
		// attached to only one RecyclerView at a time.
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		carRecycler.setLayoutManager(manager);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		evaluateRecycler.setLayoutManager(layoutManager);
	}

	@Override
	public PresenterFactory<DriverHomePresenter> initPresenterFactory() {
		return new PresenterFactory<DriverHomePresenter>() {
			@Override
			public DriverHomePresenter create() {
				// The activity fills both constructor arguments. Because it implements
				// DriverHomeView, it is the view the presenter can deliver showHomeData to.
				return new DriverHomePresenter(HisHomePageActivity.this,
						HisHomePageActivity.this);
			}
		};
	}
}
