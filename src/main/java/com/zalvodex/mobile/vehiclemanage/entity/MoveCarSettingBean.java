/*
 * Plain data holder for one vehicle's move-car settings, held in public mutable fields.
 */
package com.zalvodex.mobile.vehiclemanage.entity;

public class MoveCarSettingBean {

    public String vehicleid;
    public String plateno;
    public int authstatus;
    public String qrcodeurl;
    public int status;
}
