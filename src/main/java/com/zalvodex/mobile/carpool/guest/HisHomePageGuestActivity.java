/*
 * Shows another passenger's profile: avatar, nickname, trip count, verification status, score and
 * a list of evaluations. onCreate inflates the layout and binds the views in initView.
 * initLoaderData asks the presenter for the profile, using the id in the "driverzjid" extra. The
 * result arrives in showPassengerHome, which fills the header through showPassengerInfo. It then
 * appends the evaluations to the list that backs the adapter.
 */
package com.zalvodex.mobile.carpool.guest;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.adapter.HisEvaluateAdapter;
import com.zalvodex.mobile.carpool.entity.Evaluate;
import com.zalvodex.mobile.carpool.entity.PassengerInfo;
import com.zalvodex.mobile.carpool.guest.model.impl.PassengerHomeResponse;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.support.GlideHelper;

import app.mvp.PresenterFactory;

import app.carpool.presenter2.PassengerHomePresenter;
import app.carpool.presenter2.PassengerHomeView;

import app.storage.SessionManager;

/**
 *   乘客个人中心
 */
public class HisHomePageGuestActivity extends BaseMvpActivity<PassengerHomePresenter> implements PassengerHomeView {

    public ImageView headImage;
    public TextView nickText;
    public TextView authenticationText;
    public TextView tripText;
    public TextView scoreText;
    public RecyclerView evaluateList;


    public HisEvaluateAdapter evaluateAdapter;
    /**
     * This list is handed to the adapter in initView, so the adapter displays it directly.
     * showPassengerHome adds to it and never clears it, so each delivered response appends its
     * entries after the existing ones.
     */
    public List<Evaluate> evaluates = new ArrayList<>();

    public final void showPassengerInfo(PassengerInfo passengerInfo) {
        if (passengerInfo == null) {
            return;
        }

        // The avatar is loaded only for a non-empty URL; otherwise the ImageView keeps the image
        // from the layout. The image is circle-cropped, with a placeholder shown while it loads.
        if(passengerInfo.headphoto != null && !TextUtils.isEmpty(passengerInfo.headphoto)) {
            GlideHelper.with(this)
                    .load(passengerInfo.headphoto)
                    .apply(new RequestOptions().circleCrop())
                    .placeholder(R.mipmap.pen_new_pic_photo1)
                    .into(headImage);
        }

        nickText.setText(passengerInfo.nickname);
        // Appending "" turns the count into a String, so setText(CharSequence) is used and not
        // setText(int), which would treat the number as a resource id. The score on the last line
        // is converted the same way.
        tripText.setText(passengerInfo.tripnum + "");

        // Maps the status code to a label: 0 means not verified, 1 awaiting verification, 2
        // verification in progress and 3 verified. Any other value leaves the text view as it was.
        int statue = passengerInfo.authentication;
        if(statue == 0){
            authenticationText.setText("未认证");
        }else if(1 == statue){
            authenticationText.setText("等待认证");
        }else if(2 == statue){
            authenticationText.setText("正在认证");
        }else if(3 == statue){
            authenticationText.setText("认证成功");
        }else if(4 == statue){
            // A failed verification is shown as failed only to the signed-in user viewing their
            // own profile; anyone else sees "not verified". The current user is checked for null
            // first, so a logged-out viewer also gets "not verified".
            if(SessionManager.getInstance().getCurrentUser() != null && passengerInfo.zjid.equals(SessionManager.getInstance().getCurrentUser().getZjid())) {
                authenticationText.setText("认证失败");
            }else {
                authenticationText.setText("未认证");
            }
        }

        scoreText.setText(passengerInfo.score + "");
    }

    @Override
    public void initLoaderData() {
        String id = getIntent().getStringExtra("driverzjid");
        presenter.loadPassengerHome(id);
    }

    @Override
    public PresenterFactory<PassengerHomePresenter> initPresenterFactory() {
        return new PresenterFactory<PassengerHomePresenter>() {
            @Override
            public PassengerHomePresenter create() {
                return new PassengerHomePresenter(HisHomePageGuestActivity.this, HisHomePageGuestActivity.this);
            }
        };
    }
    public final void initView(){
        headImage = findViewById(R.id.img_his);
        nickText = findViewById(R.id.tv_his_nick);
        authenticationText = findViewById(R.id.tv_authentication);
        tripText = findViewById(R.id.tv_trip);
        scoreText = findViewById(R.id.tv_equally);

        evaluateList = findViewById(R.id.recy_guest_evaluate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        evaluateList.setLayoutManager(layoutManager);

        evaluateAdapter = new HisEvaluateAdapter(this, evaluates);
        evaluateList.setAdapter(evaluateAdapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_home_page_guest);

        initView();
    }

    @Override
    public void showPassengerHome(PassengerHomeResponse data) {
        // A null response leaves the screen unchanged. A missing passengerinfo is handled by the
        // early return in showPassengerInfo and by the checks below.
        if(data == null){
            return;
        }

        showPassengerInfo(data.passengerinfo);
        if(data.passengerinfo != null){
            if(data.passengerinfo.evaluatelist != null){
                evaluates.addAll(data.passengerinfo.evaluatelist);
                evaluateAdapter.notifyDataSetChanged();
            }
        }
    }
}
