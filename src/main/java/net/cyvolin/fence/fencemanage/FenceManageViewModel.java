/*
 * Loads a vehicle's fences and deletes fences for the fence-management screen. loadFences and
 * deleteFence each build a request, get a Maybe from FenceManageRepository and subscribe with an
 * observer that reports loading through postLoadingState. On a response with code 0 they push
 * results into LiveData; otherwise they show the server message as a toast. A load fills
 * fenceData, authMemberData and canAddFence together, while a delete only sets changeResult and
 * leaves fenceData unchanged, so a fresh list needs another loadFences call.
 */
package net.cyvolin.fence.fencemanage;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.fence.entity.PolygonInfoView;
import net.cyvolin.api.fence.request.GetAllEnclosureListRequest;
import net.cyvolin.api.fence.request.VehicleEnclosureDelRequest;
import net.cyvolin.api.fence.response.GetAllEnclosureListResponse;
import net.cyvolin.api.user.entity.AuthMemberInfo;
import net.cyvolin.base.mvvm.BaseViewModel;
import net.cyvolin.base.utils.ToastUtils;

/**
 * Loads a vehicle's fences with its authorised members and whether one more may be added, and
 * deletes a fence; changeResult turns true after a delete the server accepted.
 */
public class FenceManageViewModel extends BaseViewModel<FenceManageRepository> {
    /**
     * These fields are public and mutable, so anything holding the view model can set them
     * directly; the getters below expose the same objects typed as LiveData.
     */
    public MutableLiveData<PolygonInfoView[]> fenceData = new MutableLiveData<>();
    public MutableLiveData<AuthMemberInfo[]> authMemberData = new MutableLiveData<>();
    public MutableLiveData<Boolean> canAddFence = new MutableLiveData<>();
    public MutableLiveData<Boolean> changeResult = new MutableLiveData<>();

    public FenceManageViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public FenceManageRepository createModel() {
        return new FenceManageRepository();
    }

    /** isDialog true shows the inline loader (1), false the popup (2). */
    public void loadFences(int devicetype, String vehicleId, boolean isDialog) {
        // Work is subscribed on getApi() and results are observed on getRemoteApi().
        // LiveData.setValue in onSuccess requires the main thread, so that scheduler must deliver
        // there.
        model.getFences(new GetAllEnclosureListRequest(devicetype, vehicleId)).subscribeOn(getApi()).observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<GetAllEnclosureListResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        postLoadingState(isDialog ? 1 : 2);
                    }

                    @Override
                    public void onSuccess(@NonNull GetAllEnclosureListResponse response) {
                        // Code 0 is the only success. On any other code the three LiveData keep
                        // their previous values and the message is shown instead.
                        if (response.getCode() == 0) {
                            fenceData.setValue(response.getAllpolygoninfo());
                            authMemberData.setValue(response.getAuthmemlist());
                            canAddFence.setValue(response.isCanadd());
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A transport failure only clears the loader; unlike deleteFence, no
                        // message is shown.
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void deleteFence(int devicetype, String pid) {
        model.deleteFence(new VehicleEnclosureDelRequest(devicetype, pid)).subscribeOn(getApi()).observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<NtspHeaderResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        postLoadingState(2);
                    }

                    @Override
                    public void onSuccess(@NonNull NtspHeaderResponseBody response) {
                        if (response.getCode() == 0) {
                            // changeResult is only ever set to true. LiveData replays its last
                            // value, so an observer attached after one successful delete still
                            // receives true.
                            changeResult.setValue(true);
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Falls back to toString when the exception has no message, so the toast
                        // never gets null text.
                        ToastUtils.showToast(e.getMessage() != null ? e.getMessage() : e.toString());
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Callers observing through this LiveData type cannot post values to it.
     */
    public LiveData<PolygonInfoView[]> getFenceData() {
        return fenceData;
    }

    public LiveData<AuthMemberInfo[]> getAuthMemberData() {
        return authMemberData;
    }

    public LiveData<Boolean> getCanAddFence() {
        return canAddFence;
    }

    public LiveData<Boolean> getChangeResult() {
        return changeResult;
    }
}
