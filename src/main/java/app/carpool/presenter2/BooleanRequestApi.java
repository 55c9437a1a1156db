/*
 * Declares a verify request and a submit request, each reporting its Boolean outcome through a
 * PresenterCallback.
 */
package app.carpool.presenter2;

import app.net.PresenterCallback;

public interface BooleanRequestApi {

    void verifyAction(String deviceId, int remark, String id, PresenterCallback<Boolean> callback);

    void submitAction(String deviceId, int remark, String id, PresenterCallback<Boolean> callback);

}
