/*
 * Shows a checkbox for offline maps, stored as amapOffline in the offlineMap preferences, and a
 * button that opens OfflineMapActivity. The button is disabled while the box is checked. A click
 * first checks that external storage is mounted. From Android M on it also checks for write
 * permission, and if that is missing it requests it with code 1; onRequestPermissionsResult then
 * opens the activity once permission is granted.
 */
package com.zalvodex.mobile.me.offline;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

public class OfflineMapSettingActivity extends BaseActivity {
    public SharedPreferences preferences;
    public Button downloadButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinemap_setting);
        preferences = getSharedPreferences("offlineMap", MODE_PRIVATE);
        CheckBox checkBox = findViewById(R.id.checkbox_amap);
        downloadButton = findViewById(R.id.btn_offlinemap);
        boolean amapOffline = preferences.getBoolean("amapOffline", false);
        checkBox.setChecked(amapOffline);
        downloadButton.setEnabled(!amapOffline);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Below Android M the permission is granted at install, so it is checked
                        // only from M on.
                        if (ContextCompat.checkSelfPermission(OfflineMapSettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //没有WRITE_EXTERNAL_STORAGE权限
                            // This returns false both before the first request and after the user
                            // chose not to be asked again. In both cases a dialog offering the app
                            // settings screen is also shown.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(OfflineMapSettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                new LosDialogFragment.LosDialogFragmentBuilder().setMessage("当前 智驾行 没有权限在您的手机进行写入数据的权限,导致您无法进行离线地图的下载操作,是否开启权限?").setRightButtonText("设置权限").setDialogListener(new LosDialogFragment.DialogListener() {
                                    @Override
                                    public void doPositiveClick() {
                                        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
                                        startActivity(localIntent);
                                    }

                                    @Override
                                    public void doNegativeClick() {
                                    }
                                }).build().show(getSupportFragmentManager(), "writeDialog");
                            }
                            // The request is made whether or not the dialog was shown, and the
                            // click ends here. The answer arrives in onRequestPermissionsResult
                            // with code 1.
                            ActivityCompat.requestPermissions(OfflineMapSettingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            return;
                        }
                    }
                    startActivity(new Intent(OfflineMapSettingActivity.this, OfflineMapActivity.class));
                } else {
                    ToastUtils.showToast("SD卡不可用,无法进行离线地图下载!");
                }
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // commit writes synchronously and returns whether the write succeeded. The button
                // follows the box only on success, so a failed write leaves it unchanged.
                if (preferences.edit().putBoolean("amapOffline", isChecked).commit()) {
                    downloadButton.setEnabled(!isChecked);
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is interrupted, counts as denied and
                // shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(OfflineMapSettingActivity.this, OfflineMapActivity.class));
                } else {
                    ToastUtils.showToast("无SD卡写入权限,无法进行离线地图下载!");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
