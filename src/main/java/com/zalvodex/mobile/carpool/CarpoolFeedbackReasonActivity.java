/*
 * A feedback screen for a carpool order that shares its layout, extra keys and submit flow with
 * CarpoolFeedbackActivity but has no start helper. Callers must build the intent themselves with
 * type, orderid and guestOrder. onCreate reads those extras, wires the submit button to
 * SubmitPresenter and fills the other party's card by role. The presenter reports success through
 * onSubmitSucceed, which shows a dialog whose button closes the screen.
 */
package com.zalvodex.mobile.carpool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.HisHomePageActivity;
import com.zalvodex.mobile.carpool.driver.view.FeedbackDialog;
import com.zalvodex.mobile.carpool.driver.view.GuestDetailView;
import com.zalvodex.mobile.carpool.entity.GuestOrder;
import com.zalvodex.mobile.carpool.guest.HisHomePageGuestActivity;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;

import app.event.UserRole;

import app.carpool.api.OrderFeedbackService;

import app.mvp.PresenterFactory;

import app.carpool.presenter2.SubmitPresenter;
import app.carpool.presenter2.SubmitView;

import vehicle.CarLogo;

import app.support.GlideHelper;

/**
 * Describe:意见反馈
 */
public class CarpoolFeedbackReasonActivity extends BaseMvpActivity<SubmitPresenter> implements SubmitView {

	public GuestDetailView guestDetailView;
	public Button feedbackButton;

	public RadioGroup noteRadioGroup;
	public EditText noteEditText;

	public GuestOrder guestOrder;
	public int orderType;
	public String orderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpool_add_feedback);

		// The launching code must set these keys; a missing type gives 0, which takes the
		// non-guest branch.
		orderType = getIntent().getIntExtra("type", 0);
		orderId = getIntent().getStringExtra("orderid");
		guestOrder = getIntent().getParcelableExtra("guestOrder");

		guestDetailView = findViewById(R.id.view_user_detail);
		feedbackButton = findViewById(R.id.btn_feedback_add);
		noteEditText = findViewById(R.id.txt_feedback_note);
		noteRadioGroup = findViewById(R.id.view_note);
		feedbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// False when no button is checked, because the group then returns -1.
				boolean isNotice = noteRadioGroup.getCheckedRadioButtonId() == R.id.btn_yes_notice;
				// The order id may be null if the launcher left it out; the note text is passed
				// unchanged.
				presenter.submitEvaluation(orderId, isNotice, noteEditText.getText().toString());
			}
		});

		// 加载数据
		if (orderType == UserRole.GUEST.getCode()) {
			// Guest role shows the driver's card and car details; otherwise the passenger's card.
			guestDetailView.setTitle("车主信息");
			if (guestOrder != null && guestOrder.getDriver() != null) {
				guestDetailView.setOnClickHeaderListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CarpoolFeedbackReasonActivity.this, HisHomePageActivity.class);
						intent.putExtra("driverzjid", guestOrder.getDriver().getZjid());
						startActivity(intent);
					}
				});
				if (guestOrder.getDriver() != null) {
					guestDetailView.setGuestName(!TextUtils.isEmpty(guestOrder.getDriver().getNickname()) ? guestOrder.getDriver().getNickname() : "");
					guestDetailView.setHeadImage(guestOrder.getDriver().getHeadphoto());
				}
			}
			if (guestOrder != null && guestOrder.getVehicleInfo() != null) {
				String brandname = !TextUtils.isEmpty(guestOrder.getVehicleInfo().brandname) ? guestOrder.getVehicleInfo().brandname : "";
				String seriesname = !TextUtils.isEmpty(guestOrder.getVehicleInfo().seriesname) ? guestOrder.getVehicleInfo().seriesname : "";
				String color = !TextUtils.isEmpty(guestOrder.getVehicleInfo().color) ? guestOrder.getVehicleInfo().color : "";
				// Missing brand, series or colour becomes an empty string between the full-width
				// spaces.
				guestDetailView.setSubGuestName(brandname + "　" + seriesname + "　" + color);

				// The empty-car drawable stands in while the logo loads and when it fails.
				GlideHelper.with(this)
						.load(CarLogo.getLogoUrlByCode(guestOrder.getVehicleInfo().brandid))
                        .placeholder(R.drawable.res_pic_car_empty)
						.error(R.drawable.res_pic_car_empty)
						.dontTransform()
						.into(guestDetailView.getCarIconImageView());
			}
		} else {
			guestDetailView.setTitle("乘客信息");
			if (guestOrder != null) {
				if (guestOrder.getPassenger() != null) {
					guestDetailView.setOnClickHeaderListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(CarpoolFeedbackReasonActivity.this, HisHomePageGuestActivity.class);
							intent.putExtra("driverzjid", guestOrder.getPassenger().getZjid());
							startActivity(intent);
						}
					});
					guestDetailView.setGuestName(!TextUtils.isEmpty(guestOrder.getPassenger().getNickname()) ? guestOrder.getPassenger().getNickname() : "");
					guestDetailView.setHeadImage(guestOrder.getPassenger().getHeadphoto());
				}
				guestDetailView.setSubGuestName("乘客" + guestOrder.numbers + "人　" + (guestOrder.acceptmulti ? "拼座" : "不拼座"));
			}
		}
	}

	@Override
	public void initLoaderData() {

	}

	@Override
	public PresenterFactory<SubmitPresenter> initPresenterFactory() {
		return new PresenterFactory<SubmitPresenter>() {
			@Override
			public SubmitPresenter create() {
				// A new OrderFeedbackService backs each presenter created here.
				return new SubmitPresenter(new OrderFeedbackService(), CarpoolFeedbackReasonActivity.this);
			}
		};
	}


	@Override
	public void onSubmitSucceed() {
		final FeedbackDialog dialog = FeedbackDialog.newInstance();
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Any caller that used startActivityForResult receives RESULT_CANCELED.
				CarpoolFeedbackReasonActivity.this.setResult(RESULT_CANCELED);
				CarpoolFeedbackReasonActivity.this.finish();
			}
		});
		dialog.show(getSupportFragmentManager(), "dialog");
	}

}
