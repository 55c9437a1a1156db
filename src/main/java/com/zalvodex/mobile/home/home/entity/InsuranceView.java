/*
 * Mutable bean pairing the string expdt with an int day count and a boolean flag; setters store
 * values unchecked, and until set the count is 0, the flag false and expdt null.
 */
package com.zalvodex.mobile.home.home.entity;

//保险
public class InsuranceView {
    private String expdt;
    private int overplusday;
    private boolean flag;

    public String getExpdt() {
        return expdt;
    }

    public void setExpdt(String expdt) {
        this.expdt = expdt;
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
