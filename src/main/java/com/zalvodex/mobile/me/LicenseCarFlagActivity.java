/*
 * Edits a vehicle identification code. onCreate fills the shared input layout with the value
 * passed in the "vin" extra. The title-bar confirm button checks the text and hands it back to the
 * caller under the same "vin" key with RESULT_OK, then finishes; bad input only shows a toast and
 * keeps the screen open.
 */
package com.zalvodex.mobile.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.ClearableEditText;

/**
 * 修改车架号
 */
public class LicenseCarFlagActivity extends BaseActivity {
	
	ClearableEditText vinInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		
		vinInput = (ClearableEditText)findViewById(R.id.input);
		vinInput.setHintTextColor(getResources().getColor(R.color.jh_midgern));
		vinInput.setHint("请输入车辆识别代号");
		
		String vin = getIntent().getStringExtra("vin");
		// The placeholder "未设置" counts as no value, so the field opens empty instead of showing
		// the placeholder as text.
		vin = "未设置".equals(vin) ? "" : vin;
		vinInput.setText(vin);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		titleBar.setTitle("车辆识别代号");
		titleBar.setRightButton("确定", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String vin = vinInput.getText().toString();
				if(TextUtils.isEmpty(vin)) {
					ToastUtils.show("请输入车辆识别代码");
				} else if(!vin.matches("[a-zA-Z0-9]{17}")) {
					ToastUtils.show("请正确输入车辆识别代码");
				} else {
					intent.putExtra("vin", vin);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
		
		return result;
	}
	
}
