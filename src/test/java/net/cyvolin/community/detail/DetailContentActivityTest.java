/*
 * Tests DetailContentActivity under Robolectric against the in-process server behind
 * CommunityRoutes and StandInServer, covering a post's detail screen from opening to like,
 * comment, reply, follow, share and track map. Each test seeds posts through CommunityRoutes and
 * opens the screen with a blogId extra through open, which waits until a fragment sits in
 * layout_content. It then presses views and polls with await until the screen or the server's
 * store reflects the action. setUp signs in, clears the community store and registers one author
 * before any screen opens. The post's medias decide whether the picture-and-text or the video
 * fragment appears.
 */
package net.cyvolin.community.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.cyvolin.api.community.entity.TrackInfo;
import net.cyvolin.community.R;
import net.cyvolin.share.ShareCommonBottomSheetDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.CommunityRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** A post opened from a feed: its picture-and-text and video forms, like, comment, follow the author, share its link. */
@RunWith(RobolectricTestRunner.class)
public class DetailContentActivityTest {
    /**
     * CommunityRoutes singleton, cleared in setUp; tests add posts through it and read back
     * likers, comments and follows to check what the screen sent.
     */
    private CommunityRoutes community;
    /**
     * The signed-in user's zjid; likes, comments and follows are checked against it.
     */
    private String me;
    /**
     * A fresh id from the server store, registered with a nickname so the detail screens have an
     * author name to show.
     */
    private String author;

