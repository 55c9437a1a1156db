/*
 * Lets the user edit a vehicle identification number and returns it to the calling activity.
 * onCreate fills the box from the "vin" extra. The confirm button set up in onCreateOptionsMenu
 * checks the text and finishes with RESULT_OK, returning the value under the same "vin" key.
 */
package com.zalvodex.mobile.vehiclelicense;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.ClearableEditText;

public class LicenseCarFlagActivity extends BaseActivity{
	public ClearableEditText editText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_info);
		editText = findViewById(R.id.et_license_modify);
		editText.setHintTextColor(getResources().getColor(R.color.base_gray6));
		editText.setHint("请输入车辆识别代号");
		String vin = getIntent().getStringExtra("vin");
		// The not-set placeholder is cleared so the box starts empty. A missing extra also shows
		// empty, because setText(null) displays nothing.
		if("未设置".equals(vin)){
			vin = "";
		}
		editText.setText(vin);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean b = super.onCreateOptionsMenu(menu);
		actionBar.setTitle("车辆识别代号");
		actionBar.setRightButtonText("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String vin = editText.getText().toString();
				if(TextUtils.isEmpty(vin)){
					ToastUtils.showToast("请输入车辆识别代码");
					return;
				}
				// String.matches must cover the whole string, so only exactly 17 ASCII letters or
				// digits pass. For example, "LSVAB2180E2123456" passes, while 16 characters or any
				// space fails.
				if(!vin.matches("[a-zA-Z0-9]{17}")){
					ToastUtils.showToast("请正确输入车辆识别代码");
					return;
				}
				intent.putExtra("vin", vin);
				// Only this path returns a "vin" result. Leaving the screen any other way gives
				// the caller no value.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		return b;
	}
	
}
