/*
 * Runs the two share requests for the activity and publishes their results as LiveData. Each send
 * method wraps its arguments in a request object and takes the repository's Maybe. It subscribes
 * on the base class's schedulers and, on success with code 0, sets a value the activity observes.
 * Other codes, errors and empty completions set nothing, so observers simply never fire.
 */
package net.cyvolin.zalvodex.person.care.careshare;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import reactive.ResponseObserver;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.share.request.SMSShareRequest;
import net.cyvolin.api.share.request.WeiChatShareRequest;
import net.cyvolin.api.share.response.SMSShareResponse;
import net.cyvolin.api.share.response.WeiChatShareResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

public class CareShareViewModel extends BaseViewModel<CareShareRepository> {

    /**
     * Kept mutable so only this class sets values; the getters hand out the read-only LiveData
     * type.
     */
    public MutableLiveData<String> noteLiveData=new MutableLiveData<>();
    public MutableLiveData<WeiChatShareResponse> shareInfoLiveData=new MutableLiveData<>();

    public CareShareViewModel(@NonNull Application application) {
        super(application);
    }


    public LiveData<String> getNoteData(){
        return noteLiveData;
    }

    public LiveData<WeiChatShareResponse> getShareInfoData(){
        return shareInfoLiveData;
    }

    /**
     * Supplies the repository that the send methods reach through the inherited model field.
     */
    @Override
    public CareShareRepository createModel() {
        return new CareShareRepository();
    }

    public void sendSmsShare(int type, String content){
        // LiveData.setValue must be called on the main thread, so the observeOn scheduler must
        // deliver onSuccess there.
        model.requestSmsShare(new SMSShareRequest(type,content))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<SMSShareResponse>() {
                    @Override
                    public void onSuccess(SMSShareResponse baseResponse) {
                        // Only code 0 publishes, and it stores the response's messages string as
                        // the note. For example, a response with code 1 leaves noteLiveData with
                        // no value.
                        if(baseResponse.getCode()==0){
                            noteLiveData.setValue(baseResponse.getMessages());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    public void sendWeChatShare(int type, String title,String vehicleId,String url){
        model.requestWeChatShare(new WeiChatShareRequest(type,title,vehicleId,url))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<WeiChatShareResponse>() {
                    @Override
                    public void onSuccess(WeiChatShareResponse baseResponse) {
                        // The whole response is published rather than separate fields, and the
                        // activity later reads its title, description and URL.
                        if(baseResponse.getCode()==0){
                            shareInfoLiveData.setValue(baseResponse);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

}
