/*
 * POI setting kinds for home, company, search, query and favourites, coded 0 to 4.
 */
package com.zalvodex.mobile.amap.entity;

public enum AmapPoiSettingType {
	POI_HOME(0), POI_COMPANY(1), POI_SEARCH(2), POI_QUERY(3), POI_FAV(4);
	public int type;

	private AmapPoiSettingType(int type) {
		this.type = type;
	}
}
