/*
 * Shows the privacy-policy consent screen and records the user's answer. Agreeing stores consent
 * in SessionManager, starts push and app statistics, tells the map SDK, then opens SplashActivity
 * and closes this screen. Declining stores refusal, tells the map SDK, and shows a dialog while
 * staying on this screen. The agree/decline bar is shown unless the "isShowConfirmBtn" extra is
 * false. For translucent or floating window themes, orientation is cleared by reflection on API 26
 * and up before super.onCreate, and on API 26 exactly setRequestedOrientation is ignored.
 */
package com.zalvodex.mobile;

import app.storage.SessionManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.MapsInitializer;
import com.zalvodex.mobile.me.ServiceContractActivity;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.cyvolin.alipush.AliPushApplication;
import net.cyvolin.base.BaseApplication;

/**
 * 首次安装引导用户进入隐私政策的页面
 */
public class PrivacyPolicyConfirmActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.layout_privacy_policy_action)
    public LinearLayout layoutPrivacyPolicyAction;

    /**
     * Passing false hides the agree/decline bar, so the screen only displays the policy links.
     */
    public static void launchWithConfirmButton(@NonNull Context context, boolean confirmButton) {
        Intent intent = new Intent(context, PrivacyPolicyConfirmActivity.class);
        intent.putExtra("isShowConfirmBtn", confirmButton);
        context.startActivity(intent);
    }

    //通过反射将当前Activity的屏幕方向重置为未指定
    public boolean fixOrientation(Activity activity) {
        // Writes into the ActivityInfo the framework keeps for this activity. If the field is
        // missing or cannot be read, the exception is printed and false is returned with the
        // orientation left as it was.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resolves the platform's internal Window styleable against this activity's theme, then calls
     * ActivityInfo's static check through reflection. Any reflective failure is printed and yields
     * false.
     */
    public final boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean)m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycling in finally releases the TypedArray even when the method lookup or the
                // call throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs ahead of super.onCreate, so the orientation reset is in place before the
        // superclass starts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(isTranslucentOrFloating()) {
                fixOrientation(this);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_confirm);
        ButterKnife.bind(this);
        // The default of true shows the bar when the extra is absent.
        layoutPrivacyPolicyAction.setVisibility(getIntent().getBooleanExtra("isShowConfirmBtn", true) ? View.VISIBLE : View.GONE);
        // Reports to the map SDK that the notice was shown, before either click branch reports
        // agreement or refusal.
        MapsInitializer.updatePrivacyShow(this, true, true);
    }

    @OnClick({R.id.btn_privacy_policy_no, R.id.btn_privacy_policy_confirm, R.id.btn_privacy_policy, R.id.btn_user_legal, R.id.layout_policy_clause})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_privacy_policy_no) {
            // Refusal is stored and reported to the map SDK. The dialog shows only its "我知道了"
            // button and has empty callbacks, so closing it leaves the user on this screen.
            SessionManager.getInstance().setPrivacyAgreed(false);
            MapsInitializer.updatePrivacyAgree(PrivacyPolicyConfirmActivity.this, false);
            LosDialogFragment dialog = new LosDialogFragment.LosDialogFragmentBuilder().setMessage("您需同意《示例隐私政策》方可使用本软件").setLeftButtonText("我知道了").setHideConfirmButton(true).setListener(new LosDialogFragment.DialogListener() {
                @Override
                public void doPositiveClick() {

                }

                @Override
                public void doNegativeClick() {

                }
            }).build();
            dialog.show(getSupportFragmentManager(), "PrivacyPolicyConfirmDialog");
        } else if (id == R.id.btn_privacy_policy_confirm) {
            // Consent is stored before SplashActivity starts, because SplashActivity checks
            // isPrivacyAgreed. Without the stored flag it would send message 1009 and reopen this
            // screen.
            SessionManager.getInstance().setPrivacyAgreed(true);
            AliPushApplication.getPushInstance().initStatistics();
            BaseApplication.getInstance().initStatistics();
            MapsInitializer.updatePrivacyAgree(PrivacyPolicyConfirmActivity.this, true);
            startActivity(new Intent(this, SplashActivity.class));
            // Finishing removes this screen from the back stack, so Back from the splash cannot
            // return here.
            finish();
        } else if (id == R.id.btn_privacy_policy) {
            String url = "https://appweb.example/common/PrivacyPolicy/Index";

            // The web page opens with no preset title, takes the page's own title, and has sharing
            // turned off.
            WebH5Activity.startWebH5Page(this, null, false, url, false);
        } else if (id == R.id.btn_user_legal) {
            startActivity(new Intent(this, ServiceContractActivity.class));
        }
    }

    /**
     * On API 26 exactly, orientation requests from a translucent or floating window are dropped.
     * All other versions pass through to the superclass.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                //透明或浮动窗口不设置屏幕方向
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
