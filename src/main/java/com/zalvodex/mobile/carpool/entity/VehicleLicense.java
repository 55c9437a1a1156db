/*
 * Holds the fields of one vehicle license record as public fields, with no methods or parceling.
 */
package com.zalvodex.mobile.carpool.entity;

public class VehicleLicense {

    public String vehicleid;
    public String platno;
    public String vname;
    public String vid;
    public int verifystate;
    public String failurereason;
    public String color;
    public String licenseurl;

}
