/*
 * Callback that receives a trim result: whether trimming happened, start, end and total times, and
 * two File objects.
 */
package com.zalvodex.mobile.media.utils;

import java.io.File;

public interface TrimFileCallBack {
    void trimCallback(boolean isTrim, int startTime, int endTime, int allTime, File file, File videoCovertFile);
}
