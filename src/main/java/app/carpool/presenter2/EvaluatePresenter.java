/*
 * Picks the evaluation request from the user's role and shows loading around it, telling
 * EvaluateView only when the model reports true. EvaluateModel is one BooleanRequestApi: there the
 * driver path maps to verifyAction and evaluatedriver, and the passenger path to submitAction and
 * evaluatepassenger. Every view call is skipped when mRootView is null.
 */
package app.carpool.presenter2;

import app.mvp.BasePresenter;
import app.net.PresenterCallback;
import app.event.UserRole;

public class EvaluatePresenter extends BasePresenter<BooleanRequestApi, EvaluateView> {

  public EvaluatePresenter(BooleanRequestApi booleanRequestApi, EvaluateView evaluateView) {
    super(booleanRequestApi, evaluateView);
  }

  public void evaluate(int role, String order_id, int service_rate, String service_content) {
    // Only a role equal to UserRole.GUEST's code takes the passenger path; every other value,
    // unknown codes included, takes the driver path.
    if (UserRole.GUEST.getCode() == role) {
      evaluateAsPassenger(order_id, service_rate, service_content);
    } else {
      evaluateAsDriver(order_id, service_rate, service_content);
    }
  }

  public final void evaluateAsDriver(String order_id, int service_rate, String service_content) {
    mModel.verifyAction(order_id, service_rate, service_content, new PresenterCallback<Boolean>() {

      @Override
      public void onStart() {
        if (mRootView != null) {
          mRootView.showLoading();
        }
      }

      @Override
      public void onFinish() {
        if (mRootView != null) {
          mRootView.hideLoading();
        }
      }

      @Override
      public void onSucceed(Boolean result) {
        // A false result ends with loading hidden and no success callback.
        if (result && mRootView != null) {
          mRootView.onEvaluateSucceed();
        }
      }
    });
  }

  public final void evaluateAsPassenger(String order_id, int service_rate, String service_content) {
    mModel.submitAction(order_id, service_rate, service_content, new PresenterCallback<Boolean>() {

      @Override
      public void onStart() {
        if (mRootView != null) {
          mRootView.showLoading();
        }
      }

      @Override
      public void onFinish() {
        if (mRootView != null) {
          mRootView.hideLoading();
        }
      }

      @Override
      public void onSucceed(Boolean result) {
        // As on the driver path, only a true result notifies the view.
        if (result && mRootView != null) {
          mRootView.onEvaluateSucceed();
        }
      }

    });
  }
}
