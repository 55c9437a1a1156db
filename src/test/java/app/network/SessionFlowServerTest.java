/*
 * Runs the login flow against the shared local server the way RequestManager sends requests. post
 * builds a JsonRequest with a JSON body from a params map, queues it on a new NoHttp RequestQueue
 * and waits for the answer. The first test chains sendmobilecode, a refused and then an accepted
 * mobilelogin, and then query, logout and session. The new session is saved in SessionManager, so
 * BaseRequestParams puts it in each later header. The second test sets
 * SessionManager.needsVehicleSelection and checks that a plain listener gets an answer from
 * RequestManager with no waiting.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.api.response.LoginResponse;
import com.zalvodex.mobile.api.response.UserInfoResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.SendMobileCodeResponse;

import net.cyvolin.base.utils.ConfigUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.net.BaseRequestParams;
import app.storage.SessionManager;
import standin.server.SessionRoutes;
import standin.server.StandInServer;

/** The session paths, sent as RequestManager sends them (JsonRequest on NoHttp's queue). */
@RunWith(RobolectricTestRunner.class)
public class SessionFlowServerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.shared();
    }

    @After
    public void tearDown() {
        // Clears the saved session so the next test starts signed out.
        SessionManager.getInstance().saveSession(null);
    }

    /**
     * Both onSucceed and onFailed store the Response, so callers can read the HTTP status of
     * failed calls too; after about five seconds without an answer it returns null.
     */
    private static <T> Response<T> post(String path, HashMap<String, Object> params, Class<T> type) throws Exception {
        JsonRequest<T> request = new JsonRequest<>(ConfigUtils.getBaseUrl() + path, type);
        request.setDefineRequestBodyForJson(new Gson().toJson(params));
        final Object[] result = new Object[1];
        // A fresh queue for each call; the what value 1 is only passed back to the listener.
        new RequestQueue().add(1, request, new OnResponseListener<T>() {
            public void onStart(int what) {}
            public void onSucceed(int what, Response<T> response) { result[0] = response; }
            public void onFailed(int what, Response<T> response) { result[0] = response; }
            public void onFinish(int what) {}
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        @SuppressWarnings("unchecked") Response<T> r = (Response<T>) result[0];
        return r;
    }

    @Test
    public void loginWithTheSentCodeGivesASessionTheLaterCallsUse() throws Exception {
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        params.put("mobile", "13900000002");
        params.put("functiontype", 10);
        // errcode 0 in the reply header means the server accepted the request and stored a code
        // for this number in its store, which is read below.
        assertEquals(0, post("/system/other/sendmobilecode", params, SendMobileCodeResponse.class).get().getNtspheader().getErrcode());

        params = BaseRequestParams.getBaseRequestParams();
        params.put("mobile", "13900000002");
        // Prefixing "x" makes a code that cannot match, so the server refuses it with WRONG_CODE.
        params.put("checkcode", "x" + server.store.smsCodes.get("13900000002"));
        Response<LoginResponse> refused = post("/system/user/mobilelogin", params, LoginResponse.class);
        assertEquals(SessionRoutes.WRONG_CODE, refused.get().getNtspheader().getErrcode());

        // Reuses the same map with the correct code; the second login succeeding shows the refused
        // try left the stored code usable.
        params.put("checkcode", server.store.smsCodes.get("13900000002"));
        LoginResponse login = post("/system/user/mobilelogin", params, LoginResponse.class).get();
        assertEquals(0, login.getNtspheader().getErrcode());
        assertNotNull(login.getSession().getSessionid());
        // Saving the session makes later BaseRequestParams headers carry its id, which the query,
        // logout and session routes act on.
        SessionManager.getInstance().saveSession(login.getSession());

        UserInfoResponse user = post("/system/user/query", BaseRequestParams.getBaseRequestParams(), UserInfoResponse.class).get();
        assertEquals("13900000002", user.getUserinfo().getBindphone()[0]);
        // responseCode is the HTTP status, 200 for logout, not the header errcode.
        assertEquals(200, post("/system/user/logout", BaseRequestParams.getBaseRequestParams(), ApiResponseBean.class).responseCode());
        // After logout the same session id is unknown to the server, so the session route answers
        // HTTP 401.
        assertEquals(401, post("/system/user/session", BaseRequestParams.getBaseRequestParams(), LoginResponse.class).responseCode());
    }

    @Test
    public void whileAVehicleIsToBeChosenAPlainListenerGetsTheDemoAnswer() {
        final Object[] result = new Object[1];
        // The static flag is seen by all code, so its earlier value is restored in finally even if
        // postRequest throws.
        boolean before = SessionManager.needsVehicleSelection;
        SessionManager.needsVehicleSelection = true;
        try {
            RequestManager.getInstance().postRequest("/dx/health/getwoclatest", BaseRequestParams.getBaseRequestParams(), ApiResponseBean.class,
                    new OnResponseListener<ApiResponseBean>() {
                        public void onStart(int what) {}
                        public void onSucceed(int what, Response<ApiResponseBean> response) { result[0] = response.get(); }
                        public void onFailed(int what, Response<ApiResponseBean> response) { result[0] = "failed"; }
                        public void onFinish(int what) {}
                    }, null);
        } finally {
            SessionManager.needsVehicleSelection = before;
        }
        // result is read without waiting or idling the looper, so the answer had to be delivered
        // while postRequest ran.
        assertEquals(0, ((ApiResponseBean) result[0]).getNtspheader().getErrcode());
    }
}
