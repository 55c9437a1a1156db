/*
 * Public-field holder of three int counts, a Fault array and a string.
 */
package com.zalvodex.mobile.home.home.entity;

public class VehicleDiagnosesData {
    public int diagnosescount;
    public int faultcodecount;
    public int healthyday;
    public Fault[] faultset;
    public String similarcardes;
}
