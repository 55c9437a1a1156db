/*
 * Shows a driver's journey to a passenger and lets them apply for it or cancel a pending
 * application. launch passes the journey id and a Requirement as intent extras, and onCreate
 * copies them into fields. The presenter factory reads those fields when create runs, so they must
 * be assigned by then. Two tabs, carshare and carmy, keep their selected state in Boolean view
 * tags, and updateTabColors highlights the chosen one. The presenter reports back through
 * showJourneyDetail, which fills the views and picks which controls appear, and through
 * showJourney, which opens an ApplySuccDialog. It also calls showJourneyId, which records a static
 * id that onDestroy clears.
 */
package com.zalvodex.mobile.carpool.guest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.HisHomePageActivity;
import com.zalvodex.mobile.carpool.driver.view.ApplySuccDialog;
import com.zalvodex.mobile.carpool.driver.view.DecoTravelDetailView;
import com.zalvodex.mobile.carpool.driver.view.GuestDetailView;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.carpool.entity.Requirement;
import com.zalvodex.mobile.carpool.entity.UserInfo;
import com.zalvodex.mobile.carpool.entity.VehicleInfo;
import com.zalvodex.mobile.me.UserPrivateLetterActivity;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;

import app.event.JourneyEventType;
import app.event.TripStatus;

import app.support.GlideHelper;

import app.carpool.api.CarpoolService;

import app.mvp.PresenterFactory;

import app.carpool.presenter2.JourneyView;
import app.carpool.presenter2.JourneyPresenter;

import vehicle.CarLogo;

// 乘客结伴线路信息
public class GuestLineDetailActivity extends BaseMvpActivity<JourneyPresenter> implements JourneyView {
    public RelativeLayout carshareLayout, carmyLayout;
    public TextView shareTitle, multimileageValue, shareTitle1, shareTitle2, multimileageValue1;

    public ImageView arrow1, arrow2;

    public DecoTravelDetailView decoTravelDetailView;
    public GuestDetailView guestDetailView;
    public Button applyButton;

    public String journeyId;
    public Requirement requirement;
    /**
     * Static, so it is shared by all instances. Any instance's onDestroy sets it to null, even if
     * another instance set it.
     */
    public static String currentJourneyId;

    /**
     * Both extras are read back in onCreate under the same keys; the Requirement travels as a
     * Parcelable.
     */
    public static void launch(Context context, String journeyId, Requirement requirement){
        Intent intent = new Intent(context, GuestLineDetailActivity.class);
        intent.putExtra("journeyid", journeyId);
        intent.putExtra("requirement", requirement);
        context.startActivity(intent);
    }

