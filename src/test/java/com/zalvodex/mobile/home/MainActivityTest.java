package com.zalvodex.mobile.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTabHost;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.fragments.MeFragment;
import com.zalvodex.mobile.home.fragments.PriteTorFragment;
import com.zalvodex.mobile.home.fragments.VehicleLifeFragment;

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
        return main.getSupportFragmentManager().findFragmentByTag(tab.getName()).getView();
    }

    @Test
    public void theTabsShowTheirPagesInTheTabContent() throws Exception {
        TestApp.signIn("京A10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        View content = main.findViewById(R.id.realtabcontent);
        assertEquals(PriteTorFragment.class.getName(), tabs.getCurrentTabTag());
        assertEquals(content, page(main, PriteTorFragment.class).getParent());

        tabs.setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        assertEquals(content, page(main, VehicleLifeFragment.class).getParent());
        tabs.setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        assertEquals(content, page(main, MeFragment.class).getParent());
    }
}
