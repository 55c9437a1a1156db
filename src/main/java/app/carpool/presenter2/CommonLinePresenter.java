/*
 * Loads the saved paths of a given type through the CommonLineApi model and hands the response's
 * paths list to PathListView between car-loading show and hide calls. Each view call is skipped
 * when mRootView is null. Failures are left to PresenterCallback's default handling.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.response.CommonLineResponse;

import app.carpool.contract.CommonLineApi;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

public class CommonLinePresenter extends BasePresenter<CommonLineApi,PathListView>{

    public CommonLinePresenter(CommonLineApi commonLineApi, PathListView pathListView) {
          super(commonLineApi,pathListView);
    }
    public void loadCommonLines(int type){
          mModel.getCommonPath(type, new PresenterCallback<CommonLineResponse>() {
              @Override
              public void onStart() {
                  if (mRootView!=null) mRootView.showCarLoading();
              }
              @Override
              public void onSucceed(CommonLineResponse data) {
                   if (mRootView!=null)  mRootView.showPaths(data.paths);
              }

              @Override
              public void onFinish() {
                  if (mRootView!=null)   mRootView.hideCarLoading();
              }
          });
    }
}
