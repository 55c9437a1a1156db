/*
 * Shows the signed-in user's own home page: avatar, nickname, verification status, mileage, coin
 * balance, coupon count and the number of session vehicles whose authtype is 1. onCreate calls
 * initView, which finds the views, registers this activity as the click listener for six rows, and
 * writes the vehicle count straight from SessionManager. initLoaderData asks the presenter for the
 * page. The presenter's result arrives in showUserHomePage, which fills the text fields and keeps
 * userInfo for the personal-data screen. onClick routes each row to its screen, and onEvent
 * replaces the avatar when a SessionRefreshEvent carries a new photo.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.MyWebMileageActivity;
import com.zalvodex.mobile.carpool.WebCouponActivity;
import com.zalvodex.mobile.carpool.WebGuideActivity;
import com.zalvodex.mobile.carpool.entity.MyUserInfo;
import com.zalvodex.mobile.carpool.response.UserHomePageResponse;
import com.zalvodex.mobile.event.SessionRefreshEvent;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.vehiclemanage.MyCarListActivity;

import app.carpool.presenter.UserHomePagePresenter;
import app.carpool.presenter.UserHomePageView;
import app.support.GlideHelper;
import com.bumptech.glide.request.RequestOptions;
import app.mvp.PresenterFactory;
import app.storage.SessionManager;

/**
 * Title: MyHomePageActivity
 * Description:
 * 我的主页
 */

