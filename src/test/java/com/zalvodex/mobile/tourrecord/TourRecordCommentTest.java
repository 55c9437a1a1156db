/*
 * Tests the social side of tour records with two signed-in drivers, using TourRecordApi calls
 * wrapped by await for setup and real activities for the screens. publishedTour saves a record
 * twice, checking that the server's version goes from 1 to 2, then publishes it. The tests then
 * have a second user applaud, comment and try to delete. The owner reaches comments from the
 * message centre and deletes their own. Other test classes in this package reuse await to turn a
 * callback request into a blocking call.
 */
package com.zalvodex.mobile.tourrecord;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TourRecordApplaudResponse;
import com.zalvodex.mobile.api.response.TourRecordIDResponse;
import com.zalvodex.mobile.api.response.TourRecordListResponse;
import com.zalvodex.mobile.api.response.TourRecordSaveRequest;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.me.CommentMessageAct;
import com.zalvodex.mobile.message.MessageMainActivity;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import api.TourRecordApi;
import app.network.ApiResponseListener;
import app.storage.SessionManager;
import standin.server.TourRoutes;
import testsupport.TestApp;

/** Tour records: saved and published by their owner, listed, applauded and commented on by others. */
@RunWith(RobolectricTestRunner.class)
public class TourRecordCommentTest {

