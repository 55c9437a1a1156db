/*
 * Public-field holder for two license image URLs, audit status and failure reason.
 */
package com.zalvodex.mobile.carpool.entity;

/**
 * 类描述：驾驶证信息
 */

public class DrivingLicense {
    public String mainurl;
    public String viceurl;
    public int auditstatus;
    public String failurereason;
}
