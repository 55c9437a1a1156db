package com.zalvodex.mobile.vehicleaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.server.AffairRoutes;
import testsupport.TestApp;

/** The affairs overview, lists and timeline, on records the server holds for the selected vehicle. */
@RunWith(RobolectricTestRunner.class)
public class AffairJobsTest {
    private String vehicleId;

    @Before
    public void signIn() throws Exception {
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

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
    public void overviewSumsEachKind() throws Exception {
        record("fuelup", "2026-01-02 10:00", 300);
        record("fuelup", "2026-02-03 11:00", 250.5);
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.liv_avm_transactions);
        waitFor(() -> main.adapter != null);
        android.view.View fuel = list.getAdapter().getView(1, null, list);
        assertEquals("累计加油次数: 2次    费用: 550.50元", ((TextView) fuel.findViewById(R.id.txt_ivm_main_info)).getText().toString());
        assertTrue(((TextView) fuel.findViewById(R.id.txt_ivm_sub_info)).getText().toString().contains("2026-02-03 11:00"));
        android.view.View repair = list.getAdapter().getView(3, null, list);
        assertEquals("您还未添加信息。动动手指，记录用车点滴。", ((TextView) repair.findViewById(R.id.txt_ivm_main_info)).getText().toString());
    }
}
