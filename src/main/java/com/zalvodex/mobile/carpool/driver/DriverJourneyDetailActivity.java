/*
 * Shows one journey's detail from the driver's side and lets the driver share it, cancel it and
 * act on passenger orders. launch passes the journey id as an extra, and onCreate copies it into
 * both a static field and the instance's currentJourneyId. The presenter built by
 * initPresenterFactory loads the detail for that id and calls back into showJourneyDetail,
 * showPassengerOrders and the three visibility setters. Confirming the cancel dialog calls
 * finishJourney, and the presenter answers with onJourneyFinished, which posts DRIVER_CANCEL and
 * closes the screen. The detail is reloaded after other screens return a result and on the
 * auto-refresh JourneyEventType.
 */
package com.zalvodex.mobile.carpool.driver;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.CarpoolCommentDetailActivity;
import com.zalvodex.mobile.carpool.CarpoolFeedbackActivity;
import com.zalvodex.mobile.carpool.driver.adapter.DriverDetailAdapter;
import com.zalvodex.mobile.carpool.driver.view.DecoTravelDetailView;
import com.zalvodex.mobile.carpool.driver.view.GuestSubDetailView;
import com.zalvodex.mobile.carpool.entity.GuestOrder;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.guest.GuestCommentActivity;
import com.zalvodex.mobile.carpool.guest.HisHomePageGuestActivity;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.me.UserPrivateLetterActivity;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.shared.ShareDialog;

import app.api.JourneyApiImpl;
import app.carpool.presenter.JourneyDetailPresenter;
import app.carpool.presenter.JourneyDetailView;
import app.event.JourneyEventType;
import app.event.UserRole;
import app.mvp.PresenterFactory;

import bundle.ShareBuilder;

import de.greenrobot.event.EventBus;

import java.util.List;

import permission.PermissionRequester;

import io.reactivex.functions.Consumer;

public class DriverJourneyDetailActivity extends BaseMvpActivity<JourneyDetailPresenter> implements JourneyDetailView {

    public DecoTravelDetailView travelDetailView;
    public RecyclerView guestRecyclerView;

    /**
     * Static, so it is shared by every instance; onCreate sets it and onDestroy sets it back to
     * null.
     */
    public static String journeyId;
    /**
     * Per-instance copy of the id, so this screen keeps loading its own journey even after another
     * instance changes or clears the static journeyId.
     */
    private String currentJourneyId;
    public DriverDetailAdapter detailAdapter;
    public TextView driverCancelText;
    public Button cancelButton;
    public LinearLayout bottomLayout;
    public Menu menu;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen start from a Context that is not an Activity, as the
     * fragment's getContext call may supply.
     */
    public static void launch(Context context, String journeyId) {
        Intent intent = new Intent(context, DriverJourneyDetailActivity.class);
        intent.putExtra("journeyid", journeyId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setConfirmButtonVisible(boolean isVisible) {
        // Shows or hides every item of the options menu at once; a call before onCreateOptionsMenu
        // has no effect, and that method then hides every item anyway.
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(isVisible);
            }
        }
    }

