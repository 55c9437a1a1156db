/*
 * Asks the user for an item title in a custom dialog and reports the result to an
 * OnItemAddListener. The optional heading travels in the fragment arguments. Confirm checks that
 * the text is not empty, hides the keyboard, dismisses the dialog and passes the text to
 * onConfirm. The cancel button and a system cancel both end in doNegativeClick. show checks
 * isAdded before showing and catches IllegalStateException.
 */
package com.zalvodex.mobile.vehicleaffairs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalvodex.mobile.utils.LogUtils;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ToastUtils;

public class VehicleAffairItemAddDialog extends DialogFragment{

	public interface OnItemAddListener {
		void onConfirm(String itemTitle);
		void doNegativeClick();
	}

	/**
	 * The listener is kept only in this field, not in the arguments. An instance made with the
	 * no-argument constructor has no listener, and both buttons then skip their work.
	 */
	private OnItemAddListener mListener;

	public VehicleAffairItemAddDialog() {
		super();
	}
	
	public VehicleAffairItemAddDialog(String title, OnItemAddListener listener) {		
		super();
		// The heading goes into the arguments bundle, which onCreateDialog reads back.
		Bundle args = new Bundle();
		args.putString("title", title);
		setArguments(args); 
		mListener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A back press or an outside touch is reported the same way as the cancel button.
		super.onCancel(dialog);
		if(mListener != null){
			mListener.doNegativeClick();
		}
	}
	
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.activity_vehicle_itemadd_dialog, null,false);

		String title = getArguments().getString("title");

		TextView tvTitle = v.findViewById(R.id.tv_dialog_title);
		final EditText etContent = v.findViewById(R.id.tv_dialog_content);
		// A null or empty heading hides the title view entirely.
		if (title != null && title.length() > 0) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		} else {
			tvTitle.setVisibility(View.GONE);
		}
		Button btnConfirm = v.findViewById(R.id.btn_dialog_confirm);
		Button btnCancel = v.findViewById(R.id.btn_dialog_cancel);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null){
					try {
						String itemTitle = etContent.getText().toString();
						// Empty input shows a toast and returns, so the dialog stays open for
						// another try.
						if (TextUtils.isEmpty(itemTitle)) {
							ToastUtils.showToast("请输入项目标题");
							return;
						}

						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

						// The keyboard is hidden while the window token is still valid, before
						// dismiss.
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						dialog.dismiss();
						// The listener runs after the dialog has closed. Any exception in it is
						// caught and printed rather than thrown.
						mListener.onConfirm(itemTitle);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, cancel neither closes the dialog nor hides the keyboard.
				if(mListener != null){
					try {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						dialog.dismiss();
						mListener.doNegativeClick();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});

		dialog.setContentView(v);
		return dialog;
	}

	public void show(FragmentManager manager, String tag) {
		// Skips showing when the fragment is already added. An IllegalStateException from the
		// fragment manager is logged and swallowed, so the call simply shows nothing.
		if(!isAdded()){
			try{
				super.show(manager, tag);
			} catch(IllegalStateException ex){
				LogUtils.d("LosDialogFragment", ex.getStackTrace());
				ex.printStackTrace();
			}
		}
	}
}
