/*
 * Checks that BaseRequestParams builds its ntspheader from SessionManager's saved session, with
 * "-1" for both the session id and zjid when none is saved, and that each call returns a separate
 * map.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.zalvodex.mobile.entity.NtspheaderBean;

import net.cyvolin.database.entity.SessionInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.storage.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestParamsTest {

    private static void useSession(SessionInfoBean session) {
        SessionManager.getInstance().saveSession(session);
    }

    /**
     * SessionManager is a shared singleton, so saving null after each test keeps a session from
     * leaking into later tests.
     */
    @After
    public void tearDown() {
        SessionManager.getInstance().saveSession(null);
    }

    @Test
    public void headerCarriesTheSessionOrMinusOne() {
        useSession(null);
        // The header sits under the "ntspheader" key as an NtspheaderBean object, not as a string.
        NtspheaderBean anonymous = (NtspheaderBean) BaseRequestParams.getBaseRequestParams().get("ntspheader");
        assertEquals("-1", anonymous.getSessionid());
        assertEquals("-1", anonymous.getZjid());

        SessionInfoBean session = new SessionInfoBean();
        session.setZjid("10001");
        session.setSessionid("abc");
        useSession(session);
        NtspheaderBean header = (NtspheaderBean) BaseRequestParams.getBaseRequestParams().get("ntspheader");
        assertEquals("abc", header.getSessionid());
        assertEquals("10001", header.getZjid());
    }

    @Test
    public void eachCallGivesAFreshMap() {
        useSession(null);
        HashMap<String, Object> first = BaseRequestParams.getBaseRequestParams();
        first.put("mobile", "13800000000");
        HashMap<String, Object> second = BaseRequestParams.getBaseRequestParams();
        assertNotSame(first, second);
        // The key put into the first map is absent from the second, which holds only the header
        // entry.
        assertEquals(1, second.size());
    }
}
