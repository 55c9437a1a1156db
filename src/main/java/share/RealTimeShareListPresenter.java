/*
 * Drives a screen listing a vehicle's real-time shares: it loads the list and deletes entries
 * through the share model, and turns each result into view calls. The firstLoad flag decides
 * whether outcomes show as full-screen loading and network states or as the end of a refresh. It
 * turns false only after the first successful load. detachView clears both the view and the model,
 * so it must be the last call made on this presenter.
 */
package share;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclelocation.entity.DrivieShare;

import java.util.List;

import app.net.PresenterCallback;
import app.voice.VehicleShareApi;
import model.ShareModelImpl;

public class RealTimeShareListPresenter{

    public RealTimeShareListView view;
    public String vehicleId;
    public boolean firstLoad = true;
    public VehicleShareApi model;

    public RealTimeShareListPresenter(String vehicleId, RealTimeShareListView view) {
        this.view = view;
        this.vehicleId = vehicleId;
        model = new ShareModelImpl();
    }

    /**
     * Returns silently when the network check fails; when the response header's error code is 0 it
     * asks the view to remove the row at pos, which must still index the list the view is showing.
     */
    public void deleteShare(int pos,String id){
        if(!NetworkUtils.checkNetwork()){
            return;
        }

        model.shareVehicle(vehicleId, id,new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSucceed(ApiResponseBean bean) {
                if(bean.getNtspheader().getErrcode()== 0) {
                    view.deleteRealTimeShareItem(pos);
                }
            }
        });
    }

    public void detachView() {
        this.view = null;
        this.model = null;
    }

    public void loadShareList(){
        // Offline on the first load shows the view's network state; on later loads it only ends
        // the refresh and shows a toast.
        if(!NetworkUtils.isNetworkConnected()){
            if (firstLoad) {
                view.showNetWork();
            } else {
                view.stopRefresh();
                ToastUtils.showToast("网络不给力哦！");
            }
            return;
        }
        model.fetchShares(vehicleId, new PresenterCallback<List<DrivieShare>>() {
            @Override
            public void onStart() {
                // Only the first load shows the loading indicator; refreshes get no indicator from
                // here.
                if (firstLoad) {
                    view.loadingStart();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSucceed(List<DrivieShare> datas) {
                if (firstLoad) {
                    firstLoad = false;
                    view.loadingEnd();
                } else {
                    view.stopRefresh();
                }
                view.refreshRealTimeShareList(datas);
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader errorHeader) {
                // A failed first load leaves firstLoad true, so the next attempt again takes the
                // full-screen loading path.
                if (firstLoad) {
                    view.loadingEnd();
                    view.showNetWork();
                } else {
                    view.stopRefresh();
                }
            }
        });
    }

}
