/*
 * Lets a user enter a new phone number, request an SMS code for it, and submit both together with
 * the old phone and the token taken from the launching Intent. A 60-second BinderCountDownTimer
 * locks the request link while a code is pending. It is reset early when the code request fails or
 * returns a non-zero error code. Text watchers enable the submit button only while both fields
 * hold text, and onClick validates again before calling bindNewMobile. On error code 0 the stored
 * user is destroyed, an UpdatePhoneEvent carrying the new number is posted, and
 * UserPhoneBinderResultActivity replaces this screen.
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
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.SendMobileCodeResponse;
import com.zalvodex.mobile.event.UpdatePhoneEvent;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.utils.PhoneUtil;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import de.greenrobot.event.EventBus;

import api.UserApi;

import app.network.ApiResponseListener;

import watcher.SimpleTextWatcher;

/**
 * 绑定手机号
 */
public class UserPhoneBinderActivity extends BaseNewActivity implements View.OnClickListener {
    private EditText phoneInput;
    private EditText codeInput;
    private TextView requestView;
    private Button submitButton;
    /**
     * The old phone and token come from the Intent extras written by launch and are only passed
     * through to bindNewMobile.
     */
    private String phone;
    private String token;
    /**
     * Assigned in onClick before each request; the bind callback reads this field rather than its
     * parameter, so it sees the number validated on the last click.
     */
    private String newPhone;
    private String verifyCode;
    /**
     * Created once in initView and shared by the click handler and by both code-request callbacks,
     * which reset it.
     */
    private BinderCountDownTimer countDownTimer;

