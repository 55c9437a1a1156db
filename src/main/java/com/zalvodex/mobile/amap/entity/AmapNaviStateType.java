/*
 * Navigation states coded 1 to 3, plus a default coded 0, with getValue, toValue and newInstance
 * converting between a constant and its code.
 */
package com.zalvodex.mobile.amap.entity;

public enum AmapNaviStateType {
	NAVI_START(1), NAVI_DOING(2), NAVI_FINISH(3), NAVI_DEFAULT(0);
	public int type = 0;

	private AmapNaviStateType(int type) {
		this.type = type;
	}

	public int getValue() {
		return this.type;
	}

	public int toValue() {
		int type = 0;
		// NAVI_DEFAULT has no case and keeps 0, so toValue always equals the type field.
		switch (this) {
		case NAVI_START:
			type = 1;
			break;
		case NAVI_DOING:
			type = 2;
			break;
		case NAVI_FINISH:
			type = 3;
			break;
		}
		return type;
	}

	public static AmapNaviStateType newInstance(int type) {
		// Unknown codes such as 4 or -1 map to NAVI_DEFAULT.
		AmapNaviStateType result = NAVI_DEFAULT;
		switch (type) {
		case 1:
			result = NAVI_START;
			break;
		case 2:
			result = NAVI_DOING;
			break;
		case 3:
			result = NAVI_FINISH;
			break;
		}
		return result;
	}
}
