/*
 * Builds a settings row with a title, a switch, a progress bar and two hint texts, set up from XML
 * attributes for the title, the initial checked state and the background. When
 * setSwitchEnabled(false) turns the switch off, a covering view becomes visible and catches taps,
 * showing enabledClickToast if one is set. The loading methods only swap the progress bar and the
 * switch's enabled state and leave the covering view as it is.
 */
package com.zalvodex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ToastUtils;

public class SwitchSettingItemView extends RelativeLayout {

	public TextView titleView;
	public View clickReplaceView ;

	public TextView hitFailView ;
	public TextView hitOpenView ;
	public Switch switchView;
	public ProgressBar progressBar;

	public String enabledClickToast ; //enable := false 的时候，点击 Switch View 的提示文案


	public SwitchSettingItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
		inflate(context, R.layout.layout_item_switch_setting, this);
		titleView = findViewById(R.id.txt_message_title);
		hitFailView = findViewById(R.id.txt_hit_fail);
		hitOpenView = findViewById(R.id.txt_hit_open);
		switchView = findViewById(R.id.switch_message);
		progressBar = findViewById(R.id.progress_state);

		// The title, initial checked state and border choice all come from the view's XML
		// attributes; the TypedArray is recycled once they are read.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.vehicle_message_setting_item_view);
		titleView.setText(ta.getString(R.styleable.vehicle_message_setting_item_view_txt_message_title));
		switchView.setChecked(ta.getBoolean(R.styleable.vehicle_message_setting_item_view_message_switch_checked, false));

		// With has_border true the row gets a line background; otherwise it gets the plain base
		// background colour.
		if(ta.getBoolean(R.styleable.vehicle_message_setting_item_view_has_border, false)){
			this.setBackgroundResource(R.drawable.bg_only_line);
		}else{
			this.setBackgroundResource(R.color.base_background);
		}
		ta.recycle();


		clickReplaceView = findViewById(R.id.view_replace_click);

		clickReplaceView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast shows only while the switch is disabled and a non-empty text has been
				// set; otherwise a tap on the covering view does nothing.
				if (!switchView.isEnabled() && !TextUtils.isEmpty(enabledClickToast)){
					ToastUtils.showToast(enabledClickToast);
				}
			}
		});
	}


	/**
	 * Re-enables the switch but does not hide the covering view, so a row disabled through
	 * setSwitchEnabled(false) still has it on top.
	 */
	public void hideLoading(){
		progressBar.setVisibility(View.GONE);
		switchView.setEnabled(true);
	}
	public void showLoading(){
		progressBar.setVisibility(View.VISIBLE);
		switchView.setEnabled(false);
	}
	/**
	 * Does in one call what showLoading or hideLoading does, chosen by the flag.
	 */
	public void setLoading(boolean isLoading){
		progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		switchView.setEnabled(!isLoading);
	}

	public void setHitOpenVisible(boolean isVisible){
		hitOpenView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}


	/**
	 * A system reminder (fault, crash, low voltage) shows a hint under its title that it is best
	 * kept on; other items show none.
	 */
	public void setSystemItem(boolean isSystemItem){
		// Non-system items get the hint text cleared as well as hidden.
		hitOpenView.setText(isSystemItem ? getContext().getString(R.string.switch_setting_system_hint) : null);
		setHitOpenVisible(isSystemItem);
	}

	public boolean isSwitchChecked(){
		return switchView.isChecked();
	}

	public void setOnSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
		switchView.setOnCheckedChangeListener(listener);
	}

	public void setSwitchChecked(boolean checked){
		switchView.setChecked(checked);
	}

	/**
	 * The covering view is shown exactly when the switch is disabled, so taps on a disabled row
	 * reach the toast handler.
	 */
	public void setSwitchEnabled(boolean enabled){
		switchView.setEnabled(enabled);
		clickReplaceView.setVisibility(enabled ? GONE : VISIBLE);
	}

	public  void setSwitchOnEnabledClickToast(String toast){
		enabledClickToast = toast ;
	}

	public void setSwitchTitle(String title){
		// Guards against a title view that the inflated layout did not provide.
		if (null != titleView){
			titleView.setText(title);
		}
	}
}
