/*
 * Shows vehicle health hints with one confirm button, in a normal or a finish mode chosen by
 * isFinish. In finish mode the first hint reads vehicle_health_hint_7, the second and fourth hints
 * are hidden, and confirming also finishes the host activity. The flag is stored in the fragment
 * arguments, and onCreate reads it back, overwriting the fields set by the constructor.
 */
package com.zalvodex.mobile.vehiclehealth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;

/**
 * The lint check is suppressed for the argument constructor. isFinish is kept in the arguments and
 * context is taken from the host in onCreate, so a system-recreated instance keeps both.
 */
@SuppressLint("ValidFragment")
public class VehicleHealthHintDialog extends DialogFragment{
	private TextView txt_dvhh_confirm;
	
	private Activity context;
	
	private boolean isFinish = false;
	
	public VehicleHealthHintDialog(Activity context, boolean isFinish) {
		this.context = context;
		this.isFinish = isFinish;
		Bundle args = new Bundle();
		args.putBoolean("isFinish", isFinish);
		setArguments(args);
	}
	
	/**
	 * Sets no arguments, so an instance built this way runs in normal mode.
	 */
	public VehicleHealthHintDialog() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Missing arguments count as false, which gives the normal hint text.
		isFinish = getArguments() != null && getArguments().getBoolean("isFinish");
		setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTranslucentNoTitle);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so the layout params on the XML root are not applied.
		View rootView = inflater.inflate(R.layout.dialog_vehicle_health_hint, null, false);
		if(this.isFinish){
			TextView health_hint_1 = rootView.findViewById(R.id.txt_health_hint1);
			health_hint_1.setText(getString(R.string.vehicle_health_hint_7));
			
			View health_hint_2 = rootView.findViewById(R.id.txt_health_hint2);
			health_hint_2.setVisibility(View.GONE);
			
			View health_hint_4 = rootView.findViewById(R.id.txt_health_hint4);
			health_hint_4.setVisibility(View.GONE);
		}
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		txt_dvhh_confirm = view.findViewById(R.id.txt_dvhh_confirm);
		
		txt_dvhh_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				// The dialog is dismissed first. The host activity is finished only in finish
				// mode.
				if(isFinish){
					// context comes from getActivity in onCreate, so it is the current host even
					// after the fragment is recreated.
					context.finish();
				}
			}
		});
	}
}
