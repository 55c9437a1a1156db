/*
 * Signs in a user, attaches health data to that user's first vehicle as JSON, then drives the
 * health screens under Robolectric and checks what they render and which screens they start. The
 * health data is readings with a range and a history of values, plus faults. Each test builds an
 * activity directly and uses waitFor to idle the main looper until the asynchronous load shows in
 * the views. To follow a screen change, a test takes the intent the current screen started and
 * builds the next activity from it. signIn runs before every test, so vehicle is fresh each time,
 * and the comparison tests add other users to StandInServer.shared()'s store.
 */
package com.zalvodex.mobile.vehiclehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.vehiclehealth.entity.FullWOC;
import com.zalvodex.mobile.vehiclehealth.entity.FullWOCIndex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.storage.SessionManager;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The vehicle's health check: diagnosis, fault list and a condition's detail, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VehicleHealthJobTest {
    /**
     * The signed-in user's first vehicle object; tests change it in place (health, versionname)
     * before building a screen, and expect the screens to see those changes, so carReports must
     * run before the activity is built.
     */
    private JsonObject vehicle;

    @Before
    public void signIn() throws Exception {
        // The returned user JSON must hold at least one entry in vehicles, or get(0) throws.
        JsonObject user = TestApp.signIn("京A10001");
        vehicle = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Polls the condition at most 500 times, sleeping 10 ms and then running pending main-looper
     * tasks each round; on timeout it simply returns, so the assertion after it is what reports
     * the failure. Idling the looper is what lets callbacks posted by background loads reach the
     * views.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds one reading: key, display name, empty unit, range bounds and one value entry per
     * extra argument, each timed by appending its index to a fixed prefix. For example,
     * reading("voltage", ..., 12, 14.5, 12.4, 12.6) yields two value entries with indexes 0 and 1.
     */
    private static JsonObject reading(String key, String name, double min, double max, double... values) {
        JsonObject r = new JsonObject();
        r.addProperty("key", key);
        r.addProperty("name", name);
        r.addProperty("unit", "");
        r.addProperty("minvalue", min);
        r.addProperty("maxvalue", max);
        JsonArray list = new JsonArray();
        for (int i = 0; i < values.length; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("time", "2026-12-1" + i + " 08:00:00");
            v.addProperty("value", values[i]);
            list.add(v);
        }
        r.add("values", list);
        return r;
    }

    /**
     * Builds one fault whose description is derived from its code; the cleared flag decides which
     * of the fault list's two lists the test expects it in.
     */
    private static JsonObject fault(String code, boolean cleared) {
        JsonObject f = new JsonObject();
        f.addProperty("code", code);
        f.addProperty("description", "故障" + code);
        f.addProperty("time", "2026-12-10 08:00:00");
        f.addProperty("cleared", cleared);
        return f;
    }

    /**
     * Only coolant is out of range (110 above its 105 maximum), while both voltage values, 12.4
     * and 12.6, lie within 12 to 14.5. Only P0301 is uncleared. The diagnosis test's single 偏高
     * row, single suggestion and single current fault follow from this data.
     */
    private void carReports() {
        JsonObject health = new JsonObject();
        JsonArray readings = new JsonArray();
        readings.add(reading("voltage", "电瓶电压", 12, 14.5, 12.4, 12.6));
        readings.add(reading("coolant", "冷却液温度", 80, 105, 110));
        health.add("readings", readings);
        JsonArray faults = new JsonArray();
        faults.add(fault("P0301", false));
        faults.add(fault("P0420", true));
        health.add("faults", faults);
        vehicle.add("health", health);
    }

    /**
     * Reads a view's text as a String; an id missing from the layout throws a
     * NullPointerException, and a view that isn't a TextView throws a ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void diagnosisShowsStatesFaultsAndOpensTheirScreens() throws Exception {
        carReports();
        DiagnoseResultActivity diagnose = Robolectric.buildActivity(DiagnoseResultActivity.class).setup().get();
        // The health time stays empty until the diagnosis has loaded, so a non-empty time marks
        // that the data has arrived.
        waitFor(() -> !text(diagnose, R.id.tv_healh_time).isEmpty());
        assertEquals("发现2项异常", text(diagnose, R.id.tv_healh_desc));
        // The expected fault text keeps a trailing space after the code.
        assertEquals("P0301 ", text(diagnose, R.id.tv_fault));
        ViewGroup table = diagnose.findViewById(R.id.tl_diagnosis_fault);
        // a row and a divider for each reading
        assertEquals(4, table.getChildCount());
        // Rows and dividers alternate, so child 0 is the voltage row, 1 its divider, 2 the coolant
        // row and 3 its divider; index 2 is the out-of-range coolant.
        assertEquals("偏高", ((TextView) table.getChildAt(2).findViewById(R.id.txt_idr_state)).getText().toString());
        ViewGroup suggestions = diagnose.findViewById(R.id.ll_diagnosis_suggest);
        assertEquals("1、冷却液温度偏高", ((TextView) suggestions.getChildAt(0).findViewById(R.id.tv_suggest_desc)).getText().toString());

        // the voltage has a history: its row opens the condition's detail
        table.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so the later call for
        // the fault list sees only that later start.
        Intent detail = shadowOf(diagnose).getNextStartedActivity();
        assertEquals(ConditionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("voltage", detail.getStringExtra("key"));

        diagnose.findViewById(R.id.ll_fault_layout).performClick();
        Intent faults = shadowOf(diagnose).getNextStartedActivity();
        assertEquals(FaultListActivity.class.getName(), faults.getComponent().getClassName());
        // The fault list is built from the very intent the diagnosis screen started, with whatever
        // extras it put there.
        FaultListActivity list = Robolectric.buildActivity(FaultListActivity.class, faults).setup().get();
        RecyclerView current = list.findViewById(R.id.rv_current_fault);
        waitFor(() -> current.getAdapter() != null);
        // The current list holds only the uncleared P0301, and the other list only the cleared
        // P0420.
        assertEquals(1, current.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_fault)).getAdapter().getItemCount());
        assertEquals("发现1个故障", text(list, R.id.tv_fault_desc));
    }

    /** A diagnosis with its readings survives being put in a bundle, as an extra or saved state is. */
    @Test
    public void aDiagnosisWithItsReadingsCanBeKeptInABundle() {
        FullWOCIndex voltage = new FullWOCIndex("voltage", "12.4", "电瓶电压", true, 0, 12f, 14.5f, "12-14.5", "V", 1);
        Bundle kept = new Bundle();
        kept.putSerializable("diagnosis", new FullWOC(new FullWOCIndex[]{voltage}, new String[]{"P0301"}, 1, ""));
        // Writing to a Parcel forces the Serializable through real serialization and back; a
        // Bundle that is only filled and read keeps the same object.
        Parcel parcel = Parcel.obtain();
        kept.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // FullWOC's class loader lets the bundle resolve the app's classes when the diagnosis is
        // read back.
        Bundle read = parcel.readBundle(FullWOC.class.getClassLoader());
        parcel.recycle();
        // Reading a name from the nested index array shows that the array of FullWOCIndex survived
        // the round trip as well.
        assertEquals("电瓶电压", ((FullWOC) read.getSerializable("diagnosis")).indexset[0].name);
    }

    @Test
    public void aConditionOutOfRangeSuggestsShopsAndComparesWithOtherCars() throws Exception {
        carReports();
        // another user's car, which reads 90
        StandInServer server = StandInServer.shared();
        JsonObject other = new JsonObject();
        // The other user's and car's ids come from the store's nextId, like every id these tests
        // add.
        other.addProperty("zjid", server.store.nextId());
        JsonObject car = new JsonObject();
        car.addProperty("vehicleid", server.store.nextId());
        car.addProperty("platenumber", "京B20002");
        // the same model as the user's car
        String model = "model" + server.store.nextId();
        car.addProperty("versionname", model);
        vehicle.addProperty("versionname", model);
        JsonObject health = new JsonObject();
        JsonArray readings = new JsonArray();
        readings.add(reading("coolant", "冷却液温度", 80, 105, 90));
        health.add("readings", readings);
        car.add("health", health);
        JsonArray cars = new JsonArray();
        cars.add(car);
        other.add("vehicles", cars);
        // The user is registered under its zjid, as a string key in the store's users map.
        server.store.users.put(other.get("zjid").getAsString(), other);

        // Only the key extra is set, the same extra the diagnosis row passes when it opens this
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConditionDetailActivity.class).putExtra("key", "coolant");
        ConditionDetailActivity detail = Robolectric.buildActivity(ConditionDetailActivity.class, intent).setup().get();
        // The wait ends once the description is filled; coolant read 110, above its 105 maximum.
        waitFor(() -> text(detail, R.id.txt_acd_description).equals("冷却液温度偏高"));
        assertEquals("冷却液温度偏高", text(detail, R.id.txt_acd_description));
        View shops = detail.findViewById(R.id.btn_acd_business_list);
        assertEquals(View.VISIBLE, shops.getVisibility());
        shops.performClick();
        Intent shopList = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), shopList.getComponent().getClassName());
        // Only the path and query are checked, so the test does not depend on the server's host.
        assertTrue(shopList.getStringExtra("url").endsWith("/dx/health/shops?key=coolant"));
        // the shops page loads the address the health screen handed it
        ShopListActivity shopPage = Robolectric.buildActivity(ShopListActivity.class, shopList).setup().get();
        WebView page = shopPage.findViewById(R.id.wev_abwp_page);
        // The web view's last loaded address must equal the url extra exactly.
        assertEquals(shopList.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());

        detail.findViewById(R.id.btn_acd_condition_comparison).performClick();
        Intent compare = shadowOf(detail).getNextStartedActivity();
        ConditionComparsonActivity comparison = Robolectric.buildActivity(ConditionComparsonActivity.class, compare).setup().get();
        // The comparison screen is expected to show the user's own plate once it has loaded.
        waitFor(() -> text(comparison, R.id.txt_acc_vehicle_plate_number).equals("京A10001"));
        assertEquals("京A10001", text(comparison, R.id.txt_acc_vehicle_plate_number));
        // one other car of the model reads the coolant: one page, so no page controls
        assertEquals(View.GONE, comparison.findViewById(R.id.rel_acc_controller).getVisibility());
        // One dot per comparison page.
        assertEquals(1, ((ViewGroup) comparison.findViewById(R.id.lil_acc_dots)).getChildCount());
    }

    @Test
    public void theArrowsPageThroughTheOtherCarsOfTheModel() throws Exception {
        carReports();
        // two other users' cars of the user's model read the coolant: two comparison pages
        StandInServer server = StandInServer.shared();
        // A fresh model name, so only the two cars added below share it with the user's car.
        String model = "model" + server.store.nextId();
        vehicle.addProperty("versionname", model);
        // Each plate gets its own user, car and a single coolant reading of 90, inside the 80 to
        // 105 range.
        for (String plate : new String[]{"京B20002", "京B20003"}) {
            JsonObject car = new JsonObject();
            car.addProperty("vehicleid", server.store.nextId());
            car.addProperty("platenumber", plate);
            car.addProperty("versionname", model);
            JsonObject health = new JsonObject();
            JsonArray readings = new JsonArray();
            readings.add(reading("coolant", "冷却液温度", 80, 105, 90));
            health.add("readings", readings);
            car.add("health", health);
            JsonArray cars = new JsonArray();
            cars.add(car);
            JsonObject other = new JsonObject();
            other.addProperty("zjid", server.store.nextId());
            other.add("vehicles", cars);
            server.store.users.put(other.get("zjid").getAsString(), other);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConditionDetailActivity.class).putExtra("key", "coolant");
        ConditionDetailActivity detail = Robolectric.buildActivity(ConditionDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.txt_acd_description).equals("冷却液温度偏高"));
        detail.findViewById(R.id.btn_acd_condition_comparison).performClick();
        ConditionComparsonActivity comparison = Robolectric.buildActivity(ConditionComparsonActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewGroup dots = comparison.findViewById(R.id.lil_acc_dots);
        // Two dots mean both other cars' pages exist, the point at which the page controls should
        // be shown.
        waitFor(() -> dots.getChildCount() == 2);
        assertEquals(2, dots.getChildCount());
        assertEquals(View.VISIBLE, comparison.findViewById(R.id.rel_acc_controller).getVisibility());
        // Next moves the pager from page 0 to 1 and previous moves it back, read straight from the
        // activity's viewPager field.
        comparison.findViewById(R.id.imv_acc_next_fragment).performClick();
        assertEquals(1, comparison.viewPager.getCurrentItem());
        comparison.findViewById(R.id.imv_acc_previous_fragment).performClick();
        assertEquals(0, comparison.viewPager.getCurrentItem());
    }

    @Test
    public void aCarThatReportedNothingShowsTheEmptyView() throws Exception {
        // No carReports call, so the vehicle has no health object; the test expects the empty view
        // and an empty time.
        DiagnoseResultActivity diagnose = Robolectric.buildActivity(DiagnoseResultActivity.class).setup().get();
        View empty = diagnose.findViewById(R.id.ll_data_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(text(diagnose, R.id.tv_healh_time).isEmpty());
    }

    @Test
    public void withNoVehicleSelectedTheDemoCarIsDiagnosed() throws Exception {
        // Selects the vehicle "analog", for which the test expects a built-in car with fixed
        // results (P0171 among them) rather than the user's own car.
        SessionManager.getInstance().selectVehicle("analog");
        try {
            DiagnoseResultActivity diagnose = Robolectric.buildActivity(DiagnoseResultActivity.class).setup().get();
            waitFor(() -> !text(diagnose, R.id.tv_healh_time).isEmpty());
            assertEquals("发现2项异常", text(diagnose, R.id.tv_healh_desc));
            assertEquals("建议尽快检查车辆", text(diagnose, R.id.tv_healh_subdesc));
            assertEquals("P0171 ", text(diagnose, R.id.tv_fault));
        } finally {
            // The finally block sets the static needsVehicleSelection flag back to false however
            // the test ends, since a static flag outlives the test.
            SessionManager.needsVehicleSelection = false;
        }
    }
}
