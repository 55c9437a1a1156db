/*
 * Drives ShareDialog targets inside a Robolectric activity and checks what each one sends: an
 * intent to QQ carrying the server's share link, a toast when WeChat is absent, an SMS intent, and
 * a copied link. setUp signs in a test user and takes the shared local server's base address,
 * since the server-built links start with it. tap shows the dialog, waits out its
 * one-tap-per-second limit and clicks a target. await pumps the main looper until a condition
 * holds or about five seconds pass.
 */
package bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.view.shared.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import qq.QqApi;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The share sheet's targets: QQ and WeChat with the server's title and link, SMS, copying the link. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private AppCompatActivity activity;
    private String base;

    @Before
    public void setUp() throws Exception {
        TestApp.signIn("京A10001");
        base = StandInServer.shared().baseUrl();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // idleFor advances the looper clock by 50 ms each round, so delayed posts also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The sheet as a screen opens it, and a tap on one target (the sheet takes one tap a second). */
    private void tap(Bundle args, int target) throws InterruptedException {
        ShareDialog dialog = new ShareDialog();
        dialog.setContext(activity);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "Dialog");
        shadowOf(Looper.getMainLooper()).idle();
        // Sleeps just over one second to pass the sheet's once-a-second tap limit, so the click is
        // taken.
        Thread.sleep(1001);
        // getView is available only because the idle above let the dialog's fragment transaction
        // run.
        dialog.getView().findViewById(target).performClick();
    }

    @Test
    public void qqGetsTheJourneysTitleAndLinkFromTheServer() throws Exception {
        // the QQ app is installed
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = QqApi.QQ_PACKAGE;
        qq.activityInfo.name = "QqShare";
        // A resolver for ACTION_SEND text/plain aimed at QQ's package makes the package manager
        // report QQ as installed.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QqApi.QQ_PACKAGE), qq);

        tap(ShareBuilder.withStyle(ShareDialog.STYLE_WX_TIMELINE_QQ)
                .setShareParams(SharedEnum.JOURNEY.getType(), "J100", null, "", "", "removeSimulated").fillDefaults(), R.id.txt_share_cp_qq);
        // The QQ intent starts only after the server returns the title and link, hence the wait.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toQq = shadowOf(activity).getNextStartedActivity();
        assertEquals(QqApi.QQ_PACKAGE, toQq.getPackage());
        // The shared text ends with base + "/share/" + type + "/J100", the link the server builds
        // from the share's type and id.
        assertTrue(toQq.getStringExtra(Intent.EXTRA_TEXT).endsWith(base + "/share/" + SharedEnum.JOURNEY.getType() + "/J100"));
    }

    @Test
    public void withoutWeChatTheSheetSaysItIsNeeded() throws Exception {
        tap(ShareBuilder.withStyle(ShareDialog.STYLE_WX_TIMELINE)
                .setShareParams(SharedEnum.JOURNEY.getType(), "J100", null, "", "", "removeSimulated").fillDefaults(), R.id.txt_share_bestfriend);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("目前您的微信版本过低或未安装微信，需要安装微信才能使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkWhosePictureFailsToLoadIsStillShared() throws Exception {
        // The picture address is a path the server doesn't serve; the expected toast is the same
        // WeChat one, so a failed picture load doesn't stop the share from reaching the WeChat
        // check.
        tap(ShareBuilder.withStyle(ShareDialog.STYLE_WX_TIMELINE).setShareParams(SharedEnum.Poi.getType(), "P1", null, "故宫", "", "removeSimulated")
                .setShareContent("故宫", "东城区景山前街4号", "http://example.invalid/p1", base + "/no-such-picture.jpg").fillDefaults(), R.id.txt_share_bestfriend);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("目前您的微信版本过低或未安装微信，需要安装微信才能使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsTakesTheSharesOwnTextElseTheServers() throws Exception {
        tap(ShareBuilder.withStyle(ShareDialog.STYLE_WX_SMS).setShareParams(SharedEnum.Poi.getType(), "P1", null, "故宫", "", "removeSimulated")
                .setShareContent("故宫", "东城区景山前街4号", "http://example.invalid/p1", "").fillDefaults(), R.id.txt_share_sms);
        // No wait: when the share has its own text, the SMS intent starts during the click itself.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // sms_body is the title, a comma, the description, a space and the link.
        assertEquals("故宫,东城区景山前街4号 http://example.invalid/p1", sms.getStringExtra("sms_body"));

        // without a text of its own the share asks the server for one
        Bundle bare = new Bundle();
        bare.putInt("smstypeid", SharedEnum.Poi.getType());
        bare.putString("smsdata", "故宫");
        new ShareHelper(activity).shareSms(bare);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The body is smsdata, a space and the server's link.
        assertEquals("故宫 " + base + "/share/1/%E6%95%85%E5%AE%AB", shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
    }

    @Test
    public void theLinkIsCopied() throws Exception {
        tap(ShareBuilder.withStyle(ShareDialog.STYLE_WX_TIMELINE_URL).setShareParams(SharedEnum.Poi.getType(), "P1", null, "", "", "removeSimulated")
                .setShareContent("故宫", "", "http://example.invalid/p1", "").fillDefaults(), R.id.txt_share_cp_url);
        // The copy happens within the click, so the clipboard and the toast are read right away.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals("http://example.invalid/p1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }
}
