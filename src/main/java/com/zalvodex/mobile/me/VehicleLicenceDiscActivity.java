/*
 * Shows one vehicle's driving-licence details and lets a user with authType 1 change and save
 * them. onCreate finds the views, then initData reads vehicleid and authtype from the intent,
 * creates a blank VehicleLicense, locks the fields and requests the stored licence from
 * VehicleApi; showLicense, reachable from helper classes through access$6000, fills the rows.
 * Tapping a row opens a date picker, a type selector or a sub-activity, and each sub-activity's
 * result is written both into license and onto its row in onActivityResult, which also sets
 * dataChanged. The title-bar handlers in the numbered helper classes read and write the
 * package-visible fields (license, dataChanged, authType, singleDialog, saveListener) directly, so
 * editListener and saveListener must exist before the buttons are bound.
 */
package com.zalvodex.mobile.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.VehicleApi;
import com.zalvodex.mobile.entity.VehicleLicense;
import com.zalvodex.mobile.event.LicenseEvent;
import com.zalvodex.mobile.me.fragment.OperationSelectorFragment;
import com.zalvodex.mobile.me.fragment.TypeSelectorFragment;
import com.zalvodex.mobile.view.DatePickerDialog;
import com.zalvodex.mobile.view.LicenseSettingView;
import com.zalvodex.mobile.view.SingleDialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * 行驶证信息
 */
@SuppressLint("SimpleDateFormat")
public class VehicleLicenceDiscActivity extends BaseActivity implements View.OnClickListener {

    private View footerView;
    private TextView titleView;

    /**
     * Rows are package-visible so the save handler can read each row's state text during
     * validation.
     */
    LicenseSettingView vehicleTypeView;
    LicenseSettingView vinView;
    LicenseSettingView engineCodeView;
    LicenseSettingView issueDateView;
    private LicenseSettingView ownerView;
    LicenseSettingView functionTypeView;
    LicenseSettingView registerDateView;

    /**
     * 车辆类型，默认未设置
     */
    String[] vehicleTypes = {"轿车","SUV" ,"MPV", "跑车", "客车", "货车", "面包车" };

    /**
     * 运营状态，默认未设置
     */
    String[] operationTypes = {"非营运", "营运"};
    
    private LinearLayout checkLayout;

    /**
     * Licence being edited; each accepted sub-screen result is written into it, and the save
     * handler sends it.
     */
    VehicleLicense license;

    String vehicleId;

    protected String causeFailure;
    /**
     * Copied from the loaded licence; 2 or 3 hides the edit button in onCreateOptionsMenu, and it
     * is forwarded to LicenseCheckActivity.
     */
    int verifyState;

    protected Date registerDate;
    protected Date issueDate;

    SingleDialogFragment singleDialog;

    VehicleLicense savedLicense;

    /* 行驶证信息是否已修改 */
    boolean dataChanged;

    /**
     * Built in initData; bound to 保存 by the edit handler and by setupRightButton.
     */
    View.OnClickListener saveListener;

    /**
     * Created in onCreateOptionsMenu just before setupEditButton binds it, so setupEditButton must
     * not run earlier.
     */
    View.OnClickListener editListener;

    /**
     * 跳转到验证证件对应的activity的requestCode
     */
    private static final int CAR_OWNER_ACTIVITY = 103;

    /**
     * While true, tapping the error dialog's button also finishes the activity.
     */
    boolean finishOnClose = true;

    Context context = this;

    /**
     * From the authtype extra, default 0; only 1 allows editing and saving, every other value gets
     * singleDialog.
     */
    int authType;

    private String licenseUrl;

    /**
     * Both selectors are created on the first tap and reused afterwards.
     */
    private TypeSelectorFragment typeSelector;

