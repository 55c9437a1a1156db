/*
 * Fetches a vehicle's track over a time range through TrackApi and publishes it as LiveData.
 * loadTrack wraps its arguments in a DurationTrackRequest and subscribes on the scheduler from
 * getApi. It reports loading state 1 on subscribe and 0 when the call succeeds or fails.
 */
package net.cyvolin.community.track;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import reactive.ResponseObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.community.entity.TrackInfo;
import net.cyvolin.api.community.request.DurationTrackRequest;
import net.cyvolin.api.community.response.DurationTrackResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

import api.TrackApi;

public class TrackViewModel extends BaseViewModel<TrackApi> {
    public MutableLiveData<TrackInfo> trackData = new MutableLiveData<>();

    public TrackViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public TrackApi createModel() {
        return new TrackApi();
    }

    public LiveData<TrackInfo> getTrackLiveData() {
        return trackData;
    }

    public void loadTrack(String starttime, String endtime, String carId) {
        // The third request argument is always 0 here; the two time strings and carId pass through
        // unchanged, nulls included.
        model.getDurationTrack(new DurationTrackRequest(starttime, endtime, 0, carId))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<DurationTrackResponse>() {
                    @Override
                    public void onSuccess(DurationTrackResponse durationTrackResponse) {
                        postLoadingState(0);

                        // A response code other than 0 leaves the previous track in place, so
                        // observers see no change.
                        if (durationTrackResponse.getCode() == 0) {
                            trackData.setValue(durationTrackResponse.getTrack());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only ends the loading state; trackData is not touched.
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
