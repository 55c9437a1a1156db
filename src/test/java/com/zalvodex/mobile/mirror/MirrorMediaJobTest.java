/*
 * End-to-end Robolectric tests of the rear-mirror event screens: the day-grouped list, the detail
 * pager, the location map, and saving or sharing a media. Each test records events for the
 * signed-in user's first vehicle with MediaRoutes.record. It then builds a screen, either from the
 * intent Home started or from a hand-made intent with the extras the app's start methods put in.
 * It waits on the list's items or the pager's adapter and checks what is shown. Unlike
 * MessageCentreJobTest's, this waitFor never asserts, so each call is followed by the test's own
 * checks.
 */
package com.zalvodex.mobile.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mirror.entity.RvmEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import video.media.VideoEditor;

import standin.server.MediaRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The mirror's events listed by day, one opened in the detail pager, and where it was taken. */
@RunWith(RobolectricTestRunner.class)
public class MirrorMediaJobTest {
    /**
     * The first vehicle's JSON, passed to record; its vehicleid is the "vid" extra of every
     * hand-made intent.
     */
    private JsonObject vehicle;
    /**
     * The shared server whose store record writes into.
     */
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        server = StandInServer.shared();
        vehicle = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the main thread runs at least once: ButterKnife takes clicks again only after it has
        shadowOf(Looper.getMainLooper()).idle();
        // Up to 500 rounds, about 5 s of sleep, and a timeout returns quietly, so a failure only
        // shows in the assert that follows.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The row the list shows at the position, as the list binds it. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        // getAdapter returns a wildcard type, so the cast lets createViewHolder and bindViewHolder
        // be called with a plain holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row;
    }

    /**
     * Fixes the longitude at 116.4 and the trip id at null. Each entry in types gives the event
     * one media, in the order given.
     */
    private JsonObject record(int cate, String name, String time, String place, double lat, int... types) {
        return MediaRoutes.record(server.store, vehicle, cate, name, time, place, lat, 116.4, null, types);
    }

    @Test
    public void eventsAreListedByDayAndOpenInTheDetailWithTheirPlace() throws Exception {
        // Three events over two days make 5 list items: a header for the later day, its two events
        // newest first, then the earlier day's header and its one event.
        record(2, "停车监控", "2026-12-15 08:00:00", "车库", 39.9, 1);
        JsonObject crash = record(1, "碰撞", "2026-12-16 09:30:00", "长安街", 39.91, 1, 2);
        record(1, "碰撞", "2026-12-16 10:00:00", "西单", 39.92, 2);

        // the Home tab's mirror row: its list button
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        androidx.appcompat.app.AppCompatActivity main = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        net.cyvolin.zalvodex.main.home.HomeFragment home = net.cyvolin.zalvodex.main.home.HomeFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.binding.videoView.videoListButton.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BackMirrorMediaListActivity.class.getName(), opened.getComponent().getClassName());

        BackMirrorMediaListActivity list = Robolectric.buildActivity(BackMirrorMediaListActivity.class, opened).setup().get();
        waitFor(() -> list.items.size() == 5);
        // two days, newest first: a header and its events each
        assertEquals("2026-12-16", ((java.util.Map<?, ?>) list.items.get(0)).get("date"));
        assertEquals("西单", ((RvmEvent) list.items.get(1)).getLodesc());
        assertEquals("长安街", ((RvmEvent) list.items.get(2)).getLodesc());
        assertEquals("2026-12-15", ((java.util.Map<?, ?>) list.items.get(3)).get("date"));
        // The type chooser's adapter holds 2 entries.
        assertEquals(2, list.eventTypeAdapter.getCount());

        // the crash on 长安街: its second media, the video
        RecyclerView.ViewHolder row = bind(list.recyclerView, 2);
        bind(row.itemView.findViewById(R.id.ry_grid_Image), 1).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BackMirrorMediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(crash.get("eventid").getAsString(), detail.getStringExtra("eventid"));

        BackMirrorMediaDetailActivity screen = Robolectric.buildActivity(BackMirrorMediaDetailActivity.class, detail).setup().get();
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.vp_tripmedia_content);
        waitFor(() -> pager.getAdapter() != null);
        // the page holds the event before it (a placeholder), its two medias and the one after it
        assertEquals("长安街", ((TextView) screen.findViewById(R.id.tv_tripmedia_location_value)).getText().toString());
        assertEquals("碰撞", ((TextView) screen.findViewById(R.id.tv_tripmedia_type_value)).getText().toString());
        // With the placeholder at 0 and the crash's photo at 1, the chosen video lands at index 2,
        // and its media type is 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, screen.presenter.eventMedias.get(2).getMediatype());

        screen.findViewById(R.id.ib_mirrorback_location).performClick();
        Intent where = shadowOf(screen).getNextStartedActivity();
        assertEquals(BackMirrorVehicleLocationActivity.class.getName(), where.getComponent().getClassName());
        // The map screen gets the event's place as "locAddress" and shows it.
        assertEquals("长安街", where.getStringExtra("locAddress"));
        BackMirrorVehicleLocationActivity map = Robolectric.buildActivity(BackMirrorVehicleLocationActivity.class, where).setup().get();
        assertEquals("长安街", map.locationText.getText().toString());
    }

    @Test
    public void theListIsNarrowedToTheChosenTypeOnRefresh() throws Exception {
        record(2, "停车监控", "2026-12-15 08:00:00", "车库", 39.9, 1);
        record(1, "碰撞", "2026-12-16 09:30:00", "长安街", 39.91, 1, 2);
        BackMirrorMediaListActivity list = Robolectric.buildActivity(BackMirrorMediaListActivity.class).setup().get();
        // Two days with one event each make 4 items.
        waitFor(() -> list.items.size() == 4);

        list.findViewById(R.id.layout_tab_type).performClick();
        // Idling lets the type chooser show before its entry 1 is clicked and confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        list.eventTypeAdapter.getView(1, null, list.gridViewContentType).performClick();
        list.btnTypeConfirm.performClick();
        assertEquals("停车监控", list.txtTabTitleType.getText().toString());
        // The test calls onRefresh itself, and only after that does the list shrink to the chosen
        // type's header and event.
        list.onRefresh();
        waitFor(() -> list.items.size() == 2);
        assertEquals("车库", ((RvmEvent) list.items.get(1)).getLodesc());
    }

    @Test
    public void aTripsMediasArePagedWithTheChosenEventFirstShown() throws Exception {
        // The first two events share trip t1 and the third is in t2. The intent names t1, the
        // crash event and type 2, as the trip map's opening does.
        MediaRoutes.record(server.store, vehicle, 2, "停车监控", "2026-12-15 08:00:00", "车库", 39.9, 116.4, "t1", 1);
        JsonObject crash = MediaRoutes.record(server.store, vehicle, 1, "碰撞", "2026-12-15 09:30:00", "长安街", 39.91, 116.4, "t1", 1, 2);
        MediaRoutes.record(server.store, vehicle, 1, "碰撞", "2026-12-16 10:00:00", "西单", 39.92, 116.4, "t2", 2);
        // as the trip map opens it (BackMirrorMediaDetailActivity.startForOther)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BackMirrorMediaDetailActivity.class)
                .putExtra("vid", vehicle.get("vehicleid").getAsString()).putExtra("tripid", "t1")
                .putExtra("eventid", crash.get("eventid").getAsString()).putExtra("titletime", "12-15").putExtra("type", 2);
        BackMirrorMediaDetailActivity screen = Robolectric.buildActivity(BackMirrorMediaDetailActivity.class, open).setup().get();
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.vp_tripmedia_content);
        waitFor(() -> pager.getAdapter() != null);
        // The three pages are t1's medias only: the parking photo plus the crash's photo and
        // video. The crash is shown first, at page 0, and the counter reads 1/3.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("长安街", ((TextView) screen.findViewById(R.id.tv_tripmedia_location_value)).getText().toString());
        assertEquals("1/3", ((TextView) screen.findViewById(R.id.tv_tripmedia_num)).getText().toString());
    }

    @Test
    public void pagingToNewerThenOlderEventsShowsEachOnce() throws Exception {
        java.util.List<String> ids = new java.util.ArrayList<>();
        JsonObject opened = null;
        // Seven one-photo events recorded from day 16 down to 10, so ids runs newest first. The
        // ternary keeps the earlier value except in the fourth round, day 13, which becomes the
        // opened event.
        for (int day = 16; day >= 10; day--) {
            JsonObject event = record(1, "碰撞", "2026-12-" + day + " 09:30:00", "长安街", 39.91, 1);
            ids.add(event.getAsJsonArray("medias").get(0).getAsJsonObject().get("mediaid").getAsString());
            opened = day == 13 ? event : opened;
        }
        // as the event list opens it (BackMirrorMediaDetailActivity.startForEvent): a page from the 13th on
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BackMirrorMediaDetailActivity.class)
                .putExtra("vid", vehicle.get("vehicleid").getAsString()).putExtra("eventid", opened.get("eventid").getAsString())
                .putExtra("position", 0).putExtra("type", 1);
        BackMirrorMediaDetailActivity screen = Robolectric.buildActivity(BackMirrorMediaDetailActivity.class, open).setup().get();
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.vp_tripmedia_content);
        waitFor(() -> pager.getAdapter() != null);
        // This is the presenter's live list, read again after each wait so it reflects pages
        // loaded on either side.
        java.util.List<com.zalvodex.mobile.mirror.entity.RvmMedia> medias = screen.presenter.eventMedias;
        // swiped to the first page, then to the last: the newer events, then the older ones
        pager.setCurrentItem(0);
        waitFor(() -> !medias.get(0).isEmpty());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // The wait ends once more than seven entries exist or the last one is filled. The
        // comparison then requires all seven media ids exactly once, in the same newest-first
        // order.
        waitFor(() -> medias.size() > 7 || !medias.get(medias.size() - 1).isEmpty());
        java.util.List<String> shown = new java.util.ArrayList<>();
        medias.forEach(m -> shown.add(m.getMediaid()));
        assertEquals(ids, shown);
    }

    @Test
    public void aVideoIsSavedOnMobileDataOnceTheUserAgrees() throws Exception {
        // A single media of type 2, the kind the first test pages as its video.
        JsonObject event = record(1, "碰撞", "2026-12-16 09:30:00", "长安街", 39.91, 2);
        String mediaId = event.getAsJsonArray("medias").get(0).getAsJsonObject().get("mediaid").getAsString();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions are granted and external storage is reported mounted before the save is
        // tried.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BackMirrorMediaDetailActivity.class)
                .putExtra("vid", vehicle.get("vehicleid").getAsString()).putExtra("eventid", event.get("eventid").getAsString())
                .putExtra("position", 0).putExtra("type", 1);
        BackMirrorMediaDetailActivity screen = Robolectric.buildActivity(BackMirrorMediaDetailActivity.class, open).setup().get();
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.vp_tripmedia_content);
        waitFor(() -> pager.getAdapter() != null);

        screen.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog()
                .findViewById(R.id.txt_share_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // not on Wi-Fi: asked first
        DialogFragment warning = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("writeDialog");
        warning.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        // The save must produce a file named after the media id with an .mp4 suffix in
        // VideoEditor's export directory.
        File saved = new File(VideoEditor.getInstance(screen).getExportDirPath(), mediaId + ".mp4");
        waitFor(saved::isFile);
        // The saved bytes, read as UTF-8, contain the media id, which ties the file to this media.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains(mediaId));
    }

    @Test
    public void aPhotoIsHandedToAMicroBlogPostFromTheShareSheet() throws Exception {
        // A single media of type 1, which the post URL below expects as a .jpg.
        JsonObject event = record(1, "碰撞", "2026-12-16 09:30:00", "长安街", 39.91, 1);
        String mediaId = event.getAsJsonArray("medias").get(0).getAsJsonObject().get("mediaid").getAsString();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BackMirrorMediaDetailActivity.class)
                .putExtra("vid", vehicle.get("vehicleid").getAsString()).putExtra("eventid", event.get("eventid").getAsString())
                .putExtra("position", 0).putExtra("type", 1);
        BackMirrorMediaDetailActivity screen = Robolectric.buildActivity(BackMirrorMediaDetailActivity.class, open).setup().get();
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.vp_tripmedia_content);
        waitFor(() -> pager.getAdapter() != null);

        screen.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog()
                .findViewById(R.id.txt_share_blog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent post = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.zalvodex.mobile.blog.BlogAddActivity.class.getName(), post.getComponent().getClassName());
        // The post screen gets the photo's URL as "mediaurl", ending in the /rvm/media/ path and
        // the media id.
        assertTrue(post.getStringExtra("mediaurl").endsWith("/rvm/media/" + mediaId + ".jpg"));
    }

    @Test
    public void anEventWithoutAFixIsShownAtNoPlace() {
        // The location is given as LatLng(0, 0) together with an address. The screen then toasts
        // its invalid-point message and shows "无定位信息" instead of that address.
        Intent where = new Intent().putExtra("eventId", "1").putExtra("eventType", 1).putExtra("locAddress", "长安街")
                .putExtra("latlng", new com.amap.api.maps.model.LatLng(0, 0));
        BackMirrorVehicleLocationActivity map = Robolectric.buildActivity(BackMirrorVehicleLocationActivity.class, where).setup().get();
        assertEquals("此事件定位点为无效位置点", ShadowToast.getTextOfLatestToast());
        assertEquals("无定位信息", map.locationText.getText().toString());
    }
}
