/*
 * Runs two signed-in users through the blog screens against the local server. Posts go straight
 * through the Retrofit blog service and screens are opened with Robolectric. Users switch by
 * signing in again or by restoring a saved SessionInfoBean. Checks cover following from the home
 * page, the fans and following lists, and praise, comments, complaints and deletion on the detail
 * screen. They also cover the paged praise list, loaded ten at a time by dragging the list up
 * until it reports nothing more. Extra praisers are written directly into BlogRoutes and the
 * server store.
 */
package com.zalvodex.mobile.blog;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.blog.request.BlogAddRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import net.cyvolin.database.entity.SessionInfoBean;

import app.storage.SessionManager;

import standin.server.BlogRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** A user's blog home page, following and the follow/fans lists; a blog's detail, praise list, complaint and delete. */
@RunWith(RobolectricTestRunner.class)
public class BlogPagesTest {

    /** The signed-in user posts a photo with text; returns the blog's id. */
    private static String post(String text) {
        // One photo of type 1 whose URL is built from the text. blockingFirst waits for the reply,
        // so the blog exists by the time post returns its id.
        MediaBean photo = new MediaBean();
        photo.setType(1);
        photo.setBlogtype(1);
        photo.setOriginal("http://127.0.0.1/" + text + ".jpg");
        photo.setImgwidth("640");
        photo.setImgheight("480");
        return RetrofitManager.instance().getBlogService()
                .addBlog(new BlogAddRequest(null, text, Collections.singletonList(photo))).blockingFirst().blog.getBlogid();
    }

    private static <T extends FragmentActivity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component the intent already names. An intent recorded from
        // another screen is therefore built into the class asked for.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static int rows(View activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Returns -1 while no adapter is set, so a wait on an exact count stays false until the
        // list is bound.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the right-hand button of the LosDialogFragment shown under the tag. */
    private static void confirm(FragmentActivity activity, String tag) {
        // Idles first so the dialog's show transaction is committed before the tag lookup.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
    }

    private static void menu(FragmentActivity activity, int id) {
        // A bare View carrying the menu item's id is passed to the activity's own onClick. The
        // activity must therefore implement View.OnClickListener, or the cast fails.
        View item = new View(activity);
        item.setId(id);
        ((View.OnClickListener) activity).onClick(item);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void readerFollowsAuthorFromTheHomePage() throws Exception {
        JsonObject author = TestApp.signIn("京A10001");
        String authorId = author.get("zjid").getAsString();
        post("first");
        post("second");
        JsonObject reader = TestApp.signIn("京B20002");

        // Opened while the reader is signed in, so the follow control is visible and the fan count
        // starts at 0.
        BlogHomePageActivity home = open(BlogHomePageActivity.class, new Intent().putExtra("zjid", authorId));
        waitFor(() -> rows(home.getWindow().getDecorView(), R.id.recview_home_page) == 2);
        assertEquals(2, rows(home.getWindow().getDecorView(), R.id.recview_home_page));
        assertEquals(author.get("nickname").getAsString(), text(home, R.id.txt_nicename));
        assertEquals("0", text(home, R.id.txt_fans));
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_attention).getVisibility());

        home.findViewById(R.id.txt_attention).performClick();
        waitFor(() -> home.findViewById(R.id.txt_attention).getVisibility() == View.GONE);
        // A new home page is opened so the fan count is read back from the server after the
        // follow.
        BlogHomePageActivity again = open(BlogHomePageActivity.class, new Intent().putExtra("zjid", authorId));
        waitFor(() -> "1".equals(text(again, R.id.txt_fans)));
        assertEquals("1", text(again, R.id.txt_fans));

        again.findViewById(R.id.layout_fans).performClick();
        // The fans cell's recorded intent is used as-is, and open only sets the class.
        BlogFollowListActivity fans = open(BlogFollowListActivity.class, shadowOf(again).getNextStartedActivity());
        waitFor(() -> rows(fans.getWindow().getDecorView(), R.id.recview_follow) == 1);
        assertEquals(1, rows(fans.getWindow().getDecorView(), R.id.recview_follow));