    private OperationSelectorFragment operationSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_license_disc);
        // Views must be found before initData, since setEditable touches every row.
        initViews();
        initData();
    }

    /**
     * Looks up the rows and registers this activity as their click handler, the camera row
     * included.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        footerView = findViewById(R.id.footerView);
        vehicleTypeView = (LicenseSettingView) findViewById(R.id.rl_vehicleType);
        vinView = (LicenseSettingView) findViewById(R.id.rl_vin);
        engineCodeView = (LicenseSettingView) findViewById(R.id.rl_motorCode);
        issueDateView = (LicenseSettingView) findViewById(R.id.rl_IssueDate);
        ownerView = (LicenseSettingView) findViewById(R.id.rl_owner);
        functionTypeView = (LicenseSettingView) findViewById(R.id.rl_functionType);

        registerDateView = (LicenseSettingView) findViewById(R.id.rl_RegisterDate);
        checkLayout = (LinearLayout) findViewById(R.id.camera);

        vehicleTypeView.setOnClickListener(this);
        vinView.setOnClickListener(this);
        engineCodeView.setOnClickListener(this);
        ownerView.setOnClickListener(this);
        functionTypeView.setOnClickListener(this);
        registerDateView.setOnClickListener(this);
        issueDateView.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A fresh licence on every call, so a reload through onEventMainThread discards edits held
        // in the old one.
        license = new VehicleLicense();
        vehicleId = getIntent().getStringExtra("vehicleid");
        authType = getIntent().getIntExtra("authtype", 0);
        license.setVehicleid(vehicleId);

        // 0xff (255) is past the end of both type arrays, so these codes display as 未设置 until a
        // choice is made.
        license.setVehicletype(0xff);
        license.setFunctiontype(0xff);

        // Fields start locked; the edit handler unlocks them.
        setEditable(false);

        singleDialog = new SingleDialogFragment();
        // Not cancelable, so the user must press its button, whose handler may also finish the
        // activity.
        singleDialog.setCancelable(false);
        singleDialog.setMessage(getString(R.string.error_comminicate));
        singleDialog.setOnButtonClickListener(new VehicleLicenceDiscActivity$1(this));

        saveListener = new VehicleLicenceDiscActivity$2(this);

        // Starts loading the stored licence for vehicleId, with LoadLicenseCallback receiving the
        // result.
        VehicleApi.getLicense(this, vehicleId, new LoadLicenseCallback(this, VehicleLicenceDiscActivity.this, VehicleLicenceDiscActivity.this), VehicleLicenceDiscActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isOk = super.onCreateOptionsMenu(menu);
        titleBar.setTitle("行驶证信息");
        
        // Verify states 2 and 3 hide the right button; every other state gets the edit button.
        // verifyState is only set by showLicense, so this reads whatever it holds when the menu is
        // built, 0 before any load.
        if (verifyState == 3 || verifyState == 2) {
        	titleBar.setRightButtonVisiable(View.GONE);
        } else {
            editListener = new VehicleLicenceDiscActivity$8(this);
            setupEditButton();
        }
        return isOk;
    }

    /**
     * Copies the loaded licence onto the rows and keeps its verify state, image url and failure
     * cause for the camera row. Example: vehicle type 2 shows MPV, type 7 or 255 shows 未设置,
     * function type 1 shows 营运.
     */
    private void showLicense(VehicleLicense license) {
        int vehicleType = license.getVehicletype();
        vehicleTypeView.setState(vehicleType < vehicleTypes.length ? vehicleType >= 0 ? vehicleTypes[vehicleType] : "未设置" : "未设置");
        vinView.setState(license.getVin());
        engineCodeView.setState(license.getMotorcode());
        issueDateView.setState(license.getAwarddt());
        // An empty or null owner shows 选填 (optional) instead of a blank.
        ownerView.setState(TextUtils.isEmpty(license.getOwner()) ? "选填" : license.getOwner());
        int functionType = license.getFunctiontype();
        functionTypeView.setState(functionType < operationTypes.length ? functionType >= 0 ? operationTypes[functionType] : "未设置" : "未设置");

        registerDateView.setState(license.getLicensedt());

        verifyState = license.getVerifystate();
        licenseUrl = license.getLicenseurl();
        causeFailure = license.getCausefailure();
    }

    /**
     * Lets the helper classes reach private showLicense.
     */
    static void access$6000(VehicleLicenceDiscActivity activity, VehicleLicense license) {
        activity.showLicense(license);
    }

    /**
     * 设置状态文字及颜色，以及底部视图和右侧按钮是否显示
     */
    private void showStatus(String text, int textColor, boolean showRightButton, Object... args) {
        titleView.setText(text);
        titleView.setTextColor(textColor);
        // Only the number of extra arguments counts: any extra argument shows the footer, none
        // hides it.
        footerView.setVisibility(args.length > 0 ? View.VISIBLE : View.GONE);
        // showRightButton true shows the title bar's right button, false removes it with GONE.
        titleBar.setRightButtonVisiable(!showRightButton ? View.GONE : View.VISIBLE);
    }

    /**
     * Forwards to private showStatus for helper classes.
     */
    static void access$4700(VehicleLicenceDiscActivity activity, String text, int textColor, boolean showRightButton, Object[] args) {
        activity.showStatus(text, textColor, showRightButton, args);
    }

    /**
     * Switches the title bar to save mode: a back arrow guarded by the unsaved-changes prompt and
     * 保存 bound to saveListener; does nothing while titleBar is null.
     */
    final void setupRightButton() {
        if (titleBar != null) {
            titleBar.setLeftIcon(R.drawable.back_icon, new VehicleLicenceDiscActivity$4(this));
            titleBar.setRightText("保存", saveListener);
        }
    }

    /**
     * 设置编辑按钮
     */
    final void setupEditButton() {
    	// Also used by the cancel handler to leave edit mode; editListener must already be set.
    	titleBar.showBackButton(true);
        titleBar.setRightText("编辑", editListener);
    }

    /**
     * 设置证件信息是否可以编辑
     * @param isEditable 证件信息是否可以编辑
     */
    final void setEditable(boolean isEditable) {
        // The camera row is not listed here, so it stays clickable in both modes.
        vehicleTypeView.setClickable(isEditable);
        vinView.setClickable(isEditable);
        engineCodeView.setClickable(isEditable);
        issueDateView.setClickable(isEditable);
        ownerView.setClickable(isEditable);
        functionTypeView.setClickable(isEditable);
        registerDateView.setClickable(isEditable);
        
        // INVISIBLE rather than GONE, so the arrows keep their space and rows don't shift when
        // toggling.
        int isEditableInt = isEditable ? View.VISIBLE : View.INVISIBLE;
        
        vehicleTypeView.setArrowVisiable(isEditableInt);
        vinView.setArrowVisiable(isEditableInt);
        engineCodeView.setArrowVisiable(isEditableInt);
        issueDateView.setArrowVisiable(isEditableInt);
        ownerView.setArrowVisiable(isEditableInt);
        functionTypeView.setArrowVisiable(isEditableInt);
        registerDateView.setArrowVisiable(isEditableInt);
    }

    @Override
    public void onClick(View v) {
    	// super.onClick runs first for any tap, then the switch acts on the row's id; ids not
    	// listed do nothing further.
    	super.onClick(v);
        int id = v.getId();
        DatePickerDialog dialog = null;
        switch (id) {
            case R.id.rl_IssueDate:
                dialog = new DatePickerDialog();
                // Years 1970 through the current year, opening on today; DatePickedCallback gets
                // the row id so it knows which date it sets.
                dialog.setMinYear(1970);
                dialog.setMaxYear(Calendar.getInstance().get(Calendar.YEAR));
                dialog.show(VehicleLicenceDiscActivity.this, new Date(), new DatePickedCallback(this, id));
                break;
            case R.id.rl_RegisterDate:
                dialog = new DatePickerDialog();
                dialog.setMinYear(1970);
                dialog.setMaxYear(Calendar.getInstance().get(Calendar.YEAR));
                dialog.show(VehicleLicenceDiscActivity.this, new Date(), new DatePickedCallback(this, id));
                break;
            case R.id.rl_vehicleType:
            	// Created and wired once; the isAdded check stops a second tap from showing the
            	// same fragment twice.
            	if (typeSelector == null) {
            		typeSelector = new TypeSelectorFragment(this, -1, vehicleTypes);
                	typeSelector.onSelectedListener = new TypeSelectedListener(this);
            	}
            	if (!typeSelector.isAdded()) {
            		typeSelector.show(getSupportFragmentManager(), "typeSelector");
            	}
                break;
            case R.id.rl_functionType:
            	if (operationSelector == null) {
                	operationSelector = new OperationSelectorFragment(this, 1, operationTypes);
                	operationSelector.onSelectedListener = new OperationSelectedListener(this);
                }
            	if (!operationSelector.isAdded()) {
            		operationSelector.show(getSupportFragmentManager(), "operationSelector");
            	}
                break;
            // Request codes must match onActivityResult: 100 engine code, 101 owner, 102 VIN, 103
            // the check screen.
            case R.id.rl_vin:
                Intent carFlag = new Intent(this, LicenseCarFlagActivity.class);
                carFlag.putExtra("vin", vinView.getState());
                startActivityForResult(carFlag, 102);
                break;
            case R.id.rl_motorCode:
                Intent engineFlag = new Intent(VehicleLicenceDiscActivity.this, LicenseEngineFlagActivity.class);
                engineFlag.putExtra("motorcode", engineCodeView.getState());
                startActivityForResult(engineFlag, 100);
                break;
            case R.id.rl_owner:
                Intent carOwner = new Intent(VehicleLicenceDiscActivity.this, LicenseCarOwnerActivity.class);
                carOwner.putExtra("owner", ownerView.getState());
                startActivityForResult(carOwner, 101);
                break;
            case R.id.camera:
                Intent carInfo = new Intent(VehicleLicenceDiscActivity.this,
                        LicenseCheckActivity.class);
                carInfo.putExtra("licensestate", verifyState);
                carInfo.putExtra("licenseurl", licenseUrl);

                carInfo.putExtra("vehicleid", vehicleId);
                // The current license object goes along, including edits not yet saved.
                carInfo.putExtra("license", license);
                carInfo.putExtra("causefailure", causeFailure);
                carInfo.putExtra("authtype", authType);
                startActivityForResult(carInfo, CAR_OWNER_ACTIVITY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing; any OK result marks the form changed before the
        // request code is checked, even a code the switch does not handle.
        if (resultCode == RESULT_OK) {
            dataChanged = true;
            switch (requestCode) {
                // Each case writes the returned value into license first, then shows it from
                // license, so row and model hold the same value.
                case 100:
                    // 发动机
                    license.setMotorcode(data.getExtras().getString("motorcode"));
                    engineCodeView.setState(license.getMotorcode());
                    break;
                case 101:
                    // 所有人
                    license.setOwner(data.getExtras().getString("owner"));
                    ownerView.setState(license.getOwner());
                    break;
                case 102:
                    license.setVin(data.getExtras().getString("vin"));
                    vinView.setState(license.getVin());
                    break;
                // The check screen also reports back through the owner extra.
                case CAR_OWNER_ACTIVITY:
                    license.setOwner(data.getExtras().getString("owner"));
                    ownerView.setState(license.getOwner());
                    break;
            }
        }
    }

    /**
     * Reloads the whole screen through initData: new licence, locked fields, a new dialog and save
     * listener, and a fresh request.
     */
    public void onEventMainThread(LicenseEvent event) {
        initData();
    }
}
