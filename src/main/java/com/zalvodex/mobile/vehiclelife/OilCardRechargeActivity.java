/*
 * Loads the oilcardrecharge web page by appending its address to the builder BaseWebPageActivity
 * passes in.
 */
package com.zalvodex.mobile.vehiclelife;

import com.zalvodex.mobile.BaseWebPageActivity;

public class OilCardRechargeActivity extends BaseWebPageActivity{
	@Override
	public StringBuilder appendUrl(StringBuilder url) {
		return url.append("https://appweb.carlife.example/oilcardrecharge/?");
	}
}
