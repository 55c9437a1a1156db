/*
 * Covers TourRecordContentActivity, the reader, and how it hands off to TourRecordEditActivity and
 * the track screens. draft saves a one-point record for the signed-in user. readerFromMyList finds
 * that record under the list's own tab and opens the reader, and publish drives the editor's menu;
 * TourRecordAddPointTest reuses these last two. Tests cover the owner's edit, publish and delete
 * round trip, pictures in a point's text, switching points from the map, read-only access for
 * another user, and importing or clearing a track from the vehicle's trips. Each screen is built
 * from a captured intent and given results by hand, so lifecycle steps happen only in the order
 * the tests call them.
 */
package com.zalvodex.mobile.tourrecord;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TourRecordIDResponse;
import com.zalvodex.mobile.api.response.TourRecordSaveRequest;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.me.UserHomePageActivity;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;
import com.zalvodex.mobile.tourrecord.entity.TripInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;

import api.TourRecordApi;
import app.storage.SessionManager;
import standin.server.TourRoutes;

import testsupport.TestApp;

/** A saved record opened for editing (startEdit): its owner edits it from the reader; another's stays read-only. */
@RunWith(RobolectricTestRunner.class)
public class TourRecordContentActivityTest {

    /** The signed-in user's saved draft with one footprint point, its owner in its base info as the create screen writes it. */
    private static String draft(String name) throws InterruptedException {
        // The server hands out the id first, and the record is then saved under it but never
        // published here.
        String id = TourRecordCommentTest.<TourRecordIDResponse>await(l -> TourRecordApi.getId(l, null)).getId();
        TourRecord record = new TourRecord();
        record.setId(id);
        BaseInfo base = new BaseInfo();
        base.setName(name);
        base.setZjid(SessionManager.getInstance().getZjid());
        record.setBaseinfo(base);
        // One point with fixed coordinates, so the reader shows one point and the TourRoutes copy
        // has a pointinfo array the tests can change.
        LocationInfo point = new LocationInfo();
        point.setId("p1");
        point.setName("Old bridge");
        point.setVisittime("2026-12-01 10:00");
        point.setContent("A long walk along the river bank");
        point.setLat(30.2);
        point.setLon(120.1);
        record.setPointinfo(new ArrayList<>());
        record.getPointinfo().add(point);
        TourRecordCommentTest.<TourRecordSaveRequest>await(l -> TourRecordApi.saveTourRecord(record, l, null));
        return id;
    }

    /**
     * Returns null while the content layout is not yet inflated; findViewById can also yield null
     * while the RecyclerView is missing. waitFor treats both as not ready.
     */
    private static RecyclerView rows(TourRecordListActivity list) {
        View content = list.findViewById(R.id.layout_content);
        return content == null ? null : content.findViewById(R.id.recview_tourrecord);
    }

