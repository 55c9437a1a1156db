/*
 * Navigation modes for driving, HUD and walking, coded 1 to 3.
 */
package com.zalvodex.mobile.amap.entity;

public enum AmapNaviModeType {
	NAVI_DRIVING(1), NAVI_HUD(2), NAVI_WALK(3);
	public int type;

	private AmapNaviModeType(int type) {
		this.type = type;
	}

}
