package com.zalvodex.mobile.me.bean;

public class SecuritySet {

    public String type;
    public String value;
    public String opt;
}
