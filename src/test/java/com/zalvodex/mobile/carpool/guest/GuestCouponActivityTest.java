/*
 * Tests choosing a coupon on the pay screen. setUp puts an order with a fare of 16 into
 * CarpoolRoutes' orders map, and give() appends coupons to the signed-in passenger's JSON.
 * coupons() builds GuestOrderPayActivity, clicks its coupon row and builds GuestCouponActivity
 * from the captured for-result intent. The list's result is handed back through the pay screen's
 * shadow, so the subtotal, couponId and, when billing accepts the order, the paid amount can be
 * checked. tearDown resets billing to refuse every order and removes the order, so later tests
 * start from the same map.
 */
package com.zalvodex.mobile.carpool.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;
import com.zalvodex.mobile.carpool.entity.CouponInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.CarpoolRoutes;
import testsupport.TestApp;

/** On the pay screen the passenger opens his coupons and picks one, or none. */
@RunWith(RobolectricTestRunner.class)
public class GuestCouponActivityTest {

    /**
     * The signed-in passenger's JSON from TestApp.signIn; give() writes its "coupons" array, and
     * the last test reads that array back after paying.
     */
    private JsonObject passenger;
    /**
     * Set by coupons() or built directly in a test; kept so the list's result can be delivered to
     * it and its subtotal read.
     */
    private GuestOrderPayActivity payment;
    /**
     * The for-result start popped from the pay screen; its intent both builds the coupon list and
     * matches the result in receiveResult.
     */
    private ShadowActivity.IntentForResult opened;
    private JsonObject order;

    @Before
    public void setUp() throws Exception {
        // Signing in comes first because the order's id and zjid are both derived from the
        // passenger's zjid.
        passenger = TestApp.signIn("京C30001");
        // the passenger is aboard; the fare is 16 (an order of no line: taken away after the test)
        order = new JsonObject();
        // The id is "order" plus the zjid, so a second put for the same passenger would replace
        // the entry rather than add one.
        order.addProperty("id", "order" + passenger.get("zjid").getAsString());
        order.addProperty("zjid", passenger.get("zjid").getAsString());
        order.addProperty("statue", 2);
        order.addProperty("mileage", 16);
        // The orders map is written while holding the lines monitor, the same lock tearDown takes
        // when it removes the entry.
        synchronized (CarpoolRoutes.get().lines) {
            CarpoolRoutes.get().orders.put(order.get("id").getAsString(), order);
        }
    }

    @After
    public void tearDown() throws Exception {
        // Screens are closed first; then billing goes back to refusing every order and the order
        // is removed, undoing what setUp and a test changed.
        TestApp.closeScreens();
        CarpoolRoutes.get().billing = o -> false;
        synchronized (CarpoolRoutes.get().lines) {
            CarpoolRoutes.get().orders.remove(order.get("id").getAsString());
        }
    }

    /**
     * Appends a fixed-value coupon (type 1) whose id is "coupon" plus its amount, so two coupons
     * of one amount share an id; spent adds "usedby", marking it as taken by another order.
     */
    private void give(int amount, boolean spent) {
        // The array is created on the first call only; later calls add to it.
        if (!passenger.has("coupons")) {
            passenger.add("coupons", new JsonArray());
        }
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", "coupon" + amount);
        coupon.addProperty("amount", amount);
        coupon.addProperty("type", 1);
        coupon.addProperty("endtime", "2027-01-31");
        if (spent) {
            coupon.addProperty("usedby", "an earlier order");
        }
        passenger.getAsJsonArray("coupons").add(coupon);
    }

    /** The pay screen for a fare of 16, its coupon list opened from it. */
    private GuestCouponActivity coupons() throws Exception {
        // The intent carries the order id and coast 16; setup() runs the activity through create,
        // start and resume before the click.
        payment = Robolectric.buildActivity(GuestOrderPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestOrderPayActivity.class)
                        .putExtra("orderid", order.get("id").getAsString()).putExtra("coast", 16)).setup().get();
        // The click has to start the list for a result; getNextStartedActivityForResult pops that
        // start, so calling it again would return the next one or null.
        payment.findViewById(R.id.ll_conpon).performClick();
        opened = shadowOf(payment).getNextStartedActivityForResult();
        assertEquals(GuestCouponActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The list is built from the same intent, so it receives whatever extras the pay screen
        // put on it.
        return Robolectric.buildActivity(GuestCouponActivity.class, opened.intent).setup().get();
    }

