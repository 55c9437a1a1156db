/*
 * Declares no fields of its own beyond those of ApiResponseBean.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class NotificationClearResponse extends ApiResponseBean {
	// 清理通知
}
