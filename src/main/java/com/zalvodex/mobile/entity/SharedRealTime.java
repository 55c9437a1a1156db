/*
 * A plain Serializable holder with a getter and setter for each field and no checks; expires is
 * kept as text.
 */
package com.zalvodex.mobile.entity;

import java.io.Serializable;

/**
 * A real-time share being created: its title, expiry, password and whether it is locked by it.
 */
public class SharedRealTime implements Serializable {
    private String title;
    private String expires;
    private String pwd;
    private boolean lock;
    /**
     * isfromshare is read through isIsfromshare and written through setIsfromshare, the names the
     * JavaBean convention gives a boolean.
     */
    private boolean isfromshare;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getExpires() { return expires; }

    public void setExpires(String expires) { this.expires = expires; }

    public String getPwd() { return pwd; }

    public void setPwd(String pwd) { this.pwd = pwd; }

    public boolean isLock() { return lock; }

    public void setLock(boolean lock) { this.lock = lock; }

    public boolean isIsfromshare() { return isfromshare; }

    public void setIsfromshare(boolean isfromshare) { this.isfromshare = isfromshare; }
}
