/*
 * Shows a dialog that lists operation strings. Tapping a row reports that string to the listener
 * and closes the dialog, and the cancel button only closes it. The strings and mode come through
 * the three-argument constructor, and onViewCreated builds the list adapter from this fragment.
 * onCreateDialog sets the window animation, and onViewCreated makes the list wrap its rows and
 * sets the window to fill the screen. A choice is forwarded only when a listener is set and
 * NetworkUtils.checkNetwork returns true, but the dialog is dismissed either way.
 */
package com.zalvodex.mobile.me.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NetworkUtils;

/**
 * 操作选择弹出框
 */
public class OperationSelectorFragment extends DialogFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Receives the chosen operation string; when null, taps still close the dialog but report
	 * nothing.
	 */
	public OperationSelectorListener listener;
	private ListView listView;
	private TextView cancelButton;
	private RelativeLayout rootLayout;
	private int mode = 0;
	private Context context;
	public OperationSelectorFragment() {
		super();
		
	}

	public OperationSelectorFragment(Context context,int mode, String[] operations) {
		super();
		this.context = context;
		this.mode = mode;
		this.operations = operations;
	}

	/**
	 * Indexed by list position in onItemClick, so its order must match the rows the adapter shows.
	 */
	String[] operations;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies a theme resource; setStyle only takes effect when called before the dialog is
		// created, which is why it sits in onCreate.
		this.setStyle(DialogFragment.STYLE_NORMAL, 2131296445);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.dialogWindowAnim;
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_operation_selector,
				container, false);
		
		return view;
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The dismiss call is outside both ifs, so the dialog closes even when there is no
		// listener or the network check fails.
		if (listener != null)
			if (NetworkUtils.checkNetwork())
				listener.onOperationSelected(operations[position]);
		dismiss();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
		listView = (ListView) view.findViewById(R.id.listOperations);
		// The cast requires the list's parent in the layout to be a RelativeLayout; switching to
		// WRAP_CONTENT and reassigning the params lets the list shrink to its rows.
		RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		newParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		listView.setLayoutParams(newParams);
		cancelButton = (TextView) view.findViewById(R.id.cancelButton);
		OperationAdapter adapter = new OperationAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Edits the dialog window's attribute object in place so that it spans the full width and
		// height.
		Dialog dialog = getDialog();
        WindowManager.LayoutParams params =
                dialog.getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
	}
}
