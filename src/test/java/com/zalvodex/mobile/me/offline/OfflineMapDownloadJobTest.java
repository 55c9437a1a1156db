/*
 * Runs the offline-map screen end to end under Robolectric. setUp signs in and clears the screen's
 * static manager and tab fragments. It then gives the map SDK's privacy consent, reaches the
 * screen through the settings entry and switches to the city-list tab. Tests tap download buttons
 * in city-list rows, poll each OfflineMapCity state on the shared manager until SUCCESS, and read
 * the downloaded tab's ListView. row binds a fresh child view from the expandable adapter and
 * tapRow clicks its download button. waitUntilDownloaded alternates short sleeps with main-looper
 * idling so that background download work can post back.
 */
package com.zalvodex.mobile.me.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.SettingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.TestApp;

/** Offline maps: a city downloaded from the city list shows under the downloaded tab, is updated and deleted. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapDownloadJobTest {
    private ActivityController<OfflineMapActivity> controller;
    private OfflineMapActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.signIn("京A10001");
        // Cleared before the screen starts, so it builds a new manager and new fragments instead
        // of reusing what an earlier test left in these static fields.
        OfflineMapActivity.offlineMapManager = null;
        OfflineMapActivity.cityListFragment = null;
        OfflineMapActivity.downloadedFragment = null;
        // Privacy show and agree are set before the screen is built and asks the map SDK for its
        // offline manager.
        MapsInitializer.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        MapsInitializer.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        // Settings' offline map entry opens the screen
        ARouter.getInstance().build("/old/SettingActivity").navigation(RuntimeEnvironment.getApplication());
        // The navigation only records a started intent; it is replayed here into a real
        // SettingActivity.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.msv_as_offline_map).performClick();
        // The offline-map entry's click records an intent for OfflineMapActivity, which is built
        // into the controller that recreate() later uses.
        controller = Robolectric.buildActivity(OfflineMapActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        activity = controller.get();
        // viewPager appears only after asynchronous setup posts back; the loop allows up to 300
        // rounds of a 10 ms sleep and an idle, about 3 s.
        for (int i = 0; i < 300 && activity.viewPager == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // tab2_tv switches to the city list, whose rows carry the download buttons.
        activity.findViewById(R.id.tab2_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen keeps its manager and tab fragments in static fields: the next test starts afresh. */
    @After
    public void tearDown() throws Exception {
        TestApp.closeScreens();
        OfflineMapManager.publishedVersion = null;
        OfflineMapActivity.offlineMapManager = null;
        OfflineMapActivity.cityListFragment = null;
        OfflineMapActivity.downloadedFragment = null;
    }

    @Test
    public void downloadedCitiesListAndOneIsDeleted() throws Exception {
        // Child 0 of a province group is the province row itself, so child 1 of Anhui is its first
        // city, while child 0 of the municipality group is Beijing.
        tapRow("直辖市", 0);
        tapRow("安徽省", 1);
        // one at a time: Beijing loads while Hefei waits
        assertEquals(OfflineMapStatus.LOADING, city("北京市").getState());
        assertEquals(OfflineMapStatus.WAITING, city("合肥市").getState());
        // paused from its row, and resumed from it
        row("直辖市", 0).findViewById(R.id.ib_downloading_pause).performClick();
        assertEquals(OfflineMapStatus.PAUSE, city("北京市").getState());
        row("直辖市", 0).findViewById(R.id.ib_downloading_pause).performClick();
        assertEquals(OfflineMapStatus.LOADING, city("北京市").getState());
        waitUntilDownloaded("北京市", "合肥市");

        ListView downloaded = activity.findViewById(R.id.lv_already_down);
        // Hefei, which finished after Beijing, sits at position 0 and Beijing at 1.
        assertEquals(2, downloaded.getAdapter().getCount());
        assertEquals("合肥市", name(downloaded.getAdapter(), 0));
        assertEquals("北京市", name(downloaded.getAdapter(), 1));

        // delete Beijing: the row's button asks first
        downloaded.getAdapter().getView(1, null, downloaded).findViewById(R.id.ib_download_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is found by its "dialog" tag; its right button confirms the delete.
        LosDialogFragment dialog = (LosDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, downloaded.getAdapter().getCount());
        assertEquals("合肥市", name(downloaded.getAdapter(), 0));
        // With Beijing deleted, its city-list row shows the undownloaded layout again.
        assertEquals(View.VISIBLE, row("直辖市", 0).findViewById(R.id.layout_undownload).getVisibility());
    }

    @Test
    public void afterTheScreenTurnsADownloadedCityShowsUnderTheDownloadedTab() throws Exception {
        // recreate() destroys and rebuilds the activity through the same controller, so the new
        // instance must wait for its pager and have its tab chosen again.
        activity = controller.recreate().get();
        for (int i = 0; i < 300 && activity.viewPager == null; i++) idle();
        activity.findViewById(R.id.tab2_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow("直辖市", 0);
        waitUntilDownloaded("北京市");

        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_already_down)).getAdapter().getCount());
    }

    @Test
    public void aNewerMapIsFetchedWhenTheWholeProvinceIsAskedFor() throws Exception {
        tapRow("宁夏回族自治区", 1);
        waitUntilDownloaded("银川市");
        String first = city("银川市").getVersion();

        // Publishing the downloaded version plus "_2" makes the city already on the phone differ
        // from what is published; tearDown puts this back to null.
        OfflineMapManager.publishedVersion = first + "_2";
        // the province's own row (child 0) downloads all its cities; Yinchuan, already here, is checked and updated
        tapRow("宁夏回族自治区", 0);
        // Waits up to 400 idle rounds for Yinchuan's version to become the new string before
        // waiting on every city of the province.
        for (int i = 0; i < 400 && !(first + "_2").equals(city("银川市").getVersion()); i++) idle();
        for (OfflineMapCity city : OfflineMapActivity.offlineMapManager.getItemByProvinceName("宁夏回族自治区").getCityList()) {
            waitUntilDownloaded(city.getCity());
        }

        assertEquals(first + "_2", city("银川市").getVersion());
        // Every city of the province ends up in the downloaded list: five rows here.
        assertEquals(5, ((ListView) activity.findViewById(R.id.lv_already_down)).getAdapter().getCount());
    }

    @Test
    public void withoutNetworkNothingIsDownloaded() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen's connectivity check fail before any download
        // starts.
        shadowOf(cm).setActiveNetworkInfo(null);

        tapRow("直辖市", 0);
        for (int i = 0; i < 10; i++) idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // No download began, so Beijing keeps the CHECKUPDATES state and the default layout stays
        // visible.
        assertEquals(OfflineMapStatus.CHECKUPDATES, city("北京市").getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_download_default).getVisibility());
    }

    private OfflineMapCity city(String name) {
        // Reads the static manager, so it sees the states that downloads write, whichever activity
        // instance holds the manager.
        return OfflineMapActivity.offlineMapManager.getItemByCityName(name);
    }

    private static String name(ListAdapter adapter, int position) {
        return ((OfflineMapCity) adapter.getItem(position)).getCity();
    }

    /** The row the city list shows for a group's child, as the list binds it. */
    private View row(String group, int child) {
        ExpandableListView list = activity.findViewById(R.id.list);
        ExpandableListAdapter cities = list.getExpandableListAdapter();
        for (int g = 0; g < cities.getGroupCount(); g++) {
            // getChildView is given no recycled view and binds a new one on every call, so a later
            // state change needs a fresh row() call to be seen.
            if (group.equals(cities.getGroup(g))) return cities.getChildView(g, child, false, null, list);
        }
        // An unknown group name fails the test with that name as the message.
        throw new AssertionError(group);
    }

    private void tapRow(String group, int child) {
        row(group, child).findViewById(R.id.ib_undownload_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitUntilDownloaded(String... names) throws Exception {
        for (String name : names) {
            // Up to 400 idle() rounds per city; the assert message names the city that never
            // reached SUCCESS.
            for (int i = 0; i < 400 && city(name).getState() != OfflineMapStatus.SUCCESS; i++) idle();
            assertEquals(name, OfflineMapStatus.SUCCESS, city(name).getState());
        }
        // Twenty more rounds let work posted after the last download run before the caller reads
        // the lists.
        for (int i = 0; i < 20; i++) idle();
    }

    private static void idle() throws InterruptedException {
        // The sleep gives background threads time to post; idleFor then runs tasks due within the
        // next 50 ms of looper time.
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
