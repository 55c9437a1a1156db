/*
 * Robolectric tests that the mall, violation-query and oil-card-recharge entries start the
 * expected web page activities and that each page loads the expected URL. Before each test a user
 * is signed in and the "config" preferences hold productid "1002"; the violation URL ends with
 * exactly that value. Each test clicks an entry, takes the Intent it started and passes it to
 * pageOf, which runs the page and returns the URL its WebView last loaded.
 */
package com.zalvodex.mobile.vehiclelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.bases.BaseTitleSelectorActivity;
import com.zalvodex.mobile.vehicleaffairs.VehicleAffairMainActivity;

import net.cyvolin.zalvodex.main.find_more.FindMoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.TestApp;

/** The mall, violation query and oil-card recharge pages, opened where the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class LifePagesTest {

    @Before
    public void signIn() throws Exception {
        // tagSelections is a static field, so it is cleared explicitly rather than left from an
        // earlier test.
        BaseTitleSelectorActivity.tagSelections.clear();
        TestApp.signIn("京A10001");
        // commit() writes synchronously, so the value is stored before any page reads it. The
        // violation URL then ends with "&productid=1002".
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("productid", "1002").commit();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * pageOf loads the class named by the Intent's component and narrows it with asSubclass, which
     * throws if the class is not a BaseWebPageActivity. It builds that activity with the same
     * Intent so its extras reach the page, then reads the last URL loaded by R.id.wev_abwp_page.
     */
    private static String pageOf(Intent intent) throws ClassNotFoundException {
        BaseWebPageActivity page = (BaseWebPageActivity) Robolectric.buildActivity(
                BaseWebPageActivity.class.getClassLoader().loadClass(intent.getComponent().getClassName()).asSubclass(BaseWebPageActivity.class), intent)
                .setup().get();
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.wev_abwp_page)).getLastLoadedUrl();
    }

    @Test
    public void findMoreOpensTheMallAndTheViolationQuery() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FindMoreFragment tab = FindMoreFragment.newInstance();
        // commitNow runs the transaction at once, so the fragment's binding exists before the
        // clicks below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        tab.binding.mallLayout.performClick();
        Intent mall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZalvodexMallActivity.class.getName(), mall.getComponent().getClassName());
        // The mall URL carries no parameters after its "?".
        assertEquals("https://mall.m.carlife.example/?", pageOf(mall));

        tab.binding.violationLayout.performClick();
        Intent violation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://appweb.carlife.example/violationsearch?&productid=1002", pageOf(violation));
    }

    @Test
    public void fuelUpRowOpensTheOilCardRecharge() throws Exception {
        VehicleAffairMainActivity main = Robolectric.buildActivity(VehicleAffairMainActivity.class).setup().get();
        // The adapter is set asynchronously. Each round sleeps 10 ms of real time and advances the
        // looper by 100 ms, for at most 500 rounds, which is about 5 s of real time. If the
        // adapter never arrives, the loop simply ends and the next lines fail.
        for (int i = 0; i < 500 && main.adapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ListView list = main.findViewById(R.id.liv_avm_transactions);
        // The row at position 1 is built straight from the adapter, so its oil button can be
        // clicked without the list being laid out.
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout_add_oil).performClick();
        Intent recharge = shadowOf(main).getNextStartedActivity();
        // Only the prefix up to "?" is compared; the query parameters are not checked.
        assertTrue(pageOf(recharge).startsWith("https://appweb.carlife.example/oilcardrecharge/?"));
    }
}
