/*
 * Runs the save and delete requests for the edit screen and reports their outcomes as LiveData.
 * Each call wraps its input in a request object and subscribes to the repository's Maybe. It posts
 * loading state 2 on subscribe and 0 after success or error. It sets its success flag to true only
 * when the response code is 0, and the activity observes these flags to finish.
 */
package net.cyvolin.zalvodex.person.manage.personedit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.user.entity.MemberInfo;
import net.cyvolin.api.user.request.DelMemberRequest;
import net.cyvolin.api.user.request.SetMembersRequest;
import net.cyvolin.api.user.respone.DelMemberResponse;
import net.cyvolin.api.user.respone.SetMembersResponse;
import net.cyvolin.base.mvvm.BaseViewModel;
import net.cyvolin.base.utils.ToastUtils;

public class PersonEditViewModel extends BaseViewModel<PersonEditRepository> {

    /**
     * Holds the member returned in a successful save response.
     */
    public MutableLiveData<MemberInfo> memberInfo = new MutableLiveData<>();
    /**
     * Only ever set to true; a failed request leaves the value unchanged, so observers see
     * nothing.
     */
    public MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteSuccess = new MutableLiveData<>();

    public PersonEditViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public PersonEditRepository createModel() {
        return new PersonEditRepository();
    }

    public LiveData<Boolean> getDeleteSuccess() {
        return deleteSuccess;
    }

    public LiveData<Boolean> getSaveSuccess() {
        return saveSuccess;
    }


    public void saveMember(MemberInfo memberInfo) {
        model.saveMember(new SetMembersRequest(memberInfo))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<SetMembersResponse>() {
                    @Override
                    public void onSuccess(SetMembersResponse response) {
                        // Code 0 stores the returned member and raises saveSuccess. Code 2 shows a
                        // toast that the member already exists and keeps the screen open. Any
                        // other code only clears the loading state.
                        if (response.getCode() == 0) {
                            PersonEditViewModel.this.memberInfo.setValue(response.meminfo);
                            saveSuccess.setValue(true);
                        } else if (response.getCode() == 2) {
                            ToastUtils.showToast("成员已存在");
                        }
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        postLoadingState(0);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(2);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void deleteMember(String id) {
        model.deleteMember(new DelMemberRequest(id))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<DelMemberResponse>() {
                    @Override
                    public void onSuccess(DelMemberResponse response) {
                        // Only code 0 raises deleteSuccess; any other code leaves the screen open.
                        if (response.getCode() == 0) {
                            deleteSuccess.setValue(true);
                        }
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        postLoadingState(0);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(2);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
