package com.zalvodex.mobile.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.NewMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.TestApp;

/** The older push receiver: an opened push brings up the older main screen, whose tabs switch. */
@RunWith(RobolectricTestRunner.class)
public class AliYunMessageReceiverTest {

    @Before
    public void setUp() throws Exception {
        TestApp.signIn("京A10001");
    }

    @Test
    public void anOpenedPushStartsTheOlderMainScreenWithItsTabs() {
        new AliYunMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).putExtra("extra", "{\"jtype\":\"5\"}"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, AliYunMessageReceiver.lastJumpType);

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        int[] tabs = {R.id.navigation_travel, R.id.navigation_life, R.id.navigation_blog, R.id.navigation_me, R.id.navigation_home};
        String[] shown = {"TravelFragment", "LifeFragment", "BlogMainFragment", "MeFragment", "HomeFragment"};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Fragment current = main.getSupportFragmentManager().findFragmentByTag(shown[i]);
            assertTrue(shown[i], current != null && current.isVisible());
        }
    }

    @Test
    public void anOpenedPushWithoutAJumpTypeOpensNothing() {
        new AliYunMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).putExtra("extra", "{\"title\":\"x\"}"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