    /**
     * Measures and lays the list out in a 1000 by 4000 box so view holders exist; a position with
     * no holder makes findViewHolderForAdapterPosition return null and the itemView access throws.
     */
    private static View row(RecyclerView rows, int i) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Coupons of 3 (spent), 5 and 8: choosing 5 turns the fare of 16 into a subtotal of 16 - 5 =
     * 11.
     */
    @Test
    public void thePassengerPicksTheSmallerCouponAndTheFareFollows() throws Exception {
        give(3, true);
        give(5, false);
        give(8, false);
        GuestCouponActivity list = coupons();
        RecyclerView rows = list.findViewById(R.id.recview_conpon);
        // The list loads asynchronously, so the test polls until the adapter exists and holds all
        // three coupons.
        ReleaseActivityTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals(3, rows.getAdapter().getItemCount());
        // the spent one is listed last and can't be chosen
        assertEquals("3", ((TextView) row(rows, 2).findViewById(R.id.tv_coast_value)).getText().toString());
        // Clicking the spent row must leave the list open, with no result set.
        row(rows, 2).performClick();
        assertFalse(list.isFinishing());

        assertEquals("5", ((TextView) row(rows, 0).findViewById(R.id.tv_coast_value)).getText().toString());
        // Row 0 holds the 5 coupon; clicking it finishes the list with RESULT_OK and a CouponInfo
        // parcel under "coupon".
        row(rows, 0).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals("coupon5", ((CouponInfo) chosen.getParcelableExtra("coupon")).getId());

        // Delivers the list's result as if the list had returned; the subtotal becomes 16 - 5 = 11
        // and the pay screen records coupon5.
        shadowOf(payment).receiveResult(opened.intent, Activity.RESULT_OK, chosen);
        assertEquals("小计：11", ((TextView) payment.findViewById(R.id.tv_coupon_total)).getText().toString());
        assertEquals("coupon5", payment.couponId);
    }

    @Test
    public void aDiscountCouponTakesItsShareOffTheFare() throws Exception {
        // A single coupon turned into a discount one: amount 0, type 2 and discount 80.
        give(0, false);
        passenger.getAsJsonArray("coupons").get(0).getAsJsonObject().addProperty("type", 2);
        passenger.getAsJsonArray("coupons").get(0).getAsJsonObject().addProperty("discount", 80);
        // No list is opened here: the pay screen applies the coupon by itself, and the value text
        // starting with "-" shows it has done so.
        payment = Robolectric.buildActivity(GuestOrderPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestOrderPayActivity.class)
                        .putExtra("orderid", order.get("id").getAsString()).putExtra("coast", 16)).setup().get();
        TextView value = payment.findViewById(R.id.tv_coupon_value);
        ReleaseActivityTest.waitFor(() -> value.getText().toString().startsWith("-"));

        // 80 percent of 16 is 12.8, paid as 12: 4 off
        assertEquals("-4", value.getText().toString());
        assertEquals("小计：12", ((TextView) payment.findViewById(R.id.tv_coupon_total)).getText().toString());
    }

    @Test
    public void withoutCouponsTheListSaysSoAndOffersNoChoice() throws Exception {
        // With no coupons the list shows txt_no_ticket, hides the no-coupon option and never sets
        // an adapter on the recycler.
        GuestCouponActivity list = coupons();
        View none = list.findViewById(R.id.txt_no_ticket);
        ReleaseActivityTest.waitFor(() -> none.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_nouse_coupon).getVisibility());
        assertNull(((RecyclerView) list.findViewById(R.id.recview_conpon)).getAdapter());
    }

    @Test
    public void choosingNoCouponPaysTheWholeFareAndKeepsTheCoupon() throws Exception {
        give(5, false);
        GuestCouponActivity list = coupons();
        TextView total = payment.findViewById(R.id.tv_coupon_total);
        // The single 5 coupon is already applied when the pay screen loads (subtotal 11) before
        // the list is used.
        ReleaseActivityTest.waitFor(() -> "小计：11".contentEquals(total.getText()));
        list.findViewById(R.id.tv_nouse_coupon).performClick();
        assertTrue(list.isFinishing());

        // The list's own result code and intent are passed back, so the pay screen drops the
        // coupon and shows the whole 16.
        shadowOf(payment).receiveResult(opened.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("小计：16", total.getText().toString());

        // Billing now accepts this one order object, so paying completes and the pay screen
        // finishes.
        CarpoolRoutes.get().billing = o -> o == order;
        payment.findViewById(R.id.btn_pay).performClick();
        ReleaseActivityTest.waitFor(payment::isFinishing);
        assertEquals(16, order.get("paid").getAsInt());
        // The whole fare is recorded as paid, and the coupon stays without "usedby".
        assertFalse(passenger.getAsJsonArray("coupons").get(0).getAsJsonObject().has("usedby"));
    }
}