public class MyHomePageActivity extends BaseMvpActivity<UserHomePagePresenter> implements
        UserHomePageView, View.OnClickListener {

    public ImageView headImage;
    public TextView nickText;
    public TextView authText;
    public TextView mileageText;
    public TextView smartMoneyText;
    public TextView couponText;
    public TextView carNumberText;

    public LinearLayout mileageLayout;
    public LinearLayout couponLayout;
    public RelativeLayout guideLayout;
    public RelativeLayout ownerLayout;
    public RelativeLayout tripLayout;
    public RelativeLayout myCarLayout;

    /**
     * Set only in showUserHomePage, so it stays null until the page has loaded.
     */
    public MyUserInfo userInfo;

    @Override
    public void initLoaderData() {
        presenter.loadUserHomePage();
    }

    @Override
    public PresenterFactory<UserHomePagePresenter> initPresenterFactory() {
        return new PresenterFactory<UserHomePagePresenter>() {
            @Override
            public UserHomePagePresenter create() {
                return new UserHomePagePresenter(MyHomePageActivity.this, MyHomePageActivity.this);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_page);
        initView();

    }

    public final void initView() {
        couponLayout = findViewById(R.id.ll_coupon);
        couponLayout.setOnClickListener(this);
        headImage = findViewById(R.id.img_user_head);
        nickText = findViewById(R.id.tv_user_nick);
        authText = findViewById(R.id.tv_car_authentication);
        mileageText = findViewById(R.id.tv_mileage_value);
        smartMoneyText = findViewById(R.id.tv_smart_money);
        couponText = findViewById(R.id.tv_my_coupon);
        carNumberText = findViewById(R.id.tv_car_number);

        // Computed from the session once, when the views are created. showUserHomePage does not
        // refresh it.
        carNumberText.setText(countAuthorizedCars() + "辆");

        guideLayout = findViewById(R.id.rl_guide);
        guideLayout.setOnClickListener(this);
        ownerLayout = findViewById(R.id.rl_owner);
        ownerLayout.setOnClickListener(this);
        tripLayout = findViewById(R.id.rl_trip);
        tripLayout.setOnClickListener(this);
        myCarLayout = findViewById(R.id.rl_mycar);
        myCarLayout.setOnClickListener(this);
        mileageLayout = findViewById(R.id.ll_mymileage);
        mileageLayout.setOnClickListener(this);
    }

    /**
     * Walks the session's vehicle array and counts entries whose getAuthtype() is 1. A null array
     * gives 0. For example, authtypes [1, 0, 1] count as 2.
     */
    public final int countAuthorizedCars() {
        int authorizedCars = 0;
        if (SessionManager.getInstance().getVehicles() != null) {
            for (int i = 0; i < SessionManager.getInstance().getVehicles().length; i++) {
                if (SessionManager.getInstance().getVehicles()[i].getAuthtype() == 1) {
                    authorizedCars++;
                }
            }
        }

        return authorizedCars;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, and an id that matches none of the rows does nothing. Only
        // the owner, trip and my-car rows log a MobclickAgent event before navigating.
        int id = v.getId();
        if (id == R.id.rl_owner) {
            MobclickAgent
                    .onEvent(this, "608myhomepersonaldata");
            Intent intent3 = new Intent(MyHomePageActivity.this, PersonalDataActivity.class);
            Bundle bundle = new Bundle();
            // userInfo is null if the row is tapped before showUserHomePage has run, so the bundle
            // then carries a null "userinfo".
            bundle.putParcelable("userinfo", userInfo);
            intent3.putExtras(bundle);
            startActivity(intent3);
        } else if (id == R.id.rl_trip) {
            MobclickAgent
                    .onEvent(this, "608myhomemytrip");
            Intent intent2 = new Intent(MyHomePageActivity.this, MyJourneyActivity.class);
            startActivity(intent2);
        } else if (id == R.id.rl_mycar) {
            MobclickAgent
                    .onEvent(this, "608myhomemycar");
            Intent intent1 = new Intent(MyHomePageActivity.this, MyCarListActivity.class);
            startActivity(intent1);
        } else if (id == R.id.ll_mymileage) {
            Intent intent4 = new Intent(MyHomePageActivity.this, MyWebMileageActivity.class);
            startActivity(intent4);
        } else if (id == R.id.ll_coupon) {
            Intent intent5 = new Intent(MyHomePageActivity.this, WebCouponActivity.class);
            startActivity(intent5);
        } else if (id == R.id.rl_guide) {
            Intent intent6 = new Intent(MyHomePageActivity.this, WebGuideActivity.class);
            startActivity(intent6);
        }

    }

    /**
     * Only the avatar is updated, and only when the event's session has a non-empty head photo. In
     * every other case the current image stays.
     */
    public void onEvent(SessionRefreshEvent event) {
        if (null != event) {
            if (null != event.sessionInfo && !TextUtils.isEmpty(event.sessionInfo.getHeadphoto())) {
                GlideHelper.with(getContext())
                        .load(event.sessionInfo.getHeadphoto())
                        .apply(new RequestOptions().circleCrop())
                        .placeholder(R.mipmap.pen_new_pic_photo1)
                        .into(headImage);
            }
        }
    }

    @Override
    public void showUserHomePage(UserHomePageResponse response) {
        // Kept so the owner row can pass it to PersonalDataActivity.
        userInfo = response.userinfo;
        // Unlike the header on the other driver's page, headurl is loaded without an emptiness
        // check. An empty value leaves Glide's placeholder handling to decide what is shown.
        GlideHelper.with(getContext())
                .load(response.userinfo.headurl)
                .apply(new RequestOptions().circleCrop())
                .placeholder(R.mipmap.pen_new_pic_photo1)
                .into(headImage);
        nickText.setText(response.userinfo.nickname);
        // Code 4 is shown as failure with no ownership check, because this page always describes
        // the signed-in user. Codes outside 0 to 4 leave the label unchanged.
        int authentication = response.userinfo.authentication;
        if (authentication == 0) {
            authText.setText("未认证");
        } else if (1 == authentication) {
            authText.setText("等待认证");
        } else if (2 == authentication) {
            authText.setText("正在认证");
        } else if (3 == authentication) {
            authText.setText("认证成功");
        } else if (4 == authentication) {
            authText.setText("认证失败");
        }
        mileageText.setText(response.userinfo.mileage);
        smartMoneyText.setText(response.userinfo.zjcoin);
        // The coupon count is shown with the 张 suffix, for example 3 becomes "3张".
        couponText.setText(response.userinfo.couponcode + "张");
    }
}
