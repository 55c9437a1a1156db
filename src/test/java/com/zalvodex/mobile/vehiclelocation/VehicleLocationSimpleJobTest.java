/*
 * Drives the vehicle-location screen end to end under Robolectric. Each test signs a user in with
 * one or more plates through TestApp and writes positions into some vehicles' JSON. It then
 * delivers a chat message naming one vehicle and taps that message to reach
 * VehicleLocationSimpleActivity. Every test that calls place does so before openFromMessage.
 * openFromMessage is the shared path, and it keeps the screen's controller in a field so close can
 * tear the screen down after each test. The tests then read the screen's labels and follow the
 * intents and dialogs it starts for sharing, real-time driving and walking navigation.
 */
package com.zalvodex.mobile.vehiclelocation;

import static com.zalvodex.mobile.vehiclelocation.VehicleLocationJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.AmapNaviCustomActivity;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import com.zalvodex.mobile.message.MessageLetterListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.SessionChatRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** A vehicle-location message opens the simple location screen on the message's vehicle. */
@RunWith(RobolectricTestRunner.class)
public class VehicleLocationSimpleJobTest {
    /**
     * Controller of the screen that openFromMessage built; it stays null in a test that fails
     * before that point, which close checks for.
     */
    private ActivityController<VehicleLocationSimpleActivity> screen;

    @After
    public void close() throws Exception {
        // Runs the screen down through pause, stop and destroy only when one was built, then lets
        // TestApp close whatever else the test opened.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        TestApp.closeScreens();
    }

    /**
     * Returns the i-th entry of the user's vehicles array as the JsonObject held in that array, so
     * changes made through it land in the user JSON that signIn returned.
     */
    private static JsonObject vehicle(JsonObject user, int i) {
        return user.getAsJsonArray("vehicles").get(i).getAsJsonObject();
    }

