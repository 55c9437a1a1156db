/*
 * Shows navigation on a full-screen AMap HUD view and closes when the HUD is cancelled or back is
 * pressed. onResume puts the shared NaviController into HUD mode and registers a lazily created
 * HudNaviListener, and onPause removes it. A new intent can disable the keyguard while the screen
 * is locked, and onDestroy re-enables it.
 */
package com.zalvodex.mobile.amap.activity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;

import com.amap.api.navi.AMapHudView;
import com.amap.api.navi.AMapHudViewListener;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.controller.NaviCallback;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.helper.NaviEventHandler;
import com.zalvodex.mobile.amap.helper.NaviIntentHandler;
import com.zalvodex.mobile.amap.entity.AmapNaviModeType;

/**
 * HUD导航页面
 */
public class AmapSimpleHudActivity extends FragmentActivity implements
        AMapHudViewListener {

    protected NaviController naviController;

    protected NaviCallback naviCallback;

    private AMapHudView hudView;

    /**
     * Created at most once, on the first new intent that arrives while the screen is locked; if it
     * is non-null, onDestroy re-enables the keyguard.
     */
    private KeyguardManager.KeyguardLock keyLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_hud);
        hudView = findViewById(R.id.map);
        hudView.setHudViewMode(1);
        hudView.setHudViewListener(this);

        naviController = NaviController.getInstance(this);

        // Only starts the shared event handler; unlike BaseNaviAmapActivity, this page neither
        // calls init on it nor registers it with AMapNavi.
        NaviEventHandler.getInstance(this).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent below return this new intent, so NaviIntentHandler gets its
        // extras and not those of the intent that first launched the page.
        setIntent(intent);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            if (keyLock == null) {
                keyLock = keyguardManager.newKeyguardLock("");
            }
            keyLock.disableKeyguard();
        }
        NaviIntentHandler.handle(this,getIntent().getExtras());

    }

    @Override
    public void onHudViewCancel() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hudView.onResume();
        // Set on every resume rather than once in onCreate, so the shared controller is in HUD
        // mode whenever this page returns to the front.
        naviController.setNaviMode(AmapNaviModeType.NAVI_HUD.type);
        // getNaviCallback always returns the same cached object, so the removal in onPause
        // detaches exactly what is added here.
        naviController.addNaviCallback(getNaviCallback());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        hudView.onPause();
        naviController.removeNaviCallback(getNaviCallback());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hudView.onDestroy();
        if (keyLock != null) {
            keyLock.reenableKeyguard();
        }
    }

    private NaviCallback getNaviCallback() {
        if (naviCallback == null) {
            naviCallback = new HudNaviListener(this, this);
        }
        return naviCallback;
    }
}
