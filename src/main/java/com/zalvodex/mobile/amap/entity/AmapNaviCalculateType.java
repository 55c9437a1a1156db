/*
 * Three route-calculation kinds, each tagged with an int code from 0 to 2.
 */
package com.zalvodex.mobile.amap.entity;

public enum AmapNaviCalculateType {
	INIT_NAVI(0), SET_NAVI(1), JAM_NAVI(2);

	public int type;

	AmapNaviCalculateType(int type) {
		this.type = type;
	}

}
