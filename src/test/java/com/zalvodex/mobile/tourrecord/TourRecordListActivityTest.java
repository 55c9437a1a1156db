/*
 * Robolectric tests of the tour record list and edit screens, driven through TourRecordApi. The
 * helper await turns each callback-style API call into a blocking one, and tour chains three of
 * them: fetch a fresh id, save a record under it, then optionally publish it. Each test signs in
 * and seeds records through the API. It then builds the activity and polls its RecyclerView,
 * toasts or finishing state. closeScreens runs after every test so the next one starts without
 * leftover screens.
 */
package com.zalvodex.mobile.tourrecord;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TourRecordIDResponse;
import com.zalvodex.mobile.api.response.TourRecordListResponse;
import com.zalvodex.mobile.api.response.TourRecordSaveRequest;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import api.TourRecordApi;
import app.network.ApiResponseListener;
import testsupport.TestApp;

/**
 * The tour record list: the published records of everyone, and one's own (drafts too); the edit
 * screen saves, publishes (not without a footprint point) and deletes a record.
 */
@RunWith(RobolectricTestRunner.class)
public class TourRecordListActivityTest {

    /**
     * Blocks until the request's listener gets a response. onDataReceived stores the data in an
     * AtomicReference, which lets the callback and the polling loop share the value, and waitFor
     * polls until it is non-null. Only onDataReceived is overridden, so a response reported
     * through any other callback never sets got.
     */
    private static <T extends ApiResponseBean> T await(Consumer<ApiResponseListener<T>> request) throws InterruptedException {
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

    /** The signed-in user saves a record (published or a draft); returns its id. */
    private static String tour(String name, boolean publish) throws InterruptedException {
        // The explicit type witness is needed here. An implicitly typed lambda gives no type, and
        // the call's result is only used as a receiver, so without the witness T would be inferred
        // as its bound ApiResponseBean and getId could not be called.
        String id = TourRecordListActivityTest.<TourRecordIDResponse>await(l -> TourRecordApi.getId(l, null)).getId();
        TourRecord record = new TourRecord();
        record.setId(id);
        BaseInfo base = new BaseInfo();
        base.setName(name);
        record.setBaseinfo(base);
        // The saved record carries only the fetched id and a name. Because await blocks, the save
        // completes before the publish request below is sent.
        TourRecordListActivityTest.<TourRecordSaveRequest>await(l -> TourRecordApi.saveTourRecord(record, l, null));
        if (publish) {
            TourRecordListActivityTest.<ApiResponseBean>await(l -> TourRecordApi.publishTourRecord(id, false, l, null));
        }
        return id;
    }

    /**
     * Counts the rows of the record list inside layout_content. It returns -1 while the content
     * view, the list or its adapter is still missing, so waitFor conditions stay false until the
     * list is bound instead of throwing.
     */
    private static int rows(TourRecordListActivity activity) {
        View content = activity.findViewById(R.id.layout_content);
        RecyclerView list = content == null ? null : content.findViewById(R.id.recview_tourrecord);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Runs after every test, including failed ones, so screens opened by one test do not leak into
     * the next.
     */
    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void ownTabListsDraftsAndPublishedOnes() throws Exception {
        TestApp.signIn("京A10001");
        tour("Draft", false);
        tour("Shared", true);
        tour("Also shared", true);

        TourRecordListActivity list = Robolectric.buildActivity(TourRecordListActivity.class).setup().get();
        // The first tab shows published records: the two published above must be there before
        // switching. The >= allows for published records that are already present.
        waitFor(() -> rows(list) >= 2);
        FragmentTabHost tabs = list.findViewById(R.id.tabhost_tourrecord);
        // Tab index 1 is the user's own list. Its count of 3 (one draft plus two published) shows
        // that drafts are included there.
        tabs.setCurrentTab(1);
        waitFor(() -> rows(list) == 3);
        assertEquals(3, rows(list));
    }

    /**
     * Builds a new edit screen the way an app intent would, passing the record under
     * tour_record_content with is_create_mode set. Each call creates another activity, and earlier
     * ones stay open until closeScreens.
     */
    private static TourRecordEditActivity editScreen(TourRecord record) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TourRecordEditActivity.class)
                .putExtra("tour_record_content", record).putExtra("is_create_mode", true);
        return Robolectric.buildActivity(TourRecordEditActivity.class, intent).setup().get();
    }

