/*
 * Drives the change-vehicle screen: it requests a verification code for a phone number and then
 * submits the vehicle change with that code. Both calls run on the IO scheduler and report on the
 * main thread, where the view is told to show or hide loading, start or end its countdown, or
 * finish. A successful change is posted on EventBus and LiveEventBus before the view is notified.
 */
package vehicle.change;

import app.mvp.BasePresenter;

import events.MaintainRecordEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalvodex.mobile.event.EventType;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.retrofit.CommonService;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.VehicleService;
import com.zalvodex.mobile.retrofit.common.request.SendMobileCodeRequest;
import com.zalvodex.mobile.entity.SendMobileCodeResponse;
import com.zalvodex.mobile.retrofit.vehicle.request.ChangeVehicleRequest;
import com.zalvodex.mobile.retrofit.vehicle.response.ChangeVehicleResponse;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;

import rx.mainthread.MainSchedulers;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

public class ChangeVehiclePresenter<M> extends BasePresenter<M, ChangeVehicleView> {
    public CommonService commonService;
    public VehicleService vehicleService;

    /**
     * Both services are taken once from RetrofitManager and reused for every request.
     */
    public ChangeVehiclePresenter(ChangeVehicleView rootView) {
        super(rootView);
        commonService = RetrofitManager.instance().getCommonService();
        vehicleService = RetrofitManager.instance().getVehicleService();
    }

    public void changeVehicle(String phoneNumber, String verificationCode, VehicleInfo selectVehicleInfo) {
        // The request object bundles the selected vehicle with the phone number and the
        // verification code.
        vehicleService.chageVehicle(new ChangeVehicleRequest(selectVehicleInfo, phoneNumber, verificationCode))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(new Observer<ChangeVehicleResponse>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                mRootView.showLoading();
            }

            @Override
            public void onNext(ChangeVehicleResponse changeVehicleResponse) {
                mRootView.hideLoading();
                // An errcode of 0 in the response header means success; any other value shows
                // errmsg and leaves the view where it is.
                if (changeVehicleResponse.getNtspheader().getErrcode() == 0) {
                    // Posts the vehicle-list update as an ADD event, then an empty
                    // MaintainRecordEvent, then tells the view, all on the main thread.
                    EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.ADD));
                    MaintainRecordEvent event = new MaintainRecordEvent();
                    LiveEventBus.get(MaintainRecordEvent.class).post(event);
                    mRootView.onVehicleChanged();
                } else {
                    ToastUtils.showToast(changeVehicleResponse.getNtspheader().getErrmsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a transport error, loading is hidden and the error is logged and shown as a
                // toast.
                mRootView.hideLoading();
                LogUtils.log(TAG, "onError: " + e);
                // Falls back to toString when the throwable has no message, so the toast never
                // gets null text.
                ToastUtils.showToast(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            // Nothing to do here, since loading was already hidden in onNext or onError.
            @Override
            public void onComplete() {

            }
        });

    }

    public void requestMobileCode(String phoneNumber) {
        // The countdown starts before the request is sent; it is ended on a nonzero errcode or an
        // error, and otherwise keeps running.
        mRootView.startCountdown();
        commonService.getMobileCode(new SendMobileCodeRequest(phoneNumber,
                SendMobileCodeRequest.FunctionType.ChangeVehicle.id)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainSchedulers.mainThread()).subscribe(new Observer<SendMobileCodeResponse>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                LogUtils.log(TAG, "onSubscribe start...");
            }

            @Override
            public void onNext(SendMobileCodeResponse sendMobileCodeResponse) {
                LogUtils.log(TAG, "onNext start...");
                if (sendMobileCodeResponse.getNtspheader().getErrcode() != 0) {
                    mRootView.endCountdown();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.log(TAG, "onError start...");
                mRootView.endCountdown();
            }

            @Override
            public void onComplete() {
                LogUtils.log(TAG, "onComplete start...");
            }
        });
    }
}
