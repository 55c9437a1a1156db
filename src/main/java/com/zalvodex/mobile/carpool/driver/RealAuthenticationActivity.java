/*
 * Collects two ID-card photos, the front side and a side tagged "age", and submits their uploaded
 * URLs through VehicleAuthPresenter. Tapping either image records the side in cardSide and opens
 * the camera/gallery selector. ClipPhotoActivity returns clipped bytes under request code 100, and
 * they are uploaded with the session's zjid cookie. On success the same bytes are decoded into the
 * matching ImageView and the URL is stored in frontUrl or ageUrl. The release button passes both
 * URLs, either of which may still be null, to presenter.submitForm. Most VehicleAuthView callbacks
 * have empty bodies, and isFormValid always returns false.
 */
package com.zalvodex.mobile.carpool.driver;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.PortraitSelectorFragment;
import com.zalvodex.mobile.me.clipimage.ClipPhotoActivity;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.ImageUploader;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import app.carpool.presenter.VehicleAuthView;
import app.carpool.presenter.VehicleAuthPresenter;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.entity.SessionInfoBean;

import app.event.LicenseImageType;

import app.mvp.PresenterFactory;

import app.storage.SessionManager;

public class RealAuthenticationActivity extends BaseMvpActivity<VehicleAuthPresenter> implements VehicleAuthView, View.OnClickListener {

    public ImageView imgCardFront;
    public ImageView imgCardAge;
    public Button btnRelease;
    /**
     * Either "front" or "age". It is set on each image tap before the picker opens and read only
     * when an upload succeeds, to choose which slot receives the result.
     */
    public String cardSide;
    /**
     * Null until a front-side upload succeeds; a later successful upload for the same side
     * overwrites it.
     */
    public String frontUrl;
    public String ageUrl;
    public PortraitSelectorFragment portraitSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_authentication);
        initView();
    }

    @Override
    public void initLoaderData() {

    }

    @Override
    public PresenterFactory<VehicleAuthPresenter> initPresenterFactory() {
        return new PresenterFactory<VehicleAuthPresenter>() {
            @Override
            public VehicleAuthPresenter create() {
                return new VehicleAuthPresenter(RealAuthenticationActivity.this,RealAuthenticationActivity.this);
            }
        };
    }

    @Override
    public void onIdCardUploaded() {

    }

    @Override
    public void onDriverLicenseUploaded() {

    }

    @Override
    public void onVehicleLicenseUploaded() {

    }

    @Override
    public void onVehicleInfoSaved() {

    }

    @Override
    public void onAuthReset() {

    }

    @Override
    public void resetForm() {

    }

    @Override
    public void showCarpoolEvent(LicenseImageType imageType) {

    }

    @Override
    public boolean isFormValid() {
        // Always false, whatever images have been uploaded.
        return false;
    }

    @Override
    public void showVehicleInfo(VehicleInfo data) {

    }

    @Override
    public void setLoadingEnabled(boolean showLoader) {

    }

    public final void initView() {
        imgCardFront = findViewById(R.id.img_card_front);
        imgCardFront.setOnClickListener(this);
        imgCardAge = findViewById(R.id.img_card_age);
        imgCardAge.setOnClickListener(this);
        btnRelease = findViewById(R.id.btn_release);
        btnRelease.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks leave the form and both URLs untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                byte[] bytes = data.getByteArrayExtra("image");
                if (bytes == null) {
                    ToastUtils.showToast("头像获取失败!");
                    MobclickAgent.reportError(this, "头像图片剪切操作后返回 Bitmap = null");
                    return;
                }
                if (!isConnectingToInternet()) {
                    return;
                }

                // Each upload outcome in uploadCardImage dismisses this dialog, including the
                // early return on a missing session.
                ProgressDialogUtils.showProgress(this);
                // 上传服务器
                uploadCardImage(bytes);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_card_front:
                cardSide = "front";
                showPhotoPicker();
                break;
            case R.id.img_card_age:
                cardSide = "age";
                showPhotoPicker();
                break;
            case R.id.btn_release:
                // Submits whatever URLs exist at the moment; a side that was never uploaded is
                // passed as null.
                presenter.submitForm(frontUrl, ageUrl);
                break;
            default:
                break;
        }
    }

    /**
     * 选择拍照还是相册
     */
    public final void showPhotoPicker() {
        // Skips opening when the selector is already on screen; the isAdded check below also
        // prevents a second add while the fragment is attached but not yet visible.
        if (portraitSelector == null || !portraitSelector.isVisible()) {
            if (portraitSelector == null) {
                portraitSelector = new PortraitSelectorFragment();
            }
            portraitSelector.listener = new PortraitSelectorFragment.OnPortraitSelectedListener() {
                @Override
                public void onPortraitSelected(int position) {
                    switch (position) {
                        case PortraitSelectorFragment.PORTRAIT_SELECT_THROUGH_GALLERY:
                            openGallery();
                            break;
                        case PortraitSelectorFragment.PORTRAIT_SELECT_THROUGH_PHOTOGRAPH:
                            openCamera();
                            break;
                    }
                }
            };

            if (!portraitSelector.isAdded()) {
                portraitSelector.show(getSupportFragmentManager(), "protraitSelector");
            }

        }
    }

    /**
     * 拍照
     */
    public final void openCamera() {
        Intent intent = ClipPhotoActivity.newCameraIntent(this);
        // Gallery and camera share request code 100, so onActivityResult treats both the same way.
        startActivityForResult(intent, 100);
    }

    public final void openGallery() {
        Intent intent = ClipPhotoActivity.newPickIntent(this);
        startActivityForResult(intent, 100);
    }

    @SuppressLint("HandlerLeak")
    public final void uploadCardImage(final byte[] bytes) {
        SessionInfoBean sessionUser = SessionManager.getInstance().getSessionInfo();
        if (sessionUser == null || TextUtils.isEmpty(sessionUser.getZjid())) {
            ToastUtils.showToast("用户信息同步错误");
            ProgressDialogUtils.dismissProgress();
            return;
        }
        String cookies = "zjid=" + sessionUser.getZjid();
        // Unlike the avatar upload, the success callback here uses imgurl directly as the
        // submitted value for the chosen side.
        new ImageUploader(this).requestTokenAndUpload(4, bytes, "jpg", cookies, false, new ImageUploader.UploadHandler() {
            @Override
            public void onFailure2() {
                ToastUtils.showToast("上传失败");
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess2(String imgurl) {
                ToastUtils.showToast("上传成功");
                // cardSide is read when the upload finishes, so the result goes to whichever side
                // was tapped last.
                if (cardSide.equals("front")) {
                    // Shows the uploaded bytes themselves instead of loading imgurl, so no second
                    // network fetch is made.
                    imgCardFront.setImageBitmap(decodeBitmap(bytes));
                    frontUrl = imgurl;
                } else if (cardSide.equals("age")) {
                    imgCardAge.setImageBitmap(decodeBitmap(bytes));
                    ageUrl = imgurl;
                }
                ProgressDialogUtils.dismissProgress();
            }
        });
    }

    /**
     * An empty array returns null without decoding; BitmapFactory also returns null for bytes it
     * cannot decode. Either way setImageBitmap(null) leaves the view blank.
     */
    public Bitmap decodeBitmap(byte[] bitmapArray) {
        Bitmap bitmap = null;
        if (bitmapArray.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        }
        return bitmap;
    }

}
