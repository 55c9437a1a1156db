/*
 * Runs BaseApplication.initComponents under Robolectric. It checks that ARouter resolves a
 * built-in route and that session storage keeps a value across a fresh SessionManager.
 */
package net.cyvolin.base;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.core.AutowiredServiceImpl;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.storage.SessionManager;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {
    @Test
    public void startSetsUpRoutingAndSessionStorage() throws Exception {
        TestApp.reset();
        BaseApplication.getInstance().initComponents();
        // the route tables are found without a dex to scan
        Postcard postcard = ARouter.getInstance().build("/arouter/service/autowired");
        // completion looks the path up in the route tables and fills in the destination class.
        LogisticsCenter.completion(postcard);
        assertEquals(AutowiredServiceImpl.class, postcard.getDestination());
        // session storage is ready (an earlier test's manager may still hold that test's storage)
        SessionManager.instance = null;
        SessionManager.getInstance().setFirstIn(false);
        // Clearing the singleton again makes getInstance build a new manager, so the assertion
        // reads the stored flag rather than a field of the manager that wrote it.
        SessionManager.instance = null;
        assertEquals(false, SessionManager.getInstance().isFirstIn());
    }
}
