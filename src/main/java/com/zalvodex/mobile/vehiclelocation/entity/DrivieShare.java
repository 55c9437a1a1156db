/*
 * Holds one location share: id, name, deadline, password, state.
 */
package com.zalvodex.mobile.vehiclelocation.entity;

public class DrivieShare {

    public String id;// ID
    public String name;
    public String deadline;
    public String password;
    public int state;//0已失效1进行中
}
