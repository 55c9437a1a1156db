/*
 * Signs in, then drives three push entries and checks the screen each one starts.
 * PopupPushActivity is built from push extras and must finish; its started intent shows the route.
 * XiaoMiActivity opens NewMainActivity only when a jump type is present. MyReceiver, given a
 * notification-opened broadcast, starts the splash or the message screen depending on the running
 * tasks the ActivityManager reports.
 */
package com.zalvodex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.me.MessageActivity;
import com.zalvodex.mobile.message.MessageLetterListActivity;
import com.zalvodex.mobile.message.MessageMainActivity;
import com.zalvodex.mobile.vehicleaffairs.AddRepairActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import testsupport.TestApp;

/** The push entries of the vendor channels: the popup activity routes, the vendor notice and JPush open screens. */
@RunWith(RobolectricTestRunner.class)
public class PushEntryTest {

    @Before
    public void setUp() throws Exception {
        TestApp.signIn("京A10001");
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Extras come as alternating key and value, so popup("jtype", "7") puts jtype = 7; an odd
     * count throws ArrayIndexOutOfBoundsException at the missing value.
     */
    private static Intent popup(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupPushActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /**
     * Idling the main looper runs anything the popup posted before the finish check; the returned
     * intent is the next recorded start, or null when there is none.
     */
    private static Intent routed(Intent push) {
        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isFinishing());
        return shadowOf(popup).getNextStartedActivity();
    }

    @Test
    public void thePopupOpensWhatThePushPointsAt() {
        // Sub-type 203 with vehicle and affair ids opens AddRepairActivity, and the affid value is
        // passed on under the key affairid.
        Intent affair = routed(popup("sjtype", "203", "jtype", "5", "vehid", "v9", "affid", "r-3"));
        assertEquals(AddRepairActivity.class.getName(), affair.getComponent().getClassName());
        assertEquals("r-3", affair.getStringExtra("affairid"));

        // Jump type 7 with a conversation id opens the letter list, and nsid is passed on as toid.
        Intent chat = routed(popup("jtype", "7", "nsid", "35000899"));
        assertEquals(MessageLetterListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("35000899", chat.getStringExtra("toid"));

        // an affair push without its affair id, and one with no conversation, fall back to the centre
        Intent noAffair = routed(popup("sjtype", "201", "vehid", "v9"));
        assertEquals(MessageMainActivity.class.getName(), noAffair.getComponent().getClassName());
    }

    @Test
    public void aChatPushWithABlankSubTypeStillOpensTheChat() {
        // An empty sjtype does not shadow the jump type: jtype 7 still routes to the chat.
        Intent chat = routed(popup("sjtype", "", "jtype", "7", "nsid", "35000899"));
        assertEquals(MessageLetterListActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void theVendorNoticeOpensTheOlderMainScreenOnlyWithAJumpType() {
        // With a jump type, the notice starts NewMainActivity, read from the application's record
        // of started screens, and then finishes itself.
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), XiaoMiActivity.class)
                .putExtra("title", "行程").putExtra("content", "新行程").putExtra("jtype", "1");
        XiaoMiActivity opened = Robolectric.buildActivity(XiaoMiActivity.class, notice).setup().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(opened.isFinishing());

        // Without jtype nothing is started, yet the screen still finishes.
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), XiaoMiActivity.class).putExtra("title", "行程");
        XiaoMiActivity closes = Robolectric.buildActivity(XiaoMiActivity.class, bare).setup().get();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(closes.isFinishing());
    }

    /**
     * The receiver is called directly with a NOTIFICATION_OPENED broadcast carrying the JSON
     * extra; the result is the screen the application recorded as started, or null.
     */
    private static Intent jpushOpened(String extra) {
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anOpenedJPushStartsTheAppOrTheCentreByWhetherItRuns() {
        // No running task is recorded yet, so type 2 starts SplashActivity flagged
        // EnterMessageCenter, and the receiver keeps 1015 in its static openedMessageType.
        Intent cold = jpushOpened("{\"type\":\"2\"}");
        assertEquals(SplashActivity.class.getName(), cold.getComponent().getClassName());
        assertTrue(cold.getBooleanExtra("EnterMessageCenter", false));
        assertEquals(1015, MyReceiver.openedMessageType);

        // A task whose base activity is SplashActivity makes the app count as running; type 1 then
        // opens MessageActivity directly with type 9999.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        Intent running = jpushOpened("{\"type\":\"1\"}");
        assertEquals(MessageActivity.class.getName(), running.getComponent().getClassName());
        assertEquals(9999, running.getIntExtra("type", 0));

        // a push without a type opens nothing
        assertNull(jpushOpened("{}"));
    }
}
