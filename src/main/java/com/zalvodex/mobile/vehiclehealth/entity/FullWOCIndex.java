/*
 * Holds one measured item: key, value string, name, a status flag with a status code, a float
 * min/max range, a reference string, a unit and a havehistory int. It is Serializable with public
 * fields, so FullWOC can carry arrays of it.
 */
package com.zalvodex.mobile.vehiclehealth.entity;

import java.io.Serializable;

public class FullWOCIndex implements Serializable {

	/**
	 * Copies each argument to its field as given, with no check on the range or status values.
	 */
	public FullWOCIndex(String key, String value, String name, boolean status,
			int statuscode, float minvalue, float maxvalue, String reference,
			String unit, int havehistory) {
		this.key = key;
		this.value = value;
		this.name = name;
		this.status = status;
		this.statuscode = statuscode;
		this.minvalue = minvalue;
		this.maxvalue = maxvalue;
		this.reference = reference;
		this.unit = unit;
		this.havehistory = havehistory;
	}

	public FullWOCIndex(){}

	public String key;
	public String value;
	public String name;
	public boolean status;
	public int statuscode;
	public float minvalue;
	public float maxvalue;
	public String reference;
	public String unit;
	public int havehistory;

	/**
	 * Prints value without quotes, unlike the other string fields.
	 */
	@Override
	public String toString() {
		return "FullWOCIndex{" +
				"key='" + key + '\'' +
				", value=" + value +
				", name='" + name + '\'' +
				", status=" + status +
				", statuscode=" + statuscode +
				", minvalue=" + minvalue +
				", maxvalue=" + maxvalue +
				", reference='" + reference + '\'' +
				", unit='" + unit + '\'' +
				", havehistory=" + havehistory +
				'}';
	}
}
