/*
 * Four handler message kinds with int codes 1 to 4, plus getInstance, which turns a code back into
 * its constant.
 */
package com.zalvodex.mobile.amap.entity;

public enum AmapNaviHandlerType {
	MAP_MODE(1), MAP_CALULATE(2), MAP_CHECKJAM(3), MAP_DEFAULT(4);
	public int type;

	private AmapNaviHandlerType(int type) {
		this.type = type;
	}

	public static AmapNaviHandlerType getInstance(int type) {
		// Any code other than 1, 2 or 3 falls through to MAP_DEFAULT; this covers 4 and also
		// unknown codes such as 0.
		AmapNaviHandlerType result = MAP_DEFAULT;
		switch (type) {
		case 1:
			result = MAP_MODE;
			break;
		case 2:
			result = MAP_CALULATE;
			break;
		case 3:
			result = MAP_CHECKJAM;
			break;
		}
		return result;
	}

	public int getType() {
		return type;
	}

}
