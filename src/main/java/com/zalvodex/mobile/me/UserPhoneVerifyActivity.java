/*
 * First step of changing the phone: the current number from the Intent is shown masked, an SMS
 * code is requested for it, and the entered code is checked through checkOldMobile. A 60-second
 * VerifyCountDownTimer locks the request link while a code is pending. It is reset early on
 * failure or on a non-zero error code. On error code 0, the phone and the returned old token are
 * handed to UserPhoneBinderActivity.launch and this screen finishes, so the token travels only by
 * Intent.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.CheckOldMobileResponse;
import com.zalvodex.mobile.entity.SendMobileCodeResponse;
import com.zalvodex.mobile.utils.PhoneUtil;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import api.UserApi;

import app.network.ApiResponseListener;

import watcher.SimpleTextWatcher;

/**
 * 验证原手机号
 */
public class UserPhoneVerifyActivity extends BaseNewActivity implements View.OnClickListener {
    /**
     * Tag used in the log lines of the code-request callbacks.
     */
    public static String TAG = UserPhoneVerifyActivity.class.getSimpleName();
    private TextView phoneLabel;
    private EditText codeInput;
    private TextView requestView;
    private Button checkButton;
    private String phone;
    private VerifyCountDownTimer countDownTimer;

    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, UserPhoneVerifyActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    private void requestVerifyCode(String mobile) {
        // onClick starts the timer before this call. The failure paths call cancel and then
        // onFinish by hand, because cancel alone leaves the link disabled with its countdown text.
        UserApi.sendMobileCode(mobile, 12,
                new ApiResponseListener<SendMobileCodeResponse>(this) {
                    // Set by either result callback. If stopLoadingDelayed runs while it is still
                    // false, no result arrived and the countdown is reset.
                    boolean hasResponsed = false;

                    @Override
                    public void stopLoadingDelayed(int what) {
                        super.stopLoadingDelayed(what);
                        if (!hasResponsed) {
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    }

                    @Override
                    public void onDataReceived(int what, SendMobileCodeResponse response) {
                        hasResponsed = true;
                        LogUtils.log(TAG, "getPhoneVerifyCode onSuccess");
                        codeInput.requestFocus();
                        // A non-zero error code means no code was sent, so the link is re-enabled
                        // at once instead of after 60 seconds.
                        if (response.getNtspheader().getErrcode() != 0) {
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<SendMobileCodeResponse> response) {
                        super.onFailed(what, response);
                        hasResponsed = true;
                        ToastUtils.showToast(R.string.no_internet);
                        LogUtils.log(TAG, "getPhoneVerifyCode onFailure");
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                }
                , this);
    }

    private void checkOldPhone(String mobile, String code) {
        UserApi.checkOldMobile(mobile, code,
                new ApiResponseListener<CheckOldMobileResponse>(this) {
                    @Override
                    public void stopLoadingDelayed(int what) {
                        super.stopLoadingDelayed(what);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void showLoading(int what) {
                        super.showLoading(what);
                        ProgressDialogUtils.showProgress(UserPhoneVerifyActivity.this);
                    }

                    @Override
                    public void onDataReceived(int what, CheckOldMobileResponse data) {
                        // Success needs a non-null body with error code 0. The response's old
                        // token becomes the token that the next screen sends with bindNewMobile.
                        if (data != null && data.getNtspheader().getErrcode() == 0) {
                            UserPhoneBinderActivity.launch(UserPhoneVerifyActivity.this, phone, data.getOldtoken());
                            UserPhoneVerifyActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<CheckOldMobileResponse> response) {
                        super.onFailed(what, response);
                        ToastUtils.showToast(R.string.no_internet);
                    }
                }
                , this);
    }



    /**
     * Same label behaviour as the timer on the bind screen: each tick disables the link and shows
     * the whole seconds left, and onFinish restores it.
     */
    public class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            requestView.setText("获取验证码");
            requestView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            requestView.setClickable(false);
            // With 42900 ms left, integer division shows 42.
            requestView.setText((millisUntilFinished / 1000) + "秒后重新发送");

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userphone_verify);
        // initView runs before the phone is read because it looks up phoneLabel, and the masking
        // below writes to that view.
        initView();
        phone = getIntent().getStringExtra("phone");
        // Masking applies only to 11-character numbers. replace(3, 7, "****") swaps the four
        // middle digits, so 12345678901 becomes 123****8901 before it fills the bind_new_phone
        // format string. Other lengths leave the label as laid out.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            StringBuilder phoneSB = new StringBuilder(phone);
            phoneLabel.setText(String.format(getString(R.string.bind_new_phone), phoneSB.replace(3, 7, "****").toString()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initView() {
        // 60000 ms with 1000 ms ticks gives a one-minute lockout, and the same instance is reused
        // for each request.
        countDownTimer = new VerifyCountDownTimer(60000, 1000);
        toolbar_btn_left.setText("取消");
        toolbar_btn_left.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        phoneLabel = findViewById(R.id.txt_userphone_number);
        requestView = findViewById(R.id.txt_userphone_verify_request);
        codeInput = findViewById(R.id.txt_userphone_verify_code);
        checkButton = findViewById(R.id.btn_userphone_verify_check);
        toolbar_btn_left.setOnClickListener(this);
        requestView.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        // The check button starts disabled, and the watcher below enables it whenever the code
        // field has text.
        checkButton.setClickable(false);

        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (TextUtils.isEmpty(sequence)) {
                    checkButton.setClickable(false);
                    checkButton.setBackgroundResource(R.drawable.user_phone_binder_btn_unselect);
                } else {
                    checkButton.setClickable(true);
                    checkButton.setBackgroundResource(R.drawable.user_phone_binder_btn_select);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The code is requested only for the phone from the Intent. An empty value, a bad format
        // or no connectivity stops with a toast before the countdown starts.
        if (i == R.id.txt_userphone_verify_request) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("手机号码为空");
                return;
            }
            if (!PhoneUtil.isMobileNumber(phone)) {
                ToastUtils.showToast("手机号码不正确");
                return;
            }
            if (!isConnectingToInternet(true)) {
                return;
            }
            countDownTimer.start();
            requestVerifyCode(phone);

        } else if (i == R.id.btn_userphone_verify_check) {
            // The check requires only a non-empty code, and it is sent together with the phone
            // from the Intent.
            String code = codeInput.getText().toString();
            if(TextUtils.isEmpty(code)){
                ToastUtils.showToast("请输短信验证码");
                return;
            }
            checkOldPhone(phone, code);
        } else if (i == R.id.toolbar_btn_left) {
            // Cancel asks for confirmation: the positive choice finishes the screen, and the
            // negative choice only dismisses the dialog.
            LosDialogFragment losDialogFragment = (new LosDialogFragment.LosDialogFragmentBuilder()).setMessage("是否放弃更改手机号").setRightButtonText("确定").setLeftButtonText("取消").setDialogListener(new LosDialogFragment.DialogListener() {
                @Override
                public void doPositiveClick() {
                    UserPhoneVerifyActivity.this.finish();
                }

                @Override
                public void doNegativeClick() {
                }
            }).build();
            losDialogFragment.show(getSupportFragmentManager(), "dialog");
        }
    }
}
