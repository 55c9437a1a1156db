package com.zalvodex.mobile.pritetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.overview.CompareOilActivity;
import com.zalvodex.mobile.tripstatistic.TripStatisticYearOrMonthActivity;
import com.zalvodex.mobile.view.CircleProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import standin.server.TripRoutes;
import testsupport.TestApp;

/** A figure of the year analysed, opened from a row of the year's statistics (the calendar's year button). */
@RunWith(RobolectricTestRunner.class)
public class TripDataAnalyzeYearOrMonthActivityTest {
    /**
     * Read once per test instance, so it matches the year of the trips dated today in signIn.
     */
    private final int year = LocalDate.now().getYear();

    @Before
    public void signIn() throws Exception {
        JsonObject vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        String d = LocalDate.now().toString();
        TripRoutes.addTrip(vehicle, d + " 07:00:00", d + " 07:20:00", 8, 0.8, 6, new double[]{39.80, 116.30}, new double[]{39.90, 116.40});
        TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        // Trips of 8, 12.5 and 120 km; the mileage test expects one each in the zero, short and
        // long buckets and none in the middle one.
        TripRoutes.addTrip(vehicle, d + " 12:00:00", d + " 13:30:00", 120, 9.0, 67.5, new double[]{39.99, 116.50}, new double[]{40.80, 117.30});
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The year's statistics, and the analysis its row (0 fuel bills ... 4 CO2) opens. */
    private TripDataAnalyzeYearOrMonthActivity openRow(int row) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripStatisticYearOrMonthActivity.class)
                .putExtra("type", 2).putExtra("year", year);
        TripStatisticYearOrMonthActivity statistics = Robolectric.buildActivity(TripStatisticYearOrMonthActivity.class, intent).setup().get();
        // PullToRefreshListView wraps a plain ListView. Once headers are added, the list's adapter
        // is a HeaderViewListAdapter around the rows' own adapter, so the wait checks both the
        // wrapper and the five wrapped rows.
        ListView list = ((PullToRefreshListView) statistics.findViewById(R.id.liv_dd_datas)).getRefreshableView();
        idleUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 5);
        View rowView = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(row, null, list);
        // ListView positions count header views but the wrapped adapter's positions do not, so the
        // row is offset: with one header, row 2 is position 3.
        list.performItemClick(rowView, row + list.getHeaderViewsCount(), row);
        Intent next = shadowOf(statistics).getNextStartedActivity();
        return Robolectric.buildActivity(TripDataAnalyzeYearOrMonthActivity.class, next).setup().get();
    }

    /**
     * Reads the progress field of the CircleProgress inside the given container, used here as the
     * number of trips in that bucket.
     */
    private static float count(View page, int circle) {
        return ((CircleProgress) page.findViewById(circle).findViewById(R.id.cpb_progress)).progress;
    }

    @Test
    public void theYearsMileageCountsTheTripsByLength() throws Exception {
        TripDataAnalyzeYearOrMonthActivity analysis = openRow(2);
        assertEquals("里程", analysis.title);
        LinearLayout bars = analysis.findViewById(R.id.ll_strip_progress_area);
        idleUntil(() -> bars.getChildCount() > 0);
        // one bar per month of the year
        assertEquals(12, bars.getChildCount());
        // trim so surrounding whitespace in the label does not matter.
        assertEquals("本年行驶3次", ((TextView) analysis.findViewById(R.id.tv_mileage_count)).getText().toString().trim());
        // The root view lets the bucket circles be found anywhere in the window, not only inside
        // the bars area.
        View page = analysis.findViewById(R.id.ll_strip_progress_area).getRootView();
        assertEquals(1f, count(page, R.id.ll_mileage_zero), 0f);
        assertEquals(1f, count(page, R.id.ll_mileage_short), 0f);
        assertEquals(0f, count(page, R.id.ll_mileage_mezzo), 0f);
        assertEquals(1f, count(page, R.id.ll_mileage_long), 0f);
    }

    @Test
    public void theConsumptionPageComparesOil() throws Exception {
        TripDataAnalyzeYearOrMonthActivity analysis = openRow(1);
        assertEquals("油耗", analysis.title);
        // Runs pending main-looper work before the menu item with id 1 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(analysis).clickMenuItem(1);
        assertEquals(CompareOilActivity.class.getName(), shadowOf(analysis).getNextStartedActivity().getComponent().getClassName());
    }
}
