/*
 * Robolectric tests of VehicleLocationListActivity, started with an "allposition" array of two
 * positions: one with real coordinates and one at (0, 0). One test clicks the second row and
 * expects RESULT_OK carrying that row's index and PositionInfo. The other taps the drive button
 * inside the same row and expects a toast and no started activity.
 */
package com.zalvodex.mobile.vehiclelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalvodex.mobile.R;

import net.cyvolin.api.home.entity.PositionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.TestApp;

/** The vehicle positions list: a row goes back to the caller; a position at (0, 0) can't be driven to. */
@RunWith(RobolectricTestRunner.class)
public class VehicleLocationListActivityTest {

  /**
   * Fills the public fields directly; the description is the plate plus a fixed suffix, so each
   * row's text differs.
   */
  private static PositionInfo position(String plate, double lat, double lon) {
    PositionInfo info = new PositionInfo();
    info.platenumber = plate;
    info.lat = lat;
    info.lon = lon;
    info.description = plate + " 停车场";
    return info;
  }

  /**
   * Row 0 is A1 at (31.2, 121.4) and row 1 is B2 at (0, 0), the row both tests use. setup() takes
   * the activity through create, start and resume before it is returned.
   */
  private VehicleLocationListActivity start() {
    Intent intent = new Intent().putExtra("allposition",
        new PositionInfo[] {position("A1", 31.2, 121.4), position("B2", 0, 0)});
    return Robolectric.buildActivity(VehicleLocationListActivity.class, intent).setup().get();
  }

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void pickingARowReturnsItsPositionAndIndex() {
    VehicleLocationListActivity activity = start();
    ListView list = activity.findViewById(R.id.listview);
    // getView(1, null, list) builds a new view for row 1 only to serve as the clicked view;
    // position and id are both 1, so the result must carry index 1 and plate B2.
    list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    Intent result = shadowOf(activity).getResultIntent();
    assertEquals(1, result.getIntExtra("position", -1));
    assertEquals("B2", result.<PositionInfo>getParcelableExtra("info").platenumber);
  }

  @Test
  public void drivingToAnUnknownPositionIsRefused() {
    VehicleLocationListActivity activity = start();
    ListView list = activity.findViewById(R.id.listview);
    // The drive button is found inside the newly built row view, not a laid-out child of the list.
    list.getAdapter().getView(1, null, list).findViewById(R.id.vehicle_location_drive).performClick();

    assertEquals("没法儿到那去", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
