/*
 * Shows the vehicle license certification screen for one of five states and lets the user pick and
 * upload a license photo. onCreateView binds the views and builds the notice dialog, and
 * onViewCreated reads the state, failure reason, image URL, vehicle id, authType and license from
 * the arguments, fills the texts and, for states 1 to 3, loads the stored image. Tapping the image
 * or bt_submit works with selectImageFragment, and the chosen path comes back through
 * onActivityResult into imagePath. The action bar button runs applyClickListener, which uploads
 * imagePath with stsToken or first requests a token through UploadApi. Both click paths stop at
 * the notice dialog unless authType is 1.
 */
package com.zalvodex.mobile.me.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.signature.StringSignature;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.UploadApi;
import com.zalvodex.mobile.api.response.STS;
import com.zalvodex.mobile.entity.VehicleLicense;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import app.storage.SessionManager;
import net.cyvolin.database.entity.SessionInfoBean;
import com.zalvodex.mobile.utils.FileUploadUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.utils.glide.GlideCropTransform;
import com.zalvodex.mobile.view.SingleDialogFragment;

import java.util.ArrayList;

/**
 * 行驶证上传fragment
 */
@SuppressLint("CutPasteId")
public class LicenseCheckFragment extends BaseFragment implements OnClickListener {

    /**
     * Replaced by the session's getZjid value before each upload when a session exists, then sent
     * as the zjid parameter.
     */
    private String userId;

    /**
     * Taken from the vehicleid argument and sent as the vehicleid upload parameter.
     */
    private String vehicleId;

    /**
     * From the causefailure argument; only the failed state shows it in reasonText.
     */
    private String causeFailure;
    /**
     * Local path of the picked photo, set in onActivityResult; while it is empty, applying only
     * shows a toast.
     */
    String imagePath;
    /**
     * Certification state from the licensestate argument: 0 unverified, 1 waiting, 2 in review, 3
     * passed, 4 failed, as labelled in the switches. It selects both the screen texts and the
     * action bar button.
     */
    private int licenseState;
    /**
     * Loaded into licenseImage for states 1, 2 and 3 only.
     */
    private String licenseUrl;
    private FrameLayout frameContainer;
    private TextView submitButton;
    private TextView actionButton;
    private ImageView licenseImage;
    private TextView titleText;
    private TextView detailText;
    private TextView reasonText;
    private TextView statusText;
    BaseActivity activity;
    private SelectImageFragment selectImageFragment;
    /**
     * Only the value 1 lets clicks proceed; any other value, including the 0 read when the
     * argument is missing, shows the notice dialog instead.
     */
    int authType;
    /**
     * Never null after onViewCreated; its version is used as the Glide signature.
     */
    VehicleLicense vehicleLicense;
    LinearLayout reasonLayout;
    /**
     * When set, applying uploads directly and skips the credential request.
     */
    STS stsToken;

    /**
     * Built once in onCreateView and not cancelable, so only its button dismisses it.
     */
    SingleDialogFragment singleDialog;

    /**
     * 申请认证：先获取上传凭证，再上传行驶证照片
     */
    OnClickListener applyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same authType gate as onClick; the isVisible check keeps a second tap from showing
            // the dialog twice.
            if (authType != 1) {
                if (singleDialog != null && !singleDialog.isVisible()) {
                    singleDialog.setMessage(getString(2131165251));
                    singleDialog.show(getActivity().getSupportFragmentManager(), "singledialog");
                }
                return;
            }