    /**
     * Picks an action-menu entry by position; these tests use 1 to save, 2 to publish and 3 to
     * delete. The popup is shown first because ListPopupWindow.performItemClick does nothing
     * unless the popup is showing.
     */
    private static void popupItem(TourRecordEditActivity activity, int position) {
        activity.listPopupWindow.show();
        activity.listPopupWindow.performItemClick(position);
    }

    /**
     * Idling the main looper lets the pending fragment transaction commit, so the dialog can be
     * found by its tag. The test treats btn_los_dialog_right as the confirming button. If no
     * dialog has that tag, the cast yields null and the next call throws, which fails the test.
     */
    private static void confirm(TourRecordEditActivity activity, String tag) {
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
    }

    /**
     * Fetches the published list with the arguments shown and looks for id among its entries. A
     * null index list counts as not published.
     */
    private static boolean published(String id) throws InterruptedException {
        TourRecordListResponse list = await(l -> TourRecordApi.getPublishTourList("", null, 0, l, null));
        return list.getIndexlist() != null && list.getIndexlist().stream().anyMatch(t -> t.getId().equals(id));
    }

    @Test
    public void editScreenSavesPublishesAndDeletes() throws Exception {
        TestApp.signIn("京A10001");
        String id = TourRecordListActivityTest.<TourRecordIDResponse>await(l -> TourRecordApi.getId(l, null)).getId();
        TourRecord record = new TourRecord();
        record.setId(id);
        BaseInfo base = new BaseInfo();
        base.setName("River walk");
        base.setCoverurl("http://127.0.0.1/river.jpg");
        record.setBaseinfo(base);
        // An empty list rather than null, so the point added further down goes into this same list
        // via getPointinfo().add.
        record.setPointinfo(new ArrayList<>());

        // no footprint point yet: publishing is refused
        TourRecordEditActivity empty = editScreen(record);
        // Entry 2 (publish) with no points is refused with a toast before anything is sent. The
        // record was never even saved, so the published list cannot contain it.
        popupItem(empty, 2);
        assertEquals("您还未添加足迹点，不能发布路书", ShadowToast.getTextOfLatestToast());
        assertFalse(published(id));

        LocationInfo point = new LocationInfo();
        point.setId("p1");
        point.setName("Old bridge");
        point.setVisittime("2026-12-01 10:00");
        point.setContent("A long walk along the river bank");
        point.setLat(30.2);
        point.setLon(120.1);
        // The point is added to the same record object, so every later edit screen receives the
        // record with one point.
        record.getPointinfo().add(point);
        TourRecordEditActivity edit = editScreen(record);
        // Entry 1 saves; the wait ends once the save-success toast is the latest toast.
        popupItem(edit, 1);
        waitFor(() -> "路书保存成功".equals(ShadowToast.getTextOfLatestToast()));
        popupItem(edit, 2);
        // Publishing asks for confirmation first. After confirming, the screen finishes, and the
        // test waits for that before checking the toast and the server list.
        confirm(edit, "PublishTourRecordDialog");
        waitFor(edit::isFinishing);
        assertEquals("路书发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(published(id));

        // A fresh edit screen on the same record. Entry 3 deletes after its own confirmation
        // dialog, and once that screen finishes the record is gone from the published list.
        TourRecordEditActivity again = editScreen(record);
        popupItem(again, 3);
        confirm(again, "DeleteToruRecordDialogFragment");
        waitFor(again::isFinishing);
        assertFalse(published(id));
    }
}
