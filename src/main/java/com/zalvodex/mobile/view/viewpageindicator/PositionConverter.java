package com.zalvodex.mobile.view.viewpageindicator;

/**
 * Converts a position into an int value.
 */
public interface PositionConverter {
	
	/**
	 * @param position
	 * @return the converted value
	 */
	public int convertPosition(int position);
}
