/*
 * Drives a cascading vehicle picker and then saves the choice. Brand, series and version lists are
 * fetched from the repository into LiveData fields the screen observes, and the setter methods
 * copy the picked brand, series and model into one shared VehicleInfo. All three list loads share
 * one Disposable, so starting any load cancels whichever list request is still pending. loadBrands
 * takes its category as an argument, while loadSeries and loadVersions read the categoryCode
 * field, so setCategoryCode must run before them. submitVehicleUpdate sends the edited VehicleInfo
 * and, only when the update succeeds, refreshes the session and sets saveSuccess.
 */
package net.cyvolin.vehicle.brandmodel;

import app.storage.SessionManager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import events.MaintainRecordEvent;
import event.MessageReadEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;

import repository.VehicleRepository;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import net.cyvolin.api.user.respone.SessionResponse;
import net.cyvolin.api.vehicle.entity.VehicleBrand;
import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.api.vehicle.entity.VehicleSeries;
import net.cyvolin.api.vehicle.entity.VehicleVersion;
import net.cyvolin.api.vehicle.request.BrandListByCategoryCodeRequest;
import net.cyvolin.api.vehicle.request.SeriesListByBrandCodeRequest;
import net.cyvolin.api.vehicle.request.VehicleUpdateRequest;
import net.cyvolin.api.vehicle.request.VersionListBySeriesCodeRequest;
import net.cyvolin.api.vehicle.response.BrandListByCategoryCodeResponse;
import net.cyvolin.api.vehicle.response.SeriesListByBrandCodeResponse;
import net.cyvolin.api.vehicle.response.VehicleUpdateResponse;
import net.cyvolin.api.vehicle.response.VersionListBySeriesCodeResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

public class VehicleBrandSeriesModelMainViewModel extends BaseViewModel<VehicleRepository> {

    /**
     * Each list holds the latest result of its load method. It is reset to null as soon as a new
     * load for that level starts, so observers can clear stale rows before the response arrives.
     */
    public MutableLiveData<VehicleBrand[]> brandList = new MutableLiveData<>();
    public MutableLiveData<VehicleSeries[]> seriesList = new MutableLiveData<>();
    public MutableLiveData<VehicleVersion[]> versionList = new MutableLiveData<>();

    /**
     * Category sent with series and version requests. It changes only through setCategoryCode or
     * direct assignment, never through loadBrands.
     */
    public int categoryCode;
    /**
     * Set to true only after both the vehicle update and the session refresh return code 0; this
     * class never sets it to false.
     */
    public MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    /**
     * Handle of the most recent list request, shared by loadBrands, loadSeries and loadVersions.
     * Each new subscription disposes the previous one, so an older, slower response cannot
     * overwrite a newer list.
     */
    private Disposable listDisposable;
    /**
     * Edited in place by the set...Info methods and by submitVehicleUpdate. Assign it through
     * setVehicleInfo first, or those setters throw NullPointerException.
     */
    public VehicleInfo vehicleInfo;

    public VehicleBrandSeriesModelMainViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<VehicleBrand[]> getBrandList() {
        return brandList;
    }

