/*
 * Loads the user's vehicles through VehicleApiImpl, keeps only those with authtype 1, rewrites
 * each kept nickname for display, and hands the list to a CarListView. The carLoading field marks
 * the first load: it picks the car loading indicator and the network error page, and is switched
 * off when the first request actually sent finishes. vehicles holds the last list shown, for
 * getVehicleAt.
 */
package app.carpool.presenter;

import android.text.TextUtils;

import app.api.contract.VehicleApi;
import app.api.VehicleApiImpl;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

import com.zalvodex.mobile.api.response.UserVehicleQueryResponse;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

public class VehicleListPresenter extends BasePresenter<VehicleApi, CarListView> {

    public List<VehicleInfo> vehicles;
    public boolean carLoading = true;

    public VehicleListPresenter(CarListView mRootView) {
        super(mRootView);
        this.mModel = new VehicleApiImpl();
    }

    /**
     * 车辆昵称过长优化
     */
    public final String ellipsize(String name) {
        // cutLength starts at the full length, so a name whose width never reaches 11 comes back
        // unchanged.
        String str = name;
        int cutLength = str.length();
        int width = 0;
        for (int i = 0; i < str.length(); i++) {
            String ch = str.charAt(i) + "";
            // A char that encodes to one byte in the default charset counts as width 1; any other
            // char counts as 2.
            if (ch.getBytes().length == ch.length()) {
                width++;
            } else {
                width += 2;
            }
            // Width grows by 1 or 2, so any name of width 12 or more passes 11 or 12. cutLength keeps
            // the char count at that point.
            if (width == 11 || width == 12)
                cutLength = i + 1;
        }
        // Example: 14 ASCII chars give width 14 and cutLength 12, so the result is 12 chars plus
        // "...". Seven two-width chars give cutLength 6.
        if (width <= cutLength || cutLength == str.length())
            return str;
        else
            str = str.substring(0, cutLength) + "...";
        return str;
    }

    public VehicleInfo getVehicleAt(int position) {
        // Returns null while no vehicle list has been loaded or it is empty.
        if ((vehicles != null) && (vehicles.size() > 0)) {
            return vehicles.get(position);
        }
        return null;
    }

    /**
     * 查询车辆信息列表
     *
     * @param userId 用户ID
     */
    public void loadVehicles(String userId) {
        // Without a connection no request is made: the first load shows the network error page,
        // later ones a toast.
        if (!NetworkUtils.isNetworkConnected()) {
            if (carLoading) {
                mRootView.networkError();
            } else {
                ToastUtils.showToast("网络不给力哦！");
            }
            return;
        }
        mModel.queryUserVehicle(userId, new PresenterCallback<UserVehicleQueryResponse>() {
            @Override
            public void onStart() {
                if (carLoading) {
                    mRootView.showCarLoading();
                } else {
                    mRootView.showLoading();
                }
            }

            @Override
            public void onSucceed(UserVehicleQueryResponse response) {
                // The existing list is cleared and refilled in place rather than replaced.
                if (vehicles != null) {
                    vehicles.clear();
                }
                for (int i = 0; i < response.getVehicle().length; i++) {
                    // Only authtype 1 vehicles are kept. If none qualify and no list existed yet,
                    // showVehicleList receives null.
                    if (response.getVehicle()[i].getAuthtype() == 1) {
                        if (vehicles == null) {
                            vehicles = new ArrayList<VehicleInfo>();
                        }
                        String nikeName = response.getVehicle()[i].getNickname();
                        // An empty nickname becomes a fixed default name; otherwise a fixed suffix
                        // is appended and the result is shortened by ellipsize. The new name is
                        // written back into the response object.
                        if (TextUtils.isEmpty(nikeName)) {
                            nikeName = "智驾车手";
                        } else {
                            nikeName = nikeName + "的车";
                            nikeName = ellipsize(nikeName);
                        }
                        response.getVehicle()[i].setNickname(nikeName);
                        vehicles.add(response.getVehicle()[i]);
                    }
                }
                mRootView.showVehicleList(vehicles);
            }

            @Override
            public void onFinish() {
                if (carLoading) {
                    mRootView.hideCarLoading();
                    // Cleared in onFinish whether or not the request succeeded, so every later
                    // load uses the ordinary indicator.
                    carLoading = false;
                } else {
                    mRootView.hideLoading();
                }
            }

        });
    }

}
