/*
 * Shows a summary of one vehicle's driving data: mileage, running time, carbon, score, fuel use,
 * fault counts and harsh-driving events. onCreate picks the vehicle id, then initView binds the
 * views and click handlers, then initData checks connectivity and requests the overview. The
 * response callback fills every view and draws three progress rings. initView must run before
 * initData, because initData writes into the view fields that initView assigns.
 */
package com.zalvodex.mobile.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.OverviewResponse;
import com.zalvodex.mobile.api.response.VehicleOverview;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.view.CircleProgress;

import api.VehicleApi;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

public class VehicleProfileAct extends BaseFragmentActivity {

	public LinearLayout contentLayout;// layout容器
	public LinearLayout titleLayout;
	public TextView syncDateView;
	public TextView mileageView;
	public TextView runningTimeView;
	public TextView carbonView;
	public TextView scoreView;
	public TextView jzButton;
	public TextView plateBindView;
	public TextView cityOilView;
	public TextView suburbOilView;
	public TextView compareOilButton;
	public TextView faultCountView;
	public TextView totalFaultView;
	public TextView speedEventView;
	public TextView fuelBillsView;
	public TextView plateNoView;

	/**
	 * Set in onCreate from the session's current vehicle or from the "vid" extra, and then sent to
	 * the overview request.
	 */
	public String vehicleId;
	/**
	 * The overview from the last response, or null if the response held none; every display falls
	 * back to "--" or "0" then.
	 */
	public VehicleOverview overview;

	/**
	 * Cleared when a "vid" extra is given, meaning another vehicle is shown; the compare-oil
	 * button is then hidden.
	 */
	public boolean useOwnVehicle = true;

	/**
	 * containerId is the container holding one progress ring and its caption, and colorId is a color resource.
	 * value is drawn against total.
	 */
	public final void updateProgress(int containerId, int colorId, float value, float total, String title) {
		int color = getResources().getColor(colorId);
		View view = findViewById(containerId);
		CircleProgress progress = view.findViewById(R.id.cpb_progress);
		// The ring shows value as a share of total, e.g. 1.2 out of 2.0 events fills 60 percent.
		progress.setProgress(value, total, color);
		progress.invalidate();
		TextView tv_desc = view.findViewById(R.id.tv_desc);
		tv_desc.setText(title);
	}

	/**
	 * Opening the screen this way puts it in other-vehicle mode, unless vid is empty; an empty vid
	 * falls back to the session's vehicle.
	 */
	public static void launch(Context context, String vid) {
		Intent intent = new Intent(context, VehicleProfileAct.class);
		intent.putExtra("vid", vid);
		context.startActivity(intent);
	}

