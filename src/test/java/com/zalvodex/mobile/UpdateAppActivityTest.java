/*
 * Tests the update page that the main screen opens through the "/old/UpdateAppActivity" route,
 * against releases published on the local server's routes. check() navigates to the route from a
 * plain activity, then builds the page from the captured intent. It pumps the main looper until
 * the page either closes or shows a LosDialogFragment. The tests read the dialog's title and
 * message arguments and UpdateManager's static update flag, which setUp clears together with the
 * published releases.
 */
package com.zalvodex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.mobile.view.LosDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import download.UpdateManager;
import standin.server.CoreRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The update page the main screen opens at its start, against the stand-in's releases. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppActivityTest {

    @Before
    public void setUp() throws Exception {
        // Gets the shared server instance before any release is published or asked for.
        StandInServer.shared();
        // Releases are kept on a shared routes object, so those published by one test would
        // otherwise be seen by the next.
        CoreRoutes.get().clearReleases();
        // The flag is static state of UpdateManager; the first test relies on it still being false
        // when no update is offered.
        UpdateManager.setUpdateFlag(false);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Opens the update page by the route the main screen takes at its start, and waits for the
     * server's answer: a dialog shown or the page closed.
     */
    private static UpdateAppActivity check() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/old/UpdateAppActivity").navigation(main);
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateAppActivity.class.getName(), update.getComponent().getClassName());
        UpdateAppActivity activity = Robolectric.buildActivity(UpdateAppActivity.class, update).setup().get();
        // The server's answer arrives off the main thread and is posted back to it, so this waits
        // up to 500 rounds of 10 ms plus an idle, about 5 s, and stops early once the page is
        // closing or shows a prompt; on timeout it returns anyway and the caller's assertions
        // fail.
        for (int i = 0; i < 500 && !activity.isFinishing() && prompt(activity) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Returns the first LosDialogFragment attached to the page, or null while none is shown.
     */
    private static LosDialogFragment prompt(UpdateAppActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LosDialogFragment) {
                return (LosDialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void noNewerReleaseClosesThePageWithoutAPrompt() throws Exception {
        // The test expects version code 60 not to count as newer, so the page must close without a
        // dialog.
        CoreRoutes.get().publishRelease(60, "6.3.7", "same as installed", "http://127.0.0.1/a.apk", true);
        UpdateAppActivity activity = check();
        assertTrue(activity.isFinishing());
        assertNull(prompt(activity));
        // The flag set false in setUp must stay false when no release is offered.
        assertFalse(UpdateManager.getInstance().getUpdateFlag());
    }

    @Test
    public void aNewerReleaseIsOfferedAndAMandatoryOneSaysSo() throws Exception {
        CoreRoutes.get().publishRelease(61, "6.3.8", "fixes", "http://127.0.0.1/b.apk", false);
        UpdateAppActivity activity = check();
        LosDialogFragment dialog = prompt(activity);
        String forced = activity.getString(R.string.update_M);
        // The title is update_hint followed directly by the version name, for example update_hint
        // + "6.3.8".
        assertEquals(activity.getString(R.string.update_hint) + "6.3.8", dialog.requireArguments().getString("title"));
        assertFalse(dialog.requireArguments().getString("message").contains(forced));
        assertTrue(UpdateManager.getInstance().getUpdateFlag());

        // Code 62, published after 61, is what a fresh check offers; with its last argument true,
        // the message must now contain the mandatory text that was absent for 61.
        CoreRoutes.get().publishRelease(62, "6.4.0", "must have", "http://127.0.0.1/c.apk", true);
        dialog = prompt(check());
        assertEquals(activity.getString(R.string.update_hint) + "6.4.0", dialog.requireArguments().getString("title"));
        assertTrue(dialog.requireArguments().getString("message").contains(forced));
    }
}
