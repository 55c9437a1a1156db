/*
 * Inflates a network-error layout into this RelativeLayout and makes the whole view clickable and
 * focusable so it receives taps. layoutId is still -1 when the constructors call inflateLayout, so
 * the default layout is used then.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zalvodex.mobile.R;

public class NetworkErrorView extends RelativeLayout {

	public final int defaultLayout = R.layout.button_network_err;
	public int layoutId = -1;

	public NetworkErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}

	public NetworkErrorView(Context context) {
		super(context);
		inflateLayout();
	}

	public final void inflateLayout() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		layoutInflater.inflate(((layoutId == -1) ? defaultLayout
				: layoutId), this, true);
		setClickable(true);
		setFocusable(true);
	}
}
