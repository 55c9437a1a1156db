/*
 * A subclass supplies the page URL through appendUrl and sets the toolbar title before the base
 * onCreate runs. The test checks that the web view loaded that URL and that the title shows. It
 * also checks that link loading keeps ordinary web links but hands tel: links to a dial screen.
 */
package com.zalvodex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import testsupport.TestApp;

/** The page a web screen opens, its title set before creation, and where tel: links go. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebPageActivityTest {

  public static class ParkingPage extends BaseWebPageActivity {
    @Override
    public StringBuilder appendUrl(StringBuilder url) {
      return url.append("https://appweb.example/nearpark?").append("city=1");
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
      setToolbarTitle("停车场");
      super.onCreate(savedInstanceState);
    }
  }

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void loadsTheAppendedUrlAndDialsTelLinks() {
    ParkingPage page = Robolectric.buildActivity(ParkingPage.class).setup().get();
    assertEquals("https://appweb.example/nearpark?city=1",
        Shadows.shadowOf(page.wev_abwp_page).getLastLoadedUrl());
    assertEquals("停车场", ((TextView) page.findViewById(R.id.txt_abwp_title)).getText().toString());

    // false lets the web view load the page itself; true means the activity took the link over,
    // here by starting ACTION_DIAL with the tel: URI unchanged.
    assertFalse(page.webClientShouldOverrideUrlLoading(page.wev_abwp_page, "https://appweb.example/next"));
    assertTrue(page.webClientShouldOverrideUrlLoading(page.wev_abwp_page, "tel:10086"));
    // Robolectric records started screens rather than opening them, so the dial intent is read
    // from the activity's shadow.
    Intent dial = Shadows.shadowOf(page).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:10086", dial.getDataString());
  }
}
