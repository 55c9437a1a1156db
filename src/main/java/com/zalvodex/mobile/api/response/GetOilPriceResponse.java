/*
 * Carries an integer oil type and one oil price object, both private with plain getters and
 * setters.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.OilPrice;

public class GetOilPriceResponse extends ApiResponseBean{
	/**
	 * Defaults to 0 until setOiltype is called.
	 */
	private int oiltype;
	/**
	 * 油价信息
	 */
	private OilPrice oilprice;

	public OilPrice getOilprice() {
		return oilprice;
	}

	public int getOiltype() {
		return oiltype;
	}

	public void setOilprice(OilPrice oilprice) {
		this.oilprice = oilprice;
	}

	public void setOiltype(int oiltype) {
		this.oiltype = oiltype;
	}
}
