/*
 * Wraps one NavigationBean in an API reply; the setter takes it as nav and stores it in
 * navigation.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.NavigationBean;

public class NavigationQueryResponse extends ApiResponseBean {
	private NavigationBean navigation;

	public NavigationBean getNavigation() {
		return navigation;
	}

	public void setNavigation(NavigationBean nav) {
		navigation = nav;
	}
}
