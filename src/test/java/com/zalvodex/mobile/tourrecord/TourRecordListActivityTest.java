package com.zalvodex.mobile.tourrecord;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TourRecordIDResponse;
import com.zalvodex.mobile.api.response.TourRecordSaveRequest;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import api.TourRecordApi;
import app.network.ApiResponseListener;
import testsupport.TestApp;

/** The tour record list: the published records of everyone, and one's own (drafts too). */
@RunWith(RobolectricTestRunner.class)
public class TourRecordListActivityTest {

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
        String id = TourRecordListActivityTest.<TourRecordIDResponse>await(l -> TourRecordApi.getId(l, null)).getId();
        TourRecord record = new TourRecord();
        record.setId(id);
        BaseInfo base = new BaseInfo();
        base.setName(name);
        record.setBaseinfo(base);
        TourRecordListActivityTest.<TourRecordSaveRequest>await(l -> TourRecordApi.saveTourRecord(record, l, null));
        if (publish) {
            TourRecordListActivityTest.<ApiResponseBean>await(l -> TourRecordApi.publishTourRecord(id, false, l, null));
        }
        return id;
    }

    private static int rows(TourRecordListActivity activity) {
        View content = activity.findViewById(R.id.layout_content);
        RecyclerView list = content == null ? null : content.findViewById(R.id.recview_tourrecord);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void ownTabListsDraftsAndPublishedOnes() throws Exception {
        TestApp.signIn("京A10001");
        tour("Draft", false);
        tour("Shared", true);
        tour("Also shared", true);

        TourRecordListActivity list = Robolectric.buildActivity(TourRecordListActivity.class).setup().get();
        waitFor(() -> rows(list) >= 2);
        FragmentTabHost tabs = list.findViewById(R.id.tabhost_tourrecord);
        tabs.setCurrentTab(1);
        waitFor(() -> rows(list) == 3);
        assertEquals(3, rows(list));
    }
}
