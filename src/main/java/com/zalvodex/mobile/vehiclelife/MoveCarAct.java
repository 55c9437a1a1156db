/*
 * Shows one switch row per car returned by AffairStatisticsApi.getMoveCarList, and wires a banner,
 * a help button and a download button to MoveCarBrandActivity, MoveCarHelpActivity and
 * saveCarMoveImage. loadCarList runs from onCreate and rebuilds carListLayout on each response. A
 * switch change is sent through changeCarStatus only when the car is authenticated or already on;
 * otherwise the switch is reverted and a dialog leads to CarSettingActivity. A reply with errcode
 * 10001 flips the switch back.
 */
package com.zalvodex.mobile.vehiclelife;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.MoveCarResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.MoveCarN;
import com.zalvodex.mobile.utils.FileUtil;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.MoveCarSettingView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import api.AffairStatisticsApi;

import app.network.ApiResponseListener;

import com.zalvodex.mobile.config.AppPaths;

import app.storage.SessionManager;

@Deprecated
public class MoveCarAct extends BaseActivity {
    /**
     * Last list received in loadCarList; it is replaced on every response, including a null or
     * empty one.
     */
    public MoveCarN[] cars;
    /**
     * Container that loadCarList clears and refills with one row per car and dividers between
     * them.
     */
    public LinearLayout carListLayout;
    /**
     * Row declared in the layout; only its LayoutParams are used, and every generated row shares
     * that one object.
     */
    public MoveCarSettingView moveCarSettingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.car_move_layout);
        carListLayout = this.findViewById(R.id.ll_mcsv_layout);
        moveCarSettingView = findViewById(R.id.mcsv_move_car);
        findViewById(R.id.iv_banner).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MoveCarAct.this,
                                MoveCarBrandActivity.class));
                    }
                });
        findViewById(R.id.btn_amc_download).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveCarMoveImage();
                    }
                });
        loadCarList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);
        actionBar.setTitle("智驾挪车");
        actionBar.setRightButtonText("帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoveCarAct.this, MoveCarHelpActivity.class));
            }
        });
        return ret;
    }

    /**
     * Copies the asset car_move.jpg into AppPaths.ROOT_PATH, overwriting any earlier copy,
     * and then asks the media scanner to index it.
     */
    public final void saveCarMoveImage() {
        // Both early returns happen before the progress dialog is shown, so nothing needs
        // dismissing on those paths.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast("sd卡未加载");
            return;
        }
        // From API 23 the write permission is a runtime grant; when it is missing it is requested
        // with request code 1 and this call returns without saving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast("无SD卡写入权限,无法保存图片!");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        ProgressDialogUtils.showProgress(this);
        String apkRoot = AppPaths.ROOT_PATH;
        File saveFile = new File(apkRoot, "car_move.jpg");
        // Creates the target directory when it is absent, before the file is opened, so
        // FileOutputStream has a parent directory to write into.
        if (!new File(apkRoot).exists()) {
            FileUtil.makeDirs(apkRoot);
        }
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            InputStream is = getResources().getAssets().open("car_move.jpg");
            in = new BufferedInputStream(is);
            out = new BufferedOutputStream(
                    new FileOutputStream(saveFile, false));
            // Copies in 1024-byte chunks and writes only the len bytes each read returned: a
            // 2500-byte asset is written as 1024, 1024 and 452 bytes, and a read returning -1 ends
            // the loop.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            in.close();
            ToastUtils.showToast("已将图片保存到根目录/sdcard/exampleapp文件夹中");
            // On KitKat and later only the saved file is scanned; older versions get a broadcast
            // asking for a scan of the whole ROOT_PATH directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(this, new String[]{AppPaths.ROOT_PATH + "/car_move.jpg"}, null, null);
            } else {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR");
                intent.setData(Uri.fromFile(new java.io.File(AppPaths.ROOT_PATH)));
                sendBroadcast(intent);
            }
            ProgressDialogUtils.dismissProgress();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ProgressDialogUtils.dismissProgress();
            ToastUtils.showToast("图片保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            ProgressDialogUtils.dismissProgress();
            ToastUtils.showToast("图片保存失败");
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * null means the stream was never opened, as when the asset open throws; a close failure is
     * only logged, so it cannot replace the caller's exception or result.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the list asynchronously; rows are built in the callback, so carListLayout stays as
     * it was until a response arrives.
     */
    public final void loadCarList() {
        AffairStatisticsApi.getMoveCarList(new ApiResponseListener<MoveCarResponse>(
                this, this) {
            @Override
            public void onDataReceived(int flag, MoveCarResponse dataModel) {
                cars = dataModel.getCars();
                // The check runs before removeAllViews, so an empty or null list keeps any rows
                // from an earlier load on screen.
                if (cars == null || cars.length == 0) {
                    ToastUtils.showToast("车辆列表为空");
                    return;
                }
                LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) moveCarSettingView.getLayoutParams();
                carListLayout.removeAllViews();
                for (int i = 0; i < cars.length; i++) {
                    final MoveCarN car = cars[i];
                    // A car with no vehicle id takes the id of the session's current vehicle,
                    // which the status update and the dialog's vehicleID extra then use.
                    if (TextUtils.isEmpty(car.getVehicleid())) {
                        car.setVehicleid(SessionManager.getInstance().getCurrentVehicle().getVehicleid());
                    }
                    final MoveCarSettingView settingView = new MoveCarSettingView(MoveCarAct.this, car);
                    settingView.setChecked(car.getStatus() == 1);
                    settingView.setStateClickListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            //已认证或已开启才可以切换,否则弹出去车辆认证的提示
                            settingView.refreshStateText();
                            // The check reads the status before it is updated, so a car that is on
                            // but unauthenticated can be switched off, and after that turning it
                            // on again needs authstatus 1.
                            if ((car.getAuthstatus() == 1) || (car.getStatus() == 1)) {
                                //已认证或已开启,可以操作
                                car.setStatus(isChecked ? 1 : 0);
                                // The car passed on is read from the switch's tag, so the cast
                                // requires that tag to be a MoveCarN.
                                changeCarStatus(settingView, (MoveCarN) buttonView.getTag());
                            } else {
                                //车辆未认证,提示去车辆认证页面
                                settingView.setChecked(car.getStatus() == 1);
                                // The switch has already been set back to the stored status; the
                                // positive button opens CarSettingActivity with this car's id as
                                // the vehicleID extra, and the negative button does nothing.
                                LosDialogFragment frag = new LosDialogFragment.LosDialogFragmentBuilder()
                                        .setMessage("为了确保挪车服务车辆的真实性，开启挪车服务的车辆需进行实车认证。")
                                        .setRightButtonText("现在就去").setLeftButtonText("以后再说")
                                        .setDialogListener(new LosDialogFragment.DialogListener() {

                                            @Override
                                            public void doPositiveClick() {
                                                Intent intent = new Intent(MoveCarAct.this,
                                                        CarSettingActivity.class);
                                                intent.putExtra("vehicleID", car.getVehicleid());
                                                startActivity(intent);

                                            }

                                            @Override
                                            public void doNegativeClick() {

                                            }
                                        }).build();
                                frag.show(getSupportFragmentManager(), "MoveCarActDialog");
                            }
                        }
                    });

                    carListLayout.addView(settingView, layoutparams);
                    // Adds a divider only between rows: with three cars, dividers follow rows 0
                    // and 1. Each is 1 pixel high with a 20-pixel left margin.
                    if (i < cars.length - 1) {
                        View divideLine = new View(MoveCarAct.this);
                        divideLine.setBackgroundResource(R.color.base_default);
                        LinearLayout.LayoutParams divideLineParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        divideLineParams.leftMargin = 20;
                        carListLayout.addView(divideLine, divideLineParams);
                    }
                }
            }
        }, this);
    }

    /**
     * Sends the car, with the status the switch listener set, to the server; on errcode 10001 the
     * switch is flipped back and the server's errmsg is shown, and other codes leave the view
     * unchanged.
     */
    public final void changeCarStatus(final MoveCarSettingView settingView, MoveCarN car) {
        AffairStatisticsApi.updateCarStatus(car,
                new ApiResponseListener<ApiResponseBean>(this) {
                    @Override
                    public void onDataReceived(int flag, ApiResponseBean dataModel) {
                        if (dataModel.getNtspheader().getErrcode() == 10001) {
                            settingView.setChecked(!settingView.isStateChecked());
                            ToastUtils.showToast(dataModel.getNtspheader()
                                    .getErrmsg());
                        }
                    }
                }, this);
    }
}
