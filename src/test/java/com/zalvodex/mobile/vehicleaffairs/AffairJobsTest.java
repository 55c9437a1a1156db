/*
 * Robolectric tests of the vehicle affairs screens. Records are seeded straight into
 * AffairRoutes.records, and saves are read back through AffairRoutes.of for the signed-in user's
 * first vehicle. Navigation works by taking the intent a screen recorded as started, building the
 * target activity from it, and passing results back up with receiveResult, which runs each
 * caller's result handling. The fields opened, openList, openRecord and lists are shared between
 * helpers. addScreen sets opened and recordScreen sets the other three, so a receiveResult on
 * opened or a handedBack call must come after the matching helper in the same test. The local
 * waitFor advances the paused main looper as well as real time, so posted UI work and network
 * callbacks both get to run.
 */
package com.zalvodex.mobile.vehicleaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.VehicleLicense;
import com.zalvodex.mobile.bases.BaseTitleSelectorActivity;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.imageselection.fragment.ImageSelectOptionsDialogFragment;
import com.zalvodex.mobile.vehicleaffairs.adapters.BaseAffairAdapter;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherOption;
import com.zalvodex.mobile.vehicleaffairs.fragment.BaseVehicleAffairsListFragment;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.vehiclelife.CostStatisticActivity;
import com.zalvodex.mobile.vehiclelicense.LicenceJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.VehicleApi;
import app.network.ApiResponseListener;
import standin.server.AffairRoutes;
import testsupport.TestApp;

/** The affairs overview, lists and timeline, on records the server holds for the selected vehicle. */
@RunWith(RobolectricTestRunner.class)
public class AffairJobsTest {
    /**
     * The first vehicle of the signed-in user. Every seeded record and every AffairRoutes.of
     * lookup is keyed on it.
     */
    private String vehicleId;

    @Before
    public void signIn() throws Exception {
        // the vehicle last chosen on a selector screen, kept for the process until that screen is destroyed
        BaseTitleSelectorActivity.tagSelections.clear();
        // Two arguments give the user two vehicles; the first entry of the response's vehicles
        // array is the one every test works on.
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
    }

    /**
     * Runs after every test so screens built by one test do not stay open into the next.
     */
    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Polls up to 500 times. Each round sleeps 10 ms of real time for work off the main thread,
     * then moves the main looper's clock 100 ms forward so posted and delayed callbacks run. It
     * returns without failing if the condition never holds, leaving the next assertion to report
     * it. The worst case is about 5 s of real time and 50 s of looper time.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** True once the screen's loading overlay, shown for at least a second, is gone and taps count. */
    static boolean loaded(BaseFragmentActivity screen) {
        // A screen whose loadingView is null counts as loaded.
        return screen.loadingView == null || screen.loadingView.getVisibility() != View.VISIBLE;
    }

    /**
     * Puts a record straight into the map the server routes read, bypassing the app. The id joins
     * kind, date, cost and vehicle id, so calling twice with the same values overwrites one entry.
     * The double cost is concatenated in its decimal form, for example 120 becomes 120.0 in the
     * id.
     */
    private void record(String kind, String date, double cost) {
        JsonObject r = new JsonObject();
        String id = kind + date + cost + vehicleId;
        r.addProperty("id", id);
        r.addProperty("kind", kind);
        r.addProperty("vehicleid", vehicleId);
        r.addProperty("date", date);
        r.addProperty("cost", cost);
        AffairRoutes.records.put(id, r);
    }

    @Test
    public void overviewListsAndTimelineShowTheRecords() throws Exception {
        record("fuelup", "2026-01-02 10:00", 300);
        record("fuelup", "2026-02-03 11:00", 250.5);
        record("repair", "2026-02-03 15:00", 120);
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.liv_avm_transactions);
        waitFor(() -> main.adapter != null);
        // Row 1 is the fuel-up summary: it counts the two fuel-ups and sums 300 + 250.5 = 550.50.
        // The sub line shows the later fuel-up's time.
        View fuel = list.getAdapter().getView(1, null, list);
        assertEquals("累计加油次数: 2次    费用: 550.50元", ((TextView) fuel.findViewById(R.id.txt_ivm_main_info)).getText().toString());
        assertTrue(((TextView) fuel.findViewById(R.id.txt_ivm_sub_info)).getText().toString().contains("2026-02-03 11:00"));
        // Row 2 has no seeded records and shows the empty prompt instead of a summary.
        View maintain = list.getAdapter().getView(2, null, list);
        assertEquals("您还未添加信息。动动手指，记录用车点滴。", ((TextView) maintain.findViewById(R.id.txt_ivm_main_info)).getText().toString());

