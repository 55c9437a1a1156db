/*
 * Lets the user view and edit the plate number, brand/series/model and color of one vehicle, all
 * kept in the single VehicleInfo held in mVehicleInfo, which the host reads back through
 * getVehicleInfo. Until that object exists, only the plate row works. The plate editor's answer
 * comes back through onActivityResult to setPlatenumber, which creates the object. A color choice
 * updates the row, sends the vehicle to VehicleApi and posts update events when the server accepts
 * it. initData repaints the rows when the view is created and each time the fragment is shown
 * again. The setters touch the row views, so they need onViewCreated to have run first.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import events.MaintainRecordEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserVehicleUpdateResponse;
import com.zalvodex.mobile.event.EventType;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.me.EditActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclemanage.ColorSelectorFragment;
import com.zalvodex.mobile.widget.EntrySettingView;

import de.greenrobot.event.EventBus;

import api.VehicleApi;

import app.carpool.presenter.VehicleAuthView;

import app.event.LicenseImageType;

import app.network.ApiResponseListener;

import app.support.GlideHelper;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

/**
 * 认证车辆信息
 */
public class AuthCarLicenseFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code used to start EditActivity, to match its answer in onActivityResult, and also
     * sent to the editor as the "requestCode" extra.
     */
    public static final int EDIT_PLATE_NUMBER = 3;
    private EntrySettingView mCarPlateNumber, mCarBrand, mCarColor;
    private ImageView mImgDrivecardFront;
    private Button mBtnSubmit;

    /**
     * The vehicle being edited, or null when nothing is set yet; null makes onClick accept only
     * the plate row. setPlatenumber and setCarColor create it on demand, while setCarBrand and
     * setVehicleInfo replace it.
     */
    private VehicleInfo mVehicleInfo;
    /**
     * The host activity, set only when it implements VehicleAuthView; otherwise it stays null.
     */
    private VehicleAuthView mView;
    private ColorSelectorFragment mColorSelectorDialog;

    public static AuthCarLicenseFragment newInstance() {
        AuthCarLicenseFragment fragment = new AuthCarLicenseFragment();
        return fragment;
    }

    public VehicleInfo getVehicleInfo() {
        return mVehicleInfo;
    }

    /**
     * Repaints the three rows from mVehicleInfo. Because mVehicleInfo already exists here, the
     * setPlatenumber call with a null id only updates the plate text and value.
     */
    public void initData() {
        if (mVehicleInfo != null) {
            setPlatenumber(null, mVehicleInfo.getPlatenumber());
            setCarBrand(mVehicleInfo);
            setCarColor(mVehicleInfo.getColor());
        } else {
            // With no vehicle, every row shows the "not set" text in gray.
            mCarPlateNumber.setSubTitleTxt(getString(R.string.not_set));
            mCarBrand.setSubTitleTxt(getString(R.string.not_set));
            mCarColor.setSubTitleTxt(getString(R.string.not_set));
            mCarPlateNumber.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            mCarBrand.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            mCarColor.setSubTitleColor(getResources().getColor(R.color.base_gray3));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any data returned under this request code is applied; the
        // "vehicleId" extra only matters when no vehicle exists yet.
        if (requestCode == EDIT_PLATE_NUMBER) {
            if (data != null) {
                String plate;
                plate = data.getStringExtra("result");
                setPlatenumber(data.getStringExtra("vehicleId"), plate);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VehicleAuthView) {
            mView = (VehicleAuthView) context;
        }
    }

    @Override
    public void onClick(View v) {
        // With no vehicle, tapping any other row only shows a toast asking for the plate first.
        // Tapping the plate row opens the editor with empty content and no vehicle extra.
        if (mVehicleInfo == null) {
            if (v.getId() != R.id.entry_car_plate_number) {
                ToastUtils.showToast("请先设置车牌号");
                return;
            }
            Intent intent = new Intent(getContext(), EditActivity.class);
            intent.putExtra("title", "车牌号码");
            intent.putExtra("requestCode", EDIT_PLATE_NUMBER);
            intent.putExtra("editTextHint", "请输入车牌号码");
            intent.putExtra("errorHint", "请输入正确的车牌号\n如：京A12345");
            intent.putExtra("content", "");
            startActivityForResult(intent, EDIT_PLATE_NUMBER);
            return;
        }
        int id = v.getId();
        // For an existing vehicle, the editor is prefilled with the current plate and also
        // receives the whole VehicleInfo.
        if (id == R.id.entry_car_plate_number) {
            Intent intent = new Intent(getContext(), EditActivity.class);
            intent.putExtra("title", "车牌号码");
            intent.putExtra("requestCode", EDIT_PLATE_NUMBER);
            intent.putExtra("editTextHint", "请输入车牌号码");
            intent.putExtra("errorHint", "请输入正确的车牌号\n如：京A12345");
            intent.putExtra("content", mVehicleInfo.getPlatenumber());
            intent.putExtra("vehicleInfo", mVehicleInfo);
            startActivityForResult(intent, EDIT_PLATE_NUMBER);
        } else if (id == R.id.entry_car_brand) {
            //品牌车系车型
            ARouter.getInstance().build("/brandmodel/VehicleBrandSeriesModelMainActivity")
                    .withParcelable("vehicleInfo", mVehicleInfo)
                    .navigation();
        } else if (id == R.id.entry_car_color) {
            // The dialog is built once and reused, so its starting color is the vehicle's color at
            // the first tap. On a pick, the local color is set first and then the whole vehicle is
            // sent with the value 1.
            if (mColorSelectorDialog == null) {
                mColorSelectorDialog = new ColorSelectorFragment(getContext(), mVehicleInfo.getColor());
                mColorSelectorDialog.colorListner = new ColorSelectorFragment.ColorListener() {
                    @Override
                    public void onColorSelected(String colorName) {
                        setCarColor(colorName);
                        VehicleApi.updateVehicleInfo(mVehicleInfo, 1, new ApiResponseListener<UserVehicleUpdateResponse>(getContext()) {
                            @Override
                            public void onDataReceived(int totalCount, UserVehicleUpdateResponse data) {
                                // Only error code 0 posts the events: a VehiclesUpdateEvent for
                                // field 1 on EventBus and a MaintainRecordEvent on LiveEventBus.
                                // Any other code posts nothing.
                                if (data.getNtspheader().getErrcode() == 0) {
                                    EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.UPDATE.updateField(1)));
                                    LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                                }
                            }
                        }, this);
                    }
                };
            }
            // Showing a dialog fragment that is already added throws IllegalStateException, so a
            // repeat tap while it is open does nothing.
            if (!mColorSelectorDialog.isAdded())
                mColorSelectorDialog.show(getActivity().getSupportFragmentManager(), "colorSelector");
        } else if (id == R.id.ib_drivecard_front) {
            // The host handles the license image; it can then display the chosen URL through
            // showCarLicenseImg.
            mView.showCarpoolEvent(LicenseImageType.CAR_LICENSE);
        } else if (id == R.id.btn_submit) {
            // Submit only notifies the host, which reads the edited data through getVehicleInfo.
            mView.onVehicleInfoSaved();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.carpool_auth_vehicle_info, container, false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log("TAG", "hidden:" + hidden);
        // Repaints when shown again, since setVehicleInfo or the setters may have changed the data
        // while the fragment was hidden.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mCarPlateNumber = view.findViewById(R.id.entry_car_plate_number);
        mCarBrand = (EntrySettingView) view.findViewById(R.id.entry_car_brand);
        mCarColor = (EntrySettingView) view.findViewById(R.id.entry_car_color);
        mImgDrivecardFront = view.findViewById(R.id.ib_drivecard_front);
        mBtnSubmit = view.findViewById(R.id.btn_submit);

        mCarPlateNumber.setOnClickListener(this);
        mCarBrand.setOnClickListener(this);
        mCarColor.setOnClickListener(this);
        mImgDrivecardFront.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // Runs after the views are bound, because initData writes into them.
        initData();
    }

    /**
     * Replaces mVehicleInfo with the argument. If the argument is null, nothing is repainted.
     * Brand and series share the first line and the model goes on the second; for example brand
     * "A", series "B", model "C" gives "AB\nC", and an empty series or model becomes "".
     */
    public void setCarBrand(VehicleInfo vehicleInfo) {
        mVehicleInfo = vehicleInfo;
        if (mVehicleInfo != null) {
            if (TextUtils.isEmpty(vehicleInfo.getBrandname())) {
                mCarBrand.setSubTitleTxt(getString(R.string.not_set));
                mCarBrand.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            } else {
                String model = TextUtils.isEmpty(mVehicleInfo.getModel()) ? "" : mVehicleInfo.getModel();
                String series = TextUtils.isEmpty(mVehicleInfo.getSeriesname()) ? "" : mVehicleInfo.getSeriesname();
                String brandName = TextUtils.isEmpty(mVehicleInfo.getBrandname()) ? "" : mVehicleInfo.getBrandname();
                mCarBrand.setSubTitleTxt(brandName + series + "\n" + model);
                mCarBrand.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
            }
        }
    }

    /**
     * Creates an empty vehicle if none exists, so the chosen color is kept even before a plate is
     * set.
     */
    public void setCarColor(String color) {
        if (mVehicleInfo == null) {
            mVehicleInfo = new VehicleInfo();
        }
        mVehicleInfo.setColor(color);
        mCarColor.setSubTitleTxt(color);
        mCarColor.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
    }

    /**
     * The vehicle id and authtype 1 are set only when a new VehicleInfo is created here; for an
     * existing vehicle, only the plate changes and vehicleId is ignored.
     */
    public void setPlatenumber(String vehicleId, String platenumber) {
        mCarPlateNumber.setSubTitleTxt(platenumber);
        mCarPlateNumber.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
        if (mVehicleInfo == null) {
            mVehicleInfo = new VehicleInfo();
            if (!TextUtils.isEmpty(vehicleId)) {
                mVehicleInfo.setVehicleid(vehicleId);
            }
            mVehicleInfo.setAuthtype(1);
        }
        mVehicleInfo.setPlatenumber(platenumber);
    }

    /**
     * Does not repaint; the rows update on the next initData, for example when the fragment is
     * shown again.
     */
    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        mVehicleInfo = vehicleInfo;
    }

    public void showCarLicenseImg(String imgUrl) {
        GlideHelper.with(this).load(imgUrl).into(mImgDrivecardFront);
    }
}
