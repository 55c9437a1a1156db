/*
 * Shows one vehicle from the "vehicle" extra: plate, brand/series/model, color and a review-status
 * label. The license row opens LicenseCheckActivity only for the unreviewed and failed states.
 * onClick reads the state back from the label text, so the strings set in onCreate and compared in
 * onClick must stay identical. The presenter comes from the factory, but nothing shown here calls
 * it, and showVehicleList and initLoaderData do nothing.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.VehicleLicense;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.vehiclelicense.LicenseCheckActivity;

import java.util.List;

import app.carpool.presenter.CarListView;
import app.carpool.presenter.VehicleDetailsPresenter;
import app.mvp.PresenterFactory;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

/**
 * 车辆信息
 */
public class VehicleDetailsActivity extends BaseMvpActivity<VehicleDetailsPresenter> implements CarListView,View.OnClickListener {
    private TextView plateView ;
    private TextView carTypeView ;
    private TextView colorView ;
    private TextView carNameView ;
    private TextView statusView ;
    private LinearLayout pictureLayout;
    private ImageView licenseImage;

    /**
     * Non-null once onCreate completes; onClick reads its auth type.
     */
    private VehicleInfo vehicle ;
    private String licenseUrl;
    /**
     * Copied from the vehicle in onCreate; licenseUrl and causeFailure are always set to empty
     * strings there.
     */
    private int verifyState ;
    private String causeFailure;
    private String vehicleId;

    @Override
    public PresenterFactory<VehicleDetailsPresenter> initPresenterFactory() {
        return new PresenterFactory<VehicleDetailsPresenter>() {
            @Override
            public VehicleDetailsPresenter create() {
                return  new VehicleDetailsPresenter();
            }
        };
    }

    @Override
    public void initLoaderData() {
    }

    /**
     * Shows the "vehicle" parcelable extra. Without it there is nothing to show, and the screen
     * closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_details);
        plateView = findViewById(R.id.tv_plate);
        carNameView = findViewById(R.id.tv_car_name);
        carTypeView = findViewById(R.id.tv_car_type);
        colorView = findViewById(R.id.tv_colore);
        statusView = findViewById(R.id.tv_desc);
        licenseImage = findViewById(R.id.img_zhengjian);
        pictureLayout = findViewById(R.id.ll_xcz_picture);
        pictureLayout.setOnClickListener(this);

        vehicle =getIntent().getParcelableExtra("vehicle");
        if (vehicle == null) {
            finish();
            return;
        }
        // An empty plate shows the not-set text in gray; otherwise the plate appears in black.
        if(TextUtils.isEmpty(vehicle.getPlatenumber())){
            plateView.setText(getString(R.string.not_set));
            plateView.setTextColor(getResources().getColor(R.color.base_gray3));
        }else{
            plateView.setTextColor(getResources().getColor(R.color.txt_color_black));
            plateView.setText(vehicle.getPlatenumber());
        }
        // The name is built only when a brand exists, as brand+series, a newline, then model; a
        // missing series or model becomes "", e.g. brand "A", series "B", no model gives "AB\n".
        if(TextUtils.isEmpty(vehicle.getBrandname())){
            carNameView.setText(getString(R.string.not_set));
            carNameView.setTextColor(getResources().getColor(R.color.base_gray3));
        }else{
            String model = TextUtils.isEmpty(vehicle.getModel()) ?"":vehicle.getModel();
            String seriesname = TextUtils.isEmpty(vehicle.getSeriesname()) ?"":vehicle.getSeriesname();
            String brandname = TextUtils.isEmpty(vehicle.getBrandname()) ?"":vehicle.getBrandname();
            carNameView.setText(brandname+seriesname+"\n"+model);
            carNameView.setTextColor(getResources().getColor(R.color.txt_color_black));
        }
        colorView.setText(vehicle.getColor());
        // State 2 hides the clickable license row and shows the license image instead; every other
        // state shows the row.
        if(vehicle.getVerifystate() != 2){
            pictureLayout.setVisibility(View.VISIBLE);
            licenseImage.setVisibility(View.GONE);
        }else{
            pictureLayout.setVisibility(View.GONE);
            licenseImage.setVisibility(View.VISIBLE);
        }

        verifyState = vehicle.getVerifystate();
        licenseUrl = "";
        causeFailure = "";
        vehicleId = vehicle.getVehicleid();

        // States 0 to 4 each get a label; any other value keeps the layout's default text.
        if(vehicle.getVerifystate() == 0){
            statusView.setText("未审核");
        }else if(vehicle.getVerifystate() == 1){
            statusView.setText("等待审核");
        }else if(vehicle.getVerifystate() == 2){
            statusView.setText("正在审核");
        }else if(vehicle.getVerifystate() == 3){
            statusView.setText("审核成功");
        }else if(vehicle.getVerifystate() == 4){
            statusView.setText("审核失败");
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The analytics event is logged on every tap, whatever the status.
        if(id == R.id.ll_xcz_picture){
            MobclickAgent.onEvent(this , "608myhomedrivinglicensereviewed");
            String statusText = statusView.getText().toString();
            // Only the labels for states 0 and 4 match, so only those open license checking.
            if(("未审核").equals(statusText) || ("审核失败").equals(statusText)){
                Intent intent = new Intent(this,LicenseCheckActivity.class);
                intent.putExtra("licensestate",verifyState);  //int 审核状态
                intent.putExtra("licenseurl",licenseUrl);//String 证件照地址
                intent.putExtra("vehicleid",vehicleId);//String 车辆id
                // A new, empty VehicleLicense is always sent.
                intent.putExtra("license",new VehicleLicense());//VehicleLicense 车辆证件信息
                intent.putExtra("causefailure",causeFailure);//String 失败原因
                intent.putExtra("authtype",vehicle.getAuthtype());//车辆认证类型
                startActivity(intent);
            }

        }
    }

    @Override
    public void showVehicleList(List<VehicleInfo> vehicles) {

    }
}
