/*
 * Launch screen that chooses where to go after a short delay and may show a splash advert. Without
 * stored privacy consent it sends message 1009 after 1 s, which opens the consent screen.
 * Otherwise init checks the app version and schedules message 1000 (home), or 1001 (intro on first
 * run), for 3 s, and fetchAdvert requests adverts 2 s in. messageHandler routes the message codes
 * and adHandler runs timed tasks; onDestroy empties both. A received splash advert replaces the
 * pending 1000 with a fresh 3 s one, and a tap or skip goes home at once.
 */
package com.zalvodex.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvodex.mobile.utils.LogUtils;
import app.network.ApiResponseListener;
import app.network.RequestManager;
import app.storage.SessionManager;
import app.support.GlideHelper;
import v4.AppInitializer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMapException;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.advertisement.WebAdvertisementActivity;
import com.zalvodex.mobile.api.response.PicListResponse;
import com.zalvodex.mobile.me.NewFunctionIntroductionActivity;
import com.zalvodex.mobile.me.offline.OfflineMapActivity;

import api.UserApi;

import java.util.LinkedList;

import com.zalvodex.mobile.advertisement.entity.AdvertInfo;

public class SplashActivity extends BaseActivity {

    /**
     * Set by init from SessionManager.isFirstIn; while true, adverts are neither fetched nor
     * shown.
     */
    public boolean isFirstLaunch = false;
    /**
     * The incoming intent data, passed on unchanged to the home or intro screen.
     */
    public Uri launchUri;
    public SharedPreferences firstPrefs;
    /**
     * Stored version code read during checkVersionUpgrade; 0 when nothing has been stored yet.
     */
    public int savedVersion;

    public Context activityContext = this;

    /**
     * 当前是否从广告页跳转
     */
    public boolean isAdClicked = false;
    /**
     * 获得广告图片
     */
    public AdvertInfo splashAd, introAd;
    /**
     * Advert image and skip text. Both start as the layout leaves them and are shown only when a
     * splash advert has a file URL.
     */
    public ImageView adImage;
    public TextView skipView;

    /**
     * 城市名称
     */
    public String cityName;
    /**
     * 城市代码
     */
    public String cityCode;

    /**
     * 地图Key
     */
    public LinkedList<String> cityNames;


    /**
     * If this screen is no longer on top, it is finished first. finish does not return, so the
     * message is still handled below.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isTopActivity()) {
                finish();
            }
            switch (msg.what) {
                case 1000:
                    com.zalvodex.mobile.utils.LogUtils.log("APPTAG", "SplashActivity goHome start...");
                    navigateToHome();
                    break;
                case 1001:
                    navigateToIntro();
                    break;
                case 100:
                    // A city code shorter than 3 characters ends handling here, before
                    // super.handleMessage.
                    if (cityCode.length() < 3) {
                        return;
                    }
                    // The first three characters form a prefix pattern. For example, cityCode
                    // "0571" gives "057.*", which matches every name in cityNames starting with
                    // "057". Each match removes cityName's offline map and downloads it again, and
                    // map exceptions are swallowed.
                    String preString = cityCode.substring(0, 3) + ".*";
                    for (String str : cityNames) {
                        try {
                            if (str.matches(preString)) {
                                OfflineMapActivity.offlineMapManager.remove(cityName);
                                OfflineMapActivity.offlineMapManager.downloadByCityName(cityName);
                            }
                        } catch (AMapException e) {

                        }
                    }
                    break;
                case 1009://显示隐私协议提供给用户确认
                    navigateToPrivacyPolicy();
                    break;
                default:

                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Runs the timed advert tasks separately from messageHandler, so clearing the 1000 message
     * leaves them in place.
     */
    public Handler adHandler = new Handler();
    /**
     * Cancels requests tagged "SplashActivity", which is the advert request. fetchAdvert posts it
     * 3 s after starting, so a slower response is dropped.
     */
    public Runnable removeSplashRunnable = new Runnable() {
        @Override
        public void run() {
            //取消闪屏页接口请求
            RequestManager.getInstance().cancelRequests("SplashActivity");
        }
    };

    /**
     * Clearing the first-in flag sends the next launch home. The URI and intro advert go to the
     * intro screen, and the splash closes.
     */
    public final void navigateToIntro() {
        //首次跳转新功能介绍
        SessionManager.getInstance().setFirstIn(false);
        Intent mainIntent = new Intent(activityContext, NewFunctionIntroductionActivity.class);
        mainIntent.setData(launchUri);
        mainIntent.putExtra("isFirst", true);
        mainIntent.putExtra("advInfo", introAd);
        startActivity(mainIntent);
        finish();
    }

    /**
     * On a normal launch this queues a fresh 3 s go-home message, giving a shown advert its full
     * display time.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            //非第一次启动
            if (!isFirstLaunch) {
                messageHandler.sendEmptyMessageDelayed(1000, 3000);
            }
        }
    };

    /**
     * Home opens first. When the user tapped an advert that has a link, the advert page opens
     * above home. The splash then closes.
     */
    public final void navigateToHome() {
        ARouter.getInstance().build("/main/HomeActivity").withParcelable("advInfo", introAd).withParcelable("uri", launchUri).navigation();
        if (isAdClicked && splashAd != null && !TextUtils.isEmpty(splashAd.link)) {
            WebAdvertisementActivity.startAdvActivity(this, splashAd.name, splashAd.link);
        }

        LogUtils.log("跳转首页，需不需要跳转广告页：" + isAdClicked);

        finish();
    }

    /**
     * The consent screen is opened with its agree/decline bar visible, and the splash closes.
     */
    public void navigateToPrivacyPolicy() {
        //首次跳转隐私协议声明
        PrivacyPolicyConfirmActivity.launchWithConfirmButton(SplashActivity.this, true);
        finish();
    }

