package com.zalvodex.mobile.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvodex.mobile.R;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.message.MessageMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import event.PushOpenEvent;
import standin.server.MessageRoutes;
import standin.server.StandInServer;

import testsupport.TestApp;

/**
 * The older push receiver, registered with AliPushMessageReceiver for the same actions: an arriving
 * push refreshes the message screen on top; an opened one brings up the older main screen, whose
 * tabs switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AliYunMessageReceiverTest {

    /**
     * The signed-in user's record; its zjid addresses the new message the server stores.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        user = TestApp.signIn("京A10001");
    }

    @After
    public void tearDown() throws Exception {
        TestApp.closeScreens();
        // the other registered receiver left the opened push on the bus for later main screens
        LiveEventBus.get(PushOpenEvent.class).post(new PushOpenEvent(null));
        // The bus delivers on the main looper, so the looper is idled before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOpenedPushStartsTheOlderMainScreenWithItsTabs() {
        // as the push service hands it to the app: a broadcast to the manifest's receivers for the action
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("extra", "{\"jtype\":\"5\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, AliYunMessageReceiver.lastJumpType);

        // Built from the started intent so its extras reach the main screen.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, started).setup().get();
        // 500 ms of looper time lets the main screen's posted and delayed start-up work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Each tab id is paired with the fragment tag expected to be visible after selecting it;
        // home comes last, after the other four.
        int[] tabs = {R.id.navigation_travel, R.id.navigation_life, R.id.navigation_blog, R.id.navigation_me, R.id.navigation_home};
        String[] shown = {"TravelFragment", "LifeFragment", "BlogMainFragment", "MeFragment", "HomeFragment"};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            // Fragment changes run through the main looper, so it is advanced before the tag
            // lookup.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Fragment current = main.getSupportFragmentManager().findFragmentByTag(shown[i]);
            assertTrue(shown[i], current != null && current.isVisible());
        }
    }

    @Test
    public void anArrivingPushRefreshesTheMessageCentreOnTop() throws Exception {
        ActivityController<MessageMainActivity> controller = Robolectric.buildActivity(MessageMainActivity.class);
        // Taken before setup, so the loop can tell by identity when the loaded list replaces this
        // initial value.
        Object beforeLoad = controller.get().unReadMsgs;
        MessageMainActivity centre = controller.setup().get();
        // Up to 300 rounds of 10 ms real sleep and 50 ms of looper time, until the unread list has
        // been replaced.
        for (int i = 0; i < 300 && centre.unReadMsgs == beforeLoad; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertFalse(dot(centre, 1));
        // The new message exists only on the server; the push carries just a title and content, so
        // the centre has to fetch again before row 1 is marked.
        MessageRoutes.get().notify(StandInServer.shared().store, user.get("zjid").getAsString(), 9999, null, "系统", "版本更新", null);

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MessageMainActivity.class);
        // A faked task list puts MessageMainActivity on top, the condition under which the
        // arriving push refreshes the centre.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        new AliYunMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(MessageReceiver.ACTION_NOTIFICATION).putExtra("title", "系统").putExtra("content", "版本更新"));
        for (int i = 0; i < 300 && !dot(centre, 1); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(dot(centre, 1));
    }

    /**
     * A row counts as marked when its name label has an end drawable, index 2 of the relative
     * compound drawables.
     */
    private static boolean dot(MessageMainActivity centre, int row) {
        return ((TextView) centre.listView.getAdapter().getView(row, null, centre.listView)
                .findViewById(R.id.txt_letter_nicename)).getCompoundDrawablesRelative()[2] != null;
    }

    @Test
    public void anOpenedPushWithoutAJumpTypeOpensNothing() {
        // Called directly, with JSON that has a title but no jtype.
        new AliYunMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).putExtra("extra", "{\"title\":\"x\"}"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
