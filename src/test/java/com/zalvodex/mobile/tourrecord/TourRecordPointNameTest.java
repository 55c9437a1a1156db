/*
 * A Robolectric test that follows a footprint point's naming from the tour record edit screen
 * through the text entry screen and back. Robolectric only records the activities an activity
 * starts, so the test takes each recorded intent and builds the target screen from it. The edit
 * screen gets its record through startCreate from a create screen. The entry screen's result is
 * handed back with receiveResult, which runs the edit screen's result handling. That handling must
 * write the name onto the entry row and into the record.
 */
package com.zalvodex.mobile.tourrecord;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalvodex.mobile.BaseEditTextResultActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;
import com.zalvodex.mobile.widget.EntrySettingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testsupport.TestApp;

/** A footprint point of the tour record editor is named in the text entry it opens (at most 20 characters). */
@RunWith(RobolectricTestRunner.class)
public class TourRecordPointNameTest {

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void aPointIsNamedThroughTheTextEntry() throws Exception {
        TestApp.signIn();
        TourRecord record = new TourRecord();
        record.setId("t1");
        BaseInfo base = new BaseInfo();
        base.setName("鼓浪屿");
        record.setBaseinfo(base);
        LocationInfo point = new LocationInfo();
        point.setId("p1");
        point.setLat(24.447);
        point.setLon(118.067);
        record.setPointinfo(new ArrayList<>());
        record.getPointinfo().add(point);
        // as the create screen hands its new record on to the editor
        TourRecordCreateActivity create = Robolectric.buildActivity(TourRecordCreateActivity.class).setup().get();
        // startCreate only starts the activity. The intent it recorded on the create screen is
        // then built into a real edit screen.
        TourRecordEditActivity.startCreate(create, record);
        Intent started = shadowOf(create).getNextStartedActivity();
        // visible() attaches the window so the screen gets laid out, which the first-point
        // selection described below depends on.
        TourRecordEditActivity edit = Robolectric.buildActivity(TourRecordEditActivity.class, started).setup().visible().get();

        // the map selects the record's first point once it is laid out; its name opens the text entry
        EntrySettingView name = edit.findViewById(R.id.entry_name);
        // txt_null becoming GONE is taken as the sign that a point is selected and its fields are
        // showing.
        waitFor(() -> edit.findViewById(R.id.txt_null).getVisibility() == View.GONE);
        assertEquals(View.GONE, edit.findViewById(R.id.txt_null).getVisibility());
        name.performClick();
        // The for-result record also keeps the request intent, which receiveResult later uses to
        // look up the request code for the edit screen's result handler.
        ShadowActivity.IntentForResult entry = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(BaseEditTextResultActivity.class.getName(), entry.intent.getComponent().getClassName());
        BaseEditTextResultActivity text = Robolectric.buildActivity(BaseEditTextResultActivity.class, entry.intent).setup().get();
        EditText field = text.findViewById(R.id.edit_editor);

        // Twenty-one characters, one over the limit of twenty. Confirming shows the length toast
        // and leaves the entry screen open.
        field.setText("一二三四五六七八九十一二三四五六七八九十一");
        shadowOf(text).clickMenuItem(R.id.action_confirm);
        assertEquals("地点名称字数勿超过20字,请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        field.setText("日光岩");
        shadowOf(text).clickMenuItem(R.id.action_confirm);
        // The result code alone is checked here; the name travels in the result intent, which is
        // handed to the edit screen next.
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        shadowOf(edit).receiveResult(entry.intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        assertEquals("日光岩", name.getSubTitleTxt());
        // The name must reach both the visible row and the record object the edit screen holds.
        assertEquals("日光岩", edit.tourRecord.getPointinfo().get(0).getName());
    }
}
