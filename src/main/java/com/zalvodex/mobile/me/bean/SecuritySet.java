/*
 * A plain record whose three public fields, the int type, value and opt, are read and written
 * directly.
 */
package com.zalvodex.mobile.me.bean;

public class SecuritySet {

    public int type;
    public String value;
    public String opt;
}
