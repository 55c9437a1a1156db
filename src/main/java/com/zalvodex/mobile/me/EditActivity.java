/*
 * A single-field editing screen whose behaviour is chosen by the incoming "requestCode" extra. It
 * edits profile fields (name, phone, nickname) saved through UserInfoEngine, or a licence plate
 * that is returned to the caller, added as a new vehicle or updated on an existing one. It can
 * also bind or unbind a box (9) or mirror (10) device serial on a vehicle, or return a short name
 * of up to six characters. onCreate copies the extras into public fields and shapes the views,
 * then setupToolbar installs the right-hand button whose click handler does all validation and
 * network work. On success the handler sets RESULT_OK with the value, usually posts update events
 * and refreshes the session, then finishes. When a box serial already sits on another of the
 * user's vehicles, showChangeCarDialog collects a phone number and SMS check code (sendMobileCode
 * drives its countdown) before bindDevice rebinds it.
 */
package com.zalvodex.mobile.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import events.MaintainRecordEvent;

import app.network.ApiResponseListener;
import app.storage.SessionManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.CaptureActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.api.response.UserUpdateResponse;
import com.zalvodex.mobile.api.response.UserVehicleAddResponse;
import com.zalvodex.mobile.api.response.UserVehicleUpdateResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.event.EventType;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.common.request.SendMobileCodeRequest;
import com.zalvodex.mobile.entity.SendMobileCodeResponse;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.user.entity.UserInfoBean;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.PhoneUtil;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclelife.ZalvodexMallActivity;
import com.zalvodex.mobile.vehiclemanage.CarChangeDialog;
import com.zalvodex.mobile.view.LosDialogFragment;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;

import api.VehicleApi;

import java.util.ArrayList;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.entity.DeviceInfo;
import net.cyvolin.database.entity.SessionInfoBean;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

/**
 * Opened through this route path; everything it does is configured by intent extras read in
 * onCreate, and it reports back through setResult.
 */
@Route(path = "/old/EditActivity")
public class EditActivity extends BaseNewActivity {

    /**
     * Makes setupToolbar schedule the delayed keyboard popup only on its first run; setupToolbar
     * clears the flag right after checking it.
     */
    public boolean isFirstRun = true;
    /** 用户编辑信息界面 */
    public boolean isUserInfoMode;
    /** 是否为更换模式 */
    public boolean isChangeMode;
    /**
     * Filled from the "errorHint" extra only when requestCode is the plate value 3.
     */
    public String errorHint;
    /**
     * The single input field; its trimmed text is copied into inputText when the right toolbar
     * button is tapped.
     */
    public EditText editText;
    /**
     * Caller's current value. It pre-fills the field and picks the branch: for plates an empty
     * value means add a new vehicle, and for box and mirror a non-empty value means a device is
     * already bound, so the button unbinds instead of saving.
     */
    public String content;
    public boolean hasDescription;
    /**
     * Profile object edited in place for the profile cases and then sent whole to UserInfoEngine;
     * for the nickname case it falls back to UserInfoBean.getInstance() when the caller passed
     * none.
     */
    public UserInfoBean userInfo;
    /**
     * Chooses the mode: 1, 4, 6 and 7 are profile editing, 3 is the plate, 9 the box and 10 the
     * mirror; outside profile and change mode, any other value reaches the default short-name
     * branch on click.
     */
    public int requestCode;
    /**
     * Target vehicle for plate updates and device binding; when only a "vehicleID" string was
     * passed, onCreate builds one carrying just that id.
     */
    public VehicleInfo vehicleInfo;
    public int actionType = 1;
    public ImageButton scanButton;
    public LinearLayout boxLayout;
    public TextView buyHintView;
    public ArrayList<String> boxList;
    /**
     * Created on first use by showChangeCarDialog and reused afterwards; startCountdown and
     * endCountdown do nothing while it is null.
     */
    public CarChangeDialog changeCarDialog;
    /**
     * Launching intent, kept so the click handler can still read extras such as "phoneType" later.
     */
    public Intent intent;
    /**
     * Trimmed text captured at click time; bindDevice and the async success callbacks read this
     * field rather than the editor, so it must be set before bindDevice runs.
     */
    public String inputText;

