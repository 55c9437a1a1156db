/*
 * Declares two authentication requests whose outcome reaches the caller through a
 * PresenterCallback typed by the reply.
 */
package app.api.contract;

import com.zalvodex.mobile.carpool.entity.DrivingLicense;
import com.zalvodex.mobile.carpool.entity.IdCard;
import com.zalvodex.mobile.carpool.entity.VehicleLicense;
import com.zalvodex.mobile.entity.ApiResponseBean;
import app.api.response.AuthResponse;
import app.net.PresenterCallback;

/**
 * The requests that AuthApiImpl posts; presenters hold the model by this type.
 */
public interface AuthApi {
    /**
     * The three license entities are handed over as whole objects.
     */
    void applyDriverAuthentication(VehicleLicense vehicleLicense, DrivingLicense drivingLicense, IdCard idCard, PresenterCallback<ApiResponseBean> callback);

    /**
     * Front and back are plain strings here, not image data.
     */
    void applyUserAuthentication(String front, String back, PresenterCallback<AuthResponse> callback);
}
