/*
 * Hosts one UploadImageFragment in editable mode with a preset image URL and file type 2. Every
 * activity result is passed on to the fragment so it can pick out its crop result.
 */
package com.zalvodex.mobile;

import android.content.Intent;
import android.os.Bundle;

public class UploadImageDemoActivity extends BaseActivity {

	private UploadImageFragment imageFragment;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Forwarded for every request; the fragment itself acts only on request 100 with
		// RESULT_OK.
		imageFragment.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_upload_demo_image);
		
		// After recreation the fragment manager has already restored the fragment with its
		// arguments, so only the reference is looked up.
		if (savedInstanceState != null) {
			imageFragment = (UploadImageFragment) getSupportFragmentManager().findFragmentById(R.id.ll_upload_image_demo_container);
			return;
		}
		imageFragment = new UploadImageFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.ll_upload_image_demo_container, imageFragment).commit();
		// The fragment reads these in onViewCreated: editable true, file type 2, and the URL it
		// loads into its image view.
		Bundle args = new Bundle();
		args.putBoolean("editable", true);
		args.putInt("filetype", 2);
		args.putString("url", "http://storage.example/license/608e5b8512ce423ab68dcfd962ce4410.jpg");
		imageFragment.setArguments(args);
	}

}
