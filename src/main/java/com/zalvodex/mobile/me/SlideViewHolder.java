/*
 * Holds one public SlideView reference for callers to set and read.
 */
package com.zalvodex.mobile.me;

import com.zalvodex.mobile.view.SlideView;

public class SlideViewHolder {
	public SlideView slideView;
}
