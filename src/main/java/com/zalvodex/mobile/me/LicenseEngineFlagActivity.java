/*
 * Edits the engine number. onCreate prefills the shared input layout from the "motorcode" extra.
 * The confirm button checks the text and returns it under "motorcode" with RESULT_OK before
 * finishing; invalid input only shows a toast.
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
 * 修改发动机号
 */
public class LicenseEngineFlagActivity extends BaseActivity {
	
	ClearableEditText motorCodeInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		
		motorCodeInput = (ClearableEditText)findViewById(R.id.input);
		motorCodeInput.setHintTextColor(getResources().getColor(R.color.jh_midgern));
		motorCodeInput.setHint("请输入发动机号码");
		
		String motorcode = getIntent().getStringExtra("motorcode");
		// The placeholder "未设置" counts as no value, so the field opens empty.
		motorcode = "未设置".equals(motorcode) ? "" : motorcode;
		motorCodeInput.setText(motorcode);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		titleBar.setTitle("发动机号码");
		titleBar.setRightButton("确定", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String motorcode = motorCodeInput.getText().toString();
				if(TextUtils.isEmpty(motorcode)) {
					ToastUtils.show("请输入发动机号码");
				} else if(!motorcode.matches("[a-zA-Z0-9]{1,20}")) {
					ToastUtils.show("请正确输入发动机号码");
				} else {
					intent.putExtra("motorcode", motorcode);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
		
		return result;
	}
	
}
