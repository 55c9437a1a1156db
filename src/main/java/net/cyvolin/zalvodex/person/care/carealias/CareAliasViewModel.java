/*
 * Loads the alias list for the alias picker and exposes it as LiveData. loadAliasList sends an
 * empty AliasListRequest through the repository, subscribing on getApi() and observing on
 * getRemoteApi(). It posts loading state 1 when subscribed and 0 once a success or error arrives.
 */
package net.cyvolin.zalvodex.person.care.carealias;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import reactive.ResponseObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.user.entity.AliasInfo;
import net.cyvolin.api.user.request.AliasListRequest;
import net.cyvolin.api.user.respone.AliasListResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

public class CareAliasViewModel extends BaseViewModel<CareAliasRepository> {

    /**
     * loadAliasList sets this only from a response with code 0 and a non-empty list, so observers
     * never get null or an empty array from it.
     */
    public MutableLiveData<AliasInfo[]> aliasList = new MutableLiveData<>();

    public CareAliasViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public CareAliasRepository createModel() {
        return new CareAliasRepository();
    }

    public LiveData<AliasInfo[]> getAliasList() {
        return aliasList;
    }

    public void loadAliasList() {
        AliasListRequest aliasListRequest = new AliasListRequest();
        model.fetchAliasList(aliasListRequest)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<AliasListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(1);
                    }

                    @Override
                    public void onSuccess(AliasListResponse response) {
                        // A code-0 response with a null or zero-length list leaves the previous
                        // value in place; an empty list on reload, for example, keeps the old grid
                        // showing.
                        if (response.getCode() == 0 && response.list != null && response.list.length > 0) {
                            aliasList.setValue(response.list);
                        }

                        // Loading state is reset after every success, whether or not a list was
                        // published.
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only clears the loading state; aliasList keeps whatever it held
                        // before.
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
