/*
 * Drives the Me tab of MainActivity under Robolectric in three situations. Signed in through
 * TestApp.signIn, the tab must show the user's card with a masked phone and the server's counts,
 * and each entry must start the expected screen or web page. Signed out, the card and the account
 * entries must lead to the login screen. meTab opens the tab and drains the activities started on
 * launch, so opened then sees only the intent its own click produced. Two share tests call the
 * wallet and invite pages' script bridges from a background thread, and a login test runs the SMS
 * code flow and checks that the open tab updates.
 */
package net.cyvolin.zalvodex.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.me.InviteFriendActivity;
import com.zalvodex.mobile.me.MyWalletActivity;

import net.cyvolin.zalvodex.MainActivity;
import net.cyvolin.zalvodex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Consumer;

import app.storage.SessionManager;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The Me tab: the user card and counts from the server, and where each entry leads. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Compared as a string against the class name in started intents.
     */
    private static final String LOGIN = "com.zalvodex.mobile.login.ui.activity.LoginMVPActivity";
    /**
     * Set by meTab; opened reads started activities from it, so meTab must run before any entry is
     * clicked.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Builds and shows MainActivity and switches the bottom navigation to the Me item. It then
     * gives the tab's server data time to land with 30 rounds of a 20 ms sleep plus 200 ms of
     * looper time.
     */
    private MeFragment meTab() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.binding.navView.setSelectedItemId(R.id.main_navigation_me);
        idle();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            idle();
        }
        // getNextStartedActivity removes each intent it returns, so this empty loop drops every
        // intent queued so far.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the update check and the adverts the start opens
        }
        // The cast relies on the Me tab being the current fragment after the selection above.
        return (MeFragment) activity.currentFragment;
    }

    private void idle() {
        // Advances the paused main looper's clock by 200 ms and runs every task that falls due in
        // that window, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Clicks an entry and returns the one intent it started. The assertion fails the test if the
     * click started nothing.
     */
    private Intent opened(View entry) {
        entry.performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private String screen(View entry) {
        return opened(entry).getComponent().getClassName();
    }

    /** The web page the entry's screen loads. */
    @SuppressWarnings("unchecked")
    private String page(View entry) throws Exception {
        Intent intent = opened(entry);
        // The target class is read from the intent, so one helper serves every web entry. The
        // unchecked cast assumes that target extends BaseWebPageActivity.
        Class<? extends BaseWebPageActivity> type = (Class<? extends BaseWebPageActivity>) Class.forName(intent.getComponent().getClassName());
        // The activity is built from the intent the click made, so it receives the extras the Me
        // tab put there.
        BaseWebPageActivity page = Robolectric.buildActivity(type, intent).setup().get();
        // The URL is read from the WebView with id wev_abwp_page right after setup, so it is the
        // page loaded on creation.
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.wev_abwp_page)).getLastLoadedUrl();
    }

    @Test
    public void showsTheUserAndTheCountsAndOpensEachEntry() throws Exception {
        // Two plates give the user two vehicles, which the vehicle count is expected to show.
        JsonObject user = TestApp.signIn("京A10001", "京A10002");

        MeFragment me = meTab();

        assertEquals(View.VISIBLE, me.binding.llMeLogin.getVisibility());
        String phone = user.getAsJsonArray("bindphone").get(0).getAsString();
        // The phone is masked by keeping characters 0 to 2 and everything from index 7 on; for
        // example, 13900000021 shows as 139****0021.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), me.binding.tvMePhone.getText().toString());
        assertEquals("2", me.binding.tvMeVehicle.getText().toString());
        assertEquals(user.get("nickname").getAsString(), me.binding.tvMeName.getText().toString());
        // Both the member count and the order count are expected to read 0 for the user that
        // signIn creates.
        assertEquals("0", me.binding.tvMeMember.getText().toString());
        assertEquals("0", me.binding.tvMeOrder.getText().toString());

        assertEquals("com.zalvodex.mobile.me.BaseInfoActivity", screen(me.binding.rlMeUserinfo));
        assertEquals("com.zalvodex.mobile.vehiclemanage.CarListActivity", screen(me.binding.llMeCar));
        assertEquals("net.cyvolin.zalvodex.person.manage.personmanage.PersonManageActivity", screen(me.binding.llMeMember));
        assertEquals("com.zalvodex.mobile.me.SettingActivity", screen(me.binding.llMeSet));
        assertEquals("com.zalvodex.mobile.message.MessageLetterListActivity", screen(me.binding.llMeOpinion));
        assertEquals("net.cyvolin.community.homepage.PersonalHomepageActivity", screen(me.binding.llMeCommunityHomepage));
        assertEquals("https://wallet.m.carservice.example/Wallet/Index", page(me.binding.llMeWallet));
        assertEquals("https://appweb.carservice.example/APPInvite/", page(me.binding.llMeInvite));
        assertEquals("https://app.example/help/", page(me.binding.llMeHelp));
        assertEquals("https://mall.app.example/malluser/orderlistall", page(me.binding.llMeOrder));
        assertEquals("https://mweb.app.example/repay/renewal/devicelist", page(me.binding.llMeContinuation));
    }

    /** The wallet page calls its share bridge on the WebView's own thread, with or without a picture. */
    @Test
    public void theWalletPageSharesToWeChat() throws Exception {
        TestApp.signIn("京A10001");
        MeFragment me = meTab();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, opened(me.binding.llMeWallet)).setup().get();
        // The bridge is the object registered on the WebView under the name messageListner.
        MyWalletActivity.WalletMessageBridge bridge = (MyWalletActivity.WalletMessageBridge)
                shadowOf((WebView) wallet.findViewById(R.id.wev_abwp_page)).getJavascriptInterface("messageListner");
        sharesFromThePagesThread(wallet, bridge::getMessage, "title=钱包&content=领红包&link=https://wallet.m.carservice.example/", "&flag=1");
    }

    /** The invite page calls its share bridge on the WebView's own thread, with or without a picture. */
    @Test
    public void theInvitePageSharesToWeChat() throws Exception {
        TestApp.signIn("京A10001");
        MeFragment me = meTab();
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, opened(me.binding.llMeInvite)).setup().get();
        InviteFriendActivity.InviteMessageBridge bridge = (InviteFriendActivity.InviteMessageBridge)
                shadowOf((WebView) invite.findViewById(R.id.wev_abwp_page)).getJavascriptInterface("messageListner");
        sharesFromThePagesThread(invite, bridge::getMessage, "title=邀请&content=一起来&link=https://appweb.carservice.example/APPInvite/", "&flag=0");
    }

    /** The page's script calls the bridge on its own thread, once without a picture and once with one. */
    private void sharesFromThePagesThread(Activity page, Consumer<String> bridge, String fields, String flag) throws Exception {
        // An 8x8 PNG written to the activity's cache dir gives the second pass a real local file
        // to share.
        File picture = new File(page.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // There are two passes: first an empty imgUrl, then a file URI of the picture.
        for (String imgUrl : new String[]{"", Uri.fromFile(picture).toString()}) {
            // Clears toasts from the previous pass, so the poll below waits for this pass's toast.
            ShadowToast.reset();
            // The message is the share fields, then imgUrl, then the flag; for example, the wallet
            // without a picture sends fields&imgUrl=&flag=1.
            Thread script = new Thread(() -> bridge.accept(fields + "&imgUrl=" + imgUrl + flag));
            script.start();
            // join waits for the bridge call to return, but anything it posts to the main thread
            // runs only when the looper is idled below.
            script.join();
            // Polls up to 100 times for a toast. The following assertion uses imgUrl as its
            // message, so a failure names the pass that failed.
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(20);
                idle();
            }
            // no WeChat on this device: the share says so
            assertEquals(imgUrl, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void signedOutTheCardAndTheAccountEntriesAskForALogin() throws Exception {
        // There is no signIn here, so after TestApp.reset the tab opens signed out.
        MeFragment me = meTab();

        assertEquals(View.VISIBLE, me.binding.llMeUnlogin.getVisibility());
        assertEquals("--", me.binding.tvMeName.getText().toString());
        assertEquals(LOGIN, screen(me.binding.llMeUnlogin));
        assertEquals(LOGIN, screen(me.binding.llMeWallet));
        assertEquals(LOGIN, screen(me.binding.llMeCar));
        // Help is expected to open its own screen even when signed out, unlike the account entries
        // above.
        assertEquals("com.zalvodex.mobile.me.HelpCenterActivity", screen(me.binding.llMeHelp));
    }

    @Test
    public void loggingInFromTheCardShowsTheUserOnTheTabAtOnce() throws Exception {
        MeFragment me = meTab();
        // The login screen is built from the intent the card started.
        Intent opened = opened(me.binding.llMeUnlogin);
        LoginMVPActivity login = Robolectric.buildActivity(LoginMVPActivity.class, opened).setup().get();
        login.mobileEdit.setText("13900000021");
        login.checkcodeButton.performClick();
        // The server's store records the sent code under the phone number; this polls up to 50
        // times for it to appear.
        for (int i = 0; i < 50 && StandInServer.shared().store.smsCodes.get("13900000021") == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // The code typed is the one the server stored for this number.
        login.checkcodeEdit.setText(StandInServer.shared().store.smsCodes.get("13900000021"));
        login.serviceCheckBox.setChecked(true);
        login.submitButton.performClick();
        // Waits up to 100 rounds for the name on the already open tab to change; the tab is not
        // reopened.
        for (int i = 0; i < 100 && !"用户0021".contentEquals(me.binding.tvMeName.getText()); i++) {
            Thread.sleep(20);
            idle();
        }

        // The assertions run on the fragment instance obtained before login, so they check that
        // the update reached the live tab.
        assertEquals(true, SessionManager.getInstance().isLoggedIn());
        assertEquals(true, login.isFinishing());
        assertEquals(View.VISIBLE, me.binding.llMeLogin.getVisibility());
        assertEquals("用户0021", me.binding.tvMeName.getText().toString());
        assertEquals("139****0021", me.binding.tvMePhone.getText().toString());
    }
}
