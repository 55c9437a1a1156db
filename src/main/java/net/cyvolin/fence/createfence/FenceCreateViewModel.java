/*
 * Fetches vehicle positions through VehiclePositionRepository and publishes them as LiveData that
 * the create-fence screen observes, posting a loading state around each request.
 */
package net.cyvolin.fence.createfence;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.home.entity.PositionInfo;
import net.cyvolin.api.vehicle.request.VehiclePositionRequest;
import net.cyvolin.api.vehicle.response.VehiclePositionResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

/**
 *
 * Description   建立围栏
 *
 */
public class FenceCreateViewModel extends BaseViewModel<VehiclePositionRepository> {

    /**
     * Written only by loadPositions; the activity sees it read-only through getPositions.
     */
    public MutableLiveData<PositionInfo[]> positions;

    public FenceCreateViewModel(@NonNull Application application) {
        super(application);
        positions = new MutableLiveData<>();
    }

    public LiveData<PositionInfo[]> getPositions() {
        return positions;
    }

    @Override
    public VehiclePositionRepository createModel() {
        return new VehiclePositionRepository();
    }

    public void loadPositions(String vehicleId) {
        // onSubscribe posts loading state 1, and both success and error post 0, so the indicator
        // clears either way.
        model.fetchVehiclePosition(new VehiclePositionRequest(vehicleId)).subscribeOn(getApi()).observeOn(getRemoteApi()).subscribe(new MaybeObserver<VehiclePositionResponse>() {
            @Override
            public void onSuccess(VehiclePositionResponse vehiclePositionResponse) {
                // Only responses with code 0 publish a value. Any other code or an error leaves
                // the previous value in place, so observers are not called.
                if (vehiclePositionResponse.getCode() == 0) {
                    positions.setValue(vehiclePositionResponse.allposition);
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
