/*
 * Tests reading a published tour article as another user: praising, commenting, following, sharing
 * and complaining. It also covers an empty comment, an unknown id, and a second tour arriving at
 * the screen already open. Articles are saved and then published through the blog service before
 * the screen opens. Screens are opened by blog id and waited on until their content adapter is
 * set. The author's header, place rows and popup items are driven through bound holders. Praise
 * and comments are checked again on a freshly opened screen, so what is tested comes from the
 * server, not from local state.
 */
package com.zalvodex.mobile.blog.tour;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.BlogHomePageActivity;
import com.zalvodex.mobile.blog.entity.BlogComment;
import com.zalvodex.mobile.blog.tour.entity.BaseInfo;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.retrofit.BlogService;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.blog.request.FansListRequest;
import com.zalvodex.mobile.retrofit.blog.request.PublishTourRecordRequest;
import com.zalvodex.mobile.retrofit.blog.request.SaveTourRecordRequest;
import com.zalvodex.mobile.retrofit.blog.response.PublishTourRecordResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** A reader opens a published tour article: praises it, comments on it; an empty comment is refused. */
@RunWith(RobolectricTestRunner.class)
public class BlogTourContentActivityTest {

    /** The signed-in user publishes a tour article of a title and two paragraphs; returns its id. */
    static String publishArticle(String name) {
        // The default content holds two type-1 paragraphs.
        return publishArticle(name, "[{\"type\":1,\"content\":\"day one\"},{\"type\":1,\"content\":\"day two\"}]");
    }

    static String publishArticle(String name, String content) {
        BaseInfo base = new BaseInfo();
        base.setName(name);
        base.setCoverurl("http://127.0.0.1/cover.jpg");
        base.setLongarticlecontent(content);
        LongArticleEntity article = new LongArticleEntity();
        article.setBaseinfo(base);
        BlogService service = RetrofitManager.instance().getBlogService();
        // Saving comes first because it assigns the blog id. Publishing then names that id;
        // without it the article is only a draft.
        String blogId = service.saveBlogLongArticle(new SaveTourRecordRequest(article, null)).blockingFirst().getBlog().getBlogid();
        PublishTourRecordResponse r = service.saveAndPublishBlogLongArticle(new PublishTourRecordRequest(null, name, article, blogId)).blockingFirst();
        // An error code of 0 means the publish was accepted. The test stops here if it was not.
        assertEquals(0, r.getNtspheader().getErrcode());
        return blogId;
    }

