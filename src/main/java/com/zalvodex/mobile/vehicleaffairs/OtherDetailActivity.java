/*
 * Shows one "other" vehicle-affair record, fetched by the "otherId" extra, and lets the user edit
 * or delete it. Editing opens AddOtherActivity with the current record and takes the edited record
 * back in onActivityResult. Deleting asks for confirmation, calls the delete endpoint for the
 * session's default vehicle and posts a refresh event. The otherInfo field holds whichever record
 * was shown last, and needRefresh records whether the caller must reload after an edit.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.GetOtherResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherInfo;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairSettingView;
import com.zalvodex.mobile.view.LosDialogFragment;

import api.VehicleAffairApi;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.network.ApiResponseListener;

import event.VehicleAffairRefreshEvent;

import app.storage.SessionManager;

public class OtherDetailActivity extends BaseActivity {

    private VehicleAffairSettingView typeSetting;
    private VehicleAffairSettingView dateSetting;
    private VehicleAffairSettingView costSetting;
    private EditText remarkEdit;
    private Button deleteButton;
    /**
     * Null until the fetch or an edit returns. The edit button passes it on as is, and delete does
     * nothing while it is null.
     */
    private OtherInfo otherInfo;
    /**
     * Set after a successful edit so that leaving by back still reports the change to the caller.
     */
    private boolean needRefresh = false;
    /**
     * Kept so that the cancel button can dismiss the confirmation it belongs to.
     */
    private LosDialogFragment dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_detail);
        findViews();
        bindListeners();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean flag = super.onCreateOptionsMenu(menu);
        actionBar.setRightButtonText("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OtherDetailActivity.this, AddOtherActivity.class);
                intent.putExtra("otherInfo", otherInfo);
                // Request code 100 is not checked on return; any RESULT_OK with data is treated as
                // an edited record.
                startActivityForResult(intent, 100);
            }
        });
        return flag;
    }

    private void bindListeners() {
        // All fields are made non-focusable so this screen only displays values; changes go
        // through the edit screen.
        costSetting.setTxtFocusable(false);
        dateSetting.setTxtFocusable(false);
        typeSetting.setTxtFocusable(false);
        remarkEdit.setFocusable(false);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    private void findViews() {
        typeSetting = ((VehicleAffairSettingView) findViewById(R.id.vasv_aod_type));
        dateSetting = ((VehicleAffairSettingView) findViewById(R.id.vasv_aod_date));
        costSetting = ((VehicleAffairSettingView) findViewById(R.id.vasv_aod_cost));
        remarkEdit = ((EditText) findViewById(R.id.txt_aod_remark));
        deleteButton = ((Button) findViewById(R.id.btn_aod_delete_other));
    }

    @Override
    public void initData() {
        String otherId = getIntent().getStringExtra("otherId");
        // Without an id nothing is fetched and the fields keep their layout defaults. Type and
        // cost are shown through string concatenation, and remark is only written when non-empty.
        if (!TextUtils.isEmpty(otherId)) {
            VehicleAffairApi.getOther(otherId, new ApiResponseListener<GetOtherResponse>(this, this) {
                @Override
                public void onDataReceived(int what, GetOtherResponse response) {
                    OtherInfo freshOtherInfo = response.getOther();
                    otherInfo = freshOtherInfo;
                    if (freshOtherInfo != null) {
                        typeSetting.setContent(freshOtherInfo.type+"");
                        dateSetting.setContent(freshOtherInfo.date);
                        costSetting.setContent(freshOtherInfo.cost+"");
                        if (!TextUtils.isEmpty(freshOtherInfo.remark)) {
                            remarkEdit.setText(freshOtherInfo.remark);
                        }
                    }

                }
            }, "OtherDetailActivity");
        }
    }


    private void showDeleteDialog() {
        LosDialogFragment.LosDialogFragmentBuilder builder = new LosDialogFragment.LosDialogFragmentBuilder();
        builder.setMessage("是否删除该项目？").setRightButtonText("确定").setLeftButtonText("取消").setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doNegativeClick() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void doPositiveClick() {
                // Each precondition, namely network, a default vehicle in the session and a loaded
                // record, returns before the progress dialog appears, the missing vehicle with a
                // toast.
                if (!isConnectingToInternet()) {
                    return;
                }

                SessionVehicleInfoBean bean = SessionManager.getInstance().getDefaultVehicle();

                if (bean == null) {
                    ToastUtils.showToast("session中没有默认车辆");
                    return;
                }

                if (otherInfo == null) {
                    return;
                }

                ProgressDialogUtils.showProgress(OtherDetailActivity.this);

                // On success, the result carries needRefresh and a VehicleAffairRefreshEvent is
                // posted on LiveEventBus, so both the calling screen and any observers can reload.
                // On failure, the base listener handles the response before the failure toast.
                VehicleAffairApi.deleteOther(bean.getVehicleid(), otherInfo.id, new ApiResponseListener<ApiResponseBean>(OtherDetailActivity.this) {
                    @Override
                    public void onDataReceived(int what, ApiResponseBean response) {
                        ToastUtils.showToast("删除其他信息成功");
                        Intent intent = new Intent();
                        intent.putExtra("needRefresh", true);
                        setResult(RESULT_OK, intent);
                        LiveEventBus.get(VehicleAffairRefreshEvent.class).post(new VehicleAffairRefreshEvent());
                        finish();
                    }

                    @Override
                    public void onFailed(int what, Response<ApiResponseBean> response) {
                        super.onFailed(what, response);
                        ToastUtils.showToast("删除其他信息失败");
                    }
                }, "OtherDetailActivity");
            }
        });
        dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // needRefresh is set even when the returned record is null. An empty remark clears the
        // field here, unlike on the initial load.
        if (resultCode == RESULT_OK && data != null) {
            OtherInfo info = ((OtherInfo) data.getParcelableExtra("otherInfo"));
            otherInfo = info;
            needRefresh = true;
            if (info != null) {
                typeSetting.setContent(info.type+"");
                dateSetting.setContent(info.date);
                costSetting.setContent(info.cost+"");
                if (!TextUtils.isEmpty(info.remark)) {
                    remarkEdit.setText(info.remark);
                } else {
                    remarkEdit.setText("");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With needRefresh, the result is set before finishing. Otherwise no result is set, so the
        // caller gets the default canceled result.
        if (needRefresh) {
            Intent intent = new Intent();
            intent.putExtra("needRefresh", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
        super.onBackPressed();
    }
}
