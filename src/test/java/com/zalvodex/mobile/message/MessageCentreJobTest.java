/*
 * End-to-end Robolectric tests of the message centre, MessageMainActivity, and its category lists,
 * VehicleMessageAct and SystemMessageAct, checked against MessageRoutes on the shared
 * StandInServer. Notifications are created in the server's store with notify, then the screens are
 * built, and their rows, unread dots, dialogs and started intents are checked alongside what the
 * server still holds. setUp signs in a user with two plates and keeps the ids that notify
 * addresses. waitFor is package-visible and also used by ConversationJobTest. row, dot and find
 * read the views the lists would build.
 */
package com.zalvodex.mobile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.SystemMessageAct;
import com.zalvodex.mobile.me.VehicleMessageAct;
import com.zalvodex.mobile.mirror.BackMirrorMediaDetailActivity;
import com.zalvodex.mobile.view.viewpageindicator.LosVehicleSelectorView;

import app.storage.SessionManager;
import net.cyvolin.database.entity.SessionVehicleInfoBean;
import net.cyvolin.zalvodex.main.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.MessageRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The message centre from Home's message button: categories with their unread dots, a category's list, clearing it. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {
    private String zjid;
    private String vehicleId;

    @Before
    public void setUp() throws Exception {
        // Two plates give the user two vehicles: the mirror test needs one that is not current,
        // and the title-selector test picks row 1 of the vehicle popup.
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        zjid = user.get("zjid").getAsString();
        vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Checks the condition before each round, so one that already holds returns at once. Otherwise
     * each round sleeps 10 ms of real time so background threads can progress, then advances the
     * main looper by 50 ms so due callbacks run. After 300 rounds, about 3 s of sleep, the final
     * assertion fails the test if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private void notify(int type, String content) throws Exception {
        // Every notice gets the title "title" and no extra payload, for the current zjid and its
        // first vehicle.
        MessageRoutes.get().notify(StandInServer.shared().store, zjid, type, vehicleId, "title", content, null);
    }

    private static View row(ListView list, int position) {
        // With no convertView the adapter inflates a fresh row from its current data, even though
        // the list is never laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static boolean dot(View row) {
        // Relative compound drawables come as start, top, end and bottom, so index 2 is the end
        // drawable of the name text, which these tests read as the unread marker.
        return ((TextView) row.findViewById(R.id.txt_letter_nicename)).getCompoundDrawablesRelative()[2] != null;
    }

    @Test
    public void homesMessageButtonOpensTheCentreWhoseRowsOpenTheirLists() throws Exception {
        // Two notices with 1016 and one with 9999, so the second 1016 notice is the newest of its
        // category.
        notify(1016, "左前门未关");
        notify(1016, "胎压偏低");
        notify(9999, "系统维护通知");

        // The location library's privacy show and agree flags are set before Home is built, as
        // that library expects before a location client is made.
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = HomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        home.binding.messageButton.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageMainActivity.class.getName(), opened.getComponent().getClassName());

        MessageMainActivity centre = Robolectric.buildActivity(MessageMainActivity.class, opened).setup().get();
        // Row 0's summary waits for the newer of the two 1016 notices, which shows that a category
        // row previews its newest entry.
        waitFor(() -> "胎压偏低".equals(((TextView) row(centre.listView, 0).findViewById(R.id.txt_letter_content)).getText().toString()));
        // Four category rows: the vehicle row and row 1 carry dots, and row 2 carries none.
        assertEquals(4, centre.listView.getAdapter().getCount());
        assertEquals("车辆消息", ((TextView) row(centre.listView, 0).findViewById(R.id.txt_letter_nicename)).getText().toString());
        assertTrue(dot(row(centre.listView, 0)));
        assertTrue(dot(row(centre.listView, 1)));
        assertTrue(!dot(row(centre.listView, 2)));

        centre.listView.performItemClick(row(centre.listView, 0), 0, 0);
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(VehicleMessageAct.class.getName(), list.getComponent().getClassName());
        VehicleMessageAct vehicleMessages = Robolectric.buildActivity(VehicleMessageAct.class, list).setup().get();
        waitFor(() -> vehicleMessages.notifications != null);
        assertEquals(2, vehicleMessages.notifications.size());
        assertEquals("胎压偏低", vehicleMessages.notifications.get(0).getContent());

        // the rows read, the centre's vehicle row loses its dot when the list closes
        vehicleMessages.onBackPressed();
        // Robolectric does not deliver the closed list's result, so the test hands RESULT_OK to
        // the centre for the very intent it started.
        shadowOf(centre).receiveResult(list, Activity.RESULT_OK, null);
        waitFor(() -> !dot(row(centre.listView, 0)));
        assertTrue(dot(row(centre.listView, 1)));
    }

    @Test
    public void aSystemNoticeOfNoVehicleIsListedUnderTheCurrentVehicle() throws Exception {
        // The vehicle id is null, but the notice still appears under the centre's row 1 with a dot
        // and in the system list.
        MessageRoutes.get().notify(StandInServer.shared().store, zjid, 9999, null, "title", "新版本 5.2", null);
        MessageMainActivity centre = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        waitFor(() -> "新版本 5.2".equals(((TextView) row(centre.listView, 1).findViewById(R.id.txt_letter_content)).getText().toString()));
        assertTrue(dot(row(centre.listView, 1)));

        centre.listView.performItemClick(row(centre.listView, 1), 1, 1);
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(SystemMessageAct.class.getName(), list.getComponent().getClassName());
        SystemMessageAct notices = Robolectric.buildActivity(SystemMessageAct.class, list).setup().get();
        waitFor(() -> notices.notifications != null);
        assertEquals(1, notices.notifications.size());
        assertEquals("新版本 5.2", notices.notifications.get(0).getContent());
    }

    @Test
    public void aMirrorEventOfAnotherVehicleOpensForThatVehicle() throws Exception {
        // Keeps the id of a session vehicle that differs from the current one. With the two plates
        // from setUp exactly one matches; if there were more, the last would win.
        String other = null;
        for (SessionVehicleInfoBean v : SessionManager.getInstance().getVehicles()) {
            if (!v.getVehicleid().equals(SessionManager.getInstance().getCurrentVehicle().getVehicleid())) {
                other = v.getVehicleid();
            }
        }
        // The extra payload carries type 20 and an event id, attached to a 1016 notice for the
        // non-current vehicle.
        JsonObject event = new JsonObject();
        event.addProperty("type", 20);
        event.addProperty("eventid", "e1");
        MessageRoutes.get().notify(StandInServer.shared().store, zjid, 1016, other, "title", "倒车影像", event);
        VehicleMessageAct act = Robolectric.buildActivity(VehicleMessageAct.class).setup().get();
        waitFor(() -> act.notifications != null);

        act.listView.performItemClick(act.adapter.getView(0, null, act.listView), 1, 0);
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(BackMirrorMediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the notice's own vehicle as "vid", not the current vehicle.
        assertEquals(other, detail.getStringExtra("vid"));
    }

    @Test
    public void clearingAListEmptiesItOnTheServer() throws Exception {
        notify(1016, "左前门未关");
        notify(9999, "系统维护通知");
        VehicleMessageAct act = Robolectric.buildActivity(VehicleMessageAct.class).setup().get();
        waitFor(() -> act.notifications != null);

        // The title's right button asks to clear the list, and the confirm dialog is found under
        // "dialog" after idling.
        act.findViewById(R.id.btn_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(() -> act.notifications.isEmpty());
        assertEquals(View.VISIBLE, act.emptyView.getVisibility());
        // Only the 9999 notice survives on the server, so clearing removes just this category's
        // entries.
        assertEquals(1, MessageRoutes.get().notifications(zjid).size());
        assertEquals(9999, MessageRoutes.get().notifications(zjid).get(0).get("businesstype").getAsInt());
    }

    @Test
    public void aLongPressedNotificationIsDeleted() throws Exception {
        notify(1016, "左前门未关");
        notify(1016, "胎压偏低");
        VehicleMessageAct act = Robolectric.buildActivity(VehicleMessageAct.class).setup().get();
        waitFor(() -> act.notifications != null);

        View newest = act.adapter.getView(0, null, act.listView);
        // The listener returns true, meaning it consumed the long press on the newest row.
        assertTrue(act.listView.getOnItemLongClickListener().onItemLongClick(act.listView, newest, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(() -> act.notifications.size() == 1);
        assertEquals("左前门未关", act.notifications.get(0).getContent());
        // The older notice remains both on screen and on the server.
        assertEquals(1, MessageRoutes.get().notifications(zjid).size());
    }

    @Test
    public void aVehicleChosenInTheTitleListIsShownAndItsNotificationsListed() throws Exception {
        // The change is made to the server's copy of the user, and signInAs then carries it into
        // the session as well.
        JsonObject user = StandInServer.shared().store.users.get(zjid);
        user.getAsJsonArray("vehicles").get(0).getAsJsonObject().addProperty("brandid", "02");
        TestApp.signInAs(user);
        notify(1016, "左前门未关");
        VehicleMessageAct act = Robolectric.buildActivity(VehicleMessageAct.class).setup().get();
        waitFor(() -> act.notifications != null);

        LosVehicleSelectorView selector = find(act.getWindow().getDecorView(), LosVehicleSelectorView.class);
        assertTrue(selector.isShown());
        selector.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView vehicles = popup.getContentView().findViewById(R.id.list_source);
        // Row 1 of the popup's list is the vehicle the asserts expect: plate "京A10001" and the
        // first vehicle's id as selectedVehicleId.
        vehicles.performItemClick(row(vehicles, 1), 1, 1);
        assertEquals("京A10001", selector.plateText.getText().toString());
        assertEquals(vehicleId, act.selectedVehicleId);
        waitFor(() -> act.notifications != null && act.notifications.size() == 1);
        assertEquals("左前门未关", act.notifications.get(0).getContent());
    }

    /**
     * Depth-first search in child order: it returns the view itself if it is of the type,
     * otherwise the first match found among its children. It returns null when nothing matches,
     * including for a non-group view of another type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anEmptyCategoryShowsItsEmptyView() throws Exception {
        VehicleMessageAct act = Robolectric.buildActivity(VehicleMessageAct.class).setup().get();
        waitFor(() -> act.emptyView.getVisibility() == View.VISIBLE);
        // With no notices at all the list stays null rather than empty, unlike after clearing, yet
        // the empty view is shown.
        assertNull(act.notifications);
    }
}
