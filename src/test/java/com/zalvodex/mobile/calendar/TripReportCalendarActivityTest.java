/*
 * Robolectric tests for the trip calendar screen. Each test signs a user in, seeds three trips
 * through TripRoutes (two today, one on another day of this month), then opens the activity on
 * today with open(), which waits until the adapter holds today's trips. The tests then read the
 * day's ViewPager page, found by its CalendarDay tag, and the year scroller, both laid out by
 * hand. Some tests follow the activities the calendar starts, or drive deletes through its dialog
 * and presenter. The vehicle JSON is shared with the server routes, so tests read server-side
 * changes from it, and TestApp.closeScreens runs after each test.
 */
package com.zalvodex.mobile.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TripSetItem;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.CalendarHelper;
import com.zalvodex.mobile.calendar.view.week.TripItemAdapter;
import com.zalvodex.mobile.pritetor.entity.DistanceStatistics;
import com.zalvodex.mobile.tripstatistic.TripStatisticYearOrMonthActivity;
import com.zalvodex.mobile.vehicleaffairs.AddOtherActivity;
import com.zalvodex.mobile.view.LosDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import standin.server.AffairRoutes;
import standin.server.TripRoutes;
import testsupport.TestApp;

/** The trip calendar: a day's trips and sums from the server, and deleting one of its trips. */
@RunWith(RobolectricTestRunner.class)
public class TripReportCalendarActivityTest {
    /**
     * The signed-in user's first vehicle; its "trips" array is read back after deletes to see what
     * the server holds.
     */
    private JsonObject vehicle;
    /**
     * Kept so a test can drive the open activity's lifecycle later, as the affair test does to
     * simulate returning to the calendar.
     */
    private ActivityController<TripReportCalendarActivity> screen;
    private final LocalDate today = LocalDate.now();
    /**
     * Key for today in adapter.tripItemsByDay and the tag of today's pager page; the month is
     * passed 1-based, as from getMonthValue.
     */
    private final CalendarDay day = new CalendarDay(today.getYear(), today.getMonthValue(), today.getDayOfMonth());

