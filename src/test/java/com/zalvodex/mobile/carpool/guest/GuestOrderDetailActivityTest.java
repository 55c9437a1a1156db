/*
 * Follows one order through the driver's and passenger's screens, switching the signed-in user
 * with TestApp.signInAs as they take turns. setUp gives the passenger a fixed-value coupon of 5
 * and applies for two seats on the driver's line. theDriverAgrees and
 * theDriverTakesThePassengerOnBoard press buttons in the driver's guest list and wait for the
 * order's statue to reach 1 and then 2. Each test then builds screens from intents and checks what
 * they write into the shared order, coupon, vehicle or feedback JSON: statue 3 after paying, 4
 * after both ratings, 5 after a cancel. tearDown resets billing to refuse every order.
 */
package com.zalvodex.mobile.carpool.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.DriverJourneyDetailActivity;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.event.UserRole;
import standin.server.CarpoolRoutes;
import testsupport.TestApp;

/** One ride: the driver agrees and takes the passenger on board; the passenger arrives, pays with a coupon and rates the driver. */
@RunWith(RobolectricTestRunner.class)
public class GuestOrderDetailActivityTest {

    /**
     * The driver's JSON from driverWithALine; signInAs switches to it, and one test adds a device
     * and position to its vehicles.
     */
    private JsonObject driver;
    private JsonObject passenger;
    private String lineId;
    /**
     * The order JSON whose fields the screens change; the tests poll it directly for statue, paid,
     * scores and feedback.
     */
    private JsonObject order;

    @Before
    public void setUp() throws Exception {
        driver = AppointmentActivityTest.driverWithALine();
        lineId = AppointmentActivityTest.driversLine(driver);
        passenger = TestApp.signIn("京C30001");
        // The coupon id is unique per passenger, and a value of 5 on the fare of 16 gives the
        // subtotal of 11 used below.
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", "coupon" + passenger.get("zjid").getAsString());
        coupon.addProperty("amount", 5);
        coupon.addProperty("type", 1);
        JsonArray coupons = new JsonArray();
        coupons.add(coupon);
        passenger.add("coupons", coupons);
        order = AppointmentActivityTest.applyForTwoSeats(lineId, passenger);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.closeScreens();
        CarpoolRoutes.get().billing = o -> false;
    }

