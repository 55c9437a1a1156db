package com.zalvodex.mobile.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.CaptureActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.storage.SessionManager;
import standin.server.StandInServer;
import testsupport.TestApp;

/** A box bound to a vehicle by its scanned code from the settings hub, then unbound; the Home tab's link binds one too. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindJobTest {

    /**
     * Stops as soon as done holds, with no extra rounds: up to 500 polls of 10 ms, about 5 s; if
     * the condition never holds it just returns without failing.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static CarSettingActivity hub(String vehicleId) throws InterruptedException {
        // The vehicle id goes in the "vehicleID" extra; the hub is ready once its vehicle field is
        // set.
        CarSettingActivity setting = Robolectric.buildActivity(CarSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarSettingActivity.class).putExtra("vehicleID", vehicleId)).setup().get();
        waitFor(() -> setting.vehicle != null);
        return setting;
    }

    /** The box editor the hub's box entry opens. */
    static EditActivity boxEditor(CarSettingActivity setting) {
        setting.boxEntry.performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        // The box entry's intent carries requestCode 9 in its extras.
        assertEquals(9, intent.getIntExtra("requestCode", 0));
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void scannedBoxIsBoundThenUnbound() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        // The first vehicle of the server record; its "devices" array shows what the server bound.
        JsonObject vehicle = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        CarSettingActivity setting = hub(vehicle.get("vehicleid").getAsString());

        EditActivity edit = boxEditor(setting);
        edit.scanButton.performClick();
        // Scan starts CaptureActivity for a result; no camera runs, and a result with the code
        // under "result" is handed straight back.
        Intent scan = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(edit).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "ZJ0099887766"));
        assertEquals("ZJ0099887766", edit.editText.getText().toString());
        TestApp.press(edit.toolbar_btn_right);
        waitFor(edit::isFinishing);

        assertEquals("ZJ0099887766", vehicle.getAsJsonArray("devices").get(0).getAsJsonObject().get("deviceid").getAsString());
        // The session's vehicle list catches up with the server asynchronously, hence the wait
        // before reading device type "0".
        waitFor(() -> SessionManager.getInstance().getVehicles()[0].getDeviceinfos() != null);
        assertEquals("0", SessionManager.getInstance().getVehicles()[0].getDeviceinfos()[0].devicetype);

        // opened again, the editor offers to unbind it
        setting = hub(vehicle.get("vehicleid").getAsString());
        // A fresh hub is built, so the editor reflects the now-bound box and offers "解绑".
        EditActivity unbind = boxEditor(setting);
        assertEquals("解绑", unbind.toolbar_btn_right.getText().toString());
        TestApp.press(unbind.toolbar_btn_right);
        // Idle so the confirm dialog, tagged "editactivity" here, is attached.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sure = (DialogFragment) unbind.getSupportFragmentManager().findFragmentByTag("editactivity");
        sure.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(unbind::isFinishing);

        // The editor's result flags the unbind with a true "unbindbox" extra, and the server
        // record has no devices left.
        assertTrue(shadowOf(unbind).getResultIntent().getBooleanExtra("unbindbox", false));
        assertEquals(0, vehicle.getAsJsonArray("devices").size());
    }

    @Test
    public void theHomeTabsLinkBindsABoxToTheCurrentVehicle() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        JsonObject vehicle = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // 500 ms of looper time lets the main screen attach its fragments, so HomeFragment can be
        // found by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        android.view.View link = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView()
                .findViewById(R.id.txt_vehicle_state_bind_device);
        // the link does nothing while the tab's data is loading: tapped again until it opens a screen
        // (the main screen's permission request, a start with no component, is passed over)
        waitFor(() -> {
            link.performClick();
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && next.getComponent() != null;
        });

        // peekNextStartedActivity inside the loop leaves the intent queued; it is taken here.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), opened.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, opened).setup().get();
        assertEquals("保存", edit.toolbar_btn_right.getText().toString());
        edit.editText.setText("ZJ0055");
        TestApp.press(edit.toolbar_btn_right);
        waitFor(edit::isFinishing);

        // The typed code becomes the first vehicle's box, with device type "0".
        assertEquals("ZJ0055", vehicle.getAsJsonArray("devices").get(0).getAsJsonObject().get("deviceid").getAsString());
        assertEquals("0", vehicle.getAsJsonArray("devices").get(0).getAsJsonObject().get("devicetype").getAsString());
    }

    @Test
    public void anEmptyBoxCodeIsRefused() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        EditActivity edit = boxEditor(hub(user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString()));
        // Nothing typed: pressing save is refused with a toast without any waiting, and the editor
        // stays open.
        TestApp.press(edit.toolbar_btn_right);
        assertEquals("请输入正确的盒子号", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aBoxOnAnotherVehicleMovesOnlyWithTheSmsCode() throws Exception {
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        String mobile = user.get("mobile").getAsString();
        JsonObject first = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        JsonObject second = user.getAsJsonArray("vehicles").get(1).getAsJsonObject();
        // The server record is edited directly: box ZJ0011 goes on the first vehicle under both
        // "deviceinfos" and "devices", sharing one array, and the account's own mobile becomes its
        // bindphone entry.
        JsonObject box = new JsonObject();
        box.addProperty("deviceid", "ZJ0011");
        box.addProperty("devicetype", "0");
        JsonArray devices = new JsonArray();
        devices.add(box);
        first.add("deviceinfos", devices);
        first.add("devices", devices);
        JsonArray phones = new JsonArray();
        phones.add(mobile);
        user.add("bindphone", phones);
        CarSettingActivity setting = hub(second.get("vehicleid").getAsString());
        // refreshSession reloads the local session from the edited record; the wait ends once the
        // session's first vehicle lists devices.
        SessionManager.getInstance().refreshSession();
        waitFor(() -> SessionManager.getInstance().getVehicles()[0].getDeviceinfos() != null);

        EditActivity edit = boxEditor(setting);
        // Typed in lower case, yet the move dialog still opens, and the moved box is later stored
        // as typed, "zj0011".
        edit.editText.setText("zj0011");
        TestApp.press(edit.toolbar_btn_right);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View dialog = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.txt_phone_code)).setText("123456");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, first.getAsJsonArray("devices").size());

        // Requesting a code makes the server store one under the mobile; confirming it moves the
        // box, emptying the first vehicle's devices and giving it to the second.
        dialog.findViewById(R.id.btn_send_code).performClick();
        StandInServer server = StandInServer.shared();
        waitFor(() -> server.store.smsCodes.containsKey(mobile));
        ((EditText) dialog.findViewById(R.id.txt_phone_code)).setText(server.store.smsCodes.get(mobile));
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(edit::isFinishing);
        assertEquals(0, first.getAsJsonArray("devices").size());
        assertEquals("zj0011", second.getAsJsonArray("devices").get(0).getAsJsonObject().get("deviceid").getAsString());
    }
}
