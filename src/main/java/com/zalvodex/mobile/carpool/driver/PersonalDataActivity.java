/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and identity-verification
 * status. The presenter loads the profile in initLoaderData and returns it through showUserInfo,
 * which keeps it in userInfo and fills the views. The toolbar's right button switches between view
 * and edit mode, using its own text as the mode flag; on save it writes the nickname and the
 * gender field into userInfo and sends it through the presenter. A new avatar comes from a
 * camera/gallery selector and ClipPhotoActivity under request code 100, and is then uploaded. A
 * later SessionRefreshEvent redraws the avatar and copies its URL into userInfo. Verification
 * status comes from a MyUserInfo parcelable in the launching intent.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserInfoResponse;
import com.zalvodex.mobile.api.response.UserUpdateResponse;
import com.zalvodex.mobile.carpool.entity.MyUserInfo;
import com.zalvodex.mobile.event.SessionRefreshEvent;
import com.zalvodex.mobile.me.PortraitSelectorFragment;
import com.zalvodex.mobile.me.clipimage.ClipPhotoActivity;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.user.entity.UserInfoBean;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ImageUploader;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import com.bumptech.glide.request.RequestOptions;

import app.carpool.presenter.UserInfoPresenter;
import app.carpool.presenter.UserInfoView;

import net.cyvolin.database.entity.SessionInfoBean;

import app.support.GlideHelper;

import app.mvp.PresenterFactory;

import app.storage.SessionManager;

