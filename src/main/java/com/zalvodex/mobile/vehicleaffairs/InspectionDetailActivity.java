/*
 * Shows one annual inspection record, fetched by the "inspectionId" extra. From here the user can
 * open AddOtherActivity to edit the record, or delete it after a confirmation dialog. onCreate
 * binds views first, then wires listeners, then requests data, because both the listeners and the
 * response callback write into the bound views. inspectionInfo is shared state: the fetch and the
 * edit result set it, and the edit button and the delete action read it. A successful delete
 * finishes with RESULT_OK and "needRefresh" set to true.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.GetInspectionResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.AnnualInspectionInfo;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairImageView;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairSettingView;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairToggleButton;
import com.zalvodex.mobile.view.LosDialogFragment;

import api.VehicleAffairApi;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

public class InspectionDetailActivity extends BaseActivity {
	public Button deleteButton;

	public VehicleAffairImageView imageView;

	/**
	 * Null until the fetch or an edit result supplies a record; while null, delete stops early and
	 * the edit button passes null to AddOtherActivity.
	 */
	public AnnualInspectionInfo inspectionInfo;

	public VehicleAffairSettingView timeSetting;
	public VehicleAffairSettingView costSetting;
	public VehicleAffairSettingView addressSetting;

	public VehicleAffairSettingView nextTimeSetting;
	public VehicleAffairToggleButton remindToggle;

	public EditText noteEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspection_detail);
		bindViews();
		initListeners();
		initData();
	}

	@Override
	public void initData() {
		String inspectionId = getIntent().getStringExtra("inspectionId");
		// Without an id no request is made, so the fields keep their layout contents and
		// inspectionInfo stays null.
		if (!TextUtils.isEmpty(inspectionId)) {
			VehicleAffairApi.getInspection(inspectionId,
					new ApiResponseListener<GetInspectionResponse>(this, this) {

						@Override
						public void onDataReceived(int status,
								GetInspectionResponse response) {
							AnnualInspectionInfo info = response.getInspect();
							// Assigned before the null check, so a response without a record also
							// clears any record held earlier.
							inspectionInfo = info;
							if (info == null) {
								return;
							}
							// The "" + concatenation turns a null field into the text "null".
							timeSetting.setContent("" + info.date);
							costSetting.setContent("" + info.cost);
							addressSetting.setContent("" + info.address);

							remindToggle.setCheckBoxValue(info.isremind);
							nextTimeSetting.setContent("" + info.nextinspectdt);
							// The note is written only for a non-empty remark, so an empty remark
							// leaves whatever text the field already holds.
							if (!TextUtils.isEmpty(info.remark)) {
								noteEdit.setText(info.remark);
							}
						}
					}, "InspectionDetailActivity");
		}
	}

	public final void initListeners() {
		// Every field is given a null listener, so the delete button is the only view here that
		// gets a click handler.
		timeSetting.setOnClickListener(null);
		costSetting.setOnClickListener(null);
		addressSetting.setOnClickListener(null);
		remindToggle.setOnClickListener(null);
		nextTimeSetting.setOnClickListener(null);
		noteEdit.setOnClickListener(null);
		imageView.setOnClickListener(null);

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog();

			}
		});

	}

	public LosDialogFragment loadingDialog;

	/**
	 * A new dialog is built on each call and kept in loadingDialog so the negative button can
	 * dismiss that same instance.
	 */
	public final void showDeleteDialog() {
		LosDialogFragment.Builder builder = new LosDialogFragment.Builder();
		builder.setMessage("是否删除该年检记录？").setRightButtonText("确定")
				.setLeftButtonText("取消")
				.setListener(new LosDialogFragment.DialogListener() {
					@Override
					public void doPositiveClick() {
						// Offline, confirming does nothing and shows no message.
						if (!isConnectingToInternet()) {
							return;
						}
						SessionVehicleInfoBean vehicleInfo = SessionManager.getInstance()
								.getVehicleInfo();
						// Deletion needs both the session's current vehicle id and the loaded
						// record's id; either missing stops it before the progress dialog appears.
						if (vehicleInfo == null) {
							ToastUtils.showToast("session中没有默认车辆");
							return;
						}

						if (inspectionInfo == null) {
							return;
						}

						ProgressDialogUtils.showProgress(InspectionDetailActivity.this);
						VehicleAffairApi.deleteInspection(
								vehicleInfo.getVehicleid(), inspectionInfo.id,
								new ApiResponseListener<ApiResponseBean>(
										InspectionDetailActivity.this) {
									@Override
									public void onDataReceived(int status,
											ApiResponseBean data) {
										ToastUtils.showToast("删除年检信息成功");
										Intent backIntent = new Intent();
										// The result carries needRefresh true alongside RESULT_OK.
										backIntent.putExtra("needRefresh", true);
										setResult(RESULT_OK, backIntent);
										finish();
									}

									@Override
									public void onFailed(int whatCode,
											Response<ApiResponseBean> response) {
										super.onFailed(whatCode, response);
										ToastUtils.showToast("删除年检信息失败");
									}

								}, "InspectionDetailActivity");
					}

					@Override
					public void doNegativeClick() {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
					}
				});
		loadingDialog = builder.build();
		loadingDialog.show(getSupportFragmentManager(), "");
	}

	/**
	 * 绑定控件
	 */
	public final void bindViews() {
		timeSetting = findViewById(R.id.vasv_aid_inspection_time);
		costSetting = findViewById(R.id.vasv_aid_cost);
		addressSetting = findViewById(R.id.vasv_aid_inspection_address);

		remindToggle = findViewById(R.id.vatb_aid_remind_next_inspection);
		nextTimeSetting = findViewById(R.id.vasv_aid_next_inspection_time);

		noteEdit = findViewById(R.id.fuelup_note);
		imageView = findViewById(R.id.fuelup_img);

		deleteButton = findViewById(R.id.btn_aid_delete_other);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean res = super.onCreateOptionsMenu(menu);
		actionBar.setRightButtonText("编辑", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InspectionDetailActivity.this,
						AddOtherActivity.class);
				intent.putExtra("inspectionInfo", inspectionInfo);
				// Request code 100 is not checked in onActivityResult, so any RESULT_OK result
				// that carries data is treated as an edited record.
				startActivityForResult(intent, 100);
			}
		});
		return res;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			// Read from the "AnnualInspectionInfo" extra; a null value clears inspectionInfo and
			// leaves the displayed fields unchanged.
			AnnualInspectionInfo schedule = data
					.getParcelableExtra("AnnualInspectionInfo");
			inspectionInfo = schedule;
			if (schedule == null) {
				return;
			}
			// Fills the same fields in the same way as the fetch callback in initData.
			timeSetting.setContent("" + schedule.date);
			costSetting.setContent("" + schedule.cost);
			addressSetting.setContent("" + schedule.address);

			remindToggle.setCheckBoxValue(schedule.isremind);
			nextTimeSetting.setContent("" + schedule.nextinspectdt);
			if (!TextUtils.isEmpty(schedule.remark)) {
				noteEdit.setText(schedule.remark);
			}
		}
	}
}