            if (isConnectingToInternet()) {
                    if (TextUtils.isEmpty(imagePath))
                        ToastUtils.show("请先上传照片");
                    else {
                        // The tapped view is made unclickable before the asynchronous work starts
                        // and is handed to StsRequestCallback, so further taps are ignored while
                        // it stays unclickable.
                        v.setClickable(false);
                        ProgressDialogUtils.showProgress(activity);
                        // Without a cached token a credential of type 1 is requested first; with
                        // one, the upload starts at once.
                        if (stsToken == null)
                            UploadApi.requestSts(activity, 1, new StsRequestCallback(LicenseCheckFragment.this, activity, v), LicenseCheckFragment.this);
                        else
                            uploadLicense(stsToken, imagePath);
                    }
            }
        }
    };

    /**
     * Only builds the dialog and its dismiss button; the click handlers set the message and show
     * it.
     */
    private void showSingleDialog() {
        singleDialog = new SingleDialogFragment();
        singleDialog.setCancelable(false);
        singleDialog.setOnButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                singleDialog.dismiss();
            }
        });
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
     * minimum size first; the icon goes in the top slot, above the text.
     */
    private void showStatusIcon(int icon, String text) {
    	Drawable drawable = getResources().getDrawable(icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		statusText.setCompoundDrawables(null,drawable, null,null);
		statusText.setText(text);
    }
    /**
     * Unlike the other states it shows the reason row and hides the image, leaving bt_submit as
     * the way to pick a new photo.
     */
    private void showFailedState(View v) {
        showStatusIcon(2130903185, "认证失败");
        titleText.setText("重新提交行驶证照片认证（完成认证可享更多智驾服务）");
        detailText.setText("请重新上传行驶证照片，申请再次认证，认证成功后，已经认证的爱车信息将不能修改。");
        reasonLayout.setVisibility(View.VISIBLE);
        reasonText.setText(causeFailure);
        actionButton.setVisibility(View.VISIBLE);
        licenseImage.setVisibility(View.GONE);
    }

    /**
     * Does nothing when sts2 is null. For filename a.jpg, bucket b, zjid u1 and vehicle v9 the
     * parameters become filename=a.jpg&filetype=1&bucket=b&zjid=u1&vehicleid=v9; values are joined
     * as they are, and a null userId or vehicleId is written as the text null.
     */
    private void uploadLicense(final STS sts2, final String filePath) {
        if (sts2 != null) {
            SessionInfoBean sessionInfoBean = SessionManager.getInstance().getSessionInfo();

            if (sessionInfoBean != null)
                userId = sessionInfoBean.getZjid();
            String params = "filename=" + sts2.filename + "&filetype=" + 1 + "&bucket=" + sts2.bucket + "&zjid="
                    + userId + "&vehicleid=" + vehicleId;
            FileUploadUtils.upload(getActivity(), sts2, 1, sts2.filename, params, filePath, new UploadCallback(LicenseCheckFragment.this));
        }
    }

    /**
     * Both pickers are started with this fragment as the caller; onActivityResult reads the picked
     * paths under select_image_result.
     */
    final void openCamera() {
        ImageSelectorActivity.startCamera(this);
    }

    final void openGallery() {
        ImageSelectorActivity.startGallery(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This block runs before the result check, so it runs even when picking was cancelled.
        super.onActivityResult(requestCode, resultCode, data);
        if (selectImageFragment != null && selectImageFragment.isAdded()) {
            activity.getSupportFragmentManager().a().a(selectImageFragment).c();
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request codes 256 and 512 are handled, and only the first path of the returned list
        // is used.
        switch (requestCode) {
            case 256:
            case 512:
                if (data != null) {
                    ArrayList<String> arrayList = data
                            .getStringArrayListExtra("select_image_result");
                    if (arrayList != null && arrayList.size() > 0) {
                        imagePath = arrayList.get(0); // 新照片路径

                        Glide.with(this).load(imagePath).into(licenseImage);
                        // A picked photo makes the apply button visible, also in state 1 where it
                        // starts hidden, and swaps the placeholder button for the preview.
                        if (actionBar != null)
                            actionBar.setRightButtonVisiable(View.VISIBLE);
                        actionButton.setVisibility(View.GONE);
                        licenseImage.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (authType != 1) {
            if (singleDialog != null && !singleDialog.isVisible()) {
                singleDialog.setMessage(getString(2131165251));
                singleDialog.show(getActivity().getSupportFragmentManager(), "singledialog");
            }
            return;
        }

        // Both the image and bt_submit lead to the same selectImageFragment transactions; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.iv_license_image:
            case R.id.bt_submit: {
                Log.i("test", "onclick");
                activity.getSupportFragmentManager().a().a(selectImageFragment).b();
                activity.getSupportFragmentManager().a().a(R.id.content_frame, selectImageFragment).a("SelectorSettingFragment").b();
                break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionBar.setVisibility(View.VISIBLE);
        // isInited guards against the views not being bound yet; only then is clickability
        // changed.
        boolean isInited = actionButton != null && licenseImage != null;
        // Example: state 4 shows the second-attempt label with applyClickListener, while states 2
        // and 3 hide the button and make the image and bt_submit unclickable.
        switch (licenseState) {
            case 0: // 未完成认证
                actionBar.setRightButton("申请认证", applyClickListener);
                actionBar.setRightButtonVisiable(View.VISIBLE);
                if (isInited) {
                    actionButton.setClickable(true);
                    licenseImage.setClickable(true);
                }
                break;
            case 1: // 等待认证
                actionBar.setRightButton("申请认证", applyClickListener);
                actionBar.setRightButtonVisiable(View.GONE);
                if (isInited) {
                    actionButton.setClickable(true);
                    licenseImage.setClickable(true);
                }
                break;
            case 2: // 认证审核中
            case 3: // 认证通过
                actionBar.setRightButtonVisiable(View.GONE);
                if (isInited) {
                    actionButton.setClickable(false);
                    licenseImage.setClickable(false);
                }
                break;

            case 4: // 认证失败
                actionBar.setRightButton("再次认证", applyClickListener);
                actionBar.setRightButtonVisiable(View.VISIBLE);
                if (isInited) {
                    actionButton.setClickable(true);
                    licenseImage.setClickable(true);
                }
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968891, container, false);
        // submitButton and actionButton are both looked up by bt_submit, so they refer to one
        // view; hiding actionButton also hides the view that submitButton's listener is set on.
        submitButton = (TextView) view.findViewById(R.id.bt_submit);
        actionButton = (TextView) view.findViewById(R.id.bt_submit);
        licenseImage = (ImageView) view.findViewById(R.id.iv_license_image);
        titleText = (TextView) view.findViewById(R.id.tv_license_title);
        detailText = (TextView) view.findViewById(R.id.tv_license_detail);
        reasonText = (TextView) view.findViewById(R.id.tv_license_reason);
        frameContainer = (FrameLayout) view.findViewById(R.id.ll_frame_container);
        reasonLayout = (LinearLayout) view.findViewById(R.id.ll_license_reason);
        // Hidden by default; only showFailedState makes the reason row visible.
        reasonLayout.setVisibility(View.GONE);
        statusText = (TextView) view.findViewById(R.id.tv_license_status);
        licenseImage.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // The dialog must exist before any click, because both click handlers skip showing it when
        // it is null.
        showSingleDialog();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be a BaseActivity, or this cast throws.
        activity = (BaseActivity) getActivity();

        // getArguments must not be null. Missing int keys read as 0 and missing strings as null,
        // so absent arguments give the unverified state.
        licenseState = getArguments().getInt("licensestate");
        causeFailure = getArguments().getString("causefailure");
        licenseUrl = getArguments().getString("licenseurl");
        vehicleId = getArguments().getString("vehicleid");
        authType = getArguments().getInt("authtype");
        vehicleLicense = (VehicleLicense) getArguments().getSerializable("license");
        // A blank license keeps getVersion callable for the Glide signatures below.
        if (vehicleLicense == null)
            vehicleLicense = new VehicleLicense();

        switch (licenseState) {
            case 0: // 未完成认证
                showUnverifiedState(view);
                break;
            case 1: // 等待认证
                showPendingState();
                // The version string is the cache signature, so a new license version reloads the
                // image even when licenseUrl is unchanged; version 3 gives the signature 3.
                Glide.with(activity).load(licenseUrl)
                        .transform(new BitmapTransformation[]{new GlideCropTransform(activity)})
                        .signature(new StringSignature(vehicleLicense.getVersion() + "")).into(licenseImage);
                break;
            case 2: // 认证审核中
                showReviewState();
                Glide.with(activity).load(licenseUrl)
                        .transform(new BitmapTransformation[]{new GlideCropTransform(activity)})
                        .signature(new StringSignature(vehicleLicense.getVersion() + "")).into(licenseImage);
                break;
            case 3: // 认证通过
                showPassedState(view);
                Glide.with(activity).load(licenseUrl)
                        .transform(new BitmapTransformation[]{new GlideCropTransform(activity)})
                        .signature(new StringSignature(vehicleLicense.getVersion() + "")).into(licenseImage);
                break;

            // No image is loaded here; showFailedState hides licenseImage until a new photo is
            // picked.
            case 4: // 认证失败
                showFailedState(view);
                break;
        }
        // Created after the state setup; its listener is a SelectImageListener bound to this
        // fragment. The click listeners set below are the same ones assigned in onCreateView.
        selectImageFragment = new SelectImageFragment();
        selectImageFragment.listener = new SelectImageListener(LicenseCheckFragment.this);
        submitButton.setOnClickListener(this);
        licenseImage.setOnClickListener(this);
    }

    /**
     * 显示未完成认证状态
     */
    private void showUnverifiedState(View v) {
    	showStatusIcon(2130903186, "未完成认证");
        titleText.setText("行驶证照片认证（完成认证可享更多智驾服务）");
        detailText.setText("请先上传行驶证照片，申请认证，认证成功后，已经认证的爱车信息将不能修改。");
        actionButton.setVisibility(View.VISIBLE);
        licenseImage.setVisibility(View.GONE);

    }

    /**
     * 显示等待认证状态
     */
    final void showPendingState() {
    	showStatusIcon(2130903186, "等待认证中");
        titleText.setText("我们将在3个工作日内完成审核，请耐心等待");
        detailText.setText("如重新添加图片，则需重新排队等待审核。");
        actionButton.setVisibility(View.GONE);
        licenseImage.setVisibility(View.VISIBLE);
        // actionBar can be null when this runs, hence the guard; the right button is made
        // clickable but kept hidden until a photo is picked.
        if (actionBar != null) {
            actionBar.getBtn_title_right().setClickable(true);
            actionBar.setRightButtonVisiable(View.GONE);
        }
    }

    /**
     * 显示认证通过状态
     */
    private void showPassedState(View v) {
        titleText.setText("欢迎使用智驾行服务");
        showStatusIcon(2130903474, "认证通过");
        detailText.setText("已提交认证的爱车信息不能修改。");
        actionButton.setVisibility(View.GONE);
        licenseImage.setVisibility(View.VISIBLE);
    }

    /**
     * 显示审核中状态
     */
    private void showReviewState() {
        titleText.setText("我们正在对您的信息进行审核，请耐心等待");
        showStatusIcon(2130903186, "认证审核中");
        detailText.setText("已提交认证的爱车信息不能修改。");
        actionButton.setVisibility(View.GONE);
        licenseImage.setVisibility(View.VISIBLE);
        reasonLayout.setVisibility(View.GONE);
    }

}
