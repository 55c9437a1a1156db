/*
 * Shows one side's star rating and written comment for a carpool order, along with the other
 * party's profile card, all read from a GuestOrder passed in the launching intent. start packs the
 * role code and the order as extras. onCreate binds the views and calls loadOrderData. onNewIntent
 * reloads the same instance with a flipped mode flag. The link at the bottom relaunches this
 * activity with the opposite role, so the guest's and the driver's evaluation of one order can be
 * switched back and forth.
 */
package com.zalvodex.mobile.carpool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.HisHomePageActivity;
import com.zalvodex.mobile.carpool.driver.view.GuestDetailView;
import com.zalvodex.mobile.carpool.entity.GuestOrder;
import com.zalvodex.mobile.carpool.guest.HisHomePageGuestActivity;

import vehicle.CarLogo;

import app.event.UserRole;

import app.support.GlideHelper;

public class CarpoolCommentDetailActivity extends BaseNewActivity {

    public RatingBar ratingBar;
    public TextView commentView;
    public TextView lookCommentView;
    public GuestDetailView guestDetailView;

    public GuestOrder guestOrder;
    public int orderType;
    /**
     * Starts true and is flipped by onNewIntent on each delivered intent, so it alternates true,
     * false, true and picks which link text loadOrderData shows.
     */
    public boolean initialMode = true;

    /**
     * Callers pass a UserRole code; the order travels as a Parcelable under "order", and
     * loadOrderData reads both back with the same keys.
     */
    public static void start(Context context, int orderType, GuestOrder guestOrder) {
        Intent intent = new Intent(context, CarpoolCommentDetailActivity.class);
        intent.putExtra("type", orderType);
        intent.putExtra("order", guestOrder);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_guest_comment_detail);
        ratingBar = findViewById(R.id.bar_common_star);
        commentView = findViewById(R.id.et_common_content);
        lookCommentView = findViewById(R.id.txt_look_comment);
        guestDetailView = findViewById(R.id.view_user_detail);
        // The first load always uses true, so the link offers the other party's evaluation.
        loadOrderData(initialMode, getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The toggled value is stored in the field before it is passed on: the first new intent
        // loads with false, the second with true, and so on.
        loadOrderData(initialMode = !initialMode, intent);
    }

    /**
     * Reads the role and order from the intent it is given, which is not always getIntent(). A
     * missing type gives 0, and any code other than GUEST takes the driver-side branch. With a
     * null order the rating, comment and card are not touched, so they keep whatever an earlier
     * load set.
     */
    public final void loadOrderData(boolean initialMode, Intent intent) {
        // 加载数据
        orderType = intent.getIntExtra("type", 0);
        guestOrder = intent.getParcelableExtra("order");

        toolbarTitle.setText("评价");
        // 显示用户信息
        if (orderType == UserRole.GUEST.getCode()) {
            if (guestOrder != null) {
                commentView.setText(guestOrder.getPassengercomment());
                ratingBar.setRating(guestOrder.getPassengerscore());
            }

            guestDetailView.setTitle("车主信息");
            if (guestOrder != null && guestOrder.getDriver() != null) {
                guestDetailView.setOnClickHeaderListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CarpoolCommentDetailActivity.this, HisHomePageActivity.class);
                        intent.putExtra("driverzjid", guestOrder.getDriver().getZjid());
                        startActivity(intent);
                    }
                });
                guestDetailView.setHeadImage(guestOrder.getDriver().getHeadphoto());
                // A null or empty nickname is shown as an empty string.
                guestDetailView.setGuestName(!TextUtils.isEmpty(guestOrder.getDriver().getNickname()) ? guestOrder.getDriver().getNickname() : "");
            }
            if (guestOrder != null && guestOrder.getVehicleInfo() != null) {
                String brandname = !TextUtils.isEmpty(guestOrder.getVehicleInfo().brandname) ? guestOrder.getVehicleInfo().brandname : "";
                String seriesname = !TextUtils.isEmpty(guestOrder.getVehicleInfo().seriesname) ? guestOrder.getVehicleInfo().seriesname : "";
                String color = !TextUtils.isEmpty(guestOrder.getVehicleInfo().color) ? guestOrder.getVehicleInfo().color : "";

                guestDetailView.setSubGuestName(brandname + "　" + seriesname + "　" + color);
                // Loads the logo for brandid into the card's car icon, showing the empty-car
                // drawable while loading and on failure; dontTransform applies no Glide
                // transformation.
                GlideHelper.with(this)
                        .load(CarLogo.getLogoUrlByCode(guestOrder.getVehicleInfo().brandid))
                        .placeholder(R.drawable.res_pic_car_empty)
                        .error(R.drawable.res_pic_car_empty)
                        .dontTransform()
                        .into(guestDetailView.getCarIconImageView());
            }
        } else {
            // Driver side shows the passenger's card and the driver's own score and comment.
            guestDetailView.setTitle("乘客信息");
            if (guestOrder != null) {
                if (guestOrder.getPassenger() != null) {
                    guestDetailView.setOnClickHeaderListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CarpoolCommentDetailActivity.this, HisHomePageGuestActivity.class);
                            intent.putExtra("driverzjid", guestOrder.getPassenger().getZjid());
                            startActivity(intent);
                        }
                    });
                    guestDetailView.setGuestName(!TextUtils.isEmpty(guestOrder.getPassenger().getNickname()) ? guestOrder.getPassenger().getNickname() : "");
                    guestDetailView.setHeadImage(guestOrder.getPassenger().getHeadphoto());
                }
                guestDetailView.setSubGuestName("乘客" + guestOrder.numbers + "人　" + (guestOrder.acceptmulti ? "拼座" : "不拼座"));
            }
            if (guestOrder != null) {
                commentView.setText(guestOrder.getDrivercomment());
                ratingBar.setRating(guestOrder.getDriverscore());
            }
        }

        // Only the first-mode load checks whether the other party has rated; in the other mode the
        // link keeps the visibility the previous load gave it.
        if (initialMode) {
            lookCommentView.setText("点击查看对方评价>");

            // 无评分不显示查看对方评论
            if (orderType == UserRole.GUEST.getCode()) {
                // No order, or a score of 0 or less, counts as not yet rated and hides the link.
                if (guestOrder != null && guestOrder.getDriverscore() > 0) {
                    lookCommentView.setVisibility(View.VISIBLE);
                } else {
                    lookCommentView.setVisibility(View.GONE);
                }
            } else {
                if (guestOrder != null && guestOrder.getPassengerscore() > 0) {
                    lookCommentView.setVisibility(View.VISIBLE);
                } else {
                    lookCommentView.setVisibility(View.GONE);
                }
            }
        } else {
            // 查看自己的评价
            lookCommentView.setText("点击查看自己评价>");
        }

        // Relaunches with the opposite role and the same order; if that launch reaches this
        // instance through onNewIntent, the mode flag flips too.
        lookCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType == UserRole.GUEST.getCode()) {
                    start(CarpoolCommentDetailActivity.this, UserRole.DRIVER.getCode(), guestOrder);
                } else {
                    start(CarpoolCommentDetailActivity.this, UserRole.GUEST.getCode(), guestOrder);
                }
            }
        });
    }

}
