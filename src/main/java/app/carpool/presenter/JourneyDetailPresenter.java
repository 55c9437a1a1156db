/*
 * Drives the driver's journey detail screen: loadDetail fetches a journey and its passenger orders
 * through JourneyContract, sets the confirm, cancel and comment buttons from the journey status,
 * and splits orders into not-yet-agreed and other lists for the view. finishJourney, deleteJourney
 * and cancelJourney each call the model and, on success, either report to the view or reload the
 * detail with the journeyId that loadDetail stored. The journey, carLoading and detailLoaded
 * fields are shared state, and carLoading selects the car loading indicator and error page until
 * one detail load succeeds.
 */
package app.carpool.presenter;

import app.contract.JourneyContract;
import app.event.JourneyEventType;
import app.event.OrderStatus;
import app.event.TitledFlag;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

import com.zalvodex.mobile.carpool.entity.GuestOrder;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.carpool.guest.CarpoolJourneyMapActivity;
import com.zalvodex.mobile.carpool.response.GetDetailResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class JourneyDetailPresenter extends BasePresenter<JourneyContract, JourneyDetailView> {

    /**
     * Last detail received; stays null until a load returns one, and is not cleared when a later
     * response has no detail.
     */
    public Journey journey;
    /**
     * True until a successful detail load finishes; selects the car loading indicator, the network
     * error page and the refresh event.
     */
    public boolean carLoading = true;
    /**
     * Set by loadDetail so deleteJourney and cancelJourney can reload the same journey.
     */
    public String journeyId;
    /**
     * Set on any successful load; onFinish reads it to leave first-load mode.
     */
    public boolean detailLoaded;

    public JourneyDetailPresenter(JourneyContract model, JourneyDetailView view) {
        super(model, view);
    }

    public void openJourneyMap() {
        // Does nothing until a detail load has set journey.
        if (journey != null) {
            CarpoolJourneyMapActivity.launch(mRootView.getContext(), journey);
        }
    }

    public void finishJourney() {
        // Passes a null id when no detail has loaded yet. A true response tells the view the
        // journey is finished; false does nothing.
        mModel.cancelJourney(journey != null ? journey.id : null, new PresenterCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean response) {
                if (response) {
                    mRootView.onJourneyFinished();
                }
            }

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
        });
    }

    public void deleteJourney(String orderId) {
        mModel.agreeJourney(orderId, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onSucceed(ApiResponseBean response) {
                // An error code of 0 reloads the detail so the order lists reflect the change; any
                // other code shows the server message as a toast and leaves the screen as is.
                if (0 == response.getNtspheader().getErrcode()) {
                    loadDetail(journeyId);
                } else {
                    ToastUtils.showToast(response.getNtspheader().getErrmsg());
                }
            }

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
        });
    }

    public void cancelJourney(String orderId) {
        mModel.aboardJourney(orderId, new PresenterCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean response) {
                // Only a true response reloads the detail with the stored journeyId.
                if (response) {
                    loadDetail(journeyId);
                }
            }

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
        });
    }

    /**
     * 加载详情
     *
     * @param journeyId 包车ID
     */
    public void loadDetail(String journeyId) {
        // Stored before the request so later reloads reuse it even if this one fails.
        this.journeyId = journeyId;
        mModel.getJourneyDetail(journeyId, new PresenterCallback<GetDetailResponse>() {
            @Override
            public void onStart() {
                if (mRootView == null) return;
                // The first load uses the car loading indicator and later loads use the ordinary
                // one; onFinish hides whichever carLoading still selects.
                if (carLoading) {
                    mRootView.showCarLoading();
                } else {
                    mRootView.showLoading();
                }
            }

            @Override
            public void onSucceed(GetDetailResponse response) {
                detailLoaded = true;
                // Stays 0 when the response has no detail, and is then passed as 0 to
                // showPassengerOrders.
                int surplusSeats = 0;

                if (response.detail != null) {
                    journey = response.detail;
                    surplusSeats = response.detail.surplusseats;
                    mRootView.showJourneyDetail(response.detail);
                    // Only NO_ARGEE and YES_ARGEE show the confirm button, only YES_ARGEE also
                    // shows cancel, and no status shows the comment button.
                    switch (OrderStatus.fromCode(response.detail.statue)) {
                        case NO_ARGEE:
                            mRootView.setConfirmButtonVisible(true);
                            mRootView.setCancelButtonVisible(false);
                            mRootView.setCommentButtonVisible(false);
                            break;
                        case YES_ARGEE:
                            mRootView.setConfirmButtonVisible(true);
                            mRootView.setCancelButtonVisible(true);
                            mRootView.setCommentButtonVisible(false);
                            break;
                        case DOING:
                            mRootView.setConfirmButtonVisible(false);
                            mRootView.setCancelButtonVisible(false);
                            mRootView.setCommentButtonVisible(false);
                            break;
                        case CANCEL:
                            mRootView.setConfirmButtonVisible(false);
                            mRootView.setCancelButtonVisible(false);
                            mRootView.setCommentButtonVisible(false);
                            break;
                        case WAIT_COMMENT:
                        case FINSIH:
                        case FAIL:
                            mRootView.setConfirmButtonVisible(false);
                            mRootView.setCancelButtonVisible(false);
                            mRootView.setCommentButtonVisible(false);
                            break;
                        default:
                            mRootView.setConfirmButtonVisible(false);
                            mRootView.setCancelButtonVisible(false);
                            mRootView.setCommentButtonVisible(false);
                            break;
                    }
                }

                // Orders whose detail status equals the NO_ARGEE code go to the second list and
                // the rest to the first. Example: orders with statuses NO_ARGEE and DOING plus one
                // with no order detail give one order in each list, and the third is dropped.
                List<GuestOrder> guestOrdersList = new ArrayList<>();
                List<GuestOrder> noAgreeGuestOrdersList = new ArrayList<>();
                if (response.orders != null && response.orders.size() > 0) {
                    for (Order item : response.orders) {
                        // Null orders and orders without a passenger are skipped.
                        if (item != null && item.passenger != null) {
                            GuestOrder o = new GuestOrder();
                            o.setPassenger(item.passenger);
                            o.setDriver(item.driver);
                            if (item.getOrderdetail() != null) {
                                o.setOrderId(item.getOrderdetail().id);
                                o.setState(item.getOrderdetail().statue);
                                o.setNumbers(item.getOrderdetail().numbers);
                                o.setMileage(item.getOrderdetail().mileage);
                                o.setAcceptmulti(item.getOrderdetail().acceptmulti);
                                o.setDriverscore(item.getOrderdetail().driverscore);
                                o.setDrivercomment(item.getOrderdetail().drivercomment);
                                o.setPassengerscore(item.getOrderdetail().passengerscore);
                                o.setPassengercomment(item.getOrderdetail().passengercomment);
                                o.setFeedBackState(item.getOrderdetail().feedbackstatus);
                                // Uses journey, which may come from an earlier load if this
                                // response carried no detail.
                                o.setVehicleInfo(journey != null ? journey.vehicel : null);
                                o.setIsreadusermsg(item.isreadusermsg);
                                if (item.getOrderdetail().statue == OrderStatus.NO_ARGEE.code) {
                                    noAgreeGuestOrdersList.add(o);
                                } else {
                                    guestOrdersList.add(o);
                                }
                            }

                        }

                    }
                    // Called only when the response has at least one order; with no journey the
                    // status is 0 and acceptmulti is false.
                    mRootView.showPassengerOrders(guestOrdersList,
                            noAgreeGuestOrdersList,
                            journey != null ? journey.statue : 0,
                            surplusSeats,
                            journey != null ? journey.acceptmulti : false);
                }

                // onFinish, not onSucceed, clears carLoading, so this fires on every success while
                // still in first-load mode.
                if (carLoading) {//初次加载
                    EventBus.getDefault().post(JourneyEventType.DRIVER_REFRESH_RED);
                }
                if (journey != null) {
                    // Posted on every success once any journey is known, with its id and false.
                    EventBus.getDefault().post(new TitledFlag(journey.getId(), false));
                }
            }

            @Override
            public void onFinish() {
                if (mRootView == null) return;
                // Hides before clearing carLoading so the indicator picked in onStart is the one
                // hidden.
                if (carLoading) {
                    mRootView.hideCarLoading();
                } else {
                    mRootView.hideLoading();
                }
                // A failed first load leaves carLoading true, so the next attempt again uses the
                // car loading indicator and error page.
                if (detailLoaded) {
                    carLoading = false;
                }
            }

            @Override
            public void onFailed(int code, ResponseNtspHeader header) {
                super.onFailed(code, header);
                if (mRootView == null) return;
                // Only first-load failures show the network error page; later failures get nothing
                // from this presenter beyond the base onFailed.
                if (carLoading) {
                    mRootView.networkError();
                }
            }
        });
    }
}
