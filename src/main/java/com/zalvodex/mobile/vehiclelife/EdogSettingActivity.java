/*
 * Lets the user switch two alert options, voice and camera, each stored in EdogPreferences as soon
 * as its checkbox changes. The screen ends through saveAndFinish, either from the back key or from
 * the title bar's left button. It hands back the current play type from EdogPreferences under the
 * extra "type" with result code 1.
 */
package com.zalvodex.mobile.vehiclelife;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.preference.EdogPreferences;
import com.zalvodex.mobile.view.CustomActionBar;

/**
 * Edog设置界面
 */
public class EdogSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

	private CheckBox voiceAlertCheckBox;
	private CheckBox cameraAlertCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edog_settings_activity);
		initViews();
		bindListeners();
	}

	private void initViews(){
		this.voiceAlertCheckBox = findViewById(R.id.voice_alert_checkbox);
		this.cameraAlertCheckBox = findViewById(R.id.camera_alert_checkbox);
		// Checkboxes are set from the stored values before bindListeners runs, so this initial
		// setChecked does not reach onCheckedChanged and write the same values back.
		this.voiceAlertCheckBox.setChecked(EdogPreferences.getInstance(this).isVoiceAlertEnabled());
		this.cameraAlertCheckBox.setChecked(EdogPreferences.getInstance(this).isCameraAlertEnabled());
	}
	
	private void bindListeners(){
		this.voiceAlertCheckBox.setOnCheckedChangeListener(this);
		this.cameraAlertCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A checkbox with any other ID is ignored.
		switch(buttonView.getId()) {
		case R.id.voice_alert_checkbox:
			EdogPreferences.getInstance(this).setVoiceAlertEnabled(isChecked);
			break;
		case R.id.camera_alert_checkbox:
			EdogPreferences.getInstance(this).setCameraAlertEnabled(isChecked);
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean result = super.onCreateOptionsMenu(menu);
		final CustomActionBar titleBar = getCustomActionBar();
		titleBar.getBtn_title_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAndFinish();
			}
		});
		
		return result;
	}
	
	@Override
	public void onBackPressed() {
		saveAndFinish();
	}
	
	final void saveAndFinish(){
		Intent resultIntent = new Intent();
		// EdogsActivity reads this "type" key, with a default of 3, when this screen returns to
		// its request 101; result code 1 is used, not RESULT_OK.
		resultIntent.putExtra("type", EdogPreferences.getInstance(this).getPlayType());
		setResult(1, resultIntent);
		finish();
	}
}
