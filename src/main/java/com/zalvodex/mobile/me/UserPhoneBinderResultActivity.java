/*
 * Shows the result of a completed phone rebind with one way out: both the toolbar confirm button
 * and the back key run returnToLogin, which opens LoginMVPActivity and finishes this screen.
 */
package com.zalvodex.mobile.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;

/**
 * 绑定手机号结果
 */
public class UserPhoneBinderResultActivity extends BaseNewActivity {

    private String newPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userphone_result);
        // The new number is kept only when the extra is present and non-empty; otherwise the field
        // stays null.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("newPhone"))) {
            newPhone = getIntent().getStringExtra("newPhone");
        }

        toolbar_btn_right.setText("确定");
        toolbar_btn_right.setVisibility(View.VISIBLE);
        toolbar_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToLogin();
            }
        });
    }

    @Override
    public void onBackPressed() {
        returnToLogin();
    }

    /**
     * 跳回登录页面
     */
    private void returnToLogin() {
        Intent intent = new Intent(this, LoginMVPActivity.class);
        startActivity(intent);
        this.finish();
    }
}
