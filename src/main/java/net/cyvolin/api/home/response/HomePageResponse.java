/*
 * Response body of the home page call, made of public fields only with no accessors. It holds the
 * bind and unread flags, fence and sleep reminder counts, and nested data blocks. It carries every
 * field of AnalogHomePageResponse plus a reminder item, so code that handles both must treat
 * remind separately.
 */
package net.cyvolin.api.home.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.home.entity.ExhibitData;
import net.cyvolin.api.home.entity.RecommendData;
import net.cyvolin.api.home.entity.RemindData;
import net.cyvolin.api.home.entity.RvmData;
import net.cyvolin.api.home.entity.VehicleAffairsData;
import net.cyvolin.api.home.entity.VehicleDriveData;
import net.cyvolin.api.home.entity.VehicleStatusData;
import net.cyvolin.api.home.entity.VehicleTodayDriveData;
import net.cyvolin.api.home.entity.WheatherData;

public class HomePageResponse extends NtspHeaderResponseBody {
    public boolean existbinddevice;//有没有绑定车机
    public boolean existunreadmsg;//有无消息提醒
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
     * Only this response has this field; the analog response has no counterpart.
     */
    public RemindData remind;//提醒item
}
