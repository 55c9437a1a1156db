/*
 * Shows the vehicle-license verification screen and drives its submit and revoke actions. The
 * arguments pick one of five states, 0 to 4, and a matching method sets the texts, the icon, and
 * which widgets show: either the add-picture label or the image, and either the submit button or
 * the revoke button. Tapping the picture pushes a SelectImageFragment onto the back stack; it then
 * launches the camera or the album, and onActivityResult previews the first returned path. Submit
 * uploads that file, then saves the license with the returned URL, posts LicenseEvent and switches
 * to the waiting state. Revoke asks for confirmation, calls the cancel API, posts LicenseDescEvent
 * and resets to the unverified state.
 */
package com.zalvodex.mobile.vehiclelicense.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.VehicleLicense;
import com.zalvodex.mobile.event.LicenseDescEvent;
import com.zalvodex.mobile.event.LicenseEvent;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.utils.ImageUploader;
import com.zalvodex.mobile.view.SingleDialogFragment;
import com.cyvolin.common.dialog.ConfirmDialogFragment;

import de.greenrobot.event.EventBus;

import com.bumptech.glide.request.RequestOptions;

import api.VehicleApi;

import java.util.ArrayList;

import net.cyvolin.database.entity.SessionInfoBean;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.url.QueryStrippedUrl;

import app.support.GlideHelper;

import com.bumptech.glide.signature.ObjectKey;

/**
 * Vehicle information authentication page
 */
