/*
 * Reply that adds one message string to the ApiResponseBean fields.
 */
package com.zalvodex.mobile.entity;

public class SMSShareResponse extends ApiResponseBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
