package com.zalvodex.mobile.retrofit.blog.response;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

/**
 *描述：取消发布微游记
 */
public class CancelPublishTourRecordResponse extends BaseHeader {
}
