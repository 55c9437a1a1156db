/*
 * Declares what the home screen relies on: loading home page data through a callback, reading the
 * last location, and reading or choosing the session's vehicle.
 */
package app.home;

import com.amap.api.location.AMapLocation;
import com.zalvodex.mobile.home.home.model.HomePageResponse;

import java.util.ArrayList;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.net.PresenterCallback;

public interface HomeContract {

    /**
     * 获取主页数据
     */
    void getHomeData(PresenterCallback<HomePageResponse> homePageResponsePresenterCallback);

    /**
     * 获取最近的定位
     */
    AMapLocation getLastLocation();

    SessionVehicleInfoBean getCurrentVehicle();

    ArrayList<SessionVehicleInfoBean> getVehicleList();

    void setSelectedVehicleId(String vehicleid);
}
