/*
 * Hosts LicenseCheckFragment in the content container and passes this activity's intent extras to
 * it unchanged as the fragment's arguments.
 */
package com.zalvodex.mobile.me;

import android.os.Bundle;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.fragment.LicenseCheckFragment;

/**
 * 行驶证信息核对
 */
public class LicenseCheckActivity extends BaseActivity {
	
	private LicenseCheckFragment checkFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		
		checkFragment = new LicenseCheckFragment();
		checkFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().a().a(R.id.content, checkFragment).b();
		
	}
	
}
