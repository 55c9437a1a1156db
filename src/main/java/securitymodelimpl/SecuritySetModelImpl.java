/*
 * Builds each request from the base map of BaseRequestParams plus the vehicle id, then posts it
 * through RequestManager to the security query path or update path. Both switch changes go through
 * update, which adds type, value and, when given, opt. Each reply is unwrapped in an
 * HttpResponseModelListener subclass that was built with the presenter's callback. The model
 * itself is passed as the last argument of postRequest.
 */
package securitymodelimpl;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.api.response.SecuritySetQueryResponse;
import com.zalvodex.mobile.api.response.SecuritySetSingleResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;
import securitymodel.SecuritySetModel;

/**
 * Each switch is one setting of the vehicle: its type, its value "1" (on) or "0" (off), and for
 * the vibration alarm (type 2) an opt holding the sensitivity as JSON.
 */
public class SecuritySetModelImpl extends BaseRequestParams implements SecuritySetModel {

    @Override
    public void querySecuritySettings(String vehicleId, final PresenterCallback<SecuritySetQueryResponse> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("vehicleid", vehicleId);
        // On success the whole parsed SecuritySetQueryResponse goes to the callback; only
        // onSuccess is overridden, so other outcomes are left to the listener base.
        RequestManager.getInstance().postRequest("/system/user/vehicle/security/query", params, SecuritySetQueryResponse.class,
                new HttpResponseModelListener<SecuritySetQueryResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<SecuritySetQueryResponse> response) {
                        callback.onSucceed(response.get());
                    }
                }, this);
    }

    @Override
    public void updateSecuritySwitch(String vehicleId, int type, boolean checked, PresenterCallback<ResponseNtspHeader> callback) {
        // Passing a null opt leaves the opt key out, so a plain switch sends only type and value.
        update(vehicleId, type, checked, null, callback);
    }

    @Override
    public void updateShakeSensitivity(String vehicleId, boolean checked, int sensitivity, PresenterCallback<ResponseNtspHeader> callback) {
        String opt;
        try {
            // Example: a sensitivity of 3 gives an opt of {"sensitive":3}.
            opt = new JSONObject().put("sensitive", sensitivity).toString();
        } catch (JSONException e) {
            // A JSONException here is rethrown unchecked, so it reaches the caller instead of the
            // callback.
            throw new IllegalStateException(e);
        }
        update(vehicleId, 2, checked, opt, callback);
    }

    public void update(String vehicleId, int type, boolean checked, String opt, final PresenterCallback<ResponseNtspHeader> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("vehicleid", vehicleId);
        params.put("type", type);
        params.put("value", checked ? "1" : "0");
        if (opt != null) {
            params.put("opt", opt);
        }
        RequestManager.getInstance().postRequest("/system/user/vehicle/security/update", params, SecuritySetSingleResponse.class,
                new HttpResponseModelListener<SecuritySetSingleResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<SecuritySetSingleResponse> response) {
                        // The update reply is parsed as a SecuritySetSingleResponse, but only its
                        // header is handed to the callback.
                        callback.onSucceed(response.get().getNtspheader());
                    }
                }, this);
    }
}
