/*
 * Builds a modal dialog whose title, body and up to two buttons are set through public fields and
 * setters before it is shown, then assembled into the dialogbox layout in onCreate. The body comes
 * from a supplied view, else an inflated layout id, else a text message. Buttons are shown, hidden
 * or given listeners according to buttonTexts. Dismissals from the close button, the default
 * cancel action or a direct dismiss call all pass through the overridden dismiss, which then
 * notifies the optional close listener.
 */
package com.zalvodex.mobile.me;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;

public class DialogBox extends Dialog {
	public static final int blueIconRes = R.mipmap.d_blue;
	public static final int blackIconRes = R.mipmap.d_black;

	public String message;
	/**
	 * Default title; a null or empty title hides the title bar in onCreate while the title is
	 * enabled.
	 */
	public String title = "信息提示";
	/**
	 * When non-null it replaces message as the body text, but only when neither contentView nor
	 * contentLayoutId is set.
	 */
	public SpannableString spannableMessage = null;
	/**
	 * Index 0 labels the submit button and index 1 the cancel button; a null entry hides that
	 * button, and a null array or two null entries hides both.
	 */
	public String[] buttonTexts = { "确认", "取消" };
	public int[] buttonIcons = { blueIconRes, blackIconRes };

	public Button submitButton;
	public View.OnClickListener cancelListener;

	/**
	 * Shown in the title bar, where 0 hides the icon; when title and buttons are both off, it is
	 * placed beside the message instead.
	 */
	public int iconRes = R.mipmap.d_i;

	public boolean titleEnabled = true;

	/**
	 * Layout inflated as the body when contentView is null; 0 means no layout.
	 */
	public int contentLayoutId;

	public int mode = 0;
	public RelativeLayout titleLayout;
	public Context context;
	public boolean closeButtonVisible = true;
	public boolean dividerVisible = true;
	public View dividerView;

