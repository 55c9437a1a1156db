/*
 * Shows a bottom dialog with one text field and a send row for entering a comment. Tapping send
 * with empty text shows a toast and keeps the dialog open. Otherwise the dialog is dismissed and
 * the text goes to the SendBackListener. Every dismissal, whether by send or by touching outside,
 * schedules the soft keyboard to be hidden 200 ms later.
 */
package net.cyvolin.community.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import net.cyvolin.community.R;

/*
 * 输入法键盘操作
 *
 */
public class KeyMapDailog extends DialogFragment {

	private Dialog dialog;
	private EditText inputDlg;
	private ProgressDialog progressDialog;
	private int numconut = 300;
	public SendBackListener sendBackListener;
	private String tag = null;
	private String texthint;

	public interface SendBackListener {
		void onSend(String content);
	}

	/**
	 * Fragment recreation uses this constructor, which leaves the hint and the listener null.
	 */
	public KeyMapDailog() {

	}

	@SuppressLint("ValidFragment")
	public KeyMapDailog(String texthint, SendBackListener sendBackListener) {
		super();
		this.texthint = texthint;
		this.sendBackListener = sendBackListener;
	}

	public KeyMapDailog(SendBackListener sendBackListener) {
		super();
		this.sendBackListener = sendBackListener;
	}

	/**
	 * 隐藏progress
	 */
	public void hideProgressdialog() {
		if (this.progressDialog != null) {
			this.progressDialog.cancel();
		}
	};

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftkeyboard() {
		try {
			// The NullPointerException catch covers a missing activity or a missing focused view,
			// for example when the delayed hide runs after the fragment has left its activity;
			// nothing is hidden then.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e) {

		}

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new Dialog(getActivity(), R.style.community_BottomDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(getActivity(), R.layout.community_dialog_comment, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		// Bottom gravity and full width pin the dialog to the screen's lower edge, and
		// FLAG_DIM_BEHIND makes the 0.5 dimAmount take effect.
		attrs.gravity = Gravity.BOTTOM;
		attrs.alpha = 1.0f;
		attrs.dimAmount = 0.5f; // 设置黑暗度
		attrs.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置显示宽度，显示屏幕宽度
		window.setAttributes(attrs);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		inputDlg = view.findViewById(R.id.et_follow_input_comment);
		LinearLayout send = view.findViewById(R.id.ll_follow_input_send);
		inputDlg.setHint(texthint);

		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(inputDlg.getText().toString())) {
					Toast.makeText(getActivity(), "输入内容为空", Toast.LENGTH_LONG).show();
				} else {
					// The text is read after dismiss; the EditText reference is still held, so the
					// listener receives what was typed.
					dismiss();
					if (sendBackListener != null) {
						sendBackListener.onSend(inputDlg.getText().toString());
					}
				}
			}
		});

		inputDlg.setFocusable(true);
		inputDlg.setFocusableInTouchMode(true);
		inputDlg.requestFocus();
		// The Handler is created on the thread running onCreateDialog, so the delayed keyboard
		// hide runs on that thread too.
		final Handler handler = new Handler();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				handler.postDelayed(new Runnable() {

					// 延时执行隐藏
					@Override
					public void run() {
						hideSoftkeyboard();
					}
				}, 200);
			}
		});

		return dialog;
	}

}
