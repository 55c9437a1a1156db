/*
 * Wraps an array of other items; the getter and setter pass the same array reference without
 * copying.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherItem;

public class GetOthersResponse extends ApiResponseBean {

	private OtherItem[] items;

	public OtherItem[] getItems() {
		return items;
	}

	public void setItems(OtherItem[] items) {
		this.items = items;
	}
	
}
