/*
 * Shows a verification dialog that masks the phone number passed to newInstance, then routes
 * send-code, confirm and cancel clicks to a DialogListener that the caller attaches with
 * setListener. The phone number and content text travel in the fragment arguments and are read
 * back when the dialog is built. The caller drives the resend countdown through startCountdown and
 * endCountdown, which lock the send button and show the seconds left. destroy ends the countdown
 * and releases the listener and timer.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ToastUtils;

/**
 * 车辆更换验证对话框
 */
public class CarChangeDialog extends DialogFragment {
    /**
     * Gets the send-code, confirm and cancel callbacks; while it is null, including after destroy,
     * the send and confirm buttons do nothing and cancel only dismisses.
     */
    private DialogListener mListener;

    private TextView mTxtContent;
    private TextView mTxtPhoneNum;

    private Button mBtnSendCode;
    private Button mBtnConfirm;
    private Button mBtnCancle;

    /**
     * Counts down 60 seconds with a tick each second; destroy sets it to null, which turns
     * startCountdown and endCountdown into no-ops.
     */
    private SendCodeTimer mTimer = new SendCodeTimer(60 * 1000, 1000);
    private String phonenum;

    public interface DialogListener {
        void onClickSendCode(String phoneNumber);

        void onClickCancle();

        void onClickConfirm(String phoneNumber, String code);
    }

    /**
     * The framework recreates a fragment through a public no-argument constructor, and the
     * arguments bundle is restored with it.
     */
    public CarChangeDialog() {
    }

    /**
     * Values go into the arguments rather than into fields so they survive recreation through the
     * no-argument constructor.
     */
    private CarChangeDialog(String phoneNumer, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("phonenum", phoneNumer);
        setArguments(bundle);
    }

    public static CarChangeDialog newInstance(String phoneNumber, String content) {
        return new CarChangeDialog(phoneNumber, content);
    }

    public void destroy() {
        // The countdown is reset before the timer is set to null, because once mTimer is null
        // endCountdown can no longer restore the button.
        endCountdown();
        mListener = null;
        mTimer = null;
    }

    public void endCountdown() {
        if (null != mTimer) {
            mTimer.cancel();
            // CountDownTimer.cancel does not run onFinish, so it is called by hand to bring back
            // the send button's label and clickability.
            mTimer.onFinish();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true only for the back key, which consumes it; with outside touches also
                // off, the dialog closes only through the cancel button or the caller.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vehicle_change_dialog,
                null, false);
        mTxtPhoneNum = view.findViewById(R.id.txt_phone);
        mTxtContent = view.findViewById(R.id.txt_content);
        if (!TextUtils.isEmpty(getArguments().getString("phonenum"))) {
            phonenum = getArguments().getString("phonenum");
            // Needs at least eight characters or substring throws; for example "13812345678"
            // becomes "1381" + "****" + "678".
            String s = phonenum.substring(0, 4) + "****" + phonenum.substring(8);
            mTxtPhoneNum.setText(s);
        }
        if (!TextUtils.isEmpty(getArguments().getString("content"))) {
            mTxtContent.setText(getArguments().getString("content"));
        }
        EditText codeInput = view.findViewById(R.id.txt_phone_code);
        mBtnSendCode = view.findViewById(R.id.btn_send_code);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        mBtnCancle = view.findViewById(R.id.btn_cancel);

        // 设置发送验证码事件
        mBtnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickSendCode(phonenum);
                }
            }
        });

        // 设置确定事件
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast, and confirm never dismisses the dialog, so
                // closing it after a successful check is up to the listener.
                if (TextUtils.isEmpty(codeInput.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                } else {
                    if (mListener != null) {
                        mListener.onClickConfirm(phonenum, codeInput.getText().toString());
                    }
                }
            }
        });

        // 设置取消事件
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed even when no listener is set, and before the listener is
                // notified.
                dismiss();
                if (mListener != null) {
                    mListener.onClickCancle();
                }
            }
        });

        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the screen width, for example 1080 px gives 864 px; height wraps the
            // content.
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.80), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setListener(DialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Call this only after the dialog view exists, because each tick writes to mBtnSendCode.
     */
    public void startCountdown() {
        if (null != mTimer) {
            mTimer.start();
        }
    }

    public class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBtnSendCode.setText("获取验证码");
            mBtnSendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnSendCode.setClickable(false);
            // Integer division gives whole seconds; 59999 ms left shows 59.
            mBtnSendCode.setText("获取中 " + (millisUntilFinished / 1000));
        }
    }
}
