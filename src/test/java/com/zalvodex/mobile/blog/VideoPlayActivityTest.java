/*
 * Tests the video player screen under a faked active network. Started on Wi-Fi it plays at once,
 * and on mobile data it does not. After going full screen, back turns the screen upright instead
 * of closing it.
 */
package com.zalvodex.mobile.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.view.BlogCoverVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /**
     * The active network is set on the shadow ConnectivityManager before setup(), because each
     * test reads isPlay as soon as setup() returns. The extras hand the screen a 1920x1080 clip.
     */
    private VideoPlayActivity start(int networkType) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(app, VideoPlayActivity.class)
                .putExtra("url", "http://localhost/v.mp4").putExtra("width", "1920").putExtra("height", "1080");
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void playsAtOnceOnWifiButAsksFirstOnMobileData() {
        // Both screens are built in one test. The second start() replaces the active network
        // before its own activity is created, so each screen sees only its own network type.
        assertTrue(start(ConnectivityManager.TYPE_WIFI).isPlay);
        assertFalse(start(ConnectivityManager.TYPE_MOBILE).isPlay);
    }

    @Test
    public void backInLandscapeTurnsUprightInsteadOfLeaving() {
        VideoPlayActivity activity = start(ConnectivityManager.TYPE_WIFI);
        BlogCoverVideo video = activity.findViewById(R.id.video_player);
        // The fullscreen button is expected to request landscape. Back then has to restore
        // portrait while the activity keeps running.
        video.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }
}
