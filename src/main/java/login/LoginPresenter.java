package login;

import android.content.Intent;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.LoginResponse;
import com.zalvodex.mobile.entity.SendMobileCodeResponse;
import com.zalvodex.mobile.login.ui.activity.ServiceOfltemsActivity;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.utils.PreferenceUtils;

import app.mvp.BasePresenter;
import app.network.ApiResponseListener;
import app.verify.CountdownView;

/**
 * Login with phone number and SMS code for LoginMVPActivity. The model is the key its requests
 * are sent under, so onDestroy cancels them. loadData puts the last phone number used
 * ("cache_phone") in the phone field; a code request starts the countdown and ends it when the
 * code was not sent; a login whose header errcode is 0 resets the countdown, which closes the
 * screen.
 */
public class LoginPresenter extends BasePresenter<Object, CountdownView> {

    public LoginPresenter(CountdownView view) {
        super(new Object(), view);
    }

    public void loadData() {
        String phone = PreferenceUtils.getStringPreference(mRootView.getContext(), "cache_phone");
        if (phone != null && !phone.isEmpty()) {
            mRootView.showCountdownText(phone);
        }
    }

    public void sendCheckcode(String phone) {
        mRootView.startCountdown();
        UserInfoEngine.getInstance().sendLoginVerificationCode(phone, new ApiResponseListener<SendMobileCodeResponse>(mRootView.getContext()) {
            @Override
            public void onDataReceived(int what, SendMobileCodeResponse result) {
                if (mRootView == null) return;
                if (result.getNtspheader().getErrcode() != 0) {
                    mRootView.endCountdown();
                    mRootView.showToast(result.getNtspheader().getErrmsg());
                }
            }

            @Override
            public void onFailed(int what, Response<SendMobileCodeResponse> response) {
                super.onFailed(what, response);
                if (mRootView == null) return;
                mRootView.endCountdown();
                mRootView.showToast(MyApplication.getInstance2().getString(R.string.no_internet));
            }
        }, mModel);
    }

    public void login(String phone, String code) {
        UserInfoEngine.getInstance().login(mRootView.getContext(), phone, code, new ApiResponseListener<LoginResponse>(mRootView.getContext()) {
            @Override
            public void onDataReceived(int what, LoginResponse result) {
                if (mRootView == null) return;
                if (result.getNtspheader().getErrcode() == 0) {
                    mRootView.resetCountdown();
                } else {
                    mRootView.showToast(result.getNtspheader().getErrmsg());
                }
            }

            @Override
            public void showLoading(int what) {
                if (mRootView != null) mRootView.showLoading();
            }

            @Override
            public void stopLoadingDelayed(int what) {
                if (mRootView != null) mRootView.hideLoading();
            }
        }, mModel);
    }

    public void openServiceItems() {
        mRootView.getContext().startActivity(new Intent(mRootView.getContext(), ServiceOfltemsActivity.class));
    }
}
