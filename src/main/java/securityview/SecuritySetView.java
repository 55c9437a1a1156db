package securityview;

import com.zalvodex.mobile.mvp.view.MvpView;

/**
 * The vehicle message and security settings screen, as SecuritySettingPresenter drives it.
 */
public interface SecuritySetView extends MvpView {

    void setItineraryReportChecked(boolean checked);

    void setAbnormalVibrationChecked(boolean checked);

    void setIgnitionNotificationChecked(boolean checked);

    void setWaterTemperatureAlarmChecked(boolean checked);

    void setChargingVoltageReminderChecked(boolean checked);

    void setAbnormalReminderChecked(boolean checked);

    void setAllItemsChecked(boolean checked);

    void setItineraryReportEnabled(boolean enabled);

    void setAbnormalVibrationEnabled(boolean enabled);

    void setIgnitionNotificationEnabled(boolean enabled);

    void setWaterTemperatureAlarmEnabled(boolean enabled);

    void setChargingVoltageReminderEnabled(boolean enabled);

    void setAbnormalReminderEnabled(boolean enabled);

    /** type is a WarningType value. */
    void setWarningChecked(int type, boolean checked);

    void setWarningEnabled(int type, boolean enabled);

    void setVibrateSensitivityVisible(boolean visible);

    void setVibrateProgressVisible(boolean visible);

    void setVibrateSensitivity(int value);

    /** Called once the settings are shown, so setting them sends no update. */
    void bindListeners();
}