    @Before
    public void setUp() throws Exception {
        me = TestApp.signIn("京A10001").get("zjid").getAsString();
        community = CommunityRoutes.get();
        // Clearing before each test is what lets the tests read posts().get(0) and
        // comments(blogId).get(0) as the items that test added itself.
        community.clear();
        StandInServer server = StandInServer.shared();
        // The author exists only in the server's users map; the nickname put here is what the
        // tests expect in authorNameText and writerNameText.
        author = server.store.nextId();
        JsonObject user = new JsonObject();
        user.addProperty("zjid", author);
        user.addProperty("nickname", "老王");
        server.store.users.put(author, user);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Polls up to 500 times. Each round sleeps 10 ms of real time so background requests can
     * answer, then advances the paused main looper 50 ms so posted callbacks and LiveData updates
     * run. Reaching the limit returns silently, so a condition that never holds shows up as the
     * assertion after it failing.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * One media entry per type argument: type 2 gets an .mp4 original and any other type a .jpg,
     * each with a thumbnail and a 1080x720 size given as strings. The index is medias.size()
     * before the add, so medias(1, 1) yields m0.jpg and m1.jpg with thumbnails t0.jpg and t1.jpg.
     */
    private static JsonArray medias(int... types) {
        JsonArray medias = new JsonArray();
        for (int type : types) {
            JsonObject m = new JsonObject();
            m.addProperty("type", type);
            m.addProperty("original", "http://127.0.0.1/m" + medias.size() + (type == 2 ? ".mp4" : ".jpg"));
            m.addProperty("thumbnail", "http://127.0.0.1/t" + medias.size() + ".jpg");
            m.addProperty("imgwidth", "1080");
            m.addProperty("imgheight", "720");
            medias.add(m);
        }
        return medias;
    }

    /**
     * setup() runs create, start and resume before the wait. If no fragment ever appears, as for a
     * post the server lacks, await gives up at its limit and the activity is still returned, which
     * aPostDeletedMeanwhileSaysSo relies on.
     */
    private DetailContentActivity open(String blogId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailContentActivity.class).putExtra("blogId", blogId);
        DetailContentActivity activity = Robolectric.buildActivity(DetailContentActivity.class, intent).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.layout_content) != null);
        return activity;
    }

    /** Writes the text in the comment input that the control opens and sends it. */
    /** Adds a one-video post of a ride with the given track, as the editor sends it with the post. */
    private String rideWithTrack(int count, int distance, String points) {
        // A single type-2 media, which the video test shows opens as ContentVideoFragment.
        String blogId = community.addPost(author, "夜骑", "", medias(2), null);
        JsonObject track = new JsonObject();
        track.addProperty("count", count);
        track.addProperty("distance", distance);
        track.addProperty("track", points);
        JsonObject trip = new JsonObject();
        trip.add("track", track);
        // posts().get(0) is taken to be the post just added. This holds because every caller adds
        // it as the only post after setUp's clear. For example, rideWithTrack(2, 12000,
        // "116.397|39.916|116.404|39.914") stores two points with longitude and latitude
        // alternating.
        community.posts().get(0).add("tripInfo", trip);
        return blogId;
    }

    /**
     * Used with the bottom comment bar and with a comment row's text. In both cases the input
     * opens under the same fragment tag, and its send button posts the text.
     */
    private static void send(DetailContentActivity activity, View control, String text) {
        TestApp.press(control);
        Dialog input = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ContentImgTxtCommentKeyMapDailogFragment")).getDialog();
        ((EditText) input.findViewById(R.id.et_follow_input_comment)).setText(text);
        input.findViewById(R.id.ll_follow_input_send).performClick();
    }

    /** The comment list's row at the position, scrolled into view. */
    private static View row(ContentImageTxtFragment content, int position) {
        // A RecyclerView binds only rows that are laid out, and findViewByPosition returns null
        // for any other position. Idling the main looper after scrollToPosition lets the layout
        // pass run, so the row exists when it is looked up.
        RecyclerView list = content.binding.contentRecycler;
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aPictureAndTextPostIsLikedUnlikedCommentedAndItsAuthorFollowed() throws Exception {
        // Two picture medias, so the picture-and-text fragment is expected.
        String blogId = community.addPost(author, "香山红叶", "周末自驾", medias(1, 1), null);
        DetailContentActivity activity = open(blogId);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        assertTrue(page instanceof ContentImageTxtFragment);
        ContentImageTxtFragment content = (ContentImageTxtFragment) page;
        assertEquals("老王", content.binding.authorNameText.getText().toString());

        content.binding.contentLikeImage.performClick();
        // Waits on the shown count, then checks the server's likers. A second click on the same
        // image undoes the like, bringing both back to zero.
        await(() -> "1".contentEquals(content.binding.likeCountText.getText()));
        assertTrue(community.likers(blogId).contains(me));
        content.binding.contentLikeImage.performClick();
        await(() -> "0".contentEquals(content.binding.likeCountText.getText()));
        assertTrue(community.likers(blogId).isEmpty());

        // an empty comment is refused before it is sent; a typed one reaches the server and the count
        content.binding.bottomCommentText.performClick();
        Dialog input = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ContentImgTxtCommentKeyMapDailogFragment")).getDialog();
        input.findViewById(R.id.ll_follow_input_send).performClick();
        // The toast is read without any waiting, so the empty-text refusal happens on the click
        // itself and nothing reaches the server's comments.
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_follow_input_comment)).setText("真好看");
        input.findViewById(R.id.ll_follow_input_send).performClick();
        // The count text reaching 1 and the stored comment's content and zjid show the comment was
        // posted as the signed-in user.
        await(() -> "1".contentEquals(content.binding.bottomCommentCountText.getText()));
        assertEquals("真好看", community.comments(blogId).get(0).get("content").getAsString());
        assertEquals(me, community.comments(blogId).get(0).get("zjid").getAsString());

        content.binding.followButton.performClick();
        // Waits until me follows anyone, then checks that the one followed is the author.
        await(() -> !community.following(me).isEmpty());
        assertTrue(community.following(me).contains(author));
    }

    /**
     * GraphicsMode NATIVE gives real rendering, which the map screen's camera assertions below run
     * under.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPostWithOneVideoOpensInTheVideoFormAndShowsItsTrack() throws Exception {
        // Two track points and a distance of 12000, which must come back out in the TrackInfo
        // extra.
        String blogId = rideWithTrack(2, 12000, "116.397|39.916|116.404|39.914");

        DetailContentActivity activity = open(blogId);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        assertTrue(page instanceof ContentVideoFragment);
        await(() -> ((ContentVideoFragment) page).viewModel.getTrackInfo().getValue() != null);
        // 展开 shows the track's row, with 查看轨迹
        TestApp.press(((ContentVideoFragment) page).binding.openText);
        // One second of looper time lets the expand settle before btnToTrack is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.press(((ContentVideoFragment) page).binding.btnToTrack);
        // The started intent is only recorded by the shadow activity; the test builds
        // MapTrackActivity from it itself.
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapTrackActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(12000, ((TrackInfo) map.getParcelableExtra("trackInfo")).getDistance());
        MapTrackActivity screen = Robolectric.buildActivity(MapTrackActivity.class, map).setup().visible().get();
        // once the map is loaded the track is drawn and the camera fits it
        await(() -> Math.abs(screen.map.getCameraPosition().target.longitude - 116.4005) < 0.001);
        assertEquals(39.915, screen.map.getCameraPosition().target.latitude, 0.001);
    }

    /**
     * NATIVE graphics gives real text layout, which getLineCount and getEllipsisCount below depend
     * on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVideoPostsLongTextOpensAndFoldsBack() throws Exception {
        String text = "今天一早从北京出发，沿京藏高速一路向西，过了居庸关车就少了，"
                + "到延庆吃了火锅，下午绕着官厅水库开了一圈，风很大，水面很蓝，"
                + "傍晚在怀来的葡萄园里停了一会儿，天黑前赶回了城里，全程两百八十公里。";
        String blogId = community.addPost(author, "夜骑", text, medias(2), null);
        DetailContentActivity activity = open(blogId);
        ContentVideoFragment page = (ContentVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        TextView content = page.binding.detailsContentText;
        // Waits for both the full text and the shown openText, since the fold control appears only
        // once the text is laid out and found too long.
        await(() -> text.contentEquals(content.getText()) && page.binding.openText.isShown());
        // two lines, the second cut short
        assertEquals(2, content.getLineCount());
        // Line index 1 is the second line; a positive ellipsis count there means the text is cut
        // at two lines.
        assertTrue(content.getLayout().getEllipsisCount(1) > 0);
        assertFalse(page.binding.closeText.isShown());

        // 展开: once the text has grown, all of it shows and 收起 is there to fold it
        TestApp.press(page.binding.openText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(content.getLineCount() > 2);
        // After expanding, the last line has no ellipsis, so none of the text is hidden.
        assertEquals(0, content.getLayout().getEllipsisCount(content.getLineCount() - 1));
        assertFalse(page.binding.openText.isShown());
        assertTrue(page.binding.closeText.isShown());

        // 收起: back to two lines, 展开 again, the author and the text still there
        TestApp.press(page.binding.closeText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Folding returns to exactly two lines, and the controls swap back.
        assertEquals(2, content.getLineCount());
        assertFalse(page.binding.closeText.isShown());
        assertTrue(page.binding.openText.isShown());
        assertTrue(content.isShown());
        assertTrue(page.binding.writerNameText.isShown());
        assertEquals("老王", page.binding.writerNameText.getText().toString());
    }

    @Test
    public void theShareSheetCopiesThePostsLinkFromTheServer() throws Exception {
        String blogId = community.addPost(author, "香山红叶", "周末自驾", medias(1), null);
        DetailContentActivity activity = open(blogId);
        ((ContentImageTxtFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_content)).binding.shareButton.performClick();
        // Idling commits the bottom sheet's fragment transaction so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ShareCommonBottomSheetDialogFragment sheet = (ShareCommonBottomSheetDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DetailsShareBottomSheetDialog");
        sheet.binding.btnShareLink.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link comes from the server, so the clipboard is polled instead of read at once. The
        // URL is checked only by its ending, "/share/14/" followed by the blogId.
        await(() -> clipboard.hasPrimaryClip());
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/share/14/" + blogId));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareSheetIsClosedWhenTheScreenIsRebuilt() throws Exception {
        String blogId = community.addPost(author, "香山红叶", "周末自驾", medias(1), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailContentActivity.class).putExtra("blogId", blogId);
        // Same as open, but the ActivityController is kept so that recreate can be called on it.
        ActivityController<DetailContentActivity> screen = Robolectric.buildActivity(DetailContentActivity.class, intent).setup();
        await(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.layout_content) != null);
        ((ContentImageTxtFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.layout_content)).binding.shareButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the phone is turned: the screen and its sheet are rebuilt, and the sheet's actions are not
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("DetailsShareBottomSheetDialog"));
    }

    @Test
    public void aCommentOfSpacesIsRefusedWithTheServersWord() throws Exception {
        String blogId = community.addPost(author, "香山红叶", "周末自驾", medias(1), null);
        DetailContentActivity activity = open(blogId);
        ContentImageTxtFragment content = (ContentImageTxtFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // Three spaces get past the client's empty-text check, unlike the empty string in the
        // first test. The refusal toast therefore comes back from the server, and no comment is
        // stored.
        send(activity, content.binding.bottomCommentText, "   ");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(community.comments(blogId).isEmpty());
    }

    @Test
    public void aCommentsFurtherRepliesOpenUnderIt() throws Exception {
        String blogId = community.addPost(author, "香山红叶", "周末自驾", medias(1), null);
        DetailContentActivity activity = open(blogId);
        ContentImageTxtFragment content = (ContentImageTxtFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // The tests treat list position 1 as the first comment's row.
        send(activity, content.binding.bottomCommentText, "真好看");
        await(() -> community.comments(blogId).size() == 1);
        // two replies, each written from the comment's row
        send(activity, row(content, 1).findViewById(R.id.txt_comment_content), "谢谢");
        await(() -> community.comments(blogId).size() == 2);
        send(activity, row(content, 1).findViewById(R.id.txt_comment_content), "下次一起");
        await(() -> community.comments(blogId).size() == 3);

        // opened again: the comment, its first reply and a row for the one more
        ContentImageTxtFragment page = (ContentImageTxtFragment) open(blogId).getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // At least four items: positions 1 to 3 are the comment, its first reply and the "more"
        // row.
        await(() -> page.binding.contentRecycler.getAdapter().getItemCount() >= 4);
        View more = row(page, 3);
        assertTrue(more.isShown());
        // Two replies with one shown leaves one more to open, hence "1".
        assertEquals("1", ((TextView) more.findViewById(R.id.txt_expand_more_count)).getText().toString());
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click, the "more" row's position holds the second reply, and the first reply
        // stays at position 2.
        assertEquals("真好看", ((TextView) row(page, 1).findViewById(R.id.txt_comment_content)).getText().toString());
        assertEquals("谢谢", ((TextView) row(page, 2).findViewById(R.id.txt_comment_second_content)).getText().toString());
        assertEquals("下次一起", ((TextView) row(page, 3).findViewById(R.id.txt_comment_second_content)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRideWithoutTrackPointsOpensItsMap() throws Exception {
        // A ride with one count, zero distance and no points, to check the map copes with an empty
        // track.
        String blogId = rideWithTrack(1, 0, "");

        ContentVideoFragment page = (ContentVideoFragment) open(blogId).getSupportFragmentManager().findFragmentById(R.id.layout_content);
        await(() -> page.viewModel.getTrackInfo().getValue() != null);
        TestApp.press(page.binding.openText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.press(page.binding.btnToTrack);
        Intent map = shadowOf(page.requireActivity()).getNextStartedActivity();
        // the map loads and draws what the ride has: nothing
        MapTrackActivity screen = Robolectric.buildActivity(MapTrackActivity.class, map).setup().visible().get();
        // A second of looper time for the map to load; the screen's root being shown means it came
        // up with nothing to draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.binding.getRoot().isShown());
    }

    @Test
    public void aPostDeletedMeanwhileSaysSo() throws Exception {
        // No post has this id. The toast puts CommunityRoutes.NOT_FOUND after its own prefix, so
        // the server's reason reaches the user.
        DetailContentActivity activity = open("no-such-post");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("内容不存在 : " + CommunityRoutes.NOT_FOUND, ShadowToast.getTextOfLatestToast());
    }
}
