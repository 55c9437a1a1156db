/*
 * Exposes an int array of business types, read through a getter only.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class NotificationCountQueryResponse extends ApiResponseBean {
	private int[] businesstypes;

	public int[] getBusinesstypes() {
		return businesstypes;
	}

}
