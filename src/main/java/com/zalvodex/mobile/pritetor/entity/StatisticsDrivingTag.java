/*
 * Plain holder for one labeled driving parameter: an integer key, a name, a unit and a value kept
 * as text, with a toString that lists all four fields.
 */
package com.zalvodex.mobile.pritetor.entity;

public class StatisticsDrivingTag {
	public int key;
	
	public String paramname;
	
	public String unit;
	
	public String value;
	
	public StatisticsDrivingTag(int key, String paramname, String unit, String value) {
		super();
		this.key = key;
		this.paramname = paramname;
		this.unit = unit;
		this.value = value;
	}
	
	public StatisticsDrivingTag(){
		
	}

	@Override
	public String toString() {
		return "StatisticsDrivingTag{" +
				"key=" + key +
				", paramname='" + paramname + '\'' +
				", unit='" + unit + '\'' +
				", value='" + value + '\'' +
				'}';
	}
}