    /**
     * false highlights the carshare row (shareTitle, multimileageValue and a visible arrow1). true
     * highlights the carmy row (shareTitle2, multimileageValue1 and arrow2). The other row turns
     * dark, and shareTitle1 is never recolored.
     */
    public final void updateTabColors(boolean isCoopCar) {
        shareTitle.setTextColor(!isCoopCar ? Color.parseColor("#FFA656") : Color.parseColor("#2A2A2A"));
        multimileageValue.setTextColor(!isCoopCar ? Color.parseColor("#FFA656") : Color.parseColor("#2A2A2A"));
        arrow1.setVisibility(!isCoopCar ? View.VISIBLE : View.GONE);

        shareTitle2.setTextColor(isCoopCar ? Color.parseColor("#FFA656") : Color.parseColor("#2A2A2A"));
        multimileageValue1.setTextColor(isCoopCar ? Color.parseColor("#FFA656") : Color.parseColor("#2A2A2A"));
        arrow2.setVisibility(!isCoopCar ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initLoaderData() {
        // Loads the journey for the id taken from the intent.
        presenter.loadJourneyDetail(journeyId);
    }

    @Override
    public PresenterFactory<JourneyPresenter> initPresenterFactory() {
        return new PresenterFactory<JourneyPresenter>() {
            @Override
            public JourneyPresenter create() {
                // The presenter keeps this activity as its view and gets the Requirement and
                // journey id copied in.
                JourneyPresenter presenter = new JourneyPresenter(new CarpoolService(), GuestLineDetailActivity.this);
                presenter.setRequirement(requirement);
                presenter.setJourneyId(journeyId);
                return presenter;
            }
        };
    }

    @Override
    public void showJourney(Journey journey) {
        new ApplySuccDialog.Builder()
                .setTime(journey.starttime)
                .setStart(journey.startdesc)
                .setEnd(journey.enddesc)
                .build()
                .show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_guest_route_detail_activity);
        journeyId = getIntent().getStringExtra("journeyid");
        requirement = getIntent().getParcelableExtra("requirement");
        carshareLayout = findViewById(R.id.layout_carshare);
        shareTitle = findViewById(R.id.txt_share_title);
        multimileageValue = (TextView) findViewById(R.id.txt_multimileage_value);
        shareTitle1 = (TextView) findViewById(R.id.txt_share_title1);
        shareTitle2 = (TextView) findViewById(R.id.txt_share_title2);
        multimileageValue1 = (TextView) findViewById(R.id.txt_multimileage_value1);
        carmyLayout = (RelativeLayout) findViewById(R.id.layout_carmy);
        arrow1 = findViewById(R.id.img_arrow1);
        arrow2 = (ImageView) findViewById(R.id.img_arrow2);

        // The tags hold which tab is selected, with carshare selected first. Each place that
        // changes the selection sets both tags, so exactly one stays true.
        carshareLayout.setTag(true);
        carmyLayout.setTag(false);
        carshareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing. Otherwise the tab is
                // recolored and the tags are swapped.
                if (!(Boolean) carshareLayout.getTag()) {
                    updateTabColors(false);
                    carshareLayout.setTag(true);
                    carmyLayout.setTag(false);
                }
            }
        });
        carmyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(Boolean) carmyLayout.getTag()) {
                    updateTabColors(true);
                    carshareLayout.setTag(false);
                    carmyLayout.setTag(true);
                }
            }
        });

        decoTravelDetailView = findViewById(R.id.view_deco_travel_detail);
        decoTravelDetailView.setMillageVisible(false);

        guestDetailView = findViewById(R.id.view_guest_detail);

        applyButton = findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The selected tag picks the flag and the text to parse: carshare gives true
                    // with multimileageValue, carmy gives false with multimileageValue1. For
                    // example, text "30" submits 30. Text that is not an integer, such as an empty
                    // string, throws and is caught, so the click submits nothing.
                    if ((Boolean) carshareLayout.getTag()) {
                        presenter.submitOrApply(true, Integer.valueOf(multimileageValue.getText().toString()));
                    } else {
                        presenter.submitOrApply(false, Integer.valueOf(multimileageValue1.getText().toString()));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        decoTravelDetailView.setOnClickListener(new DecoTravelDetailView.OnClickListener() {

            @Override
            public void onClickLookMap() {
                // Records an analytics event with MobclickAgent before the presenter opens the
                // map.
                MobclickAgent.onEvent(GuestLineDetailActivity.this, "608passengertrailmap");
                presenter.openJourneyMap();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static id when this screen is destroyed.
        GuestLineDetailActivity.currentJourneyId = null;
    }

    /**
     * Closes the screen on GUEST_LINE_AUTO_CLOSE and ignores every other event type.
     */
    public void onEvent(JourneyEventType eventLogout) {
        if (eventLogout == JourneyEventType.GUEST_LINE_AUTO_CLOSE) {
            GuestLineDetailActivity.this.finish();
        }
    }

    @Override
    public void showJourneyId(String id) {
        currentJourneyId = id;
    }

    @Override
    public void showJourneyDetail(Journey journey, Order order) {
        if (null != journey) {

            // The plate number falls back to "" when the journey has no vehicle, and the seat
            // count is formatted through offer_num.
            decoTravelDetailView.setTravelDetail(journey.starttime, journey.startdesc, journey.enddesc, journey.vehicel != null ? journey.vehicel.platenumber : "", String.format(getString(R.string.offer_num), journey.seats));

            if (null != requirement) {
                // Only with a Requirement: the shared cost is multimileage times passenger count,
                // for example 15 × 2 gives "30", and shareTitle1 shows both numbers. The carmy
                // value below always shows the plain mileage.
                multimileageValue.setText("" + journey.getMultimileage() * requirement.getNumbers());
                shareTitle1.setText(String.format(getString(R.string.coopcar_cost), journey.getMultimileage(), requirement.getNumbers()));
            }
            multimileageValue1.setText("" + journey.getMileage());
            // With no order, journeys that accept multiple riders show both tabs with carshare
            // selected. Otherwise the tabs are hidden, carmy is forced as the selection (so
            // applying sends false with the mileage), and the mileage appears in the detail view.
            if (order == null) {
                decoTravelDetailView.setMillageVisible(false);
                if (journey.isAcceptmulti()) {
                    updateTabColors(false);
                    carshareLayout.setVisibility(View.VISIBLE);
                    carmyLayout.setVisibility(View.VISIBLE);
                    carshareLayout.setTag(true);
                    carmyLayout.setTag(false);
                } else {
                    updateTabColors(true);
                    carshareLayout.setTag(false);
                    carmyLayout.setTag(true);
                    carshareLayout.setVisibility(View.GONE);
                    carmyLayout.setVisibility(View.GONE);
                    decoTravelDetailView.setMillageValue(journey.mileage);
                    decoTravelDetailView.setMillageVisible(true);
                }
            }
            String note = journey.getRemark();
            // The note row is shown only when the remark is non-empty.
            boolean remarkVisible = !TextUtils.isEmpty(note);
            decoTravelDetailView.setNoteVisible(remarkVisible);
            if (remarkVisible) decoTravelDetailView.setTxtNote(note);
        }
        // A null journey gives a null vehicle, so the whole driver and car block below is skipped.
        // Driver info also appears only when a vehicle exists.
        final VehicleInfo vehicel = journey != null ? journey.vehicel : null;

        if (vehicel != null) {
            final UserInfo driverInfo = journey.getDriver();
            if (driverInfo != null) {
                // Missing nicknames are shown as an empty string.
                guestDetailView.setGuestName(!TextUtils.isEmpty(journey.driver.getNickname()) ? journey.driver.getNickname() : "");
                guestDetailView.setHeadImage(driverInfo.getHeadphoto());
                guestDetailView.setOnClickHeaderListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 进入个人主页
                        Intent intent = new Intent(GuestLineDetailActivity.this, HisHomePageActivity.class);
                        // Tapping the header opens the driver's home page, keyed by the driver's
                        // zjid.
                        intent.putExtra("driverzjid", driverInfo.getZjid());
                        startActivity(intent);
                    }
                });
            }
            if (vehicel != null) {
                String brandname = !TextUtils.isEmpty(vehicel.brandname) ? vehicel.brandname : "";
                String seriesname = !TextUtils.isEmpty(vehicel.seriesname) ? vehicel.seriesname : "";
                String color = !TextUtils.isEmpty(vehicel.color) ? vehicel.color : "";
                // Brand, series and color are joined with full-width spaces. Missing parts become
                // empty strings, but their separators remain.
                guestDetailView.setSubGuestName(brandname + "　" + seriesname + "　" + color);

                // The logo URL comes from the brand id, and the empty-car drawable covers both
                // loading and failure.
                GlideHelper
                        .with(GuestLineDetailActivity.this)
                        .load(CarLogo.getLogoUrlByCode(vehicel.brandid))
                        .placeholder(R.drawable.res_pic_car_empty)
                        .error(R.drawable.res_pic_car_empty)
                        .dontTransform()
                        .into(guestDetailView.getCarIconImageView());
            }
        }
        // With an order, only the mail button shows. Its click checks journey and driver again
        // before starting a chat.
        if (order != null) {
            guestDetailView.setMailButtonVisible(true);
            guestDetailView.setPhoneButtonVisible(false);
            guestDetailView.setOnClickMailListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (journey != null && journey.driver != null) {
                        UserPrivateLetterActivity.startChat(GuestLineDetailActivity.this, journey.driver.getZjid(), journey.driver.getNickname());
                    }
                }
            });
            // 是否处于待审核状态
            if (order.orderdetail != null && order.orderdetail.statue == TripStatus.NO_ARGEE.code) {
                // A pending order turns the button into a cancel action, disables and hides both
                // tabs, and shows the order's own mileage. The button still uses the same click
                // handler with the current tag. For other statuses, the button and tabs keep their
                // previous state.
                applyButton.setText("取消申请");
                applyButton.setVisibility(View.VISIBLE);
                carshareLayout.setEnabled(false);
                carmyLayout.setEnabled(false);
                carshareLayout.setVisibility(View.GONE);
                carmyLayout.setVisibility(View.GONE);
                decoTravelDetailView.setMillageVisible(true);
                decoTravelDetailView.setMillageValue(order.orderdetail.mileage);
            }
        } else {
            // With no order, contact buttons are hidden, the button reads as an application, and
            // both tabs are enabled, though their visibility was set above.
            guestDetailView.setMailButtonVisible(false);
            guestDetailView.setPhoneButtonVisible(false);
            applyButton.setText("申请搭车");
            applyButton.setVisibility(View.VISIBLE);
            carshareLayout.setEnabled(true);
            carmyLayout.setEnabled(true);
        }
    }
}
