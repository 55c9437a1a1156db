/*
 * Holds the member array as LiveData and fills it from the repository's member-list call. Each
 * loadMembers call subscribes to a fresh request, reports a loading state on subscribe and resets
 * it to 0 on success or error. The activity observes getMemberList to redraw.
 */
package net.cyvolin.zalvodex.person.manage.personmanage;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.user.entity.MemberInfoView;
import net.cyvolin.api.user.request.MemberListRequest;
import net.cyvolin.api.user.respone.MemberListResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

public class PersonManageViewModel extends BaseViewModel<PersonManageRepository> {
    public MutableLiveData<MemberInfoView[]> members = new MutableLiveData<>();

    public LiveData<MemberInfoView[]> getMemberList() {
        return members;
    }

    public PersonManageViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public PersonManageRepository createModel() {
        return new PersonManageRepository();
    }


    /**
     * isDialog chooses loading state 1 (true) or 2 (false); both paths end in state 0.
     */
    public void loadMembers(boolean isDialog) {
        model.getMemberList(new MemberListRequest()).subscribeOn(getApi()).observeOn(getRemoteApi()).subscribe(new MaybeObserver<MemberListResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                if (isDialog) {
                    postLoadingState(1);
                } else {
                    postLoadingState(2);
                }
            }

            @Override
            public void onSuccess(@NonNull MemberListResponse response) {
                // Only a response code of 0 updates members, so a non-zero code or an error leaves
                // the previous list and fires no observer.
                if (response.getCode() == 0) {
                    members.setValue(response.list);
                }
                postLoadingState(0);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                postLoadingState(0);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
