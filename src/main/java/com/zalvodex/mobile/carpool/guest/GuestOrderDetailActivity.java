/*
 * Shows a passenger's carpool order and the actions allowed in its current state. onCreate reads
 * the order id and wires the buttons to the presenter, which is built over a CarpoolService with
 * this activity as its view. Each load through loadOrderDetail(currentOrderId) ends in
 * showJourneyState, which fills trip, driver and vehicle details and then uses the order's status
 * code to pick which buttons, comment row and mail badge appear, attaching click handlers as it
 * goes. Loads run from initLoaderData, from any activity result except request code 1001, and on
 * the auto-refresh journey event. A cancel only goes ahead after the confirmation dialog in
 * showErrorCode.
 */
package com.zalvodex.mobile.carpool.guest;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import vehicle.CarLogo;
import app.event.FeedbackState;
import app.event.JourneyEventType;
import app.event.OrderStatus;
import app.event.TripStatus;
import app.event.UserRole;
import app.carpool.api.CarpoolService;
import app.carpool.presenter2.GuestOrderPresenter;
import app.carpool.presenter2.JourneyStatusView;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.CarpoolCommentDetailActivity;
import com.zalvodex.mobile.carpool.CarpoolFeedbackActivity;
import com.zalvodex.mobile.carpool.driver.HisHomePageActivity;
import com.zalvodex.mobile.carpool.driver.view.DecoTravelDetailView;
import com.zalvodex.mobile.carpool.driver.view.GuestDetailView;
import com.zalvodex.mobile.carpool.entity.GuestOrder;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Order;
import vehicle.BadgeDrawable;
import com.zalvodex.mobile.me.UserPrivateLetterActivity;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import app.mvp.PresenterFactory;
import app.support.GlideHelper;

public class GuestOrderDetailActivity extends BaseMvpActivity<GuestOrderPresenter> implements JourneyStatusView {

    /**
     * Set from the launching intent in onCreate and cleared in onDestroy. Loads and reloads read
     * this screen's own copy, currentOrderId.
     */
    public static String orderId;

    /**
     * Instance copy of the id that every load in this screen uses, so it keeps its value even if
     * another instance's onDestroy clears the shared static.
     */
    private String currentOrderId;

