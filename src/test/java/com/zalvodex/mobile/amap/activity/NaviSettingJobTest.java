package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.RadioButton;

import com.zalvodex.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import setting.NaviSettingManager;
import testsupport.TestApp;

/** The navigation setting picks the navigator; the external map app only when it is installed. */
@RunWith(RobolectricTestRunner.class)
public class NaviSettingJobTest {
    @Before
    public void reset() throws Exception {
        TestApp.reset();
    }

    @Test
    public void theInstalledMapAppIsKept() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        NaviSettingActivity activity = Robolectric.buildActivity(NaviSettingActivity.class).setup().get();
        activity.findViewById(R.id.layout_amap).performClick();

        assertEquals(1, NaviSettingManager.getInstance(activity).getNaviType());
        assertTrue(((RadioButton) activity.findViewById(R.id.radiobtn_amap)).isChecked());
    }

    @Test
    public void aMapAppNotInstalledIsRefused() {
        NaviSettingActivity activity = Robolectric.buildActivity(NaviSettingActivity.class).setup().get();
        activity.findViewById(R.id.layout_amap).performClick();

        assertEquals("由于您高德地图未安装，无法设置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, NaviSettingManager.getInstance(activity).getNaviType());
        assertTrue(((RadioButton) activity.findViewById(R.id.radiobtn_ymap)).isChecked());
    }
}
