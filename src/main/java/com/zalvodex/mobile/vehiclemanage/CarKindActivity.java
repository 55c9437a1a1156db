/*
 * Shows a grid of vehicle kinds and opens the brand selector with a numeric kind code for
 * whichever entry is tapped. The vehicle info, change flag and optional source type come in
 * through the extras that launch writes and onCreate reads back. Each of these is passed unchanged
 * to the brand selector.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

import source.SourceType;

/**
 * 车辆种类选择
 */
public class CarKindActivity extends BaseNewActivity implements View.OnClickListener {
    /** 轿车 */
    public RelativeLayout carLayout;
    /** 货车 */
    public LinearLayout truckLayout;
    /** 客车 */
    public LinearLayout busLayout;
    /** 摩托车 */
    public LinearLayout motorcycleLayout;
    /** 电动摩托车 */
    public LinearLayout electricMotorcycleLayout;
    /** 工程车 */
    public LinearLayout ctVehicleLayout;
    /** 其他 */
    public LinearLayout otherLayout;
    /** 车辆信息 */
    public VehicleInfo vehicleInfo;
    /** 车辆种类 */
    public SourceType vehicleType;
    /** 车辆更换标志 */
    public boolean isChange = false;

    /**
     * The type extra is written only when vehicleType is non-null, and onCreate treats a missing
     * extra as -1.
     */
    public static void launch(Context context, VehicleInfo mCurrentVehicleInfo, boolean isChange, SourceType vehicleType) {
        Intent intent = new Intent(context, CarKindActivity.class);
        intent.putExtra("vehicleInfo", mCurrentVehicleInfo);
        intent.putExtra("ischange", isChange);
        if (vehicleType != null) {
            intent.putExtra("type", vehicleType.code);
        }
        context.startActivity(intent);
    }

    /**
     * 进入品牌选择
     *
     * @param type 车辆类型(轿车:1；货车：2；客车：3；摩托车：4；电动摩托车：5；工程车：6；其他：0)
     */
    public final void openBrandSelector(int type) {
        // Along with the kind code it forwards the values read from the launch intent in onCreate,
        // so the brand selector sees the same change flag, vehicle and source type.
        VehicleBrandSelectorActivity.start(this, type, isChange, vehicleInfo, vehicleType);
    }

    @Override
    public void onClick(View v) {
        // Maps each view id to its kind code: car 1, truck 2, bus 3, motorcycle 4, electric
        // motorcycle 5, engineering vehicle 6, other 0; any other id does nothing.
        int i = v.getId();
        if (i == R.id.rl_carkind_car) {
            openBrandSelector(1);

        } else if (i == R.id.ll_carkind_truck) {
            openBrandSelector(2);

        } else if (i == R.id.ll_carkind_bus) {
            openBrandSelector(3);

        } else if (i == R.id.ll_carkind_motorcycle) {
            openBrandSelector(4);

        } else if (i == R.id.ll_carkind_emotorcycle) {
            openBrandSelector(5);

        } else if (i == R.id.ll_carkind_ctvehicle) {
            openBrandSelector(6);

        } else if (i == R.id.ll_carkind_other) {
            openBrandSelector(0);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehiclemanage_carkind);
        carLayout = findViewById(R.id.rl_carkind_car);
        truckLayout = findViewById(R.id.ll_carkind_truck);
        busLayout = findViewById(R.id.ll_carkind_bus);
        motorcycleLayout = findViewById(R.id.ll_carkind_motorcycle);
        electricMotorcycleLayout = findViewById(R.id.ll_carkind_emotorcycle);
        ctVehicleLayout = findViewById(R.id.ll_carkind_ctvehicle);
        otherLayout = findViewById(R.id.ll_carkind_other);
        carLayout.setOnClickListener(this);
        truckLayout.setOnClickListener(this);
        busLayout.setOnClickListener(this);
        motorcycleLayout.setOnClickListener(this);
        electricMotorcycleLayout.setOnClickListener(this);
        ctVehicleLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        vehicleInfo = getIntent().getParcelableExtra("vehicleInfo");
        isChange = getIntent().getBooleanExtra("ischange", false);
        // -1 stands for "no type extra", and in that case vehicleType stays null.
        int code = getIntent().getIntExtra("type", -1);
        if (code != -1) {
            vehicleType = SourceType.fromCode(code);
        }
    }
}
