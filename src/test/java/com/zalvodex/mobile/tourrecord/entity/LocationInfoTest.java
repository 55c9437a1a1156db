/*
 * Checks the natural order of LocationInfo by sorting three points added in the reverse of the
 * expected order. Collections.sort uses compareTo, so the point with no visit time must compare
 * greater than both timed ones, and the earlier time must compare less than the later one.
 */
package com.zalvodex.mobile.tourrecord.entity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

/** Tour points are ordered by their visit time after one changes; points without one go last. */
public class LocationInfoTest {

  private static LocationInfo point(String id, String visittime) {
    LocationInfo info = new LocationInfo();
    info.setId(id);
    info.setVisittime(visittime);
    return info;
  }

  @Test
  public void pointsSortByVisitTimeWithUntimedOnesLast() {
    ArrayList<LocationInfo> points = new ArrayList<>();
    points.add(point("none", null));
    points.add(point("late", "2020-05-02 09:00:00"));
    points.add(point("early", "2020-05-01 18:30:00"));
    Collections.sort(points);
    assertEquals("early", points.get(0).getId());
    assertEquals("late", points.get(1).getId());
    assertEquals("none", points.get(2).getId());
  }
}