    /**
     * The extra keys "phone" and "token" must match the ones read in onCreate, or the bind request
     * is sent with null values.
     */
    public static void launch(Context context, String phone, String token) {
        Intent intent = new Intent(context, UserPhoneBinderActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    /**
     * 提交手机号
     */
    private void submitPhoneChange(String newPhone, String verifyCode, String oldPhone, String token) {
        // A progress dialog is shown in showLoading and dismissed in stopLoadingDelayed, so it
        // covers the whole request.
        UserApi.bindNewMobile(newPhone, verifyCode, oldPhone, token,
                new ApiResponseListener<ApiResponseBean>(this) {
                    @Override
                    public void stopLoadingDelayed(int what) {
                        super.stopLoadingDelayed(what);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void showLoading(int what) {
                        super.showLoading(what);
                        ProgressDialogUtils.showProgress(UserPhoneBinderActivity.this);
                    }

                    @Override
                    public void onDataReceived(int what, ApiResponseBean data) {
                        // Success needs a non-null body with error code 0; any other code leaves
                        // the form open with its values. The user is destroyed before the result
                        // screen opens, and that screen only leads back to login.
                        if (data != null && data.getNtspheader().getErrcode() == 0) {
                            UserInfoEngine.getInstance().destroyUser(UserPhoneBinderActivity.this);
                            EventBus.getDefault().post(new UpdatePhoneEvent(UserPhoneBinderActivity.this.newPhone));
                            Intent intent = new Intent(UserPhoneBinderActivity.this, UserPhoneBinderResultActivity.class);
                            intent.putExtra("newPhone", UserPhoneBinderActivity.this.newPhone);
                            UserPhoneBinderActivity.this.startActivity(intent);
                            // Finishing removes this form from the back stack, so the result
                            // screen cannot return to it.
                            UserPhoneBinderActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<ApiResponseBean> response) {
                        super.onFailed(what, response);
                        // A transport failure gets the base handling and then a no-internet toast;
                        // the form stays as it was.
                        ToastUtils.showToast(R.string.no_internet);
                    }
                }
                , this);
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(String mobile) {
        // onClick starts the timer before this call, so every path that ends without a sent code
        // must call cancel and then onFinish by hand. CountDownTimer.cancel does not run onFinish,
        // and without that call the link would stay disabled.
        UserApi.sendMobileCode(mobile, 1,
                new ApiResponseListener<SendMobileCodeResponse>(this) {
                    // Set by either result callback. If stopLoadingDelayed runs while it is still
                    // false, no result arrived, so the countdown is reset and the link becomes
                    // usable again.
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
                        // Any parsed response moves focus to the code field. A non-zero error code
                        // also resets the timer, so the user can ask for a code again at once.
                        codeInput.requestFocus();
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
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                }
                , this);
    }

    /**
     * Drives the request link: each tick disables it and shows the seconds left, and onFinish
     * restores the original text and makes it clickable.
     */
    public class BinderCountDownTimer extends CountDownTimer {

        public BinderCountDownTimer(long millisInFuture, long countDownInterval) {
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
            // Integer division truncates, so with 59600 ms left the label shows 59.
            requestView.setText((millisUntilFinished / 1000) + "秒后重新发送");

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userphone_binder);
        // The extras are read before initView, and they are used only later, when the user
        // submits.
        phone = getIntent().getStringExtra("phone");
        token = getIntent().getStringExtra("token");
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops pending ticks, so they no longer write to the views of a destroyed
            // activity.
            countDownTimer.cancel();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 60000 ms with 1000 ms ticks gives a one-minute lockout. The same instance is restarted
        // by start after each cancel.
        countDownTimer = new BinderCountDownTimer(60000, 1000);
        toolbar_btn_left.setText("取消");
        toolbar_btn_left.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        phoneInput = findViewById(R.id.txt_userphone_newnumber);
        codeInput = findViewById(R.id.txt_userphone_newcode);
        requestView = findViewById(R.id.txt_userphone_verify_request);
        submitButton = findViewById(R.id.btn_userphone_verify_submit);
        requestView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Submit starts disabled; the two watchers below switch its clickability and its
        // background together.
        submitButton.setClickable(false);

        toolbar_btn_left.setOnClickListener(this);

        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // An empty field always disables submit. A non-empty field enables it only when
                // the other field also has text; for example, typing a phone while the code field
                // is empty changes nothing.
                if (TextUtils.isEmpty(sequence)) {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundResource(R.drawable.user_phone_binder_btn_unselect);
                } else {
                    String verifyCode = codeInput.getText().toString();
                    if (!TextUtils.isEmpty(verifyCode)) {
                        submitButton.setClickable(true);
                        submitButton.setBackgroundResource(R.drawable.user_phone_binder_btn_select);
                    }
                }
            }
        });
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (TextUtils.isEmpty(sequence)) {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundResource(R.drawable.user_phone_binder_btn_unselect);
                } else {
                    String newPhone = phoneInput.getText().toString();
                    if (!TextUtils.isEmpty(newPhone)) {
                        submitButton.setClickable(true);
                        submitButton.setBackgroundResource(R.drawable.user_phone_binder_btn_select);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The request link checks emptiness, the number format and connectivity in that order. It
        // starts the countdown before sending, so repeated taps are blocked at once.
        if (i == R.id.txt_userphone_verify_request) {
            newPhone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(newPhone)) {
                ToastUtils.showToast("您未输入手机号");
                return;
            }
            if (!PhoneUtil.isMobileNumber(newPhone)) {
                ToastUtils.showToast("手机号码不正确");
                return;
            }

            if (!isConnectingToInternet(true)) {
                return;
            }

            countDownTimer.start();
            requestVerifyCode(newPhone);
        } else if (i == R.id.btn_userphone_verify_submit) {
            newPhone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(newPhone)) {
                ToastUtils.showToast("您未输入手机号");
                return;
            }
            if (!PhoneUtil.isMobileNumber(newPhone)) {
                ToastUtils.showToast("手机号码不正确");
                return;
            }

            // Submit repeats the phone checks and then requires a code and connectivity. The old
            // phone and token from the Intent go along with the new values.
            verifyCode = codeInput.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showToast("请输短信验证码");
                return;
            }
            if (!isConnectingToInternet(true)) {
                return;
            }

            submitPhoneChange(newPhone, verifyCode, phone, token);

        } else if (i == R.id.toolbar_btn_left) {
            // Cancel asks for confirmation: the positive choice finishes the screen, and the
            // negative choice only dismisses the dialog.
            LosDialogFragment losDialogFragment =
                    (new LosDialogFragment.LosDialogFragmentBuilder()).setMessage("是否放弃更改手机号")
                            .setRightButtonText("确定").setLeftButtonText("取消")
                            .setDialogListener(new LosDialogFragment.DialogListener() {
                                @Override
                                public void doPositiveClick() {
                                    UserPhoneBinderActivity.this.finish();
                                }

                                @Override
                                public void doNegativeClick() {
                                }
                            }).build();
            losDialogFragment.show(getSupportFragmentManager(), "dialog");
        }
    }
}
