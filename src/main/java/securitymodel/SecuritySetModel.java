/*
 * Results reach the caller through PresenterCallback rather than as return values, so every method
 * returns at once and reports later.
 */
package securitymodel;

import com.zalvodex.mobile.api.response.SecuritySetQueryResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;

import app.net.PresenterCallback;

/**
 * Reads and changes a vehicle's message and security switches.
 */
public interface SecuritySetModel {

    void querySecuritySettings(String vehicleId, PresenterCallback<SecuritySetQueryResponse> callback);

    void updateSecuritySwitch(String vehicleId, int type, boolean checked, PresenterCallback<ResponseNtspHeader> callback);

    /**
     * The sensitivity travels with the vibration switch's on/off state, so both go out in one
     * update.
     */
    void updateShakeSensitivity(String vehicleId, boolean checked, int sensitivity, PresenterCallback<ResponseNtspHeader> callback);
}
