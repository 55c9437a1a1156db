/*
 * Drives the brand, series and model picker opened from a vehicle's settings hub or from the
 * change-vehicle screen, against the catalogue the test server serves. Helpers wait for each
 * step's list, lay it out so rows exist, and click rows in order: category, brand, series, model,
 * then the confirm dialog. The tests check that the choice reaches the server-side vehicle and the
 * session, that a brand list's letter header comes from the spelling, and that a new car replaces
 * the old one only after a correct SMS code.
 */
package net.cyvolin.vehicle.brandmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;
import com.zalvodex.mobile.vehiclemanage.VehicleChangeActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.storage.SessionManager;
import standin.server.Parts;
import standin.server.StandInServer;
import standin.server.VehicleRoutes;
import testsupport.TestApp;

/** Brand, series and model chosen from the server's catalogue for a vehicle on its settings hub. */
@RunWith(RobolectricTestRunner.class)
public class BrandModelJobTest {

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
     * pass so results posted back from background work are delivered. It returns without failing
     * when time runs out, so the check that follows reports the failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each picker stage replaces the fragment in the container, so the current step is looked up
     * again on every call.
     */
    static Fragment step(VehicleBrandSeriesModelMainActivity picker) {
        return picker.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Waits until the current step shows the given list with exactly count rows, then measures it
     * at 1080 wide and at most 1920 high and lays it out. RecyclerView creates row views only
     * during layout, and without this findViewHolderForAdapterPosition would return null for every
     * position.
     */
    static RecyclerView list(VehicleBrandSeriesModelMainActivity picker, int id, int count) throws InterruptedException {
        waitFor(() -> step(picker).getView() != null && ((RecyclerView) step(picker).getView().findViewById(id)).getAdapter() != null
                && ((RecyclerView) step(picker).getView().findViewById(id)).getAdapter().getItemCount() == count);
        RecyclerView rows = step(picker).getView().findViewById(id);
        assertEquals(count, rows.getAdapter().getItemCount());
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows;
    }

    /**
     * Idling after the click lets the next step's fragment be committed before the caller looks
     * for it.
     */
    static void pick(RecyclerView rows, int position) {
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker the hub's brand entry opens (by its route). */
    static VehicleBrandSeriesModelMainActivity openPicker(String vehicleId) throws InterruptedException {
        // The hub loads its vehicle asynchronously, so the brand entry is tapped only after the
        // vehicle field is set.
        Intent hub = new Intent(RuntimeEnvironment.getApplication(), CarSettingActivity.class).putExtra("vehicleID", vehicleId);
        CarSettingActivity setting = Robolectric.buildActivity(CarSettingActivity.class, hub).setup().get();
        waitFor(() -> setting.vehicle != null);
        setting.brandEntry.performClick();
        // The picker is built from the very intent the hub started, so it receives the same
        // extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VehicleBrandSeriesModelMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VehicleBrandSeriesModelMainActivity.class, next).setup().get();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void modelChosenFromTheCatalogueIsSavedAndInTheSession() throws Exception {
        // Signing in with two vehicles and editing the second checks that the save lands on the
        // chosen vehicle and not the first.
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        JsonObject vehicle = user.getAsJsonArray("vehicles").get(1).getAsJsonObject();
        VehicleBrandSeriesModelMainActivity picker = openPicker(vehicle.get("vehicleid").getAsString());

        // Brand row 1, series row 0 and model row 1 of the catalogue give the brand, series and
        // model names asserted below.
        chooseModel(picker, 1, 0, 1);
        waitFor(picker::isFinishing);

        assertTrue(picker.isFinishing());
        // The vehicle object returned by signIn is read after the save, so the server's change is
        // seen through that same object.
        assertEquals("比亚迪", vehicle.get("brandname").getAsString());
        assertEquals("汉", vehicle.get("seriesname").getAsString());
        assertEquals("2020款 DM 四驱高性能版", vehicle.get("model").getAsString());
        // The session's vehicle array is checked at index 1 as well, so the cached copy also holds
        // the new series.
        assertEquals("汉", SessionManager.getInstance().getVehicles()[1].getSeriesname());
    }

    @Test
    public void aBrandAfterOneWithoutSpellingIsListedUnderItsLetter() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        List<JsonObject> brands = Parts.get(VehicleRoutes.class).brands;
        JsonObject unspelt = new JsonObject();
        unspelt.addProperty("categorycode", 2);
        unspelt.addProperty("brandcode", "JF");
        unspelt.addProperty("brandname", "解放");
        JsonObject spelt = new JsonObject();
        spelt.addProperty("categorycode", 2);
        spelt.addProperty("brandcode", "DF");
        spelt.addProperty("brandname", "东风");
        spelt.addProperty("brandspell", "DONGFENG");
        brands.add(unspelt);
        brands.add(spelt);
        // The brand list is shared server state, so the finally block removes both added brands
        // even when an assertion fails.
        try {
            VehicleBrandSeriesModelMainActivity picker = openPicker(user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString());
            // The truck category must show exactly the two added brands; the second row's letter
            // header must read D, taken from its own spelling and not from the brand before it.
            step(picker).getView().findViewById(R.id.ll_category_truck).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = list(picker, R.id.recycler_brand, 2);
            assertEquals("D", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_brand_catalog)).getText().toString());
        } finally {
            brands.remove(unspelt);
            brands.remove(spelt);
        }
    }

    /** Chooses category car, then the brand, series and model at those rows, and confirms. */
    static void chooseModel(VehicleBrandSeriesModelMainActivity picker, int brand, int series, int model) throws InterruptedException {
        step(picker).getView().findViewById(R.id.rl_category_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(list(picker, R.id.recycler_brand, 2), brand);
        pick(list(picker, R.id.recycler_series, 2), series);
        pick(list(picker, R.id.recycler_model, 2), model);
        DialogFragment confirm = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("PersonSetConfirmDialog");
        confirm.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
    }

    /**
     * Exercises the vehicle-change flow. The old vehicle is given a box device, and the session's
     * bound phone is set to the user's mobile. A new brand and fuel grade are chosen, and the
     * change is confirmed through the SMS-code dialog. The old car is then replaced, keeping its
     * plate and box.
     */
    @Test
    public void newCarTakesOverTheBoxOnceTheSmsCodeIsGiven() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        String mobile = user.get("mobile").getAsString();
        JsonObject old = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        JsonObject box = new JsonObject();
        box.addProperty("deviceid", "BOX7788");
        box.addProperty("devicetype", "0");
        JsonArray devices = new JsonArray();
        devices.add(box);
        old.add("devices", devices);
        SessionManager.getInstance().getSession().setBindphone(new String[]{mobile});

        CarSettingActivity setting = Robolectric.buildActivity(CarSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarSettingActivity.class).putExtra("vehicleID", old.get("vehicleid").getAsString()))
                .setup().get();
        waitFor(() -> setting.vehicle != null);
        setting.changeButton.performClick();
        ActivityController<VehicleChangeActivity> changeScreen = Robolectric.buildActivity(VehicleChangeActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup();
        VehicleChangeActivity change = changeScreen.get();

        change.brandEntry.performClick();
        VehicleBrandSeriesModelMainActivity picker = Robolectric.buildActivity(VehicleBrandSeriesModelMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Picking the first brand, series and model gives the brand and series text checked on the
        // change screen below.
        chooseModel(picker, 0, 0, 0);
        assertTrue(picker.isFinishing());
        // the picker starts the change screen, which the manifest keeps single: the open one takes the model
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VehicleChangeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // The change screen is single-task, so the picker's intent is handed to the already open
        // change screen through newIntent rather than building a second one.
        changeScreen.newIntent(back);
        // The subtitle shows the brand name followed directly by the series name.
        assertTrue(change.brandEntry.getSubTitleTxt().startsWith("奥迪奥迪A4L"));
        change.fuelgradeEntry.performClick();
        // Picking the second fuel-grade entry is what yields the grade 93 asserted at the end.
        change.fuelgradeDialog.listView.performItemClick(null, 1, 1);

        change.changeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The code dialog is found by its tag once idling has committed it; its views are reached
        // through the dialog window.
        View dialog = ((DialogFragment) change.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.txt_phone_code)).setText("000000");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The first confirm, made before any code was sent, is refused with this toast.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.btn_send_code).performClick();
        StandInServer server = StandInServer.shared();
        // The send button makes the server store a code under the user's mobile, and that code is
        // typed in once it appears.
        waitFor(() -> server.store.smsCodes.containsKey(mobile));
        ((EditText) dialog.findViewById(R.id.txt_phone_code)).setText(server.store.smsCodes.get(mobile));
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(change::isFinishing);

        // A finished change returns addcar true, and the user still has one vehicle with the same
        // plate, the new series and grade, and the old box.
        assertTrue(shadowOf(change).getResultIntent().getBooleanExtra("addcar", false));
        assertEquals(1, user.getAsJsonArray("vehicles").size());
        JsonObject now = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        assertEquals("京A10001", now.get("platenumber").getAsString());
        assertEquals("奥迪A4L", now.get("seriesname").getAsString());
        assertEquals(93, now.get("fuelgrade").getAsInt());
        assertEquals("BOX7788", now.getAsJsonArray("devices").get(0).getAsJsonObject().get("deviceid").getAsString());
    }
}
