/*
 * Tests the main screen's tab host and its history button. The first test switches tabs and checks
 * that each tab's fragment, looked up by its class name as the tag, is attached under the tab
 * content view. The second test taps the title's right button and builds the trip report from the
 * intent it started. For this vehicle the report shows its no-box view.
 */
package com.zalvodex.mobile.home;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTabHost;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.fragments.MeFragment;
import com.zalvodex.mobile.home.fragments.PriteTorFragment;
import com.zalvodex.mobile.home.fragments.VehicleLifeFragment;
import com.zalvodex.mobile.tripreport.TripReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.TestApp;

/** The oldest main screen: its tabs show their pages in the tab content. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static View page(MainActivity main, Class<?> tab) {
        // Relies on each tab's fragment being tagged with its class name. A different tag would
        // give null here.
        return main.getSupportFragmentManager().findFragmentByTag(tab.getName()).getView();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theTabsShowTheirPagesInTheTabContent() throws Exception {
        TestApp.signIn("京A10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        View content = main.findViewById(R.id.realtabcontent);
        // The first tab is shown on start, and its page must sit in realtabcontent.
        assertEquals(PriteTorFragment.class.getName(), tabs.getCurrentTabTag());
        assertEquals(content, page(main, PriteTorFragment.class).getParent());

        // Switching tabs queues a fragment transaction. Idling the main looper runs it, so the new
        // page exists before it is looked up.
        tabs.setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        assertEquals(content, page(main, VehicleLifeFragment.class).getParent());
        tabs.setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        assertEquals(content, page(main, MeFragment.class).getParent());
    }

    @Test
    public void theHistoryButtonOpensTheTripHistoryOfACarWithNoBox() throws Exception {
        TestApp.signIn("京A10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Button history = main.findViewById(R.id.btn_title_right);
        // The title's right button carries the history label, and tapping it opens the trip
        // report.
        assertEquals("历史行程", history.getText().toString());
        history.performClick();
        TripReportActivity report = Robolectric.buildActivity(TripReportActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        View empty = report.findViewById(R.id.ll_no_bind_obd);
        // The report decides on its empty view only after loading, so the test waits for it to
        // turn visible.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The report's own title button stays visible even while the no-box view is shown.
        assertEquals(View.VISIBLE, report.findViewById(R.id.ib_title_right).getVisibility());
    }
}
