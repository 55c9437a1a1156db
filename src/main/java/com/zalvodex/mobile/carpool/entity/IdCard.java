/*
 * Public-field holder for three ID image URLs, an audit status and a failure reason.
 */
package com.zalvodex.mobile.carpool.entity;

public class IdCard {
    public String fronturl;
    public String backurl;
    public String holdurl;
    public int  auditstatus;
    public String failurereason;
}
