/*
 * Checks MediaUtil's extension-based tests on local paths and URLs. Upper-case extensions still
 * match, and a query string after the extension does not hide it. Null and empty input give false,
 * and the network checks also require an http or https scheme. In these cases isValidPath and
 * isValidUrl accept video extensions and reject image ones.
 */
package com.zalvodex.mobile.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a blog tells its images from its one video, for local paths and uploaded URLs. */
@RunWith(RobolectricTestRunner.class)
public class MediaUtilTest {

  @Test
  public void extensionDecidesImageOrVideoIgnoringCaseAndQuery() {
    assertTrue(MediaUtil.isImage("/sdcard/DCIM/a.JPG"));
    assertTrue(MediaUtil.isImageUrl("https://cdn.example/p/a.png?x-oss-process=resize"));
    assertFalse(MediaUtil.isImage("/sdcard/DCIM/a.mp4"));
    assertTrue(MediaUtil.isVideoPath("/sdcard/DCIM/a.MP4"));
    assertTrue(MediaUtil.isValidPath("/sdcard/v.mov"));
    assertFalse(MediaUtil.isValidPath("/sdcard/a.jpg"));
    assertFalse(MediaUtil.isVideo(null));
    assertFalse(MediaUtil.isImage(""));
  }

  @Test
  public void networkChecksNeedHttpOrHttps() {
    assertTrue(MediaUtil.isNetworkImage("http://cdn.example/a.jpeg"));
    assertFalse(MediaUtil.isNetworkImage("/sdcard/a.jpeg"));
    assertTrue(MediaUtil.isValidUrl("https://cdn.example/v.mp4"));
    assertFalse(MediaUtil.isValidUrl("https://cdn.example/a.jpg"));
    assertFalse(MediaUtil.isValidUrl("/sdcard/v.mp4"));
  }
}
