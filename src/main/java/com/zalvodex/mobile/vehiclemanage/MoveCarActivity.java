/*
 * Shows a vehicle's move-car setting: its plate number with an on/off switch, and a QR code image
 * that can be saved. onCreate reads vehicleId from the intent that launch builds, creates
 * switchListener and then calls initData. initData requests the setting and fills the views from
 * the first returned entry, kept in settingBean. Toggling the switch sends the new status for that
 * vehicle and flips the switch back if the reply has a nonzero error code. rlDataEmpty shows on a
 * failed request or an error code.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.MoveCarSettingResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclemanage.entity.MoveCarSettingBean;
import com.zalvodex.mobile.widget.SwitchSettingItemView;

import app.network.ApiResponseListener;
import app.support.GlideHelper;
import api.VehicleApi;
import com.zalvodex.mobile.utils.LogUtils;
import net.cyvolin.base.utils.ImageUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;

public class MoveCarActivity extends BaseNewActivity {

    /**
     * 二维码图片
     */
    @BindView(R.id.img_QR)
    public ImageView imgQR;
    /**
     * 保存二维码图片
     */
    @BindView(R.id.btn_download_QR)
    public Button btnDownloadQR;
    @BindView(R.id.switch_setting_move_car)
    public SwitchSettingItemView switchSettingMoveCar;
    @BindView(R.id.rl_data_empty)
    public View rlDataEmpty;

    /**
     * Read from the launch intent; when it is empty, initData only logs and sends no request.
     */
    private String vehicleId;

    /**
     * First entry of the setting reply; null until data arrives, and both the switch listener and
     * the save button skip their work while it is null.
     */
    private MoveCarSettingBean settingBean;
    private CompoundButton.OnCheckedChangeListener switchListener;


    public static void launch(@NonNull Context context, String vehicleId) {
        Intent intent = new Intent(context, MoveCarActivity.class);
        intent.putExtra("vehicleId", vehicleId);
        context.startActivity(intent);
    }



    @Override
    public void initData() {
        super.initData();
        if (!TextUtils.isEmpty(vehicleId)) {
            VehicleApi.getMoveCarSetting(vehicleId, new ApiResponseListener<MoveCarSettingResponse>(this, this) {

                @Override
                public void onDataReceived(int tag, MoveCarSettingResponse response) {
                    MoveCarSettingBean[] cars = response.cars;
                    if (null != cars
                            && cars.length > 0
                            && null != cars[0]) {
                        settingBean = cars[0];
                        // With no plate number the reply is dropped: the views are not filled in
                        // and rlDataEmpty keeps its current visibility.
                        if (TextUtils.isEmpty(settingBean.plateno)) {
                            return;
                        }
                        rlDataEmpty.setVisibility(View.GONE);
                        switchSettingMoveCar.setSwitchTitle(settingBean.plateno);
                        // The listener is detached while the stored status (1 means on) is
                        // applied, so filling in the data does not send an update request; it is
                        // reattached right after.
                        switchSettingMoveCar.setOnSwitchCheckedChangeListener(null);
                        switchSettingMoveCar.setSwitchChecked(settingBean.status == 1);
                        switchSettingMoveCar.setOnSwitchCheckedChangeListener(switchListener);

                        // 加载图片
                        if (!TextUtils.isEmpty(settingBean.qrcodeurl)) {
                            GlideHelper.with(MoveCarActivity.this)
                                    .load(settingBean.qrcodeurl)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            // Returning false lets Glide go on and show the error
                                            // image set below.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                            //圖片顯示比例
                                            ImageView.ScaleType scaleType = imgQR.getScaleType();
                                            if (scaleType != ImageView.ScaleType.FIT_XY) {
                                                //將圖片比例設定為 FIT_XY ， 讓圖片的寬滿版
                                                imgQR.setScaleType(ImageView.ScaleType.FIT_XY);
                                            }

                                            ViewGroup.LayoutParams params = imgQR.getLayoutParams();
                                            // Scales the image to fill the content width and keep
                                            // its aspect ratio; e.g. a 600px view with 20px side
                                            // padding and a 280x280 image gives a scaleWidth of
                                            // 2.0 and a finalHeight of 560.
                                            float scaleWidth = (imgQR.getWidth() - imgQR.getPaddingLeft() - imgQR.getPaddingRight()) * 1.0f / resource.getIntrinsicWidth();
                                            int finalHeight = Math.round(resource.getIntrinsicHeight() * scaleWidth);
                                            //將 ImageView 高度變成 finalHeight 和 padding
                                            params.height = finalHeight + imgQR.getPaddingTop() + imgQR.getPaddingBottom();
                                            imgQR.setLayoutParams(params);


                                            // Returning false lets Glide go on and set the
                                            // drawable into imgQR.
                                            return false;
                                        }
                                    })

                                    .error(R.mipmap.ic_network)
                                    .into(imgQR);
                        }
                    }
                }

                @Override
                public void onFailed(int tag, Response<MoveCarSettingResponse> response) {
                    super.onFailed(tag, response);
                    // A failed request shows the empty-data view.
                    rlDataEmpty.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSucceed(int tag, Response<MoveCarSettingResponse> response) {
                    super.onSucceed(tag, response);
                    // Only an HTTP 200 reply with a header and a nonzero error code shows the
                    // empty view; every other outcome hides it.
                    if (null != response && response.responseCode() == 200) {
                        if (null != response.get() && response.get().getNtspheader() != null) {
                            if (response.get().getNtspheader().getErrcode() != 0) {
                                rlDataEmpty.setVisibility(View.VISIBLE);
                            } else {
                                rlDataEmpty.setVisibility(View.GONE);
                            }
                        } else {
                            rlDataEmpty.setVisibility(View.GONE);
                        }
                    } else {
                        rlDataEmpty.setVisibility(View.GONE);
                    }
                }
            }, this);
        } else {
            LogUtils.i("挪车的车辆ID为NULL.....");
        }
    }

    /**
     * 创建页面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_car);
        ButterKnife.bind(this);

        vehicleId = getIntent().getStringExtra("vehicleId");

        // Built before initData runs, so the data callback has a listener to reattach after it
        // sets the switch.
        switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isSwitchChecked) {

                if (null != settingBean) {
                    // Sends 1 for on and 0 for off; no request is sent while settingBean is null.
                    VehicleApi.updateMoveCarSetting(settingBean.vehicleid,
                            isSwitchChecked ? 1 : 0,
                            new ApiResponseListener<ApiResponseBean>(MoveCarActivity.this) {
                                @Override
                                public void onDataReceived(int tag, ApiResponseBean response) {
                                }

                                @Override
                                public void showLoading(int tag) {
                                    // While the request runs, the loading indicator shows on the
                                    // switch row itself.
                                    switchSettingMoveCar.showLoading();
                                }

                                @Override
                                public void stopLoadingDelayed(int tag) {
                                    switchSettingMoveCar.hideLoading();
                                }


                                @Override
                                public void onSucceed(int tag, Response<ApiResponseBean> response) {
                                    super.onSucceed(tag, response);

                                    if (null != response && response.responseCode() == 200) {
                                        if (null != response.get() && response.get().getNtspheader() != null) {
                                            // Revert the switch when the server rejects the change
                                            if (response.get().getNtspheader().getErrcode() != 0) {
                                                // Detaching the listener first keeps the revert from
                                                // sending another update request.
                                                switchSettingMoveCar.setOnSwitchCheckedChangeListener(null);
                                                switchSettingMoveCar.setSwitchChecked(!switchSettingMoveCar.isSwitchChecked());
                                                switchSettingMoveCar.setOnSwitchCheckedChangeListener(switchListener);
                                            }
                                        }
                                    }
                                }
                            }, MoveCarActivity.this);
                }
            }
        };
        switchSettingMoveCar.setOnSwitchCheckedChangeListener(switchListener);

        initData();
    }

    /**
     * 保存挪车二维码图片
     */
    @OnClick(R.id.btn_download_QR)
    public void onViewClicked() {

        // Saving needs loaded data with a QR URL.
        if (null == settingBean || TextUtils.isEmpty(settingBean.qrcodeurl)) {
            ToastUtils.showToast("没有可保存的挪车二维码图片");
            return;
        }
        // An authstatus of 0 blocks saving and shows a notice instead.
        if (settingBean.authstatus == 0) {
            ToastUtils.showToast("开启智驾挪车服务需要先进行车辆行驶证认证。");
            return;
        }

        // The current time in milliseconds is appended to the file name, so saves made at
        // different moments get different names.
        ImageUtils.saveImageFromUrlAs(settingBean.qrcodeurl, "智驾挪车" + System.currentTimeMillis());
    }
}
