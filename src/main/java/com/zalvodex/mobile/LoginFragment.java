/*
 * Logs in with a phone number and an SMS code: the user requests a code, which starts a 60-second
 * countdown on the obtain button, then submits the number and code through UserInfoEngine.
 * LosBaseFragment fixes the setup order (initView, then findViewById, then setListener and
 * initData), so views are bound before listeners and the timer are set. Clicks on the submit
 * button, the obtain button and the service text all go to onClick. On a successful login the
 * fragment calls the activity's onBackPressed, records an analytics event and posts
 * JourneyEventType.RELEASE on EventBus.
 */
package com.zalvodex.mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.api.response.LoginResponse;
import com.zalvodex.mobile.entity.SendMobileCodeResponse;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.utils.PhoneUtil;
import com.zalvodex.mobile.utils.PreferenceUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import app.event.JourneyEventType;

import app.network.ApiResponseListener;

@SuppressLint("InflateParams")
public class LoginFragment extends LosBaseFragment {
    private CheckBox mCheckBox;
    private EditText mobileEdit, codeEdit;
    private Button obtain, submit;
    private TextView service;
    private CodeCountDownTimer timer;

    /**
     * Hides the keyboard attached to the given window token; a null token is ignored.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Validates the number before starting the countdown: an empty or badly formatted number only
     * shows a toast and leaves the obtain button clickable.
     */
    private void sendCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.toast_mobile_err);
            return;
        }
        if (!PhoneUtil.isMobileNumber(mobile)) {
            ToastUtils.showToast(R.string.toast_mobile_format_err);
            return;
        }
        // The countdown starts before the request returns, so the button is disabled at once. Both
        // failure paths below cancel it and then call onFinish by hand, because
        // CountDownTimer.cancel does not run onFinish and the button would stay disabled with the
        // last tick's text.
        timer.start();
        UserInfoEngine.getInstance().sendLoginVerificationCode(mobile, new ApiResponseListener<SendMobileCodeResponse>(context) {

            @Override
            public void onDataReceived(int orderId, SendMobileCodeResponse result) {
                codeEdit.requestFocus();
                // A non-zero error code means the server did not send a code, so the button is
                // restored immediately; focus moves to the code field in either case.
                if (result.getNtspheader().getErrcode() != 0) {
                    timer.cancel();
                    timer.onFinish();
                }
            }

            @Override
            public void onFailed(int orderId, Response<SendMobileCodeResponse> response) {
                super.onFailed(orderId, response);
                ToastUtils.showToast(R.string.no_internet);
                timer.cancel();
                timer.onFinish();
            }
        }, this);
    }

    @Override
    public void findViewById() {
        // Runs from LosBaseFragment.onCreateView right after initView, so the root view already
        // exists.
        codeEdit = (EditText) findViewById(R.id.et_checkcode);
        mobileEdit = (EditText) findViewById(R.id.et_mobile_number);
        submit = (Button) findViewById(R.id.bt_submit);
        mCheckBox = (CheckBox) findViewById(R.id.cb_services);
        obtain = (Button) findViewById(R.id.bt_obtain_checkcode);
        service = (TextView) findViewById(R.id.tv_service);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 60000 ms with 1000 ms ticks gives a 60-second countdown; onTick shows whole seconds by
        // integer division, e.g. 45200 ms left displays 45.
        timer = new CodeCountDownTimer(60000, 1000);
        // 默认弹出键盘
        mobileEdit.setText(PreferenceUtils.getStringPreference(getActivity(), "cache_phone"));
        // Puts the cursor after the number prefilled from the cache_phone preference.
        mobileEdit.setSelection(mobileEdit.getText().length());
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mobileEdit, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout root's layout params are not applied, which is
        // why the class suppresses the InflateParams lint.
        return inflater.inflate(R.layout.login_layout, null);
    }

    @Override
    public void networkException(String sender) {
        super.networkException(sender);
    }

    @Override
    public void onClick(View v) {
        // Read once per click; both the submit and the obtain paths use this value.
        final String mobile = mobileEdit.getText().toString();
        int id = v.getId();
        if (id == R.id.bt_submit) {
            onHideSoftInput();
            // The submit button stays unclickable while validating and during the request; every
            // early return re-enables it, and stopLoadingDelayed re-enables it when it dismisses
            // the progress dialog.
            v.setClickable(false);
            // Checks run in this order: terms checkbox ticked, number non-empty, code non-empty,
            // each failing with its own toast.
            if (!mCheckBox.isChecked()) {
                v.setClickable(true);
                ToastUtils.showToast(R.string.toast_service_item);
                return;
            }
            if (TextUtils.isEmpty(mobile)) {
                v.setClickable(true);
                ToastUtils.showToast(R.string.toast_mobile_err);
                return;
            }
            if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                v.setClickable(true);
                ToastUtils.showToast(R.string.toast_sms_code_err);
                return;
            }
            ProgressDialogUtils.showProgress(context);
            UserInfoEngine.getInstance().login(context, mobile, codeEdit.getText().toString(), new ApiResponseListener<LoginResponse>(context) {
                @Override
                public void onDataReceived(int orderId, LoginResponse result) {
                    // Error code 0 is success; any other code shows the server's error message as
                    // a toast.
                    if (result.getNtspheader().getErrcode() == 0) {
                        LoginFragment.this.getActivity().onBackPressed();
                        MobclickAgent.onEvent(LoginFragment.this.context, "5messageol");
                        EventBus.getDefault().post(JourneyEventType.RELEASE);
                    } else {
                        ToastUtils.showToast(result.getNtspheader().getErrmsg());
                    }
                }

                @Override
                public void onFailed(int orderId, Response<LoginResponse> response) {
                    super.onFailed(orderId, response);
                    ToastUtils.showToast(R.string.no_internet);
                }

                // Left empty because the progress dialog is already shown before the login request
                // is sent.
                @Override
                public void showLoading(int loadingId) {
                }

                @Override
                public void stopLoadingDelayed(int loadingId) {
                    ProgressDialogUtils.dismissProgress();
                    v.setClickable(true);
                }

            }, this);
        } else if (id == R.id.bt_obtain_checkcode) {
            sendCode(mobile);
        } else if (id == R.id.tv_service) {
            // Hiding the keyboard is wrapped so that a failure here does not stop the terms page
            // from opening.
            try {
                View focusedView = getActivity().getCurrentFocus();
                if (focusedView != null) {
                    hideSoftInput(focusedView.getWindowToken());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Added on top of the login screen rather than replacing it, and put on the back stack
            // so LoginActivity's back handling pops it before finishing.
            getFragmentManager().beginTransaction().add(R.id.fl_content, new ServiceOfItemsFragment(), "ServiceOfItemsFragment").addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created in initData, so it may still be null here; cancelling stops ticks
        // from touching the button after destruction.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void setListener() {
        submit.setOnClickListener(this);
        obtain.setOnClickListener(this);
        service.setOnClickListener(this);
    }


    /**
     * An inner class, so its callbacks can reach the fragment's obtain button.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability; the send-failure paths also call this directly.
            LoginFragment.this.obtain.setText("获取验证码");
            LoginFragment.this.obtain.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick keeps the button unclickable while the countdown runs.
            LoginFragment.this.obtain.setClickable(false);
            LoginFragment.this.obtain.setText("获取中 " + millisUntilFinished / 1000);
        }

    }
}