    @Override
    public void setCommentButtonVisible(boolean isVisible) {
        // Each setter checks its view for null, so a presenter callback that arrives before
        // onCreate has found the views does nothing.
        if (driverCancelText != null) {
            driverCancelText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCancelButtonVisible(boolean isVisible) {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_driver_travel_detail_activity);
        // The id must be read before any presenter load, because initLoaderData and every reload
        // use currentJourneyId.
        journeyId = getIntent().getStringExtra("journeyid");
        currentJourneyId = journeyId;
        travelDetailView = findViewById(R.id.view_deco_traveldetail);
        cancelButton = findViewById(R.id.btn_cancel);
        driverCancelText = findViewById(R.id.tv_driver_cancel);
        guestRecyclerView = findViewById(R.id.recview_guest);
        guestRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bottomLayout = findViewById(R.id.layout_driver_travel_detail_bottom);
        travelDetailView.setOnClickListener(new DecoTravelDetailView.OnClickListener() {
            @Override
            public void onClickLookMap() {
                MobclickAgent.onEvent(DriverJourneyDetailActivity.this, "608drivertrailmap");
                // The map view is left to the presenter, which already holds the loaded journey.
                presenter.openJourneyMap();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击取消行程按钮
                LosDialogFragment dialogFragment = new LosDialogFragment.LosDialogFragmentBuilder()
                        .setMessage("如距离订单开始时间剩余不足2小时，则将扣除行程费用的一定比例作为违约金，请您确认当前时间，是否继续取消订单？")
                        .setRightButtonText("继续取消")
                        .setLeftButtonText("暂不取消")
                        .setDialogListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                // 确认取消
                                presenter.finishJourney();
                            }

                            @Override
                            public void doNegativeClick() {

                            }
                        }).build();
                // The dialog warns that cancelling less than two hours before the start costs a
                // share of the fare; only the right button reaches finishJourney, and the left one
                // just closes the dialog.
                dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
            }
        });
    }

    @Override
    public PresenterFactory initPresenterFactory() {
        return new PresenterFactory<JourneyDetailPresenter>() {
            @Override
            public JourneyDetailPresenter create() {
                // The presenter gets a fresh JourneyApiImpl and this activity as its view; the
                // inherited presenter field used throughout is the one this factory creates.
                return new JourneyDetailPresenter(new JourneyApiImpl(), DriverJourneyDetailActivity.this);
            }
        };
    }

    @Override
    public void initLoaderData() {
        // Loads the detail only once a presenter exists, always for this instance's
        // currentJourneyId.
        if (presenter != null) {
            presenter.loadDetail(currentJourneyId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_poi_share, menu);
        this.menu = menu;
        // Every menu item, share included, starts hidden until the presenter calls
        // setConfirmButtonVisible(true).
        setConfirmButtonVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // The soft keyboard is hidden before the share dialog opens; every item selection,
            // shared or not, still goes on to the superclass.
            onHideSoftInput();
            MobclickAgent.onEvent(this, "608drivertripdetailshareline");
            // The share is keyed by the JOURNEY share type and this screen's journey id.
            Bundle bundle = ShareBuilder.withStyle(4).setShareParams(SharedEnum.JOURNEY.getType(), currentJourneyId, null, "", "", "removeSimulated").fillDefaults();

            ShareDialog shareDialog = new ShareDialog();
            shareDialog.setContext(this);
            shareDialog.setArguments(bundle);
            shareDialog.show(getSupportFragmentManager(), "Dialog");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showPassengerOrders(List<GuestOrder> applyOrders, List<GuestOrder> applyBindOrders, int offer, int seats, boolean isShowCoupon) {
        // The adapter and its listener are built on the first call only; later calls just pass new
        // data to updateData.
        if (detailAdapter == null) {
            detailAdapter = new DriverDetailAdapter(this);
            detailAdapter.setOnClickListener(new GuestSubDetailView.OnClickDriverListener() {
                @Override
                public void onClickPhone(String number) {
                    // 去拨打电话
                    if (!TextUtils.isEmpty(number)) {
                        new PermissionRequester(DriverJourneyDetailActivity.this)
                                .request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean passed) throws Exception {
                                        if (passed){
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + number));
                                            startActivity(intent);
                                        } else {
                                            // When permission is refused, a toast asks the user to
                                            // turn on the phone-call permission and no call is
                                            // made.
                                            ToastUtils.showToast("请开启打电话权限");
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void onClickMail(String recipiendId, String nickName, int type) {
                    UserPrivateLetterActivity.startChat(DriverJourneyDetailActivity.this, recipiendId, nickName);
                }

                @Override
                public void onClickCommont(String orderZjId) {
                    // 选择点评
                    GuestCommentActivity.launch(DriverJourneyDetailActivity.this, orderZjId, UserRole.DRIVER.getCode());
                }

                @Override
                public void onClickGuestDetail(int Position, GuestOrder guestOrder) {
                    // 查看点评详情
                    CarpoolCommentDetailActivity.start(DriverJourneyDetailActivity.this, UserRole.DRIVER.getCode(), guestOrder);
                }

                @Override
                public void onClickFeedback(int position, String orderZjId, GuestOrder guestOrder) {
                    // 去反馈
                    CarpoolFeedbackActivity.start(DriverJourneyDetailActivity.this, position, orderZjId, guestOrder);
                }

                @Override
                public void onClickGuestHead(String otherZjId) {
                    // 查看乘客的主页
                    MobclickAgent.onEvent(DriverJourneyDetailActivity.this, "608driverpassengerhome");
                    Intent intent = new Intent(DriverJourneyDetailActivity.this, HisHomePageGuestActivity.class);
                    // Guest and driver avatars both open HisHomePageGuestActivity with the id
                    // under the same "driverzjid" key.
                    intent.putExtra("driverzjid", otherZjId);
                    startActivity(intent);
                }

                @Override
                public void onClickDriverHead(String zjId) {
                    // 查看司机的主页
                    Intent intent = new Intent(DriverJourneyDetailActivity.this, HisHomePageGuestActivity.class);
                    intent.putExtra("driverzjid", zjId);
                    startActivity(intent);
                }

                @Override
                public void onClickaboArdaboard(String zjId) {

                }

                @Override
                public void onClickGoCar(String zjId) {
                    // The order's id goes to presenter.cancelJourney, and the agree callback below
                    // passes its id to presenter.deleteJourney; both are skipped while the
                    // presenter is null.
                    if (presenter != null) {
                        presenter.cancelJourney(zjId);
                    }
                }

                @Override
                public void onClickAgree(String zjId) {
                    // 对乘客进行同意
                    if (presenter != null) {
                        presenter.deleteJourney(zjId);
                    }
                }
            });
            guestRecyclerView.setAdapter(detailAdapter);
        }
        // Passes both order lists with the offer, seat count and coupon flag to the adapter on
        // every call.
        detailAdapter.updateData(applyOrders, applyBindOrders, offer, seats, isShowCoupon);
    }

    @Override
    public void showJourneyDetail(Journey journey) {
        if (journey != null) {
            // A journey without a vehicle shows an empty plate, and the seat count is formatted
            // through the offer_num string resource.
            travelDetailView.setTravelDetail(journey.starttime, journey.startdesc, journey.enddesc, journey.vehicel != null ? journey.vehicel.platenumber : "", String.format(getString(R.string.offer_num), journey.seats));
            // The note row appears only when the remark is non-empty, while the mileage row is
            // shown for every loaded journey.
            if (TextUtils.isEmpty(journey.getRemark())) {
                travelDetailView.setNoteVisible(false);
            } else {
                travelDetailView.setNoteVisible(true);
                travelDetailView.setTxtNote(journey.getRemark());
            }
            travelDetailView.setMillageVisible(true);
            travelDetailView.setMillageValue(journey.mileagesum);
        }
    }

    @Override
    public void onJourneyFinished() {
        // DRIVER_CANCEL is posted before finish so EventBus subscribers learn of the cancellation
        // as this screen closes.
        EventBus.getDefault().post(JourneyEventType.DRIVER_CANCEL);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 1001 result with data refreshes only the adapter row at the returned position, and a
        // missing position defaults to -1 and is ignored. Every other result, including 1001
        // without data, reloads the whole detail.
        if (requestCode == 1001 && data != null) {
            int position = data.getIntExtra("position", -1);
            if (position > -1) {
                detailAdapter.refreshItem(position);
            }
        } else {
            presenter.loadDetail(currentJourneyId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static id when this screen is destroyed.
        journeyId = null;
    }

    public void onEvent(JourneyEventType event) {
        // Only the auto-refresh event reloads the detail; every other JourneyEventType is ignored
        // here.
        if (event == JourneyEventType.DRIVER_JOURNENT_AUTO_REFRESNH) {
            if (presenter != null) {
                presenter.loadDetail(currentJourneyId);
            }
        }
    }
}
