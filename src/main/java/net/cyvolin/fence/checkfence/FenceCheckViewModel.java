/*
 * Loads vehicle positions through VehicleRequestClient and publishes them in the positions
 * LiveData. The loading state is set to 1 when the request is subscribed and back to 0 when it
 * succeeds or fails.
 */
package net.cyvolin.fence.checkfence;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.home.entity.PositionInfo;
import net.cyvolin.api.vehicle.request.VehiclePositionRequest;
import net.cyvolin.api.vehicle.response.VehiclePositionResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

public class FenceCheckViewModel extends BaseViewModel<VehicleRequestClient> {

    public MutableLiveData<PositionInfo[]> positions = new MutableLiveData<>();

    public FenceCheckViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public VehicleRequestClient createModel() {
        return new VehicleRequestClient();
    }

    /**
     * 获取车辆全部位置
     */
    public void requestVehiclePosition(String jmghlx) {
        // positions changes only when the response code is 0; other codes and errors keep the
        // previous value. setValue must run on the main thread, so the observeOn scheduler has to
        // deliver there.
        model.fetchVehiclePosition(new VehiclePositionRequest(jmghlx))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<VehiclePositionResponse>() {
                    @Override
                    public void onSuccess(VehiclePositionResponse response) {
                        if (response.getCode() == 0) {
                            positions.setValue(response.allposition);
                        }
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        postLoadingState(0);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
