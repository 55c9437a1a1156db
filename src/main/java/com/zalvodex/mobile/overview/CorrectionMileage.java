/*
 * Screen for correcting a vehicle's total mileage. It pre-fills an editable field with the value
 * passed in the intent plus a "Km" suffix and opens the keyboard; a text watcher then keeps the
 * suffix at the end while the user edits the number. The confirm action strips the suffix, checks
 * that the rest is non-empty and a valid float, then sends it for the session's current vehicle
 * and closes with RESULT_OK once the server replies. Cancel just finishes.
 */
package com.zalvodex.mobile.overview;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.utils.PhoneUtil;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.ClearableEditText;

import api.VehicleApi;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

public class CorrectionMileage extends BaseFragmentActivity {
    public ClearableEditText profileInput;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cmileage);
        profileInput= findViewById(R.id.cet_profile);
        // A missing extra gives 0.0, shown as "0.0Km"; the cursor goes just before the two-letter
        // suffix, so "1234.5Km" puts it at 6.
        float ljlc=getIntent().getFloatExtra("profile_ljlc",0.0f);
        profileInput.setText(ljlc+"Km");
        profileInput.setSelection(profileInput.getText().toString().length()-2);
        InputMethodManager inputManager = (InputMethodManager) CorrectionMileage.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(profileInput, InputMethodManager.SHOW_FORCED);
        // Each callback is first forwarded to the ClearableEditText's method of the same name.
        profileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                profileInput.beforeTextChanged(s, start, count, after);
            }
            @Override
            public void afterTextChanged(Editable s) {
                profileInput.afterTextChanged(s);
                // When the field is empty or holds only the suffix, the cursor goes to the start
                // so that new digits land before "Km".
                if(TextUtils.isEmpty(s.toString())||"Km".equals(s.toString())){
                    profileInput.setSelection(0);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                profileInput.onTextChanged(s,start,before,count);
                if(TextUtils.isEmpty(s.toString()))
                    return;
                // Restores the suffix after any edit that broke it. Deleting the m of "12Km" gives
                // "12K", which becomes "12Km" with the cursor at 2. Typing 7 after "12Km" gives
                // "127" once "Km" is removed, which becomes "127Km" with the cursor at 3. The
                // rewritten text ends in "Km", so the re-entry caused by setText changes nothing
                // further.
                if(!s.toString().endsWith("Km")){
                    CharSequence newSequence = s.toString().replaceAll("Km","");
                    if(newSequence.toString().endsWith("K")){
                        profileInput.setText(newSequence.toString()+"m");
                        profileInput.setSelection(newSequence.length()-1);
                    }else {
                        profileInput.setText(newSequence.toString()+"Km");
                        profileInput.setSelection(newSequence.length());
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean menuCreated = super.onCreateOptionsMenu(menu);
        actionBar.setLeftButtonText("取消", new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setTitle("校正累计里程");
        actionBar.setRightButtonText("确定", new View.OnClickListener() {
            public void onClick(View v) {
                // Every "Km" is removed, leaving the bare number that was typed before the suffix.
                String profile=profileInput.getText().toString().replaceAll("Km","");
                if(profile == null || TextUtils.isEmpty(profile)||"Km".equals(profile)){
                    ToastUtils.showToast("内容为空,请重新输入");
                    return;
                }
                // PhoneUtil.isValidFloat decides which number formats are accepted;
                // Float.parseFloat below depends on this check having passed.
                if(!PhoneUtil.isValidFloat(profile)){//小数点格式匹配
                    ToastUtils.showToast("格式错误,请重新输入");
                    return;
                }
                // When offline, no request is sent and the screen stays open.
                if(isConnectingToInternet()){
                    ProgressDialogUtils.showProgress(CorrectionMileage.this);
                    // The vehicle id comes from the session's current vehicle and is sent as a
                    // string; the progress dialog is dismissed only in onDataReceived.
                    VehicleApi.updateTripDistance(SessionManager
                            .getInstance().getVehicle().getVehicleid()+"", Float.parseFloat(profile),
                            new ApiResponseListener<ApiResponseBean>(CorrectionMileage.this) {
                                @Override
                                public void onDataReceived(int apiVersion, ApiResponseBean bean) {
                                    ProgressDialogUtils.dismissProgress();
                                    // The caller receives RESULT_OK only after a successful reply;
                                    // cancel leaves the default result.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, CorrectionMileage.this);
                }
            }
        });
        return menuCreated;
    }

}
