/*
 * Walks the video editing flow across screens in one Robolectric process: a mirror event shared to
 * a micro-blog post, then trimming, then music and a cover on the info screen. Shorter tests cover
 * an upside-down portrait clip, cut-length limits, scrolling the frame strip, a missing file and
 * the music list on its own. signIn gives each test a signed-in user, the shared server and its
 * store, storage permissions, and a media player that reports three-minute media. start checks
 * that a captured intent targets the expected class and then builds that screen from it. waitFor
 * polls a condition while the main looper runs.
 */
package com.zalvodex.mobile.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.BlogAddActivity;
import com.zalvodex.mobile.mirror.BackMirrorMediaDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.MediaRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** A mirror video handed to a micro-blog post goes through the editor: trimmed, with music from the list. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditJobTest {
    private JsonObject vehicle;
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        server = StandInServer.shared();
        // The first vehicle of the signed-in user owns the mirror event that the first test
        // records.
        vehicle = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's decoder: every track and clip plays for three minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the main thread runs at least once: ButterKnife takes clicks again only after it has
        shadowOf(Looper.getMainLooper()).idle();
        // Up to 500 rounds of a 10 ms sleep and an idle, about 5 s; the loop ends without failing,
        // so callers assert the outcome themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        // Fails early if the captured intent targets another screen, instead of building the wrong
        // activity from it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aMirrorVideoIsTrimmedGivenMusicAndPosted() throws Exception {
        // Records a mirror event for the vehicle in the server's store; its eventid opens the
        // detail screen below.
        JsonObject event = MediaRoutes.record(server.store, vehicle, 1, "碰撞", "2026-12-16 09:30:00", "长安街", 39.9, 116.4, null, 2);
        // nextId keeps the category name unique, because the store is shared between tests.
        String cate = "轻音乐" + server.store.nextId();
        MediaRoutes.addMusic(server.store, cate, "晨光", "乐队甲", "03:10");
        MediaRoutes.addMusic(server.store, cate, "午后", "乐队乙", "02:40");

        // as the mirror list opens an event (BackMirrorMediaDetailActivity.startForEvent)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BackMirrorMediaDetailActivity.class)
                .putExtra("vid", vehicle.get("vehicleid").getAsString()).putExtra("eventid", event.get("eventid").getAsString())
                .putExtra("position", 0).putExtra("type", 1);
        BackMirrorMediaDetailActivity detail = start(BackMirrorMediaDetailActivity.class, open);
        ViewPager pager = detail.findViewById(R.id.vp_tripmedia_content);
        // The pager gets its adapter once the event's media have loaded.
        waitFor(() -> pager.getAdapter() != null);

        // share to a micro-blog: the video is fetched first
        detail.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share sheet is found by its "Dialog" tag.
        DialogFragment share = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("Dialog");
        share.getDialog().findViewById(R.id.txt_share_blog).performClick();
        // fetched, then the success note stays up two seconds
        for (int i = 0; i < 500 && shadowOf(detail).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            // Each round advances looper time by 100 ms, so the two-second delay runs out within
            // the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent post = shadowOf(detail).getNextStartedActivity();
        // The post intent carries the local path of the fetched video, checked to be a real file.
        String video = post.getStringExtra("mediaurl");
        assertTrue(new File(video).isFile());

        // the post screen sends a video to the editor first
        BlogAddActivity blog = start(BlogAddActivity.class, post);
        // the phone's decoder: the video lasts 45 s and shows its first frame
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "45000");
        ShadowMediaMetadataRetriever.addFrame(video, 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        // and at 8 s a frame of its own size
        ShadowMediaMetadataRetriever.addFrame(video, 8_000_000L, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        VideoEditActivity trim = start(VideoEditActivity.class, shadowOf(blog).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // the left handle dragged from 0 s to 8 s: 8 s to 30 s of the clip is handed on
        RangeSeekBar range = trim.rangeSeekBar;
        // valueToX turns milliseconds into the bar's x, so the press lands on the min thumb at 0
        // and the drag ends at 8000.
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, range.valueToX(0), 10, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, range.valueToX(8000), 10, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, range.valueToX(8000), 10, 0));
        // The label shows the selected length: 30000 - 8000 = 22000 ms.
        assertEquals("已选择:22s", ((TextView) trim.findViewById(R.id.txt_video_time)).getText().toString());
        trim.findViewById(R.id.btn_next).performClick();
        Intent infoIntent = shadowOf(trim).getNextStartedActivity();
        // Both extras are in milliseconds: the 8000 start and the 22000 length.
        assertEquals(8000, infoIntent.getLongExtra("startTime", -1));
        assertEquals(22000, infoIntent.getLongExtra("videoDuration", 0));
        VideoEditInfoActivity info = start(VideoEditInfoActivity.class, infoIntent);

        info.materialFragment.btnMusic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The music list is opened for a result, so it is built from the recorded request.
        Intent musicIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        MusicListActivity music = start(MusicListActivity.class, musicIntent);
        // Categories load asynchronously; the category id is then looked up by its unique name.
        waitFor(() -> music.categoryAdapter.categories != null);
        music.onClickMusicCategory(categoryId(music, cate), cate);
        waitFor(() -> music.categoryMusicAdapter.getItemCount() == 2);
        // Position 1 is the track named in the result checked below.
        music.onMusicClick(music.categoryMusicAdapter.musics.get(1));
        music.toolbar_btn_right.performClick();
        waitFor(music::isFinishing);
        // Each screen is built on its own, so the 256 result is handed to info directly below
        // rather than delivered.
        assertEquals(256, shadowOf(music).getResultCode());
        Intent picked = shadowOf(music).getResultIntent();
        assertEquals("午后", picked.getStringExtra("select_music_result_name"));
        assertTrue(new File(picked.getStringExtra("select_music_result_path")).isFile());

        info.onActivityResult(256, 256, picked);
        shadowOf(Looper.getMainLooper()).idle();
        info.musicFragment.getView().findViewById(R.id.btn_confirm).performClick();
        // musicPath is set once the confirmed track has been handled, which may take several
        // looper rounds.
        waitFor(() -> info.musicPath != null);
        // the cover: the trimmed clip's first frame, at 8 s
        info.materialFragment.btnPic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Width 32 belongs to the frame added at 8 000 000 µs, so the cover comes from the trim
        // start and not from the 16-pixel frame at 0.
        assertEquals(32, ((BitmapDrawable) info.imgVideoFrame.getDrawable()).getBitmap().getWidth());
        frames(info).getView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(new File(info.videoFramePath).isFile());
        shadowOf(Looper.getMainLooper()).idle();

        info.materialFragment.getView().findViewById(R.id.btn_done).performClick();
        // The screen finishes after the export, and outputPath is then checked to be a file.
        waitFor(info::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(info.outputPath).isFile());
        // the post now holds the edited video
        assertEquals(info.outputPath, blog.mMediaPath.get(0));
    }

    @Test
    public void aPortraitVideoFilmedUpsideDownEndsOnThePortraitEndCard() throws Exception {
        // a phone held upside down: the frame is stored 1080x1920 and turned 180 degrees, still portrait
        File video = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "upside-down.mp4");
        // The file holds only the text "clip", so the exported bytes can be compared exactly
        // afterwards.
        Files.write(video.toPath(), "clip".getBytes(StandardCharsets.UTF_8));
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920");
        // A turn of 180 degrees does not swap width and height, so 1080 by 1920 stays portrait.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "180");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));

        // as the mirror screen's share opens a post with the video (BlogAddActivity.startBlogAddActivity)
        BlogAddActivity blog = start(BlogAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlogAddActivity.class).putExtra("mediaurl", path));
        VideoEditActivity trim = start(VideoEditActivity.class, shadowOf(blog).getNextStartedActivity());
        TestApp.press(trim.findViewById(R.id.btn_next));
        VideoEditInfoActivity info = start(VideoEditInfoActivity.class, shadowOf(trim).getNextStartedActivity());
        // the cover: the first frame
        TestApp.press(info.materialFragment.btnPic);
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.press(frames(info).getView().findViewById(R.id.btn_confirm));
        TestApp.press(info.materialFragment.getView().findViewById(R.id.btn_done));
        waitFor(info::isFinishing);

        // the exported video: the clip, then the portrait end card
        assertEquals("clip" + "placeholder end card, portrait\n",
                new String(Files.readAllBytes(new File(info.outputPath).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void afterATenSecondEditTheNextEditAllowsThirtySeconds() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "long.mp4");
        Files.write(video.toPath(), "clip".getBytes(StandardCharsets.UTF_8));
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "45000");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        BlogAddActivity blog = start(BlogAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlogAddActivity.class).putExtra("mediaurl", path));
        VideoEditActivity trim = start(VideoEditActivity.class, shadowOf(blog).getNextStartedActivity());

        // as the mirror screen opens the editor for a 10-second clip, then the post screen again
        VideoEditActivity.launchWithCutLimit(trim, path);
        VideoEditActivity shortTrim = start(VideoEditActivity.class, shadowOf(trim).getNextStartedActivity());
        // The capped editor shows 9s, while a plain launch after it shows 30s, so the limit does
        // not carry over to the next edit.
        assertEquals("已选择9s", ((TextView) shortTrim.findViewById(R.id.txt_video_time)).getText().toString());
        VideoEditActivity.launch(shortTrim, path);
        VideoEditActivity again = start(VideoEditActivity.class, shadowOf(shortTrim).getNextStartedActivity());
        assertEquals("已选择30s", ((TextView) again.findViewById(R.id.txt_video_time)).getText().toString());
    }

    @Test
    public void theCutMovesWithTheFrameStripAndBackToItsStart() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "strip.mp4");
        Files.write(video.toPath(), "clip".getBytes(StandardCharsets.UTF_8));
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "45000");
        BlogAddActivity blog = start(BlogAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlogAddActivity.class).putExtra("mediaurl", video.getAbsolutePath()));
        VideoEditActivity trim = start(VideoEditActivity.class, shadowOf(blog).getNextStartedActivity());
        // 45 s in frames 3 s apart: 15 frames, ten of them across the screen
        waitFor(() -> trim.frameAdapter.getItemCount() == 15);
        // Five items of frames 3 s apart move the strip 15 s, so the cut should start near 15000
        // ms.
        trim.frameRecycler.scrollBy(5 * trim.frameAdapter.itemWidth, 0);
        TestApp.press(trim.findViewById(R.id.btn_next));
        // A delta of 1 ms allows for rounding from pixels to milliseconds.
        assertEquals(15000, shadowOf(trim).getNextStartedActivity().getLongExtra("startTime", -1), 1);
        // and back to the first frame: the cut starts at 0 s again
        trim.frameRecycler.scrollBy(-5 * trim.frameAdapter.itemWidth, 0);
        TestApp.press(trim.findViewById(R.id.btn_next));
        assertEquals(0, shadowOf(trim).getNextStartedActivity().getLongExtra("startTime", -1));
    }

    @Test
    public void aVideoNoLongerOnThePhoneClosesTheEditorWithANote() throws Exception {
        // The path is built but nothing is written there, so the editor finds no file.
        String gone = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "gone.mp4").getAbsolutePath();
        BlogAddActivity blog = start(BlogAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlogAddActivity.class).putExtra("mediaurl", gone));
        VideoEditActivity trim = start(VideoEditActivity.class, shadowOf(blog).getNextStartedActivity());
        // The editor finishes during its own setup and leaves this toast.
        assertTrue(trim.isFinishing());
        assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmWithoutATrackAsksForOne() throws Exception {
        MusicListActivity music = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        waitFor(() -> music.categoryAdapter.categories != null);
        music.toolbar_btn_right.performClick();
        // ButterKnife's clicks are taken again once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择音乐", ShadowToast.getTextOfLatestToast());
        // The list stays open after the note so that a track can still be picked.
        assertFalse(music.isFinishing());
    }

    @Test
    public void backFromACategoryTheRecommendedListLoadsItsNextPage() throws Exception {
        String cate = "民谣" + server.store.nextId();
        String other = "爵士" + server.store.nextId();
        for (int i = 0; i < 3; i++) MediaRoutes.addMusic(server.store, cate, "民谣" + i, "乐队丙", "03:00");
        // The ten extra tracks give the recommended list items beyond its first page, which
        // onLoadMore must reach.
        for (int i = 0; i < 10; i++) MediaRoutes.addMusic(server.store, other, "爵士" + i, "乐队丁", "03:00");
        MusicListActivity music = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        waitFor(() -> music.categoryAdapter.categories != null);
        int firstPage = music.musicAdapter.getItemCount();
        // The cursor saved after the first page; after visiting a category and going back, the
        // next load must continue from it.
        String next = music.nextPageId;

        music.onClickMusicCategory(categoryId(music, cate), cate);
        waitFor(() -> music.categoryMusicAdapter.getItemCount() == 3);
        music.onBackPressed();
        // pulled for more: the recommended list goes on from its own cursor
        music.onLoadMore();
        waitFor(() -> music.musicAdapter.getItemCount() > firstPage);
        // The first item past the first page has the id that the cursor named.
        assertEquals(next, music.musicAdapter.musics.get(firstPage).id);
    }

    private static VideoFrameFragment frames(VideoEditInfoActivity info) {
        // The cover panel is found by its type among the info screen's fragments.
        for (androidx.fragment.app.Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFrameFragment) {
                return (VideoFrameFragment) f;
            }
        }
        throw new AssertionError("no cover panel");
    }

    private static String categoryId(MusicListActivity music, String name) {
        for (com.zalvodex.mobile.media.entity.MusicCategoryBean c : music.categoryAdapter.categories) {
            // Names are made unique with nextId, so the first match is the category this test
            // created.
            if (name.equals(c.name)) {
                return c.id;
            }
        }
        throw new AssertionError("no category " + name);
    }
}
