/*
 * Robolectric tests for TripItemAdapter rows, each bound by hand into a FrameLayout parent. They
 * check the collapsed and expanded counts, how the trip's mark becomes score text, and that the
 * delete action reports the row's trip id. They also check that delete is hidden while the static
 * SessionManager.needsVehicleSelection flag is set; that flag is reset after each test.
 */
package com.zalvodex.mobile.calendar.view.week;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.zalvodex.mobile.api.response.TripSetItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage.SessionManager;

/** A day's trip rows: the collapsed count, the score text, the delete action and its trip id. */
@RunWith(RobolectricTestRunner.class)
public class TripItemAdapterTest {

    /**
     * Every field but the trip id and the mark is fixed, so the tests vary only those two.
     */
    private static TripSetItem trip(String id, int mark) {
        TripSetItem item = new TripSetItem();
        item.setRtripid(id);
        item.setMark(mark);
        item.setDistance(1234.56f);
        item.setFuelbills(12.5f);
        item.setFirstposdesc("A");
        item.setLastposdesc("B");
        item.setDtcheck_start("2020-05-01 08:00:00");
        item.setDtcheck_end("2020-05-01 09:00:00");
        return item;
    }

    private static TripItemAdapter.TripItemViewHolder bind(TripItemAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TripItemAdapter.TripItemViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @After
    public void resetDemoMode() {
        // The flag is static and would otherwise stay set in later tests.
        SessionManager.needsVehicleSelection = false;
    }

    @Test
    public void collapsedListShowsThreeTripsUntilExpanded() {
        TripItemAdapter adapter = new TripItemAdapter(new TripSetItem[]{
                trip("1", 1), trip("2", 2), trip("3", 3), trip("4", 4), trip("5", 5)});
        // Five trips, three rows while collapsed; setExpanded(true) shows all five, and a null
        // array gives zero.
        assertEquals(3, adapter.getItemCount());
        adapter.setExpanded(true);
        assertEquals(5, adapter.getItemCount());
        assertEquals(0, new TripItemAdapter(null).getItemCount());
    }

    @Test
    public void scoreAndDeleteFollowTheTripAndTheDemoMode() {
        TripItemAdapter adapter = new TripItemAdapter(new TripSetItem[]{trip("t1", -1), trip("t2", 87)});
        final String[] deleted = new String[1];
        adapter.setOnItemClickListener(new TripItemAdapter.TripItemClickListener() {
            @Override
            public void onItemClick(View view, String tripid) {
            }

            @Override
            public void onDeleteClick(String tripid) {
                deleted[0] = tripid;
            }
        });

        TripItemAdapter.TripItemViewHolder unscored = bind(adapter, 0);
        // A mark of -1 is shown as " -", with the leading space, and 87 as "87".
        assertEquals(" -", unscored.tvReportScore.getText().toString());
        assertEquals(View.VISIBLE, unscored.tvTripDelete.getVisibility());
        unscored.tvTripDelete.performClick();
        // The delete click passes the row's own trip id to the listener.
        assertEquals("t1", deleted[0]);

        // Set before binding row 1, so that row is bound in this mode and its delete action is
        // GONE.
        SessionManager.needsVehicleSelection = true;
        TripItemAdapter.TripItemViewHolder scored = bind(adapter, 1);
        assertEquals("87", scored.tvReportScore.getText().toString());
        assertEquals(View.GONE, scored.tvTripDelete.getVisibility());
    }
}