    /**
     * Replaces the vehicle's whole status with a position; the tests below show forrealtime 2
     * letting the real-time button open RealTimeDrivingActivity while 0 gives the no-box toast,
     * and the description is the text the screen shows and the SMS carries.
     */
    private static void place(JsonObject vehicle, double lat, double lon, String where, int forRealtime) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", lat);
        p.addProperty("lon", lon);
        p.addProperty("locationtime", "2026-12-17 08:00:00");
        p.addProperty("description", where);
        JsonObject status = new JsonObject();
        status.add("position", p);
        status.addProperty("forrealtime", forRealtime);
        vehicle.add("status", status);
    }

    /** The service conversation (as Me's feedback entry opens it) gets a location message (event 32); tapping it opens the screen. */
    private VehicleLocationSimpleActivity openFromMessage(JsonObject user, String vehicleId) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("style", 1);
        message.addProperty("title", "车辆位置");
        message.addProperty("content", "您的车辆已停放");
        message.addProperty("detailtype", 1);
        JsonObject event = new JsonObject();
        event.addProperty("type", 32);
        event.addProperty("vehicleid", vehicleId);
        // detailparas holds the event object serialised to a string rather than a nested object;
        // it carries the type and the id of the vehicle the screen must select.
        message.addProperty("detailparas", event.toString());
        // Delivered through the shared server's store to the signed-in user's zjid, from the same
        // sender id and session type that chatIntent below opens, so the message lands in that
        // conversation.
        SessionChatRoutes.get().deliver(StandInServer.shared().store, user.get("zjid").getAsString(), "35000899", "示例客服", 9999, message);
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), MessageLetterListActivity.class)
                .putExtra("title", "示例客服").putExtra("sessiontype", 9999).putExtra("toid", "35000899");
        MessageLetterListActivity chat = Robolectric.buildActivity(MessageLetterListActivity.class, chatIntent).setup().get();
        // The chat loads its rows asynchronously; await polls until the adapter holds at least one
        // row, and row 0 is taken to be the delivered message.
        await(() -> chat.adapter.getItemCount() > 0);
        // Creating and binding the holder by hand gives a clickable view for row 0 without relying
        // on the RecyclerView having laid out its children.
        RecyclerView.ViewHolder row = chat.adapter.createViewHolder(chat.recyclerView, chat.adapter.getItemViewType(0));
        chat.adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        // The click only records the start intent, so the screen is built from that intent and
        // receives exactly the extras the chat put in it.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(VehicleLocationSimpleActivity.class.getName(), opened.getComponent().getClassName());

        // setup runs the create-to-resume sequence, so the screen begins loading here.
        screen = Robolectric.buildActivity(VehicleLocationSimpleActivity.class, opened).setup();
        // the location permission request the screen starts with
        shadowOf(screen.get()).clearNextStartedActivities();
        VehicleLocationSimpleActivity activity = screen.get();
        // Waits for vehiclePositions to be set before handing the screen back, so callers can read
        // its labels straight away.
        await(() -> activity.vehiclePositions != null);
        return activity;
    }

    private static String text(VehicleLocationSimpleActivity activity, int id) {
        // A view with this id that is not a TextView would throw ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user picks a vehicle from the title's drop-down list. */
    private static void pick(VehicleLocationSimpleActivity activity, String plate) {
        // Scans every row of the title drop-down and clicks each BaseSelectorItemBean whose
        // itemName equals the plate; a plate with no row clicks nothing, and a name that appears
        // twice is clicked twice.
        ListView list = activity.listView;
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            Object item = list.getAdapter().getItem(k);
            if (item instanceof BaseSelectorItemBean && plate.equals(((BaseSelectorItemBean) item).itemName)) {
                // The click listener receives a null view with k as both position and id.
                list.performItemClick(null, k, k);
            }
        }
    }

    @Test
    public void theMessagesVehicleIsShownAndItsPlaceSharedBySms() throws Exception {
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        place(vehicle(user, 0), 39.9, 116.4, "北京市东城区", 2);
        place(vehicle(user, 1), 31.2, 121.4, "上海市黄浦区", 2);
        // Both vehicles have positions but the message names the second, so the screen must open
        // on it rather than on the first in the list.
        VehicleLocationSimpleActivity activity = openFromMessage(user, vehicle(user, 1).get("vehicleid").getAsString());

        assertEquals(vehicle(user, 1).get("vehicleid").getAsString(), activity.getSelectedId());
        assertEquals("京A10002", text(activity, R.id.txt_avl_vehicle_plate_number));
        assertEquals("上海市黄浦区", text(activity, R.id.txt_avl_vehicle_location));
        assertEquals("定位时间：2026-12-17 08:00:00", text(activity, R.id.txt_avl_data_time));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The share item only schedules the sheet; idling the main looper lets the fragment
        // transaction commit so findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SharedDialogFragment");
        // a place has no moments share
        assertEquals(View.GONE, sheet.getDialog().findViewById(R.id.txt_share_morefriend).getVisibility());
        sheet.getDialog().findViewById(R.id.txt_share_sms).performClick();
        // The one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local; the SMS intent may be started after a delay, so await polls for it.
        Intent[] sms = new Intent[1];
        await(() -> (sms[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
        // The body carries both the description and the latitude as text, so 31.2 from place must
        // appear in it.
        assertTrue(sms[0].getStringExtra("sms_body").contains("上海市黄浦区"));
        assertTrue(sms[0].getStringExtra("sms_body").contains("31.2"));
    }

    @Test
    public void theRealTimeButtonOpensRealTimeDrivingOnlyForABoxThatCan() throws Exception {
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        place(vehicle(user, 0), 39.9, 116.4, "北京市东城区", 0);
        place(vehicle(user, 1), 31.2, 121.4, "上海市黄浦区", 2);
        // The first vehicle has forrealtime 0 and the second 2; the message opens the first.
        VehicleLocationSimpleActivity activity = openFromMessage(user, vehicle(user, 0).get("vehicleid").getAsString());

        activity.findViewById(R.id.btn_realtime_track).performClick();
        assertEquals("您还未安装盒子，暂不能使用实时驾驶功能。", ShadowToast.getTextOfLatestToast());
        // When the toast shows, no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Switching to the second vehicle through the drop-down changes which vehicle the button
        // acts on, and that vehicle's plate goes out as the vehicleNum extra.
        pick(activity, "京A10002");
        activity.findViewById(R.id.btn_realtime_track).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealTimeDrivingActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("京A10002", live.getStringExtra("vehicleNum"));
    }

    @Test
    public void theSimulationItemShowsTheSimulatedVehicle() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        place(vehicle(user, 0), 39.9, 116.4, "北京市东城区", 2);
        VehicleLocationSimpleActivity activity = openFromMessage(user, vehicle(user, 0).get("vehicleid").getAsString());

        // The drop-down also offers a simulation row; picking it selects the id vehicle_simulation
        // and shows location text that does not come from the placed vehicle.
        pick(activity, "模拟数据");
        assertEquals("vehicle_simulation", activity.getSelectedId());
        assertEquals("模拟数据", text(activity, R.id.txt_avl_vehicle_plate_number));
        assertEquals("在北京交大知行大厦附近", text(activity, R.id.txt_avl_vehicle_location));
    }

    @Test
    public void aVehicleWithNoFixCannotBeShared() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        // With no place call the vehicle has no status, so the screen shows its no-position text.
        VehicleLocationSimpleActivity activity = openFromMessage(user, vehicle(user, 0).get("vehicleid").getAsString());

        assertEquals("无车辆位置信息", text(activity, R.id.txt_avl_vehicle_location));
        // Sharing is refused with a toast and the share sheet is never added.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals("未获取到您的车辆位置,暂时无法分享", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SharedDialogFragment"));
    }
    @Test
    public void walkingWithNoOwnFixOffersDrivingThere() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        place(vehicle(user, 0), 39.9, 116.4, "北京市东城区", 2);
        VehicleLocationSimpleActivity activity = openFromMessage(user, vehicle(user, 0).get("vehicleid").getAsString());
        // GPS is switched on in the shadow LocationManager but no own location is ever set, and in
        // that state the walking button brings up the dialog tagged dialog offering to drive
        // instead.
        LocationManager gps = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        activity.findViewById(R.id.btn_navi_by_walk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment offer = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("步行导航距离太远,建议驾车导航", ((TextView) offer.getDialog().findViewById(R.id.txt_los_dialog_message)).getText().toString());
        // The right button accepts the offer and starts AmapNaviCustomActivity with a NaviParams
        // whose address is the vehicle's description.
        offer.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals(AmapNaviCustomActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals("北京市东城区", ((NaviParams) navi.getParcelableExtra("naviParams")).getAddress());
    }
}
