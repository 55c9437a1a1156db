package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.zalvodex.mobile.entity.NtspheaderBean;

import net.cyvolin.database.entity.SessionInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.storage.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestParamsTest {

    /** A SessionManager holding the given session, made without MMKV (no native library here). */
    static void useSession(SessionInfoBean session) throws Exception {
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
        SessionManager manager = (SessionManager) unsafe.allocateInstance(SessionManager.class);
        manager.session = session;
        SessionManager.instance = manager;
    }

    @After
    public void tearDown() {
        SessionManager.instance = null;
    }

    @Test
    public void headerCarriesTheSessionOrMinusOne() throws Exception {
        useSession(null);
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
    public void eachCallGivesAFreshMap() throws Exception {
        useSession(null);
        HashMap<String, Object> first = BaseRequestParams.getBaseRequestParams();
        first.put("mobile", "13800000000");
        HashMap<String, Object> second = BaseRequestParams.getBaseRequestParams();
        assertNotSame(first, second);
        assertEquals(1, second.size());
    }
}
