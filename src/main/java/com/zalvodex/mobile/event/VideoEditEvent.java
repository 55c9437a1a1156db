/*
 * Plain holder of a video path and a frame path, both assigned directly by callers.
 */
package com.zalvodex.mobile.event;

public class VideoEditEvent {

    public String videoPath;

    public String videoFramePath;

}
