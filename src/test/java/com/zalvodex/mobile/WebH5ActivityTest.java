package com.zalvodex.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Opening a web page: the screen startWebH5Page starts loads extra_h5_url under the given title. */
@RunWith(RobolectricTestRunner.class)
public class WebH5ActivityTest {

    private WebH5Activity open(String title, String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebH5Activity.startWebH5Page(from, title, true, url, false);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebH5Activity.class, started).setup().get();
    }

    @Test
    public void loadsTheGivenUrlUnderTheGivenTitle() {
        WebH5Activity page = open("隐私政策", "https://appweb.example/common/PrivacyPolicy/Index");
        assertEquals("https://appweb.example/common/PrivacyPolicy/Index",
                Shadows.shadowOf(page.wev_abwp_page).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.txt_abwp_title)).getText().toString());
    }

    @Test
    public void anEmptyUrlLoadsNothing() {
        WebH5Activity page = open(null, "");
        assertEquals("", Shadows.shadowOf(page.wev_abwp_page).getLastLoadedUrl());
    }
}
