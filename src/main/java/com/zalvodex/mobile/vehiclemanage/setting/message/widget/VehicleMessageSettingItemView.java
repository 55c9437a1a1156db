/*
 * A settings row that inflates a layout containing a title, a summary, a switch and a progress bar
 * into this RelativeLayout. XML attributes set the title, the switch's starting state and the
 * background. While showLoading is in effect the switch is disabled, and hideLoading enables it
 * again.
 */
package com.zalvodex.mobile.vehiclemanage.setting.message.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zalvodex.mobile.R;

public class VehicleMessageSettingItemView extends RelativeLayout {
	
	private TextView titleView;
	private TextView summaryView;

	private Switch switchView;
	private ProgressBar progressBar;

	public VehicleMessageSettingItemView(Context context,
			AttributeSet attrs) {
		super(context, attrs);

		View.inflate(context, R.layout.vehicle_message_setting_item_view, this);

		titleView = findViewById(R.id.tv_title);
		summaryView = findViewById(R.id.tv_summary);
		switchView = findViewById(R.id.switch_button);
		progressBar = findViewById(R.id.progress_bar);

		// Values are read by raw index, so they depend on where each attribute sits in this
		// styleable array.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vehicle_message_setting_item_view);

		titleView.setText(typedArray.getString(0));

		switchView.setChecked(typedArray.getBoolean(1, false));

		// the last item in a group gets a drawable background instead of a plain color
		if (typedArray.getBoolean(2, false)){
			this.setBackgroundResource(R.drawable.draw_back);
		} else {
			this.setBackgroundColor(0xBBFFFFFF);
		}
		// Recycled only after all three reads; reading afterwards is not allowed.
		typedArray.recycle();

	}
	
	
	public void setSwitchChecked(boolean isChecked){
		switchView.setChecked(isChecked);
	}
	
	public void showLoading(){
		progressBar.setVisibility(View.VISIBLE);
		// Disabled so the user cannot toggle again until hideLoading runs.
		switchView.setEnabled(false);
		
	}
	
	public void hideLoading(){
		progressBar.setVisibility(View.GONE);
		switchView.setEnabled(true);
	}
	/**
	 * This listener also fires when setSwitchChecked changes the state, not only on taps.
	 */
	public void setOnSwitchCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener listener) {
		switchView.setOnCheckedChangeListener(listener);
	}

}
