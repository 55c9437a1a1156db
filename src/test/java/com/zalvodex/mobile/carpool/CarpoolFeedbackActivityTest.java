/*
 * Tests the feedback form for a cancelled order, reached from two entries. The main test builds a
 * line and an order, marks it cancelled by the passenger with no feedback yet, and opens the
 * driver's journey as the driver. It finds the cancelled row and runs the feedback form twice from
 * the same intent. The first submission must store one feedback record and set feedbackstatus to
 * 1; the second must store nothing and show no thanks dialog. The other two tests start the
 * feedback form and the reason form with an empty GuestOrder and check that tapping the header
 * image starts nothing.
 */
package com.zalvodex.mobile.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.DriverJourneyDetailActivity;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;
import com.zalvodex.mobile.carpool.driver.adapter.DriverDetailAdapter;
import com.zalvodex.mobile.carpool.driver.view.GuestSubDetailView;
import com.zalvodex.mobile.carpool.entity.GuestOrder;
import com.zalvodex.mobile.carpool.guest.AppointmentActivityTest;
import com.zalvodex.mobile.utils.ProgressDialogUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Collectors;

import app.event.UserRole;
import standin.server.CarpoolRoutes;
import testsupport.TestApp;

/** Feedback on a cancelled order, from the driver's journey: the passenger called off an agreed ride. */
@RunWith(RobolectricTestRunner.class)
public class CarpoolFeedbackActivityTest {

