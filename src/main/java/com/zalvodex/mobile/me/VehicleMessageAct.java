/*
 * Shows notifications of type 1016 for a chosen vehicle in a pull-to-refresh list, fetched 20 at a
 * time and paged by the next id the server returns. loadData runs the base class step first and
 * gives up if it throws ApiException. The response callback then appends each page to the shared
 * notifications list, rebuilds the adapter and keeps the scroll position. Picking a vehicle in the
 * action-bar selector resets the list, first-load flag and next id, then reloads. Tapping a row
 * reads a Bundle tagged on the row and, if that vehicle is still in the session, opens live
 * driving, a trip track or a mirror media event.
 */
package com.zalvodex.mobile.me;

import com.zalvodex.mobile.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zalvodex.mobile.analysis.TripTrackMapAnalysisActivity;
import com.zalvodex.mobile.api.response.NotificationQueryReadResponse;
import com.zalvodex.mobile.api.response.UserNotification;
import com.zalvodex.mobile.me.adapter.SafetyNoticeAdapter;
import com.zalvodex.mobile.mirror.BackMirrorMediaDetailActivity;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclelocation.RealTimeDrivingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.viewpageindicator.LosVehicleSelectorView;

import api.MessageApi;
import app.network.ApiResponseListener;
import exception.ApiException;
import app.storage.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

/**
 * 车辆消息
 */
public class VehicleMessageAct extends BaseMessageListAct implements LosVehicleSelectorView.VehicleSelectListener {

    /**
     * Vehicle filter sent with each query; only onVehicleSelected assigns it.
     */
    public String selectedVehicleId;

    @Override
    public void loadData() {
        try {
            // If the base step throws ApiException, this method returns before any request is
            // sent.
            super.loadData();
        } catch (ApiException e) {
            return;
        }
        // Asks for type 1016 messages for the selected vehicle, starting after nextId, at most 20
        // per page.
        MessageApi.queryNotifications(1016, selectedVehicleId, nextId, 20, new ApiResponseListener<NotificationQueryReadResponse>(activity) {
            @Override
            public void stopLoadingDelayed(int messageId) {
                // Ends the pull-to-refresh animation only if one is actually running.
                if (pullToRefreshList.isRefreshing()) pullToRefreshList.onRefreshComplete();
            }

            @Override
            public void showLoading(int messageId) {
                // The spinner appears only for the first page, not for later pages.
                if (isFirstLoad) pullToRefreshList.setRefreshing();
            }

            @Override
            public void onDataReceived(int msgId, NotificationQueryReadResponse response) {
                pullToRefreshList.onRefreshComplete();
                UserNotification[] array = response.getUsernotification();
                // nextId is stored before the empty check, so the next call continues from where
                // this page ended.
                nextId = response.getNextid();
                // The empty view appears only when the first page has no items and no next id; an
                // empty later page keeps the rows already shown.
                if (TextUtils.isEmpty(nextId) && isFirstLoad && (array == null || array.length == 0)) {
                    emptyView.setVisibility(View.VISIBLE);
                    isFirstLoad = false;
                    return;
                } else if (isFirstLoad) {
                    isFirstLoad = false;
                }
                emptyView.setVisibility(View.GONE);
                if (notifications != null) {
                    // Setting a new adapter scrolls the list back to the top. Selecting the old
                    // size puts the first new row in view: with 20 rows loaded and 20 more
                    // appended, the list selects row 20.
                    int prevSize = notifications.size();
                    if (array != null) notifications.addAll(Arrays.asList(array));
                    adapter = new SafetyNoticeAdapter(activity, notifications);
                    listView.setAdapter(adapter);
                    listView.setSelection(prevSize);
                } else {
                    // A null list means this is the first page since initData or a vehicle switch,
                    // so a fresh list is built and no scroll is restored.
                    notifications = new ArrayList<>();
                    if (array != null) notifications.addAll(Arrays.asList(array));
                    adapter = new SafetyNoticeAdapter(activity, notifications);
                    listView.setAdapter(adapter);
                }
            }
        }, this);
    }

