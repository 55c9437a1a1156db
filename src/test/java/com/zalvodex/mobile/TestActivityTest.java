/*
 * Robolectric tests for the test screen: each start stores a new device id in UUID form, the first
 * button opens the image selector in single mode, and a result with paths replaces the stored
 * selection. The other two buttons open an options dialog whose album entry opens the same
 * selector. One entry picks a single image and the other picks up to five. Every test starts from
 * TestApp's reset state with the storage read permission already granted, and any screens still
 * open are closed afterwards.
 */
package com.zalvodex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import testsupport.TestApp;

/** The test screen: a new device id at each start, and its three buttons opening the image pickers. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the screens built here start from TestApp's reset state rather
        // than from what an earlier test left.
        TestApp.reset();
        // Granted before any screen is built, so the screens under test find the storage
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Clicks the given button, then chooses the album entry in the dialog that button opens, and
     * returns the intent the screen started, or null if it started none.
     */
    private static Intent pickFromAlbum(TestActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Fragment transactions are posted to the main looper, so the dialog exists only after
        // this idle; without it the lookup below returns null.
        shadowOf(Looper.getMainLooper()).idle();
        // The options dialog is found by the tag "TestActivity", so a different tag in the screen
        // makes the assertion below fail.
        DialogFragment options = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TestActivity");
        assertNotNull(options);
        options.getDialog().findViewById(R.id.txt_dps_choose_from_album).performClick();
        // Takes the most recent start off the shadow's queue, so each call sees only the start
        // caused by this click.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startSavesANewDeviceIdAndThePickedImagesComeBack() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        String first = PreferenceUtils.getStringPreference(activity, "device_id");
        // Throws IllegalArgumentException unless the stored id has UUID form, so this line is
        // itself the format check.
        UUID.fromString(first);
        // A second start must overwrite the id; it is read back through the first activity because
        // both use the same application's preferences.
        Robolectric.buildActivity(TestActivity.class).setup();
        assertNotEquals(first, PreferenceUtils.getStringPreference(activity, "device_id"));

        activity.findViewById(R.id.testBtn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The default of -1 lets a missing mode extra fail the check instead of matching a real
        // mode.
        assertEquals(ImageSelectorActivity.MODE_SINGLE, picker.getIntExtra(ImageSelectorActivity.EXTRA_SELECT_MODE, -1));
        ArrayList<String> picked = new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        // Delivers RESULT_OK with two paths to the screen's onActivityResult as the answer to the
        // captured picker intent.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT, picked));
        // Compared as lists, so the paths must come back in the order they were picked.
        assertEquals(picked, activity.selectedImagePaths);
        // a result without data keeps what was picked before
        activity.onActivityResult(ImageSelectorActivity.IMAGE_RESULT_OK_CAMERA, Activity.RESULT_CANCELED, null);
        assertEquals(picked, activity.selectedImagePaths);
    }

    @Test
    public void theOptionButtonsPickOneImageOrUpToFive() {
        // A fresh screen for each button keeps the started-activity queue and the dialog tag of
        // one pick from affecting the other.
        Intent single = pickFromAlbum(Robolectric.buildActivity(TestActivity.class).setup().get(), R.id.testBtn1);
        assertEquals(ImageSelectorActivity.MODE_SINGLE, single.getIntExtra(ImageSelectorActivity.EXTRA_SELECT_MODE, -1));
        Intent multi = pickFromAlbum(Robolectric.buildActivity(TestActivity.class).setup().get(), R.id.testBtn2);
        assertEquals(ImageSelectorActivity.MODE_MULTI, multi.getIntExtra(ImageSelectorActivity.EXTRA_SELECT_MODE, -1));
        // The default of 0 makes a missing count fail; 5 is the limit the multi-pick button must
        // send.
        assertEquals(5, multi.getIntExtra(ImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
    }
}
