/*
 * Drives the community tab and its four feed pages in Robolectric against the server from
 * StandInServer.shared(), and checks both what the screens show and what CommunityRoutes holds
 * afterwards. Each test seeds users with author and posts, follows and locations through the
 * shared community routes. It then hosts one fragment in a bare activity with show, clicks views
 * or calls a view model directly, and polls with await until the server or the list reflects the
 * action. setUp clears the routes and app state before every test, and closeScreens finishes the
 * screens after it, so each test starts with no posts.
 */
package net.cyvolin.zalvodex.main.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.base.BaseIndicatorView;

import com.zalvodex.mobile.blog.tour.BlogTourContentActivity;
import com.zalvodex.mobile.blog.tour.entity.BaseInfo;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.blog.request.PublishTourRecordRequest;

import net.cyvolin.api.community.entity.BlogListItem;
import net.cyvolin.api.community.entity.NearUser;
import net.cyvolin.community.R;
import net.cyvolin.community.editpic.EditPicActivity;
import net.cyvolin.community.selectsite.SeletcSiteActivity;
import net.cyvolin.community.find.FindFragment;
import net.cyvolin.community.follow.FollowFragment;
import net.cyvolin.community.nearbyfriend.NearbyFriendFragment;
import net.cyvolin.community.samecity.SameCityFragment;
import net.cyvolin.database.entity.SessionInfoBean;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.storage.LocationCache;
import app.storage.SessionManager;
import standin.server.CommunityRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/**
 * The community tab: which page it opens on, the follow page asking a signed-out user to log in, and
 * its four feeds (followed authors, everyone, same city, nearby users) as the server holds them, and
 * its add button's way to a published post with a place (the place picker starts the location client too).
 */
