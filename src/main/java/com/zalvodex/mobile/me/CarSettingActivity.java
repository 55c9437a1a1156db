/*
 * Shows and edits one vehicle's settings: plate number, brand and model, color, bound box device,
 * message and fence settings, authorization, licence status and deletion. The vehicle arrives
 * either as a parcelable extra or as an id that is loaded through UserInfoEngine, and
 * refreshVehicleViews renders it, with applyVerifyState and setTitleState filling the licence
 * status row. Tapping an entry opens an editor screen; plate and device results return through
 * onActivityResult, which updates the in-memory vehicle, and color picks come from a reused
 * ColorSelectorFragment. While vehicle is null only the plate editor opens, and saving a plate
 * then creates a local vehicle with authtype 1. onNewIntent with the isflush flag clears the
 * vehicle and reloads it by id.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.VehicleApi;
import com.zalvodex.mobile.me.bean.DeviceInfo;
import com.zalvodex.mobile.me.bean.VehicleInfo;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.AlertDialogBuilder;
import com.zalvodex.mobile.widget.EntrySettingView;

public class CarSettingActivity extends BaseActivity implements  View.OnClickListener{
	/**
	 * Static, so every instance shares one value; onNewIntent sets it to true.
	 */
	public static boolean needRefresh = true;
	private Context context = this;

	VehicleInfo vehicle;

	private EntrySettingView platenumberEntry;
	private EntrySettingView brandEntry;
	EntrySettingView colorEntry;
	private EntrySettingView deviceEntry;
	private EntrySettingView messageEntry;
	private EntrySettingView fenceEntry;
	private EntrySettingView authorizeEntry;
	private EntrySettingView licenceEntry;
	private View sectionDivider;
	private Button deleteButton;

	private ColorSelectorFragment colorFragment;

	/**
	 * onNewIntent sets this to true together with the static needRefresh.
	 */
	boolean refreshPending = true;

	private void applyVerifyState(int verifystate)
	{
		// States 1 and 4 mark plate, brand and color as editable, 2 and 3 mark them as not
		// editable, and 0 marks them editable and adds the tip marker; any other value leaves the
		// row as it was.
		switch(verifystate)
		{
			case 1:
				setTitleState(context.getString(R.string.car_licenced),
						context.getResources().getColor(R.color.title_no_clickable),
						true);
				break;
			case 2:	
				setTitleState(context.getString(R.string.car_unlicenced),
						context.getResources().getColor(R.color.title_no_clickable),
						false);
				
				break;
			case 3:
				setTitleState(context.getString(R.string.car_no_minimaintenance),
						context.getResources().getColor(R.color.title_normal),
						false);
				
				
				break;
			case 4:	
				setTitleState(context.getString(R.string.car_no_usercenter),
						context.getResources().getColor(R.color.title_clickable),
						true);
				break;
			case 0:
				// The trailing this makes the extra arguments non-empty, so only this state shows
				// the tip marker.
				setTitleState("完成认证送300积分" , context.getResources().getColor(R.color.title_clickable), true, this );
				break;
		}
	}
	/**
	 * 跳转到车辆信息界面
	 * @param context
	 * @param vehicleInfo
	 */
	public static void start(Context context, VehicleInfo vehicleInfo){
		// The "vehicle" extra is read back in onCreate as a parcelable, so the screen renders
		// without a network load.
		Intent intent = new Intent(context, CarSettingActivity.class);
		intent.putExtra("vehicle", vehicleInfo);
		context.startActivity(intent);
	}
	public static void startByVehicleId(Context context, String vehicleId){
		// Only the id travels here, so onCreate must load the vehicle through loadVehicle before
		// the entries are filled.
		Intent intent = new Intent(context, CarSettingActivity.class);
		intent.putExtra("vehicleID", vehicleId);
		context.startActivity(intent);
	}
	/**
	 * 解绑或者删除车辆
	 * @param vehicleInfo
	 */
	private void deleteCar(VehicleInfo vehicleInfo)
	{
		if(vehicleInfo == null || TextUtils.isEmpty(vehicleInfo.getVehicleid()))
			return;
		if(!checkNetwork())
			return;
		
		LogUtils.log("CarSettingActivity", "deleteCarInfo start  "+vehicleInfo.getVehicleid() + ".................................");
		// Authtype 1 unbinds the vehicle; any other value deletes it.
		if(vehicleInfo.getAuthtype() ==1)
		{
			VehicleApi.unbindVehicle(this, vehicleInfo.getVehicleid(), new CarSettingUnbindCallback(this, this), this);
		}
		else
		{
			VehicleApi.deleteVehicle(this, vehicleInfo.getVehicleid(), new CarSettingDeleteCallback(this, this), this);
		}
		LogUtils.log("CarSettingActivity", "deleteCarInfo end "+vehicleInfo.getVehicleid() + "................................");
	}
	
	/**
	 * 根据VehicleID刷新车辆信息
	 * @param vehicleid
	 */
	private void loadVehicle(String vehicleid){
		// An empty id only logs, so nothing loads and the views keep their current contents.
		if(TextUtils.isEmpty(vehicleid)){
			LogUtils.print("数据错误,无车辆ID");
		}else{
			UserInfoEngine.getInstance().getUserVehicleInfo(this, vehicleid, new VehicleByIdLoadCallback(
					this, this, this, vehicleid), this);
		}
	}
	
	/**
	 * 设置车辆信息界面的车辆状态栏
	 * @param title
	 * @param titleColor
	 * @param hasDetail
	 * @param params 非空时显示状态栏提示标记
	 */
	private void setTitleState(String title, int titleColor, boolean hasDetail, Object...params)
	{
		licenceEntry.setSubTitleTxt(title);
		licenceEntry.setSubTitleColor(titleColor);
		licenceEntry.setTipVisible(params.length > 0);

		// hasDetail sets both clickability and the arrow on plate, brand and color together.
		platenumberEntry.setClickable(hasDetail);
		platenumberEntry.setArrowVisible(hasDetail);
		
		brandEntry.setClickable(hasDetail);
		brandEntry.setArrowVisible(hasDetail);

		colorEntry.setClickable(hasDetail);
		colorEntry.setArrowVisible(hasDetail);
	}
	private void bindClickListeners() {
		messageEntry.setOnClickListener(this);
		fenceEntry.setOnClickListener(this);
		if(licenceEntry != null){
			licenceEntry.setOnClickListener(this);
		}
		// With no vehicle or with authtype 1 every entry gets this listener; for other authtypes
		// only message, fence and licence are wired here, and delete stays wired through onCreate.
		if(vehicle == null || vehicle.getAuthtype() == 1) {
			platenumberEntry.setOnClickListener(this);
			brandEntry.setOnClickListener(this);
			colorEntry.setOnClickListener(this);
			deviceEntry.setOnClickListener(this);
			authorizeEntry.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
		}
	}
	/**
	 * 更新车辆信息里的显示内容
	 */
	final void refreshVehicleViews()
	{
		// Runs on every refresh; setting a listener again replaces the earlier one, so repeated
		// calls do not stack.
		bindClickListeners();

		if(vehicle != null)
		{
			platenumberEntry.setSubTitleTxt(TextUtils.isEmpty(vehicle.getPlatenumber())
					?getString(R.string.not_set):vehicle.getPlatenumber());
			
			if(TextUtils.isEmpty(vehicle.getBrandname()))
			{
				brandEntry.setSubTitleTxt(getString(R.string.not_set));
			}
			else
			{
				String model = TextUtils.isEmpty(vehicle.getModel())?"":vehicle.getModel();
				String series = TextUtils.isEmpty(vehicle.getSeriesname())?"":vehicle.getSeriesname();
				String brand = TextUtils.isEmpty(vehicle.getBrandname())?"":vehicle.getBrandname();
				
				// Example: brand "A", series "B" and model "C" display "AB" with "C" on a second
				// line; an empty series or model becomes an empty string.
				brandEntry.setSubTitleTxt(brand+series+"\n"+model);
			}
			
			colorEntry.setSubTitleTxt(TextUtils.isEmpty(vehicle.getColor())
					?getString(R.string.not_set):vehicle.getColor());
			
			if(vehicle.isBindOBD())
			{
				deviceEntry.setSubTitleColor(getResources().getColor(R.color.btn_green_ray_normal));
				// Shows the id of the first device in the array, whatever its type.
				deviceEntry.setSubTitleTxt(vehicle.getDevices()[0].deviceid);
				deviceEntry.setArrowVisible(true);
			}
			else
			{
				deviceEntry.setSubTitleColor(getResources().getColor(R.color.text_gray));
			}
			
			//车辆状态
			int verifyState = vehicle.getVerifystate();

			// Runs before the authtype block below, so for authtype other than 1 the arrows that
			// setTitleState has just turned on for plate, brand and color are turned off again.
			applyVerifyState(verifyState);
			
			
			//authtype不为1时，不显示分割线
			//车牌号、车型、颜色、智驾盒子不可修改
			if(vehicle.getAuthtype() != 1)
			{
				sectionDivider.setVisibility(View.GONE);
				
				platenumberEntry.setSubTitleColor(getResources().getColor(R.color.text_disable_normal));
				platenumberEntry.setArrowVisible(false);
				
				brandEntry.setSubTitleColor(getResources().getColor(R.color.text_disable_normal));
				brandEntry.setArrowVisible(false);
	
				colorEntry.setSubTitleColor(getResources().getColor(R.color.text_disable_normal));
				colorEntry.setArrowVisible(false);
				
				deviceEntry.setSubTitleColor(getResources().getColor(R.color.text_disable_normal));
				deviceEntry.setArrowVisible(false);
				
				if(vehicle.isBindOBD())
				{
					// For these vehicles a bound device id is masked with a fixed asterisk string,
					// and an unbound one shows empty text.
					deviceEntry.setSubTitleTxt("********");
				}
				else
				{
					deviceEntry.setSubTitleTxt("");
				}
			}
			// The delete button becomes visible once a vehicle is rendered.
			deleteButton.setVisibility(View.VISIBLE);
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// An editor closed without data returns here and leaves the vehicle unchanged.
		if(null == data){
			return;
		}
		String result = data.getStringExtra("result");
		String cid = data.getStringExtra("vehicleId");
		boolean unbindbox =data.getBooleanExtra("unbindbox", false);
		
		switch(requestCode)
		{
		// Request code 3 is used by both the plate editor and the licence disc screen, so a result
		// from either lands here and its "result" string becomes the plate number.
		case 3:
			platenumberEntry.setSubTitleTxt(result);

			// Without a vehicle, the first saved plate creates one, taking its id from the
			// "vehicleId" extra when present and authtype 1, so bindClickListeners then wires
			// every entry.
			if(vehicle == null)
			{
				vehicle = new VehicleInfo();

				if(!TextUtils.isEmpty(cid))
				{
					vehicle.setVehicleid(cid);
				}
				vehicle.setAuthtype(1);
			}
			vehicle.setPlatenumber(result);

			refreshVehicleViews();

			break;
		case 9:
			// The "unbindbox" flag from the device editor chooses between removing the box and
			// storing a new serial.
			if(unbindbox){
				deviceEntry.setSubTitleTxt("请输入智驾盒子序列号");
				// Removes every device of type "0". The new array is sized to the devices that
				// remain. Example: [A(type 0), B(type 1)] becomes [B].
				int keepCount = 0;
				for(DeviceInfo deviceInfo : vehicle.getDevices()){
					if(!"0".equals(deviceInfo.devicetype)){
						keepCount++;
					}
				}
				if(keepCount > 0){
					DeviceInfo[] newDevices = new DeviceInfo[keepCount];
					int newIndex = 0;
					for(DeviceInfo deviceInfo : vehicle.getDevices()){
						if(!"0".equals(deviceInfo.devicetype)){
							newDevices[newIndex] = deviceInfo;
							newIndex++;
						}
					}
					vehicle.setDevices(newDevices);
				}else{
					// When no device remains, the device array becomes null instead of an empty
					// array.
					vehicle.setDevices(null);
				}
			}else{
				// An empty result changes nothing.
				if(!TextUtils.isEmpty(result))
				{
				deviceEntry.setSubTitleTxt(result);
				// The new box is added as type "0" with no extra fields. It replaces an existing
				// type "0" entry, or else is appended after the existing devices.
				DeviceInfo deviceInfo = new DeviceInfo(result, "0", null, null);
				DeviceInfo[] newDevices = null;
				if(vehicle.getDevices() == null || vehicle.getDevices().length <= 0)
				{
					newDevices = new DeviceInfo[] { deviceInfo };
				}
				else
				{
					int oldLength = vehicle.getDevices().length;
					int boxIndex = oldLength;
					for(int i = 0; i < oldLength; i++){
						if("0".equals(vehicle.getDevices()[i].devicetype)){
							boxIndex = i;
							break;
						}
					}
					// Example: [A type "1", B type "0"] gives boxIndex 1 and length 2, so B is
					// replaced; [A type "1"] gives boxIndex 1, equal to the old length, so the
					// array grows to 2 and the box goes last.
					newDevices = new DeviceInfo[boxIndex < oldLength ? oldLength : oldLength+1];
					System.arraycopy(vehicle.getDevices(), 0,
							newDevices, 0, oldLength);
					newDevices[boxIndex] = deviceInfo;
				}
			
				// Only the device row text is updated on this path; refreshVehicleViews is not
				// called.
				vehicle.setDevices(newDevices);}
			}
		}
	}

	@Override
		public void onClick(View view) {
		// Without a vehicle only the plate row opens an editor, with empty content; the device and
		// licence rows ask for plate and model, and every other row asks for a plate.
		if(vehicle == null){
			switch(view.getId()){
				case R.id.platenumber:
					Intent editIntent = new Intent(CarSettingActivity.this, EditActivity.class);
					editIntent.putExtra("title","车牌号码");
					// The request code also travels as an extra and matches the code given to
					// startActivityForResult.
					editIntent.putExtra("requestCode", 3);
					editIntent.putExtra("editTextHint", "请输入车牌号码");
					editIntent.putExtra("errorHint", "请输入正确的车牌号\n如：京A12345");
					editIntent.putExtra("content", "");
					startActivityForResult(editIntent, 3);
					break;
				case R.id.device:
				case R.id.license_disc:
						ToastUtils.show("请先设置车牌号和车型");
					break;
				default:
					ToastUtils.show("请先设置车牌号");
					break;
			}
			return;
		}
		Intent intent = null;

		switch(view.getId())
		{
		case R.id.platenumber:
			Intent platenumberIntent = new Intent(CarSettingActivity.this, EditActivity.class);
			platenumberIntent.putExtra("title","车牌号码");
			platenumberIntent.putExtra("requestCode", 3);
			platenumberIntent.putExtra("editTextHint", "请输入车牌号码");
			platenumberIntent.putExtra("errorHint", "请输入正确的车牌号\n如：京A12345");
			platenumberIntent.putExtra("content", vehicle.getPlatenumber());
			platenumberIntent.putExtra("vehicleInfo",vehicle);
			startActivityForResult(platenumberIntent, 3);
			break;
			case R.id.brand:
			intent = new Intent(this, VehicleBrandSelectorActivity.class);
			intent.putExtra("vehicleInfo", vehicle);
			startActivity(intent);
			break;
			case R.id.color:
					if(colorFragment == null)
					{
					// Created once with the vehicle's color at that moment and reused afterwards,
					// so its selection carries over between openings; the listener is attached
					// only at creation.
					colorFragment = new ColorSelectorFragment(this, vehicle.getColor());
					colorFragment.listener = new CarSettingColorListener(this);
				}
				// The isAdded check keeps a repeated tap from showing the same fragment twice
				// while it is open.
				if(!colorFragment.isAdded())
					colorFragment.show(getSupportFragmentManager(), "colorSelector");
				break;
			case R.id.device:
				Intent editIntent = new Intent(CarSettingActivity.this, EditActivity.class);
				editIntent.putExtra("requestCode", 9);
				editIntent.putExtra("title", "智驾盒子");
				editIntent.putExtra("editTextHint", "请输入智驾盒子序列号");
				editIntent.putExtra("hasDescription", true);
				editIntent.putExtra("hasQR", true);
				editIntent.putExtra("vehicleInfo", vehicle);

				// Prefills the editor with the id of the first type "0" device; if there is none,
				// no content extra is sent.
				DeviceInfo[] devices = vehicle.getDevices();

				if(devices != null && devices.length > 0)
				{
					for(DeviceInfo deviceInfo : devices)
					{
						if("0".equals(deviceInfo.devicetype))
						{
							editIntent.putExtra("content", deviceInfo.deviceid);
							break;
						}
					}
				}

				startActivityForResult(editIntent, 9);

				break;

			case R.id.license_disc:
				// Needs both model and plate; the screen's result returns under request code 3 and
				// goes through the plate branch of onActivityResult.
				if(TextUtils.isEmpty(vehicle.getModel()) || TextUtils.isEmpty(vehicle.getPlatenumber()))
					ToastUtils.show("请先设置车牌号和车型");
				else
				{
					intent = new Intent(CarSettingActivity.this, VehicleLicenceDiscActivity.class);
					intent.putExtra("authtype", vehicle.getAuthtype());
					intent.putExtra("vehicleid", vehicle.getVehicleid());

					startActivityForResult(intent, 3);
				}
				break;
			case R.id.message:
				Intent messageIntent=new Intent(this,MessageSettingActivity.class);
				messageIntent.putExtra("vehicleid",vehicle.getVehicleid());
				startActivity(messageIntent);
				break;
			case R.id.fence:
				Intent fenceIntent=new Intent(this,ElectronicFenceActivity.class);

				fenceIntent.putExtra("vehicleInfo", vehicle);
				startActivity(fenceIntent);
				break;
			case R.id.authorize:
				Intent authorizeIntent=new Intent(this,CarAuthorizeActivity.class);
				if(vehicle != null){
					authorizeIntent.putExtra("vehicleid", vehicle.getVehicleid());
				}
				startActivity(authorizeIntent);
				break;
			case R.id.delete:
				// Deletion waits for the confirm dialog, whose listener receives this activity.
				new AlertDialogBuilder()
					.setTitle(getString(R.string.car_delete_title))
					.setMessage(getString(R.string.car_delete_message))
	            	.setPositiveButton(getString(R.string.car_delete_confirm))
	            	.setListener(new DeleteCarDialogListener(this))
	            	.build().show(getSupportFragmentManager(), "DeleteCardialog");
				break;
		 default:
			 break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_car_setting);

		platenumberEntry = (EntrySettingView) findViewById(R.id.platenumber);
		brandEntry = (EntrySettingView) findViewById(R.id.brand);
		colorEntry = (EntrySettingView) findViewById(R.id.color);
		deviceEntry = (EntrySettingView) findViewById(R.id.device);
		fenceEntry = (EntrySettingView) findViewById(R.id.fence);
		messageEntry = (EntrySettingView) findViewById(R.id.message);
		authorizeEntry = (EntrySettingView) findViewById(R.id.authorize);
		licenceEntry = (EntrySettingView) findViewById(R.id.license_disc);
		sectionDivider = findViewById(R.id.section_divider);
		deleteButton = (Button) findViewById(R.id.delete);
		// The delete button is wired here for every vehicle, while bindClickListeners may skip the
		// other entries.
		deleteButton.setOnClickListener(this);
		
		VehicleInfo vehicleInfo = (VehicleInfo) getIntent().getParcelableExtra("vehicle");
		String vehicleId = getIntent().getStringExtra("vehicleID");
		this.vehicle = vehicleInfo;
		// Loads by id only when no parcelable vehicle arrived, so the parcelable wins when both
		// extras are present.
		if(vehicle == null && !TextUtils.isEmpty(vehicleId)){
			loadVehicle(vehicleId);
		}
		// With neither extra, listeners are bound at once so the no-vehicle branch of onClick
		// works.
		if(vehicle == null && TextUtils.isEmpty(vehicleId)) {
			bindClickListeners();
		}
        // A parcelable vehicle with an empty id takes neither branch, so only the delete button
        // has a listener.
        if(vehicle != null && !TextUtils.isEmpty(vehicle.getVehicleid()))
        	refreshVehicleViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The log prints the static flag before the intent's value is read.
		LogUtils.print("CarSettingActivity","CarSettingActivity-->onNewIntent, need refresh? "+needRefresh);
			// This local variable shadows the static field of the same name.
			boolean needRefresh = intent.getBooleanExtra("isflush", false);
			if(needRefresh){
				CarSettingActivity.needRefresh = true;
				refreshPending = true;
				String vehicleId = intent.getStringExtra("vehicleid");
				// The id comes from the intent first and falls back to the current vehicle; it has
				// to be read before vehicle is cleared below.
				if(TextUtils.isEmpty(vehicleId) && vehicle != null){
					vehicleId = vehicle.getVehicleid();
				}
				// Clearing vehicle makes onClick treat the screen as having no vehicle until one
				// is set again.
				vehicle = null;
				loadVehicle(vehicleId);
			}
	}
}
