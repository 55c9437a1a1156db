/*
 * Publishes a line in setUp with the shared pickAll helper, then reaches it again the way a driver
 * does. The path runs through the main screen, the travel tab, the driver sub-tab, the line's more
 * menu, republish and the confirm dialog. The intent that the confirm starts opens the publish
 * screen prefilled with the line's values. The test changes the seats and the vehicle and
 * publishes again. The old line must end up cancelled and a new uncancelled one must exist for the
 * same zjid. The main screen's controller is kept in shell so tearDown can take it through pause,
 * stop and destroy.
 */
package com.zalvodex.mobile.carpool.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.TravelFragment;
import com.zalvodex.mobile.carpool.driver.view.RouteWeekSheetDialog;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.me.fragment.TypeSelectorFragment;
import com.zalvodex.mobile.widget.richtext.RouteBottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.CarpoolRoutes;
import testsupport.TestApp;

/** A published line is published again with other seats and another vehicle, from the driver tab's line menu. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityUpdateTest {

    private JsonObject user;
    /**
     * The line object the server held after setUp. It is read again later to see it flagged
     * cancelled in place.
     */
    private JsonObject published;

    /**
     * Set only by republish. It stays null for tearDown when a test never opened the main screen.
     */
    private ActivityController<NewMainActivity> shell;

    /** The main screen's tabs stop listening for the app's events, which later tests' screens post. */
    @After
    public void tearDown() throws Exception {
        if (shell != null) {
            shell.pause().stop().destroy();
        }
        TestApp.closeScreens();
    }

    @Before
    public void setUp() throws Exception {
        user = TestApp.signIn("京A10001", "京A10002");
        ReleaseActivityTest.authenticated(user);
        ReleaseActivity release = ReleaseActivityTest.pickAll(ReleaseActivityTest.route("西单",
                ReleaseActivityTest.at("116.3738", "39.9066"), "国贸", ReleaseActivityTest.at("116.4605", "39.9087")));
        release.findViewById(R.id.btn_release).performClick();
        ReleaseActivityTest.waitFor(release::isFinishing);
        published = CarpoolRoutes.get().lines.values().stream().filter(l -> l.get("zjid").equals(user.get("zjid"))).findFirst().get();
    }

    /** The line's menu in the driver tab: "publish again", confirmed. */
    private Intent republish() throws Exception {
        shell = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity main = shell.get();
        // 500 ms of looper time lets the main screen's startup work run before the tab switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_travel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TravelFragment travel = (TravelFragment) main.getSupportFragmentManager().findFragmentByTag("TravelFragment");
        ((TabLayout) travel.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 is the driver side. The list is awaited until it holds exactly the one line
        // published in setUp.
        ReleaseActivityTest.waitFor(() -> travel.getView().findViewById(R.id.recy_driver) != null
                && ((RecyclerView) travel.getView().findViewById(R.id.recy_driver)).getAdapter().getItemCount() == 1);
        RecyclerView list = travel.getView().findViewById(R.id.recy_driver);
        // Measuring and laying out the list by hand creates its row views, so getChildAt(0)
        // returns the line's row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.img_more).performClick();
        // The more button shows a PopupWindow, fetched as the application's latest one.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.republish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm is a child fragment of the travel fragment, tagged dialog, committed by the
        // idle above.
        DialogFragment confirm = (DialogFragment) travel.getChildFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        // The confirm starts the publish screen from the main activity, and that intent carries
        // the line being republished.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theLineIsReplacedByTheChangedOne() throws Exception {
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, republish()).setup().get();
        TextView seats = release.findViewById(R.id.route_seat);
        TextView plate = release.findViewById(R.id.route_plate);
        // the form starts with the line's values
        assertEquals("3个", seats.getText().toString());
        assertEquals("京A10002", plate.getText().toString());
        assertEquals("西单", ((TextView) release.findViewById(R.id.route_start)).getText().toString());

        // Uses the same OK search as pickAll: the last showing dialog with an OK button is the
        // time picker.
        View ok = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            View found = shown.isShowing() ? ReleaseActivityTest.withText(shown.getWindow().getDecorView(), "OK") : null;
            ok = found != null ? found : ok;
        }
        ok.performClick();
        // Cancelling the week sheet keeps no repeat days.
        ReleaseActivityTest.latest(RouteWeekSheetDialog.class).findViewById(R.id.btn_cancel).performClick();
        release.findViewById(R.id.route_seat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TypeSelectorFragment) release.getSupportFragmentManager().findFragmentByTag("typeSelector")).onItemClick(null, null, 0, 0);
        // Selector position 0 is one seat, shown as 1个.
        assertEquals("1个", seats.getText().toString());

        // one seat can't be shared
        CheckBox share = release.findViewById(R.id.cb_route);
        share.performClick();
        assertEquals("您只提供了一个座位，不能拼座", ShadowToast.getTextOfLatestToast());
        // After the refusal toast the box is unchecked again.
        assertFalse(share.isChecked());

        release.findViewById(R.id.route_plate).performClick();
        ListView vehicles = ReleaseActivityTest.latest(RouteBottomSheetDialog.class).listView;
        // Position 0 picks the first vehicle, whose plate 京A10001 replaces 京A10002.
        vehicles.performItemClick(vehicles, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("京A10001", plate.getText().toString());
        release.findViewById(R.id.btn_release).performClick();
        ReleaseActivityTest.waitFor(release::isFinishing);

        assertTrue(release.isFinishing());
        // The old line stays in the server's map, flagged cancelled rather than removed.
        assertTrue(published.get("cancelled").getAsBoolean());
        // The changed line is the only uncancelled line for this zjid.
        JsonObject changed = CarpoolRoutes.get().lines.values().stream()
                .filter(l -> l.get("zjid").equals(user.get("zjid")) && !l.get("cancelled").getAsBoolean()).findFirst().get();
        assertEquals(1, changed.get("seats").getAsInt());
        assertEquals(user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid"), changed.get("vehicleid"));
        // The end place carries over unchanged from the original line.
        assertEquals("国贸", changed.get("enddesc").getAsString());
    }
}
