package com.zalvodex.mobile.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.NewMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import testsupport.TestApp;

/** The carpool hub, the travel tab of the older main screen: passenger and driver tabs. */
@RunWith(RobolectricTestRunner.class)
public class TravelFragmentTest {

    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        user = TestApp.signIn("京A10001");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void theDriverTabAsksAnUnauthenticatedDriverToAuthenticate() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_travel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TravelFragment travel = (TravelFragment) main.getSupportFragmentManager().findFragmentByTag("TravelFragment");
        TabLayout tabs = travel.getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        waitFor(() -> travel.layoutAC.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, travel.layoutAC.getVisibility());
        assertTrue(travel.txtAcMessage.getText().toString().startsWith("您还未完成车主认证"));
        travel.btnAcBegin.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.zalvodex.mobile.carpool.driver.AuthDriverRealNameActivity", next.getComponent().getClassName());
    }
}
