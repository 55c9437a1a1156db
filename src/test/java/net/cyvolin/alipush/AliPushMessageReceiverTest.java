package net.cyvolin.alipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.message.MessageLetterListActivity;
import com.zalvodex.mobile.vehicleaffairs.AddMaintainActivity;

import net.cyvolin.zalvodex.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import event.PushOpenEvent;
import testsupport.TestApp;

/**
 * A push reaching the running app through the manifest's receivers (this one and the older
 * AliYunMessageReceiver take the same actions): the main screen's dialog shows it and "see" opens
 * what it points at; an opened one is routed.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPushMessageReceiverTest {
    private String vehicleId;

    @Before
    public void setUp() throws Exception {
        vehicleId = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.closeScreens();
        // the session this test's main screen left behind is not the next test's, nor is the
        // opened push the bus keeps for main screens started later (an empty one routes nothing)
        TestApp.reset();
        LiveEventBus.get(PushOpenEvent.class).post(new PushOpenEvent(null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /** The next screen of the app the main screen started, passing over its update check and permission request. */
    private static Intent opened(MainActivity main) {
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null
                || next.getComponent().getClassName().equals("com.zalvodex.mobile.UpdateAppActivity")));
        return next;
    }

    /** As the push service hands it to the app: a broadcast to every receiver the manifest registers for its action. */
    private static void deliver(Intent push) {
        RuntimeEnvironment.getApplication().sendBroadcast(push.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushShowsInTheMainScreensDialogAndSeeOpensItsAffair() {
        MainActivity main = startMain();
        deliver(new Intent(MessageReceiver.ACTION_NOTIFICATION).putExtra("title", "保养提醒")
                .putExtra("content", "您有一条保养记录待确认").putExtra("jtype", "202")
                .putExtra("vehid", vehicleId).putExtra("affid", "m-1"));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HomePushDialog");
        assertEquals("您有一条保养记录待确认",
                ((TextView) dialog.getDialog().findViewById(R.id.base_pushe_dialog_txt_message)).getText().toString());

        dialog.getDialog().findViewById(R.id.base_pushe_dialog_txt_see).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = opened(main);
        assertEquals(AddMaintainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(vehicleId, opened.getStringExtra("vehicleId"));
        assertEquals("m-1", opened.getStringExtra("affairid"));
    }

    @Test
    public void cancelOpensNothingAndTheNextPushShowsAgain() {
        MainActivity main = startMain();
        deliver(new Intent(MessageReceiver.ACTION_NOTIFICATION).putExtra("content", "一").putExtra("nsid", "35000899"));
        DialogFragment first = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HomePushDialog");
        first.getDialog().findViewById(R.id.base_pushe_dialog_txt_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(opened(main));

        deliver(new Intent(MessageReceiver.ACTION_NOTIFICATION).putExtra("content", "二").putExtra("nsid", "35000899"));
        DialogFragment second = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HomePushDialog");
        assertEquals("二", ((TextView) second.getDialog().findViewById(R.id.base_pushe_dialog_txt_message)).getText().toString());
    }

    @Test
    public void anOpenedPushIsRoutedByTheMainScreenStartedAfterIt() {
        deliver(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).putExtra("title", "客服")
                .putExtra("extra", "{\"jtype\":\"3\",\"nsid\":\"35000899\"}"));
        // the older receiver, registered for the same action, brings up the older main screen too
        Intent older = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), older.getComponent().getClassName());
        MainActivity main = startMain();
        Intent opened = opened(main);
        assertEquals(MessageLetterListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("35000899", opened.getStringExtra("toid"));
    }
}
