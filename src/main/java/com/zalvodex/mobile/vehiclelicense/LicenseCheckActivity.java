/*
 * Hosts a LicenseCheckFragment in the fl_content container and passes it the launching intent's
 * extras as its arguments. The fragment does the work; this activity only creates it and commits
 * one add transaction.
 */
package com.zalvodex.mobile.vehiclelicense;

import android.os.Bundle;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.vehiclelicense.fragment.LicenseCheckFragment;

/**
 * 根据图片识别信息
 *
 */
public class LicenseCheckActivity extends BaseActivity {
	
	public LicenseCheckFragment fragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.license_picture);
		fragment = new LicenseCheckFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content,fragment).commit();
	}
}
