/*
 * Screen that edits one piece of text and returns it to the caller. createIntent packs the title,
 * initial content, length limit, hint and a scan flag as extras, and onCreate applies them and
 * opens the keyboard after a delay. The confirm action checks the text and then finishes with it
 * in the "result" extra under RESULT_OK. An optional scan button starts CaptureActivity with
 * request code 200, and a non-empty "result" from it replaces the text being edited.
 */
package com.zalvodex.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zalvodex.mobile.utils.ToastUtils;

public class BaseEditTextResultActivity extends BaseNewActivity{
    public Intent intent;
    public EditText editText;
    public ImageButton btnScan;
    public int limitCount = -1; //标题限制字数，-1则不限制

    /**
     * Static accessor used by the delayed runnable in onCreate.
     */
    public static EditText getEditText(BaseEditTextResultActivity aty){
        return aty.editText;
    }

    /**
     * Builds the launch intent; the extra keys must match the ones read in onCreate, and any
     * negative limitCount turns off the length check.
     */
    public static Intent createIntent(Context context, String title, String content, int limitCount, String hint, boolean isScan){
        Intent intent = new Intent(context, BaseEditTextResultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("limitCount", limitCount);
        intent.putExtra("hint", hint);
        intent.putExtra("isScan", isScan);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns before calling super for any non-OK result, so the base class's result handling
        // runs here only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 200&&data!=null) {
            String result = data.getStringExtra("result");
            // An empty scan result leaves the current text unchanged.
            if(!TextUtils.isEmpty(result)){
                editText.setText(result);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_edit_text);
        btnScan = findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 二维码扫码
                Intent intent = new Intent(BaseEditTextResultActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 200);
            }
        });
        editText = findViewById(R.id.edit_editor);
        intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        limitCount = intent.getIntExtra("limitCount", -1);
        String hint = intent.getStringExtra("hint");
        boolean isScan = intent.getBooleanExtra("isScan", false);
        if(!TextUtils.isEmpty(title)){
          setTitle(title);
        }
        if(!TextUtils.isEmpty(content)){
            editText.setText(content);
            // Puts the cursor after the prefilled text.
            editText.setSelection(content.length());
        }
        if(!TextUtils.isEmpty(hint)){
            editText.setHint(hint);
        }
        btnScan.setVisibility(isScan?View.VISIBLE:View.GONE);
        // Waits one second before focusing the field and toggling the keyboard.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 请求获取输入焦点
                showInputMethod(BaseEditTextResultActivity.getEditText(BaseEditTextResultActivity.this));
            }
        },1000);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm) {
            //点击确定的逻辑
            if(TextUtils.isEmpty(editText.getText())){
                ToastUtils.showToast("\u8bf7\u8f93\u5165\u5185\u5bb9");
                return super.onOptionsItemSelected(item);
            }
            // With a limit of 10, 11 characters are rejected and 10 are accepted; a negative limit
            // skips the check.
            if(limitCount>=0&&editText.length()>limitCount){
                ToastUtils.showToast(getTitle()+"\u5b57\u6570\u52ff\u8d85\u8fc7"+limitCount+"\u5b57,\u8bf7\u91cd\u65b0\u8f93\u5165");
                return super.onOptionsItemSelected(item);
            }
            // Hides the keyboard before returning the text as the "result" extra under RESULT_OK.
            onHideSoftInput();
            Intent intent = new Intent();
            intent.putExtra("result",editText.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
