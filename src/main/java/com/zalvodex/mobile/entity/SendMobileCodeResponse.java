package com.zalvodex.mobile.entity;

/**
 * Reply to /system/other/sendmobilecode: only the header tells whether the code was sent.
 */
public class SendMobileCodeResponse extends ApiResponseBean {
}
