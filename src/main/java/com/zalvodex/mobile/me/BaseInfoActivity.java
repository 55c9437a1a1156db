/*
 * Shows and edits the signed-in user's profile. It fetches the user info and fills each
 * EntrySettingView row with either the value or the gray "未设置" placeholder, then loads a
 * gender-based or uploaded avatar. Tapping a row opens an editor activity or dialog. Editor
 * results come back through onActivityResult, which re-fetches the profile when online. onCreate
 * fills cityList from a raw JSON resource before the first fetch so that city codes can be
 * resolved while binding. Avatar changes go through the picture selector, uploadPortrait and a
 * session refresh, and two event handlers patch the avatar and phone rows.
 */
package com.zalvodex.mobile.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.CitySelectActivity;
import com.zalvodex.mobile.amap.entity.GeoRegion;
import com.zalvodex.mobile.api.response.UserInfoResponse;
import com.zalvodex.mobile.api.response.UserUpdateResponse;
import com.zalvodex.mobile.event.SessionRefreshEvent;
import com.zalvodex.mobile.event.UpdatePhoneEvent;
import com.zalvodex.mobile.me.fragment.GenderSelectorFragment;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.user.entity.UserInfoBean;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.EntrySettingView;

import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.cyvolin.database.entity.SessionInfoBean;
import net.cyvolin.picture.PictureSelectorBottomSheetDialogFragment;

import app.support.GlideHelper;
import com.bumptech.glide.signature.ObjectKey;
import app.network.ApiResponseListener;
import oss.OssResult;
import app.storage.SessionManager;
import upload.UploadRepository;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

@Route(path = "/old/BaseInfoActivity")
public class BaseInfoActivity extends BaseNewActivity implements View.OnClickListener, PictureSelectorBottomSheetDialogFragment.InteractionListener {
    public RelativeLayout portraitLayout;
    /**
     * Rows show "未设置" in their subtitle when a value is empty, and the click handlers read that
     * subtitle back, so the placeholder text must be mapped to an empty string before it is passed
     * to an editor.
     */
    public EntrySettingView signatureView, phoneNumberView, nicknameView, nameView, genderView, countryView, tel1View, tel2View;
    public ImageView portraitImage;
    public Button logoutButton;
    /**
     * Created lazily on the first gender tap and reused afterwards; its listener is replaced on
     * every tap.
     */
    public GenderSelectorFragment genderFragment;
    /**
     * Holds only the nested getL() entries copied out of the raw resource, never the top-level
     * entries, and is searched linearly by findCityNameByCode.
     */
    public ArrayList<GeoRegion> cityList = new ArrayList<>();
    /**
     * Null until the first successful response; passed to editor screens as an extra and changed
     * in place by the gender and phone handlers.
     */
    public UserInfoBean userInfo;
    /**
     * Stays true until the first request finishes loading, and decides whether loading uses the
     * listener's default state or a modal progress dialog.
     */
    public boolean firstLoad = true;
    /**
     * Read from the "source" extra with default 0; a value of 1 hides the logout button in
     * onCreate.
     */
    public int source = 0;