    public LiveData<VehicleSeries[]> getSeriesList() {
        return seriesList;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public LiveData<VehicleVersion[]> getVersionList() {
        return versionList;
    }

    @Override
    public VehicleRepository createModel() {
        return new VehicleRepository();
    }



    public LiveData<Boolean> getSaveSuccess() {
        return saveSuccess;
    }
    /**
     * The parameter shadows the field, so this category goes only into the request and is not
     * stored for later series or version loads. A non-zero response code shows the server message
     * as a toast and leaves brandList null. A failed request only ends the loading state, with no
     * message.
     */
    public void loadBrands(int categoryCode){
        brandList.setValue(null);
        model.getBrandListByCategory(new BrandListByCategoryCodeRequest(categoryCode,1,1000))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<BrandListByCategoryCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This also cancels a pending request for another level, because every
                        // load shares listDisposable. The cancelled request then never reaches
                        // onSuccess or onError, so only the new request resets the loading state
                        // from 2 back to 0.
                        if (listDisposable != null) {
                            listDisposable.dispose();
                        }
                        listDisposable = d;
                        postLoadingState(2);
                    }

                    @Override
                    public void onSuccess(BrandListByCategoryCodeResponse response) {
                        if (response.getCode() == 0) {
                            brandList.setValue(response.getBrandlist());
                        }else{
                            toastMessage.setValue(response.getMessage());
                        }
                        postLoadingState(0);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Same flow as loadBrands, here for the series of one brand, using the stored categoryCode.
     */
    public void loadSeries(String brandCode){
        seriesList.setValue(null);
        model.getSeriesListByBrand(new SeriesListByBrandCodeRequest(brandCode,categoryCode,1,1000))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<SeriesListByBrandCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (listDisposable != null) {
                            listDisposable.dispose();
                        }
                        listDisposable = d;
                        postLoadingState(2);
                    }

                    @Override
                    public void onSuccess(SeriesListByBrandCodeResponse response) {
                        if (response.getCode() == 0) {
                                seriesList.setValue(response.getSerieslist());
                        }else{
                            toastMessage.setValue(response.getMessage());
                        }
                        postLoadingState(0);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Loads the versions of one series with the stored categoryCode. Starting it cancels a pending
     * series or brand load.
     */
    public void loadVersions(String seriesCode){
        versionList.setValue(null);
        model.getVersionListBySeries(new VersionListBySeriesCodeRequest(seriesCode,categoryCode,1,1000))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<VersionListBySeriesCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (listDisposable != null) {
                            listDisposable.dispose();
                        }
                        listDisposable = d;
                    postLoadingState(2);
                    }

                    @Override
                    public void onSuccess(VersionListBySeriesCodeResponse response) {
                        if (response.getCode() == 0) {
                                versionList.setValue(response.getVersionlist());
                        }else{
                            toastMessage.setValue(response.getMessage());
                        }
                        postLoadingState(0);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setCategoryCode(int categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * Series and model fields already in vehicleInfo are not cleared here when the brand changes.
     */
    public void setBrandInfo(String brandname, String brandid) {
        vehicleInfo.setBrandname(brandname);
        vehicleInfo.setBrandid(brandid);
    }
    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    /**
     * The argument order is id, then name, the reverse of setBrandInfo.
     */
    public void setModelInfo(String id,String name){
        vehicleInfo.setModelid(id);
        vehicleInfo.setModel(name);
    }

    public void setSeriesInfo(String id,String name){
        vehicleInfo.setSeriesid(id);
        vehicleInfo.setSeriesname(name);
    }
    /**
     * Sends vehicleInfo with the extra argument 2, then chains a session refresh only when the
     * update returns code 0.
     */
    public void submitVehicleUpdate(){
        model.updateVehicle(new VehicleUpdateRequest(vehicleInfo, 2))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .flatMapMaybe(new Function<VehicleUpdateResponse, MaybeSource<SessionResponse>>() {
                    @Override
                    public MaybeSource<SessionResponse> apply(VehicleUpdateResponse vehicleUpdateResponse) throws Exception {
                        // On success, the returned fuel grade is written back into vehicleInfo. It
                        // is then broadcast with the vehicle id as a MaintainRecordEvent before
                        // the session refresh starts.
                        if (vehicleUpdateResponse.getCode() == 0) {
                            vehicleInfo.setFuelgrade(vehicleUpdateResponse.fuelgrade);
                            MaintainRecordEvent maintainRecordEvent = new MaintainRecordEvent();
                            maintainRecordEvent.vehicleId = vehicleInfo.getVehicleid();
                            maintainRecordEvent.fuelGrade = vehicleUpdateResponse.fuelgrade;
                            LiveEventBus.get(MaintainRecordEvent.class).post(maintainRecordEvent);
                           return model.refreshSession();
                        }else {
                            toastMessage.setValue(vehicleUpdateResponse.getMessage());
                            // An empty Maybe ends the chain without onNext. saveSuccess stays
                            // unset, and only onComplete runs to reset the loading state.
                            return Maybe.empty();
                        }


                    }
                })
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new Observer<SessionResponse>() {
                    // This subscription is not stored in listDisposable, so starting a list load
                    // does not cancel a save in progress.
                    @Override
                    public void onSubscribe(Disposable d) {
                            postLoadingState(2);
                    }

                    @Override
                    public void onNext(SessionResponse sessionResponse) {
                        // The session is saved and a MessageReadEvent is posted before saveSuccess
                        // is set.
                        if (sessionResponse.getCode() == 0) {
                            SessionManager.getInstance().saveSession(sessionResponse.session);
                            LiveEventBus.get(MessageReadEvent.class).post(new MessageReadEvent());
                            saveSuccess.setValue(true);
                        }else{
                            toastMessage.setValue(sessionResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Unlike the list loads, a failed save shows the throwable's message as a
                        // toast.
                        toastMessage.setValue(t.getMessage());
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {
                        postLoadingState(0);
                    }
                });

    }
}
