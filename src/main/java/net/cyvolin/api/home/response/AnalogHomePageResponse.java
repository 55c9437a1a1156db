/*
 * Response body of the analog home page call in IHomeService, holding the shared header fields
 * plus flags, counts and nested data blocks. The blocks cover weather, safety state, vehicle
 * status, driving data, the carousel and recommendation arrays, and vehicle affairs. Every field
 * is public, and most also have a getter and setter that read or write the field directly, with no
 * copying or checks. Field for field it matches HomePageResponse, except that it has no remind
 * item.
 */
package net.cyvolin.api.home.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.home.entity.ExhibitData;
import net.cyvolin.api.home.entity.RecommendData;
import net.cyvolin.api.home.entity.RvmData;
import net.cyvolin.api.home.entity.VehicleAffairsData;
import net.cyvolin.api.home.entity.VehicleDriveData;
import net.cyvolin.api.home.entity.VehicleStatusData;
import net.cyvolin.api.home.entity.VehicleTodayDriveData;
import net.cyvolin.api.home.entity.WheatherData;

public class AnalogHomePageResponse extends NtspHeaderResponseBody {
    public boolean existbinddevice;//有没有绑定车机
    public boolean existunreadmsg;//有无消息提醒
    /**
     * These two counts have no getter or setter, so code that works only through accessors never
     * sees them and must read the public fields.
     */
    public int vehicleenclosecount;//围栏信息
    public int caresettingcount;//休眠提醒

    public WheatherData weatherdata;//天气

    public RvmData rvmdata;//安全状态

    public VehicleStatusData vehiclestatus;//汽车状态

    public VehicleTodayDriveData vehicletodaydrivedata;//车主驾驶状态信息

    public VehicleDriveData vehicledrivedata;//车主驾驶数据-----里程

    public ExhibitData[] exhibitdata;//车主Exhibit轮播数据

    public RecommendData[] recommenddata;

    public VehicleAffairsData vehicleaffairsdata;//车辆大事记

    /**
     * Returns the stored array itself rather than a copy, so changing an element changes this
     * response. It is null if the field was never assigned.
     */
    public ExhibitData[] getExhibitdata() {
        return exhibitdata;
    }

    public RecommendData[] getRecommenddata() {
        return recommenddata;
    }

    public RvmData getRvmdata() {
        return rvmdata;
    }

    public VehicleAffairsData getVehicleaffairsdata() {
        return vehicleaffairsdata;
    }

    public VehicleDriveData getVehicledrivedata() {
        return vehicledrivedata;
    }

    public VehicleStatusData getVehiclestatus() {
        return vehiclestatus;
    }

    public VehicleTodayDriveData getVehicletodaydrivedata() {
        return vehicletodaydrivedata;
    }

    public WheatherData getWeatherdata() {
        return weatherdata;
    }

    /**
     * Boolean fields use the is prefix for their getters, while the other fields use get.
     */
    public boolean isExistbinddevice() {
        return existbinddevice;
    }

    public boolean isExistunreadmsg() {
        return existunreadmsg;
    }

    /**
     * Keeps the caller's array reference as it is, so later changes to that array show up in this
     * response.
     */
    public void setExhibitdata(ExhibitData[] exhibitdata) {
        this.exhibitdata = exhibitdata;
    }

    public void setExistbinddevice(boolean existbinddevice) {
        this.existbinddevice = existbinddevice;
    }

    public void setExistunreadmsg(boolean existunreadmsg) {
        this.existunreadmsg = existunreadmsg;
    }

    public void setRecommenddata(RecommendData[] recommenddata) {
        this.recommenddata = recommenddata;
    }

    public void setRvmdata(RvmData rvmdata) {
        this.rvmdata = rvmdata;
    }

    public void setVehicleaffairsdata(VehicleAffairsData vehicleaffairsdata) {
        this.vehicleaffairsdata = vehicleaffairsdata;
    }

    public void setVehicledrivedata(VehicleDriveData vehicledrivedata) {
        this.vehicledrivedata = vehicledrivedata;
    }

    public void setVehiclestatus(VehicleStatusData vehiclestatus) {
        this.vehiclestatus = vehiclestatus;
    }

    public void setVehicletodaydrivedata(VehicleTodayDriveData vehicletodaydrivedata) {
        this.vehicletodaydrivedata = vehicletodaydrivedata;
    }

    public void setWeatherdata(WheatherData weatherdata) {
        this.weatherdata = weatherdata;
    }
}
