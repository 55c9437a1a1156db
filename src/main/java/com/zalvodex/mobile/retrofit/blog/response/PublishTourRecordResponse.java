package com.zalvodex.mobile.retrofit.blog.response;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

/**
 * Reply to saving and publishing a long article: only the header tells the result.
 */
public class PublishTourRecordResponse extends BaseHeader {
}