    /**
     * Walks every adapter position and returns the person view of the first guest row whose
     * comment reads "已取消", or null if none does. The null lets the caller poll on it.
     */
    private static GuestSubDetailView cancelledRow(RecyclerView rows) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // A RecyclerView only binds holders for laid-out positions, so each position is
            // scrolled to and given a forced 1000 by 2000 layout before its holder is looked up.
            rows.scrollToPosition(i);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // Rows of other view types, or positions still without a holder, fail the instanceof
            // check and are skipped.
            if (row instanceof DriverDetailAdapter.GuestViewHolder
                    && "已取消".contentEquals(((TextView) row.itemView.findViewById(R.id.txt_guest_comment)).getText())) {
                return ((DriverDetailAdapter.GuestViewHolder) row).guestDetailView;
            }
        }
        return null;
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theDriverGivesFeedbackOnceOnAnOrderThePassengerCancelled() throws Exception {
        JsonObject driver = AppointmentActivityTest.driverWithALine();
        String lineId = AppointmentActivityTest.driversLine(driver);
        JsonObject order = AppointmentActivityTest.applyForTwoSeats(lineId, TestApp.signIn("京C30001"));
        // the agreed passenger called the ride off: the driver may give feedback
        order.addProperty("statue", 5);
        // Cancelled by the passenger with feedbackstatus 0 is the state in which the driver's row
        // offers feedback.
        order.addProperty("cancelledby", "passenger");
        order.addProperty("feedbackstatus", 0);

        // The journey is opened as the driver, so the rows list his passengers.
        TestApp.signInAs(driver);
        DriverJourneyDetailActivity journey = Robolectric.buildActivity(DriverJourneyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverJourneyDetailActivity.class).putExtra("journeyid", lineId)).setup().get();
        RecyclerView rows = journey.findViewById(R.id.recview_guest);
        // The adapter is checked first, because cancelledRow calls getItemCount on it and would
        // throw while it is still null.
        ReleaseActivityTest.waitFor(() -> rows.getAdapter() != null && cancelledRow(rows) != null);
        // The row is looked up again rather than kept from the poll, since the lambda returns only
        // a boolean.
        cancelledRow(rows).performClick();
        Intent form = shadowOf(journey).getNextStartedActivity();
        assertEquals(CarpoolFeedbackActivity.class.getName(), form.getComponent().getClassName());

        // nothing chosen, nothing typed: the code sends it as it is
        CarpoolFeedbackActivity feedback = Robolectric.buildActivity(CarpoolFeedbackActivity.class, form).setup().get();
        // "乘客信息" as the card title shows the form's person card is set up for the passenger.
        assertEquals("乘客信息", ((TextView) feedback.guestDetailView.findViewById(R.id.txt_guest_title)).getText().toString());
        feedback.findViewById(R.id.btn_feedback_add).performClick();
        // The thanks dialog is added under the tag "dialog" once the submission's reply arrives,
        // so its presence marks success.
        ReleaseActivityTest.waitFor(() -> feedback.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment thanks = (DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(thanks);
        // The stored record is found by comparing Gson elements of the order id; get() throws if
        // the first submission stored nothing.
        JsonObject given = CarpoolRoutes.get().feedbacks.stream().filter(f -> f.get("orderid").equals(order.get("id"))).findFirst().get();
        assertEquals(driver.get("zjid"), given.get("zjid"));
        // With nothing chosen or typed, the record carries isaheadtalk false and an empty content
        // string.
        assertEquals(false, given.get("isaheadtalk").getAsBoolean());
        assertEquals("", given.get("content").getAsString());
        assertEquals(1, order.get("feedbackstatus").getAsInt());

        // a second one on the same order is refused: no thanks, nothing stored
        CarpoolFeedbackActivity again = Robolectric.buildActivity(CarpoolFeedbackActivity.class, form).setup().get();
        // The second form is built from the same intent. The static progress dialog is captured
        // first so the wait can tell this request's dialog from the one left by the first
        // submission.
        Object before = ProgressDialogUtils.progressDialog;
        again.findViewById(R.id.btn_feedback_add).performClick();
        // the reply has come when this request's progress is gone
        ReleaseActivityTest.waitFor(() -> ProgressDialogUtils.progressDialog != before && !ProgressDialogUtils.progressDialog.isShowing());
        // Confirms that the wait ended because a new progress dialog appeared and closed, not
        // because it ran out of time.
        assertTrue(ProgressDialogUtils.progressDialog != before);
        // Runs any queued main-thread work, so a thanks dialog would already be added if the
        // refusal had shown one.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
        // Still exactly one record for this order: the refused submission stored nothing.
        assertEquals(1, CarpoolRoutes.get().feedbacks.stream().filter(f -> f.get("orderid").equals(order.get("id"))).collect(Collectors.toList()).size());

        // Closing the first form's thanks dialog finishes that form without setting a result, so
        // the code stays RESULT_CANCELED.
        thanks.getDialog().findViewById(R.id.btn_submit).performClick();
        assertTrue(feedback.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(feedback).getResultCode());
    }

    @Test
    public void aPassengersOrderWithoutItsDriverOpensNoPageFromTheHeader() throws Exception {
        TestApp.signIn("京C30002");
        // A bare AppCompatActivity is enough as the context start launches from; its next started
        // intent is the form's.
        AppCompatActivity orderDetail = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // as the passenger's order detail starts it, for an order that came without its driver
        CarpoolFeedbackActivity.start(orderDetail, UserRole.GUEST.getCode(), "order-without-driver", new GuestOrder());
        CarpoolFeedbackActivity feedback = Robolectric.buildActivity(CarpoolFeedbackActivity.class,
                shadowOf(orderDetail).getNextStartedActivity()).setup().get();
        // After the header is pressed, no started intent may be recorded.
        TestApp.press(feedback.guestDetailView.subDetailView.headImage);
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }

    @Test
    public void theReasonFormOfAPassengersOrderWithoutItsDriverOpensNoPageFromTheHeader() throws Exception {
        TestApp.signIn("京C30003");
        // The reason form gets the order id, the role code and the GuestOrder directly as extras,
        // mirroring what start gives the feedback form.
        CarpoolFeedbackReasonActivity reason = Robolectric.buildActivity(CarpoolFeedbackReasonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarpoolFeedbackReasonActivity.class).putExtra("orderid", "order-without-driver")
                        .putExtra("type", UserRole.GUEST.getCode()).putExtra("guestOrder", new GuestOrder())).setup().get();
        TestApp.press(reason.guestDetailView.subDetailView.headImage);
        assertNull(shadowOf(reason).getNextStartedActivity());
    }
}