    public DecoTravelDetailView decoTravelDetailView;
    public GuestDetailView guestDetailView;
    public Button btnArrive;
    public Button btnCancel;
    public TextView txtLookPoi,tvDriverCancel;
    /**
     * Created the first time the mail button is shown and wrapped around that button's existing
     * image; later loads only switch its dot on or off.
     */
    public BadgeDrawable mailBadge;//站内信

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context; the id travels in the
     * "orderId" extra that onCreate reads back.
     */
    public static void open(Context context, String orderId) {
        final Intent intent = new Intent(context, GuestOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes the presenter's string and amount on to the pay screen as its order id and cost. That
     * screen is started with request code 0, so when it returns onActivityResult reloads the
     * order.
     */
    @Override
    public void showMessage(String mgs, int coast) {
        GuestOrderPayActivity.open(this, mgs, coast);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void initLoaderData() {
        presenter.loadOrderDetail(currentOrderId);
    }

    @Override
    public PresenterFactory<GuestOrderPresenter> initPresenterFactory() {
        // The presenter gets this activity as its view, so its callbacks land in the methods of
        // this class.
        return new PresenterFactory<GuestOrderPresenter>() {
            @Override
            public GuestOrderPresenter create() {
                return new GuestOrderPresenter(new CarpoolService(), GuestOrderDetailActivity.this);
            }
        };
    }

    /**
     * Rebuilds the screen from one load and can run many times on the same views. For that reason,
     * each named state sets the cancel, arrive, look-position and driver-cancel views explicitly
     * instead of relying on earlier values. showLookPoi only matters in the agreed, waiting-to-pay
     * and in-progress states.
     */
    @Override
    public void showJourneyState(final Journey journeyInfo, final Order order, boolean showLookPoi) {

        //设置行程信息
        if (journeyInfo != null) {
            // The plate number becomes an empty string when the journey has no vehicle; the seat
            // count is formatted into the offer_num string resource.
            decoTravelDetailView.setTravelDetail(journeyInfo.starttime, journeyInfo.startdesc, journeyInfo.enddesc,
                    journeyInfo.vehicel != null ? journeyInfo.vehicel.platenumber : "",
                    String.format(getString(R.string.offer_num), journeyInfo.seats));

            // TextUtils.isEmpty covers both a null and an empty remark, and either one hides the
            // note row.
            if (TextUtils.isEmpty(journeyInfo.getRemark())) {
                decoTravelDetailView.setNoteVisible(false);
            } else {
                decoTravelDetailView.setNoteVisible(true);
                decoTravelDetailView.setTxtNote(journeyInfo.getRemark());
            }

            //设置车主信息
            if (journeyInfo.driver != null) {
                guestDetailView.setGuestName(TextUtils.isEmpty(journeyInfo.driver.getNickname()) ? "" : journeyInfo.driver.getNickname());
                guestDetailView.setHeadImage(journeyInfo.driver.getHeadphoto());
                // Tapping the driver's avatar logs an analytics event and opens the driver's home
                // page, passing the driver id as the "driverzjid" extra.
                guestDetailView.setOnClickHeaderListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //车主头像点击事件
                        MobclickAgent.onEvent(GuestOrderDetailActivity.this, "608passengerdrivermap");
                        Intent intent = new Intent(GuestOrderDetailActivity.this, HisHomePageActivity.class);
                        intent.putExtra("driverzjid", journeyInfo.driver.getZjid());
                        startActivity(intent);
                    }
                });

            }
            //设置车辆信息
            if (journeyInfo.vehicel != null) {
                String brand = TextUtils.isEmpty(journeyInfo.vehicel.brandname) ? "" : journeyInfo.vehicel.brandname;
                String color = TextUtils.isEmpty(journeyInfo.vehicel.seriesname) ? "" : journeyInfo.vehicel.seriesname;
                String num = TextUtils.isEmpty(journeyInfo.vehicel.color) ? "" : journeyInfo.vehicel.color;
                String vehicleInfo = brand + "　" + color + "　" + num;
                guestDetailView.setSubGuestName(vehicleInfo);
                // The brand logo is looked up by brandid, and the empty-car image serves as both
                // placeholder and error image; dontAnimate skips the fade-in.
                GlideHelper.with(this).load(CarLogo.getLogoUrlByCode(journeyInfo.vehicel.brandid)).placeholder(R.drawable.res_pic_car_empty)
                        .error(R.drawable.res_pic_car_empty)
                        .dontAnimate()
                        .into(guestDetailView.getCarIconImageView());
            }
        }

        // With no order or no order detail, the status falls back to OrderStatus.NO_ARGEE.code and
        // the mileage row is left as it was; mileage is shown only when an order detail exists.
        int tripState = OrderStatus.NO_ARGEE.code;
        if (order != null) {
            if (order.orderdetail != null) {
                tripState = order.orderdetail.statue;
                decoTravelDetailView.setMillageVisible(true);
                //设置里程
                decoTravelDetailView.setMillageValue(order.orderdetail.mileage);
            }
        }

        // A status that matches none of the cases below reaches default, which changes nothing, so
        // the views keep whatever an earlier load set.
        TripStatus status = TripStatus.fromCode(tripState);
        switch (status) {
            //待同意
            case NO_ARGEE:
                // Waiting for the driver to agree: only the mail button is left visible.
                guestDetailView.setMailButtonVisible(true);
                guestDetailView.setPhoneButtonVisible(false);
                guestDetailView.setGetOnButtonVisible(false);
                guestDetailView.setCommentVisible(false);

                btnCancel.setVisibility(View.GONE);
                btnArrive.setVisibility(View.GONE);
                txtLookPoi.setVisibility(View.GONE);
                tvDriverCancel.setVisibility(View.GONE);
                break;

            //待开始
            case YES_ARGEE:
                // Agreed but not started: the phone button appears, and the arrive button is shown
                // grey and made unclickable.
                guestDetailView.setMailButtonVisible(true);
                guestDetailView.setPhoneButtonVisible(true);
                guestDetailView.setGetOnButtonVisible(false);
                guestDetailView.setCommentVisible(false);

                btnCancel.setVisibility(View.VISIBLE);
                btnArrive.setVisibility(View.VISIBLE);
                btnArrive.setBackgroundResource(R.drawable.carpool_driver_gray);
                btnArrive.setClickable(false);

                if (showLookPoi) {
                    txtLookPoi.setVisibility(View.VISIBLE);
                } else {
                    txtLookPoi.setVisibility(View.GONE);
                }

                tvDriverCancel.setVisibility(View.GONE);
                break;
            //待支付
            case WAIT_PAY:
                //行程中
            case DOING:
                // Waiting-to-pay falls through to here, so it shows the same enabled arrive and
                // cancel buttons as a trip in progress.
                guestDetailView.setMailButtonVisible(true);
                guestDetailView.setPhoneButtonVisible(true);
                guestDetailView.setGetOnButtonVisible(false);
                guestDetailView.setCommentVisible(false);

                btnCancel.setVisibility(View.VISIBLE);
                btnArrive.setVisibility(View.VISIBLE);
                btnArrive.setBackgroundResource(R.drawable.carpool_driver_agree);
                // Clickability is set again here because an earlier load in the agreed state may
                // have switched it off.
                btnArrive.setClickable(true);
                btnCancel.setClickable(true);

                if (showLookPoi) {
                    txtLookPoi.setVisibility(View.VISIBLE);
                } else {
                    txtLookPoi.setVisibility(View.GONE);
                }

                tvDriverCancel.setVisibility(View.GONE);
                break;

            //待评价
            case WAIT_COMMENT:
                // The right-hand button becomes the comment action. It opens the comment screen
                // with the order detail id and the guest role, and does nothing when the order has
                // no detail.
                guestDetailView.setMailButtonVisible(false);
                guestDetailView.setPhoneButtonVisible(false);
                guestDetailView.setCommentVisible(false);

                guestDetailView.setGetOnButtonVisible(true);
                guestDetailView.setRightBtnContent("评价");
                guestDetailView.setRightBtnBackground(R.drawable.carpool_driver_agree);

                btnCancel.setVisibility(View.GONE);
                btnArrive.setVisibility(View.GONE);
                txtLookPoi.setVisibility(View.GONE);
                tvDriverCancel.setVisibility(View.GONE);

                guestDetailView.setOnClickRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //评价
                        if (order != null && order.orderdetail != null) {
                            GuestCommentActivity.launch(GuestOrderDetailActivity.this, order.orderdetail.id, UserRole.GUEST.getCode());
                        }
                    }
                });
                break;
            //已完成
            case FINSIH:
                //评价详情
                guestDetailView.setMailButtonVisible(false);
                // Finished: the comment row shows an arrow and is clickable.
                guestDetailView.setPhoneButtonVisible(false);
                guestDetailView.setGetOnButtonVisible(false);
                guestDetailView.setTxtGuestComment("已评价");
                //评论可点击
                guestDetailView.setCommentDrawables(0, 0, R.mipmap.ic_grey_right_arrow, 0);
                guestDetailView.setCommentVisible(true);

                btnCancel.setVisibility(View.GONE);
                btnArrive.setVisibility(View.GONE);
                txtLookPoi.setVisibility(View.GONE);
                tvDriverCancel.setVisibility(View.GONE);

                guestDetailView.setOnClickGuestDetailListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order != null && order.orderdetail != null) {
                            // The GuestOrder handed to the comment detail screen takes its vehicle
                            // from the journey, and its seat count, passenger, driver and both
                            // scores and comments from the order.
                            GuestOrder guestOrder = new GuestOrder();
                            guestOrder.setVehicleInfo(journeyInfo != null ? journeyInfo.vehicel : null);
                            guestOrder.setNumbers(order.orderdetail.numbers);
                            guestOrder.setPassenger(order.passenger);
                            guestOrder.setDriver(order.driver);
                            //乘客评价
                            guestOrder.setPassengerscore(order.orderdetail.passengerscore);
                            guestOrder.setPassengercomment(order.orderdetail.passengercomment);
                            //车主评价
                            guestOrder.setDriverscore(order.orderdetail.driverscore);
                            guestOrder.setDrivercomment(order.orderdetail.drivercomment);
                            CarpoolCommentDetailActivity.start(GuestOrderDetailActivity.this, UserRole.GUEST.getCode(), guestOrder);
                        }
                    }
                });
                break;
            //已取消
            case CANCEL:
                // Cancelled: the comment row is always shown here.
                guestDetailView.setMailButtonVisible(false);
                guestDetailView.setPhoneButtonVisible(false);
                guestDetailView.setGetOnButtonVisible(false);
                guestDetailView.setTxtGuestComment("已取消");
                if (order != null && order.orderdetail != null) {
                    // Only when the feedback status equals YES_FEEDBACK.code does the row get the
                    // red dot, the arrow and a link to the feedback screen. Otherwise the
                    // drawables and the listener are cleared, so a handler from an earlier load
                    // cannot stay attached.
                    if (order.orderdetail.feedbackstatus == FeedbackState.YES_FEEDBACK.code) {
                        guestDetailView.setCommentDrawables(R.drawable.shape_red_circular, 0, R.mipmap.ic_grey_right_arrow, 0);
                        guestDetailView.setOnClickGuestDetailListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (order != null && order.orderdetail != null) {
                                    // Unlike the finished case, the vehicle here comes from
                                    // order.vehicle rather than from the journey.
                                    GuestOrder guestOrder = new GuestOrder();
                                    //车辆信息
                                    guestOrder.setVehicleInfo(order.vehicle);
                                    //乘客信息
                                    guestOrder.setPassenger(order.passenger);
                                    //车主信息
                                    guestOrder.setDriver(order.driver);
                                    CarpoolFeedbackActivity.start(GuestOrderDetailActivity.this, UserRole.GUEST.getCode(),
                                            order.orderdetail.id, guestOrder);
                                }
                            }
                        });
                    } else {
                        guestDetailView.setCommentDrawables(0, 0, 0, 0);
                        guestDetailView.setOnClickGuestDetailListener(null);
                    }
                } else {
                    guestDetailView.setCommentDrawables(0, 0, 0, 0);
                    guestDetailView.setOnClickGuestDetailListener(null);
                }

                guestDetailView.setCommentVisible(true);

                btnCancel.setVisibility(View.GONE);
                btnArrive.setVisibility(View.GONE);
                txtLookPoi.setVisibility(View.GONE);
                tvDriverCancel.setVisibility(View.GONE);

                break;
            default:
                break;
        }

        // The call handler is only attached while the phone button is shown; the agreed,
        // waiting-to-pay and in-progress branches are the ones that turn it on.
        if (guestDetailView.isPhoneButtonShown()) {
            guestDetailView.setOnClickPoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (journeyInfo != null && journeyInfo.driver != null) {
                        //拨打电话
                        permission.PermissionRequester permissionRequester = new permission.PermissionRequester(
                                GuestOrderDetailActivity.this);
                        // CALL_PHONE is requested when the button is tapped. If it is granted, the
                        // call dials the driver's bindphone; if not, a toast asks the user to
                        // allow phone calls.
                        permissionRequester.request(
                                Manifest.permission.CALL_PHONE)
                                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + journeyInfo.driver.bindphone));
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.showToast("请开启打电话权限");
                                        }
                                    }
                                });

                    }
                }
            });
        }

        //站内信
        if (guestDetailView.isMailButtonShown()) {
            // The null check means the badge is created only once across reloads instead of being
            // wrapped anew each time.
            if (mailBadge == null) {
                mailBadge = new BadgeDrawable(this, guestDetailView.getMailBtnImage().getDrawable());
                guestDetailView.setMailBtnImageDrawle(mailBadge);
            }
            // The dot shows unless the order says the message was read, and it also shows when
            // there is no order.
            if (order != null && order.isreadusermsg) {
                mailBadge.setShowBadge(false);
            } else {
                mailBadge.setShowBadge(true);
            }

            guestDetailView.setOnClickMailListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (journeyInfo != null && journeyInfo.driver != null) {
                        // Opens the private-letter chat with the driver's id and nickname; a load
                        // without a driver makes this a no-op.
                        UserPrivateLetterActivity.startChat(GuestOrderDetailActivity.this, journeyInfo.driver.getZjid(), journeyInfo.driver.getNickname());
                    }
                }
            });
        }
    }

    @Override
    public void networkError() {
        super.networkError();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is treated as a return from the private letter and only hides the dot.
        // Every other request code, including the pay screen's 0, reloads the order whatever the
        // result code is.
        if(requestCode == 1001){
            //从私信返回，清掉私信小红点
            if (mailBadge != null) {
                mailBadge.setShowBadge(false);
            }
        }else{
            presenter.loadOrderDetail(currentOrderId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_guest_travel_detail_activity);
        // The public static copy is readable from other classes, while the instance copy set next
        // is the one that drives loads.
        orderId = getIntent().getStringExtra("orderId");
        currentOrderId = orderId;
        decoTravelDetailView = findViewById(R.id.view_deco_traveldetail);
        guestDetailView = findViewById(R.id.view_dirver_detail);
        btnArrive = findViewById(R.id.btn_arrive);
        btnCancel = findViewById(R.id.btn_cancel);
        txtLookPoi = findViewById(R.id.txt_look_poi);
        tvDriverCancel = (TextView) findViewById(R.id.tv_driver_cancel);

        // All four actions below hand off to the presenter. The arrive button's clicks are also
        // controlled by setClickable in showJourneyState.
        txtLookPoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看位置
                presenter.showVehiclePosition();
            }
        });

        btnArrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showOrderMileage();
            }
        });

        // Cancelling goes through the presenter; the call to cancelOrder itself sits in the
        // confirmation dialog built by showErrorCode.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消行程
                presenter.showOrderStatus();
            }
        });

        decoTravelDetailView.setOnClickListener(new DecoTravelDetailView.OnClickListener() {
            @Override
            public void onClickLookMap() {
                presenter.openJourneyMap();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the shared static is cleared; loads never read it, since they use currentOrderId.
        super.onDestroy();
        orderId = null;
    }

    /**
     * Only GUEST_ORDER_AUTO_REFRESNH triggers a reload. The null check skips events that arrive
     * while there is no presenter.
     */
    public void onEvent(JourneyEventType evencode) {
        if (JourneyEventType.GUEST_ORDER_AUTO_REFRESNH == evencode) {
            if (presenter != null)
                presenter.loadOrderDetail(currentOrderId);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Only the agreed and in-progress codes produce a warning text; any other code leaves textHint
     * null and no dialog is shown.
     */
    @Override
    public void showErrorCode(int code) {
        String textHint = null;
        if (TripStatus.YES_ARGEE.code == code) {
            //待开始
            textHint = "如距离订单开始时间剩余不足2小时，则将扣除行程费用的一定比例作为违约金，请您确认当前时间，是否继续取消订单？";
        } else if (TripStatus.DOING.code == code) {
            //行程中
            textHint = "车主确认您已上车。如您已上车，请勿取消订单。是否继续取消订单？";
        }
        if (!TextUtils.isEmpty(textHint)) {
            LosDialogFragment.LosDialogFragmentBuilder builder = new LosDialogFragment.LosDialogFragmentBuilder();
            // The right-hand button confirms and calls presenter.cancelOrder; the left-hand
            // button's handler does nothing.
            builder.setMessage(textHint)
                    .setRightButtonText("继续取消")
                    .setLeftButtonText("暂不取消")
                    .setListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            presenter.cancelOrder();
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    })
                    .build().show(getSupportFragmentManager(), "dialogFragment");
        }

    }
}
