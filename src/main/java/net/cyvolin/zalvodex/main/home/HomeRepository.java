package net.cyvolin.zalvodex.main.home;

import app.storage.SessionManager;

import java.util.Arrays;
import java.util.List;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.home.request.AnalogHomePageRequest;
import net.cyvolin.api.home.request.HomePageInfoRequest;
import net.cyvolin.api.home.request.VehicleLicenseRequest;
import net.cyvolin.api.home.response.AnalogHomePageResponse;
import net.cyvolin.api.home.response.HomePageResponse;
import net.cyvolin.api.home.response.VehicleLicenseResponse;
import net.cyvolin.api.message.response.UnReadResponse;
import net.cyvolin.api.service.IHomeService;
import net.cyvolin.api.service.IMessageService;
import net.cyvolin.database.entity.SessionInfoBean;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

import io.reactivex.Maybe;

import repository.BaseRepository;

/**
 * Reads vehicles and the default vehicle from SessionManager, and forwards requests to the home
 * and message services.
 */
public class HomeRepository extends BaseRepository {
    public IHomeService homeService;
    public IMessageService messageService;

    public HomeRepository() {
        homeService = createService(IHomeService.class);
        messageService = createService(IMessageService.class);
    }

    /**
     * Get list of vehicles from session
     */
    public List<SessionVehicleInfoBean> getVehicleList() {
        // Get the current session
        SessionInfoBean sessionBean = SessionManager.getInstance().getSession();

        // Check if session contains vehicle information
        if (sessionBean != null && sessionBean.getVehicles() != null) {
            // Convert array to list
            return Arrays.asList(sessionBean.getVehicles());
        }
        // Reached when there is no session or it has no vehicle array, so callers get null rather
        // than an empty list. A non-null result is a fixed-size view over the session array: set
        // writes through, while add and remove throw.
        return null;
    }

    /**
     * 获取当前默认车辆
     */
    public SessionVehicleInfoBean getCurrentVehicle() {
        return SessionManager.getInstance().getDefaultVehicle();
    }

    /**
     * 车卡首页
     */
    public Maybe<HomePageResponse> getHomePageInfo(HomePageInfoRequest request) {
        return homeService.getHomePageInfo(request);
    }

    /**
     * 获取未读消息
     */
    public Maybe<UnReadResponse> getUnreadMessages() {
        // A new header body is built for each call.
        return messageService.getMessageUnread(new NtspHeaderRequestBody());
    }

    public Maybe<AnalogHomePageResponse> getAnalogHomePage(AnalogHomePageRequest request) {
        return homeService.getAnalogHomepage(request);
    }

    /**
     * 检查登录状态
     */
    public boolean isLoggedIn() {
        // Reads the static SessionManager.needsVehicleSelection flag directly, without
        // getInstance().
        return SessionManager.needsVehicleSelection;
    }

    public Maybe<VehicleLicenseResponse> getVehicleLicense(VehicleLicenseRequest request) {
        return homeService.getVehicleLicense(request);
    }

    /**
     * 判断车辆是否已绑定
     */
    public boolean isVehicleBound(String vehicleId) {
        return SessionManager.getInstance().selectVehicle(vehicleId);
    }

}
