/*
 * Plain holder for a vehicle's platenumber and brandid strings; it is not Parcelable and has only
 * accessors.
 */
package net.cyvolin.api.community.entity;

public class VehicleInfo {
    private String platenumber;
    private String brandid;

    public String getPlatenumber() {
        return platenumber;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }
}