    private static BlogTourContentActivity open(String blogId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogTourContentActivity.class).putExtra("blogid", blogId);
        BlogTourContentActivity activity = Robolectric.buildActivity(BlogTourContentActivity.class, intent).setup().get();
        // The content adapter is set only once the article has loaded, so it marks the screen as
        // ready.
        waitFor(() -> activity.recycleTourContent.getAdapter() != null);
        return activity;
    }

    private static int likeIcon(BlogTourContentActivity activity) {
        // The icon is told apart by the resource id its drawable was created from: plain praise or
        // selected praise.
        return shadowOf(activity.btnLike.getDrawable()).getCreatedFromResId();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void readerPraisesAndCommentsOnAPublishedTour() throws Exception {
        TestApp.signIn("京A10001");
        String blogId = publishArticle("West lake");
        TestApp.signIn("京B20002");

        // a community post of this type opens it by its route
        ARouter.getInstance().build("/old/BlogTourContentActivity").withString("blogid", blogId).navigation();
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlogTourContentActivity.class.getName(), routed.getComponent().getClassName());
        BlogTourContentActivity activity = open(routed.getStringExtra("blogid"));
        BlogTourContentAdapter adapter = (BlogTourContentAdapter) activity.recycleTourContent.getAdapter();
        // header, two paragraphs, the count bar and "no comments yet"
        assertEquals(5, adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.llBottomComEdit.getVisibility());
        assertEquals(R.mipmap.circle_icon_praise, likeIcon(activity));

        activity.btnLike.performClick();
        waitFor(() -> likeIcon(activity) == R.mipmap.circle_icon_praise_select);
        assertEquals(R.mipmap.circle_icon_praise_select, likeIcon(activity));

        activity.editComment.setText("Lovely road");
        activity.btnSend.performClick();
        // The box empties only once the first send has been handled. The second comment is typed
        // after that, so the two sends do not overlap.
        waitFor(() -> activity.editComment.getText().length() == 0);
        activity.editComment.setText("Went there too");
        activity.btnSend.performClick();
        // Worked count: the two comments replace the no-comments row, giving 1 + 2 + 1 + 2 = 6.
        waitFor(() -> adapter.getItemCount() == 6);
        assertEquals(6, adapter.getItemCount());

        // opened again: the praise and both comments, newest first, come from the server
        BlogTourContentActivity again = open(blogId);
        assertEquals(R.mipmap.circle_icon_praise_select, likeIcon(again));
        BlogTourContentAdapter shown = (BlogTourContentAdapter) again.recycleTourContent.getAdapter();
        assertEquals(6, shown.getItemCount());
        // Positions: header at 0, paragraphs at 1 and 2, count bar at 3, then the comments newest
        // first at 4 and 5.
        assertEquals("Went there too", comment(shown, 4).content);
        assertEquals("Lovely road", comment(shown, 5).content);

        again.btnLike.performClick();
        waitFor(() -> likeIcon(again) == R.mipmap.circle_icon_praise);
        // A fresh screen is opened, so the un-praise must have reached the server.
        assertEquals(R.mipmap.circle_icon_praise, likeIcon(open(blogId)));
    }

    private static BlogComment comment(BlogTourContentAdapter adapter, int position) throws Exception {
        // The adapter's private contentList is read by reflection; the item at a comment position
        // is cast to BlogComment.
        java.lang.reflect.Field f = BlogTourContentAdapter.class.getDeclaredField("contentList");
        f.setAccessible(true);
        return (BlogComment) ((java.util.List<?>) f.get(adapter)).get(position);
    }

    @Test
    public void emptyCommentIsRefusedAndUnknownArticleShowsNothing() throws Exception {
        TestApp.signIn("京A10001");
        String blogId = publishArticle("Hills");
        BlogTourContentActivity activity = open(blogId);
        int items = activity.recycleTourContent.getAdapter().getItemCount();
        activity.btnSend.performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any request time to run. Then the item count must be unchanged,
        // showing no comment was added.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(items, activity.recycleTourContent.getAdapter().getItemCount());

        // An id the server does not know must end with the empty-content image shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogTourContentActivity.class).putExtra("blogid", "404");
        BlogTourContentActivity missing = Robolectric.buildActivity(BlogTourContentActivity.class, intent).setup().get();
        waitFor(() -> missing.imgContentEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, missing.imgContentEmpty.getVisibility());
    }

    /** The item at the position, bound as the list binds it. */
    private static View item(BlogTourContentActivity activity, int position) {
        RecyclerView.Adapter adapter = activity.recycleTourContent.getAdapter();
        // Creates a holder of the item's own view type under the list and binds it, with no layout
        // needed.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(activity.recycleTourContent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int fans(String zjid) {
        // Counts the user's fans with an empty second argument. Only the size of the list is used.
        return RetrofitManager.instance().getBlogService().getFansList(new FansListRequest(zjid, "")).blockingFirst().getList().size();
    }

    private static void popupItem(BlogTourContentActivity activity, int position) {
        activity.listPopupWindow.show();
        activity.listPopupWindow.performItemClick(position);
    }

    @Test
    public void readerOpensTheMapFollowsTheAuthorSharesAndComplains() throws Exception {
        JsonObject author = TestApp.signIn("京A10001");
        // Worked count for this content: header, the track of its places, the paragraph, the
        // type-3 place, the count bar and no comments make 6. The place row is at 3.
        String blogId = publishArticle("Lake tour", "[{\"type\":1,\"content\":\"morning\"},"
                + "{\"type\":3,\"name\":\"West lake\",\"describe\":\"Hangzhou\",\"latitude\":30.25,\"longitude\":120.15}]");
        TestApp.signIn("京B20002");
        BlogTourContentActivity activity = open(blogId);
        // header, the track of the article's places, the text, the place, the count bar, no comments
        assertEquals(6, activity.recycleTourContent.getAdapter().getItemCount());

        // Tapping the place opens the map screen with the place's name. Building that screen from
        // the intent checks that it starts from it.
        item(activity, 3).findViewById(R.id.layout_poi).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogTourContentMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("West lake", map.getStringExtra("name"));
        Robolectric.buildActivity(BlogTourContentMapActivity.class, map).setup();

        // The follow button sits in the header at position 0. It is shown to a reader who is not
        // the author.
        View follow = item(activity, 0).findViewById(R.id.txt_attention);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        String authorId = author.get("zjid").getAsString();
        // The follow is confirmed through the author's fan count on the server.
        waitFor(() -> fans(authorId) == 1);
        assertEquals(1, fans(authorId));

        // Popup item 0 is expected to add a dialog fragment tagged "dialog", item 1 the one tagged
        // "ComplainDialog".
        popupItem(activity, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog").isAdded());

        popupItem(activity, 1);
        ShadowLooper.idleMainLooper();
        DialogFragment complain = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ComplainDialog");
        // The complain dialog's right button submits the complaint. The toast comes once the
        // server answers.
        complain.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(() -> "您的投诉已被受理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您的投诉已被受理", ShadowToast.getTextOfLatestToast());
    }

    /** The list laid out on a phone's screen; the holder shown at the position. */
    private static View shown(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. Only
        // position 0 is asked for here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(BlogTourContentActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_toolbar_title)).getText().toString();
    }

    @Test
    public void aSecondTourOpenedFromTheAuthorsPageTakesTheOpenScreen() throws Exception {
        TestApp.signIn("京A10001");
        String first = publishArticle("West lake");
        publishArticle("Mount Huang");
        TestApp.signIn("京B20002");
        ActivityController<BlogTourContentActivity> screen = Robolectric.buildActivity(BlogTourContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlogTourContentActivity.class).putExtra("blogid", first)).setup();
        BlogTourContentActivity tour = screen.get();
        // The title is set once the article loads, so the test waits for the first tour's name.
        waitFor(() -> "West lake".equals(title(tour)));
        assertEquals("West lake", title(tour));

        // the author's head in the header opens the author's page; the newest post there is the second tour
        shown(tour.recycleTourContent, 0).findViewById(R.id.img_header).performClick();
        BlogHomePageActivity home = Robolectric.buildActivity(BlogHomePageActivity.class, shadowOf(tour).getNextStartedActivity()).setup().get();
        RecyclerView posts = home.findViewById(R.id.recview_home_page);
        // The author's page lists both tours. Position 0 is the newest one.
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 2);
        shown(posts, 0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // the manifest keeps the tour screen single: the open one takes the intent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        // With singleTask the open screen receives the intent. The test delivers it to the same
        // controller and expects the title to change in place.
        screen.newIntent(next);
        waitFor(() -> "Mount Huang".equals(title(tour)));
        assertEquals("Mount Huang", title(tour));
    }
}
