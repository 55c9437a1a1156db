/*
 * Takes the tour record editor from a saved draft with no points to a published record with one
 * footprint point. The draft is created through TourRecordApi using TourRecordCommentTest.await
 * and opened with TourRecordContentActivityTest.readerFromMyList. The editor adds a point at the
 * map camera's target and names it through BaseEditTextResultActivity. It then sets the point's
 * time and text and publishes. The server's stored copy is checked for the name and for
 * coordinates equal to the camera target.
 */
package com.zalvodex.mobile.tourrecord;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;


import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.BaseEditTextResultActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TourRecordIDResponse;
import com.zalvodex.mobile.api.response.TourRecordSaveRequest;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import api.TourRecordApi;
import app.storage.SessionManager;
import standin.server.TourRoutes;
import testsupport.TestApp;

/** The tour record editor's add button puts a footprint point where the map's crosshair is; named and published, it is stored there. */
@RunWith(RobolectricTestRunner.class)
public class TourRecordAddPointTest {

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void aPointAddedAtTheCrosshairIsNamedAndPublishedThere() throws Exception {
        TestApp.signIn("京A10001");
        // the user's saved draft without points, opened for editing from the reader
        String id = TourRecordCommentTest.<TourRecordIDResponse>await(l -> TourRecordApi.getId(l, null)).getId();
        // With an empty point list, the later size of 1 can only come from the add button.
        TourRecord record = new TourRecord();
        record.setId(id);
        BaseInfo base = new BaseInfo();
        base.setName("Lake days");
        // The base info carries the signed-in user's zjid as the owner.
        base.setZjid(SessionManager.getInstance().getZjid());
        record.setBaseinfo(base);
        record.setPointinfo(new ArrayList<>());
        TourRecordCommentTest.<TourRecordSaveRequest>await(l -> TourRecordApi.saveTourRecord(record, l, null));
        TourRecordContentActivity reader = TourRecordContentActivityTest.readerFromMyList();
        reader.toolbar_btn_right.performClick();
        // Built from the intent that the reader's edit button started for a result, so the editor
        // opens the same record.
        TourRecordEditActivity editor = Robolectric.buildActivity(TourRecordEditActivity.class,
                shadowOf(reader).getNextStartedActivityForResult().intent).setup().get();

        // the map loads and pins its crosshair marker to the crosshair at the map's centre; the add button puts the point there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Read after the one-second idle so the camera has settled; the stored point is compared
        // against this target.
        LatLng there = editor.mapFragment.mAmap.getCameraPosition().target;
        editor.findViewById(R.id.btn_addNewContent).performClick();
        assertEquals(1, editor.tourRecord.getPointinfo().size());

        // named, timed and written, then published
        editor.findViewById(R.id.entry_name).performClick();
        // Tapping the name entry starts the text editor for a result, and the test builds that
        // screen itself from the captured intent.
        ShadowActivity.IntentForResult entry = shadowOf(editor).getNextStartedActivityForResult();
        BaseEditTextResultActivity text = Robolectric.buildActivity(BaseEditTextResultActivity.class, entry.intent).setup().get();
        ((EditText) text.findViewById(R.id.edit_editor)).setText("湖心亭");
        shadowOf(text).clickMenuItem(R.id.action_confirm);
        // Activities built separately do not pass results to each other, so the text screen's
        // result code and intent are handed to the editor by hand.
        shadowOf(editor).receiveResult(entry.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        editor.findViewById(R.id.entry_time).performClick();
        // The date-time dialog is confirmed with whatever it shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
        ((EditText) ((ViewGroup) editor.findViewById(R.id.edit_content)).getChildAt(0)).setText("A boat to the island at dawn");
        // publish picks the menu's publish item, confirms the dialog and waits until the editor
        // finishes.
        TourRecordContentActivityTest.publish(editor);

        JsonObject stored = TourRoutes.get().tours.get(id);
        assertEquals(true, stored.get("published").getAsBoolean());
        JsonObject point = stored.getAsJsonArray("pointinfo").get(0).getAsJsonObject();
        assertEquals("湖心亭", point.get("name").getAsString());
        // The coordinates must match the camera target to within 1e-9 degrees, so the point sits
        // under the crosshair.
        assertEquals(there.latitude, point.get("lat").getAsDouble(), 1e-9);
        assertEquals(there.longitude, point.get("lon").getAsDouble(), 1e-9);
    }
}
