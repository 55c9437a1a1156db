/*
 * Groups an array of FullWOCIndex entries with an array of fault codes, a count and a dtcheck
 * string. It is Serializable, so the whole object can be passed in one piece. faultcount is stored
 * separately and is not derived from faultcodes here.
 */
package com.zalvodex.mobile.vehiclehealth.entity;

import java.io.Serializable;
import java.util.Arrays;

public class FullWOC implements Serializable {

	public FullWOCIndex[] indexset;
	public String[] faultcodes;
	public int faultcount;
	public String dtcheck;

	public FullWOC(FullWOCIndex[] indexset, String[] faultcodes, int faultcount, String dtcheck) {
		this.indexset = indexset;
		this.faultcodes = faultcodes;
		this.faultcount = faultcount;
		this.dtcheck = dtcheck;
	}

	public FullWOC(){}
	
	/**
	 * Leaves faultcodes out of the printed form. Arrays.toString prints each index entry through
	 * its own toString.
	 */
	@Override
	public String toString() {
		return "FullWOC{" +
				"indexset=" + Arrays.toString(indexset) +
				", faultcount=" + faultcount +
				", dtcheck='" + dtcheck + '\'' +
				'}';
	}
}
