/*
 * A page that offers two image sources, picking an existing image or taking a photograph. It
 * reports the choice to a listener as an integer code, and its back button hands off to the
 * activity's back handling. onCreateView routes all three buttons to this fragment's onClick.
 * onCreateOptionsMenu hides both the base fragment's bar and the activity's support action bar.
 */
package com.zalvodex.mobile.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;

public class SelectImageFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Gets 0 from selectButton and 1 from photographButton; while null, those two buttons do
	 * nothing.
	 */
	public SelectImageListener listener;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			getActivity().onBackPressed();
			break;
		case R.id.selectButton:
			if (listener != null)
				listener.onImageSourceSelected(0);
			break;
		case R.id.photographButton:
			if (listener != null)
				listener.onImageSourceSelected(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Hides the inherited bar view first, then the activity's support bar; the cast requires
		// the host activity to be a BaseFragmentActivity.
		actionBar.setVisibility(View.GONE);
		((BaseFragmentActivity) getActivity()).getSupportActionBar().hide();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fView = inflater
				.inflate(R.layout.fragment_select_image, container, false);
		fView.findViewById(R.id.back_button).setOnClickListener(this);
		fView.findViewById(R.id.selectButton).setOnClickListener(this);
		fView.findViewById(R.id.photographButton).setOnClickListener(this);
		return fView;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
