/*
 * Turns the form values into add, update and delete requests, sends them through FenceRepository,
 * and reports each outcome on its own LiveData for FenceEditActivity to observe. Each call posts
 * loading state 2 when subscribed and 0 after a success or an error. Only a response code of 0
 * sets its LiveData to true. A nonzero code shows the server message for add and update, and shows
 * nothing for delete.
 */
package net.cyvolin.fence.fenceedit;

import app.storage.SessionManager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.fence.entity.PolygonInfo;
import net.cyvolin.api.fence.request.AddEnclosureRequest;
import net.cyvolin.api.fence.request.UpdateEnclosureRequest;
import net.cyvolin.api.fence.request.VehicleEnclosureDelRequest;
import net.cyvolin.api.fence.response.AddEnclosureResponse;
import net.cyvolin.api.fence.response.UpdateEnclosureResponse;
import net.cyvolin.base.mvvm.BaseViewModel;
import net.cyvolin.base.utils.ToastUtils;

public class FenceEditViewModel extends BaseViewModel<FenceRepository> {

    /**
     * Only ever set to true, by the matching call's success path. A failure leaves the value
     * untouched, so the activity stays open.
     */
    public MutableLiveData<Boolean> updateLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> addLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteLiveData = new MutableLiveData<>();

    /**
     * Application-scoped constructor passed on to BaseViewModel, which supplies the model used by
     * each request method.
     */
    public FenceEditViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public FenceRepository createModel() {
        // Each view model gets its own FenceRepository, and with it its own fence service from
        // createService.
        return new FenceRepository();
    }

    /**
     * 修改围栏数据
     */
    public void updateFence(int conditionType, String pid, String pname, String vehicleid, int notificationtype, String geomcolinfo, int ptype, String[] authusers) {

        // updateFence and addFence build the same PolygonInfo. The selected user ids travel as the
        // separate authusers array, not inside it.
        PolygonInfo polygonInfo = new PolygonInfo();
        polygonInfo.setPid(pid);
        polygonInfo.setPname(pname);
        polygonInfo.setVehicleid(vehicleid);
        polygonInfo.setNotificationtype(notificationtype);
        polygonInfo.setGeomcolinfo(geomcolinfo);
        // The zjid comes from the current session rather than from the caller, so every request
        // carries the signed-in account's id.
        polygonInfo.setZjid(SessionManager.getInstance().getZjid());
        polygonInfo.setPtype(ptype);
        // Sent as an empty string. The request does not fill in a type name.
        polygonInfo.setPtypename("");

        UpdateEnclosureRequest updateEnclosureRequest = new UpdateEnclosureRequest(conditionType, polygonInfo, authusers);

        // Results arrive on the scheduler from getRemoteApi(). The LiveData below uses setValue,
        // which must be called on the main thread, so that scheduler has to deliver there.
        model.updateFence(updateEnclosureRequest)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<UpdateEnclosureResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Marks loading before the request runs. Each success and error path below
                        // posts 0 to end it.
                        postLoadingState(2);
                    }

                    @Override
                    public void onSuccess(UpdateEnclosureResponse response) {
                        // Code 0 is the only success. Any other code shows the server message, and
                        // the activity stays on the form so the user can retry.
                        if (response.getCode() == 0) {
                            updateLiveData.setValue(true);
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error shows its message and clears the loading state. No LiveData
                        // changes.
                        ToastUtils.showToast(e.getMessage() != null ? e.getMessage() : e.toString());
                        postLoadingState(0);
                    }

                    // A Maybe that completes without a value posts nothing here, neither a result
                    // nor loading state 0.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 添加围栏数据到后台
     */
    public void addFence(int conditionType, String pid, String pname, String vehicleid, int notificationtype, String geomcolinfo, int ptype, String[] authusers) {
        PolygonInfo polygonInfo = new PolygonInfo();
        polygonInfo.setPid(pid);
        polygonInfo.setPname(pname);
        polygonInfo.setVehicleid(vehicleid);
        polygonInfo.setNotificationtype(notificationtype);
        polygonInfo.setGeomcolinfo(geomcolinfo);
        polygonInfo.setZjid(SessionManager.getInstance().getZjid());
        polygonInfo.setPtype(ptype);
        polygonInfo.setPtypename("");
        // Mirrors updateFence, but the activity passes an empty pid for a new fence.
        AddEnclosureRequest addEnclosureRequest = new AddEnclosureRequest(conditionType, polygonInfo, authusers);

        model.addFence(addEnclosureRequest)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<AddEnclosureResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(2);
                    }

                    @Override
                    public void onSuccess(AddEnclosureResponse response) {
                        if (response.getCode() == 0) {
                            // The activity observer reacts by returning key_edit_type 1 and
                            // closing.
                            addLiveData.setValue(true);
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage() != null ? e.getMessage() : e.toString());
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public LiveData<Boolean> getAddLiveData() {
        return addLiveData;
    }

    /**
     * 删除围栏
     */
    public void deleteFence(int conditionType, String pid) {
        // A delete needs only the fence pid and the conditionType.
        VehicleEnclosureDelRequest vehicleEnclosureDelRequest = new VehicleEnclosureDelRequest(conditionType, pid);
        model.deleteFence(vehicleEnclosureDelRequest)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<NtspHeaderResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(2);
                    }

                    @Override
                    public void onSuccess(NtspHeaderResponseBody result) {
                        // A nonzero code here shows no message and sets nothing. The screen simply
                        // stops loading.
                        if (result.getCode() == 0) {
                            deleteLiveData.setValue(true);
                        }
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage() != null ? e.getMessage() : e.toString());
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Read-only view for the activity's observer. The activity finishes once this turns true.
     */
    public LiveData<Boolean> getDeleteLiveData() {
        return deleteLiveData;
    }

    /**
     * Read-only view for the activity, whose observer copies the edits into its PolygonInfoView
     * once this turns true.
     */
    public LiveData<Boolean> getUpdateLiveData() {
        return updateLiveData;
    }

}
