/*
 * Drives AddTrackActivity for a signed-in test user: a bottom sheet picks the vehicle, and
 * date-and-time dialogs pick the start and end. Once a track for that vehicle and range has
 * loaded, save returns it with the vehicle as the activity result. The helpers find the dialogs
 * through Robolectric's latest-dialog shadows, so each must follow the click that opens its
 * dialog. Each time is checked against the other end's accepted value, and the times may come
 * before the vehicle.
 */
package net.cyvolin.community.addtrack;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.cyvolin.api.community.entity.TrackInfo;
import net.cyvolin.community.R;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** Picking a vehicle and a time range loads that range's track, which goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class AddTrackActivityTest {

    /**
     * Builds one trip object for the user data, with a fixed duration of 600 and two points 0.05
     * apart in both longitude and latitude, starting at lon, lat.
     */
    private static JsonObject trip(String vehicleId, String id, String start, int distance, double lon, double lat) {
        JsonObject trip = new JsonObject();
        trip.addProperty("tripid", id);
        trip.addProperty("vehicleid", vehicleId);
        trip.addProperty("starttime", start);
        trip.addProperty("distance", distance);
        trip.addProperty("duration", 600);
        JsonArray points = new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("lon", lon + i * 0.05);
            p.addProperty("lat", lat + i * 0.05);
            points.add(p);
        }
        trip.add("points", points);
        return trip;
    }

    /** Picks the day (month 1-12) in the time picker the row opens and confirms it. */
    private static void pickDay(AddTrackActivity activity, android.view.View row, int year, int month, int day) {
        // The click opens the picker dialog, whose view is a LinearLayout with the DatePicker
        // first and the TimePicker second.
        row.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout pickers = (LinearLayout) shadowOf(dialog).getView();
        ((DatePicker) pickers.getChildAt(0)).updateDate(year, month - 1, day);
        ((TimePicker) pickers.getChildAt(1)).setHour(0);
        ((TimePicker) pickers.getChildAt(1)).setMinute(0);
        // DatePicker months are 0-based, hence month - 1, and hour and minute are 0, so the row
        // reads yyyy-MM-dd 00:00; idling after confirming lets posted work run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickVehicle(AddTrackActivity activity, int position) {
        activity.binding.rlAddtrackVehicle.performClick();
        // Idling lets the vehicle sheet show before it is looked up as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView vehicles = sheet.findViewById(R.id.recycler_vehicle);
        // measure(0, 0) passes UNSPECIFIED specs; laying out 2000 px high gives every row a view,
        // without which findViewByPosition returns null.
        vehicles.measure(0, 0);
        vehicles.layout(0, 0, 480, 2000);
        vehicles.getLayoutManager().findViewByPosition(position).performClick();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theRangesTrackOfThePickedVehicleIsHandedBack() throws Exception {
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        String second = user.getAsJsonArray("vehicles").get(1).getAsJsonObject().get("vehicleid").getAsString();
        JsonArray trips = new JsonArray();
        // t1 and t2 fall between 1 and 3 December and t3 on the 9th does not, so the track has
        // count 2, distance 12000 + 8000 = 20000 and trip ids t1,t2.
        trips.add(trip(second, "t1", "2026-12-01 08:00:00", 12000, 120.10, 30.20));
        trips.add(trip(second, "t2", "2026-12-02 09:00:00", 8000, 120.20, 30.30));
        trips.add(trip(second, "t3", "2026-12-09 09:00:00", 5000, 121.00, 31.00));
        user.add("trips", trips);

        AddTrackActivity activity = Robolectric.buildActivity(AddTrackActivity.class).setup().get();
        // Index 1 is the second vehicle, 京A10002, whose id the trips carry.
        pickVehicle(activity, 1);
        assertEquals("京A10002", activity.binding.tvAddtrackVehicle.getText().toString());

        pickDay(activity, activity.binding.rlAddtrackStarttime, 2026, 12, 1);
        pickDay(activity, activity.binding.rlAddtrackEndtime, 2026, 12, 3);
        assertEquals("2026-12-03 00:00", activity.binding.tvAddtrackEndtime.getText().toString());
        // The track arrives asynchronously, so the test waits for the field to be set before
        // saving.
        waitFor(() -> activity.track != null);

        activity.binding.llAddtrackSave.performClick();
        // Save sets RESULT_OK, with the track under key_track and the picked vehicle under
        // key_vehicle.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TrackInfo track = result.getParcelableExtra("key_track");
        assertEquals(2, track.getCount());
        assertEquals(20000, track.getDistance());
        assertEquals("t1,t2", track.getTripids());
        assertEquals(second, ((SessionVehicleInfoBean) result.getParcelableExtra("key_vehicle")).getVehicleid());
    }

    @Test
    public void anEndBeforeTheStartIsRefused() throws Exception {
        TestApp.signIn("京A10001");
        AddTrackActivity activity = Robolectric.buildActivity(AddTrackActivity.class).setup().get();
        pickVehicle(activity, 0);
        pickDay(activity, activity.binding.rlAddtrackStarttime, 2026, 12, 5);
        // 3 December is before the 5 December start, so it is refused with a toast and the end
        // text stays empty.
        pickDay(activity, activity.binding.rlAddtrackEndtime, 2026, 12, 3);
        assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.binding.tvAddtrackEndtime.getText().toString());
    }

    @Test
    public void theTimesMayBePickedBeforeTheVehicle() throws Exception {
        TestApp.signIn("京A10001");
        AddTrackActivity activity = Robolectric.buildActivity(AddTrackActivity.class).setup().get();
        // No vehicle has been picked, yet both times are taken and shown.
        pickDay(activity, activity.binding.rlAddtrackStarttime, 2026, 12, 1);
        pickDay(activity, activity.binding.rlAddtrackEndtime, 2026, 12, 3);
        assertEquals("2026-12-01 00:00", activity.binding.tvAddtrackStarttime.getText().toString());
        assertEquals("2026-12-03 00:00", activity.binding.tvAddtrackEndtime.getText().toString());
    }

    @Test
    public void aRefusedTimeIsNotKeptForTheOtherEndsCheck() throws Exception {
        TestApp.signIn("京A10001");
        AddTrackActivity activity = Robolectric.buildActivity(AddTrackActivity.class).setup().get();
        pickVehicle(activity, 0);
        // a start after the chosen end is refused; an end after the chosen start is then taken
        pickDay(activity, activity.binding.rlAddtrackStarttime, 2026, 12, 1);
        pickDay(activity, activity.binding.rlAddtrackEndtime, 2026, 12, 3);
        pickDay(activity, activity.binding.rlAddtrackStarttime, 2026, 12, 5);
        // 5 December is after the 3 December end, so the start stays at 1 December.
        assertEquals("2026-12-01 00:00", activity.binding.tvAddtrackStarttime.getText().toString());
        // 4 December is compared with the kept 1 December start, not the refused 5th, and is
        // taken.
        pickDay(activity, activity.binding.rlAddtrackEndtime, 2026, 12, 4);
        assertEquals("2026-12-04 00:00", activity.binding.tvAddtrackEndtime.getText().toString());
        // an end before the chosen start is refused; a start before the chosen end is then taken
        pickDay(activity, activity.binding.rlAddtrackEndtime, 2026, 11, 20);
        // 20 November was refused, so 2 December is compared with the 4 December end and taken.
        pickDay(activity, activity.binding.rlAddtrackStarttime, 2026, 12, 2);
        assertEquals("2026-12-02 00:00", activity.binding.tvAddtrackStarttime.getText().toString());
    }
}
