/*
 * Calls a presenter makes on the home tab: it reads the screen's context and activity, drives the
 * loading and network error states, shows and hides the vehicle selector and the login,
 * add-vehicle and settings buttons, and fills the reminder, status, driving, weather, diagnosis,
 * affairs, recommendation, rear-view mirror and message sections with the data it loaded.
 */
package contract;

import android.app.Activity;
import android.content.Context;

import com.zalvodex.mobile.home.home.entity.RecommendData;
import com.zalvodex.mobile.home.home.entity.RemindData;
import com.zalvodex.mobile.home.home.entity.VehicleAffairsData;
import com.zalvodex.mobile.home.home.entity.VehicleDiagnosesData;
import com.zalvodex.mobile.home.home.entity.VehicleDriveData;
import com.zalvodex.mobile.home.home.entity.VehicleStatusData;
import com.zalvodex.mobile.home.home.entity.VehicleTodayDriveData;
import com.zalvodex.mobile.home.home.entity.WheatherData;
import com.zalvodex.mobile.mirror.entity.RvmData;

import java.util.ArrayList;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

/**
 * The old home tab as its presenter (app.home2.HomePresenter) drives it.
 */
public interface HomeView {

    Context getContext();

    Activity getActivity();

    void loading();

    void endLoading();

    void networkError();

    void showToast(String msg);

    void setLoadingDefault();

    /**
     * Shows the chosen vehicle; the list below is shown and hidden apart from it.
     */
    void setVehicleSelector(SessionVehicleInfoBean vehicle);

    void showVehicleSelectorList(ArrayList<SessionVehicleInfoBean> vehicleList);

    void hideVehicleSelectorList();

    void showHideAddVehicleButton(boolean show);

    void showHideVehicleSettingButton(boolean show);

    void showHideLoginButton(boolean show);

    void setRemindData(RemindData remindData);

    /**
     * The status, driving and diagnosis setters share the isNoDataVehicle flag, passed with the
     * data, so each section can draw its empty state.
     */
    void setVehicleStatusData(VehicleStatusData status, boolean isNoDataVehicle);

    void setVehicleDriveData(VehicleDriveData data, VehicleTodayDriveData todayDrive, boolean isNoDataVehicle);

    void setWheatherData(WheatherData weatherData);

    void setVehicleDiagnosesData(VehicleDiagnosesData data, boolean isNoDataVehicle);

    void showDiagnosesData(boolean show);

    void setVehicleAffairsData(VehicleAffairsData data);

    void setRecommandData(RecommendData[] recommendData);

    void setAffairDataViewEnable(boolean enabled);

    void setVehicleBackMirror(RvmData data);

    void showBackMirror(boolean isconnect);

    void setMessageStatus(boolean hasNew);
}
