/*
 * Saves an edited member through the repository and reports the saved member as LiveData.
 * saveMember wraps the MemberInfo in a SetMembersRequest, subscribes on getApi() and observes on
 * getRemoteApi(). It posts loading state 2 while the call runs and 0 once a success or error
 * arrives.
 */
package net.cyvolin.zalvodex.person.care.careedit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import reactive.ResponseObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.user.entity.MemberInfo;
import net.cyvolin.api.user.request.SetMembersRequest;
import net.cyvolin.api.user.respone.SetMembersResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

public class CareEditViewModel extends BaseViewModel<CareEditRepository> {

    /**
     * saveMember sets this only from a code-0 response. CareEditActivity finishes as soon as the
     * value changes, so that happens only after a successful save, and even a null meminfo still
     * triggers it.
     */
    public MutableLiveData<MemberInfo> memberInfo = new MutableLiveData<>();

    public LiveData<MemberInfo> getMemberInfo() {
        return memberInfo;
    }

    public CareEditViewModel(@NonNull Application application) {
        super(application);
    }

    public void saveMember(MemberInfo memberInfo) {
        // The request is built around the caller's MemberInfo, so the fields set in
        // CareEditActivity are exactly what gets sent.
        SetMembersRequest setMembersRequest = new SetMembersRequest(memberInfo);
        model.setMembers(setMembersRequest)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<SetMembersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(2);
                    }

                    @Override
                    public void onSuccess(SetMembersResponse response) {
                        // A non-zero code leaves memberInfo untouched, so the editor stays open
                        // with nothing published.
                        if (response.getCode() == 0) {
                            CareEditViewModel.this.memberInfo.setValue(response.meminfo);
                        }
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only clears the loading state; memberInfo is not set, so the
                        // editor stays open for another try.
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public CareEditRepository createModel() {
        return new CareEditRepository();
    }
}
