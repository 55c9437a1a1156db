/*
 * Navigation setting keys, each tied to a string that other code can store or pass around, with
 * conversions in both directions. getValue returns the string held by the constant, toValue
 * rebuilds the same string from a switch, and instance maps a string back to its constant. When a
 * key is added, all three must be updated together or round trips break.
 */
package com.zalvodex.mobile.amap.entity;

public enum AmapNaviSetType {
	NAVI_PORT_TRAFFIC("port_traffic"), NAVI_PORT_MAPPLAYERS(
			"port_mapplayers"), NAVI_PORT_MAPMODE("port_mapmode"), NAVI_PORT_DAYMODE(
			"port_daymode"), NAVI_AVOID_JAM("avoid_jam"), NAVI_AVOID_CHARGE(
			"avoid_charge"), NAVI_AVOID_HEIGHTWAY("avoid_hightway"), NAVI_OTHER_ROADSTATE(
			"other_roadstate"), NAVI_OTHER_EYEELE("other_eyeele"), NAVI_OTHER_TMC(
			"other_tmc"), NAVI_DEFAULT("default");
	/**
	 * The constructor always replaces the null initial value.
	 */
	public String type = null;

	private AmapNaviSetType(String type) {
		this.type = type;
	}

	public String getValue() {
		return this.type;
	}

	public String toValue() {
		// NAVI_DEFAULT has no case, so it keeps "default", which matches its own field.
		String type = "default";
		switch (this) {
		case NAVI_PORT_TRAFFIC:
			type = "port_traffic";
			break;
		case NAVI_PORT_MAPPLAYERS:
			type = "port_mapplayers";
			break;
		case NAVI_PORT_MAPMODE:
			type = "port_mapmode";
			break;
		case NAVI_PORT_DAYMODE:
			type = "port_daymode";
			break;
		case NAVI_AVOID_JAM:
			type = "avoid_jam";
			break;
		case NAVI_AVOID_CHARGE:
			type = "avoid_charge";
			break;
		case NAVI_AVOID_HEIGHTWAY:
			type = "avoid_hightway";
			break;
		case NAVI_OTHER_ROADSTATE:
			type = "other_roadstate";
			break;
		case NAVI_OTHER_EYEELE:
			type = "other_eyeele";
			break;
		case NAVI_OTHER_TMC:
			type = "other_tmc";
			break;
		}
		return type;
	}

	public static AmapNaviSetType instance(String type) {
		// The literal is compared first, so a null argument returns NAVI_DEFAULT instead of
		// throwing. Matching is exact and case-sensitive, so "Avoid_jam" also returns
		// NAVI_DEFAULT.
		if ("port_traffic".equals(type)) {
			return NAVI_PORT_TRAFFIC;
		} else if ("port_mapplayers".equals(type)) {
			return NAVI_PORT_MAPPLAYERS;
		} else if ("port_mapmode".equals(type)) {
			return NAVI_PORT_MAPMODE;
		} else if ("port_daymode".equals(type)) {
			return NAVI_PORT_DAYMODE;
		} else if ("avoid_jam".equals(type)) {
			return NAVI_AVOID_JAM;
		} else if ("avoid_charge".equals(type)) {
			return NAVI_AVOID_CHARGE;
		} else if ("avoid_hightway".equals(type)) {
			// The string is spelled "avoid_hightway" here, the same as in the constant and in
			// toValue, so stored values round-trip.
			return NAVI_AVOID_HEIGHTWAY;
		} else if ("other_roadstate".equals(type)) {
			return NAVI_OTHER_ROADSTATE;
		} else if ("other_eyeele".equals(type)) {
			return NAVI_OTHER_EYEELE;
		} else if ("other_tmc".equals(type)) {
			return NAVI_OTHER_TMC;
		} else {
			return NAVI_DEFAULT;
		}
	}

}
