/*
 * Empty subclass of ApiResponseBean; its replies carry inherited fields only.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class NotificationReadByBidResponse extends ApiResponseBean {
}
