/*
 * Shows a list of names in a full-screen dialog with a transparent background and a tick next to
 * the checked row. Tapping a row passes its name to operationListner, but only when the network
 * check passes. It then records that position and closes the dialog. The cancel text closes the
 * dialog without a callback. The data comes only from the three-argument constructor.
 */
package com.zalvodex.mobile.vehiclelicense.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NetworkUtils;

public class OperationSelectorFragment extends DialogFragment implements
		AdapterView.OnItemClickListener {
	private ListView liv_dcs_colors;
	private TextView txt_dcs_cancel;

	private Context mContext;
	/**
	 * -1 means no row is ticked; getView shows the tick only when this is above -1 and equals the
	 * row position.
	 */
	private int mCheckedPosition = -1;
	private String[] mNames;
	/**
	 * Set by the caller. When it is null, a tap only ticks the row and closes the dialog.
	 */
	public OperationListener operationListner;

	/**
	 * The values are held only in fields. A fragment recreated through the no-argument constructor
	 * has null names and shows an empty list.
	 */
	public OperationSelectorFragment(Context context, int checkedPosition,
			String[] names) {
		this.mContext = context;
		this.mCheckedPosition = checkedPosition;
		this.mNames = names;
	}

	public OperationSelectorFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		/* 设置透明背景 */
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_color_selector, parent, false);
	}

	public interface OperationListener {
		public void onOperationSelected(String operation);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		liv_dcs_colors = view.findViewById(R.id.liv_dcs_colors);
		//动态设置listview的高度
		ViewGroup.LayoutParams params = liv_dcs_colors.getLayoutParams();
		// Overrides the layout's height, so the list is sized to its rows.
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		liv_dcs_colors.setLayoutParams(params);
		txt_dcs_cancel = view.findViewById(R.id.txt_dcs_cancel);

		liv_dcs_colors.setAdapter(new OperationAdapter());
		liv_dcs_colors.setOnItemClickListener(this);
		txt_dcs_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The network check gates only the callback; the tick and the dismiss happen either way.
		if (operationListner != null && NetworkUtils.checkNetwork()) {
			operationListner.onOperationSelected(mNames[position]);
		}
		//被点击后，改变点击状态，从而显示√
		setCheckedPosition(position);
		//对话框取消
		dismiss();
	}

	public class OperationAdapter extends BaseAdapter {
		private OperationAdapter() {
		}

		@Override
		public int getCount() {
			// Null names give zero rows, so getView is never asked for a row.
			return mNames == null ? 0 : mNames.length;
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		/**
		 * Inflates a new row on every call instead of reusing convertView.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//加载xml:item_vehicle_affair_selector
			View view = View.inflate(mContext,
					R.layout.item_vehicle_affair_selector, null);
			TextView txt_select_value = view
					.findViewById(R.id.txt_select_value);
			ImageView img_select_default = view
					.findViewById(R.id.img_select_default);
			txt_select_value.setText(mNames[position]);
			if (mCheckedPosition > -1 && mCheckedPosition == position) {
				img_select_default.setVisibility(View.VISIBLE);
			} else {
				img_select_default.setVisibility(View.GONE);
			}
			return view;
		}

	}

	/**
	 * Only updates the field; rows that are already drawn change on their next getView call.
	 */
	public void setCheckedPosition(int checkedPosition) {
		this.mCheckedPosition = checkedPosition;
	}

}