        // a row opens the list of its kind
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // The list screen is built from the intent the overview recorded; its first fragment is
        // the fuel-up page.
        VehicleAffairsListActivity lists = Robolectric.buildActivity(VehicleAffairsListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        BaseVehicleAffairsListFragment<?> fuelList = (BaseVehicleAffairsListFragment<?>) lists.fragments.get(0);
        waitFor(() -> fuelList.adapter != null && ((BaseAffairAdapter<?, ?>) fuelList.adapter).items.size() == 2);
        assertEquals(2, ((BaseAffairAdapter<?, ?>) fuelList.adapter).items.size());

        // the timeline counts and lists them newest first, under their days
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_time_axis));
        VehicleAffairTimelineActivity timeline = Robolectric.buildActivity(VehicleAffairTimelineActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The archives list mixes day headers (timeflag true) with records. The three records fall
        // on two days, so there are 2 headers + 3 records = 5 entries, and the first entry is the
        // header of the newer day.
        waitFor(() -> timeline.statistics != null && !timeline.archives.isEmpty());
        assertEquals(3, timeline.statistics.getTotalnumber());
        assertTrue(timeline.archives.get(0).isTimeflag());
        assertEquals("2026-02-03", timeline.archives.get(0).getDate());
        assertEquals(1, timeline.archives.stream().filter(a -> !a.isTimeflag() && a.getArchivestype() == 2).count());
        assertEquals(5, timeline.archives.size());
    }

    /** The intent the overview last started a screen with, to hand that screen's result back. */
    private Intent opened;

    /** The add screen of one overview row (1 fuel-up ... 6 other), opened by its add button. */
    private <T extends Activity> T addScreen(VehicleAffairMainActivity main, int row, Class<T> type) {
        // The row view is built fresh from the adapter, so its add button can be clicked without
        // the ListView having laid out children. The started intent is kept in opened for a later
        // receiveResult.
        ListView list = main.findViewById(R.id.liv_avm_transactions);
        list.getAdapter().getView(row, null, list).findViewById(R.id.imv_ivm_add).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        // Fails at once if the add button opened a different screen than the caller expects.
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(type, opened).setup().get();
    }

    @Test
    public void otherCostIsSavedListedAndDeleted() throws Exception {
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        waitFor(() -> main.adapter != null);
        AddOtherActivity add = addScreen(main, 6, AddOtherActivity.class);
        // Waiting for otherOption and for the overlay to clear ensures the server's types have
        // arrived and taps are handled before the default type is read.
        waitFor(() -> add.otherOption != null && loaded(add));
        assertEquals("停车费", add.typeTextView.getText().toString());

        // a time left empty is refused before anything is sent
        add.timeSetting.setContent("");
        // btnTitleRight is the save action on these add screens.
        add.actionBar.btnTitleRight.performClick();
        assertEquals("请输入办理时间", ShadowToast.getTextOfLatestToast());
        // AffairRoutes.of returns what the server stored for this vehicle and kind; an empty
        // result proves no save request arrived.
        assertTrue(AffairRoutes.of(vehicleId, "other").isEmpty());

        // the type row opens the server's types, the current one marked; a tap hands one back
        add.typeLayout.performClick();
        Intent openTypes = shadowOf(add).getNextStartedActivity();
        OtherTypeSelectActivity types = Robolectric.buildActivity(OtherTypeSelectActivity.class, openTypes).setup().get();
        // The server offers four types; the row at index 2 is the one picked below.
        assertEquals(4, types.listView.getAdapter().getCount());
        View wash = types.listView.getAdapter().getView(2, null, types.listView);
        assertEquals("洗车", ((TextView) wash.findViewById(R.id.txt_iots_type_name)).getText().toString());
        // The arrow on row 0 marks the type currently chosen, which is still the default at this
        // point.
        assertEquals(View.VISIBLE, types.listView.getAdapter().getView(0, null, types.listView).findViewById(R.id.imv_iots_arrow).getVisibility());
        // Clicking a row finishes the type screen at once, with the choice in its result intent.
        types.listView.performItemClick(wash, 2, 2);
        assertTrue(types.isFinishing());
        // receiveResult matches openTypes to the request code the add screen used, and runs its
        // result handling with the type screen's result.
        shadowOf(add).receiveResult(openTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("洗车", add.typeTextView.getText().toString());

        add.timeSetting.setContent("2026-03-04 09:30");
        add.costSetting.getEditTextContent().setText("35.5");
        add.actionBar.btnTitleRight.performClick();
        // The screen finishes only after the server accepts the save, so the record can be read
        // back right after.
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject saved = AffairRoutes.of(vehicleId, "other").get(0);
        assertEquals("洗车", saved.get("typename").getAsString());
        assertEquals(35.5, saved.get("cost").getAsDouble(), 0.001);

        // the overview is loaded again and counts it
        shadowOf(main).receiveResult(opened, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // Handing the add screen's OK result to the overview makes it load again; the wait lasts
        // until the other-cost summary appears.
        waitFor(() -> main.adapter.affairs != null && main.adapter.affairs.other != null);
        assertEquals(1, main.adapter.affairs.other.count);
        assertEquals("洗车", main.adapter.affairs.other.lastother);

        // opened from the list, it reads the record back and deletes it
        AddOtherActivity read = recordScreen(main, 6, AddOtherActivity.class);
        waitFor(() -> read.otherInfo != null);
        // The saved 35.5 reads back formatted with two decimals.
        assertEquals("35.50", read.costSetting.getContent());
        read.deleteButton.performClick();
        // Idling lets the delete confirmation fragment attach, so it can be found by its dialog
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((LosDialogFragment) read.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(read::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AffairRoutes.of(vehicleId, "other").isEmpty());
        // The record screen's result goes through the list to the overview, which then loads
        // again.
        handedBack(main, read);
        // With its only record deleted, the overview's other-cost summary goes back to null.
        waitFor(() -> main.adapter.affairs.other == null);
        assertNull(main.adapter.affairs.other);
    }

    /**
     * The intent that opened the list screen, set by recordScreen and used by handedBack.
     */
    private Intent openList;
    /**
     * The intent the list screen used to open the record screen; handedBack returns the record's
     * result through it.
     */
    private Intent openRecord;
    /**
     * The list screen built by recordScreen. handedBack presses back on it, so it must come after
     * a recordScreen call.
     */
    private VehicleAffairsListActivity lists;

    /** The overview's row (1 fuel-up ... 6 other) opens its list, whose one record opens its screen. */
    private <T extends Activity> T recordScreen(VehicleAffairMainActivity main, int row, Class<T> type) throws InterruptedException {
        ListView list = main.findViewById(R.id.liv_avm_transactions);
        // A tap on the row itself opens the list of that kind, unlike the add button used by
        // addScreen.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        openList = shadowOf(main).getNextStartedActivity();
        lists = Robolectric.buildActivity(VehicleAffairsListActivity.class, openList).setup().get();
        // Pages follow the overview rows in order, so row n maps to fragment n - 1.
        BaseVehicleAffairsListFragment<?> page = (BaseVehicleAffairsListFragment<?>) lists.fragments.get(row - 1);
        // The wait is for exactly one item, so callers must hold exactly one record of that kind.
        waitFor(() -> page.adapter != null && ((BaseAffairAdapter<?, ?>) page.adapter).items.size() == 1);
        RecyclerView rows = page.recyclerView;
        // The RecyclerView is measured 1080 wide and at most 4000 tall, then laid out by hand.
        // Without a layout it has no view holders and the lookup below would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // The last adapter position is clicked through its layout_root view, which starts the
        // record screen.
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.layout_root).performClick();
        openRecord = shadowOf(lists).getNextStartedActivity();
        assertEquals(type.getName(), openRecord.getComponent().getClassName());
        return Robolectric.buildActivity(type, openRecord).setup().get();
    }

    /** The record screen's result goes to the list, whose back hands the change on to the overview. */
    private void handedBack(VehicleAffairMainActivity main, Activity record) {
        shadowOf(lists).receiveResult(openRecord, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        // Back finishes the list screen with the result it built from the record's result, and
        // that result is then handed to the overview.
        lists.onBackPressed();
        assertTrue(lists.isFinishing());
        shadowOf(main).receiveResult(openList, shadowOf(lists).getResultCode(), shadowOf(lists).getResultIntent());
    }

    @Test
    public void costStatisticsSumTheLastYearOrAllYearsAndOpenTheDetail() throws Exception {
        // The first day of this month lies inside the last-year window. longAgo is May 1 two years
        // earlier, which lies outside it.
        String thisMonth = new java.text.SimpleDateFormat("yyyy-MM-01 08:00").format(new java.util.Date());
        String longAgo = (Integer.parseInt(thisMonth.substring(0, 4)) - 2) + "-05-01 08:00";
        record("fuelup", thisMonth, 200);
        record("insurance", thisMonth, 3000);
        record("repair", longAgo, 800);
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        waitFor(() -> main.adapter != null);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_statistic));
        CostStatisticActivity cost = Robolectric.buildActivity(CostStatisticActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> cost.statistics != null);
        // Last year counts only this month's records: 200 + 3000 = 3200, so repair is 0. There are
        // twelve monthly points, and the largest is 3200 because both records share a month.
        assertEquals(3200, cost.statistics.totalcost, 0.01);
        assertEquals(3000, cost.statistics.insurance, 0.01);
        assertEquals(0, cost.statistics.repair, 0.01);
        assertEquals(12, cost.statistics.affairs.length);
        assertEquals(3200, cost.statistics.maxval, 0.01);

        // Selecting 1 switches to all years. The total becomes 200 + 3000 + 800 = 4000 over six
        // yearly points, and the last point is labelled with this year.
        cost.onItemSelected("1");
        waitFor(() -> cost.statistics.totalcost > 3200);
        assertEquals(4000, cost.statistics.totalcost, 0.01);
        assertEquals(6, cost.statistics.affairs.length);
        assertEquals(thisMonth.substring(0, 4), cost.statistics.affairs[5].xname);

        cost.lineChart.performClick();
        AffairDetailActivity detail = Robolectric.buildActivity(AffairDetailActivity.class,
                shadowOf(cost).getNextStartedActivity()).setup().get();
        assertEquals("历史总费用", detail.costTitleText.getText().toString());
        // The total shows as the plain double 4000.0, and the detail has one child per yearly
        // point.
        assertEquals("4000.0", detail.totalCostText.getText().toString());
        assertEquals(6, detail.costsLayout.getChildCount());
    }

    /** A fuel-up screen from the overview, once the phone's position has given it the oil prices. */
    private AddFuelUpActivity fuelUpScreen(VehicleAffairMainActivity main) throws InterruptedException {
        // the map SDK's privacy consent, as the app gives it once the user has agreed
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        // Consent is given before the screen opens, then fine-location permission is granted and
        // the GPS provider enabled, so the screen's location request can get fixes.
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AddFuelUpActivity add = addScreen(main, 1, AddFuelUpActivity.class);
        // A fix is fed each round, up to 50 rounds, until the price field fills, since the prices
        // depend on the position. The method returns even if no price ever arrived, and the
        // caller's assertions then fail.
        for (int i = 0; i < 50 && add.priceSetting.getContent().isEmpty(); i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.94);
            fix.setLongitude(116.43);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return add;
    }

    @Test
    public void fuelUpTakesThePriceAndAStationAndIsSaved() throws Exception {
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        waitFor(() -> main.adapter != null);
        AddFuelUpActivity add = fuelUpScreen(main);
        // no fuel-up yet: the default fuel at its price
        assertEquals("92号汽油", add.typeSetting.getContent());
        assertEquals(AffairRoutes.OIL_PRICES.get("price93").getAsString(), add.priceSetting.getContent());

        // a cost over the limit is refused
        add.costSetting.getEditTextContent().setText("12000");
        // 12000 is over the cost limit, so the toast appears and nothing is saved.
        add.actionBar.btnTitleRight.performClick();
        assertEquals("输入加油费用过大", ShadowToast.getTextOfLatestToast());

        add.typeSetting.setContent("95号汽油");
        add.priceSetting.getEditTextContent().setText("8");
        add.costSetting.getEditTextContent().setText("300");
        // the station comes from the gas-station map: nothing picked is refused there
        add.stationSetting.getImgArrow().performClick();
        Intent openMap = shadowOf(add).getNextStartedActivity();
        GasStationMapActivity map = Robolectric.buildActivity(GasStationMapActivity.class, openMap).setup().get();
        map.actionBar.btnTitleRight.performClick();
        assertEquals("加油站信息不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
        // a station typed on the map's search screen is picked from its results
        map.actionBar.findViewById(R.id.btn_search).performClick();
        // The map and search screens start their children for a result. Taking the for-result
        // record gives the request intent that receiveResult needs to find the request code.
        Intent find = shadowOf(map).getNextStartedActivityForResult().intent;
        GasStationSearchActivity search = Robolectric.buildActivity(GasStationSearchActivity.class, find).setup().get();
        search.searchBox.setText("东直门加油站");
        search.poiSearchButton.performClick();
        // Idling runs the search and the start of the results screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent listed = shadowOf(search).getNextStartedActivityForResult().intent;
        GasStationSearchResultActivity results = Robolectric.buildActivity(GasStationSearchResultActivity.class, listed).setup().get();
        // The position just past any header rows is the first result.
        results.listView.performItemClick(null, results.listView.getHeaderViewsCount(), 0);
        // The pick travels back up three screens: results to search, which finishes on receiving
        // it, then search to map, and map to the add screen once the map saves.
        shadowOf(search).receiveResult(listed, shadowOf(results).getResultCode(), shadowOf(results).getResultIntent());
        assertTrue(search.isFinishing());
        shadowOf(map).receiveResult(find, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        map.actionBar.btnTitleRight.performClick();
        assertTrue(map.isFinishing());
        shadowOf(add).receiveResult(openMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("中国石化东直门加油站", add.stationSetting.getContent());
        add.actionBar.btnTitleRight.performClick();
        waitFor(add::isFinishing);
        JsonObject saved = AffairRoutes.of(vehicleId, "fuelup").get(0);
        assertEquals("中国石化东直门加油站", saved.get("stationname").getAsString());
        // The 95 fuel type is stored as fueltype 97. oilsum is the volume, cost over price: 300 /
        // 8 = 37.5.
        assertEquals(97, saved.get("fueltype").getAsInt());
        assertEquals(37.5, saved.get("oilsum").getAsDouble(), 0.001);

        // the next fuel-up starts with the fuel last used, at its price
        AddFuelUpActivity next = fuelUpScreen(main);
        assertEquals("95号汽油", next.typeSetting.getContent());
        // The next screen starts from the last fuel-up, so it shows the 95 type with the price97
        // entry.
        assertEquals(AffairRoutes.OIL_PRICES.get("price97").getAsString(), next.priceSetting.getContent());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly,
     * or null when there is none. Rows can then be found by their label without knowing their ids.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the items row: the item list opens the server's items to pick from, the named items are
     * picked and handed back, each gets its price on the list, which is saved and handed back.
     */
    private static void pickItems(Activity add, int row, String... namesAndPrices) throws InterruptedException {
        add.findViewById(row).performClick();
        Intent openList = shadowOf(add).getNextStartedActivity();
        MaintainOptionEditActivity list = Robolectric.buildActivity(MaintainOptionEditActivity.class, openList).setup().get();
        // The item list screen starts the select screen on its own when created, so the next
        // intent it recorded is the select screen.
        Intent openSelect = shadowOf(list).getNextStartedActivity();
        MaintainOptionSelectActivity select = Robolectric.buildActivity(MaintainOptionSelectActivity.class, openSelect).setup().get();
        waitFor(() -> withText(select.getWindow().getDecorView(), namesAndPrices[0]) != null && loaded(select));
        // namesAndPrices alternates names and prices; even indexes are the names to tap.
        for (int i = 0; i < namesAndPrices.length; i += 2) {
            withText(select.getWindow().getDecorView(), namesAndPrices[i]).performClick();
        }
        select.actionBar.btnTitleRight.performClick();
        assertTrue(select.isFinishing());
        shadowOf(list).receiveResult(openSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // the rows, then the add row
        waitFor(() -> list.recyclerView.getChildCount() == namesAndPrices.length / 2 + 1);
        for (int i = 0; i < namesAndPrices.length; i += 2) {
            View rowView = list.recyclerView.getChildAt(i / 2);
            assertEquals(namesAndPrices[i], ((TextView) rowView.findViewById(R.id.txt_ivat_affair_title)).getText().toString());
            ((TextView) rowView.findViewById(R.id.edt_ivat_affair_cost)).setText(namesAndPrices[i + 1]);
        }
        // The add row sits right after the item rows and must be shown.
        assertTrue(list.recyclerView.getChildAt(namesAndPrices.length / 2).findViewById(R.id.btn_add).isShown());
        list.actionBar.btnTitleRight.performClick();
        assertTrue(list.isFinishing());
        shadowOf(add).receiveResult(openList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void maintenanceWithItemsAndAReminderIsSaved() throws Exception {
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        waitFor(() -> main.adapter != null);
        AddMaintainActivity add = addScreen(main, 2, AddMaintainActivity.class);

        // the distance is asked for first
        add.actionBar.btnTitleRight.performClick();
        assertEquals("请输入本次保养里程", ShadowToast.getTextOfLatestToast());

        // the items come from the server's list, picked and priced on the item screens
        pickItems(add, R.id.layout_maintain_item, "机油", "200", "空气滤清器", "60");
        // Item names are joined, each followed by a space. The cost is 200 + 60 = 260.00.
        assertEquals("机油 空气滤清器 ", add.typeText.getText().toString());
        assertEquals("260.00", add.costView.getContent());

        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.DAY_OF_MONTH, 30);
        add.maintainTimeView.setContent(today);
        add.distanceView.getEditTextContent().setText("5000");
        add.remindToggle.setCheckBoxValue(true);
        // The next maintenance date is set 30 days from today, so the overview's days left later
        // reads 30.
        add.nextTimeView.setContent(new java.text.SimpleDateFormat("yyyy-MM-dd").format(due.getTime()));
        add.nextDistanceView.getEditTextContent().setText("10000");
        add.actionBar.btnTitleRight.performClick();
        waitFor(add::isFinishing);
        JsonObject saved = AffairRoutes.of(vehicleId, "maintain").get(0);
        assertEquals(2, saved.getAsJsonArray("options").size());
        assertEquals(10000, saved.get("nextdist").getAsInt());

        shadowOf(main).receiveResult(opened, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> main.adapter.affairs != null && main.adapter.affairs.maintain != null);
        // 30 days left until the next maintenance, and the last distance is the 5000 entered on
        // this save.
        assertEquals(30, main.adapter.affairs.maintain.overplusday);
        assertEquals(5000, main.adapter.affairs.maintain.lastdist);
    }

    /** On a screen too short for every item, an amount too large on a row scrolled out of view still stops the save. */
    @Test
    @Config(qualifiers = "+land")
    public void anItemAmountOutOfViewIsCheckedOnSave() throws Exception {
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        waitFor(() -> main.adapter != null);
        AddMaintainActivity add = addScreen(main, 2, AddMaintainActivity.class);
        add.findViewById(R.id.layout_maintain_item).performClick();
        Intent openList = shadowOf(add).getNextStartedActivity();
        MaintainOptionEditActivity list = Robolectric.buildActivity(MaintainOptionEditActivity.class, openList).setup().get();
        Intent openSelect = shadowOf(list).getNextStartedActivity();
        MaintainOptionSelectActivity select = Robolectric.buildActivity(MaintainOptionSelectActivity.class, openSelect).setup().get();
        waitFor(() -> withText(select.getWindow().getDecorView(), "燃油滤清器") != null && loaded(select));
        // Five items on a landscape screen are enough that scrolling to the end pushes the first
        // row out of view.
        for (String name : new String[]{"机油", "机油滤清器", "空气滤清器", "空调滤清器", "燃油滤清器"}) {
            withText(select.getWindow().getDecorView(), name).performClick();
        }
        select.actionBar.btnTitleRight.performClick();
        shadowOf(list).receiveResult(openSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitFor(() -> list.recyclerView.getChildCount() > 1);
        ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.edt_ivat_affair_cost)).setText("20000");
        // Position 5 is the add row after the five items, so scrolling there moves row 0 out of
        // view.
        list.recyclerView.scrollToPosition(5);
        waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(5) != null);
        // A null holder at position 0 proves the row with the large amount is off screen when save
        // is pressed.
        assertNull(list.recyclerView.findViewHolderForAdapterPosition(0));
        TestApp.press(list.actionBar.btnTitleRight);
        assertEquals(" 单项保养金额应小于1万元，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
    }

    @Test
    public void insuranceWithTheServersInsurersIsSavedThenEdited() throws Exception {
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        waitFor(() -> main.adapter != null);
        AddInsuranceActivity add = addScreen(main, 4, AddInsuranceActivity.class);
        waitFor(() -> add.companies != null && loaded(add));
        // With the companies loaded, the first one shows as the hint of the still-empty company
        // field.
        assertEquals("平安保险", add.companyView.getEditTextContent().getHint().toString());

        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar expiry = java.util.Calendar.getInstance();
        expiry.add(java.util.Calendar.DAY_OF_MONTH, 45);
        // an expiry not after the start is refused
        add.expireDayView.setContent(add.effectDayView.getContent());
        add.actionBar.btnTitleRight.performClick();
        assertEquals("本次保险到期日期不能小于或等于本次保险生效日期", ShadowToast.getTextOfLatestToast());

        add.expireDayView.setContent(day.format(expiry.getTime()));
        add.businessDueView.getEditTextContent().setText("3000");
        add.noBusinessDueView.getEditTextContent().setText("950");
        // The total updates as the fields change: 3000 + 950 = 3950.00.
        assertEquals("3950.00", add.totalDueView.getContent());
        add.toggleButton.setCheckBoxValue(true);
        add.actionBar.btnTitleRight.performClick();
        waitFor(add::isFinishing);
        JsonObject saved = AffairRoutes.of(vehicleId, "insurance").get(0);
        assertEquals(1, saved.get("company").getAsInt());
        assertEquals(3950, saved.get("cost").getAsDouble(), 0.001);

        // opened again from the list it reads the record; edited, the same record changes
        AddInsuranceActivity edit = recordScreen(main, 4, AddInsuranceActivity.class);
        waitFor(() -> edit.insuranceInfo != null && edit.companies != null && loaded(edit));
        assertEquals("3950.00", edit.totalDueView.getContent());
        // The screen opened from the list is in read mode. The first press of the save button only
        // switches it to UPDATE mode, and the second press saves.
        edit.actionBar.btnTitleRight.performClick();
        assertEquals(AddVehicleAffairBaseActivity.EditMode.UPDATE, edit.mode);
        edit.businessDueView.getEditTextContent().setText("2800");
        edit.actionBar.btnTitleRight.performClick();
        // The update is stored under the same record, so there is still one record and its cost is
        // 2800 + 950 = 3750.
        waitFor(() -> edit.mode == AddVehicleAffairBaseActivity.EditMode.READ);
        assertEquals(1, AffairRoutes.of(vehicleId, "insurance").size());
        assertEquals(3750, AffairRoutes.of(vehicleId, "insurance").get(0).get("cost").getAsDouble(), 0.001);

        // back from the record and the list, the overview loads again
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        handedBack(main, edit);
        waitFor(() -> main.adapter.affairs != null && main.adapter.affairs.insurance != null);
        // The expiry was set 45 days ahead, so the overview shows 45 days left.
        assertEquals(45, main.adapter.affairs.insurance.overplusday);
    }

    @Test
    public void repairAndAnnualInspectionAreSavedAndCounted() throws Exception {
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        waitFor(() -> main.adapter != null);
        AddRepairActivity repair = addScreen(main, 3, AddRepairActivity.class);
        repair.actionBar.btnTitleRight.performClick();
        assertEquals("请输入维修时车辆里程", ShadowToast.getTextOfLatestToast());

        pickItems(repair, R.id.layout_repair, "刹车片", "480");
        repair.distanceView.getEditTextContent().setText("23000");
        repair.actionBar.btnTitleRight.performClick();
        waitFor(repair::isFinishing);
        // The one item priced at 480 becomes the repair's cost.
        assertEquals(480, AffairRoutes.of(vehicleId, "repair").get(0).get("cost").getAsDouble(), 0.001);
        shadowOf(main).receiveResult(opened, shadowOf(repair).getResultCode(), shadowOf(repair).getResultIntent());

        // the inspection row's add button checks the licence first: without one it asks for it
        ListView rows = main.findViewById(R.id.liv_avm_transactions);
        // Row 5 is the inspection row; its add button is clicked without a licence on record.
        rows.getAdapter().getView(5, null, rows).findViewById(R.id.imv_ivm_add).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("noLicenseDialog") != null);
        assertNull(shadowOf(main).peekNextStartedActivity());
        ((LosDialogFragment) main.getSupportFragmentManager().findFragmentByTag("noLicenseDialog")).dismiss();
        // with the vehicle's licence recorded, it opens the inspection screen
        VehicleLicense license = new VehicleLicense();
        license.setVehicleid(vehicleId);
        license.setVin("LGXC16DF3L0001234");
        license.setMotorcode("BYD476ZQA");
        // A one-element array lets the anonymous listener set the flag the wait below reads.
        boolean[] recorded = {false};
        // The licence is saved through the app's own API so the inspection row's check finds it.
        VehicleApi.saveVehicleLicense(license, new ApiResponseListener<ApiResponseBean>(main) {
            @Override
            public void onDataReceived(int what, ApiResponseBean response) {
                recorded[0] = true;
            }
        }, "license");
        waitFor(() -> recorded[0]);
        rows.getAdapter().getView(5, null, rows).findViewById(R.id.imv_ivm_add).performClick();
        // The inspection screen starts only after the licence check answers, so the test waits for
        // the start to be recorded.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        opened = shadowOf(main).getNextStartedActivity();
        AddAnnualInspectionActivity inspection = Robolectric.buildActivity(AddAnnualInspectionActivity.class, opened).setup().get();
        inspection.costView.getEditTextContent().setText("300");
        inspection.actionBar.btnTitleRight.performClick();
        // The cost alone is not enough; an address is also required before saving.
        assertEquals("请输入本次年检地点", ShadowToast.getTextOfLatestToast());
        inspection.addressView.getEditTextContent().setText("朝阳区检测场");
        inspection.remindToggle.setCheckBoxValue(true);
        inspection.actionBar.btnTitleRight.performClick();
        waitFor(inspection::isFinishing);
        JsonObject saved = AffairRoutes.of(vehicleId, "inspection").get(0);
        assertEquals("朝阳区检测场", saved.get("address").getAsString());

        shadowOf(main).receiveResult(opened, shadowOf(inspection).getResultCode(), shadowOf(inspection).getResultIntent());
        waitFor(() -> main.adapter.affairs != null && main.adapter.affairs.annualinspection != null);
        // The overview now counts the one repair of 480 together with the inspection.
        assertEquals(1, main.adapter.affairs.repair.count);
        assertEquals(480, main.adapter.affairs.repair.totalprice, 0.001);
        assertTrue(main.adapter.affairs.annualinspection.overplusday > 300);
    }

    @Test
    public void anInspectionsDetailShowsItsDateAndItsNextDateEachInItsRow() throws Exception {
        record("inspection", "2026-03-04", 300);
        JsonObject held = AffairRoutes.of(vehicleId, "inspection").get(0);
        // record() sets only the common fields, so the next inspection date is added to the stored
        // record directly. The detail screen gets the record through the inspectionId extra.
        held.addProperty("nextinspectdt", "2028-03-04");
        InspectionDetailActivity detail = Robolectric.buildActivity(InspectionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InspectionDetailActivity.class)
                        .putExtra("inspectionId", held.get("id").getAsString())).setup().get();
        waitFor(() -> detail.inspectionInfo != null);
        assertEquals("2026-03-04", detail.timeSetting.getContent());
        assertEquals("2028-03-04", detail.nextTimeSetting.getContent());
    }

    @Test
    public void aTypeNameTypedWithoutAnEarlierChoiceIsHandedBackOnBack() {
        // The type screen gets two options directly through its intent, without any earlier choice
        // marked.
        OtherTypeSelectActivity types = Robolectric.buildActivity(OtherTypeSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherTypeSelectActivity.class)
                        .putExtra("otherOptionArray", new OtherOption[]{new OtherOption(1, "停车费"), new OtherOption(3, "洗车")})).setup().get();
        types.editText.setText("年票");
        types.onBackPressed();
        OtherOption typed = shadowOf(types).getResultIntent().getParcelableExtra("otherOption");
        // A typed name that matches no option is handed back with id -1 when the user presses
        // back.
        assertEquals(-1, typed.id);
        assertEquals("年票", typed.name);
    }

    @Test
    public void picturesOfAnAffairAreUploadedAndKeptAsItsUrls() throws Exception {
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        waitFor(() -> main.adapter != null);
        AddOtherActivity add = addScreen(main, 6, AddOtherActivity.class);
        waitFor(() -> add.otherOption != null && loaded(add));
        // the phone's gallery holds three photos; the album, opened from the picture sheet, picks them
        Gallery.photos = java.util.List.of(LicenceJobTest.photo("receipt1.jpg"), LicenceJobTest.photo("receipt2.png"), LicenceJobTest.photo("receipt3.jpg"));
        // Registers Gallery under the media store authority, so the album screen reads the three
        // listed photos.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        add.addPictureText.performClick();
        // Idling attaches the picture sheet so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((ImageSelectOptionsDialogFragment) add.getSupportFragmentManager().findFragmentByTag("vehicleAffairImageSelectDialog"))
                .getView().findViewById(R.id.txt_dps_choose_from_album).performClick();
        Intent openAlbum = shadowOf(add).getNextStartedActivity();
        ImageSelectorActivity album = Robolectric.buildActivity(ImageSelectorActivity.class, openAlbum).setup().get();
        GridView photos = album.findViewById(R.id.grid_image_selector);
        for (int i = 0; i < 3; i++) {
            // Each grid position is picked in turn; a null view is passed and only the position is
            // used.
            photos.performItemClick(null, i, i);
        }
        album.findViewById(R.id.commit).performClick();
        assertTrue(album.isFinishing());
        shadowOf(add).receiveResult(openAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(3, add.imagePaths.size());

        // a photo tapped opens the viewer, whose delete drops it; leaving hands back the rest
        add.imageGrid.performItemClick(null, 2, 2);
        Intent openViewer = shadowOf(add).getNextStartedActivity();
        VehicleAffairImgExplorer viewer = Robolectric.buildActivity(VehicleAffairImgExplorer.class, openViewer).setup().get();
        // The viewer opens at the tapped index 2.
        assertEquals(2, viewer.hvp_ape_photos.getCurrentItem());
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        shadowOf(Looper.getMainLooper()).idle();
        ((LosDialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(R.id.btn_los_dialog_right).performClick();
        // Back hands the two remaining pictures to the add screen.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        shadowOf(add).receiveResult(openViewer, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(2, add.imagePaths.size());
        add.costSetting.getEditTextContent().setText("20");
        add.actionBar.btnTitleRight.performClick();
        waitFor(add::isFinishing);

        // fileurl holds the URLs the pictures were uploaded to. Each URL is fetched to show it
        // serves a non-empty body.
        com.google.gson.JsonArray urls = AffairRoutes.of(vehicleId, "other").get(0).getAsJsonArray("fileurl");
        assertEquals(2, urls.size());
        assertTrue(urls.get(1).getAsString().endsWith(".jpg"));
        for (com.google.gson.JsonElement url : urls) {
            // try-with-resources closes each stream even when the assertion fails.
            try (java.io.InputStream in = new java.net.URL(url.getAsString()).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
    }

    @Test
    public void thePictureSheetStillPicksFivePicturesAfterTheScreenTurns() throws Exception {
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        waitFor(() -> main.adapter != null);
        addScreen(main, 6, AddOtherActivity.class);
        // A controller is kept so that recreate() can rebuild this screen as a configuration
        // change would; the screen from addScreen is only used for its intent.
        org.robolectric.android.controller.ActivityController<AddOtherActivity> screen = Robolectric.buildActivity(AddOtherActivity.class, opened).setup();
        waitFor(() -> screen.get().otherOption != null && loaded(screen.get()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.get().addPictureText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating destroys and rebuilds the activity while the picture sheet is open. The sheet
        // restored by its tag must still open the album in multi mode with a limit of five.
        AddOtherActivity add = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ImageSelectOptionsDialogFragment) add.getSupportFragmentManager().findFragmentByTag("vehicleAffairImageSelectDialog"))
                .getView().findViewById(R.id.txt_dps_choose_from_album).performClick();
        Intent openAlbum = shadowOf(add).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.MODE_MULTI, openAlbum.getIntExtra(ImageSelectorActivity.EXTRA_SELECT_MODE, -1));
        assertEquals(5, openAlbum.getIntExtra(ImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
    }

    /** The media store of a phone whose gallery holds the given photo files, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Static list read by every query. Tests set it before the provider is registered.
         */
        static java.util.List<String> photos;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns come from the caller's projection. Each row fills five values in order:
            // path, file name, a 0 long and two strings. MatrixCursor.addRow throws for a
            // projection of any other length. URIs whose path lacks images get an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("images")) {
                for (String path : photos) {
                    cursor.addRow(new Object[]{path, new java.io.File(path).getName(), 0L, "40", "30"});
                }
            }
            return cursor;
        }

        /**
         * Only query returns data; the other operations create nothing, change nothing and report
         * nothing changed.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