    /**
     * The source argument becomes the "source" extra that onCreate reads.
     */
    public static void start(Context context, int source) {
        Intent intent = new Intent(context, BaseInfoActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Called from onCreate, from the listener's onRefresh and after every successful editor
     * result, so each call rebinds all rows from the server's answer.
     */
    public final void fetchUserInfo() {
        UserInfoEngine.getInstance().getUserInfo(new ApiResponseListener<UserInfoResponse>(BaseInfoActivity.this, this) {
            // 首次加载使用默认加载状态，之后使用进度对话框
            @Override
            public void stopLoadingDelayed(int requestCode) {
                // The first request uses the base listener's loading UI, and every later request
                // (after an edit) uses the progress dialog that showLoading opened.
                if (firstLoad) {
                    super.stopLoadingDelayed(requestCode);
                } else {
                    ProgressDialogUtils.dismissProgress();
                }
                // Cleared after the first completion, so every later fetch takes the dialog path
                // in both hooks.
                firstLoad = false;
            }

            @Override
            public void showLoading(int requestCode) {
                // showLoading runs before stopLoadingDelayed clears firstLoad, so both hooks of
                // one request pick the same kind of loading UI.
                if (firstLoad) {
                    super.showLoading(requestCode);
                } else {
                    ProgressDialogUtils.showProgress(BaseInfoActivity.this);
                }
            }

            @Override
            public void onRefresh(int requestCode) {
                super.onRefresh(requestCode);
                // A refresh re-issues the same request with a fresh listener.
                fetchUserInfo();
            }

            @Override
            public void onDataReceived(int requestCode, UserInfoResponse result) {
                // If the response carries no userinfo, no row is touched and the previous values
                // stay on screen.
                userInfo = result.userinfo;
                if (userInfo != null) {
                    if (TextUtils.isEmpty(userInfo.getSummary())) {
                        signatureView.setSubTitleTxt("未设置");
                        signatureView.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                    } else {
                        signatureView.setSubTitleTxt(userInfo.getSummary());
                        signatureView.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                    }
                    // Only the first bound phone is shown; a null or empty array gives "", which
                    // is formatted and shown in gray.
                    String phone = (userInfo.getBindphone() != null && userInfo.getBindphone().length > 0) ? userInfo.getBindphone()[0] : "";
                    phoneNumberView.setSubTitleTxt(NumberFormatUtils.formatPhone(phone));
                    phoneNumberView.setSubTitleColor(TextUtils.isEmpty(phone) ? getResources().getColor(R.color.base_gray3) : getResources().getColor(R.color.txt_color_black));
                    nameView.setSubTitleTxt(TextUtils.isEmpty(userInfo.getFullname()) ? "未设置" : userInfo.getFullname());
                    nameView.setSubTitleColor(TextUtils.isEmpty(userInfo.getFullname()) ? getResources().getColor(R.color.base_gray3) : getResources().getColor(R.color.txt_color_black));
                    nicknameView.setSubTitleTxt(TextUtils.isEmpty(userInfo.getNickname()) ? "未设置" : userInfo.getNickname());
                    nicknameView.setSubTitleColor(TextUtils.isEmpty(userInfo.getNickname()) ? getResources().getColor(R.color.base_gray3) : getResources().getColor(R.color.txt_color_black));

                    // The default avatar follows gender: 1 gives the female icon and "女", 0 gives
                    // the male icon and "男", and any other value keeps the generic icon with
                    // "未设置".
                    int defImage = R.mipmap.ic_avatar_default;
                    if (userInfo.getGender() == 1) {
                        genderView.setSubTitleTxt("女");
                        defImage = R.mipmap.ic_base_info_female;
                    } else if (userInfo.getGender() == 0) {
                        genderView.setSubTitleTxt("男");
                        defImage = R.mipmap.ic_base_info_male;
                    } else {
                        genderView.setSubTitleTxt("未设置");
                    }
                    // The default image is loaded first so the view is never blank; when headphoto
                    // is non-empty the second load below targets the same ImageView and replaces
                    // it.
                    GlideHelper.with(BaseInfoActivity.this).load(defImage).apply(
                            new RequestOptions().circleCrop()
                    ).into(portraitImage);
                    if (userInfo.getGender() == 0 || userInfo.getGender() == 1) {
                        genderView.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                    } else {
                        genderView.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                    }
                    if (!TextUtils.isEmpty(userInfo.getHeadphoto())) {
                        // The session version becomes the Glide signature, so a new version misses
                        // the cache and reloads even an unchanged URL; without a session the
                        // version is 0.
                        SessionInfoBean sessionInfo = SessionManager.getInstance().getSessionInfo();
                        int version = 0;
                        if (sessionInfo != null) {
                            version = sessionInfo.getVersion();
                        }
                        GlideHelper.with(BaseInfoActivity.this).load(userInfo.getHeadphoto()).apply(
                                new RequestOptions().circleCrop()
                        ).signature(
                                new ObjectKey(version + "")
                        ).into(portraitImage);
                    }
                    // The code is resolved against cityList; if no entry matches, the subtitle
                    // becomes "" while the color below is still black, because the color depends
                    // only on whether getCity() is empty.
                    countryView.setSubTitleTxt(TextUtils.isEmpty(userInfo.getCity()) ? "未设置" : findCityNameByCode(userInfo.getCity()));
                    tel1View.setSubTitleTxt(TextUtils.isEmpty(userInfo.getTel1()) ? "未设置" : userInfo.getTel1());
                    tel2View.setSubTitleTxt(!TextUtils.isEmpty(userInfo.getTel2()) ? userInfo.getTel2() : "未设置");
                    countryView.setSubTitleColor(TextUtils.isEmpty(userInfo.getCity()) ? getResources().getColor(R.color.base_gray3) : getResources().getColor(R.color.txt_color_black));
                    tel1View.setSubTitleColor(TextUtils.isEmpty(userInfo.getTel1()) ? getResources().getColor(R.color.base_gray3) : getResources().getColor(R.color.txt_color_black));
                    tel2View.setSubTitleColor(TextUtils.isEmpty(userInfo.getTel2()) ? getResources().getColor(R.color.base_gray3) : getResources().getColor(R.color.txt_color_black));
                }
            }
        }, this);
    }

    /**
     * Returns getN() of the first entry whose getC() equals code, or "" when none matches; code
     * must be non-null, which the caller ensures by checking isEmpty first.
     */
    public final String findCityNameByCode(String code) {
        for (GeoRegion geoRegion : cityList) {
            if (code.equals(geoRegion.getC()))
                return geoRegion.getN();
        }
        return "";
    }

    /**
     * Reads R.raw.citymin line by line into one string and parses it with Gson as a list of
     * GeoRegion. It then copies C, J and N of each child in every top-level entry's getL() into
     * new objects appended to cityList. Calling it twice would append duplicates.
     */
    public final void loadCityList() {
        StringBuilder json = new StringBuilder();
        try {
            InputStream inputStream = this.getResources().openRawResource(R.raw.citymin);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // readLine drops line terminators, so the lines are joined with no separator before
            // parsing.
            while ((line = bufferedReader.readLine()) != null) {
                json.append(line);
            }
            ArrayList<GeoRegion> geoRegions = new Gson().fromJson(json.toString(), new TypeToken<ArrayList<GeoRegion>>() {
            }.getType());
            for (GeoRegion geoRegion : geoRegions) {
                // Top-level entries with a null or empty getL() add nothing to cityList.
                if (geoRegion.getL() != null && geoRegion.getL().size() > 0) {
                    for (int i = 0; i < geoRegion.getL().size(); i++) {
                        GeoRegion city = new GeoRegion();
                        city.setC(geoRegion.getL().get(i).getC());
                        city.setJ(geoRegion.getL().get(i).getJ());
                        city.setN(geoRegion.getL().get(i).getN());
                        cityList.add(city);
                    }
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed editor result skips both the summary update and the refetch.
        if (resultCode != RESULT_OK)
            return;
        // 200 is the signature editor's request code; its "summary" extra is shown at once, using
        // the same placeholder rule as the fetch binding.
        if (requestCode == 200) {
            if (data != null) {
                String summary = data.getStringExtra("summary");
                if (TextUtils.isEmpty(summary)) {
                    signatureView.setSubTitleTxt("未设置");
                    signatureView.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                } else {
                    signatureView.setSubTitleTxt(summary);
                    signatureView.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                }
            }
        }
        // Every OK result, whatever its request code (nickname 7, name 1, city 3, phones 41/42),
        // triggers a refetch when online so that the rows show the server's values.
        if (isConnectingToInternet(false)) {
            fetchUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_abi_portrait) {
            PictureSelectorBottomSheetDialogFragment
                    .newInstance(1)
                    .show(getSupportFragmentManager(), "UserBaseInfoPictureDialog");
        } else if (id == R.id.msv_abi_phone_number) {
            // The row does nothing unless at least one bound phone exists; only the first is
            // passed to the verification screen.
            if (userInfo != null && userInfo.getBindphone() != null && userInfo.getBindphone().length > 0) {
                UserPhoneVerifyActivity.launch(this, userInfo.getBindphone()[0]);
            }
        } else if (id == R.id.msv_abi_nickname) {
            String nickname = nicknameView.getSubTitleTxt();
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("title", "昵称");
            // The placeholder is turned back into an empty "content" so the editor starts blank
            // instead of showing "未设置".
            if (TextUtils.isEmpty(nickname) || "未设置".equals(nickname)) {
                intent.putExtra("content", "");
            } else {
                intent.putExtra("content", nickname);
            }
            intent.putExtra("editTextHint", "请输入昵称");
            intent.putExtra("userInfo", userInfo);
            // For nickname and name the "requestCode" extra equals the code passed to
            // startActivityForResult (7 and 1).
            intent.putExtra("requestCode", 7);
            startActivityForResult(intent, 7);
        } else if (id == R.id.msv_abi_name) {
            String name = nameView.getSubTitleTxt();
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("title", "真实姓名");
            if (TextUtils.isEmpty(name) || "未设置".equals(name)) {
                intent.putExtra("content", "");
            } else {
                intent.putExtra("content", name);
            }
            intent.putExtra("editTextHint", "请输入真实姓名");
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("requestCode", 1);
            startActivityForResult(intent, 1);
        } else if (id == R.id.msv_abi_gender) {
            if (genderFragment == null) {
                genderFragment = new GenderSelectorFragment();
            }
            // The listener is reassigned before the isAdded check, so it is replaced even when the
            // dialog is already showing.
            genderFragment.listener = new GenderSelectorFragment.GenderListener() {
                @Override
                public void onGenderSelected(int gender) {
                    // When offline, the selection is dropped and userInfo is left unchanged.
                    if (!isConnectingToInternet())
                        return;
                    if (userInfo != null) {
                        // The gender is written into userInfo before the request so that
                        // updateUserInfo sends it; the row and avatar change only once
                        // onDataReceived runs.
                        userInfo.setGender(gender);
                        UserInfoEngine.getInstance().updateUserInfo(BaseInfoActivity.this, userInfo, 2, new ApiResponseListener<UserUpdateResponse>(BaseInfoActivity.this) {
                            @Override
                            public void onDataReceived(int requestCode, UserUpdateResponse result) {
                                // Here any gender other than 0 is shown as "女", and the default
                                // avatar is swapped only when the user has no uploaded headphoto.
                                if (gender == 0) {
                                    genderView.setSubTitleTxt("男");
                                    if (TextUtils.isEmpty(userInfo.getHeadphoto())) {
                                        GlideHelper.with(BaseInfoActivity.this).load(R.mipmap.ic_base_info_male).apply(
                                                new RequestOptions().circleCrop()
                                        ).into(portraitImage);
                                    }
                                } else {
                                    genderView.setSubTitleTxt("女");
                                    if (TextUtils.isEmpty(userInfo.getHeadphoto())) {
                                        GlideHelper.with(BaseInfoActivity.this).load(R.mipmap.ic_base_info_female).apply(
                                                new RequestOptions().circleCrop()
                                        ).into(portraitImage);
                                    }

                                }
                                userInfo.setGender(gender);
                            }
                        }, this);
                    }
                }
            };
            // FragmentManager throws if an already added fragment is shown again, so a repeated
            // tap returns here.
            if (genderFragment.isAdded()) {
                return;
            }
            genderFragment.show(getSupportFragmentManager(), "genderSelector");
        } else if (id == R.id.msv_abi_country) {
            Intent intent = new Intent(this, CitySelectActivity.class);
            intent.putExtra("needUpdate", true);
            intent.putExtra("userInfo", userInfo);
            // The city picker's result arrives with request code 3 and is handled only by the
            // generic refetch in onActivityResult.
            startActivityForResult(intent, 3);
        } else if (id == R.id.msv_abi_tel1) {
            String tel1 = tel1View.getSubTitleTxt();
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("title", "联系电话1");
            intent.putExtra("inputType", 2);
            if (TextUtils.isEmpty(tel1) || "未设置".equals(tel1)) {
                intent.putExtra("content", "");
            } else {
                intent.putExtra("content", tel1);
            }
            intent.putExtra("userInfo", userInfo);
            // The "phoneType" and request codes are 41 for the first phone and 42 for the second,
            // while the "requestCode" extra is 4 for both.
            intent.putExtra("phoneType", 41);
            intent.putExtra("requestCode", 4);
            intent.putExtra("editTextHint", "请输入联系电话");
            startActivityForResult(intent, 41);
        } else if (id == R.id.msv_abi_tel2) {
            String tel2 = tel2View.getSubTitleTxt();
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("title", "联系电话2");
            intent.putExtra("inputType", 2);
            intent.putExtra("inputType", 2);
            if (TextUtils.isEmpty(tel2) || "未设置".equals(tel2)) {
                intent.putExtra("content", "");
            } else {
                intent.putExtra("content", tel2);
            }
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("phoneType", 42);
            intent.putExtra("requestCode", 4);
            intent.putExtra("editTextHint", "请输入联系电话");
            startActivityForResult(intent, 42);
        } else if (id == R.id.btn_logout) {
            LosDialogFragment dialogFragment = new LosDialogFragment.LosDialogFragmentBuilder()
                    .setMessage("您确定退出当前账号吗?")
                    .setDialogListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            // Logout, the analytics event and finish happen only when online;
                            // otherwise confirming does nothing.
                            if (!isConnectingToInternet())
                                return;
                            // Logout gets the application context rather than the activity, which
                            // finishes right after.
                            UserInfoEngine.getInstance().logout(getApplicationContext(), this);
                            MobclickAgent.onEvent(BaseInfoActivity.this, "5exit");
                            finish();
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    }).build();
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        } else if (id == R.id.msv_abi_signature) {
            Intent intent = new Intent(this, UserSummaryActivity.class);
            String summary = "";
            // The placeholder maps to an empty summary; UserSummaryActivity's result returns at
            // code 200 in onActivityResult.
            if (!"未设置".equals(signatureView.getSubTitleTxt())) {
                summary = signatureView.getSubTitleTxt();
            }
            intent.putExtra("summary", summary);
            startActivityForResult(intent, 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_info);
        // source is read before the views are wired, because the logout button's visibility
        // depends on it below.
        source = getIntent().getIntExtra("source", 0);
        portraitLayout = findViewById(R.id.rel_abi_portrait);
        signatureView = findViewById(R.id.msv_abi_signature);
        phoneNumberView = (EntrySettingView) findViewById(R.id.msv_abi_phone_number);
        nicknameView = (EntrySettingView) findViewById(R.id.msv_abi_nickname);
        nameView = (EntrySettingView) findViewById(R.id.msv_abi_name);
        genderView = (EntrySettingView) findViewById(R.id.msv_abi_gender);
        countryView = (EntrySettingView) findViewById(R.id.msv_abi_country);
        tel1View = (EntrySettingView) findViewById(R.id.msv_abi_tel1);
        tel2View = (EntrySettingView) findViewById(R.id.msv_abi_tel2);
        portraitImage = findViewById(R.id.imv_abi_portrait);
        logoutButton = findViewById(R.id.btn_logout);
        portraitLayout.setOnClickListener(this);
        phoneNumberView.setOnClickListener(this);
        signatureView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        genderView.setOnClickListener(this);
        countryView.setOnClickListener(this);
        tel1View.setOnClickListener(this);
        tel2View.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        if (source == 1) {
            logoutButton.setVisibility(View.GONE);
        }
        // loadCityList must run before fetchUserInfo because binding the response resolves the
        // city code against cityList; it reads the resource synchronously on the main thread.
        loadCityList();
        fetchUserInfo();
    }

    @Override
    public void onDestroy() {
        LogUtils.info("BaseInfo", "onDestroy");
        super.onDestroy();
        cityList = null;
        userInfo = null;
    }

    /**
     * Ignores events without a headphoto, and reloads the avatar only when the session's URL
     * differs from userInfo's. It uses 20-pixel rounded corners instead of the circle crop, with
     * the event's session version as the cache signature.
     */
    public void onEvent(SessionRefreshEvent sessionRefreshEv) {
        if (sessionRefreshEv == null || sessionRefreshEv.sessionInfo == null || TextUtils.isEmpty(sessionRefreshEv.sessionInfo.getHeadphoto()))
            return;

        if (null != userInfo && !sessionRefreshEv.sessionInfo.getHeadphoto().equals(userInfo.getHeadphoto())) {
            GlideHelper.with(BaseInfoActivity.this).load(sessionRefreshEv.sessionInfo.getHeadphoto()).apply(
                    RequestOptions.bitmapTransform(new RoundedCorners(20))
            ).signature(
                    new ObjectKey(sessionRefreshEv.sessionInfo.getVersion() + "")
            ).into(portraitImage);
        }
    }

    @Override
    public void onMediaSelected(List<LocalMedia> medias) {
        // A null or empty selection shows a failure toast and uploads nothing.
        if (medias == null || medias.size() <= 0) {
            ToastUtils.showToast("头像获取失败!");
            return;
        }
        // The offline check comes before the progress dialog opens, so an early return leaves no
        // dialog to dismiss.
        if (!isConnectingToInternet())
            return;
        ProgressDialogUtils.showProgress(this);
        // Only the first selected item is used; the selector is opened with newInstance(1) in
        // onClick.
        LocalMedia media = medias.get(0);
        String path;
        // 仅裁剪时取裁剪路径，未裁剪未压缩时取原图路径，其余取压缩路径
        if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
        } else if (!media.isCut() && !media.isCompressed()) {
            path = media.getPath();
        } else {
            path = media.getCompressPath();
        }

        uploadPortrait(path);
    }

    @SuppressLint("AutoDispose")
    public final void uploadPortrait(String path) {
        // The upload runs on the io scheduler and its result is delivered on the main thread, so
        // the toasts and the dialog dismissal happen on the UI thread. A successful result
        // refreshes the session, and both success and failure results dismiss the dialog opened in
        // onMediaSelected.
        UploadRepository.getInstance().uploadImage(0, path)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<OssResult>() {
                    @Override
                    public void accept(OssResult result) throws Exception {
                        if (result != null && result.isSuccess) {
                            ToastUtils.showToast("头像上传成功");
                            SessionManager.getInstance().refreshSession();
                        } else {
                            ToastUtils.showToast("头像上传失败");
                        }
                        ProgressDialogUtils.dismissProgress();
                    }
                });
    }

    public void onEvent(UpdatePhoneEvent updatePhoneEv) {
        LogUtils.debug("BaseInfoActivity", "onEventUpdatePhone ...");
        // If the user is logged out, no profile has loaded, the views are gone or the phone is
        // empty, the activity finishes instead of updating.
        if (!SessionManager.getInstance().isLoggedIn() || userInfo == null || phoneNumberView == null || updatePhoneEv == null || TextUtils.isEmpty(updatePhoneEv.getPhone())) {
            finish();
            return;
        }
        // Overwrites entry 0 of the existing bindphone array in place, which requires that array
        // to be non-null and non-empty; the row is then reformatted from that entry.
        userInfo.getBindphone()[0] = updatePhoneEv.getPhone();
        phoneNumberView.setSubTitleTxt(NumberFormatUtils.formatPhone(userInfo.getBindphone()[0]));
    }
}