    @Override
    public void onDeleteConfirmed(int position) {
        super.onDeleteConfirmed(position);
        List<UserNotification> notifications = this.notifications;
        // Positions past the end of the list are ignored; otherwise the notification's id is
        // passed to deleteMessage.
        if (notifications != null && position < notifications.size()) {
            deleteMessage(this.notifications.get(position).getId());
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Each row is tagged with its ViewHolder. The nickname view carries a Bundle with
                // "type", "vehicleid" and, depending on type, "rtripid" or "eventid". Rows missing
                // the type or vehicle id do nothing.
                ViewHolder holder = (ViewHolder) view.getTag();
                Bundle tagExtras = (Bundle) holder.nicknameView.getTag();
                if (tagExtras == null || tagExtras.getInt("type", -1) < 0 ||
                        TextUtils.isEmpty(tagExtras.getString("vehicleid"))) {
                    return;
                }
                String plateNumber = null;
                int type;
                String msgVehicleId;
                type = tagExtras.getInt("type", -1);
                msgVehicleId = tagExtras.getString("vehicleid");
                // The message's vehicle must still be in the session's vehicle list. Its plate
                // number is found by vehicle id, and a toast is shown when the list is empty or
                // has no match.
                SessionVehicleInfoBean[] sessionVehicles = SessionManager.getInstance().getVehicles();
                if (sessionVehicles == null || sessionVehicles.length == 0) {
                    ToastUtils.showToast("该车辆已不存在\n");
                    return;
                }
                for (SessionVehicleInfoBean v : sessionVehicles) {
                    if (tagExtras.getString("vehicleid").equals(v.getVehicleid())) {
                        plateNumber = v.getPlatenumber();
                        break;
                    }
                }
                if (TextUtils.isEmpty(plateNumber)) {
                    ToastUtils.showToast("该车辆已不存在");
                    return;
                }
                // Type 1 opens live driving, 9 opens a trip track and 20 opens a mirror media
                // event; any other type does nothing.
                switch (type){
                    case 1:
                        // If live driving is already showing a different vehicle, the user is
                        // asked before switching; otherwise live driving starts directly.
                        if (!TextUtils.isEmpty(RealTimeDrivingActivity.vehicleId) && !RealTimeDrivingActivity.vehicleId.equals(msgVehicleId)) {
                            // plateNumber is reassigned in the loop, so a final copy is needed for
                            // the dialog callback.
                            final String plate = plateNumber;
                            new LosDialogFragment.LosDialogFragmentBuilder().setPositiveText("现在就去")
                                    .setNegativeText("以后再说")
                                    .setContent("实时驾驶直播中，是否切换到当前车辆（" + plateNumber + "）").setListener(new LosDialogFragment.DialogListener() {
                                @Override
                                public void doPositiveClick() {
                                    RealTimeDrivingActivity.start(VehicleMessageAct.this, msgVehicleId, plate);
                                }

                                @Override
                                public void doNegativeClick() {
                                }
                            }).build().show(getSupportFragmentManager(), "DeleteCardialog");
                        } else {
                            RealTimeDrivingActivity.start(VehicleMessageAct.this, msgVehicleId, plateNumber);
                        }
                        break;
                    case 9:
                        // Without a trip id there is nothing to open.
                        if (TextUtils.isEmpty(tagExtras.getString("rtripid"))) {
                            return;
                        }
                        TripTrackMapAnalysisActivity.start(activity, msgVehicleId,
                                tagExtras.getString("rtripid"));
                        break;
                    case 20:
                        if (TextUtils.isEmpty(tagExtras.getString("eventid"))) {
                            return;
                        }
                        // Needs an event id and a current session vehicle, but opens the event for
                        // the message's own vehicle. The row position is passed along.
                        SessionVehicleInfoBean currentVehicle = SessionManager.getInstance().getCurrentVehicle();
                        if (currentVehicle == null) {
                            return;
                        }
                        BackMirrorMediaDetailActivity.startForEvent(VehicleMessageAct.this, msgVehicleId,
                                tagExtras.getString("eventid"), position);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A null list makes the next response build a fresh list; 1016 matches the type used in
        // queries.
        notifications = null;
        messageType = 1016;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_protection_layout);
        initData();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The selector replaces the title and reports picks to onVehicleSelected.
        LosVehicleSelectorView vehicleSelectView = new LosVehicleSelectorView(this);
        vehicleSelectView.setOnSwitchListene(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBar.getBtn_title_right_subtitle().getLayoutParams();
        // Converts 10dp to pixels for the right margin, for example 30px at a density of 3.
        params.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0);
        actionBar.getBtn_title_right_subtitle().setBackgroundResource(R.drawable.button_transparent_bg);
        actionBar.setTitleContent(vehicleSelectView, true);
        return result;
    }

    @Override
    public void onVehicleSelected(String vehicleId) {
        pullToRefreshList.setRefreshing();
        selectedVehicleId = vehicleId;
        // Clearing the list, first-load flag and next id makes the next load behave like the first
        // page for the new vehicle.
        notifications = null;
        isFirstLoad = true;
        nextId = "";
        if (actionBar != null) {
            // The right button shows only when no vehicle id is given (null or empty).
            actionBar.setRightButtonVisiable(TextUtils.isEmpty(vehicleId) ? View.VISIBLE : View.INVISIBLE);
        }
        loadData();
    }
}
