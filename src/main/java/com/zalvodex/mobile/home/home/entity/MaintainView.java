/*
 * Mutable bean with three int fields, the string lastdt and a boolean flag, each behind a plain
 * getter/setter pair; nothing is computed or checked, so the ints start at 0, lastdt at null and
 * the flag at false until their setters run.
 */
package com.zalvodex.mobile.home.home.entity;

//保养
public class MaintainView {
    private int distance;
    private int overplusday;
    private int lastdist;
    private String lastdt;
    private boolean flag;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getOverplusday() {
        return overplusday;
    }

    public void setOverplusday(int overplusday) {
        this.overplusday = overplusday;
    }

    public int getLastdist() {
        return lastdist;
    }

    public void setLastdist(int lastdist) {
        this.lastdist = lastdist;
    }

    public String getLastdt() {
        return lastdt;
    }

    public void setLastdt(String lastdt) {
        this.lastdt = lastdt;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
