/*
 * Describes one polygon by its name, id, numeric type and type name, free-form info, alert type,
 * vehicle id and user id. AddEnclosureRequest and UpdateEnclosureRequest embed it as their
 * polygoninfo field; it has no behavior beyond getters and setters, so nothing ties the fields to
 * each other.
 */
package net.cyvolin.api.fence.entity;

public class PolygonInfo {

    private String pname; //电子围栏名称
    private String pid;   //电子围栏id
    /**
     * A primitive int, so an unset type reads as 0; nothing here checks it against ptypename.
     */
    private int ptype;  // 电子围栏类型

    private String ptypename;  //电子围栏类型名称

    private String geomcolinfo;  //用户自定义信息
    // 电子围栏的报警类型
    private int notificationtype;

    private String vehicleid; // 车辆ID

    private String zjid;  //当前用户ZJID

    public String getGeomcolinfo() {
        return geomcolinfo;
    }

    public int getNotificationtype() {
        return notificationtype;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public int getPtype() {
        return ptype;
    }

    public String getPtypename() {
        return ptypename;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    public String getZjid() {
        return zjid;
    }

    public void setGeomcolinfo(String geomcolinfo) {
        this.geomcolinfo = geomcolinfo;
    }

    public void setNotificationtype(int notificationtype) {
        this.notificationtype = notificationtype;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public void setPtypename(String ptypename) {
        this.ptypename = ptypename;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }
}
