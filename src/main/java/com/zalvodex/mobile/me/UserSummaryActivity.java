/*
 * Lets the user edit a short profile summary. It pre-fills the text from the "summary" extra,
 * opens the keyboard, and on the complete menu action checks the length and saves the text through
 * UserApi. After a successful save, it returns the new text to the caller with RESULT_OK and
 * finishes.
 */
package com.zalvodex.mobile.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import api.UserApi;

import app.network.ApiResponseListener;

/**
 * ARouter opens this activity by this path; the autowired field below is filled by the generated
 * injector.
 */
@Route(path = "/old/UserSummaryActivity")
public class UserSummaryActivity extends BaseNewActivity {
    public EditText summaryInput;
    @Autowired(name = "summary")
    public String summary;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_summary);

        // This local shadows the autowired field and reads the extra straight from the intent, so
        // the field's value is not used here.
        String summary = getIntent().getStringExtra("summary");

        summaryInput = findViewById(R.id.txt_home_summary);
        if (!TextUtils.isEmpty(summary)) {
            //有旧值
            summaryInput.setText(summary);
        }

        //弹出软键盘
        showInputMethod(summaryInput);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_complete) {
            //完成
            String summary = summaryInput.getText().toString();
            // The limit counts characters: 24 characters are rejected, while empty text passes and
            // is saved.
            if (!TextUtils.isEmpty(summary) && summary.length() > 23) {
                ToastUtils.showToast("最多输入23个字");
                return true;
            }
            //网络监测
            if (isConnectingToInternet(true)) {
                saveSummary(summary);
            }
        }
        // After the save starts, the event still falls through to super instead of returning true.
        return super.onOptionsItemSelected(item);
    }

    /**
     *@describe:保存简介
     */
    public final void saveSummary(final String summary) {
        UserApi.saveSummary(summary, new ApiResponseListener<ApiResponseBean>(this) {
            @Override
            public void stopLoadingDelayed(int what) {
                super.stopLoadingDelayed(what);
                ProgressDialogUtils.dismissProgress();

            }

            @Override
            public void showLoading(int what) {
                super.showLoading(what);
                ProgressDialogUtils.showProgress(UserSummaryActivity.this);
            }

            @Override
            public void onDataReceived(int what, ApiResponseBean response) {
                // Any errcode other than 0 leaves the screen open and shows no message; the
                // summary is returned to the caller only on success.
                if (response != null && response.getNtspheader().getErrcode() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("summary", summary);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<ApiResponseBean> response) {
                super.onFailed(what, response);
                ToastUtils.showToast("保存失败");
            }
        }, UserSummaryActivity.this);
    }

}
