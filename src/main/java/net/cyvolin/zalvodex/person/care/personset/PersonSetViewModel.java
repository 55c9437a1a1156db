/*
 * Turns the three care-permission calls of PersonSetRepository into LiveData for the settings
 * screen. Each method builds a request, subscribes on the scheduler from getApi and receives on
 * the one from getRemoteApi. Each call is bracketed with postLoadingState: a non-zero value on
 * subscribe, then 0 once a success or an error arrives. Loading the settings posts 1, while saving
 * and cancelling post 2. Results go into the public MutableLiveData fields, which the getters hand
 * out as read-only LiveData.
 */
package net.cyvolin.zalvodex.person.care.personset;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import reactive.ResponseObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.user.entity.AuthEnclosureItem;
import net.cyvolin.api.user.entity.AuthSettingInfo;
import net.cyvolin.api.user.entity.VehcileSettingItem;
import net.cyvolin.api.user.request.AuthInfoRequest;
import net.cyvolin.api.user.request.AuthSetRequest;
import net.cyvolin.api.user.request.CancelAuthRequest;
import net.cyvolin.api.user.respone.AuthInfoResponse;
import net.cyvolin.api.user.respone.AuthSetResponse;
import net.cyvolin.api.user.respone.CancelAuthResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

/**
 * Loads one member's care settings (switches and fences), saves them and cancels the care. The
 * save and cancel results are posted as true on code 0 and false otherwise.
 */
public class PersonSetViewModel extends BaseViewModel<PersonSetRepository> {

    /**
     * Only getAuthSet sets this, and only when the response carries a non-null switch array, so a
     * reply without one leaves the earlier value in place.
     */
    public MutableLiveData<VehcileSettingItem[]> vehicleSettingItems = new MutableLiveData<>();
    /**
     * Every code-0 load that has settings sets this, with an empty array standing in for a missing
     * one, so such a load never delivers null here.
     */
    public MutableLiveData<AuthEnclosureItem[]> enclosureItems = new MutableLiveData<>();
    /**
     * Receives one value per setAuthInfo call. A repeated true or false still notifies observers,
     * because setValue does not compare with the old value.
     */
    public MutableLiveData<Boolean> authInfoResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> cancelAuthResult = new MutableLiveData<>();

    public PersonSetViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public PersonSetRepository createModel() {
        return new PersonSetRepository();
    }

    /**
     * The getters expose the fields as LiveData so that observers cannot set them through these
     * references; the fields themselves stay public.
     */
    public LiveData<VehcileSettingItem[]> getVehicleSettingItems() {
        return vehicleSettingItems;
    }

    public LiveData<AuthEnclosureItem[]> getEnclosureItems() {
        return enclosureItems;
    }

    public LiveData<Boolean> getAuthInfoResult() {
        return authInfoResult;
    }

    public LiveData<Boolean> getCancelAuthResult() {
        return cancelAuthResult;
    }

    /**
     * On code 0 the switches and the fences are posted; a missing fence array goes out empty.
     */
    public void getAuthSet(String vehicleId, String authorizee) {
        // The callbacks call setValue, which must run on the main thread, so the scheduler from
        // getRemoteApi has to deliver there.
        model.getAuthSet(new AuthSetRequest(vehicleId, authorizee))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<AuthSetResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(1);
                    }

                    @Override
                    public void onSuccess(AuthSetResponse response) {
                        AuthSettingInfo info = response.getSettinginfo();
                        // A non-zero code or a null settings info posts nothing, so observers keep
                        // whatever they last held and only the loading state is reset.
                        if (response.getCode() == 0 && info != null) {
                            if (info.getVehsetitem() != null) {
                                vehicleSettingItems.setValue(info.getVehsetitem());
                            }
                            enclosureItems.setValue(info.getEncsetitem() != null
                                    ? info.getEncsetitem() : new AuthEnclosureItem[0]);
                        }
                        // This runs on every success, whether or not the code was 0.
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error posts no setting values at all, unlike the save and cancel
                        // calls, which post false.
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setAuthInfo(String vehicleId, VehcileSettingItem[] vehicleItems, AuthEnclosureItem[] fenceItems,
                            String authorizee, String authId, String memberId, String alias, String headPhoto) {
        // The two arrays are wrapped in the same AuthSettingInfo shape that getAuthSet reads, so
        // edited copies of what was loaded can be sent back.
        AuthSettingInfo info = new AuthSettingInfo();
        info.setVehsetitem(vehicleItems);
        info.setEncsetitem(fenceItems);
        model.setAuthInfo(new AuthInfoRequest(vehicleId, authorizee, info, authId, memberId, alias, headPhoto))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<AuthInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(2);
                    }

                    @Override
                    public void onSuccess(AuthInfoResponse response) {
                        // Only the code decides the result; nothing else in the response body is
                        // read.
                        authInfoResult.setValue(response.getCode() == 0);
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        authInfoResult.setValue(false);
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same loading value, 2, as saving, so the screen gets the same busy signal for both
     * actions.
     */
    public void cancelAuth(String authId) {
        model.cancelAuth(new CancelAuthRequest(authId))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<CancelAuthResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(2);
                    }

                    @Override
                    public void onSuccess(CancelAuthResponse response) {
                        cancelAuthResult.setValue(response.getCode() == 0);
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelAuthResult.setValue(false);
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
