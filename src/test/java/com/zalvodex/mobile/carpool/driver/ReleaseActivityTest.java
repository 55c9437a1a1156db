/*
 * Tests the driver's line publishing screen. It also holds static helpers that other carpool tests
 * reuse: marking a user authenticated, polling the main looper, building route intents and finding
 * dialogs and their buttons. pickAll follows the order in which the screen opens its pickers: the
 * time dialog, the repeat-days sheet, the vehicle sheet and then the seat selector. After those,
 * the mileage field fills from the server. Published lines are read back from CarpoolRoutes and
 * matched on the user's zjid.
 */
package com.zalvodex.mobile.carpool.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.fragment.TypeSelectorFragment;
import com.zalvodex.mobile.widget.richtext.RouteBottomSheetDialog;

import net.cyvolin.api.community.entity.Coordinate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.CarpoolRoutes;
import testsupport.TestApp;

/** A driver publishes a line: time, repeat days, vehicle and seats are picked, the mileage comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {

    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        // Two plates give the user two vehicles, so pickAll can pick the second.
        user = TestApp.signIn("京A10001", "京A10002");
        authenticated(user);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** The back office has passed the driver's three authentications. */
    public static void authenticated(JsonObject user) {
        JsonObject states = new JsonObject();
        states.addProperty("vehiclestate", 3);
        states.addProperty("drivingstate", 3);
        states.addProperty("idcardstate", 3);
        // JsonObject.add replaces any carpool property the sign-in put on the user, so only these
        // three states remain.
        user.add("carpool", states);
    }

    /**
     * Polls done up to 500 times. Each round sleeps 10 ms of real time for background threads,
     * then advances the main looper by 20 ms. That is at most about 5 s real time and 10 s looper
     * time. It returns without failing when done never holds, so callers assert afterwards, and
     * waitFor(() -> false) works as a fixed wait.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Builds the intent the publish screen reads: place names under start and end, coordinates
     * under startpoi and endpoi.
     */
    public static Intent route(String start, Coordinate startPoi, String end, Coordinate endPoi) {
        return new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class)
                .putExtra("start", start).putExtra("startpoi", startPoi)
                .putExtra("end", end).putExtra("endpoi", endPoi);
    }

    public static Coordinate at(String lon, String lat) {
        // Only the first two fields are set. The other four are empty strings.
        return new Coordinate(lon, lat, "", "", "", "");
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text exactly. Returns
     * null when nothing matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Dialog> T latest(Class<T> type) {
        T found = null;
        // Later dialogs in the shown order overwrite earlier ones, so the result is the last
        // showing dialog of the type, or null if there is none.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(shown) && shown.isShowing() ? type.cast(shown) : found;
        }
        return found;
    }

    /** Picks the offered time, no repeat days, the second vehicle and three seats; waits for the mileage. */
    public static ReleaseActivity pickAll(Intent intent) throws InterruptedException {
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, intent).setup().get();
        View ok = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            View found = shown.isShowing() ? withText(shown.getWindow().getDecorView(), "OK") : null;
            ok = found != null ? found : ok; // the time picker opened last
        }
        // Accepts the offered time. The repeat-days sheet is then found as the latest dialog of
        // its type, and cancelling it leaves no days picked.
        ok.performClick();
        latest(com.zalvodex.mobile.carpool.driver.view.RouteWeekSheetDialog.class).findViewById(R.id.btn_cancel).performClick();
        ListView vehicles = latest(RouteBottomSheetDialog.class).listView;
        // Position 1 is the second vehicle, which the tests later check as plate 京A10002 and as
        // vehicles[1].
        vehicles.performItemClick(vehicles, 1, 1);
        // Idles so the seat selector's fragment is committed before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((TypeSelectorFragment) release.getSupportFragmentManager().findFragmentByTag("typeSelector")).onItemClick(null, null, 2, 2);
        EditText mileage = release.findViewById(R.id.ed_fight_seat);
        // The server fills the mileage field only after the picks, so it is awaited until it is
        // not blank.
        waitFor(() -> mileage.getText().length() > 0);
        return release;
    }

    @Test
    public void aPublishedLineIsHeldWithThePickedVehicleSeatsAndMileage() throws Exception {
        ReleaseActivity release = pickAll(route("西单", at("116.3738", "39.9066"), "国贸", at("116.4605", "39.9087")));
        EditText mileage = release.findViewById(R.id.ed_fight_seat);
        // 7.4 km: 8 per seat, 6 when a seat is shared
        assertEquals("8", mileage.getText().toString());
        assertEquals("京A10002", ((TextView) release.findViewById(R.id.route_plate)).getText().toString());
        // the billing rules are a tap away
        release.findViewById(R.id.tv_rules).performClick();
        assertEquals(com.zalvodex.mobile.carpool.MyWebBillingActivity.class.getName(),
                shadowOf(release).getNextStartedActivity().getComponent().getClassName());
        // 7 is below the 8 offered, so it is accepted and stored as mileage. multimileage keeps
        // the server's 6.
        mileage.setText("7");
        release.findViewById(R.id.btn_release).performClick();
        waitFor(release::isFinishing);

        assertTrue(release.isFinishing());
        // The new line is found by the user's zjid among all lines the server holds.
        JsonObject line = CarpoolRoutes.get().lines.values().stream()
                .filter(l -> l.get("zjid").equals(user.get("zjid"))).findFirst().get();
        assertEquals("西单", line.get("startdesc").getAsString());
        assertEquals("国贸", line.get("enddesc").getAsString());
        assertEquals(user.getAsJsonArray("vehicles").get(1).getAsJsonObject().get("vehicleid"), line.get("vehicleid"));
        // Selector position 2 from pickAll gives three seats.
        assertEquals(3, line.get("seats").getAsInt());
        assertEquals(7, line.get("mileage").getAsInt());
        assertEquals(6, line.get("multimileage").getAsInt());
    }

    @Test
    public void sharedSeatsTickedBeforeASeatCountLeaveTheFormOpen() throws Exception {
        // Built directly rather than through pickAll, so no seat count has been picked when the
        // share box is ticked.
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class,
                route("西单", at("116.3738", "39.9066"), "国贸", at("116.4605", "39.9087"))).setup().get();
        latest(Dialog.class).cancel(); // the time picker, left for later
        TestApp.press(release.findViewById(R.id.cb_route));
        // Focusing and typing in the per-seat field must leave the sharing section open and keep
        // the typed 20.
        EditText perSeat = release.findViewById(R.id.tv_consume);
        perSeat.requestFocus();
        perSeat.setText("20");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(release.findViewById(R.id.ll_fight).isShown());
        assertEquals("20", perSeat.getText().toString());
    }

    @Test
    public void mileageAboveTheServersLimitIsRefused() throws Exception {
        ReleaseActivity release = pickAll(route("西单", at("116.3738", "39.9066"), "国贸", at("116.4605", "39.9087")));
        ((EditText) release.findViewById(R.id.ed_fight_seat)).setText("9");
        // 9 is above the 8 offered, so the screen refuses it with a toast and publishes nothing.
        release.findViewById(R.id.btn_release).performClick();
        // A fixed 300 ms of looper time replaces waitFor, since part of the outcome is that no
        // line appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("大于里程值上线无效", ShadowToast.getTextOfLatestToast());
        assertTrue(CarpoolRoutes.get().lines.values().stream().noneMatch(l -> l.get("zjid").equals(user.get("zjid"))));
    }
}
