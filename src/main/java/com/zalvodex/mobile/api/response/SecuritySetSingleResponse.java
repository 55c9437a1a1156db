/*
 * Empty ApiResponseBean subclass; the reply carries only inherited fields.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class SecuritySetSingleResponse extends ApiResponseBean {
	// 安全设置单条
}
