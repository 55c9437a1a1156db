/*
 * One vehicle-type permission setting, linking a setting id, the authorizee, the vehicle and the
 * setting's data string; AuthSettingInfo holds an array of these. The fields are set only through
 * setters, and toString renders all four for logs.
 */
package net.cyvolin.api.user.entity;

// 车辆设置
public class VehcileSettingItem {
    private String id;// 车辆类设置Id
    private String authorizee;// 授权人id
    private String data;// 设置选项的具体数据
    private String vehicleid;// 车辆id

    public String getAuthorizee() {
        return authorizee;
    }

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    public void setAuthorizee(String authorizee) {
        this.authorizee = authorizee;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    /**
     * Wraps each value in single quotes. A null field prints as 'null', because string
     * concatenation turns null into that text, so an unset field and the literal string "null"
     * print the same.
     */
    @Override
    public String toString() {
        return "VehcileSettingItem{" +
                "id='" + id + '\'' +
                ", authorizee='" + authorizee + '\'' +
                ", data='" + data + '\'' +
                ", vehicleid='" + vehicleid + '\'' +
                '}';
    }
}
