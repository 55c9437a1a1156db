/*
 * Mutable bean holding the string lastinspdt, an int day count and a boolean flag through plain
 * getters and setters; nothing is validated, so null strings or negative counts are stored as
 * given.
 */
package com.zalvodex.mobile.home.home.entity;

public class AnnualInspectionView {
//    年检
    private String lastinspdt;
    //    返回剩余天数
    private int overplusday;
    private boolean flag;

    public String getLastinspdt() {
        return lastinspdt;
    }

    public void setLastinspdt(String lastinspdt) {
        this.lastinspdt = lastinspdt;
    }

    public int getOverplusday() {
        return overplusday;
    }

    public void setOverplusday(int overplusday) {
        this.overplusday = overplusday;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
