/*
 * Edits the engine number and returns it to the calling activity under the "motorcode" extra.
 * onCreate loads the current value and blanks the not-set placeholder. The confirm button built in
 * onCreateOptionsMenu checks the text before finishing with RESULT_OK.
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

public class LicenseEngineFlagActivity extends BaseActivity{
	public ClearableEditText editText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_info);
		editText = findViewById(R.id.et_license_modify);
		editText.setHintTextColor(getResources().getColor(R.color.base_gray6));
		editText.setHint("请输入发动机号码");
		String motorcode = getIntent().getStringExtra("motorcode");
		if("未设置".equals(motorcode)){
			motorcode = "";
		}
		editText.setText(motorcode);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean b = super.onCreateOptionsMenu(menu);
		actionBar.setTitle("发动机号码");
		actionBar.setRightButtonText("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String motorcode = editText.getText().toString();
				if(TextUtils.isEmpty(motorcode)){
					ToastUtils.showToast("请输入发动机号码");
					return;
				}
				// Accepts 1 to 20 ASCII letters or digits. For example, "4G63A12345" passes, but a
				// 21-character code or one with a hyphen is refused. Empty text is already caught
				// above, so the lower bound never applies here.
				if(!motorcode.matches("[a-zA-Z0-9]{1,20}")){
					ToastUtils.showToast("请正确输入发动机号码");
					return;
				}
				// Uses the same key that onCreate reads, so the caller can pass the result back in
				// unchanged next time.
				intent.putExtra("motorcode", motorcode);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		return b;
	}
	
}
