/*
 * Drives a line screen by creating its own LineService as the model and sending two requests, a
 * requirement cancel and a line query. Each request gets a callback that turns the request's
 * lifecycle into LineView calls: loading is shown in onStart, hidden in onFinish, and results or
 * errors are passed on. The query chooses between the car-style and the plain loading indicator
 * from its show_loading flag, and uses the same flag to decide whether a failure opens the network
 * error view.
 */
package app.carpool.presenter2;

import android.content.Context;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.response.GetLineResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.utils.ToastUtils;

import app.carpool.api.LineService;
import app.carpool.contract.LineApi;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

public class CarpoolLinePresenter extends BasePresenter<LineApi, LineView> {
    public Context mContext;
    public CarpoolLinePresenter(Context mContext, LineView lineView) {
        super(lineView);
        this.mContext=mContext;
        mModel=new LineService();
    }
    /**
     * Sends cancelRequirement for the given id; a null response body gives a toast, and any other
     * body reports success to the view.
     */
    public void submit(String id){
          mModel.cancelRequirement(id, new PresenterCallback<ApiResponseBean>() {
              @Override
              public void onStart() {
                  mRootView.showLoading();
              }

              @Override
              public void onFinish() {
                  mRootView.hideLoading();
              }

              @Override
              public void onSucceed(ApiResponseBean data) {
                  mRootView.hideLoading();
                  if(data==null){
                      ToastUtils.showToast("取消失败");
                  }else{
                      mRootView.onSubmitSucceed();
                  }
              }

              @Override
              public void onFailed(int code, ResponseNtspHeader cause) {
                  super.onFailed(code, cause);
                  // The base failure handling always runs first; loading is hidden here only for
                  // codes other than 200, so a failure carrying 200 leaves that to onFinish.
                  if(code!=200){
                      mRootView.hideLoading();
                  }
              }
          });
    }
    // show_loading selects the car loading animation and the network error view
    public void queryLine(Coordinate start, String startAddress, Coordinate offStation, String origin,
            String time, int passengerCount, boolean isRoundTrip,
            int lineId, String remark, int driverId, String sortType,
            final boolean fromHistory, final boolean show_loading){
      // Every argument is passed to getLine unchanged; fromHistory is only handed back to showLine
      // with the result.
      mModel.getLine(start,startAddress,offStation,origin,time,passengerCount,isRoundTrip, lineId, remark, driverId, sortType, new PresenterCallback<GetLineResponse>() {
            @Override
            public void onStart() {
                if(show_loading) {
                    mRootView.showCarLoading();
                }else{
                    mRootView.showLoading();
                }
            }

            @Override
            public void onFinish() {
                if(show_loading){
                    // Hiding is skipped when mRootView is null, and it matches the indicator
                    // chosen in onStart.
                    if(mRootView!=null)
                        mRootView.hideCarLoading();
                }else{
                    if(mRootView!=null)
                        mRootView.hideLoading();
                }
            }

            @Override
            public void onSucceed(GetLineResponse data) {
                  mRootView.showLine(data,fromHistory);
            }

            @Override
            public void onFailed(int code, ResponseNtspHeader cause) {
                // Example: code -1 with show_loading true opens networkError, while code -1 with
                // show_loading false, or any code of 0 or more, goes to the base failure handling.
                if(code<0&&show_loading){
                    mRootView.networkError();
                }else{
                    super.onFailed(code,cause);
                }
            }
        });
    }
}
