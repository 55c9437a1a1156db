/*
 * Route target "/old/UpdateAppActivity"; when created, it only asks UpdateManager to resume the
 * app-update download with this activity.
 */
package com.zalvodex.mobile;

import download.UpdateManager;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/old/UpdateAppActivity")
public class UpdateAppActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateManager.getInstance().resumeDownload(this);
    }
}
