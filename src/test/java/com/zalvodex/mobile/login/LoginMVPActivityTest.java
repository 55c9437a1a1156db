package com.zalvodex.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.me.BaseInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.storage.SessionManager;
import standin.server.StandInServer;
import testsupport.TestApp;

/** Logging in by phone and SMS code on the screen the code opens at "/old/LoginActivity". */
@RunWith(RobolectricTestRunner.class)
public class LoginMVPActivityTest {
    /**
     * One server for the whole class, obtained through StandInServer.shared().
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.shared();
    }

    @Before
    public void setUp() {
        // The static instance is dropped and the session cleared, so each test starts logged out.
        SessionManager.instance = null;
        SessionManager.getInstance().setSession(null);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Opens the login screen the way the code does, by its route; ARouter keeps the first test's
     * application as its context (init runs once a process), so this test's one is passed.
     */
    static LoginMVPActivity open() {
        ARouter.getInstance().build("/old/LoginActivity").navigation(RuntimeEnvironment.getApplication());
        // navigation only starts the activity; the intent is taken back from the application's
        // shadow, checked to resolve to LoginMVPActivity, and the screen is built from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMVPActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginMVPActivity.class, intent).setup().get();
    }

    /** Lets the stand-in answer and the main thread deliver the reply. */
    static void waitForServer() throws InterruptedException {
        // 50 rounds of a 20 ms real sleep, about 1 s of wall time, each followed by 100 ms of
        // looper time, so posts delayed by up to about 5 s of simulated time also run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Types the phone, taps send code, types the code the server sent and taps login. */
    static LoginMVPActivity logIn(String phone) throws Exception {
        LoginMVPActivity login = open();
        login.mobileEdit.setText(phone);
        login.checkcodeButton.performClick();
        waitForServer();
        // No SMS is really sent; the code is read from the server's store, where it exists only
        // after the first wait.
        login.checkcodeEdit.setText(server.store.smsCodes.get(phone));
        login.serviceCheckBox.setChecked(true);
        login.submitButton.performClick();
        waitForServer();
        return login;
    }

    @Test
    public void theSentCodeLogsInAndClosesTheScreen() throws Exception {
        LoginMVPActivity login = logIn("13900000011");

        assertTrue(SessionManager.getInstance().isLoggedIn());
        // getBindphone returns an array, whose first entry must be the number used to log in.
        assertEquals("13900000011", SessionManager.getInstance().getSession().getBindphone()[0]);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loggingOutFromTheProfileSignsOutHereAndOnTheServer() throws Exception {
        logIn("13900000013");
        // Kept so the test can check afterwards that the server dropped this exact session.
        String sessionId = SessionManager.getInstance().getSessionId();

        ARouter.getInstance().build("/old/BaseInfoActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BaseInfoActivity profile = Robolectric.buildActivity(BaseInfoActivity.class, intent).setup().get();
        // Lets the profile finish loading from the server before logout is tapped.
        waitForServer();
        profile.logoutButton.performClick();
        // Idle so the confirm dialog's fragment is attached and findable under the tag "dialog".
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("dialog");
        // The dialog's right-hand button confirms the logout.
        confirm.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        waitForServer();

        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertFalse(server.store.sessions.containsKey(sessionId));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheScreenStays() throws Exception {
        LoginMVPActivity login = open();
        login.mobileEdit.setText("13900000012");
        login.checkcodeButton.performClick();
        waitForServer();

        // Prefixing "x" guarantees the typed code differs from the one the server issued.
        login.checkcodeEdit.setText("x" + server.store.smsCodes.get("13900000012"));
        login.serviceCheckBox.setChecked(true);
        login.submitButton.performClick();
        waitForServer();

        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMalformedNumberGetsNoCode() throws Exception {
        LoginMVPActivity login = open();
        // Seven digits, too short for a phone number: no code may be recorded for it, and the
        // format-error toast is shown.
        login.mobileEdit.setText("1390000");
        login.checkcodeButton.performClick();
        waitForServer();

        assertNull(server.store.smsCodes.get("1390000"));
        assertEquals(login.getString(R.string.toast_mobile_format_err), ShadowToast.getTextOfLatestToast());
    }
}