    @Before
    public void signIn() throws Exception {
        vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        String d = today.toString();
        // Morning trip first: 12.5 km, 1.0 L, 7.5 yuan; the delete test expects it at row 0 and
        // trips[0].
        TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        TripRoutes.addTrip(vehicle, d + " 18:00:00", d + " 19:00:00", 30, 3.0, 22.5, new double[]{39.99, 116.50}, new double[]{39.80, 116.30});
        // another day of the same month
        String y = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1).toString();
        // 8 km, 0.8 L, 6 yuan: the part the year sums add over today's.
        TripRoutes.addTrip(vehicle, y + " 09:00:00", y + " 09:20:00", 8, 0.8, 6, new double[]{39.80, 116.30}, new double[]{39.90, 116.40});
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Polls up to 300 rounds; each sleeps 10 ms of real time so background work can answer, then
     * advances the paused main looper by 100 ms. If the condition never holds it gives up silently
     * after about 3 s, and the asserts that follow report the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opened from the Home tab's calendar button, on today, once the day's trips have come in. */
    private TripReportCalendarActivity open() throws InterruptedException {
        // existbinddevice true and calendarType 0 open the day view for a user with a bound
        // device; year, month and day pick today's page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripReportCalendarActivity.class)
                .putExtra("year", today.getYear()).putExtra("month", today.getMonthValue())
                .putExtra("day", today.getDayOfMonth()).putExtra("calendarType", 0).putExtra("existbinddevice", true);
        screen = Robolectric.buildActivity(TripReportCalendarActivity.class, intent).setup();
        TripReportCalendarActivity activity = screen.get();
        // Any non-null entry counts, including an empty array, so this waits for the day's load to
        // finish, not for trips to exist.
        idleUntil(() -> activity.adapter.tripItemsByDay.get(day) != null);
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The day's page, laid out, and its list of trips. */
    private RecyclerView tripList(TripReportCalendarActivity activity) {
        RecyclerView list = activity.dayViewPager.findViewWithTag(day).findViewById(R.id.recycler_tripItem);
        // RecyclerView creates and binds rows only during layout, so measuring and laying out at
        // 1080x1920 is needed before counting children or calling
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The year calendar, laid out: the day view hides it (its refresh layout is gone) until the user asks for the year. */
    private static RecyclerView years(TripReportCalendarActivity activity) {
        RecyclerView years = activity.yearScroller;
        // Same layout step as tripList: the year totals sit in views the RecyclerView only binds
        // once laid out.
        years.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        years.layout(0, 0, 1080, 1920);
        return years;
    }

    @Test
    public void theDayShowsItsTripsAndTheYearItsSums() throws Exception {
        TripReportCalendarActivity activity = open();
        TripSetItem[] trips = activity.adapter.tripItemsByDay.get(day);
        assertEquals(2, trips.length);
        assertEquals(12.5f, trips[0].getDistance(), 0.01f);
        assertEquals(2, tripList(activity).getAdapter().getItemCount());
        // two trips today: 12.5 + 30 km, 7.5 + 22.5 yuan, 4 litres over 42.5 km
        View page = activity.dayViewPager.findViewWithTag(day);
        assertEquals("42.5 km", text(page, R.id.txt_dayview_distance));
        assertEquals("30 元", text(page, R.id.txt_dayview_price));
        // 4 L over 42.5 km is 4 / 42.5 * 100 = 9.41 L/100km, shown with one decimal.
        assertEquals("9.4 L/100km", text(page, R.id.txt_dayview_oil));
        // the year adds the other day's 8 km and 6 yuan
        assertEquals("50.5 km", text(years(activity), R.id.txt_yearview_distance));
        assertEquals("36 元", text(years(activity), R.id.txt_yearview_price));
    }

    @Test
    public void theDayKeepsItsTripsWhenPagedAwayAndBack() throws Exception {
        TripReportCalendarActivity activity = open();
        int here = activity.dayViewPager.getCurrentItem();
        // two pages away: the day's page is taken down, and pages of days not loaded are made
        activity.dayViewPager.setCurrentItem(here + 2 < activity.adapter.getCount() ? here + 2 : here - 2, false);
        // smoothScroll false makes each switch immediate, so today's page is rebuilt before the
        // asserts run.
        activity.dayViewPager.setCurrentItem(here, false);
        assertEquals(View.VISIBLE, tripList(activity).getVisibility());
        assertEquals(2, tripList(activity).getAdapter().getItemCount());
    }

    @Test
    public void theYearsLastDayHasItsPage() throws Exception {
        // the Home tab opens the calendar on its day, here New Year's Eve
        CalendarDay eve = new CalendarDay(today.getYear(), 12, 31);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripReportCalendarActivity.class)
                .putExtra("year", today.getYear()).putExtra("month", 12).putExtra("day", 31).putExtra("calendarType", 0);
        TripReportCalendarActivity activity = Robolectric.buildActivity(TripReportCalendarActivity.class, intent).setup().get();
        // Waits on Dec 31's entry, because that is the page this screen was opened on.
        idleUntil(() -> activity.adapter.tripItemsByDay.get(eve) != null);
        // Pager positions are day offsets from adapter.startDay, so the current position added to
        // startDay must give Dec 31; if startDay were Jan 1 of a non-leap year, that is position
        // 364.
        assertEquals(eve, CalendarHelper.addDays(activity.adapter.startDay, activity.dayViewPager.getCurrentItem()));
        assertEquals(View.VISIBLE, activity.dayViewPager.findViewWithTag(eve).findViewById(R.id.img_noTripData).getVisibility());
    }

    @Test
    public void anAffairRecordedShowsOnItsDay() throws Exception {
        JsonObject fuelUp = new JsonObject();
        // The id includes the vehicle id so the record in AffairRoutes.records is keyed per
        // vehicle.
        fuelUp.addProperty("id", "calendar-fuelup-" + vehicle.get("vehicleid").getAsString());
        fuelUp.addProperty("kind", "fuelup");
        fuelUp.addProperty("vehicleid", vehicle.get("vehicleid").getAsString());
        fuelUp.addProperty("date", today + " 10:00");
        fuelUp.addProperty("cost", 250.5);
        // Stored before open() so the calendar's first load already returns it.
        AffairRoutes.records.put(fuelUp.get("id").getAsString(), fuelUp);
        TripReportCalendarActivity activity = open();
        View page = activity.dayViewPager.findViewWithTag(day);
        // 250.5 is shown with two decimals, "250.50", inside the calendar_affair_oil string.
        assertEquals(activity.getString(R.string.calendar_affair_oil, "250.50"), text(page, R.id.txt_calendar_affair_oil));
        // no repair that day: its line stays empty
        assertEquals("", text(page, R.id.txt_calendar_affair_repair));
    }

    @Test
    public void anAffairAddedOnTheDayBeforesPageShowsThereOnReturn() throws Exception {
        TripReportCalendarActivity activity = open();
        int here = activity.dayViewPager.getCurrentItem();
        // Skips rather than fails when today is page 0, since then there is no earlier page to go
        // to.
        assumeTrue(here > 0); // not on the calendar's first day
        LocalDate before = today.minusDays(1);
        CalendarDay dayBefore = new CalendarDay(before.getYear(), before.getMonthValue(), before.getDayOfMonth());
        // Moving to the day before makes its page current, so findViewWithTag can find it.
        activity.dayViewPager.setCurrentItem(here - 1, false);
        TestApp.press(activity.dayViewPager.findViewWithTag(dayBefore).findViewById(R.id.btn_calendar_affair_other));
        // The affair button started AddOtherActivity; its intent is taken from the shadow and the
        // activity is built from it.
        AddOtherActivity add = Robolectric.buildActivity(AddOtherActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Waits until the options have loaded and the loading view is hidden before entering a
        // cost.
        idleUntil(() -> add.otherOption != null && add.loadingView.getVisibility() != View.VISIBLE);
        add.costSetting.getEditTextContent().setText("35.5");
        add.actionBar.btnTitleRight.performClick();
        // The editor finishing marks the save as done.
        idleUntil(add::isFinishing);
        // back on the calendar, which loads the year again
        screen.pause().stop().restart().start().resume();
        // Polls until the other-affair line has text, since the reload after resume is
        // asynchronous.
        idleUntil(() -> text(activity.dayViewPager.findViewWithTag(dayBefore), R.id.txt_calendar_affair_other).length() > 0);
        // 35.5 comes back formatted as "35.50".
        assertEquals(activity.getString(R.string.calendar_affair_other, "35.50"), text(activity.dayViewPager.findViewWithTag(dayBefore), R.id.txt_calendar_affair_other));
    }

    @Test
    public void theYearsStatisticsSumItsMonths() throws Exception {
        TripReportCalendarActivity activity = open();
        // The year statistics button sits in the year scroller, which years() lays out so it can
        // be clicked.
        years(activity).findViewById(R.id.btn_statistic_year).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        TripStatisticYearOrMonthActivity statistics = Robolectric.buildActivity(TripStatisticYearOrMonthActivity.class, next).setup().get();
        ListView list = ((PullToRefreshListView) statistics.findViewById(R.id.liv_dd_datas)).getRefreshableView();
        // The list is ready once its adapter is wrapped in a HeaderViewListAdapter and the wrapped
        // adapter has all five rows.
        idleUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 5);
        // rows: fuel bills, consumption, distance, time, CO2; one figure per month of the year
        DistanceStatistics distance = (DistanceStatistics) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(2);
        assertEquals(12, distance.statistics.length);
        // All three seeded trips fall in this month, so the year total and this month's figure are
        // both 12.5 + 30 + 8 = 50.5; the array is January first, hence the index month - 1.
        assertEquals(50.5f, distance.totaldistance, 0.01f);
        assertEquals(50.5f, distance.statistics[today.getMonthValue() - 1].value, 0.01f);
    }

    @Test
    public void deletingATripRemovesItOnTheServerAndFromTheDay() throws Exception {
        TripReportCalendarActivity activity = open();
        // Row 0 exists only because tripList laid the list out.
        TripItemAdapter.TripItemViewHolder row = (TripItemAdapter.TripItemViewHolder) tripList(activity).findViewHolderForAdapterPosition(0);
        row.tvTripDelete.performClick();
        // Lets the dialog fragment transaction commit so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        LosDialogFragment dialog = (LosDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("calendarDelTripDialog");
        // The right button confirms the delete.
        dialog.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        // Waits for today's entry to reload with a single trip.
        idleUntil(() -> activity.adapter.tripItemsByDay.get(day) != null && activity.adapter.tripItemsByDay.get(day).length == 1);
        // Three seeded trips minus the deleted one leaves 2 on the server.
        assertEquals(2, vehicle.getAsJsonArray("trips").size());
        assertEquals(1, activity.adapter.tripItemsByDay.get(day).length);
        // The 30 km trip remains, so the row deleted was the 12.5 km one at position 0.
        assertEquals(30f, activity.adapter.tripItemsByDay.get(day)[0].getDistance(), 0.01f);
    }

    @Test
    public void anUnknownTripIsNotDeleted() throws Exception {
        TripReportCalendarActivity activity = open();
        // Calls the presenter directly with an id that matches no trip, bypassing the row and
        // dialog.
        activity.presenter.deleteTripDay(day, "no-such-trip");
        // A condition that is never true runs the full 300 rounds, giving any delete response time
        // to arrive before the asserts.
        idleUntil(() -> false);
        assertEquals(3, vehicle.getAsJsonArray("trips").size());
        assertEquals(2, activity.adapter.tripItemsByDay.get(day).length);
    }
}
