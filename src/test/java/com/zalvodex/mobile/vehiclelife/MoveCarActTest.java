/*
 * Robolectric tests of MoveCarAct for a user with two vehicles. openFromLifeTab builds the screen
 * with a plain Intent and polls until the asynchronously loaded cars array is set. Tests then read
 * the vehicle rows at children 0 and 2 of carListLayout, toggle a row's switch, follow the banner
 * and the title-bar button to their pages, and save the move-car picture under different
 * permission and storage states. The last test first turns the second vehicle's service on through
 * VehicleApi, then switches it off on the screen and reopens the screen to read the stored status.
 */
package com.zalvodex.mobile.vehiclelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.MoveCarSettingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import api.VehicleApi;
import app.network.ApiResponseListener;
import app.storage.SessionManager;
import com.zalvodex.mobile.config.AppPaths;
import testsupport.TestApp;

/** The move-car screen of the older tabbed main screen's life tab (VehicleLifeFragment): one switch per vehicle of the user, as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class MoveCarActTest {

    private JsonObject user;

    @Before
    public void signIn() throws Exception {
        // Both plates are registered, so the screen lists two vehicles in this order.
        user = TestApp.signIn("京A10001", "京A10002");
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** Opened with the Intent VehicleLifeFragment's "智驾挪车" entry uses (its host, the older tabbed MainActivity, is started by nothing). */
    private MoveCarAct openFromLifeTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveCarAct.class);
        MoveCarAct screen = Robolectric.buildActivity(MoveCarAct.class, intent).setup().get();
        // Each round sleeps 10 ms of real time and advances the looper by 50 ms, for at most 300
        // rounds. The screen is returned even if cars is still null, so callers then fail when
        // they read it.
        for (int i = 0; i < 300 && screen.cars == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return screen;
    }

    @Test
    public void listsEveryVehicleWithItsSwitch() throws Exception {
        MoveCarAct screen = openFromLifeTab();
        assertEquals(2, screen.cars.length);
        // two rows with a divider between them
        assertEquals(3, screen.carListLayout.getChildCount());
        // Children 0 and 2 are the vehicle rows and child 1 is the divider.
        MoveCarSettingView first = (MoveCarSettingView) screen.carListLayout.getChildAt(0);
        MoveCarSettingView second = (MoveCarSettingView) screen.carListLayout.getChildAt(2);
        assertEquals("京A10001", first.plateView.getText().toString());
        assertEquals("京A10002", second.plateView.getText().toString());
        assertEquals("挪车服务未开启", second.stateView.getText().toString());
        // cars keeps the order of the user's vehicles, so index 1 holds the second vehicle's id.
        assertEquals(user.getAsJsonArray("vehicles").get(1).getAsJsonObject().get("vehicleid").getAsString(), screen.cars[1].getVehicleid());
    }

    @Test
    public void anUncertifiedVehicleIsSentToCertification() throws Exception {
        MoveCarAct screen = openFromLifeTab();
        MoveCarSettingView row = (MoveCarSettingView) screen.carListLayout.getChildAt(2);
        // After the click the switch stays unchecked and a dialog tagged "MoveCarActDialog" is
        // shown instead. Its right button starts CarSettingActivity with that car's id in the
        // "vehicleID" extra.
        row.stateToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(row.isStateChecked());
        LosDialogFragment ask = (LosDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MoveCarActDialog");
        assertNotNull(ask);
        assertTrue(ask.isAdded());
        ask.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent certify = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarSettingActivity.class.getName(), certify.getComponent().getClassName());
        assertEquals(screen.cars[1].getVehicleid(), certify.getStringExtra("vehicleID"));
    }

    @Test
    public void theBannerOpensThePlateApplicationAndTheBarTheHelp() throws Exception {
        MoveCarAct screen = openFromLifeTab();
        screen.findViewById(R.id.iv_banner).performClick();
        Intent plate = shadowOf(screen).getNextStartedActivity();
        MoveCarBrandActivity apply = Robolectric.buildActivity(MoveCarBrandActivity.class, plate).setup().get();
        // Each contains check pins adjacent parameters: the session id followed by "&sign=", and
        // the first car's vehicleid followed by the first bound phone. The URL is passed as the
        // message so a failure shows it.
        String url = shadowOf(apply.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://appweb.carlife.example/movecar/register/index?"));
        assertTrue(url, url.contains("&sid=" + SessionManager.getInstance().getSessionInfo().getSessionid() + "&sign="));
        assertTrue(url, url.contains("&vehicleid=" + screen.cars[0].getVehicleid() + "&appPhone=" + user.getAsJsonArray("bindphone").get(0).getAsString()));

        screen.actionBar.btnTitleRight.performClick();
        MoveCarHelpActivity help = Robolectric.buildActivity(MoveCarHelpActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The help screen loads a page bundled in the app's assets, not a web URL.
        assertEquals("file:///android_asset/moveCarHelp/moveCar-help.html",
                shadowOf((android.webkit.WebView) help.findViewById(R.id.wev_abwp_page)).getLastLoadedUrl());
    }

    @Test
    public void theMoveCarPictureIsSavedOnceWritingIsAllowed() throws Exception {
        // The storage state is set before the screen opens. The old file is deleted so the
        // existence checks reflect only these clicks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MoveCarAct screen = openFromLifeTab();
        File saved = new File(AppPaths.ROOT_PATH, "car_move.jpg");
        saved.delete();
        screen.findViewById(R.id.btn_amc_download).performClick();
        // Without WRITE_EXTERNAL_STORAGE the click shows a toast and writes nothing. After the
        // grant, the same button writes the file.
        assertEquals("无SD卡写入权限,无法保存图片!", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btn_amc_download).performClick();
        assertEquals("已将图片保存到根目录/sdcard/exampleapp文件夹中", ShadowToast.getTextOfLatestToast());
        // The saved length must equal the length of the asset car_move.jpg.
        assertEquals(screen.getAssets().openFd("car_move.jpg").getLength(), saved.length());
    }

    @Test
    public void nothingIsSavedWhileTheStorageIsNotMounted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Here the permission is granted but storage is unmounted; the click still writes nothing
        // and shows the not-mounted toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MoveCarAct screen = openFromLifeTab();
        File saved = new File(AppPaths.ROOT_PATH, "car_move.jpg");
        saved.delete();
        screen.findViewById(R.id.btn_amc_download).performClick();
        assertEquals("sd卡未加载", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
    }

    @Test
    public void aVehicleWithTheServiceOnIsSwitchedOff() throws Exception {
        String second = user.getAsJsonArray("vehicles").get(1).getAsJsonObject().get("vehicleid").getAsString();
        // A one-element array lets the anonymous listener report back, since a captured local
        // variable must be effectively final.
        final boolean[] on = {false};
        // After this call with 1, the second row shows "挪车服务已开启" once the screen opens.
        VehicleApi.updateMoveCarSetting(second, 1, new ApiResponseListener<ApiResponseBean>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onDataReceived(int flag, ApiResponseBean dataModel) {
                on[0] = true;
            }
        }, this);
        // This polls in the same way as openFromLifeTab, until onDataReceived has run or 300
        // rounds pass.
        for (int i = 0; i < 300 && !on[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        MoveCarAct screen = openFromLifeTab();
        MoveCarSettingView row = (MoveCarSettingView) screen.carListLayout.getChildAt(2);
        assertEquals("挪车服务已开启", row.stateView.getText().toString());
        row.stateToggle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(row.isStateChecked());
        // Switching an enabled vehicle off opens no dialog, unlike the click on the second row in
        // anUncertifiedVehicleIsSentToCertification.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("MoveCarActDialog"));

        // Reopening reloads cars, so a status of 0 shows the change was stored and not only shown.
        MoveCarAct again = openFromLifeTab();
        assertEquals(0, again.cars[1].getStatus());
    }
}
