/*
 * Robolectric tests for AddCarActivity. One starts from the car list's add action; the other opens
 * an existing car from its vehicle JSON. Each change goes through edit() or the same steps: tap a
 * row, fill in EditActivity, press its right button, wait for it to finish and hand its result
 * back to the car screen. The asserts then compare the signed-in user's vehicle JSON, which the
 * server routes change, with the screen's vehicleInfo.
 */
package com.zalvodex.mobile.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.zalvodex.mobile.carpool.driver.ReleaseActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.EditActivity;
import com.zalvodex.mobile.vehiclemanage.MyCarListActivity;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import testsupport.TestApp;

/** A new car added from the car list by its plate, then given its box and its other device, each in the editor. */
@RunWith(RobolectricTestRunner.class)
public class AddCarJobTest {
    /**
     * The screen under test; edit() starts its editors from it and returns their results to it.
     */
    private AddCarActivity car;
    /**
     * The intent that started the editor, reused in receiveResult so the result answers that
     * request.
     */
    private Intent opened;

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** Taps the car screen's row, confirms the value in the editor it opens and hands the editor's result back. */
    private void edit(View row, String word, String value) throws InterruptedException {
        row.performClick();
        opened = shadowOf(car).getNextStartedActivity();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, opened).setup().get();
        // The right button's label depends on the row: 确定 for the plate, 保存 for a device, 解绑 to
        // unbind one.
        assertEquals(word, edit.toolbar_btn_right.getText().toString());
        edit.editText.setText(value);
        TestApp.press(edit.toolbar_btn_right);
        waitFor(edit::isFinishing);
        // The shadow does not pass the editor's result back on its own, so its code and intent are
        // handed to the car screen here.
        shadowOf(car).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void aNewCarGetsItsPlateThenItsBoxAndItsOtherDevice() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        MyCarListActivity list = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        // Drives the list's add action with a fake menu item; the activity it starts is the car
        // screen.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        car = Robolectric.buildActivity(AddCarActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        edit(car.plateNumberEntry, "确定", "粤B40004");
        // Saving the plate adds the car on the server, appended after the existing vehicle at
        // index 1.
        assertEquals(2, user.getAsJsonArray("vehicles").size());
        JsonObject added = user.getAsJsonArray("vehicles").get(1).getAsJsonObject();
        assertEquals("粤B40004", added.get("platenumber").getAsString());
        // The screen's vehicleInfo now carries the id the server gave the new car.
        assertEquals(added.get("vehicleid").getAsString(), car.vehicleInfo.getVehicleid());
        assertEquals("粤B40004", car.plateNumberEntry.getSubTitleTxt());

        edit(car.boxEntry, "保存", "ZJ0077");
        edit(car.mirrorEntry, "保存", "GPS0088");
        JsonArray devices = added.getAsJsonArray("devices");
        // The box is stored with devicetype "0" and the other device with "4", in the order they
        // were bound.
        assertEquals(2, devices.size());
        assertEquals("ZJ0077", devices.get(0).getAsJsonObject().get("deviceid").getAsString());
        assertEquals("0", devices.get(0).getAsJsonObject().get("devicetype").getAsString());
        assertEquals("GPS0088", devices.get(1).getAsJsonObject().get("deviceid").getAsString());
        assertEquals("4", devices.get(1).getAsJsonObject().get("devicetype").getAsString());
        assertEquals("ZJ0077", car.boxEntry.getSubTitleTxt());
        assertEquals("GPS0088", car.mirrorEntry.getSubTitleTxt());
    }

    @Test
    public void unbindingTheOtherDevicesTakesEachOffTheCar() throws Exception {
        JsonObject vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        JsonArray devices = new JsonArray();
        // One box of type 0 and two devices of type 4.
        for (String[] d : new String[][]{{"ZJ0077", "0"}, {"GPS0088", "4"}, {"GPS0099", "4"}}) {
            JsonObject device = new JsonObject();
            device.addProperty("deviceid", d[0]);
            device.addProperty("devicetype", d[1]);
            devices.add(device);
        }
        vehicle.add("devices", devices);
        // Passing the vehicle as a Gson-built VehicleInfo extra opens the screen on an existing
        // car instead of the add flow.
        car = Robolectric.buildActivity(AddCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class)
                .putExtra("vehicle", new Gson().fromJson(vehicle, VehicleInfo.class))).setup().get();

        car.mirrorEntry.performClick();
        opened = shadowOf(car).getNextStartedActivity();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, opened).setup().get();
        // With devices already bound, the editor's right button unbinds.
        assertEquals("解绑", edit.toolbar_btn_right.getText().toString());
        TestApp.press(edit.toolbar_btn_right);
        // Idles so the confirm dialog, tagged "editactivity", is attached before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((androidx.fragment.app.DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("editactivity"))
                .getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(edit::isFinishing);
        shadowOf(car).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        // the server took both off; so does the car's screen, which keeps only the box
        assertEquals(1, vehicle.getAsJsonArray("devices").size());
        // Three devices minus the two of type 4 leaves one, and the screen's isBindMirror turns
        // false.
        assertEquals(1, car.vehicleInfo.getDevices().length);
        assertFalse(car.vehicleInfo.isBindMirror());
    }
}
