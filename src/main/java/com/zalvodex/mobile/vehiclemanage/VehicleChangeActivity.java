/*
 * Lets the user replace the bound car. Plate and box come from the launching intent, and brand,
 * fuel grade and colour are collected into vehicleInfo. The change is submitted after a phone-code
 * check. Plate edits round-trip through EditActivity with request code 3 and come back in
 * onActivityResult. Brand edits leave through the brand/series/model route and return as a
 * parcelled vehicle in onNewIntent. Fuel grade and colour are picked in lazily built dialogs that
 * write straight into vehicleInfo. The change button checks the row texts, then CarChangeDialog
 * forwards code requests and confirmation to the presenter.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import com.zalvodex.mobile.me.EditActivity;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.EntrySettingView;
import com.zalvodex.mobile.widget.SelectorBottomSheetDialog;

import app.mvp.PresenterFactory;

import vehicle.change.ChangeVehicleView;
import vehicle.change.ChangeVehiclePresenter;

import app.storage.SessionManager;

import java.util.ArrayList;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.entity.SessionInfoBean;

/**
 * 更换新车
 */
@Route(path = "/old/VehicleChangeActivity")
public class VehicleChangeActivity extends BaseMvpActivity<ChangeVehiclePresenter> implements
        ChangeVehicleView, View.OnClickListener {

    /**
     * Rows whose subtitle text doubles as form state: the change button validates these texts
     * rather than the fields of vehicleInfo.
     */
    public EntrySettingView plateNumberEntry;
    public EntrySettingView brandEntry;
    public EntrySettingView fuelgradeEntry;
    public EntrySettingView colorEntry;
    public EntrySettingView boxEntry;
    public Button changeButton;

    /**
     * Vehicle being edited; null unless the intent carried both platenum and boxnum or a vehicle
     * arrived through onNewIntent. Fuel grade and colour clicks are ignored while it is null.
     */
    public VehicleInfo vehicleInfo;

    /**
     * Created on first use and reused for later clicks, so their listeners and initial values are
     * set only once.
     */
    public SelectorBottomSheetDialog fuelgradeDialog;
    public ColorSelectorFragment colorFragment;
    public CarChangeDialog changeDialog;

    @Override
    public void initLoaderData() {
        // Only fills rows when onCreate built vehicleInfo from the intent; the box row shows the
        // id of the first device.
        if (vehicleInfo != null) {
            plateNumberEntry.setSubTitleTxt(vehicleInfo.getPlatenumber());
            plateNumberEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
            boxEntry.setSubTitleTxt(vehicleInfo.getDevices()[0].deviceid);
            boxEntry.setSubTitleColor(getResources().getColor(R.color.main_blue));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_vehicle);
        // 初始化页面
        String plateMuber = getIntent().getStringExtra("platenum");
        String boxNum = getIntent().getStringExtra("boxnum");
        // Both extras are required; with either missing, vehicleInfo stays null and the plate and
        // box rows keep whatever the layout gives them.
        if (!TextUtils.isEmpty(plateMuber) && !TextUtils.isEmpty(boxNum)) {
            vehicleInfo = new VehicleInfo(plateMuber, boxNum);
        }
        plateNumberEntry = findViewById(R.id.entry_car_plate_number);
        brandEntry = findViewById(R.id.entry_car_brand);
        fuelgradeEntry = findViewById(R.id.entry_car_fuelgrade);
        colorEntry = findViewById(R.id.entry_car_color);
        boxEntry = findViewById(R.id.entry_box);
        changeButton = findViewById(R.id.btn_change_car);
        // 设置Listener
        plateNumberEntry.setOnClickListener(this);
        brandEntry.setOnClickListener(this);
        fuelgradeEntry.setOnClickListener(this);
        colorEntry.setOnClickListener(this);
        boxEntry.setOnClickListener(this);
        changeButton.setOnClickListener(this);
    }

    @Override
    public PresenterFactory<ChangeVehiclePresenter> initPresenterFactory() {
        // The presenter receives this activity as its ChangeVehicleView, the interface that
        // declares onVehicleChanged and the countdown callbacks below.
        return new PresenterFactory<ChangeVehiclePresenter>() {
            @Override
            public ChangeVehiclePresenter create() {
                return new ChangeVehiclePresenter(VehicleChangeActivity.this);
            }
        };
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A parcelled vehicle replaces vehicleInfo wholesale, so plate, box, fuel grade and colour
        // are then taken from the incoming object. The brand row shows brand and series joined
        // with no separator and the model on a second line.
        if (intent.getParcelableExtra("vehicle") != null) {
            vehicleInfo = intent.getParcelableExtra("vehicle");
            //修改车品牌
            brandEntry.setSubTitleTxt(vehicleInfo.getBrandname() + vehicleInfo.getSeriesname() + "\n" + vehicleInfo.getModel());
            brandEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 9 returns a new box id, which is written into the first device of
            // vehicleInfo and shown in the box row; empty results are ignored.
            case 9:
                //修改Box
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("boxnum"))) {
                    String boxNum = data.getStringExtra("boxnum");
                    vehicleInfo.getDevices()[0].deviceid = boxNum;
                    boxEntry.setSubTitleTxt(boxNum);
                }
                break;
            // Request code 3 matches the plate edit launched from onClick; the row is updated even
            // when vehicleInfo is null.
            case 3:
                //修改车牌
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("platenum"))) {
                    String plateNum = data.getStringExtra("platenum");
                    if (vehicleInfo != null) {
                        vehicleInfo.setPlatenumber(plateNum);
                    }
                    plateNumberEntry.setSubTitleTxt(plateNum);
                }
                break;
        }
    }

    /**
     * Maps a stored fuel-grade code to its label, e.g. 93 gives "92号汽油" in black. Any code outside
     * 0, 90, 93, 97 and 98 shows the not-set string in gray. The codes match the item ids offered
     * by fuelgradeDialog.
     */
    public final void showFuelgradeText(int fuelgrade) {
        String fuelgradetext = "";
        // Black is set first and overridden only in the default branch.
        fuelgradeEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
        switch (fuelgrade) {
            case 0:
                fuelgradetext = "0号柴油";
                break;
            case 90:
                fuelgradetext = "89号汽油";
                break;
            case 93:
                fuelgradetext = "92号汽油";
                break;
            case 97:
                fuelgradetext = "95号汽油";
                break;
            case 98:
                fuelgradetext = "98号汽油";
                break;
            default:
                fuelgradetext = getString(R.string.not_set);
                fuelgradeEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                break;
        }
        fuelgradeEntry.setSubTitleTxt(fuelgradetext);
    }

    @Override
    public void onClick(View view) {
        // Fuel grade and colour write directly into vehicleInfo, so their clicks do nothing until
        // a vehicle exists; the other rows still react.
        if (vehicleInfo == null && (view.getId() == R.id.entry_car_fuelgrade || view.getId() == R.id.entry_car_color)) {
            return;
        }
        if (view.getId() == R.id.entry_car_plate_number) {
            // 修改车牌号码
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("title", "车牌号码");
            // The same code is passed as an extra and as the request code; onActivityResult reads
            // the new plate from the platenum extra under case 3.
            intent.putExtra("requestCode", 3);
            intent.putExtra("editTextHint", "请输入车牌号码");
            intent.putExtra("errorHint", "请输入正确的车牌号\n如：京A12345");
            intent.putExtra("content", plateNumberEntry.getSubTitleTxt());
            intent.putExtra("ischange", true);
            startActivityForResult(intent, 3);
        } else if (view.getId() == R.id.entry_car_brand) {
            // 修改车品牌
            ARouter.getInstance().build("/brandmodel/VehicleBrandSeriesModelMainActivity")
                    .withParcelable("vehicleInfo", vehicleInfo)
                    .withBoolean("isChange", true)
                    .navigation();
        } else if (view.getId() == R.id.entry_car_fuelgrade) {
            // 修改车燃油类型
            if (fuelgradeDialog == null) {
                fuelgradeDialog = new SelectorBottomSheetDialog(this);
                // Item ids are the numeric grade codes as strings and the listener parses them
                // back, so selecting "97" stores 97 and shows "95号汽油".
                ArrayList<BaseSelectorItemBean> items = new ArrayList<BaseSelectorItemBean>() {{
                    add(new BaseSelectorItemBean("90", "89号汽油", null));
                    add(new BaseSelectorItemBean("93", "92号汽油", null));
                    add(new BaseSelectorItemBean("97", "95号汽油", null));
                    add(new BaseSelectorItemBean("98", "98号汽油", null));
                    add(new BaseSelectorItemBean("0", "0号柴油", null));

                }};
                fuelgradeDialog.setItems(items);
                fuelgradeDialog.refreshListHeight();
                fuelgradeDialog.setOnItemSelectedListener(new SelectorBottomSheetDialog.ItemSelectedListener() {

                    @Override
                    public void onItemSelected(String itemId) {
                        // Reads the vehicleInfo field at selection time, so a vehicle swapped in
                        // by onNewIntent receives the choice.
                        vehicleInfo.setFuelgrade(Integer.valueOf(itemId));
                        showFuelgradeText(Integer.valueOf(itemId));
                    }
                });
                fuelgradeDialog.setCancelable(false);
                fuelgradeDialog.setCanceledOnTouchOutside(true);
            }

            // Runs on every open, so the highlighted item follows the current grade even though
            // the dialog is built once; the grade becomes its string id, e.g. 98 becomes "98".
            fuelgradeDialog.selectById(vehicleInfo.getFuelgrade() + "");
            fuelgradeDialog.show();

        } else if (view.getId() == R.id.entry_car_color) {
            // 设置车颜色
            if (colorFragment == null) {
                // The initial colour is taken from vehicleInfo on first open only; the fragment is
                // reused afterwards.
                colorFragment = new ColorSelectorFragment(this, vehicleInfo.getColor());
                colorFragment.colorListner = new ColorSelectorFragment.ColorListener() {

                    @Override
                    public void onColorSelected(String colorName) {
                        vehicleInfo.setColor(colorName);
                        colorEntry.setSubTitleTxt(colorName);
                        colorEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                    }
                };
            }

            // Showing a fragment that is already added throws, so a second tap while it is open is
            // ignored.
            if (!colorFragment.isAdded()) {
                colorFragment.show(getSupportFragmentManager(), "colorSelector");
            }

        } else if (view.getId() == R.id.entry_box) {
            // 盒子条目点击无操作

        } else if (view.getId() == R.id.btn_change_car) {
            // Plate, brand and fuel-grade subtitles must be non-empty and differ from the literal
            // "未设置"; colour and box are not checked.
            if (!TextUtils.isEmpty(plateNumberEntry.getSubTitleTxt()) && !TextUtils.isEmpty(brandEntry.getSubTitleTxt())
                    && !TextUtils.isEmpty(fuelgradeEntry.getSubTitleTxt()) && !"未设置".equals(plateNumberEntry.getSubTitleTxt())
                    && !"未设置".equals(brandEntry.getSubTitleTxt()) && !"未设置".equals(fuelgradeEntry.getSubTitleTxt())) {
                // Analytics event recorded before the verification dialog opens.
                MobclickAgent.onEvent(this, "615Newcardetailschangenewcar");
                // 更换新车
                showChangeDialog();
            } else {
                ToastUtils.showToast("车辆信息不完整，请补全信息");
            }

        }
    }

    public void showChangeDialog() {
        // The phone number offered in the dialog is the session's first bound phone, or an empty
        // string when there is no session or no bound phone.
        SessionInfoBean sessionInfoBean = SessionManager.getInstance().getSessionInfo();
        String phoneNum = (sessionInfoBean!=null
                && sessionInfoBean.getBindphone()!=null
                && sessionInfoBean.getBindphone().length>0) ? sessionInfoBean.getBindphone()[0] : "";
        // The dialog and its phone number are fixed on the first call; later taps reshow the same
        // instance.
        if (changeDialog == null) {
            changeDialog = CarChangeDialog.newInstance(phoneNum, "您正在操作更换新车功能，为保证是您本人在操作此功能，请进行身份验证");
            changeDialog.setListener(new CarChangeDialog.DialogListener() {
                @Override
                public void onClickConfirm(String phoneMobile, String code) {
                    // vehicleInfo is read when the user confirms, not when the dialog was built.
                    presenter.changeVehicle(phoneMobile, code, vehicleInfo);
                }

                @Override
                public void onClickCancle() {
                }

                @Override
                public void onClickSendCode(String phoneMobile) {
                    presenter.requestMobileCode(phoneMobile);
                }
            });
        }

        changeDialog.show(getSupportFragmentManager(),"dialog");
    }

    @Override
    public void onVehicleChanged() {
        // Reports success to the caller with addcar set to true, then closes the screen.
        Intent intent = new Intent();
        intent.putExtra("addcar", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void startCountdown() {
        // The dialog exists only after the change button has passed validation, so a callback
        // before that is ignored.
        if (changeDialog != null) {
            changeDialog.startCountdown();
        }
    }


    @Override
    public void endCountdown() {
        if (changeDialog != null) {
            changeDialog.endCountdown();
        }
    }

    @Override
    public void hideLoading() {
        // After the base hideLoading, also resets ProgressDialogUtils.
        super.hideLoading();
        ProgressDialogUtils.resetProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references and detaches the colour fragment's listener and list, so the fragment
        // no longer points back into this activity; the presenter is told last.
        vehicleInfo = null;
        fuelgradeDialog = null;
        if (colorFragment != null) {
            colorFragment.colorListner = null;
            colorFragment.liv_dcs_colors = null;
        }
        colorFragment = null;
        if (changeDialog != null) {
            changeDialog.destroy();
        }
        changeDialog = null;
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
