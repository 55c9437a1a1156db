/*
 * Runs the driver verification flow in up to three steps (vehicle, driving licence and ID card)
 * and skips any step that the launch flags mark as done. Each step is a fragment shown in
 * frame_content, and three tab views mark the current step. The fragments ask this activity,
 * through VehicleAuthView, to open an image picker. onActivityResult stores the chosen path in
 * imagePathMap under currentImageType and shows it in the fragment that owns that image. A step's
 * submit reads its paths from the map and calls the presenter, and the matching upload callback
 * moves to the next unfinished step or finishes the activity.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.view.RealNameAuthTabView;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.imageselection.fragment.ImageSelectOptionsDialogFragment;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.carpool.presenter.VehicleAuthPresenter;
import app.carpool.presenter.VehicleAuthView;
import app.event.LicenseImageType;
import app.mvp.PresenterFactory;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

/**
 * 车辆、驾驶证、身份证认证
 */
public class AuthDriverRealNameActivity extends BaseMvpActivity<VehicleAuthPresenter> implements VehicleAuthView {

    /**
     * Launches the flow. A true flag means that step is already done, and onCreate opens the first
     * step whose flag is false, so (true, false, true) starts on the driving-licence step.
     */
    public static void start(Context from, boolean isAuthVehicle, boolean isAuthDriver, boolean isAuthIdCard) {
        Intent intent = new Intent(from, AuthDriverRealNameActivity.class);
        intent.putExtra("isAuthVehicle", isAuthVehicle);
        intent.putExtra("isAuthDriver", isAuthDriver);
        intent.putExtra("isAuthIdCard", isAuthIdCard);
        from.startActivity(intent);
    }


    /**
     * Step indicators for vehicle, driving licence and ID card; selectTab enables one of them at a
     * time.
     */
    public RealNameAuthTabView carTab;
    public RealNameAuthTabView drivingLicenseTab;
    public RealNameAuthTabView identityCardTab;

    /**
     * Created once in onCreate and kept for the whole session, so switchContent can hide and
     * re-show them without losing their loaded images.
     */
    public AuthDrivingLienceFragment drivingLicenseFragment;
    public AuthIdentityCardFragment identityCardFragment;
    public AuthCarListFragment carListFragment;
    public AuthCarLicenseFragment carLicenseFragment;


    /**
     * Set by VehiclesUpdateEvent and by setLoadingEnabled, and returned by isFormValid.
     */
    public boolean vehiclesUpdated;
    public boolean isAuthVehicle, isAuthDriver, isAuthIdCard;

