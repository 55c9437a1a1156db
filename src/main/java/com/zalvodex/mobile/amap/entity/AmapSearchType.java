/*
 * Search kinds with int codes: keyword search 1, POI search 2 and default 0. newInstance maps any
 * other code to DEFAULT.
 */
package com.zalvodex.mobile.amap.entity;

public enum AmapSearchType {
	KEY_SEARCH(1), POI_SEARCH(2), DEFAULT(0);

	public int type;

	AmapSearchType(int type) {
		this.type = type;
	}

	public static AmapSearchType newInstance(int type) {
		AmapSearchType result = DEFAULT;
		switch (type) {
		case 1:
			result = KEY_SEARCH;
			break;
		case 2:
			result = POI_SEARCH;
			break;
		}
		return result;
	}

	public int getType() {
		return type;
	}
}