    /** The list's own tab opens the user's one record for editing; the reader shows it with its editor button. */
    /** The editor's menu: 发布, confirmed; the editor closes once the server has it. */
    static void publish(TourRecordEditActivity editor) throws InterruptedException {
        // The popup must be showing before performItemClick can pick an item; position 2 is the
        // publish item.
        editor.listPopupWindow.show();
        editor.listPopupWindow.performItemClick(2);
        // Idling lets the confirm dialog's fragment transaction commit so the tag lookup below
        // finds it.
        ShadowLooper.idleMainLooper();
        ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("PublishTourRecordDialog")).getDialog()
                .findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(editor::isFinishing);
    }

    /**
     * Opens the record list, switches to the own tab and waits until that tab holds exactly one
     * record. It then clicks the record and builds the reader from the started intent. The wait
     * needs a count of 1, so callers save exactly one record for the signed-in user first.
     */
    static TourRecordContentActivity readerFromMyList() throws InterruptedException {
        TourRecordListActivity list = Robolectric.buildActivity(TourRecordListActivity.class).setup().get();
        ((FragmentTabHost) list.findViewById(R.id.tabhost_tourrecord)).setCurrentTab(1);
        // the own tab takes the first's place (whose published rows may be earlier tests' records) before rows are read
        ShadowLooper.idleMainLooper();
        // The view and its adapter can each be missing while the tab's fragment loads, so each is
        // checked before the count.
        waitFor(() -> rows(list) != null && rows(list).getAdapter() != null && rows(list).getAdapter().getItemCount() == 1);
        RecyclerView rows = rows(list);
        // Laying out at 1080 by 1920 creates the view holder for position 0 that is clicked next.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        TourRecordContentActivity reader = Robolectric.buildActivity(TourRecordContentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // shown once the record and its track have come
        waitFor(() -> reader.toolbar_btn_right.getVisibility() == View.VISIBLE);
        return reader;
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theOwnerEditsTheRecordFromTheReaderAndSeesItPublished() throws Exception {
        TestApp.signIn("京A10001");
        String id = draft("River walk");
        TourRecordContentActivity reader = readerFromMyList();
        assertEquals(View.VISIBLE, reader.toolbar_btn_right.getVisibility());
        // The owner sees the edit button, labelled 编辑.
        assertEquals("编辑", reader.toolbar_btn_right.getText().toString());

        reader.toolbar_btn_right.performClick();
        Intent edit = shadowOf(reader).getNextStartedActivityForResult().intent;
        TourRecordEditActivity editor = Robolectric.buildActivity(TourRecordEditActivity.class, edit).setup().get();
        // The editor loaded the same record the reader showed.
        assertEquals(id, editor.tourRecord.getId());
        publish(editor);
        assertTrue(TourRoutes.get().tours.get(id).get("published").getAsBoolean());

        // The editor's result is passed back to the reader by hand. After a publish the reader
        // keeps its one point and stays open.
        shadowOf(reader).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(1, reader.getLocationInfos().size());
        assertFalse(reader.isFinishing());

        // edited again and deleted: the reader closes
        reader.toolbar_btn_right.performClick();
        Intent again = shadowOf(reader).getNextStartedActivityForResult().intent;
        TourRecordEditActivity deleting = Robolectric.buildActivity(TourRecordEditActivity.class, again).setup().get();
        deleting.listPopupWindow.show();
        // Position 3 of the editor's menu is delete, and it asks through a dialog tagged
        // DeleteToruRecordDialogFragment.
        deleting.listPopupWindow.performItemClick(3);
        ShadowLooper.idleMainLooper();
        ((DialogFragment) deleting.getSupportFragmentManager().findFragmentByTag("DeleteToruRecordDialogFragment")).getDialog()
                .findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(deleting::isFinishing);
        // The record is gone from the server before the result reaches the reader.
        assertFalse(TourRoutes.get().tours.containsKey(id));
        shadowOf(reader).receiveResult(again, shadowOf(deleting).getResultCode(), shadowOf(deleting).getResultIntent());
        // A delete result closes the reader, unlike the publish result above.
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aPointShowsItsPicturesWithAnAmpersandInTheAddressOrNoSize() throws Exception {
        TestApp.signIn("京A10001");
        String id = draft("Lake");
        // The server copy's point text is changed after saving. One image has an escaped ampersand
        // in its address and a size; the other has neither.
        TourRoutes.get().tours.get(id).getAsJsonArray("pointinfo").get(0).getAsJsonObject()
                .addProperty("content", "At the gate<img src=\"gate.jpg?w=1&amp;h=2\" width=\"20\" height=\"20\"><img src=\"lake.jpg\">");
        android.widget.TextView content = readerFromMyList().findViewById(R.id.txt_content);
        waitFor(() -> content.getText().toString().startsWith("At the gate"));
        // Both img tags must become ImageSpans; neither the &amp; nor the missing size may drop a
        // picture.
        assertEquals(2, ((android.text.Spanned) content.getText()).getSpans(0, content.length(), android.text.style.ImageSpan.class).length);
    }

    @Test
    public void aPointChosenOnTheMapShowsItsOwnText() throws Exception {
        TestApp.signIn("京A10001");
        String id = draft("Bridges");
        // Two copies of the saved point, each with its own id, name and content, are appended to
        // the server copy, giving three points.
        JsonArray points = TourRoutes.get().tours.get(id).getAsJsonArray("pointinfo");
        for (String name : new String[] {"New bridge", "Red bridge"}) {
            JsonObject point = points.get(0).getAsJsonObject().deepCopy();
            point.addProperty("id", name);
            point.addProperty("name", name);
            point.addProperty("content", "By the " + name);
            points.add(point);
        }
        TourRecordContentActivity reader = readerFromMyList();
        android.widget.TextView content = reader.findViewById(R.id.txt_content);
        // as a tap on a point's marker hands it on (ContentMapFragment.onMarkerClick)
        reader.onLocationSelected("New bridge");
        ShadowLooper.idleMainLooper();
        reader.onLocationSelected("Red bridge");
        ShadowLooper.idleMainLooper();
        // After two selections the text shows the later one.
        assertEquals("By the Red bridge", content.getText().toString());
    }

    @Test
    public void anotherUsersRecordFromTheirHomePageIsOnlyRead() throws Exception {
        JsonObject owner = TestApp.signIn("京A10001");
        String id = draft("Hills");
        TourRecordCommentTest.<ApiResponseBean>await(l -> TourRecordApi.publishTourRecord(id, false, l, null));
        TestApp.signIn("京B20002");
        // launchInNewTask starts the page from the application context, so the intent is taken
        // from the application's shadow instead of an activity's.
        UserHomePageActivity.launchInNewTask(RuntimeEnvironment.getApplication(), owner.get("zjid").getAsString());
        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // page.tours fills when the owner's published records arrive; one is expected.
        waitFor(() -> page.tours.size() == 1);
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            // Only rows holding a tour title are clicked, skipping the page's other rows.
            if (page.recyclerView.getChildAt(i).findViewById(R.id.txt_homepage_tourtitle) != null) page.recyclerView.getChildAt(i).performClick();
        }
        TourRecordContentActivity reader = Robolectric.buildActivity(TourRecordContentActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(() -> reader.getLocationInfos() != null);
        assertEquals(1, reader.getLocationInfos().size());
        // Another user's reader shows the point but hides the edit button.
        assertEquals(View.GONE, reader.toolbar_btn_right.getVisibility());
    }

    @Test
    public void theOwnersTrackIsImportedFromTheVehiclesTripsOnTheTrackMap() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        String vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
        JsonArray trips = new JsonArray();
        trips.add(SelectTourTrackActivityTest.trip(vehicleId, "a", "2026-11-01 08:00:00", 3000));
        trips.add(SelectTourTrackActivityTest.trip(vehicleId, "b", "2026-11-01 18:00:00", 4000));
        // The trips sit on the user's first vehicle before the draft is made.
        user.add("trips", trips);
        draft("Coast road");
        TourRecordContentActivity reader = readerFromMyList();
        reader.toolbar_btn_right.performClick();
        TourRecordEditActivity editor = Robolectric.buildActivity(TourRecordEditActivity.class,
                shadowOf(reader).getNextStartedActivityForResult().intent).setup().get();

        // the map's track button opens the track map, which has the trips of a time range picked first
        editor.findViewById(R.id.btn_selectTrack).performClick();
        Intent mapIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The controller is kept so the map's lifecycle can be driven by hand while the picker is
        // in front.
        ActivityController<TourRecordTrackMapActivity> mapScreen = Robolectric.buildActivity(TourRecordTrackMapActivity.class, mapIntent).setup();
        TourRecordTrackMapActivity map = mapScreen.get();
        // The track map starts the time-range picker for a result as soon as it opens.
        Intent pick = shadowOf(map).getNextStartedActivityForResult().intent;
        // Pausing and stopping the map puts it behind the picker; after the result it is
        // restarted, started, resumed and made visible in that order.
        mapScreen.pause().stop();
        SelectTourTrackActivity select = Robolectric.buildActivity(SelectTourTrackActivity.class, pick).setup().get();
        select.startTimeSetting.setSubTitleTxt("2026-11-01 00:00");
        select.endTimeSetting.setSubTitleTxt("2026-11-02 00:00");
        select.actionBar.btnTitleRight.performClick();
        waitFor(select::isFinishing);
        shadowOf(map).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        mapScreen.restart().start().resume().visible();
        // Before any confirm, map.resultIntent already holds the picked trips: a and b, both on
        // the 1st.
        TripInfo picked = map.resultIntent.getParcelableExtra(TourRecordTrackMapActivity.tripInfoKey);
        assertEquals("a,b", picked.getTrack().getTripids());
        assertEquals(vehicleId, picked.getVehicleid());
        // drawn once the map is loaded, then saved on the server and handed back to the editor
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Confirming saves the track on the server and finishes the map with the TripInfo as its
        // result.
        map.actionBar.btnTitleRight.performClick();
        waitFor(map::isFinishing);
        assertTrue(TourRoutes.get().tours.get(editor.tourRecord.getId()).has("track"));
        shadowOf(editor).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The editor takes the trip ids and the vehicle from the map's result.
        assertEquals("a,b", editor.trackInfo.getTripids());
        assertEquals(vehicleId, editor.tourRecord.getTripinfo().getVehicleid());
    }

    @Test
    public void aConfirmedClearOfTheTrackSurvivesLeavingTheTrackMapBriefly() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        String vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
        JsonArray trips = new JsonArray();
        trips.add(SelectTourTrackActivityTest.trip(vehicleId, "a", "2026-11-01 08:00:00", 3000));
        user.add("trips", trips);
        draft("Hill road");
        TourRecordContentActivity reader = readerFromMyList();
        reader.toolbar_btn_right.performClick();
        TourRecordEditActivity editor = Robolectric.buildActivity(TourRecordEditActivity.class,
                shadowOf(reader).getNextStartedActivityForResult().intent).setup().get();
        editor.findViewById(R.id.btn_selectTrack).performClick();
        ActivityController<TourRecordTrackMapActivity> mapScreen = Robolectric.buildActivity(TourRecordTrackMapActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup();
        TourRecordTrackMapActivity map = mapScreen.get();
        Intent pick = shadowOf(map).getNextStartedActivityForResult().intent;
        mapScreen.pause().stop();
        SelectTourTrackActivity select = Robolectric.buildActivity(SelectTourTrackActivity.class, pick).setup().get();
        select.startTimeSetting.setSubTitleTxt("2026-11-01 00:00");
        select.endTimeSetting.setSubTitleTxt("2026-11-02 00:00");
        select.actionBar.btnTitleRight.performClick();
        waitFor(select::isFinishing);
        shadowOf(map).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        mapScreen.restart().start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // edit: clear every point, confirm; then the user leaves the app briefly and comes back
        map.editButton.performClick();
        // Clearing asks through a dialog tagged clearTrack; idling commits it before the lookup.
        map.clearTrackText.performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag("clearTrack")).getDialog()
                .findViewById(R.id.btn_los_dialog_right).performClick();
        map.actionBar.btnTitleRight.performClick();
        // Confirmed once, then paused, stopped and resumed; the clear must still hold when it is
        // confirmed again and the map finishes.
        mapScreen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.actionBar.btnTitleRight.performClick();
        waitFor(map::isFinishing);
        TripInfo saved = shadowOf(map).getResultIntent().getParcelableExtra(TourRecordTrackMapActivity.tripInfoKey);
        // The returned track has no points at all: it is null instead of trip a's two points.
        assertNull(saved.getTrack().getTrack());
    }
}