    /**
     * Chosen image path per LicenseImageType key. onActivityResult fills it and each step's submit
     * reads it; a type never picked yields null.
     */
    public Map<String, String> imagePathMap = new HashMap<>();
    /**
     * Remembers which image the picker was opened for, because the result intent carries only
     * paths.
     */
    public LicenseImageType currentImageType;
    /**
     * Created on first use in showCarpoolEvent and reused afterwards.
     */
    public ImageSelectOptionsDialogFragment imageSelectDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_driver_real_name_auth_activity);
        LogUtils.h("TAG", "onCreate start...");

        // Missing extras default to false, so a start without them begins at the vehicle step.
        isAuthVehicle = getIntent().getBooleanExtra("isAuthVehicle", false);
        isAuthDriver = getIntent().getBooleanExtra("isAuthDriver", false);
        isAuthIdCard = getIntent().getBooleanExtra("isAuthIdCard", false);
        toolbar_btn_left.setVisibility(View.VISIBLE);
        toolbar_btn_left.setText("退出");
        toolbar_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });

        carTab = findViewById(R.id.view_tab0);

        drivingLicenseTab = findViewById(R.id.view_tab1);

        identityCardTab = findViewById(R.id.view_tab2);

        drivingLicenseFragment = AuthDrivingLienceFragment.newInstance();
        identityCardFragment = AuthIdentityCardFragment.newInstance();
        carLicenseFragment = AuthCarLicenseFragment.newInstance();
        carListFragment = AuthCarListFragment.newInstance();

        // Picks the first unfinished step in the order vehicle, driving licence, ID card. When all
        // three flags are true, no tab is selected and no fragment is placed.
        if (!isAuthVehicle) {//车辆认证
            selectTab(0);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, carListFragment).commit();
        } else if (!isAuthDriver) {//驾驶证没认证可以认证
            selectTab(1);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, drivingLicenseFragment).commit();
        } else if (!isAuthIdCard) {//身份证没认证可以认证
            selectTab(2);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, identityCardFragment).commit();
        }

    }

    @Override
    public void initLoaderData() {

    }

    /**
     * Only records that vehicles changed; nothing here reloads the list.
     */
    public void onEvent(VehiclesUpdateEvent event) {
        this.vehiclesUpdated = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A VehicleInfo under "vehicle" in a later intent goes to the car-licence fragment as the
        // chosen brand; intents without it change nothing.
        VehicleInfo vehicleInfo = intent.getParcelableExtra("vehicle");
        if (vehicleInfo != null) {
            if (carLicenseFragment != null) carLicenseFragment.setCarBrand(vehicleInfo);
        }
    }

    @Override
    public PresenterFactory<VehicleAuthPresenter> initPresenterFactory() {
        return new PresenterFactory<VehicleAuthPresenter>() {
            @Override
            public VehicleAuthPresenter create() {
                // The activity is passed for both constructor arguments.
                return new VehicleAuthPresenter(AuthDriverRealNameActivity.this, AuthDriverRealNameActivity.this);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.h("TAG", "Resume start...");
    }

    /**
     * Hides the current fragment instead of replacing it, so it keeps its state. The target is
     * added on its first switch and only shown after that.
     */
    public void switchContent(Fragment from, Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (!to.isAdded()) {
            transaction
                    .hide(from)
                    .add(R.id.frame_content, to)
                    .commit();
        } else {
            transaction
                    .hide(from)
                    .show(to)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public final void handleBack() {
        // From the car-licence form, back returns to the vehicle list instead of asking to leave.
        if (carLicenseFragment.isVisible()) {
            switchContent(carLicenseFragment, carListFragment);
        } else {
            // The prompt starts with the vehicle wording and is overridden by the driving-licence
            // wording, then by the ID card wording, depending on which fragment is visible.
            String msg = drivingLicenseFragment.isVisible() ? "您是否确定退出当前驾照认证?" : "您是否确定退出当前车辆认证?";
            msg = identityCardFragment.isVisible() ? "您是否确定退出当前身份认证?" : msg;
            // Only the positive choice finishes the activity; the negative one leaves the flow
            // where it is.
            new LosDialogFragment.LosDialogFragmentBuilder()
                    .setRightButtonText("是")
                    .setLeftButtonText("否")
                    .setMessage(msg)
                    .setListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            AuthDriverRealNameActivity.this.finish();
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    }).build()
                    .show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void resetForm() {
        // Reached from the driving-licence fragment's submit button. It sends the two stored
        // driving-licence paths, and either is null if it was never picked.
        presenter.uploadDriverLicense(imagePathMap.get(LicenseImageType.DRIVING_LICENSE_INDEX.key),
                imagePathMap.get(LicenseImageType.DRIVING_LICENSE_SECOND.key));
    }

    @Override
    public void onIdCardUploaded() {
        finish();
    }

    @Override
    public void onVehicleLicenseUploaded() {
        // After the vehicle licence, moves to the next unfinished step. It finishes only when the
        // driving licence and ID card are both already done.
        if (!isAuthDriver) {
            selectTab(1);
            switchContent(carLicenseFragment, drivingLicenseFragment);
        } else if (!isAuthIdCard) {
            selectTab(2);
            switchContent(carLicenseFragment, identityCardFragment);
        } else {
            finish();//这时才算完成
        }

    }

    @Override
    public void onDriverLicenseUploaded() {
        // Same advance rule from the driving-licence step. The ID card step comes last, so
        // onIdCardUploaded simply finishes.
        if (!isAuthIdCard) {
            selectTab(2);
            switchContent(drivingLicenseFragment, identityCardFragment);
        } else {
            finish();//这时才算完成
        }
    }

    @Override
    public void onAuthReset() {
        // Reached from the ID card fragment's submit button; sends the front, back and hand-held
        // photo paths.
        presenter.uploadIdCard(imagePathMap.get(LicenseImageType.IDCARD_LICENSE_FRONT.key),
                imagePathMap.get(LicenseImageType.IDCARD_LICENSE_BACK.key),
                imagePathMap.get(LicenseImageType.IDCARD_LICENSE_HAND.key));
    }

    /**
     * 完成车辆信息提交
     */
    @Override
    public void onVehicleInfoSaved() {
        VehicleInfo vehicleInfo = carLicenseFragment.getVehicleInfo();
        // Empty or null name parts become "" and the three are joined with single spaces, so brand
        // "A", no series and model "C" give "A  C".
        String brand = "", series = "", modelname = "";
        brand = !TextUtils.isEmpty(vehicleInfo.getBrandname())?vehicleInfo.getBrandname():"";
        series = !TextUtils.isEmpty(vehicleInfo.getSeriesname())?vehicleInfo.getSeriesname() : "";
        modelname = !TextUtils.isEmpty(vehicleInfo.getModel()) ?vehicleInfo.getModel() : "";
        presenter.uploadVehicleLicense(vehicleInfo.getVehicleid(), vehicleInfo.getPlatenumber(), vehicleInfo.getModelid(), brand + " " + series + " " + modelname, vehicleInfo.getColor(),
                imagePathMap.get(LicenseImageType.CAR_LICENSE.key));
    }

    @Override
    public void setLoadingEnabled(boolean loadingEnabled) {
        // Shares the vehiclesUpdated flag with onEvent and isFormValid.
        this.vehiclesUpdated = loadingEnabled;
    }

    @Override
    public boolean isFormValid() {
        return vehiclesUpdated;
    }

    public void selectTab(int idx) {
        // Any index outside 0 to 2 disables all three tabs.
        carTab.setEnable(idx == 0);
        drivingLicenseTab.setEnable(idx == 1);
        identityCardTab.setEnable(idx == 2);
    }

    @Override
    public void showVehicleInfo(VehicleInfo v) {
        // Loads the tapped vehicle into the licence form and shows that form in place of the list.
        carLicenseFragment.setVehicleInfo(v);
        switchContent(carListFragment, carLicenseFragment);
    }

    @Override
    public void showCarpoolEvent(LicenseImageType currentImageType) {
        this.currentImageType = currentImageType;
        if (imageSelectDialog == null) {
            imageSelectDialog = new ImageSelectOptionsDialogFragment();
        }
        // Each type gets its own prompt and example image, and every case asks for one image. The
        // hand-held ID photo passes -1 where the others pass an example resource.
        switch (this.currentImageType) {
            case CAR_LICENSE:
                imageSelectDialog.showMulti("请上传行驶证[蓝本]",
                        R.mipmap.l_example, 1, null, getSupportFragmentManager(), "Dialog");
                break;
            case IDCARD_LICENSE_FRONT:
                imageSelectDialog.showMulti("请上传身份证人像面",
                        R.mipmap.id_pic_front, 1, null, getSupportFragmentManager(), "Dialog");
                break;
            case IDCARD_LICENSE_BACK:
                imageSelectDialog.showMulti("请上传身份证国徽面",
                        R.mipmap.id_pic_back, 1, null, getSupportFragmentManager(), "Dialog");
                break;
            case IDCARD_LICENSE_HAND:
                imageSelectDialog.showMulti("请上传身份证合照",
                        -1, 1, null, getSupportFragmentManager(), "Dialog");
                break;
            case DRIVING_LICENSE_INDEX:
                imageSelectDialog.showMulti("请上传驾驶证主页",
                        R.mipmap.drive_pic_front, 1, null, getSupportFragmentManager(), "Dialog");
                break;
            case DRIVING_LICENSE_SECOND:
                imageSelectDialog.showMulti("请上传驾驶证副页",
                        R.mipmap.drive_pic_back, 1, null, getSupportFragmentManager(), "Dialog");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 256 and 512 are handled, and a null data intent changes nothing.
        if (requestCode == 256 ||
                requestCode == 512) {
            if (data != null) {
                ArrayList<String> imageList = data.getStringArrayListExtra("select_image_result");
                // Only the first selected path is used. It is stored under the current type and
                // shown in the fragment that owns that image.
                String imagePath = imageList.get(0);
                imagePathMap.put(currentImageType.key, imagePath);
                switch (this.currentImageType) {
                    case CAR_LICENSE:
                        carLicenseFragment.showCarLicenseImg(imagePath);
                        break;
                    case IDCARD_LICENSE_FRONT://上传身份证正面
                    case IDCARD_LICENSE_BACK://上传身份证反面
                    case IDCARD_LICENSE_HAND://上传身份证合照
                        if (this.currentImageType == LicenseImageType.IDCARD_LICENSE_FRONT) {
                            identityCardFragment.showIdCardFront(imagePath);
                        } else if (this.currentImageType == LicenseImageType.IDCARD_LICENSE_BACK) {
                            identityCardFragment.showIdCardBack(imagePath);
                        } else {
                            identityCardFragment.showIdCardHand(imagePath);
                        }
                        break;
                    case DRIVING_LICENSE_INDEX://驾驶证正面
                    case DRIVING_LICENSE_SECOND://驾驶证反面
                        if (this.currentImageType == LicenseImageType.DRIVING_LICENSE_INDEX) {
                            drivingLicenseFragment.showDriverLicenseFront(imagePath);
                        } else {
                            drivingLicenseFragment.showDriverLicenseBack(imagePath);
                        }
                        break;
                }
            }
        }
    }
}
