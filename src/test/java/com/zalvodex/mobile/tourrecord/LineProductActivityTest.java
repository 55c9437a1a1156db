/*
 * Drives the line-product list and one product's tour-record list against the product and tour
 * maps of TourRoutes. setUp signs in one driver as the author and clears both maps. It then seeds
 * two products and four records: one unpublished and one on the other product. Finally it signs in
 * a second driver, so the applause comes from someone other than the author. The test opens the
 * product list, follows the first product's button into its records and applauds the top row. It
 * checks both the row's count and the server's applauds array.
 */
package com.zalvodex.mobile.tourrecord;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TourRoutes;
import testsupport.TestApp;

/** Line products and the published tour records of one of them, with applause. */
@RunWith(RobolectricTestRunner.class)
public class LineProductActivityTest {

    /**
     * The first signed-in user's profile. record() copies its zjid into every seeded tour, so
     * setUp signs in before seeding.
     */
    private JsonObject author;

    @Before
    public void setUp() throws Exception {
        author = TestApp.signIn("京B20001");
        // Clearing both maps first keeps records left by other tests out of the counts asserted
        // below.
        TourRoutes.get().products.clear();
        TourRoutes.get().tours.clear();
        product("p1", "Coast road");
        product("p2", "Mountain pass");
        record("r1", "p1", "2026-11-01 08:00:00", true);
        record("r2", "p1", "2026-11-03 08:00:00", true);
        record("r3", "p1", "2026-11-05 08:00:00", false);
        record("r4", "p2", "2026-11-02 08:00:00", true);
        // Switching user after seeding makes the rest of the test run as a viewer of the author's
        // records.
        TestApp.signIn("京A10001");
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private static void product(String id, String title) {
        JsonObject p = new JsonObject();
        p.addProperty("productid", id);
        p.addProperty("producttitle", title);
        p.addProperty("productlink", "http://127.0.0.1/" + id);
        TourRoutes.get().products.put(id, p);
    }

    /**
     * Builds a tour with owner zjid, product id, publish flag and times, a read count of 0 and an
     * empty applauds array. Its base info name is "tour " plus the id, and that name is the row
     * title asserted below.
     */
    private void record(String id, String productId, String time, boolean published) {
        JsonObject tour = new JsonObject();
        tour.addProperty("id", id);
        tour.addProperty("zjid", author.get("zjid").getAsString());
        tour.addProperty("productid", productId);
        tour.addProperty("version", 1);
        tour.addProperty("published", published);
        tour.addProperty("publishtime", time);
        tour.addProperty("updatetime", time);
        tour.addProperty("readtimes", 0);
        tour.add("applauds", new JsonArray());
        JsonObject base = new JsonObject();
        base.addProperty("name", "tour " + id);
        tour.add("baseinfo", base);
        TourRoutes.get().tours.put(id, tour);
    }

    private static android.view.View row(RecyclerView list, int position) {
        // A RecyclerView creates no child views until it is measured and laid out. Without this
        // step, findViewByPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aProductsPublishedRecordsAreListedAndApplauded() throws Exception {
        LineProductActivity products = Robolectric.buildActivity(LineProductActivity.class).setup().get();
        waitFor(() -> products.adapter != null);
        // Both seeded products are listed.
        assertEquals(2, products.adapter.getItemCount());
        assertEquals("Coast road", text(row(products.recyclerView, 0), R.id.txt_title_product_title));

        // two published records (the third is unpublished): the button asks for the list
        row(products.recyclerView, 0).findViewById(R.id.btn_line_product).performClick();
        Intent open = shadowOf(products).getNextStartedActivity();
        assertEquals(LineProductTourRecordActivity.class.getName(), open.getComponent().getClassName());
        // The product id reaches the records screen as the "pid" extra.
        assertEquals("p1", open.getStringExtra("pid"));

        LineProductTourRecordActivity records = Robolectric.buildActivity(LineProductTourRecordActivity.class, open).setup().get();
        waitFor(() -> records.adapter != null);
        // p1 has three records, but only r1 and r2 are published, so the list holds two.
        assertEquals(2, records.adapter.getItemCount());
        // r2 was published on the 3rd and r1 on the 1st, so r2 heading the list means the newest
        // comes first.
        assertEquals("tour r2", text(row(records.recyclerView, 0), R.id.txt_tourrecord_title));

        row(records.recyclerView, 0).findViewById(R.id.txt_tourrecord_praise).performClick();
        // The applause answer arrives asynchronously, so the test waits for the praise text to
        // read 1 before asserting.
        waitFor(() -> "1".equals(text(row(records.recyclerView, 0), R.id.txt_tourrecord_praise)));
        assertEquals("1", text(row(records.recyclerView, 0), R.id.txt_tourrecord_praise));
        // The server's record for r2 now holds exactly one applaud, the second driver's.
        assertEquals(1, TourRoutes.get().tours.get("r2").getAsJsonArray("applauds").size());
    }
}
