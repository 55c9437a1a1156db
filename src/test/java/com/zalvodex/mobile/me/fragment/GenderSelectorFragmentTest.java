/*
 * Opens the gender picker dialog in a bare themed activity and checks what a tap does. With a
 * listener set, tapping female passes 1 to it and dismisses the dialog. With no listener, tapping
 * male leaves the dialog shown and only cancel dismisses it. show() builds a fresh activity for
 * each test, and closeScreens tidies up after each one.
 */
package com.zalvodex.mobile.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import testsupport.TestApp;

/** The gender picker: a choice reaches the listener as 0 (male) or 1 (female) and closes it. */
@RunWith(RobolectricTestRunner.class)
public class GenderSelectorFragmentTest {

    private GenderSelectorFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the dialog inflates, so its views are built under the app theme.
        activity.setTheme(R.style.AppTheme);
        GenderSelectorFragment picker = new GenderSelectorFragment();
        picker.show(activity.getSupportFragmentManager(), "gender");
        // show() only queues a transaction; running it here makes getView() non-null for the
        // caller.
        activity.getSupportFragmentManager().executePendingTransactions();
        return picker;
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void aChoiceReachesTheListenerAndCloses() {
        GenderSelectorFragment picker = show();
        List<Integer> chosen = new ArrayList<>();
        // Each reported value is appended, so chosen.get(0) is the first choice made.
        picker.listener = chosen::add;
        picker.getView().findViewById(R.id.txt_dgs_female).performClick();
        // The dismissal is posted to the main looper; idling it lets isAdded() reflect the close.
        ShadowLooper.idleMainLooper();
        assertEquals(1, (int) chosen.get(0));
        assertFalse(picker.isAdded());
    }

    @Test
    public void withoutAListenerAChoiceKeepsItOpenAndCancelCloses() {
        GenderSelectorFragment picker = show();
        picker.getView().findViewById(R.id.txt_dgs_male).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(picker.isAdded());
        picker.getView().findViewById(R.id.txt_dgs_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(picker.isAdded());
    }
}
