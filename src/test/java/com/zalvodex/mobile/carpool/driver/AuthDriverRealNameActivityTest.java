/*
 * Walks the driver authentication screen through its three forms (vehicle licence, driving
 * licence, ID card) against a local upload server. setUp signs in, grants storage reading, opens
 * the screen with all three flags false, waits for the single vehicle and picks it. Each test then
 * works on the form fragments. Pictures are written as small PNG files in the cache and fed
 * through the real choose-from-album sheet and the picker's activity result. Outcomes are checked
 * on the user's carpool JSON and on the files the upload routes stored.
 */
package com.zalvodex.mobile.carpool.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.me.EditActivity;
import com.zalvodex.mobile.widget.EntrySettingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.UploadRoutes;
import testsupport.TestApp;

/** A driver applies for the vehicle, driving licence and ID card authentications with picked pictures. */
@RunWith(RobolectricTestRunner.class)
public class AuthDriverRealNameActivityTest {

    /**
     * The signed-in account, whose JSON the screen writes vehicle changes and authentication
     * states into.
     */
    private JsonObject user;
    /**
     * The screen under test. The last test replaces it with one started with the vehicle already
     * authenticated.
     */
    private AuthDriverRealNameActivity apply;

    @Before
    public void setUp() throws Exception {
        user = TestApp.signIn("京A10001");
        // The storage-read permission is granted before the screen is built, so the picking flow
        // below can reach the image picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // as the travel tab starts it for a driver with none of the three authentications
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthDriverRealNameActivity.class)
                .putExtra("isAuthVehicle", false).putExtra("isAuthDriver", false).putExtra("isAuthIdCard", false);
        apply = Robolectric.buildActivity(AuthDriverRealNameActivity.class, intent).setup().get();
        ListView vehicles = apply.findViewById(R.id.listview_carinfo);
        ReleaseActivityTest.waitFor(() -> vehicles.getAdapter() != null && vehicles.getAdapter().getCount() == 1);
        // Clicking position 0 selects the user's only vehicle, the one the vehicle form works on.
        vehicles.performItemClick(vehicles, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** A picture file of the given colour, as the gallery would hand back. */
    static String picture(String name, int colour) throws Exception {
        // A file named after the picture in the cache directory; calling twice with one name
        // overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A 40 by 30 bitmap filled with a single colour, so each picture in a test is a distinct
        // file. PNG is lossless, so the quality of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Taps a picture of the form, chooses the album in the sheet and hands back the picker's result. */
    private void pick(Fragment form, int picture, String path) {
        form.getView().findViewById(picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picture sheet is tagged "Dialog" with a capital D, unlike the "dialog" tag used for
        // other popups.
        DialogFragment sheet = (DialogFragment) apply.getSupportFragmentManager().findFragmentByTag("Dialog");
        sheet.getView().findViewById(R.id.txt_dps_choose_from_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(apply).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(path);
        // The picker's reply is delivered through the shadow as a RESULT_OK carrying a one-path
        // list under EXTRA_RESULT, which reaches the activity's onActivityResult.
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT, chosen));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean stored(String url) {
        // True when the URL ends with the key of a file the upload routes received. A null URL
        // counts as not stored.
        return url != null && UploadRoutes.get().files.keySet().stream().anyMatch(url::endsWith);
    }

    /** The vehicle step: a colour picked (saved on the vehicle), the licence's picture picked, submitted. */
    private JsonObject applyForTheVehicle() throws Exception {
        apply.carLicenseFragment.getView().findViewById(R.id.entry_car_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour list comes from the dialog tagged "colorSelector"; its first entry is the one
        // expected as "白色".
        ListView colours = ((DialogFragment) apply.getSupportFragmentManager().findFragmentByTag("colorSelector")).getView().findViewById(R.id.liv_dcs_colors);
        colours.performItemClick(colours, 0, 0);
        JsonObject vehicle = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // The colour is saved on the vehicle in the background, so the test waits for the vehicle
        // JSON to read "白色".
        ReleaseActivityTest.waitFor(() -> "白色".equals(vehicle.get("color").getAsString()));
        assertEquals("白色", vehicle.get("color").getAsString());

        pick(apply.carLicenseFragment, R.id.ib_drivecard_front, picture("licence", Color.BLUE));
        apply.carLicenseFragment.getView().findViewById(R.id.btn_submit).performClick();
        // A successful vehicle submission moves the screen on to the driving licence form.
        ReleaseActivityTest.waitFor(() -> apply.drivingLicenseFragment.isVisible());
        return vehicle;
    }

    @Test
    public void theThreeAuthenticationsAreAppliedForWithTheirUploadedPictures() throws Exception {
        JsonObject vehicle = applyForTheVehicle();
        // After the vehicle step the driving licence tab's icon is enabled and the vehicle tab's
        // is disabled.
        assertTrue(apply.drivingLicenseTab.icon.isEnabled());
        assertFalse(apply.carTab.icon.isEnabled());

        pick(apply.drivingLicenseFragment, R.id.ib_drivecard_front, picture("driving-main", Color.GREEN));
        pick(apply.drivingLicenseFragment, R.id.ib_drivecard_back, picture("driving-vice", Color.YELLOW));
        apply.drivingLicenseFragment.getView().findViewById(R.id.btn_submit).performClick();
        ReleaseActivityTest.waitFor(() -> apply.identityCardFragment.isVisible());

        pick(apply.identityCardFragment, R.id.ib_idcard_front, picture("id-front", Color.RED));
        pick(apply.identityCardFragment, R.id.ib_idcard_back, picture("id-back", Color.CYAN));
        pick(apply.identityCardFragment, R.id.ib_idcard_hand, picture("id-hand", Color.MAGENTA));
        apply.identityCardFragment.getView().findViewById(R.id.btn_submit).performClick();
        ReleaseActivityTest.waitFor(apply::isFinishing);

        assertTrue(apply.isFinishing());
        JsonObject auth = user.getAsJsonObject("carpool");
        // Each of the three authentications must now read state 1.
        for (String state : new String[]{"vehiclestate", "drivingstate", "idcardstate"}) {
            assertEquals(state, 1, auth.get(state).getAsInt());
        }
        JsonObject licence = auth.getAsJsonObject("vehiclelicense");
        // The licence carries the plate number and id of the picked vehicle and the colour chosen
        // in the form.
        assertEquals("京A10001", licence.get("platno").getAsString());
        assertEquals(vehicle.get("vehicleid").getAsString(), licence.get("vehicleid").getAsString());
        assertEquals("白色", licence.get("color").getAsString());
        // Each picture URL in the application must point to a file the upload routes actually
        // received.
        assertTrue(stored(licence.get("licenseurl").getAsString()));
        assertTrue(stored(auth.getAsJsonObject("drivinglicense").get("mainurl").getAsString()));
        assertTrue(stored(auth.getAsJsonObject("drivinglicense").get("viceurl").getAsString()));
        for (String side : new String[]{"fronturl", "backurl", "holdurl"}) {
            assertTrue(side, stored(auth.getAsJsonObject("idcard").get(side).getAsString()));
        }
    }

    @Test
    public void theLicencesPlateIsChangedInTheEditor() throws Exception {
        EntrySettingView plate = apply.carLicenseFragment.getView().findViewById(R.id.entry_car_plate_number);
        plate.performClick();
        // The plate editor is started for a result, so the intent is read with its request record
        // and later answered with the editor's own result.
        Intent opened = shadowOf(apply).getNextStartedActivityForResult().intent;
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, opened).setup().get();
        assertEquals("确定", edit.toolbar_btn_right.getText().toString());
        edit.editText.setText("京A10009");
        TestApp.press(edit.toolbar_btn_right);
        ReleaseActivityTest.waitFor(edit::isFinishing);

        // The editor saves the new plate on the vehicle before it finishes.
        assertEquals("京A10009", user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("platenumber").getAsString());
        // Feeding the editor's result back to the authentication screen updates both the plate
        // entry and the form's vehicle object.
        shadowOf(apply).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("京A10009", plate.getSubTitleTxt());
        assertEquals("京A10009", apply.carLicenseFragment.getVehicleInfo().getPlatenumber());
    }

    @Test
    public void aLicenceWithoutItsPictureOrColourIsRefused() throws Exception {
        // Submitting with neither colour nor picture must be refused locally with a toast.
        apply.carLicenseFragment.getView().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请将信息全部上传，再点击上传", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.carLicenseFragment.isVisible());
        // The check guards with has(), since the carpool object may not exist at all when nothing
        // was submitted.
        assertFalse(user.has("carpool") && user.getAsJsonObject("carpool").has("vehiclelicense"));
    }

    @Test
    public void withTheVehicleDoneTheDrivingLicenceComesFirstAndNeedsBothSides() throws Exception {
        // With the vehicle already authenticated, the screen opens directly on the driving licence
        // form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthDriverRealNameActivity.class)
                .putExtra("isAuthVehicle", true).putExtra("isAuthDriver", false).putExtra("isAuthIdCard", false);
        apply = Robolectric.buildActivity(AuthDriverRealNameActivity.class, intent).setup().get();
        assertTrue(apply.drivingLicenseFragment.isVisible());
        pick(apply.drivingLicenseFragment, R.id.ib_drivecard_front, picture("driving-main", Color.GREEN));
        apply.drivingLicenseFragment.getView().findViewById(R.id.btn_submit).performClick();
        // The condition never becomes true, so the wait runs for as long as waitFor allows. That
        // gives a refused submission the same time to store something as an accepted one would
        // have.
        ReleaseActivityTest.waitFor(() -> false);

        assertEquals("请将信息全部上传，再点击上传", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.drivingLicenseFragment.isVisible());
        assertFalse(user.has("carpool") && user.getAsJsonObject("carpool").has("drivinglicense"));
    }
}
