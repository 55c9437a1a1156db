/*
 * Loads a vehicle's member lists and exposes three LiveData values: unauthorized members,
 * authorized members and their total count. One successful response with code 0 sets all three,
 * unauthorized first, so observers see them arrive in that order.
 */
package net.cyvolin.zalvodex.person.care.careset;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import reactive.ResponseObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.user.entity.AuthMemberInfo;
import net.cyvolin.api.user.entity.MemberInfoView;
import net.cyvolin.api.user.request.AuthListRequest;
import net.cyvolin.api.user.respone.AuthListResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

public class CareSetViewModel extends BaseViewModel<CareSetRepository> {

    public MutableLiveData<MemberInfoView[]> unAuthMembers = new MutableLiveData<>();
    public MutableLiveData<AuthMemberInfo[]> authMembers = new MutableLiveData<>();
    public MutableLiveData<Integer> memberCount = new MutableLiveData<>();

    public CareSetViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public CareSetRepository createModel() {
        return new CareSetRepository();
    }

    public LiveData<AuthMemberInfo[]> getAuthMembers() {
        return authMembers;
    }

    public LiveData<Integer> getMemberCount() {
        return memberCount;
    }

    public LiveData<MemberInfoView[]> getUnAuthMembers() {
        return unAuthMembers;
    }

    public void loadAuthList(String vehicleId, boolean isShowLoading) {
        // LiveData.setValue must run on the main thread, so the scheduler from getRemoteApi is
        // where the success callback sets values.
        this.model.getAuthList(new AuthListRequest(vehicleId)).subscribeOn(getApi())
                .observeOn(getRemoteApi()).subscribe(new ResponseObserver<AuthListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Loading state 1 is for a shown first load and 2 for a background reload; both
                // success and error reset it to 0.
                if (isShowLoading) {
                    postLoadingState(1);
                } else {
                    postLoadingState(2);
                }
            }

            @Override
            public void onSuccess(AuthListResponse authListResponse) {
                // A non-zero code leaves all three values unchanged, and the loading state is
                // still cleared.
                if (authListResponse.getCode() == 0) {
                    unAuthMembers.setValue(authListResponse.getUnauthmemlist());
                    authMembers.setValue(authListResponse.getAuthmemlist());
                    // For example, 3 authorized plus 2 unauthorized gives 5. The activity grays
                    // out adding at 10 or more.
                    memberCount.setValue(authListResponse.getAuthmemlist().length + authListResponse.getUnauthmemlist().length);
                }
                postLoadingState(0);
            }

            @Override
            public void onError(Throwable e) {
                // On an error the earlier lists stay in place and only the loading indicator is
                // cleared.
                postLoadingState(0);

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