	/**
	 * Used by the cancel button when no cancelListener is set; it goes through dismiss, so the
	 * close listener still fires.
	 */
	public View.OnClickListener defaultCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			dismissBox();
		}
	};
	public OnBackPressListener backPressListener;
	public OnCloseListener closeListener;
	public View.OnClickListener submitListener;
	public View contentView;
	public Button cancelButton;

	public DialogBox(Context context) {
		super(context, R.style.dialogbox_style);
		this.context = context;
	}

	public void dismissBox() {
		this.dismiss();
	}

	/**
	 * Mode 0 hides submit, 1 hides cancel, 2 hides both, and any other value does nothing; the
	 * buttons are only looked up in onCreate.
	 */
	public void hideButton(int mode) {
		switch (mode) {
		case 0:// 隐藏提交按钮
			this.submitButton.setVisibility(View.GONE);
			break;
		case 1:// 隐藏取消按钮
			if (cancelButton != null) {
				cancelButton.setVisibility(View.GONE);
			}
			break;
		case 2: // 隐藏全部按钮
			this.submitButton.setVisibility(View.GONE);
			this.cancelButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public boolean isTitleEnabled() {
		return titleEnabled;
	}

	/**
	 * Icons are replaced only when exactly two are passed, so setButtons(texts, a) keeps the
	 * previous icons.
	 */
	public void setButtons(String[] buttons, int... icons) {
		this.buttonTexts = buttons;
		if (icons != null && icons.length == 2) {
			this.buttonIcons = icons;
		}
	}

   @Override
   public void dismiss() {
	   super.dismiss();
	   // Runs after the base dismissal, on every path that closes the dialog.
	   if(closeListener!=null){
		   closeListener.onClose();
	   }
   }
	
	public void setMessage(String message) {
		this.message = message;
	}

	public void setDialogTitle(String title) {
		this.title = title;
	}

	@Override
	public void onBackPressed() {
		// With a listener set, the base handler is skipped, so the dialog stays open unless the
		// listener dismisses it.
		if(backPressListener!=null){
			backPressListener.onBackPress();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogbox);
		this.submitButton = findViewById(R.id.box_btn_submit);
		cancelButton = findViewById(R.id.box_btn_cancel);
		dividerView = findViewById(R.id.view_divider);
		titleLayout = findViewById(R.id.box_lay_title);
		if (!dividerVisible) {
			dividerView.setVisibility(View.GONE);
		}
		RelativeLayout contentLayout = findViewById(R.id.dialog_box_content);
		// Body priority is contentView, then contentLayoutId, then the message text.
		if(contentView!=null) {
			contentLayout.addView(contentView);
		}else if (this.contentLayoutId != 0) {
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			View view = layoutInflater
					.inflate(this.contentLayoutId, null);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			contentLayout.addView(view);
			// Keeps the inflated view so callers can reach its children through contentView.
			contentView = view;
		} else {
			contentLayout.setGravity(Gravity.CENTER);
			contentLayout.setPadding(10, 0, 10, 0);
			TextView textView = new TextView(getContext());
			textView.setTextColor(Color.BLACK);
			textView.setText(this.message);
			// The spannable text overrides the plain message set just above.
			if (this.spannableMessage != null) {
				textView.setText(spannableMessage);
			}

			// Shows the icon beside the message only when both buttons and title are off, because
			// the title bar icon is hidden in that case.
			if (this.buttonTexts == null && !isTitleEnabled()) {
				LinearLayout lay = new LinearLayout(getContext());
				LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lay.setOrientation(LinearLayout.HORIZONTAL);
				lay.setLayoutParams(layParams);

				LinearLayout.LayoutParams imvParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				imvParams.setMargins(10, 10, 10, 10);
				ImageView imageView = new ImageView(getContext());
				imageView.setLayoutParams(imvParams);
				imageView.setImageResource(this.iconRes);

				lay.addView(imageView);
				lay.addView(textView);
				contentLayout.addView(lay);
			} else {
				contentLayout.addView(textView);
			}

		}
		ImageView imageView = findViewById(R.id.box_img_icon);
		View closeButton = findViewById(R.id.box_btn_close);
		TextView textView = findViewById(R.id.box_txt_title);
		if (isTitleEnabled()) {
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismissBox();
				}
			});
			// An empty title hides the whole title bar, including the close button.
			if (TextUtils.isEmpty(title)) {
				titleLayout.setVisibility(View.GONE);
			} else {
				titleLayout.setVisibility(View.VISIBLE);
				textView.setText(title);
			}
			if (!closeButtonVisible) {
				closeButton.setVisibility(View.INVISIBLE);
			}
			if (this.iconRes != 0) {
				imageView.setImageResource(this.iconRes);
			} else
				imageView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.box_lay_title_content).setVisibility(View.GONE);
		}
		// For example, {null, "Cancel"} hides only submit, {"OK"} hides cancel because its length
		// is 1, and {null} or null hides both.
		if (this.buttonTexts == null || (this.buttonTexts[0] == null
				&& (this.buttonTexts.length < 2 || this.buttonTexts[1] == null))) {
			hideButton(2);
			// With no buttons, the toolbar gets a bottom background image.
			findViewById(R.id.box_lay_toolbar).setBackgroundResource(R.mipmap.dialog_box_btm);
		} else {
			if (this.buttonTexts[0] != null) {
				this.submitButton.setText(this.buttonTexts[0]);
				// A null submitListener leaves the button with no click action.
				this.submitButton.setOnClickListener(this.submitListener);
			} else {
				hideButton(0);
			}
			if (this.buttonTexts.length < 2 || this.buttonTexts[1] == null) {
				hideButton(1);
			} else {
				this.cancelButton.setText(this.buttonTexts[1]);
				// Falls back to the default listener, which dismisses the dialog.
				cancelButton.setOnClickListener(this.cancelListener == null ? this.defaultCancelListener
						: this.cancelListener);
			}
		}
	}

	public void setOnBackPressedListener(OnBackPressListener backPressListener) {
		this.backPressListener = backPressListener;
	}

	public void setOnCancelClickListener(View.OnClickListener listener) {
		this.cancelListener = listener;
		
	}

	/**
	 * Sets the submit button's listener, not a dialog-wide one. It is applied in onCreate only
	 * when buttonTexts[0] is non-null.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		this.submitListener = listener;
		
	}

	public static interface OnBackPressListener {
		void onBackPress();
	}
	public static interface OnCloseListener{
		void onClose();
	}

	public void setOnCloseListener(OnCloseListener closeListener) {
		this.closeListener = closeListener;
	}
}
