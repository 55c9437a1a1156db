/*
 * Public-field holder for one evaluation: id, zjid, photo, nickname, comment and time.
 */
package com.zalvodex.mobile.carpool.entity;

public class Evaluate {
    public String evaluateid;
    public String zjid;
    public String headphoto;
    public String nickname;
    public String comment;
    public String evaluatetime;
}
