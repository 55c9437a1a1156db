/*
 * Tests the driving overview for one vehicle and the week page under it. Trips are added on the
 * server for the signed-in driver's first vehicle, and the screens must show their sums. The test
 * follows a week row into its analysis screen and checks the bars for mileage and the count label
 * for time. Each screen loads asynchronously, so every check first runs a bounded loop that sleeps
 * 10 ms and advances the main looper 100 ms per round, for up to 300 rounds. After that it
 * asserts, so a value that never arrives fails the assertion rather than hanging.
 */
package com.zalvodex.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.DataAnalyzeActivity;
import com.zalvodex.mobile.pritetor.entity.DistanceStatistics;
import com.zalvodex.mobile.pritetor.fragments.WeekFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;

import standin.server.TripRoutes;
import testsupport.TestApp;

/** The driving overview and its week page: the vehicle's totals and statistics, summed by the server from its trips. */
@RunWith(RobolectricTestRunner.class)
public class DrivingOverViewActivityTest {

    private static String text(DrivingOverViewActivity activity, int id) {
        // Returns the text of the TextView with that id on the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static DrivingOverViewActivity open(String vehicleId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrivingOverViewActivity.class).putExtra("vid", vehicleId);
        DrivingOverViewActivity activity = Robolectric.buildActivity(DrivingOverViewActivity.class, intent).setup().get();
        // The total-mileage label stays empty until the server's answer is shown, so its first
        // text marks the end of loading.
        for (int i = 0; i < 300 && text(activity, R.id.tv_profile_ljlc_value).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    /** The bars of the pager's pages (only the shown page's are loaded). */
    private static int bars(ViewPager pages) {
        // Adds up the bar views in each loaded page of the pager. Pages that were never loaded are
        // not children, so they add nothing.
        int n = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            n += ((ViewGroup) pages.getChildAt(i).findViewById(R.id.ll_strip_progress_area)).getChildCount();
        }
        return n;
    }

    /** The time analysis's count label of the pager's pages (only the shown page's is loaded). */
    private static String shownCount(ViewPager pages) {
        // Joins the count labels of the loaded pages. It stays empty until a page has its text.
        StringBuilder label = new StringBuilder();
        for (int i = 0; i < pages.getChildCount(); i++) {
            label.append(((TextView) pages.getChildAt(i).findViewById(R.id.tv_time_count)).getText());
        }
        return label.toString();
    }

    private static ListAdapter rows(ListView list) {
        // The pull-to-refresh list adds header views, which wrap the adapter in a
        // HeaderViewListAdapter. Unwrapping it makes getItem(2) index the data rows, not the
        // headers.
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void overviewSumsTheVehiclesTrips() throws Exception {
        JsonObject vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // Dating the trips today keeps them inside every range the overview and the week page
        // cover.
        String d = LocalDate.now().toString();
        TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        TripRoutes.addTrip(vehicle, d + " 18:00:00", d + " 19:00:00", 30, 3.0, 22.5, new double[]{39.99, 116.50}, new double[]{39.80, 116.30});

        DrivingOverViewActivity activity = open(vehicle.get("vehicleid").getAsString());
        // 12.5 + 30 = 42.5 km.
        assertEquals("42.5公里", text(activity, R.id.tv_profile_ljlc_value));
        // 30 minutes plus 60 minutes gives 1.5 hours.
        assertEquals("1.5小时", text(activity, R.id.tv_profile_jssj_value));
        // 9.41 is 1.0 + 3.0 over 42.5, times 100: 4.0 / 42.5 * 100 ≈ 9.41.
        assertEquals("9.41升/百公里", text(activity, R.id.tv_profile_zhyh_value));
        assertEquals("京A10001-", text(activity, R.id.tv_profile_plateno));
    }

    @Test
    public void theWeekPageSumsTheLastSevenDaysAndARowOpensItsAnalysis() throws Exception {
        JsonObject vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        String d = LocalDate.now().toString();
        // Ten days back, outside the seven days the week page sums.
        String old = LocalDate.now().minusDays(10).toString();
        TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        TripRoutes.addTrip(vehicle, d + " 18:00:00", d + " 19:00:00", 30, 3.0, 22.5, new double[]{39.99, 116.50}, new double[]{39.80, 116.30});
        TripRoutes.addTrip(vehicle, old + " 18:00:00", old + " 19:00:00", 99, 9.0, 60, new double[]{39.99, 116.50}, new double[]{39.80, 116.30});

        DrivingOverViewActivity activity = open(vehicle.get("vehicleid").getAsString());
        activity.viewPager.setCurrentItem(1);
        // Page 1 of the pager is the week. Idling lets its fragment be created before the search
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        WeekFragment week = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last WeekFragment found among the activity's fragments.
            week = f instanceof WeekFragment ? (WeekFragment) f : week;
        }
        ListView list = ((PullToRefreshListView) week.getView().findViewById(R.id.liv_ddfw_datas)).getRefreshableView();
        // Waits until all five statistic rows are in the adapter.
        for (int i = 0; i < 300 && rows(list).getCount() < 5; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // rows: fuel bills, consumption, distance, time, CO2; the trip of 10 days ago is left out
        DistanceStatistics distance = (DistanceStatistics) rows(list).getItem(2);
        // 42.5 counts only today's two trips. The 99 km trip from ten days ago is left out.
        assertEquals(42.5f, distance.totaldistance, 0.01f);
        assertEquals(7, distance.statistics.length);
        // Seven daily entries with today last, at index 6, holding both of today's trips.
        assertEquals(d, distance.statistics[6].datetime);
        assertEquals(42.5f, distance.statistics[6].value, 0.01f);

        View row = rows(list).getView(2, null, list);
        // The click position counts the header views, while getView and getItem above do not. That
        // is why headers are added to 2.
        list.performItemClick(row, list.getHeaderViewsCount() + 2, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataAnalyzeActivity.class.getName(), next.getComponent().getClassName());
        // The distance row opens the analysis with DataType 2.
        assertEquals(2, next.getIntExtra("DataType", -1));

        // the mileage analysis of the week: a bar for each of the 7 days (the week is the pager's first page)
        DataAnalyzeActivity analysis = Robolectric.buildActivity(DataAnalyzeActivity.class, next).setup().get();
        ViewPager pages = analysis.findViewById(R.id.pager);
        // Polls until the analysis's shown page has laid out its bars.
        for (int i = 0; i < 300 && bars(pages) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(7, bars(pages));

        // the time analysis of the week: its figure is the number of trips, and so says its label
        list.performItemClick(rows(list).getView(3, null, list), list.getHeaderViewsCount() + 3, 0);
        Intent time = shadowOf(activity).getNextStartedActivity();
        // The time row, at data position 3, opens the same analysis screen with DataType 3.
        assertEquals(3, time.getIntExtra("DataType", -1));
        DataAnalyzeActivity timeAnalysis = Robolectric.buildActivity(DataAnalyzeActivity.class, time).setup().get();
        ViewPager timePages = timeAnalysis.findViewById(R.id.pager);
        for (int i = 0; i < 300 && shownCount(timePages).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Two trips today, so the count label reads 2. The label ends in a trailing space.
        assertEquals("累计驾驶2次 ", shownCount(timePages));
    }

    @Test
    public void aVehicleWithoutTripsShowsDashes() throws Exception {
        JsonObject vehicle = TestApp.signIn("京A10003").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        DrivingOverViewActivity activity = open(vehicle.get("vehicleid").getAsString());
        // The third test vehicle has no trips, so the total shows dashes where the number would
        // be.
        assertEquals("--公里", text(activity, R.id.tv_profile_ljlc_value));
    }
}
