/*
 * Lists the user's vehicles: it fetches them through UserInfoEngine, builds display nicknames, and
 * feeds them to the list adapter. Tapping a row, or the add entry, opens the settings screen along
 * with the device ids gathered from every vehicle. A long press asks for confirmation, then either
 * deletes an owned vehicle or cancels an authorization and reloads the list. The needRefresh flag
 * is shared by the event handlers, the load callback and onResume: events set it, onResume reloads
 * while it is set, and a load that returns vehicles clears it. The loading flag picks the progress
 * UI, using the base listener's loading view only for the first load.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import events.MaintainRecordEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseAppCompatActivity;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserVehicleQueryResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.event.EventType;
import com.zalvodex.mobile.event.LicenseDescEvent;
import com.zalvodex.mobile.event.LicenseEvent;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.vehiclemanage.adapter.VehicleListAdapter2;
import com.zalvodex.mobile.view.LosDialogFragment;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.VehicleApi;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.entity.DeviceInfo;

import app.network.ApiResponseListener;

/**
 * Registered as an ARouter route so that other modules can open it by path.
 */
@Route(path = "/old/CarListActivity")
public class CarListActivity extends BaseNewActivity {

    public TextView noCarHint;
    public View topLine;
    public ListView carListView;

    public LinearLayout addLayout;
    public LinearLayout fullLayout;

    /**
     * Starts empty so the adapter can be built in onCreate before the first response arrives; each
     * successful load replaces the whole array.
     */
    public VehicleInfo[] vehicles = new VehicleInfo[0];
    public VehicleListAdapter2 carAdapter;
    public HashMap<Integer, Integer> positionMap = new HashMap<>();
    public EventType eventType;
    /**
     * True until the first load stops, so only the first load uses the listener's built-in loading
     * view and later loads show a progress dialog.
     */
    public boolean loading = true;
    /**
     * Starts true so the first onResume triggers a load.
     */
    public boolean needRefresh = true;

    @Override
    public void initData() {
        UserInfoEngine.getInstance().getUserVehicleInfo(getApplicationContext(), new ApiResponseListener<UserVehicleQueryResponse>(getApplicationContext(), this) {

            @Override
            public void onDataReceived(int responseCode, UserVehicleQueryResponse response) {
                positionMap.clear();

                // 车辆列表
                vehicles = response.getVehicle();
                // On an empty or null list it returns before the adapter is updated and
                // needRefresh is cleared, so the next onResume fetches again.
                if (null == vehicles || 0 == vehicles.length) {
                    topLine.setVisibility(View.GONE);
                    carListView.setVisibility(View.GONE);
                    noCarHint.setVisibility(View.VISIBLE);
                    return;
                }

                for (int i = 0; i < vehicles.length; i++) {
                    String nickName = vehicles[i].getNickname();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = getString(R.string.car_default_nicename);
                    } else {
                        // The nickname is wrapped in the private-name template before ellipsize
                        // runs, so the template's characters count toward the width limit.
                        nickName = String.format(getString(R.string.car_private_nicename), nickName);
                        nickName = ellipsize(nickName);
                    }
                    vehicles[i].setNickname(nickName);
                }
                noCarHint.setVisibility(View.GONE);
                topLine.setVisibility(View.VISIBLE);
                carListView.setVisibility(View.VISIBLE);
                carAdapter.setVehicles(vehicles);
                carAdapter.notifyDataSetChanged();
                // Cleared only after a non-empty list has been shown.
                needRefresh = false;
                // The add entry shows while the count is under the limit, otherwise the full
                // notice does.
                if (vehicles.length < Integer.MAX_VALUE) {
                    addLayout.setVisibility(View.VISIBLE);
                    fullLayout.setVisibility(View.GONE);
                } else {
                    addLayout.setVisibility(View.GONE);
                    fullLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading(int responseCode) {
                if (!loading) {
                    ProgressDialogUtils.showProgress(CarListActivity.this);
                } else {
                    super.showLoading(responseCode);
                }
            }

            @Override
            public void stopLoadingDelayed(int responseCode) {
                if (!loading) {
                    ProgressDialogUtils.dismissProgress();
                } else {
                    super.stopLoadingDelayed(responseCode);
                }
                // Cleared after any load stops, so every later showLoading/stopLoadingDelayed pair
                // uses the progress dialog.
                loading = false;
            }

            @Override
            public void onRefresh(int requestCode) {
                // A refresh from the listener restarts the whole fetch.
                initData();
            }
        }, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        noCarHint = findViewById(R.id.txt_nocar_hint);
        topLine = findViewById(R.id.txt_top_line);
        addLayout = findViewById(R.id.ll_car_list_add);
        fullLayout = findViewById(R.id.ll_car_list_full);
        carListView = findViewById(R.id.listview_carinfo);
        // The adapter is given the empty array first; initData later hands it the fetched array
        // with setVehicles.
        carAdapter = new VehicleListAdapter2(this, vehicles);
        carListView.setAdapter(carAdapter);

        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the activity's own vehicles array, which must stay the same
                // array the adapter shows.
                openSetting(vehicles[position]);
            }
        });

        carListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // 删除提示框
                new LosDialogFragment.LosDialogFragmentBuilder()
                        .setRightButtonText(getString(R.string.confirm_delete))
                        .setLeftButtonText(getString(R.string.cancel_delete))
                        .setMessage(getString(R.string.car_delete_hint))
                        .setListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                // The position was captured when the long press happened, so this
                                // deletes whatever sits at that index in vehicles when the user
                                // confirms.
                                deleteCar(vehicles[position]);
                            }

                            @Override
                            public void doNegativeClick() {

                            }
                        }).build().show(getSupportFragmentManager(), "DeleteCardialog");
                // Returning true consumes the long press, so the normal item click does not also
                // open settings.
                return true;
            }
        });

        LiveEventBus.get(MaintainRecordEvent.class).observe(this, new Observer<MaintainRecordEvent>() {
            @Override
            public void onChanged(MaintainRecordEvent t) {
                // A maintenance-record event only marks the list as stale, and the reload waits
                // until the next onResume.
                needRefresh = true;
            }
        });
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means a new vehicle, and the device ids are still gathered from the
                // existing vehicles.
                openSetting(null);
            }
        });
    }

    /**
     * 进入车辆设置页面
     *
     * @param vehicleInfo 车辆信息
     */
    public final void openSetting(final VehicleInfo vehicleInfo) {
        if (null == this.vehicles || 0 == this.vehicles.length) {
            // With no vehicles loaded, the settings screen opens with an empty vehicle id and no
            // device list.
            CarSettingActivity.startWithVehicleId(this, "");
        } else {
            // Collects the device ids of type "0" from every vehicle whose authtype is 1 and that
            // has devices, not just from the chosen vehicle. For example, vehicle A (authtype 1,
            // devices d1 of type "0" and d2 of type "1") plus vehicle B (authtype 2) gives [d1].
            Observable.fromArray(vehicles)
                    .filter(new Predicate<VehicleInfo>() {
                        @Override
                        public boolean test(VehicleInfo vehicleInfo) throws Exception {
                            return vehicleInfo.getAuthtype() == 1 && vehicleInfo.getDevices() != null && vehicleInfo.getDevices().length > 0;
                        }
                    })
                    .map(new Function<VehicleInfo, DeviceInfo[]>() {
                        @Override
                        public DeviceInfo[] apply(VehicleInfo vehicleInfo) throws Exception {
                            return vehicleInfo.getDevices();
                        }
                    })
                    .flatMap(new Function<DeviceInfo[], ObservableSource<DeviceInfo>>() {
                        @Override
                        public ObservableSource<DeviceInfo> apply(DeviceInfo[] deviceInfos) throws Exception {
                            return Observable.fromArray(deviceInfos);
                        }
                    })
                    .filter(new Predicate<DeviceInfo>() {
                        @Override
                        public boolean test(DeviceInfo deviceInfo) throws Exception {
                            return "0".equals(deviceInfo.devicetype);
                        }
                    })
                    .map(new Function<DeviceInfo, String>() {
                        @Override
                        public String apply(DeviceInfo deviceInfo) throws Exception {
                            return deviceInfo.deviceid;
                        }
                    })
                    .buffer(Integer.MAX_VALUE)
                    .subscribe(new io.reactivex.Observer<List<String>>() {
                        public ArrayList<String> deviceIds;

                        @Override
                        public void onNext(List<String> strings) {
                            // deviceIds stays null unless onNext delivers a list.
                            deviceIds = new ArrayList<>(strings);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error still opens settings, with whatever ids had been collected,
                            // so the tap always leads somewhere.
                            CarSettingActivity.startWithVehicleInfo(CarListActivity.this, vehicleInfo, deviceIds);
                        }

                        @Override
                        public void onComplete() {
                            CarSettingActivity.startWithVehicleInfo(CarListActivity.this, vehicleInfo, deviceIds);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    /**
     * 加字符串省略号
     *
     * @param str 昵称
     * @return 带省略号昵称
     */
    public final String ellipsize(String str) {
        // slen starts at the full length, and when it is still equal to len at the end, the string
        // is left unchanged.
        int len = str.length();
        int count = 0;
        int slen = len;
        for (int i = 0; i < str.length(); i++) {
            String s = str.charAt(i) + "";
            // A character counts 1 when its default-charset encoding is as long as the character
            // itself (as with ASCII), otherwise 2; for UTF-8, a Chinese character counts 2.
            if (s.getBytes().length == s.length()) {
                count += 1;
            } else {
                count += 2;
            }
            // Records the cut position after the last character that brings the weighted count to
            // 11 or 12. Example: for 14 ASCII letters, slen becomes 12; for 7 Chinese characters
            // the count reaches 12 at the sixth, so slen becomes 6.
            if (11 == count || 12 == count) {
                slen = i + 1;
            }
        }
        // A 14-letter ASCII string has count 14 > 12 and becomes its first 12 letters plus "...";
        // seven Chinese characters keep 6 and get "..."; "abc" never reaches 11, so slen stays
        // equal to len and nothing changes.
        if (count > slen && slen != len) {
            str = str.substring(0, slen) + "...";
        }
        return str;
    }

    /**
     * 删除车辆
     *
     * @param vehicle 车辆对象
     */
    public final void deleteCar(final VehicleInfo vehicle) {

        // Does nothing for a null vehicle or an empty vehicle id.
        if ((vehicle != null) && !TextUtils.isEmpty(vehicle.getVehicleid())) {
            // 检查网络
			if(!isConnectingToInternet()) {
				// When offline it returns without sending a request or showing any message here.
				return;
			}
			
            // 已被授权车辆，不能被删除，可以取消授权
            LogUtils.d(BaseAppCompatActivity.TAG, "deleteCarInfo start" + vehicle.getVehicleid() + ".............................");
            // 删除车辆
            if (vehicle.getAuthtype() == 1) {
                // Authtype 1 deletes the vehicle itself; any other authtype only cancels this
                // user's authorization for it.
                VehicleApi.deleteVehicle(vehicle.getVehicleid(), new ApiResponseListener<ApiResponseBean>(this) {
                    @Override
                    public void onDataReceived(int responseCode, ApiResponseBean response) {
                        // Follow-up happens only when the response header reports error code 0: an
                        // analytics event, a list-changed broadcast, a maintenance-record event
                        // and a reload.
                        if (response.getNtspheader().getErrcode() == 0) {
                            MobclickAgent.onEvent(CarListActivity.this, "5deletecar");
                            // 车辆删除广播
                            EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.DELETE));
                            LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                            initData();
                        }
                    }
                }, this);

            } else {
                // 取消被授权
                VehicleApi.cancelBeAuth(vehicle.getVehicleid(), new ApiResponseListener<ApiResponseBean>(this) {
                    @Override
                    public void onDataReceived(int responseCode, ApiResponseBean response) {
                        if (response.getNtspheader().getErrcode() == 0) {
                            MobclickAgent.onEvent(CarListActivity.this, "5deleteloveperson");
                            // 车辆删除广播
                            EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.DELETE));
                            LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                            initData();
                        }
                    }
                }, this);
            }
            // This log is written right after the request call is issued in either branch,
            // whatever the response turns out to be.
            LogUtils.d(BaseAppCompatActivity.TAG, "deleteCarInfo end" + vehicle.getVehicleid() + "...........................");
        }
    }

    /**
     * 车辆列表变更
     *
     * @param event 车辆列表变更事件
     */
    public void onEvent(VehiclesUpdateEvent event) {

        if (event == null) {
            return;
        }
        // Keeps the latest change type and leaves the reload to onResume.
        eventType = event.eventType;
        needRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 车辆列表重新加载
        if (needRefresh) {
            // Skipped when the last load already showed a non-empty list and no event has marked
            // it stale since.
            initData();
        }
    }

    /**
     * 车牌号更新
     *
     * @param e 车牌号更新事件
     */
    public void onEvent(LicenseEvent e) {

        // Plate-number and plate-description changes reload right away instead of waiting for
        // onResume.
        initData();
    }

    /**
     * 车牌描述更新
     *
     * @param e 车牌描述更新事件
     */
    public void onEvent(LicenseDescEvent e) {

        initData();
    }
}
