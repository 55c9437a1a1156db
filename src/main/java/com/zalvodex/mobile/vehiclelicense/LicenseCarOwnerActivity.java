/*
 * Edits the vehicle owner name and returns it to the calling activity under the "owner" extra.
 * onCreate loads the current value, treating the optional placeholder as empty, and attaches
 * lengthFilter, which caps input by a weighted width rather than by character count. The confirm
 * button rejects empty text and otherwise finishes with RESULT_OK.
 */
package com.zalvodex.mobile.vehiclelicense;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.ClearableEditText;

/**
 * 车辆所有人
 */
public class LicenseCarOwnerActivity extends BaseActivity{
	
	public ClearableEditText editText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_info);
		editText = findViewById(R.id.et_license_modify);
		editText.setHintTextColor(getResources().getColor(R.color.base_gray6));
		editText.setFilters(new InputFilter[]{lengthFilter});
		editText.setHint("请输入车辆所有人");
		String owner = getIntent().getStringExtra("owner");
		// The optional placeholder passed for an unset owner is cleared so it is not edited as if
		// it were a name.
		if("选填".equals(owner)){
			owner = "";
		}
		editText.setText(owner);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean b = super.onCreateOptionsMenu(menu);
		actionBar.setTitle("车辆所有人");
		actionBar.setRightButtonText("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String owner = editText.getText().toString();
				if(TextUtils.isEmpty(owner)){
					ToastUtils.showToast("请输入车辆所有人");
					return;
				}
				intent.putExtra("owner", owner);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		return b;
	}
	
	/**
	 * Counts each char whose UTF-8 form takes three bytes as 2 and any other char as 1, and blocks
	 * the edit once the total passes 20. For example, ten CJK characters weigh 20 and fit, but an
	 * eleventh makes 22 and is refused; twenty ASCII letters also fit.
	 */
	public InputFilter lengthFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			
			int mMaxLength = 20;
			try{
				
				String txtContent =  dest.toString(); 
				String txtContent2 =  source.toString(); 
				// Measures the existing text plus the incoming text. The replaced range
				// dstart..dend is left out.
				txtContent = txtContent.substring(0, dstart) + txtContent2 + txtContent.substring(dend);
				int length = 0;
				for(int i = 0; i < txtContent.toString().length(); i++) { 
					String s = txtContent.substring(i, i + 1); 
					int ilength = s.getBytes("UTF-8").length;
					if(ilength == 3){
						length += 2;
					}else{
						length += 1;
					}
					// Checked inside the loop, so the scan stops at the first char that pushes the
					// total past the limit.
					if(length > mMaxLength) { 
						if(dend - dstart < 1){//only warn when no existing text is being replaced
							ToastUtils.showToast("字符长度超出"); 
						}
						// Returning "" drops the whole incoming source, not just the part over the
						// limit.
						return ""; 
					}
					
				}
				// For a deletion, source is already empty, so returning "" here has the same
				// effect as returning source: the range is removed.
				if(source.length() < 1 && dend - dstart >= 1){
					return "";
				}
				return source; 
				}catch(Exception e){
					e.printStackTrace();
				}
			return "";
		}
	};
}
