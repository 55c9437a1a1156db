/*
 * Response bean extending ApiResponseBean that carries the whole home page in one object: a
 * bound-device flag, the vid, platenumber and vehicleid strings, one nested entity per page
 * section and a RecommendData array. Every field is public and unchecked, so each object field and
 * the array stays null unless assigned, and consumers must test each one before use.
 */
package com.zalvodex.mobile.home.home.model;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.home.home.entity.RecommendData;
import com.zalvodex.mobile.home.home.entity.RemindData;
import com.zalvodex.mobile.home.home.entity.VehicleAffairsData;
import com.zalvodex.mobile.home.home.entity.VehicleDiagnosesData;
import com.zalvodex.mobile.home.home.entity.VehicleDriveData;
import com.zalvodex.mobile.home.home.entity.VehicleStatusData;
import com.zalvodex.mobile.home.home.entity.VehicleTodayDriveData;
import com.zalvodex.mobile.home.home.entity.WheatherData;
import com.zalvodex.mobile.mirror.entity.RvmData;

public class HomePageResponse extends ApiResponseBean {

    public boolean existbinddevice;
    public String vid;
    public String platenumber;
    public String vehicleid;

    public RvmData rvmdata;
    public WheatherData weatherdata;
    public RemindData remind;
    public VehicleDiagnosesData vehiclediagnosesdata;
    public VehicleAffairsData vehicleaffairsdata;
    public VehicleTodayDriveData vehicletodaydrivedata;
    public VehicleStatusData vehiclestatus;
    public VehicleDriveData vehicledrivedata;

    public RecommendData[] recommenddata;
}
