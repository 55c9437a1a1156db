/*
 * Tests the passenger's view of a finished ride's comments under Robolectric. A driver's line and
 * a two-seat application are set up through the shared helpers, and the order is marked finished
 * and rated from both sides. The order detail screen is then opened and its guest card tapped
 * until it starts the comments screen. That intent builds the comments screen, whose rating and
 * comment are checked. The screen's link intent is handed back to the same instance with
 * newIntent, so the single-top launch mode is what lets the test watch the role flip from
 * passenger to driver on one object.
 */
package com.zalvodex.mobile.carpool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;
import com.zalvodex.mobile.carpool.guest.AppointmentActivityTest;
import com.zalvodex.mobile.carpool.guest.GuestOrderDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.event.UserRole;
import testsupport.TestApp;

/** The comments on a finished ride, opened from the passenger's order: they come with the order's detail (no path of their own). */
@RunWith(RobolectricTestRunner.class)
public class CarpoolCommentDetailActivityTest {

    /**
     * Reads the name in the comments screen's person card. On the passenger's view it holds the
     * driver's nickname, and after the flip it holds the passenger's.
     */
    private static String guestName(CarpoolCommentDetailActivity comments) {
        return ((TextView) comments.guestDetailView.findViewById(R.id.txt_guest_name)).getText().toString();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void thePassengerSeesHisRatingOfTheDriverAndThenTheDriversOfHim() throws Exception {
        JsonObject driver = AppointmentActivityTest.driverWithALine();
        JsonObject passenger = TestApp.signIn("京C30001");
        JsonObject order = AppointmentActivityTest.applyForTwoSeats(AppointmentActivityTest.driversLine(driver), passenger);
        // the ride is over and both sides have rated it
        order.addProperty("statue", 4);
        // Both sides' scores are set before the detail screen is built, so they are in place when
        // it asks for the order. The passenger's 4 and "准时" belong to the first view; the driver's
        // 5 and "乘客守时" belong to the view reached by the link.
        order.addProperty("passengerscore", 4);
        order.addProperty("passengercomment", "准时");
        order.addProperty("driverscore", 5);
        order.addProperty("drivercomment", "乘客守时");

        // Only the order id goes in the extra; everything else the comments screen shows must come
        // from the loaded order.
        GuestOrderDetailActivity detail = Robolectric.buildActivity(GuestOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestOrderDetailActivity.class)
                        .putExtra("orderId", order.get("id").getAsString())).setup().get();
        View card = detail.guestDetailView.findViewById(R.id.view_guest);
        // A one-element array lets the polling lambda hand out the intent it caught, since a
        // lambda can only capture effectively final locals.
        Intent[] started = new Intent[1];
        // The card is clicked on every poll until a started activity is recorded, because the
        // detail loads its order in the background.
        ReleaseActivityTest.waitFor(() -> {
            card.performClick();
            started[0] = shadowOf(detail).getNextStartedActivity();
            return started[0] != null;
        });

        // The comments screen is built from exactly the intent the card started, so it sees only
        // the extras the order detail put in.
        ActivityController<CarpoolCommentDetailActivity> screen = Robolectric.buildActivity(CarpoolCommentDetailActivity.class, started[0]).setup();
        CarpoolCommentDetailActivity comments = screen.get();
        // With the passenger's role the screen shows his own rating of the driver: 4 stars and
        // "准时".
        assertEquals(UserRole.GUEST.getCode(), comments.orderType);
        assertEquals(driver.get("nickname").getAsString(), guestName(comments));
        assertEquals(4f, comments.ratingBar.getRating(), 0f);
        assertEquals("准时", comments.commentView.getText().toString());
        assertEquals(View.VISIBLE, comments.lookCommentView.getVisibility());
        assertEquals("点击查看对方评价>", comments.lookCommentView.getText().toString());

        // the link starts the screen again, on top of itself: it is reused and shows the driver's rating of him
        comments.lookCommentView.performClick();
        Intent other = shadowOf(comments).getNextStartedActivity();
        // The launch mode is read from the manifest entry of the started component; newIntent
        // below only models single-top if this holds.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, comments.getPackageManager().getActivityInfo(other.getComponent(), 0).launchMode);
        // newIntent delivers the link's intent to the same activity object, so the fields checked
        // next are on the reused screen, now in the driver's role.
        screen.newIntent(other);
        assertEquals(UserRole.DRIVER.getCode(), comments.orderType);
        assertEquals(passenger.get("nickname").getAsString(), guestName(comments));
        assertEquals(5f, comments.ratingBar.getRating(), 0f);
        assertEquals("乘客守时", comments.commentView.getText().toString());
        assertEquals("点击查看自己评价>", comments.lookCommentView.getText().toString());
    }
}
