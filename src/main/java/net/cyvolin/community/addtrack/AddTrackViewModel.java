/*
 * Sends a duration-track request for a vehicle and time range through TrackRepository and
 * publishes the returned TrackInfo in trackLiveData, which the activity observes. Loading state is
 * posted as 2 on subscribe and as 0 on success or error.
 */
package net.cyvolin.community.addtrack;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.community.entity.TrackInfo;
import net.cyvolin.api.community.request.DurationTrackRequest;
import net.cyvolin.api.community.response.DurationTrackResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

public class AddTrackViewModel extends BaseViewModel<TrackRepository> {

    public MutableLiveData<TrackInfo> trackLiveData = new MutableLiveData<>();

    public LiveData<TrackInfo> getTrackLiveData() {
        return trackLiveData;
    }

    public AddTrackViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public TrackRepository createModel() {
        return new TrackRepository();
    }

    /**
     * onSuccess calls setValue, which LiveData allows only on the main thread, so the scheduler
     * from getRemoteApi() must deliver there.
     */
    public void requestTrackDuration(String sTime, String eTime, String vehicleId) {
        model.fetchTrackByDuration(new DurationTrackRequest(sTime, eTime, 0, vehicleId)).subscribeOn(getApi()).observeOn(getRemoteApi()).subscribe(new MaybeObserver<DurationTrackResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                postLoadingState(2);
            }

            @Override
            public void onSuccess(DurationTrackResponse durationTrackResponse) {
                // Only response code 0 publishes a track; any other code, like an error, just
                // clears the loading state and leaves the previous value in place.
                if (durationTrackResponse.getCode() == 0) {
                    //获取轨迹信息
                    trackLiveData.setValue(durationTrackResponse.getTrack());
                }
                postLoadingState(0);
            }

            @Override
            public void onError(Throwable e) {
                postLoadingState(0);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