    /**
     * Turns a callback request into a blocking call. The lambda gets a listener whose
     * onDataReceived stores the response, and waitFor loops until something is stored. A request
     * that never delivers data, or delivers null, keeps the wait going.
     */
    static <T extends ApiResponseBean> T await(Consumer<ApiResponseListener<T>> request) throws InterruptedException {
        AtomicReference<T> got = new AtomicReference<>();
        request.accept(new ApiResponseListener<T>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onDataReceived(int what, T data) {
                got.set(data);
            }
        });
        waitFor(() -> got.get() != null);
        return got.get();
    }

    /** The signed-in user saves a record with the name and tags, publishes it; returns its id. */
    private static String publishedTour(String name, String... tags) throws InterruptedException {
        String id = TourRecordCommentTest.<TourRecordIDResponse>await(l -> TourRecordApi.getId(l, null)).getId();
        TourRecord record = new TourRecord();
        record.setId(id);
        BaseInfo base = new BaseInfo();
        base.setName(name);
        base.setTags(tags);
        record.setBaseinfo(base);
        // Each save of the same id raises the server's version: the first save gives 1 and the
        // second, unchanged, gives 2.
        assertEquals(1, TourRecordCommentTest.<TourRecordSaveRequest>await(l -> TourRecordApi.saveTourRecord(record, l, null)).getVersion());
        assertEquals(2, TourRecordCommentTest.<TourRecordSaveRequest>await(l -> TourRecordApi.saveTourRecord(record, l, null)).getVersion());
        // false publishes. The delete test passes true to the same call, after which the record is
        // missing from the published list.
        TourRecordCommentTest.<ApiResponseBean>await(l -> TourRecordApi.publishTourRecord(id, false, l, null));
        return id;
    }

    /**
     * Counts the list's data rows, leaving out the pull header and any footers. -1 means no
     * adapter yet, which callers of waitFor read as not loaded. Example: an adapter count of 3
     * with one header and no footer gives 2.
     */
    private static int rows(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        return view.getAdapter() == null ? -1 : view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void applaudedTourTakesCommentsAndListsItsApplauders() throws Exception {
        TestApp.signIn("京A10001");
        String tourId = publishedTour("Coast", "看海", "自驾行");
        publishedTour("Old town", "市内游");
        // A search by the tag 看海 with an empty keyword puts the Coast record first; the Old town
        // record lacks that tag.
        assertEquals(tourId, TourRecordCommentTest.<TourRecordListResponse>await(
                l -> TourRecordApi.getPublishTourList("", new String[]{"看海"}, 0, l, null)).getIndexlist().get(0).getId());

        // From here on a second driver acts on the first driver's record.
        TestApp.signIn("京B20002");
        // a user who has set no nickname yet
        SessionManager.getInstance().getUser().setNickname(null);
        TourRecordApplaudResponse applauded = await(l -> TourRecordApi.applaud(tourId, false, l, null));
        // One applaud from one user gives a count of 1.
        assertEquals(1, applauded.getCount());

        // the comment screen, as a comment notification opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("tourid", tourId).putExtra("title", "路书评论");
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        PullToRefreshListView list = comments.findViewById(R.id.pull_refresh_list);
        // Waits for the first load to attach an adapter, so the row count later starts from a
        // loaded list.
        waitFor(() -> list.getRefreshableView().getAdapter() != null);

        // With the comment box empty, sending only shows a toast. Both the literal text and the
        // string resource are checked, so the two must stay equal.
        comments.findViewById(R.id.btn_send).performClick();
        assertTrue(ShadowToast.showedToast("评论不能为空"));
        assertEquals(comments.getString(R.string.toast_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) comments.findViewById(R.id.edit_comment)).setText("Lovely coast");
        comments.findViewById(R.id.btn_send).performClick();
        // no nickname yet: the user declines to set one and the comment goes anyway
        ShadowLooper.idleMainLooper();
        // The nickname prompt is a DialogFragment tagged "dialog". Idling the main looper first
        // lets its transaction commit so the lookup finds it.
        DialogFragment ask = (DialogFragment) comments.getSupportFragmentManager().findFragmentByTag("dialog");
        ask.getDialog().findViewById(R.id.btn_los_dialog_left).performClick();
        // the applauders' grid heads the list, the comment follows
        waitFor(() -> rows(list) == 2);
        assertEquals(2, rows(list));
        assertTrue(ShadowToast.showedToast("评论成功"));

        // the applauders' list
        Intent more = new Intent(RuntimeEnvironment.getApplication(), ApplaudMoreActivity.class).putExtra("tourID", tourId);
        ApplaudMoreActivity applauders = Robolectric.buildActivity(ApplaudMoreActivity.class, more).setup().get();
        PullToRefreshListView users = applauders.findViewById(R.id.pull_refresh_list);
        // One applauder: the second driver.
        waitFor(() -> rows(users) == 1);
        assertEquals(1, rows(users));
    }

    @Test
    public void onlyTheOwnerDeletesAndUnpublishedToursAreHidden() throws Exception {
        TestApp.signIn("京A10001");
        String tourId = publishedTour("Hills");
        TourRecordCommentTest.<ApiResponseBean>await(l -> TourRecordApi.publishTourRecord(tourId, true, l, null));
        TestApp.signIn("京B20002");
        // Not wrapped in await. The outcome checked is the toast 无权修改 shown to a non-owner, not
        // any delivered data.
        TourRecordApi.deleteTourRecord(tourId, new ApiResponseListener<ApiResponseBean>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onDataReceived(int what, ApiResponseBean data) {
            }
        }, null);
        waitFor(() -> "无权修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无权修改", ShadowToast.getTextOfLatestToast());
        TourRecordListResponse published = await(l -> TourRecordApi.getPublishTourList("", null, 0, l, null));
        // The unpublished record must not appear among the published records, whoever asks.
        assertFalse(published.getIndexlist().stream().anyMatch(t -> t.getId().equals(tourId)));
    }

    /**
     * Reads a comment row's text. Rows without this view must be skipped before calling it, as the
     * loop below does.
     */
    private static String content(View row) {
        return ((TextView) row.findViewById(R.id.txt_letter_content)).getText().toString();
    }

    @Test
    public void aCommentNoticeOpensTheCommentsWhereTheOwnersOwnIsDeletedByALongPress() throws Exception {
        JsonObject owner = TestApp.signIn("京A10001");
        String tourId = publishedTour("Coast");
        TestApp.signIn("京B20002");
        // The second driver comments straight through the API; the owner then sees it in the
        // message centre.
        TourRecordCommentTest.<ApiResponseBean>await(l -> TourRecordApi.saveComment(tourId, "Lovely coast", null, null, l, null));

        // the owner's message centre: its comment row lists the notice, which opens the record's comments
        TestApp.signInAs(owner);
        MessageMainActivity centre = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        // Position 2 of the message centre's list is the comment-notice row. getView builds that
        // row so performItemClick gets a real view.
        centre.listView.performItemClick(centre.listView.getAdapter().getView(2, null, centre.listView), 2, 2);
        CommentMessageAct notices = Robolectric.buildActivity(CommentMessageAct.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        waitFor(() -> notices.notifications != null);
        // the list's first position is its pull header
        View notice = notices.listView.getAdapter().getView(1, null, notices.listView);
        assertEquals("Lovely coast", content(notice));
        // Position and id 1 pick the first notice after the header. Tapping it starts
        // CommentActivity, which is built next from the captured intent.
        notices.listView.performItemClick(notice, 1, 1);
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = comments.findViewById(R.id.pull_refresh_list);
        // No one applauded this record, so there is no applauders' grid row; the one row is the
        // second driver's comment.
        waitFor(() -> rows(list) == 1);

        ((EditText) comments.findViewById(R.id.edit_comment)).setText("Thanks, come again");
        comments.findViewById(R.id.btn_send).performClick();
        waitFor(() -> rows(list) == 2);
        ListView view = list.getRefreshableView();
        // A ListView creates child rows only on layout. Exact 1080 by 1920 specs give both comment
        // rows room to appear among the children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        View others = null;
        View mine = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            // Skips rows without a comment text view, such as the pull header.
            if (row.findViewById(R.id.txt_letter_content) == null) continue;
            if ("Lovely coast".equals(content(row))) others = row;
            if ("Thanks, come again".equals(content(row))) mine = row;
        }
        // another's comment takes no long press; the owner's own asks, then goes
        others.performLongClick();
        ShadowLooper.idleMainLooper();
        // A long press on another's comment opens no dialog: after idling, no fragment is tagged
        // "xx".
        assertEquals(null, comments.getSupportFragmentManager().findFragmentByTag("xx"));
        mine.performLongClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) comments.getSupportFragmentManager().findFragmentByTag("xx")).getDialog()
                .findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals(1, rows(list));
        // Exactly one comment on this record remains on the server: the second driver's.
        assertEquals(1, TourRoutes.get().comments.stream().filter(c -> c.get("tourid").getAsString().equals(tourId)).count());
    }
}