    /**
     * These constants double as mode values in requestCode; 9 and 10 are also the request codes
     * used to launch the scanner.
     */
    private final int REQUEST_CODE_SCAN_CODE_PLATE = 3;
    private final int REQUEST_CODE_SCAN_BOX = 9;// 智驾盒子 bsn 扫码
    private final int REQUEST_CODE_SCAN_MIRROR = 10;// 智能后视镜 bsn 扫码

    /**
     * Order matters: views are looked up first, then the extras are read into fields, and
     * setupToolbar runs only after requestCode and content are known because it picks the button
     * label from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        buyHintView = findViewById(R.id.tv_mirror_buy_hit);
        scanButton = findViewById(R.id.btn_scan);
        editText = findViewById(R.id.edt_ae_editor);
        boxLayout = findViewById(R.id.lil_ae_buy_box);
        // 获得跳转过来的Intent对象
        intent = getIntent();
        if (intent != null) {
            actionType = intent.getIntExtra("actionType", 1);
            requestCode = intent.getIntExtra("requestCode", 0);
            hasDescription = intent.getBooleanExtra("hasDescription", false);
            vehicleInfo = intent.getParcelableExtra("vehicleInfo");
            String vehicleID = intent.getStringExtra("vehicleID");
            // A bare VehicleInfo holding only the id is enough for the device bind and unbind
            // calls, which read nothing but getVehicleid().
            if(!TextUtils.isEmpty(vehicleID) && vehicleInfo == null) {
                vehicleInfo = new VehicleInfo();
                vehicleInfo.setVehicleid(vehicleID);
            }
            content = intent.getStringExtra("content");
            isChangeMode = intent.getBooleanExtra("ischange", false);
            boxList = intent.getStringArrayListExtra("listbox");

            // The toolbar is set up here, inside the null check, before the per-mode view setup
            // below.
            setupToolbar(intent);
        }
        // Per-mode view setup. The mirror case has no break and deliberately continues into the
        // box case, so both modes get the buy entry and the scan-or-lock logic.
        switch (requestCode) {
            case 1:// 名字
            case 4://电话号码
            case 6:
            case 7:// 昵称
                isUserInfoMode = true;
                // The caller's profile object may be absent here; only the nickname branch later
                // substitutes the shared instance.
                userInfo = (UserInfoBean) intent.getSerializableExtra("userInfo");
                LogUtils.log("EditActivity", "获取UserInfo：" + (userInfo != null ? userInfo.toString() : "null"));
                break;
            case 3://车牌号
                isUserInfoMode = false;
                // Plate mode keeps the optional error hint; isUserInfoMode stays false so clicks
                // go to the plain vehicle branch.
                errorHint = intent.getStringExtra("errorHint");
                break;
            case REQUEST_CODE_SCAN_MIRROR:
                // Mirror mode hides one layout and wires three rows to open fixed web pages in
                // WebH5Activity.
                findViewById(R.id.layout_mirror).setVisibility(View.GONE);
                findViewById(R.id.layout_mirror_flow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebH5Activity.startWebH5Page(EditActivity.this, null, false, "https://appweb.vendor.example/rvmirror/dataflow" , false);
                    }
                });
                findViewById(R.id.layout_mirror_cloud).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebH5Activity.startWebH5Page(EditActivity.this, null, false, "https://appweb.vendor.example/rvmirror/storage" , false);
                    }
                });
                findViewById(R.id.layout_mirror_introduce).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebH5Activity.startWebH5Page(EditActivity.this, null, false, "https://mweb.vendor.example/introduce/zjkpwx/index" , false);
                    }
                });
                // 后视镜页面同样显示盒子的购买及扫码入口
            case REQUEST_CODE_SCAN_BOX:
                // Shared by box and mirror. With an existing serial the scanner is hidden and the
                // field locked, because the only action left is unbinding; with none, the scan
                // button opens CaptureActivity.
                boxLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(content)) {
                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                    if (editText != null) {
                        editText.setEnabled(false);
                    }
                } else {
                    scanButton.setVisibility(View.VISIBLE);
                    scanButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(EditActivity.this, CaptureActivity.class);
                            // Starts the scanner with the field requestCode (9 or 10);
                            // onActivityResult does not check that code and just copies the
                            // scanned text into the field.
                            startActivityForResult(intent, requestCode);
                        }
                    });
                }
                // The buy row opens the mall screen in both box and mirror modes.
                boxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(EditActivity.this, ZalvodexMallActivity.class));
                    }
                });
                break;
        }

        // Pre-fills the field and puts the cursor at the end, e.g. content "AB123" gives selection
        // 5; empty or null content leaves the cursor at 0.
        editText.setText(content);
        if(TextUtils.isEmpty(content)) {
            editText.setSelection(0);
        } else {
            editText.setSelection(content.length());
        }

        // Hint and input type come straight from extras; the input type defaults to plain text
        // when the caller sets none.
        editText.setHint(intent.getStringExtra("editTextHint"));
        editText.setRawInputType(intent.getIntExtra("inputType", InputType.TYPE_CLASS_TEXT));
    }

    /**
     * Any OK result carrying a non-empty "result" string replaces the field text with the cursor
     * at its end; empty or cancelled scans leave the field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)) {
                editText.setText(result);
                editText.setSelection(result.length());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 绑定智驾盒子 */
    public final void bindDevice(final View btnView, String carCheckCode, String checkNo) {
        // Binds the box serial in inputText to vehicleInfo as device type "0". carCheckCode and
        // checkNo are empty for a fresh bind and come from the change-car dialog when the box is
        // being moved from another vehicle.
        DeviceInfo currentDeviceInfo = new DeviceInfo(inputText, "0", "0", "");
        // Records an analytics event before the request is sent.
        MobclickAgent.onEvent(this, "5followqrcode");
        // vehicleInfo must be non-null here; the box branch of the click handler checks it before
        // it can call this method.
        VehicleApi.updateVehicleDevice(currentDeviceInfo, vehicleInfo.getVehicleid(), carCheckCode, checkNo, new ApiResponseListener<ApiResponseBean>(this, this) {
            @Override
            public void stopLoadingDelayed(int delayTime) {
                super.stopLoadingDelayed(delayTime);
                btnView.setEnabled(true);
            }

            @Override
            public void onDataReceived(int what, ApiResponseBean data) {
                // On success the serial is returned under "result", vehicle listeners and
                // maintenance listeners are notified, and the session is refreshed before
                // finishing.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", inputText);
                setResult(RESULT_OK, resultIntent);
                EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.UPDATE.updateField(0)));
                LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                // Refreshing matters because the duplicate-box check in the click handler reads
                // devices from the session.
                SessionManager.getInstance().refreshSession();// 刷新session信息
                finish();
            }
        }, this);
    }

    /** 设置标题栏内容 */
    public final void setupToolbar(Intent intent) {
        // Title comes from the "title" extra. Label examples: requestCode 3 gives "确定"; 9 with
        // content "X" gives "解绑"; 9 with empty content gives "保存".
        setToolbarTitle(intent.getStringExtra("title"));
        String rightButtonText = "确定";
        if (requestCode != REQUEST_CODE_SCAN_BOX && requestCode != REQUEST_CODE_SCAN_MIRROR) {
            rightButtonText = "确定";
        } else if (!TextUtils.isEmpty(content)) {
            rightButtonText = "解绑";
        } else {
            rightButtonText = "保存";
        }
        // Shows the keyboard 500 ms after the first call, except in box mode with a bound serial,
        // where the field is disabled.
        if (isFirstRun) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (requestCode != 9 || TextUtils.isEmpty(content)) {
                        showInputMethod(editText);
                    }
                }
            }, 500);
        }
        isFirstRun = false;

        // The right button is always made visible, and its click handler carries the whole save
        // flow.
        toolbar_btn_right.setText(rightButtonText);
        toolbar_btn_right.setVisibility(View.VISIBLE);
        toolbar_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View btnView) {
                // When offline it returns before disabling the button, so the button stays usable.
                if (!isConnectingToInternet()) {
                    return;
                }
                // Disabled to block double taps. Validation failures below re-enable it before
                // returning, and the network paths re-enable it from stopLoadingDelayed.
                btnView.setEnabled(false);
                // Trimmed, so "  AB123 " is compared and sent as "AB123".
                inputText = editText.getText().toString().trim();
                // Change mode only validates and hands the value back to the caller without any
                // network call: a plate under "platenum", a box serial under "boxnum".
                if (isChangeMode) {
                    switch (requestCode) {
                        case REQUEST_CODE_SCAN_CODE_PLATE:
                            if (TextUtils.isEmpty(inputText)) {
                                ToastUtils.showToast("请输入正确的车牌号");
                                btnView.setEnabled(true);
                                return;
                            }
                            // An unchanged plate just finishes without setting a result.
                            if (inputText.equals(content)) {
                                finish();
                                return;
                            }
                            // Rejects a plate that matches one of the session's vehicles; the
                            // comparison is exact and case-sensitive.
                            SessionVehicleInfoBean[] sessionVehicles = SessionManager.getInstance().getVehicles();
                            if (sessionVehicles != null && sessionVehicles.length > 0) {
                                for (SessionVehicleInfoBean currentVehicleInfoBean : sessionVehicles) {
                                    if (inputText.equals(currentVehicleInfoBean.getPlatenumber())) {
                                        ToastUtils.showToast("此车牌号已被您使用过");
                                        btnView.setEnabled(true);
                                        return;
                                    }
                                }
                            }
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("platenum", inputText);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                            break;
                        case REQUEST_CODE_SCAN_BOX:
                            if (TextUtils.isEmpty(inputText)) {
                                ToastUtils.showToast("请输入正确的盒子号");
                                btnView.setEnabled(true);
                                return;
                            }
                            Intent boxResultIntent = new Intent();
                            boxResultIntent.putExtra("boxnum", inputText);
                            setResult(RESULT_OK, boxResultIntent);
                            finish();
                            break;
                    }
                } else if (isUserInfoMode) {
                    switch (requestCode) {
                        case 1: // 个人信息姓名编辑
                            if (TextUtils.isEmpty(inputText)) {
                                ToastUtils.showToast("请输入名字");
                                btnView.setEnabled(true);
                                return;
                            }
                            // Counts Java chars, so a 16-character name passes and a 17-character
                            // one is rejected.
                            if (inputText.length() > 16) {
                                ToastUtils.showToast("名字勿超过16字，请重新输入");
                                btnView.setEnabled(true);
                                return;
                            }
                            userInfo.setFullname(inputText);
                            break;
                        case 4: // 个人信息电话号码编辑
                            // Format check is delegated to PhoneUtil.isMobileNumber.
                            if(!PhoneUtil.isMobileNumber(inputText)) {
                                ToastUtils.showToast("请输入正确的电话号码");
                                btnView.setEnabled(true);
                                return;
                            }
                            // "phoneType" picks the slot: 40 (the default) replaces the first
                            // bound phone, 41 sets tel1 and 42 sets tel2; other values change
                            // nothing but the update is still sent.
                            switch (intent.getIntExtra("phoneType", 40)) {
                                case 40:
                                    String[] bindPhones = userInfo.getBindphone();
                                    // The bound-phone array is changed in place and then set back
                                    // on userInfo.
                                    bindPhones[0] = inputText;
                                    userInfo.setBindphone(bindPhones);
                                    break;
                                case 41:
                                    userInfo.setTel1(inputText);
                                    break;
                                case 42:
                                    userInfo.setTel2(inputText);
                                    break;
                            }
                            break;
                        case 7: // 个人信息昵称编辑
                            // Nickname editing works even when the caller passed no profile, by
                            // using the shared instance.
                            if (userInfo == null) {
                                userInfo = UserInfoBean.getInstance();
                            }
                            if (TextUtils.isEmpty(inputText)) {
                                ToastUtils.showToast("请输入昵称");
                                btnView.setEnabled(true);
                                return;
                            }
                            if (inputText.length() > 16) {
                                ToastUtils.showToast("昵称勿超过16字，请重新输入");
                                btnView.setEnabled(true);
                                return;
                            }
                            userInfo.setNickname(inputText);
                            break;
                    }
                    // requestCode is passed along with the full userInfo; on success the entered
                    // text is returned under "result".
                    UserInfoEngine.getInstance().updateUserInfo(EditActivity.this, userInfo, requestCode,
                            new ApiResponseListener<UserUpdateResponse>(EditActivity.this, EditActivity.this) {
                                @Override
                                public void stopLoadingDelayed(int delayTime) {
                                    super.stopLoadingDelayed(delayTime);
                                    btnView.setEnabled(true);
                                }

                                @Override
                                public void onDataReceived(int what, UserUpdateResponse data) {
                                    Intent userInfoIntent = new Intent();
                                    userInfoIntent.putExtra("result", inputText);
                                    setResult(RESULT_OK, userInfoIntent);
                                    finish();
                                }
                            }, this);
                } else {
                    // Normal mode: plates go to VehicleApi, box and mirror bind or unbind devices,
                    // and anything else is returned as a short name.
                    switch (requestCode) {
                        case REQUEST_CODE_SCAN_CODE_PLATE:// 车牌号
                            if (TextUtils.isEmpty(inputText)) {
                                ToastUtils.showToast("请输入正确的车牌号");
                                btnView.setEnabled(true);
                                return;
                            }
                            if (inputText.equals(content)) {
                                finish();
                                return;
                            }
                            SessionVehicleInfoBean[] sessionVehicles = SessionManager.getInstance().getVehicles();
                            if (sessionVehicles != null && sessionVehicles.length > 0) {
                                for (SessionVehicleInfoBean currentVehicleInfoBean : sessionVehicles) {
                                    if (inputText.equals(currentVehicleInfoBean.getPlatenumber())) {
                                        ToastUtils.showToast("此车牌号已被您使用过");
                                        btnView.setEnabled(true);
                                        return;
                                    }
                                }
                            }
                            // No previous plate means a new vehicle: success returns both the
                            // plate and the server-assigned vehicleId and posts an ADD event.
                            if (TextUtils.isEmpty(content)) { // 新增车辆
                                VehicleInfo newVehicleInfo = new VehicleInfo();
                                newVehicleInfo.setPlatenumber(inputText);
                                VehicleApi.addVehicle(newVehicleInfo, new ApiResponseListener<UserVehicleAddResponse>(EditActivity.this, EditActivity.this) {
                                    @Override
                                    public void stopLoadingDelayed(int delayTime) {
                                        super.stopLoadingDelayed(delayTime);
                                        btnView.setEnabled(true);
                                    }

                                    @Override
                                    public void onDataReceived(int what, UserVehicleAddResponse data) {
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("result", inputText);
                                        resultIntent.putExtra("vehicleId", data.getVehicleid());
                                        setResult(RESULT_OK, resultIntent);
                                        EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.ADD));
                                        LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                                        SessionManager.getInstance().refreshSession();// 刷新session信息
                                        finish();
                                    }
                                }, this);
                            } else if (vehicleInfo != null) { // 修改已有车辆的车牌号
                                // The caller's vehicleInfo is changed before the request, so it
                                // already holds the new plate even if the request fails.
                                vehicleInfo.setPlatenumber(inputText);
                                VehicleApi.updateVehicleInfo(vehicleInfo, requestCode, new ApiResponseListener<UserVehicleUpdateResponse>(EditActivity.this, EditActivity.this) {
                                    @Override
                                    public void stopLoadingDelayed(int delayTime) {
                                        super.stopLoadingDelayed(delayTime);
                                        btnView.setEnabled(true);
                                    }

                                    @Override
                                    public void onDataReceived(int what, UserVehicleUpdateResponse data) {
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("result", inputText);
                                        setResult(RESULT_OK, resultIntent);
                                        MobclickAgent.onEvent(EditActivity.this, "5changecarnumber");
                                        // The update event carries the edited field, derived from
                                        // requestCode (3 here).
                                        EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.UPDATE.updateField(requestCode)));
                                        LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                                        if (requestCode != 1) {
                                            SessionManager.getInstance().refreshSession();// 刷新session信息
                                        }
                                        finish();
                                    }
                                }, this);
                            }
                            break;
                        case REQUEST_CODE_SCAN_BOX:// 扫描智驾盒子
                            // Without a vehicle there is no id to bind to, so it shows a toast and
                            // closes.
                            if (vehicleInfo == null) {
                                ToastUtils.showToast("数据同步问题出现问题...");
                                finish();
                                break;
                            }
                            // A bound box can only be unbound here, after confirmation; the delete
                            // call passes device type 0.
                            if (!TextUtils.isEmpty(content)) { // 原车辆已绑定智驾盒子
                                LosDialogFragment losDialogFragment = LosDialogFragment.newInstance("确认要解绑当前智驾盒子？");
                                losDialogFragment.setListener(new LosDialogFragment.DialogListener() {
                                    @Override
                                    public void doPositiveClick() {
                                        VehicleApi.deleteVehicleDevice(vehicleInfo.getVehicleid(), 0, new ApiResponseListener<ApiResponseBean>(EditActivity.this, EditActivity.this) {
                                            @Override
                                            public void stopLoadingDelayed(int delayTime) {
                                                super.stopLoadingDelayed(delayTime);
                                                btnView.setEnabled(true);
                                            }
                                            @Override
                                            public void onDataReceived(int what, ApiResponseBean data) {// 解绑成功
                                                btnView.setEnabled(true);
                                                Intent unbindBoxIntent = new Intent();
                                                unbindBoxIntent.putExtra("unbindbox", true);
                                                setResult(RESULT_OK, unbindBoxIntent);
                                                MobclickAgent.onEvent(EditActivity.this, "5deletecarbox");
                                                EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.UNBINDBOX));
                                                LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                                                SessionManager.getInstance().refreshSession();// 刷新session信息
                                                finish();
                                            }
                                        }, this);
                                    }
                                    @Override
                                    public void doNegativeClick() {
                                        // Cancelling the dialog re-enables the button and leaves
                                        // the binding unchanged.
                                        btnView.setEnabled(true);
                                    }
                                });
                                losDialogFragment.show(getSupportFragmentManager(), "editactivity");
                            } else {
                                if (TextUtils.isEmpty(inputText)) {
                                    ToastUtils.showToast("请输入正确的盒子号");
                                    btnView.setEnabled(true);
                                    return;
                                }
                                // 检查该盒子是否已绑定在其他车辆上
                                SessionInfoBean session = SessionManager.getInstance().getSession();
                                // Searches the session's vehicles for a type "0" device whose id
                                // equals the input ignoring case, so "ab12" matches "AB12". The
                                // break leaves only the device loop, but hasBox stays true.
                                boolean hasBox = false;
                                if(session != null && session.getVehicles() != null){
                                    SessionVehicleInfoBean[] vehicleInfoBeen = session.getVehicles();
                                    for(SessionVehicleInfoBean vehicle : vehicleInfoBeen ) {
                                        if(vehicle.getDeviceinfos() != null ) {
                                            for(DeviceInfo device : vehicle.getDeviceinfos()) {
                                                if("0".equals(device.devicetype)){
                                                    if(inputText.equalsIgnoreCase(device.deviceid)) {
                                                        hasBox = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // An unused serial binds directly with empty check values; a
                                // serial already used on another vehicle needs the dialog's SMS
                                // check first.
                                if (!hasBox) {
                                    bindDevice(btnView, "", "");
                                } else {//盒子已被绑定
                                    showChangeCarDialog(btnView);
                                }
                            }
                            break;
                        case REQUEST_CODE_SCAN_MIRROR:// 扫描智能后视镜
                            if (vehicleInfo == null) {
                                ToastUtils.showToast("数据同步问题出现问题...");
                                finish();
                                break;
                            }
                            // Mirror unbinding mirrors the box flow but passes device type 4 to
                            // the delete call.
                            if (!TextUtils.isEmpty(content)) {
                                LosDialogFragment losDialogFragment = LosDialogFragment.newInstance("确认要解绑当前设备？");
                                losDialogFragment.setListener(new LosDialogFragment.DialogListener() {
                                    @Override
                                    public void doPositiveClick() {
                                        VehicleApi.deleteVehicleDevice(vehicleInfo.getVehicleid(), 4, new ApiResponseListener<ApiResponseBean>(EditActivity.this, EditActivity.this) {
                                            @Override
                                            public void stopLoadingDelayed(int delayTime) {
                                                super.stopLoadingDelayed(delayTime);
                                                btnView.setEnabled(true);
                                            }

                                            @Override
                                            public void onDataReceived(int what, ApiResponseBean data) {
                                                btnView.setEnabled(true);
                                                Intent unbindMirrorIntent = new Intent();
                                                unbindMirrorIntent.putExtra("unbindmirror", true);
                                                setResult(RESULT_OK, unbindMirrorIntent);
                                                EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.UNBINDMIRROR));
                                                LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                                                SessionManager.getInstance().refreshSession();// 刷新session信息
                                                finish();
                                            }
                                        }, this);
                                    }
                                    @Override
                                    public void doNegativeClick() {
                                        btnView.setEnabled(true);
                                    }
                                });
                                losDialogFragment.show(getSupportFragmentManager(), "editactivity");
                            } else {
                                if (TextUtils.isEmpty(inputText)) {
                                    ToastUtils.showToast("请输入正确的设备序列号");
                                    btnView.setEnabled(true);
                                    return;
                                }
                                // Mirror binding uses device type "4" and empty check values, with
                                // no duplicate search against the session.
                                DeviceInfo currentDeviceInfo = new DeviceInfo(inputText, "4", "0", "");
                                MobclickAgent.onEvent(EditActivity.this, "607registermirror");
                                VehicleApi.updateVehicleDevice(currentDeviceInfo, vehicleInfo.getVehicleid(), "", "", new ApiResponseListener<ApiResponseBean>(EditActivity.this, EditActivity.this) {
                                    @Override
                                    public void stopLoadingDelayed(int delayTime) {
                                        super.stopLoadingDelayed(delayTime);
                                        btnView.setEnabled(true);
                                    }

                                    @Override
                                    public void onDataReceived(int what, ApiResponseBean data) {
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("result", inputText);
                                        setResult(RESULT_OK, resultIntent);
                                        EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.UPDATE.updateField(0)));
                                        LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                                        SessionManager.getInstance().refreshSession();// 刷新session信息
                                        finish();
                                    }
                                }, this);
                            }
                            break;
                        default://其它项直接返回
                            // Default branch: an empty entry or the placeholder text "请输入围栏名称" is
                            // ignored silently; anything else is returned under "result".
                            if (TextUtils.isEmpty(inputText) || "请输入围栏名称".equals(inputText)) {
                                btnView.setEnabled(true);
                                return;
                            }
                            // Six characters is the limit, e.g. "ABCDEFG" (7) is rejected.
                            if (inputText.length() > 6) {
                                ToastUtils.showToast("围栏名称勿超过6字，请重新输入");
                                btnView.setEnabled(true);
                                return;
                            }
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("result", inputText);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Starts the dialog countdown before the request is made. The request runs on the IO scheduler
     * and its results arrive on the main thread; the countdown is ended on error or a non-zero
     * error code and keeps running on success.
     */
    public final void sendMobileCode(String carCheckCode) {
        startCountdown();
        RetrofitManager.instance().getCommonService().getMobileCode(new SendMobileCodeRequest(carCheckCode, SendMobileCodeRequest.FunctionType.ChangeVehicle.id)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<SendMobileCodeResponse>() {
            @Override
            public void onComplete() {}

            @Override
            public void onError(Throwable e) {
                endCountdown();
            }

            @Override
            public void onNext(SendMobileCodeResponse o) {
                // Error code 0 means the code was sent; any other value stops the countdown so the
                // user can retry.
                if (o.getNtspheader().getErrcode() != 0) {
                    endCountdown();
                }
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {}
        });
    }

    /**
     * Pre-fills the dialog with the session's first bound phone, or "" when there is no session or
     * no bound phone. The dialog is created once and reused on later calls.
     */
    public void showChangeCarDialog(final View btnView) {
        SessionInfoBean sessionInfo = SessionManager.getInstance().getSession();
        String carCheckCode = "";
        if(sessionInfo != null) {
            if(sessionInfo.getBindphone() != null && sessionInfo.getBindphone().length > 0) {
                carCheckCode = sessionInfo.getBindphone()[0];
            }
        }
        if (changeCarDialog == null) {
            changeCarDialog = CarChangeDialog.newInstance(carCheckCode, "该号已绑定在您其他车辆上,是否要从原车下解绑,绑定到当前车辆上?");
            changeCarDialog.setListener(new CarChangeDialog.DialogListener() {
                @Override
                public void onClickSendCode(String phoneNum) {
                    // Sending a code goes through sendMobileCode, which also drives this dialog's
                    // countdown.
                    sendMobileCode(phoneNum);
                }

                @Override
                public void onClickCancle() {
                    // Cancelling leaves the box unbound and re-enables the save button.
                    btnView.setEnabled(true);
                }

                @Override
                public void onClickConfirm(String carCheckCode, String checkNo) {
                    // Confirm passes the phone number and entered check code to bindDevice, which
                    // attaches the box to the current vehicle.
                    bindDevice(btnView, carCheckCode, checkNo);
                }
            });
        }
        changeCarDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Forwarded to the dialog only once it exists.
     */
    public void startCountdown() {
        if (changeCarDialog != null) {
            changeCarDialog.startCountdown();
        }
    }

    public void endCountdown() {
        if (changeCarDialog != null) {
            changeCarDialog.endCountdown();
        }
    }

    /**
     * Overrides the inherited loading hook to show the shared progress dialog.
     */
    @Override
    public void onLoading() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void endLoading() {
        ProgressDialogUtils.dismissProgress();
    }
}
