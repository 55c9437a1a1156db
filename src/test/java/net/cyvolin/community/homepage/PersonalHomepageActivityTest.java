/*
 * Tests PersonalHomepageActivity under Robolectric against the in-process server. Users are
 * registered in the server's user map, posts, likes and follows are seeded through
 * CommunityRoutes, and a page is opened by zjid. Each test then reads counts, the works list and
 * the follow controls from the page's binding. open waits until the view pager has an adapter, and
 * works waits until the works list has items. Another person's page has one tab and a follow
 * button, while one's own page has two tabs and the edit button.
 */
package net.cyvolin.community.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.cyvolin.api.community.entity.Blog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.CommunityRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;
import works.WorksItem;

/** A person's community page: their counts, their works, following them; one's own page with its second tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageActivityTest {
    /**
     * CommunityRoutes singleton, cleared before each test so only that test's posts, likes and
     * follows count.
     */
    private CommunityRoutes community;
    /**
     * Signed-in user's zjid; follows made from a page are checked under it.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        me = TestApp.signIn("京A10001").get("zjid").getAsString();
        community = CommunityRoutes.get();
        community.clear();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Polls up to 500 rounds of 10 ms real sleep plus 50 ms of main-looper time, returning
     * silently at the limit so a later assertion reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Registers a user under a fresh server id with only a zjid and a nickname, and returns the
     * id.
     */
    private static String user(String nickname) throws Exception {
        StandInServer server = StandInServer.shared();
        String zjid = server.store.nextId();
        JsonObject user = new JsonObject();
        user.addProperty("zjid", zjid);
        user.addProperty("nickname", nickname);
        server.store.users.put(zjid, user);
        return zjid;
    }

    /** Every post has a picture or a video: publishing refuses one without. */
    private static JsonArray picture() {
        // Type 1 with a 1080x720 size and no thumbnail.
        JsonObject m = new JsonObject();
        m.addProperty("type", 1);
        m.addProperty("original", "http://127.0.0.1/a.jpg");
        m.addProperty("imgwidth", "1080");
        m.addProperty("imgheight", "720");
        JsonArray medias = new JsonArray();
        medias.add(m);
        return medias;
    }

    private static PersonalHomepageActivity open(String zjid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("zjid", zjid);
        PersonalHomepageActivity page = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
        // The page's counts and nickname are read straight after this wait, so it is the point at
        // which the tests take the page as loaded.
        await(() -> page.binding.viewPager.getAdapter() != null);
        return page;
    }

    /**
     * Items are WorksItem; a Blog item contributes its title and any other item the word "draft".
     * The wait ends at its limit on an empty list, and an empty list is then returned.
     */
    private static List<String> works(PersonalHomepageActivity page) throws InterruptedException {
        RecyclerView list = page.findViewById(net.cyvolin.community.R.id.recycler_works);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<String> titles = new ArrayList<>();
        await(() -> adapter.getData().size() > 0);
        for (Object item : adapter.getData()) {
            Object data = ((WorksItem) item).data;
            titles.add(data instanceof Blog ? ((Blog) data).getTitle() : "draft");
        }
        return titles;
    }

    @Test
    public void anotherPersonsPageShowsTheirCountsAndWorksAndIsFollowed() throws Exception {
        String author = user("老王");
        String fan = user("小李");
        // Two posts by the author and one by the fan. The fan likes the first post and follows the
        // author, so the page should show one fan and one like.
        String first = community.addPost(author, "香山红叶", "", picture(), null);
        community.addPost(author, "长城夜景", "", picture(), null);
        community.addPost(fan, "别人的", "", picture(), null);
        community.likers(first).add(fan);
        community.following(fan).add(author);

        PersonalHomepageActivity page = open(author);
        assertEquals("老王", page.binding.nickname.getText().toString());
        assertEquals("1", page.binding.fansCount.getText().toString());
        // The word under the fans count is taken as the count's parent's second child.
        TextView fansWord = (TextView) ((ViewGroup) page.binding.fansCount.getParent()).getChildAt(1);
        assertTrue(fansWord.isShown() && "粉丝".contentEquals(fansWord.getText()));
        assertEquals("1", page.binding.likeCount.getText().toString());
        assertEquals(1, page.binding.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, page.binding.editBaseInfo.getVisibility());
        // The fan's post is left out. The later post, "长城夜景", comes first.
        assertEquals(List.of("长城夜景", "香山红叶"), works(page));

        assertEquals(View.VISIBLE, page.binding.followButton.getVisibility());
        page.binding.followButton.performClick();
        // Following swaps the follow button for followedButton, whose text is then checked.
        await(() -> page.binding.followedButton.getVisibility() == View.VISIBLE);
        assertEquals("已关注", page.binding.followedButton.getText().toString());
        assertTrue(community.following(me).contains(author));
    }

    @Test
    public void aPersonFollowedFromTheirPageIsUnfollowedThere() throws Exception {
        String author = user("老王");
        community.addPost(author, "香山红叶", "", picture(), null);
        PersonalHomepageActivity page = open(author);
        page.binding.followButton.performClick();
        await(() -> page.binding.followedButton.getVisibility() == View.VISIBLE);

        // The unfollow needs a confirm dialog; clicking its right button removes the follow on the
        // server and brings the follow button back.
        page.binding.followedButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("UnFollowCommunityConfirmDialog")).getDialog()
                .findViewById(com.zalvodex.mobile.R.id.btn_los_dialog_right).performClick();
        await(() -> page.binding.followButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.binding.followButton.getVisibility());
        assertTrue(community.following(me).isEmpty());
    }

    @Test
    public void onesOwnPageHasTheEditButtonAndTheLikedTab() throws Exception {
        community.addPost(me, "我的第一篇", "", picture(), null);
        PersonalHomepageActivity page = open(me);
        assertEquals(View.VISIBLE, page.binding.editBaseInfo.getVisibility());
        // Two tabs on one's own page against one on another's.
        assertEquals(2, page.binding.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, page.binding.followButton.getVisibility());
        assertTrue(works(page).contains("我的第一篇"));
    }

    @Test
    public void aPersonNoLongerThereSaysSo() throws Exception {
        // No user has this id. The toast puts CommunityRoutes.NOT_FOUND after its prefix, which is
        // waited for instead of a loaded pager.
        Robolectric.buildActivity(PersonalHomepageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PersonalHomepageActivity.class).putExtra("zjid", "no-such-user")).setup();
        await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户不存在: " + CommunityRoutes.NOT_FOUND, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