    /**
     * Lays out each position of the guest list in turn and returns the first visible
     * btn_guest_geton whose text equals text; rows without a holder are skipped, and null is
     * returned when no row matches.
     */
    private static View onButton(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            View button = row == null ? null : row.itemView.findViewById(R.id.btn_guest_geton);
            if (button != null && button.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) button).getText())) {
                return button;
            }
        }
        return null;
    }

    /**
     * Signs in as the driver, opens the journey detail, presses the agree button and waits for
     * statue 1; the screen is returned still open, and the driver stays signed in.
     */
    private DriverJourneyDetailActivity theDriverAgrees() throws Exception {
        TestApp.signInAs(driver);
        DriverJourneyDetailActivity journey = Robolectric.buildActivity(DriverJourneyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverJourneyDetailActivity.class).putExtra("journeyid", lineId)).setup().get();
        RecyclerView rows = journey.findViewById(R.id.recview_guest);
        // The button appears only after the guest list loads, so the adapter and a matching button
        // are both awaited.
        ReleaseActivityTest.waitFor(() -> rows.getAdapter() != null && onButton(rows, "同意") != null);
        onButton(rows, "同意").performClick();
        ReleaseActivityTest.waitFor(() -> order.get("statue").getAsInt() == 1);
        assertEquals(1, order.get("statue").getAsInt());
        return journey;
    }

    /**
     * Continues on the same driver screen: once the order is agreed, the same row button confirms
     * boarding; the passenger is signed back in afterwards.
     */
    private void theDriverTakesThePassengerOnBoard() throws Exception {
        DriverJourneyDetailActivity journey = theDriverAgrees();
        RecyclerView rows = journey.findViewById(R.id.recview_guest);
        ReleaseActivityTest.waitFor(() -> onButton(rows, "确认上车") != null);
        onButton(rows, "确认上车").performClick();
        ReleaseActivityTest.waitFor(() -> order.get("statue").getAsInt() == 2);
        assertEquals(2, order.get("statue").getAsInt());
        TestApp.signInAs(passenger);
    }

    @Test
    public void thePassengerArrivesPaysWithTheCouponAndRatesTheDriver() throws Exception {
        theDriverTakesThePassengerOnBoard();
        GuestOrderDetailActivity detail = Robolectric.buildActivity(GuestOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestOrderDetailActivity.class)
                        .putExtra("orderId", order.get("id").getAsString())).setup().get();
        View arrive = detail.findViewById(R.id.btn_arrive);
        // A one-element array, so the lambda can hand the started intent back out.
        Intent[] started = new Intent[1];
        ReleaseActivityTest.waitFor(() -> {
            arrive.performClick(); // once the order is there, it opens the payment
            started[0] = shadowOf(detail).getNextStartedActivity();
            return started[0] != null;
        });
        Intent pay = started[0];
        // The payment is started with the whole fare of 16 under "coast".
        assertEquals(16, pay.getIntExtra("coast", 0));

        GuestOrderPayActivity payment = Robolectric.buildActivity(GuestOrderPayActivity.class, pay).setup().get();
        TextView total = payment.findViewById(R.id.tv_coupon_total);
        // The coupon is applied without opening the list: 16 - 5 = 11.
        ReleaseActivityTest.waitFor(() -> "小计：11".contentEquals(total.getText()));
        assertEquals("小计：11", total.getText().toString());
        // Billing accepts only this order object, so paying succeeds and the pay screen finishes.
        CarpoolRoutes.get().billing = o -> o == order;
        payment.findViewById(R.id.btn_pay).performClick();
        ReleaseActivityTest.waitFor(payment::isFinishing);

        // Paying sets statue 3, records 11 as paid and marks the coupon "usedby" with the order's
        // id.
        assertEquals(3, order.get("statue").getAsInt());
        assertEquals(11, order.get("paid").getAsInt());
        assertEquals(order.get("id"), passenger.getAsJsonArray("coupons").get(0).getAsJsonObject().get("usedby"));

        GuestCommentActivity comment = Robolectric.buildActivity(GuestCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestCommentActivity.class)
                        .putExtra("orderid", order.get("id").getAsString()).putExtra("type", UserRole.GUEST.getCode())).setup().get();
        // Submitting with no star rating is refused with a toast, and the screen stays open.
        comment.findViewById(R.id.btn_common_commit).performClick();
        assertEquals("您还未给车主评分，还不能提交评价。", ShadowToast.getTextOfLatestToast());
        ((RatingBar) comment.findViewById(R.id.bar_common_star)).setRating(4);
        comment.contentEdit.setText("准时");
        comment.findViewById(R.id.btn_common_commit).performClick();
        ReleaseActivityTest.waitFor(comment::isFinishing);

        // The passenger's 4 stars and text are stored on the order as passenger score and comment.
        assertEquals(4, order.get("passengerscore").getAsInt());
        assertEquals("准时", order.get("passengercomment").getAsString());

        // the driver rates the passenger: the ride is finished and counts on the driver's page
        TestApp.signInAs(driver);
        GuestCommentActivity driversComment = Robolectric.buildActivity(GuestCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestCommentActivity.class)
                        .putExtra("orderid", order.get("id").getAsString()).putExtra("type", UserRole.DRIVER.getCode())).setup().get();
        ((RatingBar) driversComment.findViewById(R.id.bar_common_star)).setRating(5);
        driversComment.findViewById(R.id.btn_common_commit).performClick();
        ReleaseActivityTest.waitFor(driversComment::isFinishing);
        assertEquals(5, order.get("driverscore").getAsInt());
        assertEquals(4, order.get("statue").getAsInt());

        com.zalvodex.mobile.carpool.driver.HisHomePageActivity home = Robolectric.buildActivity(
                com.zalvodex.mobile.carpool.driver.HisHomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.zalvodex.mobile.carpool.driver.HisHomePageActivity.class)
                        .putExtra("driverzjid", driver.get("zjid").getAsString())).setup().get();
        TextView trips = home.findViewById(R.id.tv_trip);
        ReleaseActivityTest.waitFor(() -> trips.getText().length() > 0);
        // The driver's page counts this one ride, and the average is the single rating of 4, shown
        // as 4.0.
        assertEquals("1段", trips.getText().toString());
        assertEquals("4.0", ((TextView) home.findViewById(R.id.tv_equally)).getText().toString());
        assertEquals("认证成功", ((TextView) home.findViewById(R.id.tv_authentication)).getText().toString());

        // and the passenger's page, as the driver opens it from the journey, shows the driver's rating
        HisHomePageGuestActivity passengersPage = Robolectric.buildActivity(HisHomePageGuestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HisHomePageGuestActivity.class)
                        .putExtra("driverzjid", passenger.get("zjid").getAsString())).setup().get();
        TextView score = passengersPage.findViewById(R.id.tv_equally);
        ReleaseActivityTest.waitFor(() -> score.getText().length() > 0);
        // The driver's rating of 5 shows as 5.0, next to a trip count of 1.
        assertEquals("5.0", score.getText().toString());
        assertEquals("1", ((TextView) passengersPage.findViewById(R.id.tv_trip)).getText().toString());
    }

    @Test
    public void anUnpaidFareKeepsTheRideUnderWayAndOffersARecharge() throws Exception {
        theDriverTakesThePassengerOnBoard();
        GuestOrderPayActivity payment = Robolectric.buildActivity(GuestOrderPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestOrderPayActivity.class)
                        .putExtra("orderid", order.get("id").getAsString()).putExtra("coast", 16)).setup().get();
        TextView total = payment.findViewById(R.id.tv_coupon_total);
        // The same 11 subtotal as in the paid test, but billing still refuses every order.
        ReleaseActivityTest.waitFor(() -> "小计：11".contentEquals(total.getText()));
        payment.findViewById(R.id.btn_pay).performClick();
        // A refused payment shows a dialog fragment tagged "dialogFragment" instead of finishing
        // the screen.
        ReleaseActivityTest.waitFor(() -> payment.getSupportFragmentManager().findFragmentByTag("dialogFragment") != null);
        // Extra looper time lets the dialog finish being added before it is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertNotNull(payment.getSupportFragmentManager().findFragmentByTag("dialogFragment"));
        assertEquals(2, order.get("statue").getAsInt());
        // The order stays on board at statue 2, and the coupon is marked usable again.
        assertEquals(true, passenger.getAsJsonArray("coupons").get(0).getAsJsonObject().get("useable").getAsBoolean());
    }

    @Test
    public void theDriverCallsTheJourneyOffAndThePassengerGivesFeedback() throws Exception {
        // The driver agrees first, so the cancel applies to an agreed order.
        DriverJourneyDetailActivity journey = theDriverAgrees();
        View cancel = journey.findViewById(R.id.btn_cancel);
        ReleaseActivityTest.waitFor(() -> cancel.isShown());
        cancel.performClick();
        // Running pending main-looper tasks adds the confirmation dialog, so the fragment lookup
        // finds it.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.fragment.app.DialogFragment) journey.getSupportFragmentManager().findFragmentByTag("dialogFragment"))
                .getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        // Confirming with the right-hand dialog button cancels the order, setting statue 5.
        ReleaseActivityTest.waitFor(() -> order.get("statue").getAsInt() == 5);
        assertEquals(5, order.get("statue").getAsInt());

        TestApp.signInAs(passenger);
        GuestOrderDetailActivity detail = Robolectric.buildActivity(GuestOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestOrderDetailActivity.class)
                        .putExtra("orderId", order.get("id").getAsString())).setup().get();
        View driverCard = detail.guestDetailView.findViewById(R.id.view_guest);
        Intent[] feedback = new Intent[1];
        ReleaseActivityTest.waitFor(() -> {
            // Once the cancelled order has loaded, clicking the driver's card starts the feedback
            // form; the loop clicks until a start is recorded.
            driverCard.performClick();
            feedback[0] = shadowOf(detail).getNextStartedActivity();
            return feedback[0] != null;
        });
        assertEquals(com.zalvodex.mobile.carpool.CarpoolFeedbackActivity.class.getName(), feedback[0].getComponent().getClassName());

        com.zalvodex.mobile.carpool.CarpoolFeedbackActivity form = Robolectric.buildActivity(
                com.zalvodex.mobile.carpool.CarpoolFeedbackActivity.class, feedback[0]).setup().get();
        ((android.widget.RadioButton) form.findViewById(R.id.btn_yes_notice)).setChecked(true);
        ((android.widget.EditText) form.findViewById(R.id.txt_feedback_note)).setText("车主临时取消");
        form.findViewById(R.id.btn_feedback_add).performClick();
        // Submitting sets the order's feedbackstatus to 1 and adds a feedback entry keyed by order
        // id.
        ReleaseActivityTest.waitFor(() -> order.get("feedbackstatus").getAsInt() == 1);

        JsonObject given = CarpoolRoutes.get().feedbacks.stream()
                .filter(f -> f.get("orderid").equals(order.get("id"))).findFirst().get();
        // The checked radio button is stored as isaheadtalk true, next to the note text.
        assertEquals(true, given.get("isaheadtalk").getAsBoolean());
        assertEquals("车主临时取消", given.get("content").getAsString());
    }

    @Test
    public void theAgreedPassengerFollowsTheDriversVehicle() throws Exception {
        theDriverAgrees();
        // the vehicle has a device, which reports where it is
        JsonObject vehicle = driver.getAsJsonArray("vehicles").get(1).getAsJsonObject();
        JsonObject device = new JsonObject();
        device.addProperty("deviceid", "BOX" + vehicle.get("vehicleid").getAsString());
        device.addProperty("devicetype", "0");
        JsonArray devices = new JsonArray();
        devices.add(device);
        vehicle.add("devices", devices);
        JsonObject position = new JsonObject();
        position.addProperty("lat", "39.9070");
        position.addProperty("lon", "116.3800");
        vehicle.add("position", position);

        TestApp.signInAs(passenger);
        GuestOrderDetailActivity detail = Robolectric.buildActivity(GuestOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestOrderDetailActivity.class)
                        .putExtra("orderId", order.get("id").getAsString())).setup().get();
        View look = detail.findViewById(R.id.txt_look_poi);
        // txt_look_poi becomes visible only once the order has loaded and the vehicle has a
        // device.
        ReleaseActivityTest.waitFor(() -> look.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, look.getVisibility());
        Intent[] started = new Intent[1];
        ReleaseActivityTest.waitFor(() -> {
            look.performClick();
            started[0] = shadowOf(detail).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(GuestRealTimeActivity.class.getName(), started[0].getComponent().getClassName());

        GuestRealTimeActivity follow = Robolectric.buildActivity(GuestRealTimeActivity.class, started[0]).setup().get();
        // carLocation is set once the position is read; the strings 39.9070 and 116.3800 become
        // 39.907 and 116.38, within 1e-6.
        ReleaseActivityTest.waitFor(() -> follow.carLocation != null);
        assertEquals(39.907, follow.carLocation.latitude, 1e-6);
        assertEquals(116.38, follow.carLocation.longitude, 1e-6);
        // The real-time screen is finished here rather than left to TestApp.closeScreens.
        follow.finish();
    }

    @Test
    public void anAgreedPassengerCancelsAfterAWarning() throws Exception {
        theDriverAgrees();
        TestApp.signInAs(passenger);
        GuestOrderDetailActivity detail = Robolectric.buildActivity(GuestOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestOrderDetailActivity.class)
                        .putExtra("orderId", order.get("id").getAsString())).setup().get();
        View cancel = detail.findViewById(R.id.btn_cancel);
        // the driver's vehicle has no device: once the order is there, there is no position to look at
        View look = detail.findViewById(R.id.txt_look_poi);
        ReleaseActivityTest.waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // With no device on the vehicle, the position link stays hidden while cancel is shown.
        assertEquals(View.GONE, look.getVisibility());
        // Each round clicks cancel and idles the looper; it stops once the confirmation dialog has
        // been added.
        ReleaseActivityTest.waitFor(() -> {
            cancel.performClick(); // once the agreed order is there, it asks first
            shadowOf(Looper.getMainLooper()).idle();
            return detail.getSupportFragmentManager().findFragmentByTag("dialogFragment") != null;
        });
        ((androidx.fragment.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialogFragment"))
                .getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        ReleaseActivityTest.waitFor(() -> order.get("statue").getAsInt() == 5);

        assertEquals(5, order.get("statue").getAsInt());
        // the driver, not the passenger, may give feedback on it
        assertEquals("passenger", order.get("cancelledby").getAsString());
        assertEquals(0, order.get("feedbackstatus").getAsInt());
    }
}
