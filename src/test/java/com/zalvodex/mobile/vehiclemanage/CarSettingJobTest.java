/*
 * Covers adding a vehicle and editing its settings through CarSettingActivity. typePlate goes from
 * the hub to EditActivity and back. It clicks the plate entry, builds the editor from the started
 * intent and presses confirm. Only if the editor finished does it hand the editor's result back to
 * the hub with receiveResult, which separately built Robolectric activities do not get on their
 * own. The first test adds a plate, sets a colour through the colour selector and checks the user
 * JSON, the session and a resumed list; the second checks the refusal toasts.
 */
package com.zalvodex.mobile.vehiclemanage;

import static com.zalvodex.mobile.vehiclemanage.CarListJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.me.EditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.storage.SessionManager;
import testsupport.TestApp;

/** Adding a vehicle from the list by its plate, then setting its colour on the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class CarSettingJobTest {

    /** Opens the plate editor from the hub, types the plate and confirms it. */
    static EditActivity typePlate(CarSettingActivity setting, String plate) throws InterruptedException {
        setting.plateNumberEntry.performClick();
        Intent editIntent = shadowOf(setting).getNextStartedActivity();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editIntent).setup().get();
        edit.editText.setText(plate);
        TestApp.press(edit.toolbar_btn_right);
        // Either condition ends the wait: a finishing editor marks an accepted plate, and a
        // confirm button that is enabled again marks a refused one.
        waitFor(() -> edit.isFinishing() || edit.toolbar_btn_right.isEnabled());
        // The result is passed back only for an accepted plate so the hub's entry updates; a
        // refused plate leaves the hub untouched.
        if (edit.isFinishing()) {
            shadowOf(setting).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        // Returns the editor so the caller can check isFinishing or its result code.
        return edit;
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void addsAVehicleByItsPlateAndSetsItsColour() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        // The controller is kept so the list can be paused and resumed later to make it reload.
        ActivityController<CarListActivity> listScreen = Robolectric.buildActivity(CarListActivity.class).setup();
        CarListActivity list = listScreen.get();
        waitFor(() -> list.carAdapter.getCount() == 1);
        // The hub is built from the intent that addLayout started.
        list.addLayout.performClick();
        CarSettingActivity setting = Robolectric.buildActivity(CarSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // An accepted plate finishes the editor with RESULT_OK, and the server now holds a second
        // vehicle whose id the hub keeps.
        assertEquals(Activity.RESULT_OK, shadowOf(typePlate(setting, "粤B30003")).getResultCode());
        assertEquals("粤B30003", setting.plateNumberEntry.getSubTitleTxt());
        assertEquals(2, user.getAsJsonArray("vehicles").size());
        JsonObject added = user.getAsJsonArray("vehicles").get(1).getAsJsonObject();
        assertEquals(added.get("vehicleid").getAsString(), setting.vehicle.getVehicleid());

        setting.colorEntry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking item 1 of the selector's colour list must set the colour to 红色 both in the
        // server JSON and in the entry's subtitle.
        setting.colorSelector.liv_dcs_colors.performItemClick(null, 1, 1);
        waitFor(() -> added.has("color") && "红色".equals(added.get("color").getAsString()) && "红色".equals(setting.colorEntry.getSubTitleTxt()));
        assertEquals("红色", setting.colorEntry.getSubTitleTxt());

        // the session and the list both have it
        waitFor(() -> SessionManager.getInstance().getVehicles().length == 2);
        assertEquals("粤B30003", SessionManager.getInstance().getVehicles()[1].getPlatenumber());
        // Pausing and resuming makes the list reload its vehicles, after which the new vehicle is
        // second and has its colour.
        listScreen.pause().resume();
        waitFor(() -> list.carAdapter.getCount() == 2);
        assertEquals("红色", list.vehicles[1].getColor());
    }

    @Test
    public void anEmptyOrUsedPlateIsRefused() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        // The hub is opened with no intent extras, as the add path opens it.
        CarSettingActivity setting = Robolectric.buildActivity(CarSettingActivity.class).setup().get();

        // A blank plate and a plate already on the user's vehicles are each refused with a toast,
        // the editor stays open and the server keeps one vehicle.
        assertFalse(typePlate(setting, "  ").isFinishing());
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        assertFalse(typePlate(setting, "京A10001").isFinishing());
        assertEquals("此车牌号已被您使用过", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.getAsJsonArray("vehicles").size());
    }
}
