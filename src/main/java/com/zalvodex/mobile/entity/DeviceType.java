/*
 * Maps each device kind to a fixed integer code, which value() returns.
 */
package com.zalvodex.mobile.entity;

public enum DeviceType {

	OBD(0), BASE_CAR(1), NORMAL_CAR(2),PHONT(3);

	public int type;

	private DeviceType(int type){
		this.type = type;
	}

	public int value() {
		return type;
	}
}
