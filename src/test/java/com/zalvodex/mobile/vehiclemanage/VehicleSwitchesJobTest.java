/*
 * Covers the per-vehicle settings screens reached from CarSettingActivity: the move-car switch,
 * the message switches and the guard for a missing vehicle. fromHub opens the hub on the user's
 * first vehicle and returns the intent that an entry starts. moveCar and messages each build a
 * fresh screen from that intent and wait for it to finish loading. Tests flip a switch, then open
 * a second screen from the same intent to see that the server returns the new value.
 */
package com.zalvodex.mobile.vehiclemanage;

import static com.zalvodex.mobile.vehiclemanage.CarListJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.vehiclemanage.setting.message.VehicleMessageSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** The move-car switch and the vehicle's message and security switches, opened from the hub. */
@RunWith(RobolectricTestRunner.class)
public class VehicleSwitchesJobTest {

    /** The screen the hub's entry opens for the user's first vehicle. */
    static Intent fromHub(JsonObject user, int entry) throws InterruptedException {
        // The vehicle id is passed in the vehicleID extra, with that capitalisation, and the hub's
        // vehicle must have loaded before the entry is clicked.
        String vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
        CarSettingActivity setting = Robolectric.buildActivity(CarSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarSettingActivity.class).putExtra("vehicleID", vehicleId)).setup().get();
        waitFor(() -> setting.vehicle != null);
        setting.findViewById(entry).performClick();
        // The entry's click only records the start intent; the caller builds the target screen
        // from it.
        return shadowOf(setting).getNextStartedActivity();
    }

    static MoveCarActivity moveCar(Intent intent) throws InterruptedException {
        MoveCarActivity move = Robolectric.buildActivity(MoveCarActivity.class, intent).setup().get();
        // Loading counts as done once the empty-data layout is hidden and the switch title shows
        // the plate, so this helper works only for a user signed in with 粤B30003.
        waitFor(() -> move.rlDataEmpty.getVisibility() == View.GONE && "粤B30003".equals(move.switchSettingMoveCar.titleView.getText().toString()));
        return move;
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void moveCarSwitchIsKeptByTheServer() throws Exception {
        JsonObject user = TestApp.signIn("粤B30003");
        Intent intent = fromHub(user, com.zalvodex.mobile.R.id.entry_car_move);
        MoveCarActivity move = moveCar(intent);
        // For this vehicle the switch starts off.
        assertFalse(move.switchSettingMoveCar.isSwitchChecked());

        move.switchSettingMoveCar.switchView.performClick();
        // While its change is sent the switch shows a progress bar; once the bar goes away, a
        // second screen reads the new value back from the server.
        waitFor(() -> move.switchSettingMoveCar.progressBar.getVisibility() != View.VISIBLE);
        assertTrue(moveCar(intent).switchSettingMoveCar.isSwitchChecked());

        // without a verified licence there is no code to save
        move.btnDownloadQR.performClick();
        assertEquals("没有可保存的挪车二维码图片", ShadowToast.getTextOfLatestToast());
    }

    static VehicleMessageSettingActivity messages(Intent intent) throws InterruptedException {
        VehicleMessageSettingActivity screen = Robolectric.buildActivity(VehicleMessageSettingActivity.class, intent).setup().get();
        // collisionWarningSwitch being on is used as the sign that the settings have loaded, so
        // this relies on the server giving that switch on.
        waitFor(() -> screen.collisionWarningSwitch.isSwitchChecked());
        return screen;
    }

    @Test
    public void messageSwitchIsKeptByTheServer() throws Exception {
        JsonObject user = TestApp.signIn("粤B30003");
        Intent intent = fromHub(user, com.zalvodex.mobile.R.id.entry_message);
        VehicleMessageSettingActivity screen = messages(intent);
        assertTrue(screen.ignitionNotificationSwitch.isSwitchChecked());
        // without a box the vibration sensitivity cannot be set
        assertEquals(View.GONE, screen.vibrateSensitivityLayout.getVisibility());

        screen.ignitionNotificationSwitch.switchView.performClick();
        // The switch turning off is not taken as proof that the change was saved, so a fixed 300
        // ms pause follows before fresh screens read the server's values.
        waitFor(() -> !screen.ignitionNotificationSwitch.isSwitchChecked());
        Thread.sleep(300);
        assertFalse(messages(intent).ignitionNotificationSwitch.isSwitchChecked());
        // Turning the ignition switch off leaves failureWarningSwitch on.
        assertTrue(messages(intent).failureWarningSwitch.isSwitchChecked());
    }

    @Test
    public void messageSettingsWithoutAVehicleClose() throws Exception {
        TestApp.signIn("粤B30003");
        // Built with no intent extras, so no vehicle is named; the screen shows a toast and
        // finishes itself during setup.
        VehicleMessageSettingActivity screen = Robolectric.buildActivity(VehicleMessageSettingActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("页面数据错误....没有识别到设置车辆!"));
        assertTrue(screen.isFinishing());
    }
}
