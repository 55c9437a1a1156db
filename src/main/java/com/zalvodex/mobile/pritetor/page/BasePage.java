/*
 * Base class for a page that builds its own view and handles clicks on it. Subclasses supply the
 * layout through createView.
 */
package com.zalvodex.mobile.pritetor.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BasePage implements View.OnClickListener {

	public boolean selected;

	public Context context;

	public View rootView;

	public BasePage(Context context) {
		this.context = context;
		// createView runs inside this constructor, before any subclass field initializers or
		// constructor body, so those subclass fields are not yet set while it runs.
		rootView = createView(LayoutInflater.from(context));
	}

	/**
	 * Searches only within this page's root view.
	 */
	public View findView(int id) {
		return rootView.findViewById(id);
	}

	public abstract View createView(LayoutInflater inflater);

	public View getRootView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {

	}

}
