/*
 * Plain data holder for one indexed reading. It holds a key and name, a numeric value with its
 * unit, a status flag and code, a min/max range with reference text, and a history marker. Every
 * field is public, and toString prints all ten of them.
 */
package com.zalvodex.mobile.vehiclehealth.entity;

public class WOCIndex {
    public String key;
    public float value;
    public String name;
    public boolean status;
    public int statuscode;
    public float minvalue;
    public float maxvalue;
    public String reference;
    public String unit;//单位
    public int havehistory;

    /**
     * The no-argument constructor leaves the numbers at zero, status false and the strings null,
     * so callers can fill fields one by one.
     */
    public WOCIndex() {
    }

    public WOCIndex(String key, float value, String name, boolean status, int statuscode, float minvalue, float maxvalue, String reference, String unit, int havehistory) {
        this.key = key;
        this.value = value;
        this.name = name;
        this.status = status;
        this.statuscode = statuscode;
        this.minvalue = minvalue;
        this.maxvalue = maxvalue;
        this.reference = reference;
        this.unit = unit;
        this.havehistory = havehistory;
    }

    @Override
    public String toString() {
        return "WOCIndex{" + "key='" + key + '\'' +
                ", value=" + value +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", statuscode=" + statuscode +
                ", minvalue=" + minvalue +
                ", maxvalue=" + maxvalue +
                ", reference='" + reference + '\'' +
                ", unit='" + unit + '\'' +
                ", havehistory=" + havehistory +
                '}';
    }
}
