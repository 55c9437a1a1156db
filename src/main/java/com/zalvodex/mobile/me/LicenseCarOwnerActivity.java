/*
 * Edits the vehicle owner name. The field is prefilled from the "owner" extra and limited by
 * OwnerInputFilter, and the confirm button returns any non-empty text under "owner" with RESULT_OK
 * before finishing.
 */
package com.zalvodex.mobile.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.ClearableEditText;

/**
 * 修改车主
 */
public class LicenseCarOwnerActivity extends BaseActivity {
	
	ClearableEditText ownerInput;
	
	/**
	 * Built when the activity object is created so it is ready when onCreate installs it on the
	 * field.
	 */
	InputFilter ownerFilter = new OwnerInputFilter(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		
		ownerInput = (ClearableEditText)findViewById(R.id.input);
		ownerInput.setHintTextColor(getResources().getColor(R.color.jh_midgern));
		// setFilters replaces the field's filter array, and it runs before setText, so the
		// prefilled owner also passes through the filter.
		ownerInput.setFilters(new InputFilter[]{ownerFilter});
		ownerInput.setHint("请输入车辆所有人");
		
		String owner = getIntent().getStringExtra("owner");
		// The placeholder "选填" counts as no value, so the field opens empty.
		owner = "选填".equals(owner) ? "" : owner;
		ownerInput.setText(owner);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		titleBar.setTitle("车辆所有人");
		titleBar.setRightButton("确定", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String owner = ownerInput.getText().toString();
				// Only emptiness is checked on confirm; any limits on the content come from the
				// input filter.
				if(TextUtils.isEmpty(owner)) {
					ToastUtils.show("请输入车辆所有人");
				} else {
					intent.putExtra("owner", owner);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
		
		return result;
	}
}
