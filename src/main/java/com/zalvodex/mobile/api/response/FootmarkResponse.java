/*
 * Carries one public array of footmarks on top of ApiResponseBean.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.api.entity.Footmark;
import com.zalvodex.mobile.entity.ApiResponseBean;

public class FootmarkResponse extends ApiResponseBean {
	public Footmark[] footmarks;
}
