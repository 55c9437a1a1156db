/*
 * Robolectric tests of BaseMediaDetailAdapter: one checks how getItemPosition uses each page's tag
 * to choose which pager pages to rebuild, and the other builds a video page and follows the
 * adapter's playback fields from start to release. Each test makes its own adapter on the activity
 * field, and closeScreens runs after every test.
 */
package com.zalvodex.mobile.mirror.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mirror.view.SampleCoverVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class BaseMediaDetailAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void onlyThePlayingPageIsRebuilt() {
        BaseMediaDetailAdapter<Object> adapter = new BaseMediaDetailAdapter<>(activity);
        // Only a page whose tag equals playPosition gets POSITION_NONE: here tag 2 matches, and
        // tag 1 stays POSITION_UNCHANGED.
        adapter.playPosition = 2;
        View playing = new View(activity);
        playing.setTag(2);
        View other = new View(activity);
        other.setTag(1);
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(playing));
        assertEquals(PagerAdapter.POSITION_UNCHANGED, adapter.getItemPosition(other));
        // An untagged page falls back to the base adapter, which rebuilds every page.
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(new View(activity)));
    }

    @Test
    public void videoPageTracksPlaybackUntilReleased() {
        BaseMediaDetailAdapter<Object> adapter = new BaseMediaDetailAdapter<>(activity);
        // The first argument becomes the page's tag, as the next line checks.
        View page = adapter.createItemView(3, 2, "cover", "video.mp4", false);
        assertEquals(3, page.getTag());
        SampleCoverVideo video = page.findViewById(R.id.video_player);

        // Starting the player is what sets isPlaying, stores this player as videoPlayer and
        // enables orientationUtils.
        video.startPlayLogic();
        assertTrue(adapter.isPlaying);
        assertSame(video, adapter.videoPlayer);
        assertTrue(adapter.orientationUtils.isEnable());

        // Release clears the playing flag and sets orientationUtils to null.
        adapter.releasePlayback();
        assertFalse(adapter.isPlaying);
        assertNull(adapter.orientationUtils);
    }
}
