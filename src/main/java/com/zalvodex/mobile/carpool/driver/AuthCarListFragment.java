/*
 * Shows the user's vehicles as a list fed by VehicleListPresenter, which reports back through the
 * CarListView callbacks. The fragment forwards loading and error callbacks to the host
 * VehicleAuthView. Tapping a row hands the presenter's vehicle at that position to the host's
 * showVehicleInfo, and the add button hands it null. With five or more vehicles, the add button is
 * hidden and a limit footer is shown; with fewer, this is reversed. Loading starts when the view
 * is created and again when the fragment is shown while the host reports a valid form.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.adapter.CarListAdapter;
import com.zalvodex.mobile.utils.LogUtils;

import java.util.List;

import app.carpool.presenter.CarListView;
import app.carpool.presenter.VehicleAuthView;
import app.carpool.presenter.VehicleListPresenter;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

/**
 * 认证车辆列表
 */
public class AuthCarListFragment extends Fragment implements CarListView {
    private ListView mCarListView;
    private Button mBtnSubmit;
    /**
     * Created in onAttach with this fragment as its view; initData does nothing before that.
     */
    private VehicleListPresenter mPresenter;
    /**
     * Created by the first showVehicleList and kept across view re-creation, so onViewCreated can
     * attach it to the new ListView.
     */
    private CarListAdapter mCarListAdapter;
    /**
     * The limit footer; it is non-null only while it is attached to the list.
     */
    private View mFooterView;

    private VehicleAuthView mView;

    public static AuthCarListFragment newInstance() {
        AuthCarListFragment fragment = new AuthCarListFragment();
        return fragment;
    }

    @Override
    public void hideCarLoading() {
        if (mView != null) {
            mView.hideCarLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mView != null) {
            mView.hideLoading();
        }
    }

    public void initData() {
        if (mPresenter != null) {
            // Results arrive asynchronously through showVehicleList and the loading callbacks.
            mPresenter.loadVehicles(null);
        }
    }

    @Override
    public void networkError() {
        if (mView != null) {
            mView.networkError();
        }
    }

    public void noData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPresenter = new VehicleListPresenter(this);
        if (context instanceof VehicleAuthView) {
            mView = (VehicleAuthView) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.carpool_auth_car_list, container, false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log("TAG", "hidden:" + hidden);
        // Reloads only when the fragment becomes visible and the host's isFormValid returns true;
        // afterwards, host loading is turned off.
        if (!hidden && mView.isFormValid()) {
            initData();
            mView.setLoadingEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mCarListView = view.findViewById(R.id.listview_carinfo);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        // Reattaches the adapter kept from an earlier view so the list shows at once, before the
        // reload finishes.
        if (mCarListAdapter != null) {
            mCarListView.setAdapter(mCarListAdapter);
        }

        mCarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up directly in the presenter's list.
                mView.showVehicleInfo(mPresenter.getVehicleAt(position));
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null in place of a list entry.
                mView.showVehicleInfo(null);
            }
        });
        initData();
    }

    @Override
    public void sessionFailure() {

    }

    @Override
    public void showCarLoading() {
        if (mView != null) {
            mView.showCarLoading();
        }
    }

    @Override
    public void showLoading() {
        if (mView != null) {
            mView.showLoading();
        }
    }

    @Override
    public void showToast(String toast) {

    }

    @Override
    public void showVehicleList(List<VehicleInfo> carList) {
        // A null or empty list becomes a null array for the adapter.
        VehicleInfo[] vehicles = null;
        if (carList != null && carList.size() > 0) {
            vehicles = carList.toArray(new VehicleInfo[carList.size()]);
        }
        if (mCarListAdapter == null) {
            mCarListAdapter = new CarListAdapter(getContext(), vehicles);
            mCarListView.setAdapter(mCarListAdapter);
        } else {
            mCarListAdapter.setVehicles(vehicles);
        }
        // The footer-count check prevents a second footer. For example, 5 vehicles with no footer
        // hides the button and adds the footer; 6 vehicles with the footer already present matches
        // neither branch, so nothing changes; 4 vehicles shows the button and removes the footer.
        if (carList != null && carList.size() >= 5 && mCarListView.getFooterViewsCount() == 0) {
            mBtnSubmit.setVisibility(View.GONE);
            // Without a context, no footer is inflated, but the button still stays hidden.
            if (getContext() != null) {
                mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.carpool_car_uplimit, null);
                mCarListView.addFooterView(mFooterView);
            }
        } else if (carList == null || carList.size() < 5) {
            mBtnSubmit.setVisibility(View.VISIBLE);
            if (mFooterView != null) {
                mCarListView.removeFooterView(mFooterView);
                mFooterView = null;
            }
        }
    }
}
