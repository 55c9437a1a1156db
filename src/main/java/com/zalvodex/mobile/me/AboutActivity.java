/*
 * About screen that shows the installed app version and shows a red dot when the update manager
 * reports an update. Its rows open the service contract, resume the update download, or open the
 * privacy policy web page.
 */
package com.zalvodex.mobile.me;

import download.UpdateManager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.utils.ToastUtils;

/**
 * 描述:关于
 */
public class AboutActivity extends BaseNewActivity implements View.OnClickListener {

	/**
	 * 获取当前版本号
	 * 如果发生异常则显示默认版本号
	 */
	public final void loadVersionName() {
		TextView tv = findViewById(R.id.txt_versionName);
		String versionName;
		try {
			// Reads the versionName of this app's own package; if the package manager cannot find
			// the package, a fixed fallback string is shown instead.
			versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "6.3.7";
		}
		tv.setText(versionName);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rel_aa_service_contract) {
			Intent intent = new Intent(AboutActivity.this, ServiceContractActivity.class);
			startActivity(intent);
		} else if (id == R.id.layout_version) {
			// Shows the new-version hint, then resumes the download through the shared
			// UpdateManager instance.
			ToastUtils.showToast(R.string.new_version_hint);
			// 继续下载新版本
			UpdateManager.getInstance().resumeDownload(AboutActivity.this);
		} else if (id == R.id.rel_aa_privacy_policy) {
			WebH5Activity.startWebH5Page(this, null, false, "https://appweb.example/common/PrivacyPolicy/Index", false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		loadVersionName();
		// The red dot is only ever made visible here; this screen never hides it.
		if (UpdateManager.getInstance().getUpdateFlag()) {
			findViewById(R.id.viw_aa_red_dot).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.rel_aa_service_contract).setOnClickListener(this);
		findViewById(R.id.layout_version).setOnClickListener(this);
		findViewById(R.id.rel_aa_privacy_policy).setOnClickListener(this);
	}
}
