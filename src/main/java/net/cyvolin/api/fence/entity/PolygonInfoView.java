/*
 * Serializable read-side view of a polygon: the same descriptive fields as PolygonInfo, plus
 * authorized user names, full AuthUser records and an isauth flag. Every field is exposed through
 * an unchecked getter and setter, and arrays are stored and returned by reference.
 */
package net.cyvolin.api.fence.entity;

import java.io.Serializable;

public class PolygonInfoView implements Serializable {

    /**
     * pname : [string]
     * ptype : [int]
     * pid : [string]
     * authusername : [string[]]
     * vehicleid : [string]
     * geomcolinfo : [string]
     * zjid : [string]
     * notificationtype :[int]
     */

    private String pname;
    private int ptype;
    private String ptypename;
    private String pid;
    /**
     * Independent of authusers below; nothing in this class keeps the two arrays the same length
     * or in the same order.
     */
    private String[] authusername;
    private String vehicleid;
    private String geomcolinfo;
    private String zjid;
    private int notificationtype;
    /**
     * Serializes because AuthUser implements Serializable; a null array or null entries are
     * allowed.
     */
    private AuthUser[] authusers;
    /**
     * Exposed through isIsauth and setIsauth, which under bean naming give property isauth;
     * defaults to false.
     */
    private boolean isauth;

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * object.
     */
    public String[] getAuthusername() {
        return authusername;
    }

    public AuthUser[] getAuthusers() {
        return authusers;
    }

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

    public boolean isIsauth() {
        return isauth;
    }

    public void setAuthusername(String[] authusername) {
        this.authusername = authusername;
    }

    public void setAuthusers(AuthUser[] authusers) {
        this.authusers = authusers;
    }

    public void setGeomcolinfo(String geomcolinfo) {
        this.geomcolinfo = geomcolinfo;
    }

    public void setIsauth(boolean isauth) {
        this.isauth = isauth;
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
