/*
 * Drives the vehicle licence screen from the car settings hub and checks what the server keeps and
 * how the licence check changes state. licenceFromHub opens the hub for the first vehicle and
 * returns the intent its licence entry starts. open builds the licence screen from that intent and
 * waits for it to load. record fills every field through pickDate, pickRow and type, then calls
 * save. Reopening from the same intent shows what was stored. The check tests read the screen's
 * state field, expected to be 1 while a check waits and 0 otherwise, and work through
 * LicenseCheckActivity's fragment to revoke or submit a photo.
 */
package com.zalvodex.mobile.vehiclelicense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.VehicleLicense;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import api.VehicleApi;
import app.network.ApiResponseListener;
import testsupport.TestApp;

/** The vehicle licence recorded from the settings hub: dates, types, VIN, engine number and owner. */
@RunWith(RobolectricTestRunner.class)
public class LicenceJobTest {

    /**
     * Polls up to 500 times at 10 ms, idling the main looper each round; on timeout it returns
     * quietly, so callers assert afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The licence screen the hub opens for the user's first vehicle (which has a model). */
    static Intent licenceFromHub(JsonObject user) throws InterruptedException {
        JsonObject vehicle = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // The model is set on the JSON before the hub is built, so the hub loads a vehicle that
        // has one.
        vehicle.addProperty("model", "2020款 EV 超长续航版");
        CarSettingActivity setting = Robolectric.buildActivity(CarSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarSettingActivity.class)
                        .putExtra("vehicleID", vehicle.get("vehicleid").getAsString())).setup().get();
        // The hub's vehicle field is null until its load finishes; the licence entry is clicked
        // only after that.
        waitFor(() -> setting.vehicle != null);
        setting.licenseEntry.performClick();
        return shadowOf(setting).getNextStartedActivity();
    }

    static VehicleLicenceDiscActivity open(Intent intent) throws InterruptedException {
        VehicleLicenceDiscActivity disc = Robolectric.buildActivity(VehicleLicenceDiscActivity.class, intent).setup().get();
        // The screen counts as loaded once either the VIN row becomes clickable or an original
        // licence has arrived.
        waitFor(() -> disc.vinView.isClickable() || disc.originalLicense != null);
        return disc;
    }

    /** Opens the field's editor, types the text, confirms and hands the result back. */
    static void type(VehicleLicenceDiscActivity disc, int field, String text) {
        disc.findViewById(field).performClick();
        // The field starts its editor for a result, so the intent comes off the for-result queue;
        // its class is then looked up by name, so the editor is built as the exact activity the
        // field started.
        Intent editor = shadowOf(disc).getNextStartedActivityForResult().intent;
        Class<? extends BaseActivity> type;
        try {
            // asSubclass throws if the editor is not a BaseActivity, and a missing class becomes
            // an AssertionError so the test fails plainly.
            type = Class.forName(editor.getComponent().getClassName()).asSubclass(BaseActivity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        BaseActivity screen = Robolectric.buildActivity(type, editor).setup().get();
        ((EditText) screen.findViewById(R.id.et_license_modify)).setText(text);
        // The editor's title-bar right button confirms; the editor must then be finishing, and its
        // result intent is handed to the licence screen with RESULT_OK, as the system would do.
        screen.actionBar.btnTitleRight.performClick();
        assertTrue(screen.isFinishing());
        shadowOf(disc).receiveResult(editor, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    static void pickDate(VehicleLicenceDiscActivity disc, int field) {
        disc.findViewById(field).performClick();
        // Confirms the latest dialog with whatever date it shows by default.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
    }

    static void pickRow(VehicleLicenceDiscActivity disc, String tag, int row) {
        // Idling first commits the dialog fragment the click showed, so it can be found by its
        // tag; clicking the list item selects the row at that position.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment selector = (DialogFragment) disc.getSupportFragmentManager().findFragmentByTag(tag);
        ((ListView) selector.getView().findViewById(R.id.liv_dcs_colors)).performItemClick(null, row, row);
    }

    /** Taps 保存, after 编辑 where the bar offers that first. */
    static void save(VehicleLicenceDiscActivity disc) {
        // contentEquals compares against the button's CharSequence without converting it first.
        if ("编辑".contentEquals(disc.actionBar.btnTitleRight.getText())) {
            disc.actionBar.btnTitleRight.performClick();
        }
        assertEquals("保存", disc.actionBar.btnTitleRight.getText().toString());
        disc.actionBar.btnTitleRight.performClick();
    }

    /** Fills the licence's fields and saves it. */
    static void record(VehicleLicenceDiscActivity disc) throws InterruptedException {
        // Both dates come first; with no dates, saving stops with the registration-date toast, as
        // aLicenceWithoutItsDatesIsNotSent shows.
        pickDate(disc, R.id.psv_zcyq);
        pickDate(disc, R.id.psv_fzrq);
        disc.vehicleTypeView.performClick();
        // Row 1 of the type selector is expected to read SUV and row 0 of the use-type selector
        // 非营运, the values licenceIsSavedAndShownAgain checks after reopening.
        pickRow(disc, "typeSelector", 1);
        disc.useTypeView.performClick();
        pickRow(disc, "operationSelector", 0);
        type(disc, R.id.psv_clsbdh, "LGXC16DF3L0001234");
        type(disc, R.id.psv_fdjhm, "BYD476ZQA");
        type(disc, R.id.psv_owner, "张三");
        save(disc);
        // The save is asynchronous; the success toast marks that the server has stored it.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void licenceIsSavedAndShownAgain() throws Exception {
        JsonObject user = TestApp.signIn("粤B30003");
        Intent intent = licenceFromHub(user);
        record(open(intent));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Reopening from the same intent builds a new screen that loads the stored licence again.
        VehicleLicenceDiscActivity again = open(intent);
        assertEquals("LGXC16DF3L0001234", again.vinView.getSubTitleTxt());
        assertEquals("BYD476ZQA", again.engineView.getSubTitleTxt());
        assertEquals("张三", again.ownerView.getSubTitleTxt());
        assertEquals("SUV", again.vehicleTypeView.getSubTitleTxt());
        assertEquals("非营运", again.useTypeView.getSubTitleTxt());
    }

    @Test
    public void aLicenceWithoutItsDatesIsNotSent() throws Exception {
        VehicleLicenceDiscActivity disc = open(licenceFromHub(TestApp.signIn("粤B30003")));
        save(disc);
        assertEquals("请先填写注册日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUseTypeRowTappedAgainKeepsItsOneSelector() throws Exception {
        VehicleLicenceDiscActivity disc = open(licenceFromHub(TestApp.signIn("粤B30003")));
        // The row is pressed twice, and pickRow must then still find one selector under the
        // "operationSelector" tag and set the subtitle from it.
        TestApp.press(disc.useTypeView);
        TestApp.press(disc.useTypeView);
        pickRow(disc, "operationSelector", 0);
        assertEquals("非营运", disc.useTypeView.getSubTitleTxt());
    }

    @Test
    public void licenceWaitingForItsCheckIsRevoked() throws Exception {
        JsonObject user = TestApp.signIn("粤B30003");
        Intent intent = licenceFromHub(user);
        // Sends a licence with a photo address straight through VehicleApi, so the screen should
        // open with state 1, waiting for its check.
        VehicleLicense sent = new VehicleLicense();
        sent.setVehicleid(intent.getStringExtra("vehicleid"));
        sent.setVehicletype(0);
        sent.setFunctiontype(1);
        sent.setVin("LGXC16DF3L0001234");
        sent.setMotorcode("BYD476ZQA");
        sent.setLicenseurl("https://oss.example/license/1.jpg");
        boolean[] saved = {false};
        VehicleApi.saveVehicleLicense(sent, new ApiResponseListener<ApiResponseBean>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onDataReceived(int what, ApiResponseBean response) {
                // Success is flagged only when the response header's errcode is 0, so the wait
                // below ends only on an accepted save.
                saved[0] = response.getNtspheader().getErrcode() == 0;
            }
        }, this);
        waitFor(() -> saved[0]);

        VehicleLicenceDiscActivity disc = open(intent);
        assertEquals(1, disc.state);
        disc.pictureLayout.performClick();
        LicenseCheckActivity check = Robolectric.buildActivity(LicenseCheckActivity.class,
                shadowOf(disc).getNextStartedActivityForResult().intent).setup().get();
        View page = check.fragment.getView();
        assertEquals("等待认证中", ((TextView) page.findViewById(R.id.tv_check_state)).getText().toString());
        page.findViewById(R.id.btn_revoke).performClick();
        // Idling attaches the confirmation dialog fragment so it can be found by "cancelDialog";
        // its right button confirms the revoke.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) check.fragment.getChildFragmentManager().findFragmentByTag("cancelDialog")).getDialog()
                .findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(() -> "未完成认证".contentEquals(((TextView) page.findViewById(R.id.tv_check_state)).getText()));
        assertEquals("未完成认证", ((TextView) page.findViewById(R.id.tv_check_state)).getText().toString());

        // no photo yet: nothing is sent
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先上传照片", ShadowToast.getTextOfLatestToast());
        // After the revoke, a freshly opened licence screen reads state 0.
        assertEquals(0, open(intent).state);
    }

    /** A picture file, as the image picker hands its path back. */
    public static String photo(String name) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void aPickedLicencePhotoIsUploadedAndSentForTheCheck() throws Exception {
        JsonObject user = TestApp.signIn("粤B30003");
        Intent intent = licenceFromHub(user);
        // Recording first gives the vehicle a saved licence with state 0, so the check screen
        // starts with nothing pending.
        record(open(intent));
        VehicleLicenceDiscActivity disc = open(intent);
        assertEquals(0, disc.state);
        disc.pictureLayout.performClick();
        LicenseCheckActivity check = Robolectric.buildActivity(LicenseCheckActivity.class,
                shadowOf(disc).getNextStartedActivityForResult().intent).setup().get();
        View page = check.fragment.getView();
        page.findViewById(R.id.tv_add_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the album answers with the picked photo
        check.fragment.onActivityResult(512, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_image_result", new java.util.ArrayList<>(java.util.List.of(photo("licence.jpg")))));
        page.findViewById(R.id.btn_submit).performClick();
        // The submit runs asynchronously; this toast is shown once the request has gone through.
        waitFor(() -> "已成功提交申请，请耐心等待。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("等待认证中", ((TextView) page.findViewById(R.id.tv_check_state)).getText().toString());

        VehicleLicenceDiscActivity again = open(intent);
        assertEquals(1, again.state);
        assertEquals("LGXC16DF3L0001234", again.license.getVin());
        String url = again.license.getLicenseurl();
        // The stored licence url is fetched and read, which shows the upload left non-empty bytes
        // behind it.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
