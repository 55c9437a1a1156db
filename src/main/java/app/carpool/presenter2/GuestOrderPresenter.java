/*
 * Backs a passenger's order screen. loadOrderDetail fetches the journey and order and caches them
 * in fields that cancelOrder, showVehiclePosition, openJourneyMap and the status and mileage
 * helpers read later. Before the first successful load, carLoading makes requests use the
 * full-screen car loader and report network errors; after it, they use the ordinary loading
 * indicator. Cancellation and each loaded order are announced on the default EventBus.
 */
package app.carpool.presenter2;

import com.amap.api.maps.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.carpool.guest.CarpoolJourneyMapActivity;
import com.zalvodex.mobile.carpool.guest.GuestRealTimeActivity;
import com.zalvodex.mobile.carpool.response.OrderDetailResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.utils.ToastUtils;

import app.event.JourneyEventType;
import app.event.TitledFlag;
import app.carpool.contract.CarpoolApi;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

import de.greenrobot.event.EventBus;

public class GuestOrderPresenter extends BasePresenter<CarpoolApi, JourneyStatusView> {
    public Journey journey;
    public Order order;
    /**
     * Stays true until a load succeeds and then finishes, so a failed first load keeps using the
     * car loader on retry.
     */
    public boolean carLoading = true;
    /**
     * Set by the first successful response and never reset; onFinish uses it to drop carLoading
     * only after real data has arrived.
     */
    public boolean dataLoaded = false;

    public GuestOrderPresenter(CarpoolApi carpoolModel, JourneyStatusView rootView) {
        super(carpoolModel, rootView);
    }

    public void cancelOrder() {
        // Nothing is sent until an order with details has been loaded.
        if (order == null || order.orderdetail == null) {
            return;
        }
        mModel.cancelOrder(order.orderdetail.id, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onStart() {
                if (mRootView != null) {
                    mRootView.showLoading();
                }
            }

            @Override
            public void onSucceed(ApiResponseBean responseBean) {
                // Only errcode 0 counts as cancelled: it posts GUEST_CANCEL and closes the screen,
                // while any other code toasts the server message.
                if (responseBean.getNtspheader().getErrcode() == 0) {
                    EventBus.getDefault().post(JourneyEventType.GUEST_CANCEL);

                    mRootView.finishActivity();
                } else {
                    ToastUtils.showToast(responseBean.getNtspheader().getErrmsg());
                }
            }
        });
    }

    public void showOrderStatus() {
        if (order == null || order.getOrderdetail() == null) {
            return;
        }
        mRootView.showErrorCode(order.getOrderdetail().statue);
    }

    public void loadOrderDetail(String orderId) {
        mModel.getOrderDetail(orderId, new PresenterCallback<OrderDetailResponse>() {
            @Override
            public void onSucceed(OrderDetailResponse response) {
                dataLoaded = true;
                journey = response.journey;
                order = response.order;
                if (mRootView != null) {
                    mRootView.showJourneyState(journey, order, response.exitdevice);
                }
                // On a first successful load carLoading is still true here, because onFinish
                // clears it afterwards, so GUEST_REFRESH_RED is posted as well.
                if (carLoading) {
                    EventBus.getDefault().post(JourneyEventType.GUEST_REFRESH_RED);
                }
                if (order != null && order.getOrderdetail() != null) {
                    // Every loaded order with details posts a TitledFlag carrying its id and
                    // false.
                    EventBus.getDefault().post(new TitledFlag(order.getOrderdetail().id, false));
                }
            }

            @Override
            public void onFailed(int errcode, ResponseNtspHeader responseNtspHeader) {
                super.onFailed(errcode, responseNtspHeader);
                if (mRootView == null) {
                    return;
                }
                // Only while carLoading is true, that is before data has loaded, does a failure
                // switch the view to its network error state.
                if (carLoading) {
                    mRootView.networkError();
                }
            }

            @Override
            public void onFinish() {
                if (mRootView == null) {
                    return;
                }
                // Hides whichever loader onStart showed, since both read the same carLoading value
                // and onSucceed does not change it.
                if (carLoading) {
                    mRootView.hideCarLoading();
                } else {
                    mRootView.hideLoading();
                }
                if (dataLoaded) {
                    carLoading = false;
                }
            }

            @Override
            public void onStart() {
                if (mRootView == null) {
                    return;
                }
                if (carLoading) {
                    mRootView.showCarLoading();
                } else {
                    mRootView.showLoading();
                }
            }
        });
    }

    /**
     * 显示车辆位置
     */
    public void showVehiclePosition() {
        // A null journey id is still sent when no journey has loaded.
        mModel.isPositionAvailable(journey != null ? journey.id : null, new PresenterCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean bool) {
                // A true result opens the real-time screen for the journey's vehicle, passing the
                // start point when the journey has one; false shows a toast.
                if (bool) {
                    if (journey != null && journey.vehicel!= null) {
                        LatLng startLocation = null;
                        if (journey.getStart() != null ) {
                                // The start coordinates are held as strings and parsed with
                                // Double.valueOf.
                                startLocation = new LatLng(Double.valueOf(journey.getStart().lat), Double.valueOf(journey.getStart().getLon()));
                        }
                        MobclickAgent.onEvent(mRootView.getContext(), "608passengernowposition");
                        GuestRealTimeActivity.start(mRootView.getContext(), journey.vehicel.vehicleid, startLocation);
                    }
                } else {
                    ToastUtils.showToast("在距离行程开始时间15分钟内，才可以查看车辆的实时位置。");
                }
            }

            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onStart() {
                if (mRootView != null) {
                    mRootView.showLoading();
                }
            }
        });

    }

    public void openJourneyMap() {
        if (journey != null) {
            CarpoolJourneyMapActivity.launch(mRootView.getContext(), journey);
        }
    }

    public void showOrderMileage() {
        // Nothing happens without an attached view and loaded order details; otherwise the detail
        // id and mileage go to the view's message display.
        if (mRootView == null || order == null || order.getOrderdetail() == null) {
            return;
        }
        mRootView.showMessage(order.getOrderdetail().id, order.getOrderdetail().mileage);
    }
}
