/*
 * Login screen that takes a mobile number and an SMS code. The submit and get-code buttons check
 * the fields locally, then hand the work to a LoginPresenter, which reports back through the
 * CountdownView methods. A 60-second CheckcodeCountDownTimer, created in onCreate, sets the
 * get-code button's label and clickability once startCountdown runs; endCountdown and onDestroy
 * stop it. The submit button is disabled while a login request is in flight and is re-enabled in
 * hideLoading.
 */
package com.zalvodex.mobile.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.PhoneUtil;
import com.zalvodex.mobile.utils.ToastUtils;

import app.mvp.PresenterFactory;
import app.verify.CountdownView;

import login.LoginPresenter;

/**
 * Registers this screen under a router path, so it can be opened by that path as well as through
 * launch.
 */
@Route(path = "/old/LoginActivity")
public class LoginMVPActivity extends BaseMvpActivity<LoginPresenter> implements View.OnClickListener, CountdownView {
    public EditText checkcodeEdit;
    public EditText mobileEdit;
    public Button submitButton;
    public CheckcodeCountDownTimer countdownTimer;
    public CheckBox serviceCheckBox;
    public Button checkcodeButton;
    public TextView serviceText;

    public static Button getCheckcodeButton(LoginMVPActivity activity) {
        return activity.checkcodeButton;
    }

    public static void launch(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoginMVPActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_layout);
        checkcodeEdit = findViewById(R.id.et_checkcode);
        mobileEdit = findViewById(R.id.et_mobile_number);
        submitButton = findViewById(R.id.bt_submit);
        serviceCheckBox = findViewById(R.id.cb_services);
        checkcodeButton = findViewById(R.id.bt_obtain_checkcode);
        serviceText = findViewById(R.id.tv_service);
        submitButton.setOnClickListener(this);
        checkcodeButton.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        // Counts down 60 000 ms in 1 000 ms steps; the timer only starts when startCountdown is
        // called.
        countdownTimer = new CheckcodeCountDownTimer(60 * 1000, 1000);
    }

    @Override
    public PresenterFactory<LoginPresenter> initPresenterFactory() {
        return new PresenterFactory<LoginPresenter>() {
            @Override
            public LoginPresenter create() {
                // The presenter receives this activity as its view.
                return new LoginPresenter(LoginMVPActivity.this);
            }
        };
    }

    @Override
    public void initLoaderData() {
        presenter.loadData();
    }

    @Override
    public void resetCountdown() {
        // Records an analytics event and closes the screen; the timer is not touched.
        MobclickAgent.onEvent(this, "5messageol");
        finish();
    }

    @Override
    public void startCountdown() {
        countdownTimer.start();
    }

    @Override
    public void endCountdown() {
        // cancel() alone does not invoke onFinish, so it is called directly to restore the
        // get-code button's label and make it clickable again.
        countdownTimer.cancel();
        countdownTimer.onFinish();
    }

    @Override
    public void showCountdownText(String seconds) {
        // Writes the given text into the mobile field and moves the cursor to its end.
        mobileEdit.setText(seconds);
        mobileEdit.setSelection(mobileEdit.getText().length());
    }

    @Override
    public void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Undoes the setClickable(false) that onClick applies to the submit button, so a login can
        // be tried again.
        submitButton.setClickable(true);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();

        // With no fragments on the back stack the activity closes with a slide-down exit
        // animation; otherwise only the top fragment is popped.
        if (fm.getBackStackEntryCount() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_center, R.anim.slide_out_to_bottom);
        } else {
            fm.popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_submit) {
                onHideSoftInput();
                // The checks run in order: terms accepted, number present, code present. The first
                // one that fails shows its toast and stops.
                if (!serviceCheckBox.isChecked()) {
                    ToastUtils.showToast(R.string.toast_service_item);
                    return;
                }
                if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
                    ToastUtils.showToast(R.string.toast_mobile_err);
                    return;
                }
                if (TextUtils.isEmpty(checkcodeEdit.getText().toString())) {
                    ToastUtils.showToast(R.string.toast_sms_code_err);
                    return;
                } else {
                    // Blocks repeat submissions until hideLoading re-enables the button.
                    v.setClickable(false);
                    presenter.login(mobileEdit.getText().toString(), checkcodeEdit.getText().toString());
                }
        } else if (id == R.id.bt_obtain_checkcode) {
                if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
                    ToastUtils.showToast(R.string.toast_mobile_err);
                    return;
                } else if (!PhoneUtil.isMobileNumber(mobileEdit.getText().toString())) {
                    ToastUtils.showToast(R.string.toast_mobile_format_err);
                    return;
                } else {
                    presenter.sendCheckcode(mobileEdit.getText().toString());
                    // Moves focus to the code field so the user can type the SMS code next.
                    checkcodeEdit.requestFocus();
                }
        } else if (id == R.id.tv_service) {
                presenter.openServiceItems();
        }
    }

    public class CheckcodeCountDownTimer extends CountDownTimer {
        public CheckcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            checkcodeButton.setText("获取验证码");
            checkcodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            checkcodeButton.setClickable(false);
            // Integer division truncates, e.g. with 59 500 ms left the label shows 获取中 59; the
            // button stays unclickable while the timer ticks.
            checkcodeButton.setText("获取中 " + millisUntilFinished / 1000);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
