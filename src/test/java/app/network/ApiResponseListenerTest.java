/*
 * Drives a real UserApi.getUserInfo call through ApiResponseListener against the shared local
 * server with a session the server doesn't know. It then checks the listener's 401 handling: no
 * data is delivered, the session is cleared, the 401 toast shows and the login activity is
 * started. The main looper is advanced in a loop so the network answer and the UI work posted from
 * it both run.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserInfoResponse;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;

import net.cyvolin.database.entity.SessionInfoBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import api.UserApi;
import app.storage.SessionManager;
import standin.server.StandInServer;

/** A request the server answers 401 (its session is unknown there) signs out and opens login. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseListenerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.shared();
    }

    @Before
    public void setUp() {
        // Resetting the singleton lets getInstance build a fresh SessionManager, so an earlier
        // test's session doesn't decide this one.
        SessionManager.instance = null;
    }

    @Test
    public void anUnknownSessionSignsOutAndOpensTheLoginScreen() throws Exception {
        // Gson's lenient parsing accepts the unquoted keys and single quotes; bindphone is given
        // as an array here.
        SessionManager.getInstance().setSession(new Gson().fromJson(
                "{zjid:'u401',sessionid:'gone',bindphone:['13900000021']}", SessionInfoBean.class));
        Context context = RuntimeEnvironment.getApplication();
        final Object[] received = new Object[1];
        UserApi.getUserInfo(new ApiResponseListener<UserInfoResponse>(context) {
            @Override
            public void onDataReceived(int what, UserInfoResponse data) {
                received[0] = data;
            }
        }, this);
        // Fifty rounds of a 20 ms sleep plus 100 ms of looper time; this loop has no early exit,
        // so the whole 401 path, through starting the login activity, has time to finish.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // onDataReceived never ran, so a 401 reaches no data callback.
        assertNull(received[0]);
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertEquals(context.getString(R.string.toast_network_401), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMVPActivity.class.getName(), next.getComponent().getClassName());
    }
}
