/*
 * Lets the passenger pay a carpool order with an optional coupon. onCreate reads the cost and
 * order id, and the presenter loads a coupon for that order. Each coupon result, whether it comes
 * through the view interface or from the picker returning with request code 0, goes through
 * showCoupon, which stores couponId and shows the discount and subtotal. The pay button sends
 * orderId and the current couponId to the presenter. finishActivity returns RESULT_OK, and a
 * payment error message offers a recharge web page.
 */
package com.zalvodex.mobile.carpool.guest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.event.PaymentType;
import app.carpool.api.CouponService;
import app.carpool.presenter2.CouponPayPresenter;
import app.carpool.presenter2.CouponPayView;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.carpool.entity.CouponInfo;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.view.LosDialogFragment;
import app.mvp.PresenterFactory;

public class GuestOrderPayActivity extends BaseMvpActivity<CouponPayPresenter> implements CouponPayView {

    public LinearLayout llCoupon;
    public TextView tvPayCoast, tvPayCoast1, tvCouponValue, tvCouponTotal;
    public Button btnPay;

    /**
     * These three fields are set in onCreate and by showCoupon. coast is the full cost that every
     * subtotal is worked out from, and couponId stays null until a coupon is shown.
     */
    public String orderId;
    public String couponId;
    public int coast;

    /**
     * Started for a result with request code 0, so the calling activity is told when this screen
     * finishes.
     */
    public static void open(Activity context, String orderId, int coast) {
        final Intent intent = new Intent(context, GuestOrderPayActivity.class);
        intent.putExtra("coast", coast);
        intent.putExtra("orderid", orderId);
        context.startActivityForResult(intent, 0);
    }

    /**
     * A null or empty message shows nothing. Otherwise the right-hand button opens the recharge
     * web page and the left-hand one does nothing.
     */
    @Override
    public void showPayError(String error) {
        if (!TextUtils.isEmpty(error)) {
            LosDialogFragment.LosDialogFragmentBuilder builder = new LosDialogFragment.LosDialogFragmentBuilder();
            builder.setMessage(error)
                    .setRightButtonText("立即充值")
                    .setLeftButtonText("取消")
                    .setListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            WebH5Activity.startWebH5Page(GuestOrderPayActivity.this, "", false,
                                    "https://appweb.carservice.example/mutualtravel/Mileage/Recharge",
                                    false);
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    })
                    .build().show(getSupportFragmentManager(), "dialogFragment");
        }
    }

    /**
     * A cash coupon subtracts its amount; any other type is treated as a percentage to pay. A
     * subtotal below zero is shown as 0, so coast 30 with a cash coupon of 50 shows -50 and a
     * subtotal of 0.
     */
    @Override
    public void showCoupon(CouponInfo coupon) {
        if (coupon != null) {
            couponId = coupon.getId();
            if (PaymentType.CASH.getCode() == coupon.getType()) {
                //代金卷
                tvCouponValue.setText("-" + coupon.getAmount());
                int total = coast - coupon.getAmount();
                tvCouponTotal.setText("小计：" + (total >= 0 ? total : 0));
            } else {
                //折扣卷 舍弃小数点后的小数
                int discountAmount = coast - coast * coupon.getDiscount() / 100;
                tvCouponValue.setText("-" + discountAmount);
                int total = coast - discountAmount;
                tvCouponTotal.setText("小计：" + (total >= 0 ? total : 0));
            }

        } else {
            // A null coupon clears couponId, so the next payment goes without a coupon, and the
            // subtotal goes back to the full cost.
            couponId = null;
            tvCouponValue.setText("0");
            tvCouponTotal.setText("小计：" + coast);
        }

    }

    @Override
    public void finishActivity() {
        // Reports success to the activity that started this screen for a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initLoaderData() {
        // Coupon loading is keyed by the orderId read from the intent.
        presenter.loadCoupon(orderId);
    }

    @Override
    public PresenterFactory<CouponPayPresenter> initPresenterFactory() {
        return new PresenterFactory<CouponPayPresenter>() {
            @Override
            public CouponPayPresenter create() {
                return new CouponPayPresenter(new CouponService(), GuestOrderPayActivity.this);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the coupon picker's result. A missing intent or missing coupon extra
        // passes null, which removes any chosen coupon.
        if (requestCode == 0) {
            CouponInfo couponInfo = null;
            if (data != null && data.getParcelableExtra("coupon") != null) {
                couponInfo = data.getParcelableExtra("coupon");
            }
            showCoupon(couponInfo);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_guest_travel_pay_activity);
        llCoupon = findViewById(R.id.ll_conpon);
        tvPayCoast = findViewById(R.id.tv_pay_coast);
        tvPayCoast1 = (TextView) findViewById(R.id.tv_pay_coast1);
        tvCouponValue = (TextView) findViewById(R.id.tv_coupon_value);
        tvCouponTotal = (TextView) findViewById(R.id.tv_coupon_total);
        btnPay = findViewById(R.id.btn_pay);
        // The cost defaults to 0 if the extra is missing. Both price labels and the first subtotal
        // show the full cost until a coupon is applied.
        coast = getIntent().getIntExtra("coast", 0);
        orderId = getIntent().getStringExtra("orderid");
        tvPayCoast.setText(coast + "");
        tvPayCoast1.setText(coast + "");
        tvCouponTotal.setText("小计：" + coast);
        llCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用优惠卷
                GuestCouponActivity.launch(GuestOrderPayActivity.this, orderId, 0);
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // couponId is whatever showCoupon last stored, and it is null when no coupon
                // applies.
                presenter.payOrder(orderId, couponId);
            }
        });
    }
}