public class PersonalDataActivity extends BaseMvpActivity<UserInfoPresenter> implements UserInfoView, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public TextView tvPersonalAuth;
    public ImageView imgUserHead;
    public TextView tvEdit;
    public ImageView imgArrow;
    public EditText edNickname;
    public RadioGroup radioGroup;
    public RadioButton rbSexMale;
    public RadioButton rbSexFemale;
    public TextView tvSex;
    public RelativeLayout rlAuthentication;
    public MyUserInfo myUserInfo;
    public PortraitSelectorFragment portraitSelector;
    /**
     * Gender code from the radio group: 0 for 男 (male), 1 for 女 (female). Only onCheckedChanged
     * assigns it, and bindUserInfo reaches it through radioGroup.check, which fires that listener.
     */
    public int gender;
    /**
     * Null until showUserInfo runs; the save path refuses to submit while it is null.
     */
    public UserInfoBean userInfo;

    @Override
    public PresenterFactory<UserInfoPresenter> initPresenterFactory() {
        return new PresenterFactory<UserInfoPresenter>() {
            @Override
            public UserInfoPresenter create() {
                return new UserInfoPresenter(PersonalDataActivity.this, PersonalDataActivity.this);
            }
        };
    }

    @Override
    public void showUserInfo(UserInfoResponse response) {
        // The same object is edited and resent on save, and its head photo is updated by onEvent,
        // so every field not edited here goes back to the server unchanged.
        userInfo = response.userinfo;
        bindUserInfo(userInfo);
    }

    @Override
    public void showUserUpdate(UserUpdateResponse userUpdateResponse) {
        ToastUtils.showToast("更新成功");
    }

    @Override
    public void initLoaderData() {
        presenter.loadUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        setupToolbar();
        initView();
    }

    /**
     * 设置toolbar样式
     */
    public final void setupToolbar() {
        Toolbar.LayoutParams toolbarBtnRightParams = new Toolbar.LayoutParams(ScreenUtils2.dp2px(56.0F), ScreenUtils2.dp2px(26.0F));
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbarTitle.setTextColor(Color.BLACK);
        toolbarBtnRightParams.gravity = Gravity.RIGHT;
        toolbar_btn_right.setText("编辑");
        toolbar_btn_right.setVisibility(View.VISIBLE);
        toolbar_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "编辑" (Edit) means view mode; any other text, in practice "完成" (Done), means edit
                // mode and this tap is a save.
                if (toolbar_btn_right.getText().equals("编辑")) {
                    applyEditMode(true);
                    tvEdit.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(edNickname.getText())) {
                        ToastUtils.showToast("请输入昵称");
                        v.setEnabled(true);
                        return;
                    }
                    // Counts UTF-16 chars, so a 16-character nickname passes and a 17-character
                    // one is rejected.
                    if (edNickname.getText().length() > 16) {
                        ToastUtils.showToast("昵称勿超过16字，请重新输入");
                        v.setEnabled(true);
                        return;
                    }
                    if (userInfo == null) {
                        ToastUtils.showToast("用户信息同步错误");
                        return;
                    }
                    // Only nickname and gender are changed on the loaded profile; the rest of
                    // userInfo is sent as loaded.
                    userInfo.setNickname(edNickname.getText().toString());
                    userInfo.setGender(gender);
                    presenter.updateUserInfo(userInfo);
                    // The UI returns to view mode as soon as the request is sent, not when the
                    // server answers; showUserUpdate only shows the success toast.
                    tvEdit.setVisibility(View.INVISIBLE);
                    imgArrow.setVisibility(View.VISIBLE);
                    applyEditMode(false);
                }
            }
        });
        toolbar_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the back arrow leaves edit mode without saving; the typed nickname
                // and the gender field keep their edited values and are not restored from
                // userInfo.
                if ("完成".equals(toolbar_btn_right.getText())) {
                    radioGroup.setVisibility(View.GONE);
                    edNickname.setFocusable(false);
                    toolbar_btn_right.setText("编辑");
                    tvSex.setVisibility(View.VISIBLE);
                    imgArrow.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Gender codes other than 0 or 1 leave the radio group and tvSex as they were; the avatar is
     * drawn circle-cropped by Glide.
     */
    public final void bindUserInfo(UserInfoBean userInfo) {
        GlideHelper.with(getContext())
                .load(userInfo.getHeadphoto())
                .apply(new RequestOptions().circleCrop())
                .into(imgUserHead);
        edNickname.setText(userInfo.getNickname());
        // Checking the radio button fires onCheckedChanged, which also sets the gender field, so a
        // save without touching gender sends the loaded value.
        if (userInfo.getGender() == 0) {//男
            radioGroup.check(rbSexMale.getId());
            tvSex.setText("男");
        } else if (1 == userInfo.getGender()) {
            radioGroup.check(rbSexFemale.getId());
            tvSex.setText("女");
        }
    }

    /**
     * Must run after setContentView. The launching intent must carry extras, because getExtras()
     * is dereferenced directly; the "userinfo" entry itself may be absent.
     */
    public final void initView() {
        tvPersonalAuth = findViewById(R.id.tv_personal_auth);
        imgUserHead = findViewById(R.id.img_user_head);
        tvEdit = findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener(this);
        imgArrow = findViewById(R.id.img_arrow);
        edNickname = findViewById(R.id.ed_user_nick);
        // Nickname stays read-only until applyEditMode(true) makes it focusable.
        edNickname.setFocusable(false);
        radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        rbSexMale = findViewById(R.id.rb_sex_male);
        rbSexFemale = findViewById(R.id.rb_sex_female);
        tvSex = findViewById(R.id.tv_sex);
        rlAuthentication = findViewById(R.id.rl_authentication);
        rlAuthentication.setOnClickListener(this);
        myUserInfo = (MyUserInfo) getIntent().getExtras().getParcelable("userinfo");
        if (myUserInfo != null) {
            // Codes 0 to 4 map to not verified, awaiting, in progress, verified and failed; any
            // other value leaves the label as the layout set it.
            int authentication = myUserInfo.authentication;
            if (authentication == 0) {
                tvPersonalAuth.setText("未认证");
            } else if (1 == authentication) {
                tvPersonalAuth.setText("等待认证");
            } else if (2 == authentication) {
                tvPersonalAuth.setText("正在认证");
            } else if (3 == authentication) {
                tvPersonalAuth.setText("认证成功");
            } else if (4 == authentication) {
                tvPersonalAuth.setText("认证失败");
            }
        }
    }

    public final void applyEditMode(boolean editting) {

        if (editting) {
            radioGroup.setVisibility(View.VISIBLE);
            // Both focus flags are needed to let the field take focus again after
            // setFocusable(false) cleared it.
            edNickname.setFocusableInTouchMode(true);
            edNickname.setFocusable(true);
            edNickname.requestFocus();
            // Puts the cursor after the existing nickname so typing appends.
            edNickname.setSelection(edNickname.getText().length());
            toolbar_btn_right.setText("完成");
            tvSex.setVisibility(View.GONE);
        } else {
            radioGroup.setVisibility(View.GONE);
            edNickname.setFocusable(false);
            toolbar_btn_right.setText("编辑");
            tvSex.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick or clip is ignored, with no toast.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // ClipPhotoActivity hands back the clipped image as bytes under the "image" extra.
                byte[] bytes = data.getByteArrayExtra("image");
                if (bytes == null) {
                    ToastUtils.showToast("头像获取失败!");
                    MobclickAgent.reportError(this, "头像图片剪切操作后返回 Bitmap = null");
                    return;
                }
                if (!isConnectingToInternet()) {
                    return;
                }

                // The dialog shown here is dismissed by each outcome inside uploadAvatar,
                // including its early return.
                ProgressDialogUtils.showProgress(this);
                // 上传服务器
                uploadAvatar(bytes);
                break;
            default:
                isConnectingToInternet(false);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int id = group.getCheckedRadioButtonId();
        if (id == R.id.rb_sex_male) {
            radioGroup.check(rbSexMale.getId());
            tvSex.setText("男");
            gender = 0;
        } else if (id == R.id.rb_sex_female) {
            radioGroup.check(rbSexFemale.getId());
            tvSex.setText("女");
            gender = 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // The fragment is reused across taps, but its listener is reassigned each time
                // before showing.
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
                // Guards against adding the same dialog fragment twice on quick repeated taps.
                if (!portraitSelector.isAdded()) {
                    portraitSelector.show(getSupportFragmentManager(), "protraitSelector");
                }
                break;
            case R.id.rl_authentication:
                if (myUserInfo != null) {
                    int authentication = myUserInfo.authentication;
                    // Only the not-verified (0) and failed (4) states open the verification
                    // screen; the other states do nothing on tap.
                    if (authentication == 0 || 4 == authentication) {
                        MobclickAgent.onEvent(this, "608myhomeIDreviewed");
                        Intent intent = new Intent(this, RealAuthenticationActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拍照
     */
    public final void openCamera() {
        Intent intent = ClipPhotoActivity.newCameraIntent(this);
        // Camera and gallery share request code 100, so onActivityResult handles both results in
        // one path.
        startActivityForResult(intent, 100);
    }

    /**
     * 选择相册
     */
    public final void openGallery() {
        Intent intent = ClipPhotoActivity.newPickIntent(this);
        startActivityForResult(intent, 100);
    }

    /**
     * 上传头像到服务器
     */
    public final void uploadAvatar(byte[] bytes) {
        // The upload needs the session's zjid, which is sent as the cookie string "zjid=<value>".
        SessionInfoBean sessionUser = SessionManager.getInstance().getSessionInfo();
        if (sessionUser == null || TextUtils.isEmpty(sessionUser.getZjid())) {
            ToastUtils.showToast("用户信息同步错误");
            ProgressDialogUtils.dismissProgress();
            return;
        }
        String cookies = "zjid=" + sessionUser.getZjid();
        new ImageUploader(this).requestTokenAndUpload(0, bytes, "jpg", cookies, false, new ImageUploader.UploadHandler() {
            @Override
            public void onFailure2() {
                ToastUtils.showToast("头像上传失败");
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess2(String imgurl) {
                ToastUtils.showToast("头像上传成功");
                // 通知用户信息更新
                SessionManager.getInstance().refreshSession();
                ProgressDialogUtils.dismissProgress();
            }
        });
    }

    public void onEvent(SessionRefreshEvent event) {

        // Events without a head photo are ignored, so a refresh with an empty photo never clears
        // the shown avatar.
        if (event !=null && event.sessionInfo!=null&&!TextUtils.isEmpty(event.sessionInfo.getHeadphoto())) {
            GlideHelper.with(getContext())
                    .load(event.sessionInfo.getHeadphoto())
                    .apply(new RequestOptions().circleCrop())
                    .into(imgUserHead);
            if (userInfo != null) {
                // Keeps the loaded profile's photo URL in step, so a later nickname or gender save
                // sends the new avatar rather than the old one.
                userInfo.setHeadphoto(event.sessionInfo.getHeadphoto());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit from edit mode as the toolbar back arrow, except that imgArrow is left as it
        // is.
        if ("完成".equals(toolbar_btn_right.getText())) {
            radioGroup.setVisibility(View.GONE);
            edNickname.setFocusable(false);
            toolbar_btn_right.setText("编辑");
            tvSex.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
