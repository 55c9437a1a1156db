/*
 * Shows a full-screen dialog that lists eleven named car colors and reports the tapped name to a
 * listener. The constructor finds the current color's index by name and falls back to the last
 * entry, "其他". The list gets a ColorListAdapter built from this fragment. A tap, when a listener
 * exists and the network is available, reports the name, stores the index and unchecks the other
 * visible rows. Every tap, like the close button, dismisses the dialog.
 */
package com.zalvodex.mobile.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NetworkUtils;

public class ColorSelectorFragment extends DialogFragment implements AdapterView.OnItemClickListener {
	private RelativeLayout rootLayout;
	private ListView colorList;
	private TextView closeView;

	/**
	 * 10 is the index of "其他" in colorNames and is used when no name matches.
	 */
	int selectedIndex = 10;
	
	/**
	 * Matches colorNames by index, and both arrays hold 11 entries.
	 */
	final int[] colors = new int[] { -1, -65536, -16777216, -3355444, -6710887,
			-6902, -16776961, -13382656, -6750055, -8692665, -3355444 };

	final String[] colorNames = new String[] {"白色", "红色", "黑色", "银色", "灰色", 
			"黄色", "蓝色",  "绿色", "紫色", "棕色", "其他"};

	public ColorListener listener;
	Context context;
	
	/**
	 * The framework re-creates fragments through this no-argument constructor; in that case
	 * context stays null and selectedIndex stays 10.
	 */
	public ColorSelectorFragment(){}
	
	public ColorSelectorFragment(Context context, String colorName)
	{
		this.context = context;
		for(int i = 0; i < colorNames.length; i++) {
			// Matching uses the exact string, so a null or unknown name keeps the default.
			if(colorNames[i].equals(colorName)) {
				selectedIndex = i;
				break;
			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Sets the window animation style in the dialog window's layout attributes.
		params.windowAnimations = R.style.BottomTransparentDialog;

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_color_selector, container, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a listener or a network connection the choice is neither reported nor stored,
		// but the dialog still closes.
		if((listener != null) && NetworkUtils.isAvailable())
		{
			listener.onColorSelected(colorNames[position]);
			selectedIndex = position;
			
			for(int i = 0; i < colorList.getChildCount(); i++)
			{
				// Child views cover only the visible rows, so child i is adapter position
				// firstVisible + i; for example, with first visible 3, child 2 is position 5 and
				// is left checked when it was the tapped row.
				if(colorList.getFirstVisiblePosition() + i != position)
					((ColorItemView) colorList.getChildAt(i)).setChecked(false);
			}
		}
		dismiss();
	}

	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootLayout = (RelativeLayout) view.findViewById(R.id.panel);
		colorList = (ListView) view.findViewById(R.id.color_list);
		closeView = (TextView) view.findViewById(R.id.close);
		
		colorList.setAdapter(new ColorListAdapter(this));
		colorList.setOnItemClickListener(this);
		closeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		// Sets the dialog window's layout attributes to match the parent in both height and width.
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
	}
}
