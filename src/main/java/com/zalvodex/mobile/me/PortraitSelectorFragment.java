/*
 * Shows a dialog that offers the camera, the gallery or cancel for picking a portrait, and reports
 * the choice through the public listener field. onCreate sets a translucent no-title style and
 * onCreateDialog sets the window animation. onViewCreated then connects the three buttons to
 * onClick, which passes one of the two constants to the listener and dismisses the dialog.
 */
package com.zalvodex.mobile.me;

import com.zalvodex.mobile.R;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;


@Deprecated
public class PortraitSelectorFragment extends DialogFragment implements
		View.OnClickListener {

	private Button btn_dps_cancel;// 关闭
	private Button btn_dps_take_photo;// 摄影
	private Button btn_dps_choose_from_album; // 图库

	/**
	 * The caller must set this before a choice is made. When it is null, choosing an option only
	 * dismisses the dialog.
	 */
	public OnPortraitSelectedListener listener;

	/**
	 * Value passed to the listener when the user chooses the camera.
	 */
	public static final int PORTRAIT_SELECT_THROUGH_PHOTOGRAPH = 0;

	/**
	 * Value passed to the listener when the user chooses an image from the gallery.
	 */
	public static final int PORTRAIT_SELECT_THROUGH_GALLERY = 1;

	/**
	 * Receives the option chosen in this dialog.
	 */
	public static interface OnPortraitSelectedListener {

		/**
		 *
		 * @param which
		 *            the portrait selected, The values will be
		 *            {@link #PORTRAIT_SELECT_THROUGH_PHOTOGRAPH} or
		 *            {@link #PORTRAIT_SELECT_THROUGH_GALLERY}
		 */
		public void onPortraitSelected(int which);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				R.style.DialogTranslucentNoTitle);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Sets the animation style on the window's attribute object before the dialog is returned
		// and shown.
		wlp.windowAnimations = R.style.MyAnimation_Window;

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is not attached to container here; the dialog hosts the inflated view.
		return inflater.inflate(R.layout.dialog_selector_image_options,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		btn_dps_cancel = view.findViewById(R.id.btn_dps_cancel);
		btn_dps_take_photo = view.findViewById(R.id.btn_dps_take_photo);
		// The gallery option has a txt_ id, and onClick compares against that same id.
		btn_dps_choose_from_album = (Button) view
				.findViewById(R.id.txt_dps_choose_from_album);

		btn_dps_take_photo.setOnClickListener(this);
		btn_dps_choose_from_album.setOnClickListener(this);
		btn_dps_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_dps_take_photo) {
			if (listener != null) {
				listener.onPortraitSelected(PORTRAIT_SELECT_THROUGH_PHOTOGRAPH);
			}
			// The dialog is dismissed after the listener runs, so the listener is called while the
			// dialog is still showing.
			this.dismiss();
		} else if (id == R.id.txt_dps_choose_from_album) {
			if (listener != null) {
				listener.onPortraitSelected(PORTRAIT_SELECT_THROUGH_GALLERY);
			}
			this.dismiss();
		} else if (id == R.id.btn_dps_cancel) {
			// Cancel dismisses the dialog without calling the listener, so the caller gets no
			// callback.
			this.dismiss();
		}
	}
}