@SuppressLint("CutPasteId")
public class LicenseCheckFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Host activity, assigned in onViewCreated and used by the API listeners and the fragment
     * manager; it is null before that callback runs.
     */
    private BaseActivity activity;
    private TextView tv_add_picture;
    private ImageView imv_abi_portrait;
    private TextView tv_state_desc;
    //文件路径
    private String imagePath;
    //字符串zjid
    private String zjid;
    private String vehicleid;
    private FrameLayout layout_3;
    /**
     * Verification state from the arguments; only the values 0 to 4 pick a state method, and any
     * other value leaves the layout as inflated.
     */
    private int state;
    private String causefailure;
    private String licenseurl;
    private TextView tv_check_state;
    //提交按钮
    private Button btn_submit;
    private Button btn_revoke;
    private LinearLayout failLayout;
    //失败原因
    private TextView tv_causefailure;
    /**
     * Never null after onViewCreated; its version keys the image cache, and its license URL is
     * overwritten after each successful upload.
     */
    private VehicleLicense license;
    //选择图片来源的Fragment
    private SelectImageFragment fragment;
    private TextView tv_bottom_desc;
    //授权类型
    private int authtype;
    /**
     * Created in initView, so it already exists before any click can reach onClick.
     */
    private SingleDialogFragment dialog;

    /**
     * Only inflates and wires the views here; the state-dependent content is applied in
     * onViewCreated, where the arguments are read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_picture_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        tv_add_picture = v.findViewById(R.id.tv_add_picture);
        imv_abi_portrait = v.findViewById(R.id.iv_add_picture);
        tv_state_desc = v.findViewById(R.id.tv_state_desc);
        tv_bottom_desc = v.findViewById(R.id.tv_bottom_desc);
        tv_causefailure = v.findViewById(R.id.tv_causefailure);
        layout_3 = v
                .findViewById(R.id.fl_picture_layout);
        failLayout = v
                .findViewById(R.id.ll_check_fail_layout);
        // Hidden by default; among the state methods only onCheckFail shows it, and a successful
        // submit hides it again.
        failLayout.setVisibility(View.GONE);
        tv_check_state = v
                .findViewById(R.id.tv_check_state);
        btn_submit =  v.findViewById(R.id.btn_submit);
        btn_revoke =  v
                .findViewById(R.id.btn_revoke);
        imv_abi_portrait.setOnClickListener(this);
        tv_add_picture.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_revoke.setOnClickListener(this);
        //权限不足弹出dialog
        initDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a BaseActivity, otherwise this cast throws a ClassCastException.
        activity = (BaseActivity) getActivity();
        //获取认证状态
        state = getArguments().getInt("licensestate");
        //获取失败的原因
        causefailure = getArguments().getString(
                "causefailure");
        //获取先前的图片地址
        licenseurl = getArguments().getString("licenseurl");
        vehicleid = getArguments().getString("vehicleid");
        authtype = getArguments().getInt("authtype");
        license = (VehicleLicense) getArguments().getSerializable("license");
        // Fallback object, so that the later getVersion and setLicenseurl calls work when no
        // license was passed.
        if (license == null) {
            license = new VehicleLicense();
        }
        imv_abi_portrait.setOnClickListener(this);
        // States 1 to 3 load the stored license image into the picture view. States 0 and 4 leave
        // the picture hidden so a new one can be picked.
        switch (state) {
            //未完成认证
            case 0:
                onUncheck();
                break;
            //等待认证中
            case 1:
                onWaitCheck();
                // A radius of 20 px rounds the image. The ObjectKey made from the license version
                // gives a new version its own Glide cache entry, so an older cached bitmap for the
                // same URL is not reused.
                GlideHelper.with(activity)
                        .load(new QueryStrippedUrl(licenseurl))
                        //圆角
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        //缓存签名
                        .signature(new ObjectKey(license.getVersion() + ""))
                        .into(imv_abi_portrait);
                break;
            //认证审核中
            case 2:
                onChecking();
                GlideHelper.with(activity)
                        .load(new QueryStrippedUrl(licenseurl))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .signature(new ObjectKey(license.getVersion() + ""))
                        .into(imv_abi_portrait);
                break;
            //认证通过
            case 3:
                onChecked(view);
                GlideHelper.with(activity)
                        .load(new QueryStrippedUrl(licenseurl))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .signature(new ObjectKey(license.getVersion() + ""))
                        .into(imv_abi_portrait);
                break;
            //认证失败
            case 4:
                onCheckFail(view);
                break;
        }
        // The picker is created anew for each view. Its callback runs the chosen source and then
        // pops the picker off the back stack.
        fragment = new SelectImageFragment();
        fragment.listener = new SelectImageFragment.SourceListener() {
            @Override
            public void onSourceSelected(int type) {
                // 0 means camera and 1 means album; any other type only pops the picker without
                // launching anything.
                if (type == 0) {
                    //拍照
                    startCapture();
                } else if (type == 1) {
                    //从相册选照片
                    startAlbum();
                }
                //返回刚才的界面
                getActivity().onBackPressed();//调用系统的返回事件
            }
        };
    }

    /**
     * 启动系统相机
     */
    private void startCapture() {
        // The chosen image comes back through this fragment's onActivityResult.
        ImageSelectorActivity.startImageCamera(this);
    }

    /**
     * 启动系统相册
     */
    private void startAlbum() {
        ImageSelectorActivity.startImageSelectorForResult_Single(LicenseCheckFragment.this);
    }

    //接收选择的图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker is removed on every result, including a cancelled one.
        // commitAllowingStateLoss is used because the result can arrive after the activity state
        // has been saved.
        super.onActivityResult(requestCode, resultCode, data);
        //判断Fragment是否添加到了activity里
        if (fragment != null && fragment.isAdded()) {
            //当Fragment被添加到activity里，移除Fragment
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(fragment).commitAllowingStateLoss();
        }
        // Cancelled or failed results stop here, and imagePath keeps its previous value.
        if (resultCode != Activity.RESULT_OK) {     //    RESULT_OK == -1
            return;
        } else if ((requestCode == 256
                || requestCode == 512)
                && data != null) {
            // Only the first path is used, even if the selector returns several.
            ArrayList<String> temp = data
                    .getStringArrayListExtra("select_image_result");
            // A null or empty list leaves the screen unchanged, so submit still has no picture to
            // send.
            if (temp != null && temp.size() > 0) {
                imagePath = temp.get(0);
                //设置图片
                GlideHelper.with(getContext())
                        .load(imagePath)
                        .into(imv_abi_portrait);
                // actionBar may be null, so the right button is shown only when a bar exists.
                if (actionBar != null) {
                    //右按钮显示
                    actionBar.setRightButtonVisiable(View.VISIBLE);
                }
                //+按钮隐藏
                tv_add_picture.setVisibility(View.GONE);
                //显示imageview
                imv_abi_portrait.setVisibility(View.VISIBLE);
                //按钮蓝色显示
                btn_submit.setBackgroundResource(R.drawable.button_corners_round_blue);
                //按钮文字白色显示
                btn_submit.setTextColor(getResources().getColor(R.color.txt_color_white));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is gated here. Any authtype other than 1 shows the permission dialog and
        // ignores the click, and the isVisible check keeps the dialog from being shown twice.
        if (authtype != 0x01) {
            if (dialog != null && !dialog.isVisible()) {
                dialog.setMessage(getString(R.string.care_car_permission));
                dialog.show(getActivity().getSupportFragmentManager(),
                        "singledialog");
            }
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_add_picture
                || i == R.id.tv_add_picture) {
            // The picker is removed before it is added again, because adding a fragment that is
            // already added throws. The back-stack entry is what onBackPressed pops after a source
            // is chosen.
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(fragment).commit();
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .addToBackStack("SelectorSettingFragment").commit();
        }

        if (i == R.id.btn_submit) {
            if (authtype != 0x01) {
                if (dialog != null && !dialog.isVisible()) {
                    dialog.setMessage(getString(R.string.care_car_permission));
                    dialog.show(getActivity().getSupportFragmentManager(),
                            "singledialog");
                }
                return;
            }
            // Stops silently here whenever the connectivity check reports no connection.
            if (!isConnectingToInternet()) {
                return;
            }
            // imagePath is null until an image is picked and is cleared by onUncheck. A fresh pick
            // is therefore needed before each submit, and TextUtils.isEmpty covers both the null
            // and the empty case.
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtils.showToast("请先上传照片");
                return;
            }
            uploadPortrait(imagePath);
        }
        if (i == R.id.btn_revoke) {
            if (!isConnectingToInternet()) {
                return;
            }
            // Revoking needs explicit confirmation; choosing cancel does nothing.
            ConfirmDialogFragment cancelDialog = ConfirmDialogFragment.newInstance("确认撤销行驶证认证？");
            cancelDialog
                    .setOnConfirmDialogListener(new ConfirmDialogFragment.OnConfirmDialogListener() {

                        @Override
                        public void onConfirm() {
                            //执行撤销接口
                            cancelPortrait(vehicleid);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            // The child fragment manager ties the dialog to this fragment's lifecycle.
            cancelDialog.show(getChildFragmentManager(), "cancelDialog");
        }
    }

    /*
     * 撤销接口
     * */
    private void cancelPortrait(String id) {
        // Sends the revoke request for the given vehicle id and shows a progress dialog while
        // loading.
        VehicleApi.cancelVehicleLicense(id, new ApiResponseListener<ApiResponseBean>(
                activity) {

            @Override
            public void showLoading(int type) {
                ProgressDialogUtils.showProgress(activity);
            }

            @Override
            public void onDataReceived(int id, ApiResponseBean result) {
                //按钮反显
                btn_revoke.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.GONE);
                // Other screens are told that the license changed, and then this page returns to
                // the unverified layout.
                EventBus.getDefault().post(new LicenseDescEvent());
                onUncheck();
            }
        }, activity);
    }

    /*
     * 认证状态
     * */
    private void setDrawableState(int id, String checkStr) {
        //setCompoundDrawablesRelativeWithIntrinsicBounds 设置图片
        tv_check_state
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, id, 0, 0);
        // The icon goes into the top drawable slot, so it is drawn above the state text.
        tv_check_state.setText(checkStr);
    }

    /*
     * 未认证页面
     * */
    private void onUncheck() {
        // Resets the page for a new upload. The grey submit button marks that no picture has been
        // picked yet, and onActivityResult turns it blue once one is.
        setDrawableState(R.mipmap.i_auth, "未完成认证");
        tv_state_desc.setText("行驶证照片认证（完成认证可享更多智驾服务）");
        tv_bottom_desc.setText("请先上传行驶证照片，申请认证，认证成功后，已经认证的爱车信息将不能修改。");
        tv_add_picture.setClickable(true);
        imv_abi_portrait.setEnabled(true);
        imv_abi_portrait.setClickable(true);
        tv_add_picture.setVisibility(View.VISIBLE);
        imv_abi_portrait.setVisibility(View.GONE);
        btn_revoke.setVisibility(View.GONE);
        btn_submit.setVisibility(View.VISIBLE);
        btn_submit.setBackgroundResource(R.drawable.button_corners_round_grey);
        btn_submit.setTextColor(getResources().getColor(
                R.color.txt_color_black));
        // Clears any earlier pick, so an old file cannot be submitted after a reset.
        imagePath = "";
    }

    /*
     *认证通过
     * */
    private void onChecked(View v) {
        // Verified: the picture is locked, and revoke is the only action left.
        tv_state_desc.setText("欢迎使用智驾行服务");
        setDrawableState(R.mipmap.s_auth, "认证通过");
        tv_bottom_desc.setText("已提交认证的爱车信息不能修改。");
        tv_add_picture.setClickable(false);
        imv_abi_portrait.setClickable(false);
        tv_add_picture.setVisibility(View.GONE);
        imv_abi_portrait.setVisibility(View.VISIBLE);
        btn_revoke.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.GONE);
    }

    /*
    * 认证审核失败
    * */
    private void onCheckFail(View v) {
        // Failed: shows the rejection reason and lets the user pick a new picture. The previous
        // image is not loaded.
        setDrawableState(R.mipmap.f_auth, "认证失败");
        tv_state_desc.setText("重新提交行驶证照片认证（完成认证可享更多智驾服务）");
        tv_bottom_desc.setText("请重新上传行驶证照片，申请再次认证，认证成功后，"
                + "已经认证的爱车信息将不能修改。");
        failLayout.setVisibility(View.VISIBLE);
        // Shows "未知原因" when no reason was passed, so the reason line is never blank.
        tv_causefailure.setText(TextUtils.isEmpty(causefailure) ? "未知原因" : causefailure);
        tv_add_picture.setClickable(true);
        imv_abi_portrait.setClickable(true);
        //+按钮可点
        tv_add_picture.setVisibility(View.VISIBLE);
        imv_abi_portrait.setVisibility(View.GONE);
        btn_revoke.setVisibility(View.GONE);
        btn_submit.setVisibility(View.VISIBLE);
    }

    /*
     * 已经认证，审核中
     * */
    private void onChecking() {
        // Under review: the picture is locked, and the user can only revoke.
        tv_state_desc.setText("我们正在对您的信息进行审核，请耐心等待");
        setDrawableState(R.mipmap.i_auth, "认证审核中");
        tv_bottom_desc.setText("已提交认证的爱车信息不能修改。");
        tv_add_picture.setClickable(false);
        imv_abi_portrait.setClickable(false);
        tv_add_picture.setVisibility(View.GONE);
        imv_abi_portrait.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        btn_revoke.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.GONE);
    }

    /*
     * 等待认证
     * */
    private void onWaitCheck() {
        // Waiting: shows the stored image, or the freshly picked preview when reached after a
        // submit, and offers revoke.
        setDrawableState(R.mipmap.i_auth, "等待认证中");
        tv_state_desc.setText("我们将在3个工作日内完成审核，请耐心等待");
        tv_bottom_desc.setText("如重新添加图片，则需重新排队等待审核。");
        tv_add_picture.setVisibility(View.GONE);
        imv_abi_portrait.setVisibility(View.VISIBLE);
        tv_add_picture.setClickable(true);
        imv_abi_portrait.setClickable(false);
        // Disabled as well as unclickable. onUncheck is the only method here that enables the
        // image again.
        imv_abi_portrait.setEnabled(false);
        btn_revoke.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.GONE);
    }

    /*
     * 上传认证
     * */
    private void uploadPortrait(String portraitUrl) {
        // zjid comes from the current session. When there is no session it keeps its previous
        // value, which is null at first.
        SessionInfoBean userInfo = SessionManager.getInstance().getSessionInfo();
        if (userInfo != null) {
            zjid = userInfo.getZjid();
        }
        //拼接字符串
        String params = "zjid=" + zjid + "&vehicleid=" + vehicleid;
        new ImageUploader(getContext()).uploadImageFile(1, portraitUrl, params,
                true, new ImageUploader.UploadHandler() {

                    @Override
                    public void onSuccess2(String url) {
                        // The URL is stored before the save, so the saved license points at the
                        // uploaded file.
                        license.setLicenseurl(url);
                        // The save runs on the UI thread because its listener updates views.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                //提交行驶证信息
                                VehicleApi.saveVehicleLicense(
                                        license,
                                        new ApiResponseListener<ApiResponseBean>(
                                                activity) {

                                            @Override
                                            public void showLoading(int type) {
                                                ProgressDialogUtils.showProgress(activity);
                                            }

                                            @Override
                                            public void onDataReceived(int id, ApiResponseBean result) {
                                                // 发送通知
                                                EventBus.getDefault().post(
                                                        new LicenseEvent());
                                                onWaitCheck();
                                                ToastUtils.showToast("已成功提交申请，请耐心等待。");
                                                // onWaitCheck does not hide the fail layout itself,
                                                // so it is hidden here when resubmitting from the
                                                // failed state.
                                                failLayout.setVisibility(View.GONE);
                                            }
                                        }, activity);
                            }
                        });

                    }

                    @Override
                    public void onFailure2() {
                        // The picked path is kept, so the user can press submit again to retry.
                        ProgressDialogUtils.dismissProgress();
                        ToastUtils.showToast("行驶证图片上传失败");
                    }
                });
    }

    /*
     * 如果没有权限，提示权限不足
     * */
    private void initDialog() {
        // The dialog cannot be cancelled, so its single button is the only way to close it.
        dialog = new SingleDialogFragment();
        dialog.setCancelable(false);
        dialog.setSingleButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
