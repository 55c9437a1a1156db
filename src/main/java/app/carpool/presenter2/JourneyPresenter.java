/*
 * Holds one journey screen's state and runs apply, cancel and detail-load requests through the
 * CarpoolApi model. setJourneyId and setRequirement must be called first: applyJourney returns at
 * once without a requirement, and every request uses journeyId. submitOrApply picks the action
 * from whether a loaded order exists, and both apply and cancel reload the detail when they
 * succeed. Each detail load replaces journey and order, which in turn decides the next
 * submitOrApply branch and whether openJourneyMap does anything.
 */
package app.carpool.presenter2;

import android.text.TextUtils;

import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.carpool.entity.Requirement;
import com.zalvodex.mobile.carpool.guest.CarpoolJourneyMapActivity;
import com.zalvodex.mobile.carpool.response.ApplyResponse;
import com.zalvodex.mobile.carpool.response.GetDetailResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.utils.ToastUtils;

import app.carpool.contract.CarpoolApi;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

public class JourneyPresenter extends BasePresenter<CarpoolApi, JourneyView> {
  public Journey journey;
  public Order order;
  public Requirement requirement;
  public String applyId;
  public String journeyId;
  public boolean detailLoaded;
  // until the first detail load finishes, the car loading animation and network error view are used
  public boolean carMode = true;

  public JourneyPresenter(CarpoolApi carpoolService, JourneyView journeyView) {
    super(carpoolService, journeyView);
  }

  public void applyJourney(boolean show_loading, int from_type) {
    if (requirement == null) return;
    PresenterCallback<ApplyResponse> callback = new PresenterCallback<ApplyResponse>() {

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
      public void onSucceed(ApplyResponse applydata) {
        JourneyPresenter.this.applyId = applydata.id;
        mRootView.showJourneyId(applyId);

        // A non-empty id starts a detail reload, then shows the journey already cached, before
        // that reload returns; an empty id shows the header's error message instead.
        if (!TextUtils.isEmpty(applydata.id)) {
          loadJourneyDetail(journeyId);
          mRootView.showJourney(JourneyPresenter.this.journey);
        } else {
          ToastUtils.showToast(applydata.getNtspheader().getErrmsg());
        }
      }
    };
    // An empty requirement id uses applyWithoutRequirement with a null second argument, and
    // show_loading and from_type are not sent; otherwise all values are forwarded.
    if (TextUtils.isEmpty(requirement.id)) {
      mModel.applyWithoutRequirement(journeyId, null, requirement.numbers, callback);
    } else {
      mModel.applyForRequirement(journeyId, requirement.id, requirement.numbers, show_loading, from_type, callback);
    }
  }

  public void refreshOrder() {
    // Does nothing until a loaded order with detail exists; the cancel uses that detail's id.
    if (order != null && order.getOrderdetail() != null) {
      mModel.cancelApply(order.getOrderdetail().id, new PresenterCallback<ApiResponseBean>() {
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
        public void onSucceed(ApiResponseBean data) {
          // Only errcode 0 triggers the reload; other codes end with loading hidden.
          if (data.getNtspheader().getErrcode() == 0) {
            loadJourneyDetail(journeyId);
          }
        }
      });
    }
  }

  public void loadJourneyDetail(String id) {
    mModel.getDetail(id, new PresenterCallback<GetDetailResponse>() {
      @Override
      public void onStart() {
        if (mRootView == null) return;
        if (carMode) {
          mRootView.showCarLoading();
        } else mRootView.showLoading();
      }

      @Override
      public void onFinish() {
        if (mRootView == null) return;
        if (carMode) {
          mRootView.hideCarLoading();
        } else {
          mRootView.hideLoading();
        }
        // Example: the first load fails, so detailLoaded stays false and the next attempt still
        // uses car mode; after a success, later loads use plain loading and skip networkError.
        if (detailLoaded) carMode = false;
      }

      @Override
      public void onSucceed(GetDetailResponse data) {
        detailLoaded = true;
        journey = data.detail;
        if (data.orders != null && data.orders.size() > 0) {
          // Only the first order is kept; an empty or null list clears order, so the next
          // submitOrApply applies instead of cancelling.
          order = data.orders.get(0);
        } else order = null;
        mRootView.showJourneyDetail(journey, order);
      }

      @Override
      public void onFailed(int code, ResponseNtspHeader cause) {
        super.onFailed(code, cause);
        if (mRootView == null) return;
        if (carMode) {
          mRootView.networkError();
        }
      }
    });
  }

  public void openJourneyMap() {
    if (journey != null) {
      CarpoolJourneyMapActivity.launch(mRootView.getContext(), journey);
    }
  }

  /**
   * A null order means no order has loaded yet, or the last load had none, so it applies;
   * otherwise it cancels the current apply.
   */
  public void submitOrApply(boolean show_loading, int from_type) {
    if (order == null) {
      applyJourney(show_loading, from_type);
    } else {
      refreshOrder();
    }
  }

  public void setRequirement(Requirement requirement) {
    this.requirement = requirement;
  }

  public void setJourneyId(String id) {
    this.journeyId = id;
  }
}
