/*
 * Runs the common service end to end: RetrofitManager's getMobileCode goes to the server from
 * StandInServer.shared(), and blockingFirst waits for the parsed reply. Each test then checks two
 * things: the error code in the reply header and the server's store of SMS codes. A well-formed
 * mobile number is accepted and recorded, while a five-digit one is refused with
 * SessionRoutes.BAD_MOBILE and leaves nothing in the store.
 */
package com.zalvodex.mobile.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvodex.mobile.entity.SendMobileCodeResponse;
import com.zalvodex.mobile.retrofit.common.request.SendMobileCodeRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.SessionRoutes;
import standin.server.StandInServer;

/** A request from the app's Retrofit services reaches the server stand-in and comes back parsed. */
@RunWith(RobolectricTestRunner.class)
public class CommonServiceServerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Fetched once for the class, so both tests read the same shared store.
        server = StandInServer.shared();
    }

    @Test
    public void mobileCodeIsSentAndTheReplyParsed() throws Exception {
        SendMobileCodeResponse reply = RetrofitManager.instance().getCommonService()
                .getMobileCode(new SendMobileCodeRequest("13800000001", SendMobileCodeRequest.FunctionType.LogVerification.id))
                .blockingFirst();
        // An error code of 0 in the reply header means the request was accepted.
        assertEquals(0, reply.getNtspheader().getErrcode());
        assertTrue(server.store.smsCodes.containsKey("13800000001"));
    }

    @Test
    public void malformedMobileIsRefusedInTheHeader() throws Exception {
        SendMobileCodeResponse reply = RetrofitManager.instance().getCommonService()
                .getMobileCode(new SendMobileCodeRequest("12345", SendMobileCodeRequest.FunctionType.LogVerification.id))
                .blockingFirst();
        assertEquals(SessionRoutes.BAD_MOBILE, reply.getNtspheader().getErrcode());
        assertFalse(server.store.smsCodes.containsKey("12345"));
    }
}
