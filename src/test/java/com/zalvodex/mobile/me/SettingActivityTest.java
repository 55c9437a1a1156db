/*
 * Exercises the settings screen, which setUp reaches through its ARouter path rather than by
 * building it directly, so the route is covered as well. Helpers click an entry and build
 * whichever screen it started, or confirm a dialog fragment by its tag. Tests seed the shared
 * server store where needed, such as extra sessions for other devices or published brand data,
 * then check both the screens and the store.
 */
package com.zalvodex.mobile.me;

import static com.zalvodex.mobile.me.BaseInfoActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.NaviSettingActivity;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.view.SettingDeviceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.storage.SessionManager;
import standin.server.MeRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** Settings: login devices, brand data, cache, navigation app, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StandInServer server;
    private JsonObject user;
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        user = TestApp.signIn("京A10001");
        server = StandInServer.shared();
        // Navigating with the application context records the started intent on the application's
        // shadow, where the next line picks it up.
        ARouter.getInstance().build("/old/SettingActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Clicks a settings entry, asserts it started the given screen type and returns that screen
     * built through its full lifecycle.
     */
    private <T extends Activity> T open(View entry, Class<T> type) {
        entry.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void confirm(FragmentActivity screen, String tag) {
        // Idling first lets a pending dialog-fragment commit run; before that, findFragmentByTag
        // would return null.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
    }

    /** Another device logged in as the user: a live session with its device noted. */
    private String otherDevice(String model) {
        // The "s" prefix plus a fresh store id gives a session id apart from the signed-in one;
        // the device string is pipe-separated with the model in the middle.
        String sessionId = "s" + server.store.nextId();
        server.store.sessions.put(sessionId, user.get("zjid").getAsString());
        MeRoutes.recordDevice(user, sessionId, "http://x|" + model + "|Android11");
        return sessionId;
    }

    @Test
    public void anotherDevicesLoginIsListedAndRemoved() throws Exception {
        String phone = otherDevice("Huawei P40");
        String pad = otherDevice("Xiaomi Pad 5");
        SettingDeviceActivity devices = open(settings.deviceView, SettingDeviceActivity.class);
        waitFor(() -> devices.adapter != null);

        // Only the two seeded sessions are listed, and the device name text must not be empty.
        assertEquals(2, devices.deviceListView.getAdapter().getCount());
        assertTrue(devices.deviceNameText.getText().length() > 0);
        SettingDeviceView first = (SettingDeviceView) devices.deviceListView.getAdapter().getView(0, null, devices.deviceListView);
        // Row order is not fixed, so the first row's model text decides which session is expected
        // to go; since removed is one of the two references, the == below picks the other.
        String removed = first.modelView.getText().toString().contains("Huawei") ? phone : pad;
        first.deleteButton.performClick();
        confirm(devices, "dialog");
        waitFor(() -> devices.deviceListView.getAdapter().getCount() == 1);

        assertEquals(1, devices.deviceListView.getAdapter().getCount());
        // Only the deleted session leaves the store; the other device's session and the screen's
        // own session stay.
        assertFalse(server.store.sessions.containsKey(removed));
        assertTrue(server.store.sessions.containsKey(removed == phone ? pad : phone));
        assertTrue(server.store.sessions.containsKey(SessionManager.getInstance().getSessionId()));
    }

    @Test
    public void signedOutTheDevicesEntryAsksForALogin() {
        // With no session, the devices entry opens the login screen instead of the device list.
        SessionManager.getInstance().setSession(null);
        settings.deviceView.performClick();
        assertEquals(LoginMVPActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newBrandDataIsOfferedUntilThatVersionIsInPlace() throws Exception {
        // Once a brand-data version is published with a download URL, the first click must offer
        // it with the first title and a visible start button.
        MeRoutes.get().publishBrandData("20261201", server.baseUrl() + "/vehicle.db");
        settings.updateCarListView.performClick();
        waitFor(() -> settings.updateDialog != null);
        assertEquals(settings.getString(R.string.update_db_title1), settings.updateTitleText.getText().toString());
        assertEquals(View.VISIBLE, settings.startUploadButton.getVisibility());

        // the download manager fetches the file; once it is there, the data is put in place
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.startUploadButton.performClick();
        shadowOf(shadowOf(settings.downloadManager).getRequest(settings.downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        new File(settings.dbPath).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(settings.dbPath)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The completion broadcast carries the screen's own downloadId; after it the completion
        // text shows and the three-byte file is found as the app database "vehicle.db".
        settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, settings.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, settings.completeText.getVisibility());
        assertEquals(3, settings.getDatabasePath("vehicle.db").length());

        settings.updateDialog.dismiss();
        // With that version now in place, a second click shows the second title and the no-update
        // button.
        settings.updateCarListView.performClick();
        waitFor(() -> settings.updateDialog.isShowing());
        assertEquals(settings.getString(R.string.update_db_title2), settings.updateTitleText.getText().toString());
        assertEquals(View.VISIBLE, settings.noUpdateButton.getVisibility());
    }

    @Test
    public void clearingTheCacheIsConfirmedAndReported() throws Exception {
        // Clearing runs only after the dialog tagged "clearCache" is confirmed, and reports
        // success in a toast.
        settings.clearCacheView.performClick();
        confirm(settings, "clearCache");
        waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNavigationAppIsChosenOnlyWhenInstalled() {
        NaviSettingActivity navi = open(settings.naviSettingView, NaviSettingActivity.class);
        // While the package is missing, choosing that navigation app only shows a toast and leaves
        // the other option checked.
        navi.layoutAmap.performClick();
        assertEquals("由于您高德地图未安装，无法设置", ShadowToast.getTextOfLatestToast());
        assertTrue(navi.radioYmap.isChecked());

        // Once a package with that name is installed in the shadow package manager, the same click
        // checks the option and stores navigation type 1.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        navi.layoutAmap.performClick();
        assertTrue(navi.radioAmap.isChecked());
        assertEquals(1, navi.settingManager.getNaviType());
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        AboutActivity about = open(settings.aboutView, AboutActivity.class);
        // String.valueOf maps a null versionName to the string "null", so that is the text
        // compared in that case.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(String.valueOf(version), ((android.widget.TextView) about.findViewById(R.id.txt_versionName)).getText().toString());
    }
}
