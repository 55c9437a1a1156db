package net.cyvolin.zalvodex.main.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;

import net.cyvolin.database.entity.SessionInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import app.storage.SessionBootstrap;
import app.storage.SessionManager;
import standin.server.StandInServer;

/** The community tab: which page it opens on, and the follow page asking a signed-out user to log in. */
// Its pages start the map SDK's location client, after which no later location request in the JVM is answered:
// surefire runs this class in a JVM of its own (pom.xml), so HomeServerTest still gets its fix.
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.shared();
        SessionManager.instance = null;
        SessionBootstrap.init(RuntimeEnvironment.getApplication());
        // the user agreed to the privacy terms before the main screen: the map SDK's location client needs it
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        // ARouter initialises once per JVM and keeps starting screens from the first test's application
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    private CommunityFragment show() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommunityFragment fragment = CommunityFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return fragment;
    }

    @Test
    public void signedInOpensOnTheFollowPage() {
        SessionManager.getInstance().setSession(new Gson().fromJson(
                "{zjid:'u1',sessionid:'s1',vehicles:[{vehicleid:'v1',platenumber:'P1'}]}", SessionInfoBean.class));
        CommunityFragment fragment = show();
        assertEquals(4, fragment.binding.tabLayout.getTabCount());
        assertEquals("关注", fragment.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals(0, fragment.binding.viewPager.getCurrentItem());
    }

    @Test
    public void signedOutTheFollowPageAsksForALoginAndStaysAway() {
        CommunityFragment fragment = show();
        assertEquals(1, fragment.binding.viewPager.getCurrentItem());
        fragment.binding.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.binding.viewPager.getCurrentItem());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zalvodex.mobile.login.ui.activity.LoginMVPActivity", next.getComponent().getClassName());
    }
}