// Its pages start the map SDK's location client, after which no later location request in the JVM is answered:
// surefire runs this class in a JVM of its own (pom.xml), so HomeServerTest still gets its fix.
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
    /**
     * Host activity of the fragment most recently passed to show; the tour test reads the detail
     * screen's start from this activity's shadow, not the application's.
     */
    private AppCompatActivity activity;
    /**
     * The routes object the server answers from; tests write to it to seed feeds and read from it
     * to see what the app sent.
     */
    private CommunityRoutes community;

    @Before
    public void setUp() throws Exception {
        // Resets the app's session and screens before the server is touched, so a session from the
        // previous test cannot leak into this one's requests.
        TestApp.reset();
        StandInServer.shared();
        community = CommunityRoutes.get();
        // Empties posts, comments, likes, follows and locations left by earlier tests, since the
        // routes object is shared across the JVM.
        community.clear();
        // the user agreed to the privacy terms before the main screen: the map SDK's location client needs it
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private <F extends Fragment> F show(F fragment) {
        // A fresh plain activity per call, so each test's fragment gets its own fragment manager
        // and view tree.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow has attached the view, but the first load is posted to the main looper; half a
        // second of looper time lets it start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return fragment;
    }

    /**
     * Polls up to 500 times, each sleeping 10 ms for network threads and then running 100 ms of
     * main-looper time so their callbacks land. It returns silently on timeout, so the assertion
     * that follows is what reports a failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Another user on the server stand-in, not signed in here. */
    private static String author(String nickname, String plate) throws Exception {
        // Each call takes two fresh ids from the server store, one for the user and one for their
        // single vehicle, and registers the user without signing in, so feeds see an author who is
        // not the session user.
        StandInServer server = StandInServer.shared();
        String zjid = server.store.nextId();
        JsonObject user = new JsonObject();
        user.addProperty("zjid", zjid);
        user.addProperty("nickname", nickname);
        JsonArray vehicles = new JsonArray();
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("vehicleid", server.store.nextId());
        vehicle.addProperty("platenumber", plate);
        vehicles.add(vehicle);
        user.add("vehicles", vehicles);
        server.store.users.put(zjid, user);
        return zjid;
    }

    /**
     * Coordinates are stored as strings, longitude first, matching the "lon" and "lat" fields the
     * routes read.
     */
    private static JsonObject at(double lon, double lat) {
        JsonObject c = new JsonObject();
        c.addProperty("lon", String.valueOf(lon));
        c.addProperty("lat", String.valueOf(lat));
        return c;
    }

    /** Clicks the confirming button of the fragment's dialog shown under the tag. */
    private static void confirm(Fragment host, String tag) {
        // Idling first lets the dialog fragment commit; before that findFragmentByTag returns null
        // and the cast call throws. The second idle runs the click's posted work.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(com.zalvodex.mobile.R.id.btn_los_dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts every adapter item to BlogListItem, so this only suits lists whose adapter holds blog
     * items.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((BlogListItem) item).getBlog().getTitle());
        }
        return titles;
    }

    @Test
    public void signedInOpensOnTheFollowPage() {
        // Sets a session straight in SessionManager, without any server sign-in, which is enough
        // for the tab to treat the user as signed in.
        SessionManager.getInstance().setSession(new Gson().fromJson(
                "{zjid:'u1',sessionid:'s1',vehicles:[{vehicleid:'v1',platenumber:'P1'}]}", SessionInfoBean.class));
        CommunityFragment fragment = show(CommunityFragment.newInstance());
        // Four tabs: follow, discover, same city and nearby; with a session the pager starts on
        // the follow tab at index 0.
        assertEquals(4, fragment.binding.tabLayout.getTabCount());
        assertEquals("关注", fragment.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals(0, fragment.binding.viewPager.getCurrentItem());
    }

    @Test
    public void signedOutTheFollowPageAsksForALoginAndStaysAway() {
        CommunityFragment fragment = show(CommunityFragment.newInstance());
        // Without a session the pager opens on page 1 instead of the follow page.
        assertEquals(1, fragment.binding.viewPager.getCurrentItem());
        fragment.binding.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting page 0 is undone: the pager returns to page 1 and the login activity is
        // started instead.
        assertEquals(1, fragment.binding.viewPager.getCurrentItem());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zalvodex.mobile.login.ui.activity.LoginMVPActivity", next.getComponent().getClassName());
    }

    @Test
    public void theFollowPageShowsTheFollowedAuthorsAndUnfollowingOneTakesTheirPostsAway() throws Exception {
        JsonObject me = TestApp.signIn("京A10001");
        String zjid = me.get("zjid").getAsString();
        String followed = author("老王", "京B20001");
        String stranger = author("小李", "京C30001");
        // Two posts by the followed author and one by a stranger; the feed must drop the
        // stranger's and order the rest newest first.
        community.addPost(followed, "香山红叶", "周末自驾", null, null);
        community.addPost(stranger, "陌生人的帖子", "", null, null);
        community.addPost(followed, "长城夜景", "", null, null);
        community.following(zjid).add(followed);

        FollowFragment page = show(FollowFragment.newInstance());
        RecyclerView list = page.binding.recyclerView;
        // Waits for exactly two rows, so a feed that also listed the stranger's post would fail
        // this wait.
        await(() -> titles(list).size() == 2);
        // The later-added post comes first, showing the feed is newest first.
        assertEquals(List.of("长城夜景", "香山红叶"), titles(list));
        TextView nickname = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_item_follow_nickname);
        assertEquals("老王", nickname.getText().toString());

        // a comment on the newest post
        String newest = ((BlogListItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getBlog().getBlogid();
        // The comment-count view opens the input dialog as a child fragment tagged
        // "FollowFragmentKeyMapDailog"; the idle lets it attach.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_item_follow_comment_count).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("FollowFragmentKeyMapDailog")).getDialog();
        ((EditText) input.findViewById(R.id.et_follow_input_comment)).setText("拍得真好");
        input.findViewById(R.id.ll_follow_input_send).performClick();
        // The send click posts asynchronously; the server's comment list for the newest post is
        // the proof it arrived.
        await(() -> !community.comments(newest).isEmpty());
        assertEquals("拍得真好", community.comments(newest).get(0).get("content").getAsString());

        // unfollowing the author from the post's sheet
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_item_follow_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("shareBottomSheetDialog"))
                .getView().findViewById(R.id.btn_cancel_follow).performClick();
        // Unfollow goes through the share sheet and then a confirm dialog; only the confirm sends
        // the request.
        confirm(page, "UnFollowCommunityConfirmDialog");
        await(() -> titles(list).isEmpty());
        assertTrue(titles(list).isEmpty());
        // Both the list and the server's following set must be empty: the page drops the author's
        // posts once the unfollow succeeds.
        assertTrue(community.following(zjid).isEmpty());
    }

    @Test
    public void eachSharedPostsOwnLinkIsCopied() throws Exception {
        String zjid = TestApp.signIn("京A10001").get("zjid").getAsString();
        String followed = author("老王", "京B20001");
        community.addPost(followed, "香山红叶", "", null, null);
        community.addPost(followed, "长城夜景", "", null, null);
        community.following(zjid).add(followed);

        FollowFragment page = show(FollowFragment.newInstance());
        RecyclerView list = page.binding.recyclerView;
        await(() -> titles(list).size() == 2);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        for (int row = 0; row < 2; row++) {
            // The expected path is built from each row's own blog id, and only its ending is
            // checked, so the host part of the link does not matter.
            String link = "/share/" + CommunityRoutes.SHARE_POST + "/"
                    + ((BlogListItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(row)).getBlog().getBlogid();
            list.getLayoutManager().findViewByPosition(row).findViewById(R.id.img_item_follow_share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("shareBottomSheetDialog"))
                    .getView().findViewById(R.id.btn_share_link).performClick();
            // For the second row the clipboard still holds the first row's link, so the wait only
            // passes once that row's own link replaces it.
            await(() -> clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(link));
            assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(link));
        }
    }

    @Test
    public void theDotsUnderAPostsPicturesShowThePictureUp() throws Exception {
        String zjid = TestApp.signIn("京A10001").get("zjid").getAsString();
        String followed = author("老王", "京B20001");
        // Two pictures of type 1 give the row's banner two pages and its indicator two dots.
        JsonArray pictures = new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject picture = new JsonObject();
            picture.addProperty("type", 1);
            pictures.add(picture);
        }
        community.addPost(followed, "香山红叶", "", pictures, null);
        community.following(zjid).add(followed);

        FollowFragment page = show(FollowFragment.newInstance());
        RecyclerView list = page.binding.recyclerView;
        await(() -> titles(list).size() == 1);
        // the banner turns to the second picture by itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View row = list.getLayoutManager().findViewByPosition(0);
        // Four seconds of looper time let the banner turn by itself; the banner and its dot
        // indicator must both be on index 1, showing the dots follow the pictures.
        assertEquals(1, ((BannerViewPager<?>) row.findViewById(R.id.banner_item_follow)).getCurrentItem());
        assertEquals(1, ((BaseIndicatorView) row.findViewById(R.id.community_item_follow_indicator_bottom)).getCurrentPosition());
    }

    @Test
    public void onesOwnPostIsDeletedFromTheFollowPageAndAnothersIsRefused() throws Exception {
        String zjid = TestApp.signIn("京A10001").get("zjid").getAsString();
        String other = author("老王", "京B20001");
        // Neither author is followed, yet the session user's own post still shows, so the feed
        // holds one row: the user's own.
        String theirs = community.addPost(other, "别人的", "", null, null);
        String mine = community.addPost(zjid, "我的", "", null, null);

        FollowFragment page = show(FollowFragment.newInstance());
        RecyclerView list = page.binding.recyclerView;
        // The single row is the user's own post; its more button opens the same sheet, with a
        // delete button.
        await(() -> titles(list).size() == 1);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_item_follow_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("shareBottomSheetDialog"))
                .getView().findViewById(R.id.btn_delete).performClick();
        confirm(page, "deleteCommunityConfirmDialog");
        // After the confirm, only the other author's post remains on the server, then the list
        // empties.
        await(() -> community.posts().size() == 1);
        assertEquals(theirs, community.posts().get(0).get("blogid").getAsString());
        await(() -> titles(list).isEmpty());
        assertTrue(titles(list).isEmpty());

        // No row offers the other author's post, so the delete is requested through the view
        // model; the server refuses it and the refusal text is shown as a toast, prefixed by
        // CommunityRoutes.REFUSED and a colon.
        page.viewModel.deleteBlog(theirs);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(CommunityRoutes.REFUSED + ":只能删除自己的作品", ShadowToast.getTextOfLatestToast());
        assertEquals(1, community.posts().size());
        // The one remaining post is still the other author's, so the refused delete removed
        // nothing.
        assertTrue(!mine.equals(community.posts().get(0).get("blogid").getAsString()));
    }

    @Test
    public void theDiscoverPageShowsEveryonesPostsAndLikesOne() throws Exception {
        JsonObject me = TestApp.signIn("京A10001");
        String a = author("老王", "京B20001");
        String b = author("小李", "京C30001");
        String first = community.addPost(a, "第一篇", "", null, null);
        community.addPost(b, "第二篇", "", null, null);

        FindFragment page = show(FindFragment.newInstance());
        RecyclerView list = page.binding.recyclerView;
        await(() -> titles(list).size() == 2);
        // The discover page lists posts from authors nobody follows, newest first.
        assertEquals(List.of("第二篇", "第一篇"), titles(list));

        // Row 1 is the older post, the one whose id is held in first.
        View like = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.layout_like);
        like.performClick();
        await(() -> !community.likers(first).isEmpty());
        assertTrue(community.likers(first).contains(me.get("zjid").getAsString()));
        // The count text updates only after the server answers, so it is polled rather than read
        // right after the click.
        await(() -> "1".equals(((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_item_find_like)).getText().toString()));
        assertEquals("1", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_item_find_like)).getText().toString());
    }

    @Test
    public void aLikeTheServerRefusesIsToldAndLeavesTheCount() throws Exception {
        JsonObject me = TestApp.signIn("京A10001");
        String first = community.addPost(author("老王", "京B20001"), "第一篇", "", null, null);

        FindFragment page = show(FindFragment.newInstance());
        RecyclerView list = page.binding.recyclerView;
        await(() -> titles(list).size() == 1);
        // liked meanwhile on the user's other phone
        community.likers(first).add(me.get("zjid").getAsString());
        // The server already counts this user as a liker while the row still shows the post
        // unliked with a count of 0, so this like is refused.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.layout_like).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Extra looper time lets any rebind after the refusal run before the count is read, so a
        // wrongly bumped count would show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
        // The count stays "0", not the server's 1, since the refused like changes nothing in the
        // row.
        assertEquals("0", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_item_find_like)).getText().toString());
    }

    @Test
    public void aPublishedTourArticleInTheDiscoverFeedOpensTheTourScreen() throws Exception {
        TestApp.signIn("京B20001");
        BaseInfo base = new BaseInfo();
        base.setName("西湖");
        LongArticleEntity article = new LongArticleEntity();
        article.setBaseinfo(base);
        // Another signed-in user publishes a long tour article through the app's own Retrofit
        // service, blocking until the server answers, so it enters the discover feed as a post
        // titled by its base info name.
        RetrofitManager.instance().getBlogService().saveAndPublishBlogLongArticle(new PublishTourRecordRequest(null, "三天", article, null)).blockingFirst();
        String a = author("老王", "京C30001");
        community.addPost(a, "第一篇", "", null, null);
        TestApp.signIn("京A10001");

        FindFragment page = show(FindFragment.newInstance());
        RecyclerView list = page.binding.recyclerView;
        await(() -> titles(list).size() == 2);
        // The community post was added after the article, so it is first and the article is
        // second.
        assertEquals(List.of("第一篇", "西湖"), titles(list));
        // Tapping the article row starts BlogTourContentActivity from the application context,
        // read back via the application's shadow.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlogTourContentActivity.class.getName(), opened.getComponent().getClassName());
        // The test expects the article's blog id at index 1 of the routes' posts list, and that id
        // is passed to the tour screen.
        assertEquals(community.posts().get(1).get("blogid").getAsString(), opened.getStringExtra("blogid"));
        BlogTourContentActivity tour = Robolectric.buildActivity(BlogTourContentActivity.class, opened).setup().get();
        await(() -> tour.recycleTourContent.getAdapter() != null);
        assertTrue(tour.recycleTourContent.getAdapter().getItemCount() > 0);

        // the community's own post opens the post's screen
        list.getLayoutManager().findViewByPosition(0).performClick();
        // A plain community post opens the detail screen, started from the host activity, so this
        // is read from that activity's shadow.
        assertEquals("net.cyvolin.community.detail.DetailContentActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSameCityPageShowsThePostsNearTheLastPosition() throws Exception {
        TestApp.signIn("京A10001");
        String a = author("老王", "京B20001");
        // One post next to the cached position and one far away; only the near one belongs to the
        // same-city feed.
        community.addPost(a, "故宫", "", null, at(116.397, 39.918));
        community.addPost(a, "外滩", "", null, at(121.490, 31.240));
        // The cached last position lies a few thousandths of a degree from the first post, while
        // the second post is several degrees away.
        LocationCache.getInstance().save(39.914, 116.404, "北京", "2026-12-17 08:00:00");

        SameCityFragment page = show(SameCityFragment.newInstance());
        RecyclerView list = page.binding.recyclerView;
        await(() -> !titles(list).isEmpty());
        // Only the nearby post appears; the far post is left out.
        assertEquals(List.of("故宫"), titles(list));
    }

    @Test
    public void nearbyFriendsListsTheUsersNearAndFollowsOne() throws Exception {
        JsonObject me = TestApp.signIn("京A10001");
        String near = author("老王", "京B20001");
        String nearer = author("小李", "京C30001");
        String far = author("远方", "沪D40001");
        community.locate(near, 116.45, 39.92);
        community.locate(nearer, 116.41, 39.915);
        community.locate(far, 121.49, 31.24);

        NearbyFriendFragment page = show(NearbyFriendFragment.newInstance());
        RecyclerView list = page.binding.recyclerView;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // the map SDK gives no fix here: the list asks for the users near the fix it would have given
        page.viewModel.requestNearUsers("116.404", "39.914");
        // From the request point, longitude 116.404 and latitude 39.914, the user at 116.41 is
        // about 0.006 degrees east and the one at 116.45 about 0.046, while the third lies about 5
        // degrees away. Two users are listed.
        await(() -> adapter.getData().size() == 2);
        assertEquals(2, adapter.getData().size());
        // Nearest first: the user at 116.41 leads, and the user at 116.45 follows at index 1,
        // checked by the plate of their first vehicle.
        assertEquals("小李", ((NearUser) adapter.getData().get(0)).getUser().getNickname());
        assertEquals("京B20001", ((NearUser) adapter.getData().get(1)).getVehicles()[0].getPlatenumber());

        // Row 1 is the user who was placed at 116.45, so following from that row must add their id
        // to the signed-in user's following set.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_item_nearbyfriend_attention).performClick();
        await(() -> !community.following(me.get("zjid").getAsString()).isEmpty());
        assertTrue(community.following(me.get("zjid").getAsString()).contains(near));
        // the row is bound anew (in a new view) at the list's next layout
        await(() -> "已关注".contentEquals(((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_item_nearbyfriend_attention)).getText()));
        assertEquals("已关注", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_item_nearbyfriend_attention)).getText().toString());
    }

    @Test
    public void theAddButtonOpensTheEditorWhereAPlaceIsPickedAndThePostPublished() throws Exception {
        TestApp.signIn("京A10001");
        CommunityFragment tab = show(CommunityFragment.newInstance());
        // The add button starts the picture editor through the application, so the intent is read
        // from the application's shadow.
        tab.binding.addCommunityButton.performClick();
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditPicActivity.class.getName(), create.getComponent().getClassName());
        EditPicActivity editor = Robolectric.buildActivity(EditPicActivity.class, create).setup().get();

        editor.binding.rlEditpicAddsite.performClick();
        // The place picker is started for a result, so the intent is taken from the editor's
        // started-for-result record and later handed back with receiveResult.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        SeletcSiteActivity sites = Robolectric.buildActivity(SeletcSiteActivity.class, pick).setup().get();
        // the places the map SDK's search finds for what the user types
        sites.binding.searchInput.setText("故宫");
        shadowOf(Looper.getMainLooper()).idle();
        // The search result list is filled from the map SDK's search for the typed text; the test
        // picks the row at position 1, and picking a row finishes the picker.
        sites.binding.recyclerView.getLayoutManager().findViewByPosition(1).performClick();
        assertTrue(sites.isFinishing());
        // The picker's result code and intent go back to the editor under the same request as the
        // picker was started with, and the editor then shows the chosen place's name.
        shadowOf(editor).receiveResult(pick, shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
        assertEquals("故宫博物院", editor.binding.editEditpicSite.getText().toString());

        File file = new File(editor.getFilesDir(), "palace.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40 by 30 PNG file is written so the upload has an image to read from disk.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picture = new LocalMedia();
        picture.setPath(file.getAbsolutePath());
        picture.setMimeType("image/png");
        // The picture goes straight into the editor's media adapter, as if picked from the
        // gallery.
        editor.mediaAdapter.addData(picture);
        editor.binding.etEditpicTitle.setText("故宫雪景");
        editor.binding.btnPublish.performClick();
        // The editor finishes only after the publish succeeds, so this wait covers the upload and
        // the post request; the server's only post must carry the title and the picked place's
        // name in its coordinate.
        await(editor::isFinishing);
        JsonObject post = community.posts().get(0);
        assertEquals("故宫雪景", post.get("title").getAsString());
        assertEquals("故宫博物院", post.getAsJsonObject("coordinate").get("name").getAsString());
    }
}
