package probe;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.amap.api.location.AMapLocationClient;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class ProbeMapTest {
    @Test
    public void probe() throws Exception {
        TestApp.signIn("京A10001", "京A10002");
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        String[] names = System.getProperty("probe.names", "").split(",");
        for (String n : names) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(n);
                Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup();
                System.out.println("PROBE OK " + n);
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + n + " " + t);
                Throwable c = t; while (c.getCause()!=null) c=c.getCause();
                System.out.println("   root " + c);
                for (StackTraceElement e : c.getStackTrace()) { if (e.getClassName().startsWith("com.zalvodex")||e.getClassName().startsWith("net.cyvolin")||e.getClassName().startsWith("app.")) {System.out.println("   at " + e); } }
            }
        }
    }
}