	// 加载数据
	@Override
	public void initData() {
		super.initData();
		onLoading();
		// When offline, no request is sent: the loading state ends, the content is hidden and only
		// a generic title is shown.
		if (!isConnectingToInternet()) {
			endLoading();
			contentLayout.setVisibility(View.GONE);
			plateNoView.setText("车辆概况");
			return;
		} else {
			contentLayout.setVisibility(View.VISIBLE);
		}

		VehicleApi.getTripOverview(vehicleId, new ApiResponseListener<OverviewResponse>(this, this) {
			@Override
			public void onRefresh(int what) {
				super.onRefresh(what);
				// A refresh reruns the whole load, so connectivity is checked again before the
				// next request.
				VehicleProfileAct.this.initData();
			}

			@Override
			public void onDataReceived(int what, OverviewResponse data) {
				float totalEvent;
				overview = data.getOverview();
				// The button needs an overview to compare against, so it is hidden when there is
				// none.
				compareOilButton.setVisibility(overview == null ? View.INVISIBLE : View.VISIBLE);
				// 查看其他车辆时不显示对比耗油按钮
				if (!useOwnVehicle)
					compareOilButton.setVisibility(View.INVISIBLE);
				fuelBillsView.setText(overview == null ? "0" : overview.getFuelbills() + "");
				syncDateView.setVisibility(overview == null ? View.INVISIBLE : View.VISIBLE);
				try {
					// A synctime that fails to format is only logged; the label then keeps its
					// previous text but stays visible.
					syncDateView.setText("数据同步于" + (overview == null ? "" : TimeUtils.formatDateString(overview.getSynctime(), "MM月dd日 HH:mm")));
				} catch (Exception e) {
					LogUtils.log("test", "同步时间格式错误:-->");
				}
				runningTimeView.setText(overview == null ? "--" : NumberFormatUtils.formatFloatTrimmed(overview.getRunningtime()));
				mileageView.setText((overview == null ? "--" : NumberFormatUtils.formatFloatTrimmed(overview.getDistance())) + "公里");
				runningTimeView.setText((overview == null ? "--" : NumberFormatUtils.formatFloatTrimmed(overview.getRunningtime())) + "小时");
				carbonView.setText((overview == null ? "--" : NumberFormatUtils.formatFloatTrimmed(overview.getCarbonemission())) + "千克");
				scoreView.setText((overview == null ? "--" : overview.getMark()) + "分");
				plateBindView.setText((overview == null ? "--" : NumberFormatUtils.formatFloatTrimmed(overview.getAvgoil())) + "升/百公里");
				// A city value of zero or less is shown as "--", while the suburb value is shown
				// as it is.
				cityOilView.setText("城市:" + (overview == null ? "--" : (overview.getCityoil() <= 0 ? "--" : NumberFormatUtils.formatFloatTrimmed(overview.getCityoil()))) + "升/百公里");
				suburbOilView.setText("郊区:" + (overview == null ? "--" : NumberFormatUtils.formatFloatTrimmed(overview.getSuburboil())) + "升/百公里");

				faultCountView.setText((overview == null ? "--" : NumberFormatUtils.formatFloatTrimmed(overview.getFaultcount())) + "个");
				totalFaultView.setText((overview == null ? "--" : NumberFormatUtils.formatFloatTrimmed(overview.getTotalfaultcount())) + "个");
				// Read from the response itself rather than the overview, so the title is set even
				// when the overview is null.
				plateNoView.setText(data.getPlateno() + "-" + data.getBrand());
				// The three per-100-km rates are summed and then formatted to one decimal and
				// parsed back, which trims float noise. For example, 1.2 + 0.5 + 0.3 gives "2.0"
				// and so 2.0. This sum is also the total for each ring below.
				totalEvent = overview == null ? 0.0f : Float.parseFloat(NumberFormatUtils.formatWithScale(overview.getSpeeduptimes() + overview.getSpeeddowntimes() + overview.getTurntimes(),1));
				speedEventView.setText(((overview == null) ? "--" : NumberFormatUtils.formatFloatTrimmed(totalEvent)) + "次/百公里");
				// Each ring draws one event kind against the sum, so the three rings together make
				// up the whole; with no overview each ring gets 0 of 0.
				updateProgress(R.id.tv_profile_jjs, R.color.progress_jjias, overview == null ? 0.0f : overview.getSpeeduptimes(), totalEvent, "急加速");
				updateProgress(R.id.tv_profile_jjiansu, R.color.progress_jjians, overview == null ? 0.0f : overview.getSpeeddowntimes(), totalEvent, "急减速");
				updateProgress(R.id.tv_profile_jzw, R.color.progress_zw, overview == null ? 0.0f : overview.getTurntimes(), totalEvent, "急转弯");
			}
		}, this);
	}

	public final void initView() {
		contentLayout = findViewById(R.id.ll_profile_content);
		titleLayout = findViewById(R.id.ll_profile_title);
		syncDateView = findViewById(R.id.tv_profile_ljyf_date);
		mileageView = findViewById(R.id.tv_profile_ljlc_value);
		fuelBillsView = findViewById(R.id.tv_profile_ljyf);
		runningTimeView = findViewById(R.id.tv_profile_jssj_value);
		carbonView = findViewById(R.id.tv_profile_ljtpf_value);
		scoreView = findViewById(R.id.tv_profile_jsdf_value);
		jzButton = findViewById(R.id.btn_profile_jz);
		plateBindView = findViewById(R.id.tv_profile_zhyh_value);
		cityOilView = findViewById(R.id.tv_profile_cs_value);
		suburbOilView = findViewById(R.id.tv_profile_jq_value);
		compareOilButton = findViewById(R.id.btn_profile_zhyh_jz);
		faultCountView = findViewById(R.id.tv_profile_gzm_value);
		totalFaultView = findViewById(R.id.tv_profile_total_value);
		speedEventView = findViewById(R.id.tv_profile_jljs_value);
		plateNoView = findViewById(R.id.tv_profile_plateno);

		findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		compareOilButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VehicleProfileAct.this, CompareOilActivity.class);
				// Request code 100 is used, but onActivityResult does nothing, so whatever this
				// screen returns has no effect here.
				startActivityForResult(intent, 100);

				// 埋点：点击“耗油对比”btn
				MobclickAgent.onEvent(VehicleProfileAct.this, "5oilpk");
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_profile);
		if (getSupportActionBar() != null)
			getSupportActionBar().hide();
		// The session's vehicle is the default; if there is neither a session vehicle nor a "vid"
		// extra, vehicleId stays null.
		if (SessionManager.getInstance().getCurrentVehicle() != null)
			vehicleId = SessionManager.getInstance().getCurrentVehicle().getVehicleid();
		// A non-empty extra overrides the session vehicle.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("vid"))) {
			vehicleId = getIntent().getStringExtra("vid");
			useOwnVehicle = false;
		}
		// Views must be bound before initData fills them.
		initView();
		initData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
