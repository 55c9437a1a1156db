/*
 * Runs the screen for creating or viewing one vehicle repair record: date, mileage, chosen repair
 * items with their summed cost, a note and images. onCreate sets the affair type and calls
 * initActivity, which leads to initView binding the fields and initData either pre-filling a date
 * (CREATE) or fetching the record and drawing it through onEditCancelled (READ). Repair items are
 * picked in MaintainOptionEditActivity under request code 4, and onActivityResult rebuilds
 * options, the item names and the total cost. onEditStarted validates the form, snapshots the
 * previous values into savedRepairInfo, copies the form into repairInfo and starts the image
 * upload. onUploadFinished then saves; on success it clears the snapshot, and on cancel
 * onEditCancelled restores the snapshot into the fields.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import event.VehicleAffairRefreshEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.GetRepairResponse;
import com.zalvodex.mobile.api.response.SaveVehicleAffairResponse;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainOption;
import com.zalvodex.mobile.vehicleaffairs.entity.RepairInfo;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairSettingView;
import com.zalvodex.mobile.view.DateWhellDialog;

import api.VehicleAffairApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.network.ApiResponseListener;

@Route(path = "/old/AddRepairActivity")
public class AddRepairActivity extends AddVehicleAffairBaseActivity {

	/**
	 * Record being shown or edited; null in CREATE until the first valid save attempt, and
	 * replaced by the fetched record in READ.
	 */
	public RepairInfo repairInfo;
	/**
	 * Selected items; whether this is non-empty picks the arrow or add icon and whether read mode
	 * may open the item list.
	 */
	public MaintainOption[] options;// 维修类型

	public VehicleAffairSettingView repairTimeView; // 维修时间
	public VehicleAffairSettingView distanceView;// 维修里程
	public VehicleAffairSettingView costView; // 所花费用
	public RelativeLayout repairLayout;// 维修项目
	public TextView repairTypeText;// 维修项目
	public ImageView rightAddImage;
	/**
	 * Built on the first date click and reused afterwards.
	 */
	public DateWhellDialog.DateCallback dateListener;
	// 编辑前已保存的记录内容
	private RepairInfo savedRepairInfo;

	@Override
	public void initListener() {

	}

	/**
	 * Toggles editability of the form; the item text stays disabled because items change only
	 * through the item screen, and the item row keeps its click listener in both modes so a saved
	 * list can still be viewed.
	 */
	@Override
	public void requestRootFocus(boolean scrollable) {
		super.requestRootFocus(scrollable);
		repairTimeView.setTxtEnabled(scrollable);
		repairTimeView.getImgArrow().setVisibility(scrollable ? View.VISIBLE : View.GONE);
		distanceView.setTxtEnabled(scrollable);
		noteEdit.setEnabled(scrollable);
		repairTypeText.setEnabled(false);

		repairLayout.setOnClickListener(this);

		if (scrollable) {
			repairTimeView.setTxtFocusable(false);
			repairTimeView.setTxtClickable(true);
			repairTimeView.setTxtClickListener(this);
			repairTimeView.setOnClickListener(this);
			distanceView.setOnClickListener(this);
		} else {
			repairTimeView.setOnClickListener(null);
			distanceView.setOnClickListener(null);
		}

		costView.setTxtEnabled(false); // 费用总计只能读取，不能编辑

		// 维修项目
		if (null != options && options.length > 0) {
			rightAddImage.setImageResource(R.mipmap.ic_grey_right_arrow);
			rightAddImage.setVisibility(View.VISIBLE);
		} else {
			if (scrollable) {
				rightAddImage.setImageResource(R.mipmap.ic_vehicle_manager_add);
				rightAddImage.setVisibility(View.VISIBLE);
			} else {
				rightAddImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initView() {
		super.initView();
		repairTimeView = findViewById(R.id.repair_time);
		distanceView = findViewById(R.id.repair_distance);
		costView = findViewById(R.id.repair_due);
		repairLayout = findViewById(R.id.layout_repair);
		repairTypeText = findViewById(R.id.txt_repair_type);
		rightAddImage = findViewById(R.id.img_right_add);
		// At most 10 digits, so a value such as 9999999999 still passes here and must be caught by
		// the int-range check in onEditStarted.
		distanceView.getEditTextContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		distanceView.setTxtInputType(InputType.TYPE_CLASS_NUMBER);
		costView.setTitleColor(R.color.base_gray3);
		costView.setContentColor(R.color.base_gray3);
		costView.setUnitColor(R.color.base_gray3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the request code used when opening the item screen in onClick.
		if (requestCode == 4) {
			List<MaintainOption> list = null;
			try {
				if (data != null && data.getExtras() != null) {
					list = data.getExtras().getParcelableArrayList("curr_items");
				}
				// A null list (no result extras) leaves the previous items, names and cost as they
				// were; an empty list clears the names and shows a total of zero.
				if (list != null) {
					options = new MaintainOption[list.size()];
					list.toArray(options);

					rightAddImage.setVisibility(View.VISIBLE);
					// 维修项目
					if (null != options && options.length > 0) {
						rightAddImage.setImageResource(R.mipmap.ic_grey_right_arrow);
					} else {
						rightAddImage.setImageResource(R.mipmap.ic_vehicle_manager_add);
					}

					StringBuilder nameString = new StringBuilder();
					double total = 0.0;
					// Items priced 120 and 80.5 give the text "A B " (trailing space) and a total
					// of 200.5.
					for (int i = 0; i < list.size(); i++) {
						nameString.append(list.get(i).getName());
						nameString.append(" ");
						total += list.get(i).getPrice();
					}
					repairTypeText.setText(nameString.toString());
					costView.setContent(NumberFormatUtils.format(total));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The current date text is attached to the clicked view before the base class handles the
		// click.
		v.setTag(repairTimeView.getContent());
		super.onClick(v);

		if (v.getId() == R.id.repair_time || v.getId() == R.id.txt_middle_content) {
			if (dateListener == null) {
				dateListener = new DateWhellDialog.DateCallback() {
					@Override
					public void callback(Date date) {
						// A future date is rejected with a toast and the field keeps its old
						// value.
						if (date.getTime() > new Date().getTime()) {
							ToastUtils.showToast("所选日期已超过当前日期");
							return;
						}
						repairTimeView.setContent(TimeUtils.formatDate(date, 0));
					}
				};
			}
			onHideSoftInput();
			showDatePicker(0, dateListener);
		} else if (v.getId() == R.id.repair_distance) {
			showInputMethod(distanceView.getEditTextContent());
		} else if (v.getId() == R.id.layout_repair) {
			onHideSoftInput();
			// In read mode the item screen opens only when there are items to show; "curd" is 1
			// for read mode and 0 otherwise.
			if (mode != EditMode.READ || (null != options && options.length != 0)) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putInt("curd", mode == EditMode.READ ? 1 : 0);
				if (null != options && options.length > 0) {
					bundle.putParcelableArrayList("curr_items", new ArrayList<>(Arrays.asList(options)));
				}
				Intent intent = new Intent(this, MaintainOptionEditActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 4);
			}
		}
	}

	@Override
	public void onEditStarted() {
		try {
			// Checks run in this order, and the first failure shows a toast and returns before
			// repairInfo is touched.
			if (TextUtils.isEmpty(repairTimeView.getContent())) {
				ToastUtils.showToast("请选择本次维修日期");
				return;
			}
			Date selectDate = TimeUtils.parseDateByType(repairTimeView.getContent(), 0);
			if (selectDate != null && selectDate.getTime() > new Date().getTime()) {
				ToastUtils.showToast("所选日期已超过当前日期");
				return;
			}

			// Only the exact string "0" counts as missing here.
			if (TextUtils.isEmpty(distanceView.getContent()) || "0".equals(distanceView.getContent())) {
				ToastUtils.showToast("请输入维修时车辆里程");
				return;
			}

			if (!TextUtils.isEmpty(distanceView.getContent())
					&& Double.valueOf(distanceView.getContent()) > Integer.MAX_VALUE) {
				ToastUtils.showToast("输入维修里程过大");
				return;
			}

			if (TextUtils.isEmpty(repairTypeText.getText())) {
				ToastUtils.showToast("请选择本次维修项目");
				return;
			}

			if (!TextUtils.isEmpty(costView.getContent())
					&& Double.valueOf(costView.getContent()) > 9999999) {
				ToastUtils.showToast("单次费用不能超过9999999元，请重新输入");
				return;
			}

			// Length is measured after trimming, while the untrimmed text is what gets stored.
			if (!TextUtils.isEmpty(noteEdit.getText().toString().trim()) && noteEdit.getText().toString().trim().length() > 200) {
				ToastUtils.showToast("备注信息不能超过200个字符");
				return;
			}
			// A snapshot is taken only for an existing record and only if none is held, so
			// repeated attempts after a failed save keep the values from before the first edit.
			if (repairInfo == null) {
				repairInfo = new RepairInfo();
			} else if (savedRepairInfo == null) {
				savedRepairInfo = new RepairInfo();
				savedRepairInfo.setDate(repairInfo.getDate());
				savedRepairInfo.setDistance(repairInfo.getDistance());
				savedRepairInfo.setOptions(repairInfo.getOptions());
				savedRepairInfo.setCost(repairInfo.getCost());
				savedRepairInfo.setRemark(repairInfo.getRemark());
				savedRepairInfo.setFileurl(repairInfo.getFileurl());
			}
			repairInfo.setDate(repairTimeView.getContent());

			if (!TextUtils.isEmpty(distanceView.getContent())) {
				repairInfo.setDistance(Integer.valueOf(distanceView.getContent()));
			} else {
				repairInfo.setDistance(0);
			}

			repairInfo.setOptions(options);

			if (!TextUtils.isEmpty(costView.getContent())) {
				repairInfo.setCost(Double.valueOf(costView.getContent()));
			} else {
				repairInfo.setCost(0d);
			}

			repairInfo.setRemark(noteEdit.getText().toString());
			LogUtils.log(TAG, repairInfo.toString());
			setDate(repairTimeView.getContent());
			
			// Without a network the form values already sit in repairInfo, and the kept snapshot
			// still lets a cancel restore them.
			if (!isConnectingToInternet()) {
				return;
			}

			// Saving continues in onUploadFinished once the upload finishes.
			uploadImages();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 图片上传完成后的回调方法
	@Override
	public void onUploadFinished(ArrayList<String> urls) {
		// The uploaded URL list replaces the record's file list.
		repairInfo.setFileurl(urls.toArray(new String[urls.size()]));
		VehicleAffairApi.saveRepair(vehicleId, repairInfo,
				new ApiResponseListener<SaveVehicleAffairResponse>(this) {
					@Override
					public void showLoading(int what) {
						// The progress dialog is shown only when uploadIndex is zero.
						if (uploadIndex == 0) {
							ProgressDialogUtils.showProgress(AddRepairActivity.this);
						}
					}

					@Override
					public void onDataReceived(int what, SaveVehicleAffairResponse response) {
						if (response != null) {
							// Success requires a non-empty id; clearing the snapshot first makes
							// onEditCancelled redraw the just-saved values instead of restoring
							// the old ones.
							if (!TextUtils.isEmpty(response.getId())) {
								affairId = response.getId();
								repairInfo.setId(affairId);
								savedRepairInfo = null;
								ToastUtils.showToast("保存成功");
								onEditCancelled();
								submitAffair(repairInfo.getFileurl());
								// Tells other screens listening on this event to reload their
								// vehicle affairs.
								LiveEventBus.get(VehicleAffairRefreshEvent.class).post(new VehicleAffairRefreshEvent());
							}
						}
					}

					@Override
					public void onFailed(int what, Response<SaveVehicleAffairResponse> response) {
						// The edited values and snapshot stay in place, so cancelling after a
						// failure restores the values from before editing.
						super.onFailed(what, response);
						ProgressDialogUtils.dismissProgress();
						ToastUtils.showToast("保存失败");
					}

				}, this);
	}

	@Override
	public void onEditModeEntered() {
		// 备注
		if (repairInfo != null && TextUtils.isEmpty(repairInfo.getRemark())) {
			noteEdit.setText("");
			noteEdit.setHint("请输入备注信息");
		}
	}

	@Override
	public void onReadModeStarted() {
		// In read mode an empty note shows "无" as its hint.
		if (repairInfo != null && TextUtils.isEmpty(repairInfo.getRemark())) {
			noteEdit.setHint("无");
		}
	}

	@Override
	public void onEditCancelled() {
		try {
			if (repairInfo == null) {
				return;
			}
			// Puts the pre-edit values back and drops the snapshot so a later edit takes a fresh
			// one.
			if (savedRepairInfo != null) {
				repairInfo.setDate(savedRepairInfo.getDate());
				repairInfo.setDistance(savedRepairInfo.getDistance());
				repairInfo.setOptions(savedRepairInfo.getOptions());
				repairInfo.setCost(savedRepairInfo.getCost());
				repairInfo.setRemark(savedRepairInfo.getRemark());
				repairInfo.setFileurl(savedRepairInfo.getFileurl());
				savedRepairInfo = null;
			}
			if (!TextUtils.isEmpty(repairInfo.getDate()))
				repairTimeView.setContent(repairInfo.getDate());
			else {
				repairTimeView.setContent("");
			}
			if (!TextUtils.isEmpty("" + repairInfo.getDistance())) {
				distanceView.setContent("" + repairInfo.getDistance());
			} else {
				distanceView.setContent("");
			}
			if (!TextUtils.isEmpty("" + repairInfo.getCost())) {
				// The stored cost is reformatted the same way as the live total in
				// onActivityResult.
				costView.setContent(NumberFormatUtils.format(repairInfo.getCost()));
			} else {
				costView.setContent("");
			}

			// Options are reloaded from the record so the item screen and icons match what was
			// saved.
			options = repairInfo.getOptions();
			if (null != options && options.length > 0) {
				StringBuilder nameString = new StringBuilder();
				for (int i = 0; i < options.length; i++) {
					nameString.append(options[i].getName() + " ");
				}
				repairTypeText.setText(nameString.toString());
				rightAddImage.setVisibility(View.VISIBLE);
				rightAddImage.setImageResource(R.mipmap.ic_grey_right_arrow);

			} else {
				repairTypeText.setText("");
				// With no items the icon is hidden here even if the screen is editable.
				rightAddImage.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(repairInfo.getRemark())) {
				// An empty note is shown as the literal text "无".
				noteEdit.setText("无");
			} else {
				noteEdit.setText(repairInfo.getRemark());
			}

			// Images are reset from the record in every mode except UPDATE.
			if (mode != EditMode.UPDATE) {
				setImagePaths(repairInfo.getFileurl());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		// CREATE defaults the date to the passed calendar value or today; READ locks the form and
		// fetches the record.
		switch (mode) {
			case CREATE:
				requestRootFocus(true);
				if (!TextUtils.isEmpty(calendar)) {
					repairTimeView.setContent(TimeUtils.formatDateByType(calendar, 0));
				} else {
					repairTimeView.setContent(TimeUtils.formatNow(0));
				}
				break;
			case READ:
				requestRootFocus(false);
				VehicleAffairApi.getRepair(affairId, new ApiResponseListener<GetRepairResponse>(this, this) {

					@Override
					public void onDataReceived(int what, GetRepairResponse response) {
						if (response != null && response.getRepair() != null) {
							// The fetched record is drawn through onEditCancelled, which finds no
							// snapshot and only fills the fields.
							repairInfo = response.getRepair();
							onEditCancelled();
						}
					}

					@Override
					public void onRefresh(int what) {
						// A refresh reruns initData, which fetches the record again.
						initData();
					}
				}, this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initActivity so the base class knows which kind of affair this screen
		// handles.
		affairType = AffairType.REPAIR;
		// The keyboard starts hidden; it is opened explicitly when the mileage field is clicked.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initActivity(R.layout.activity_vehicle_add_repair, savedInstanceState);
	}
}