    /**
     * Compares the stored "version" with the installed versionCode. For example, stored 41 and
     * installed 42 sets first-in to true and stores 42, so the next launch sees equal values. This
     * only ever sets the flag to true; navigateToIntro clears it.
     */
    public final void checkVersionUpgrade() {
        if (this.firstPrefs == null) {
            return;
        }

        try {
            // 判断是否版本更新
            savedVersion = this.firstPrefs.getInt("version", 0);

            int verCode = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionCode;
            if (verCode != savedVersion) {
                SessionManager.getInstance().setFirstIn(true);
                //保存首次安装标识
                this.firstPrefs.edit().putInt("version", verCode).apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取广告信息
     */
    public final void fetchAdvert() {
        // Without a connection nothing is requested, and the go-home message queued by init still
        // fires.
        if (isConnectingToInternet(false)) {
            // 加载广告
            if (isFirstLaunch) {
                return;
            }
            // Queued before the request starts, so the 3 s cancellation window covers the whole
            // request.
            adHandler.postDelayed(removeSplashRunnable, 3000);
            UserApi.getPicList(new ApiResponseListener<PicListResponse>(SplashActivity.this) {
                @Override
                public void onDataReceived(int responseActionId, PicListResponse response) {
                    // Later entries of the same adtype overwrite earlier ones, so the last type-1
                    // and the last type-2 adverts are kept. Other types and null entries are
                    // skipped.
                    if (response.ads != null && response.ads.length > 0) {
                        LogUtils.log("广告onSuccess-》" + response.ads.length);
                        for (int i = 0; i < response.ads.length; i++) {
                            if (response.ads[i] != null) {
                                if (response.ads[i].adtype == 1) {
                                    splashAd = response.ads[i];
                                } else if (response.ads[i].adtype == 2) {
                                    introAd = response.ads[i];
                                }
                            }
                        }

                        // Showing the ad cancels the go-home message queued by init;
                        // timeoutRunnable then queues a fresh 3 s one, so the ad gets its own full
                        // delay. An ad that arrives after the splash has already left is not shown.
                        if (splashAd != null && !TextUtils.isEmpty(splashAd.fileurl)) {
                            if (!isFirstLaunch && !isFinishing()) {
                                messageHandler.removeMessages(1000);
                                adImage.setVisibility(View.VISIBLE);
                                skipView.setVisibility(View.VISIBLE);
                                try {
                                    GlideHelper.with(SplashActivity.this).load(splashAd.fileurl).into(adImage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                adHandler.post(timeoutRunnable);

                                // A tap records the click, so navigateToHome also opens the advert
                                // link above home.
                                adImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LogUtils.log("用户点击广告");
                                        MobclickAgent.onEvent(SplashActivity.this,"5advert1");//统计友盟点击广告
                                        isAdClicked = true;
                                        if (!isFirstLaunch) {
                                            messageHandler.removeMessages(1000);
                                        }
                                        navigateToHome();
                                    }
                                });
                                // Skip goes home at once without opening the advert.
                                skipView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LogUtils.log("用户手动取消广告");
                                        isAdClicked = false;
                                        if (!isFirstLaunch) {
                                            messageHandler.removeMessages(1000);
                                        }
                                        navigateToHome();
                                    }
                                });
                            }
                        } else {
                            // Without a splash image the views stay hidden and the pending go-home
                            // message is left unchanged.
                            adImage.setVisibility(View.GONE);
                            skipView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailed(int responseActionId, Response<PicListResponse> response) {
                    super.onFailed(responseActionId, response);
                    // On failure the advert views are hidden and the go-home message from init
                    // still applies.
                    adImage.setVisibility(View.GONE);
                    skipView.setVisibility(View.GONE);
                }
            }, "SplashActivity");
        }
    }

    /**
     * The version check runs before isFirstIn is read, because an upgrade sets that flag to true
     * for this launch.
     */
    public final void init() {
        checkVersionUpgrade();
        AppInitializer.getInstance().initialize();

        isFirstLaunch = SessionManager.getInstance().isFirstIn();

        com.zalvodex.mobile.utils.LogUtils.log("APPTAG", "SplashActivity onCreate start...|| " + isFirstLaunch);

        // Exactly one navigation message is queued, and it fires after 3 s.
        if (isFirstLaunch) {
            messageHandler.sendEmptyMessageDelayed(1001, 3000);  //首次安装打开引导页
        } else {
            messageHandler.sendEmptyMessageDelayed(1000, 3000);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets ARouter inject any route arguments declared on this activity.
        ARouter.getInstance().inject(this);
        this.firstPrefs = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        // When the app already has a task and this is a MAIN/LAUNCHER start, the duplicate splash
        // closes without a layout. This keeps the startup flow from running a second time.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    LogUtils.log("避免安装后,通过系统安装程序直接打开按钮启动,Home键后台重启问题....");
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_splash);
        launchUri = getIntent().getData();
        adImage = findViewById(R.id.imv_ash_advertisement);
        skipView = findViewById(R.id.txt_ash_pass_adv);

        // Without consent only the 1009 message is queued. init and the advert fetch never run,
        // and the consent screen starts a fresh splash after the user agrees.
        if (!SessionManager.getInstance().isPrivacyAgreed()){
            messageHandler.sendEmptyMessageDelayed(1009,1000);
        } else {
            init();
            // The fetch starts at 2 s. A response arriving after the 3 s go-home message has
            // finished the splash is not shown.
            adHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //加载闪屏信息
                    fetchAdvert();
                }
            }, 2000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left before its delay is up opens nothing afterwards.
        messageHandler.removeCallbacksAndMessages(null);
        adHandler.removeCallbacksAndMessages(null);
    }

}