        // With source 0 and the reader's zjid, the list is expected to hold one row after the
        // single follow.
        BlogFollowListActivity following = open(BlogFollowListActivity.class,
                new Intent().putExtra("zjid", reader.get("zjid").getAsString()).putExtra("source", 0));
        waitFor(() -> rows(following.getWindow().getDecorView(), R.id.recview_follow) == 1);
        assertEquals(1, rows(following.getWindow().getDecorView(), R.id.recview_follow));
    }

    @Test
    public void praisedBlogListsItsPraiserAndIsComplainedOfThenDeleted() throws Exception {
        JsonObject author = TestApp.signIn("京A10001");
        String blogId = post("lake");
        String authorId = author.get("zjid").getAsString();
        // The author's session is saved before the reader signs in, so it can be restored later
        // without a second sign-in.
        SessionInfoBean authorSession = SessionManager.getInstance().getSessionInfo();
        TestApp.signIn("京B20002");

        BlogDetailActivity detail = open(BlogDetailActivity.class, new Intent().putExtra("blogid", blogId));
        // The like icon's tag is used here as the sign that the detail has finished loading.
        waitFor(() -> detail.findViewById(R.id.img_like).getTag() != null);
        detail.findViewById(R.id.img_like).performClick();
        BlogPraiseListActivity praise = open(BlogPraiseListActivity.class, new Intent().putExtra("blogid", blogId));
        waitFor(() -> rows(praise.getWindow().getDecorView(), R.id.recview_praise) == 1);
        assertEquals(1, rows(praise.getWindow().getDecorView(), R.id.recview_praise));

        // an empty comment is refused; a complaint is taken
        detail.findViewById(R.id.btn_send).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        menu(detail, R.id.txt_share_complaint);
        // Both the complaint and the delete ask for confirmation in a dialog tagged
        // DeleteCardialog.
        confirm(detail, "DeleteCardialog");
        waitFor(() -> "您的投诉已被受理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您的投诉已被受理", ShadowToast.getTextOfLatestToast());

        // the author deletes it: it leaves the author's home page
        SessionManager.getInstance().saveSession(authorSession);
        // Opened after the author's session is restored, so the delete runs as the blog's owner.
        BlogDetailActivity own = open(BlogDetailActivity.class, new Intent().putExtra("blogid", blogId));
        waitFor(() -> own.findViewById(R.id.img_like).getTag() != null);
        menu(own, R.id.txt_share_delete);
        confirm(own, "DeleteCardialog");
        waitFor(own::isFinishing);
        assertTrue(own.isFinishing());
        assertEquals(0, BlogAddActivityTest.homePage(authorId).getBlogs().size());
    }

    /** Users of the server stand-in, none signed in, who praised the blog. */
    private static void praisedBy(String blogId, int users) throws Exception {
        StandInServer server = StandInServer.shared();
        // Finds the stored blog by id. get() throws if no blog matches.
        JsonObject blog = BlogRoutes.get().blogs.stream().filter(b -> b.get("blogid").getAsString().equals(blogId)).findFirst().get();
        for (int i = 0; i < users; i++) {
            JsonObject user = new JsonObject();
            // Each praiser is a new user with a fresh id from the store, added so the like's zjid
            // can be looked up.
            user.addProperty("zjid", server.store.nextId());
            user.addProperty("nickname", "fan" + i);
            server.store.users.put(user.get("zjid").getAsString(), user);
            JsonObject like = new JsonObject();
            like.add("zjid", user.get("zjid"));
            like.addProperty("time", "2026-12-01 10:00:00");
            // Likes are appended directly to the stored blog's likes array, without going through
            // the API, so no client session is needed.
            blog.getAsJsonArray("likes").add(like);
        }
    }

    @Test
    public void theDetailCountsPraiseAndCommentsAndItsOwnerOpensThePraiseListFromTheMoreCell() throws Exception {
        TestApp.signIn("京A10001");
        String blogId = post("hills");
        SessionInfoBean authorSession = SessionManager.getInstance().getSessionInfo();
        // 19 other users praise first, so the reader's like below makes 20.
        praisedBy(blogId, 19);
        TestApp.signIn("京B20002");

        BlogDetailActivity detail = open(BlogDetailActivity.class, new Intent().putExtra("blogid", blogId));
        waitFor(() -> detail.findViewById(R.id.img_like).getTag() != null);
        assertEquals("赞 19", text(detail, R.id.txt_praise1));
        assertEquals("评论 0", text(detail, R.id.txt_comment1));
        detail.findViewById(R.id.img_like).performClick();
        waitFor(() -> "赞 20".equals(text(detail, R.id.txt_praise1)));
        assertEquals("赞 20", text(detail, R.id.txt_praise1));
        ((EditText) detail.findViewById(R.id.edit_comment)).setText("Nice view");
        detail.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "评论 1".equals(text(detail, R.id.txt_comment1)));
        assertEquals("评论 1", text(detail, R.id.txt_comment1));

        // the author's own: 18 avatars, then the cell that opens the whole praise list
        SessionManager.getInstance().saveSession(authorSession);
        BlogDetailActivity own = open(BlogDetailActivity.class, new Intent().putExtra("blogid", blogId));
        waitFor(() -> rows(own.getWindow().getDecorView(), R.id.recview_praise) > 0);
        // 19 cells for 20 praisers. The row shows fewer cells than the total once it needs the
        // more cell at position 18.
        assertEquals(19, rows(own.getWindow().getDecorView(), R.id.recview_praise));
        assertEquals("赞 20", text(own, R.id.txt_praise0));
        RecyclerView praisers = own.findViewById(R.id.recview_praise);
        // Laid out by hand at 1080 by 1920 so the holder at position 18 exists and can be clicked.
        praisers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        praisers.layout(0, 0, 1080, 1920);
        praisers.findViewHolderForAdapterPosition(18).itemView.performClick();
        BlogPraiseListActivity list = open(BlogPraiseListActivity.class, shadowOf(own).getNextStartedActivity());
        waitFor(() -> rows(list.getWindow().getDecorView(), R.id.recview_praise) > 0);
        // The full list opens showing its first page of 10.
        assertEquals(10, rows(list.getWindow().getDecorView(), R.id.recview_praise));
    }

    /** A finger drags the list up a long way: it runs to its end and is pushed past its load-more distance. */
    private static void pushUp(FragmentActivity activity) {
        View refresh = activity.findViewById(R.id.layout_refresh);
        // All events share the down time t, and each move adds 10 ms to the event time.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 400, 0));
        // Moving y from 350 down to -3000 in steps of 50 gives 68 moves, about 3400 pixels of
        // upward drag. The looper idles after each move so scrolling and the load trigger can run.
        for (int y = 350; y >= -3000; y -= 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 160, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 160, -3000, 0));
    }

    @Test
    public void thePraiseListOfTwentySixPraisersEndsAtItsLastPage() throws Exception {
        TestApp.signIn("京A10001");
        String blogId = post("dunes");
        // 26 praisers make pages of 10, 10 and 6.
        praisedBy(blogId, 26);

        BlogDetailActivity own = open(BlogDetailActivity.class, new Intent().putExtra("blogid", blogId));
        waitFor(() -> rows(own.getWindow().getDecorView(), R.id.recview_praise) > 0);
        RecyclerView praisers = own.findViewById(R.id.recview_praise);
        praisers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        praisers.layout(0, 0, 1080, 1920);
        praisers.findViewHolderForAdapterPosition(18).itemView.performClick();
        BlogPraiseListActivity list = open(BlogPraiseListActivity.class, shadowOf(own).getNextStartedActivity());
        View shown = list.getWindow().getDecorView();
        waitFor(() -> rows(shown, R.id.recview_praise) > 0);
        assertEquals(10, rows(shown, R.id.recview_praise));
        // Each push loads one more page: 10 becomes 20, then 20 becomes 26.
        pushUp(list);
        waitFor(() -> rows(shown, R.id.recview_praise) == 20);
        assertEquals(20, rows(shown, R.id.recview_praise));
        pushUp(list);
        waitFor(() -> rows(shown, R.id.recview_praise) == 26);
        assertEquals(26, rows(shown, R.id.recview_praise));
        // the last page had no next id: one more push loads nothing
        pushUp(list);
        waitFor(() -> "没有更多内容啦".equals(ShadowToast.getTextOfLatestToast()));
        // The row count stays at 26 once the no-more toast has appeared.
        assertEquals(26, rows(shown, R.id.recview_praise));
        assertEquals("没有更多内容啦", ShadowToast.getTextOfLatestToast());
    }
}
