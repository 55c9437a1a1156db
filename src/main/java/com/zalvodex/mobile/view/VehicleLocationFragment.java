/*
 * Shows one vehicle's plate, brand logo, address, data time and straight-line distance from a
 * reference location. Driving, walking and share buttons forward to the host activity through
 * OnVehicleLocationActionListener. The initial PositionInfo and LatLng travel in the arguments
 * Bundle, are read in onCreate and drawn when the view is first created, and the root view is
 * inflated once and reused. update(PositionInfo) replaces the vehicle data, update(LatLng) moves
 * the reference point, and becoming visible pulls a fresh location from the listener. Both updates
 * are ignored until the view exists.
 */
package com.zalvodex.mobile.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import net.cyvolin.api.home.entity.PositionInfo;

import app.support.GlideHelper;
import vehicle.CarLogo;

/**
 * Description:车辆定位页面
 */
public class VehicleLocationFragment extends Fragment {
    private static final String TAG = "VehicleLocationFragment";

    private static final String ARG_PARAM_POSITION = "positionInfo";
    private static final String ARG_PARAM_LOCATION = "location";

    /**
     * Host activity cast in onAttach; it stays null when the host does not implement the interface
     * and is cleared in onDetach, so every click checks it.
     */
    private OnVehicleLocationActionListener mListener;
    private View mRootView;
    private TextView txt_fvlv_vehicle_plate_number;
    private ImageView imv_fvlv_vehicle_brand;
    private TextView txt_fvlv_vehicle_location;

    /**
     * 与车辆的距离
     */
    private TextView txt_fvlv_distance;
    /**
     * 数据时间
     */
    private TextView txt_fvlv_data_time;

    private LinearLayout lil_fvlv_navi_by_driving;
    private LinearLayout lil_fvlv_navi_by_walk;
    private LinearLayout lil_fvlv_share;

    //数据
    public LatLng latLngLocation;
    /**
     * Vehicle currently shown; once set, update accepts only data with the same vhicleid.
     */
    public PositionInfo mPositionInfo;

    /**
     * The first argument, named templateId, is the PositionInfo stored under ARG_PARAM_POSITION.
     */
    public static VehicleLocationFragment newInstance(PositionInfo templateId, LatLng location) {
        VehicleLocationFragment fragment = new VehicleLocationFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM_POSITION, templateId);
        args.putParcelable(ARG_PARAM_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示当前位置与车辆的距离
     */
    private void showDistance() {
        if (mRootView == null) {
            return;
        }
        // Distance is unknown without a reference point or vehicle data, or when both vehicle
        // coordinates are 0.
        if (null == latLngLocation ||
                null == mPositionInfo || (mPositionInfo.lat == 0 && mPositionInfo.lon == 0)) {
            txt_fvlv_distance.setText("未知");
            return;
        }
        LatLng from = new LatLng(mPositionInfo.getLat(), mPositionInfo.getLon());
        // AMapUtils.calculateLineDistance gives the straight-line distance in meters, not a route
        // length.
        float distance = AMapUtils.calculateLineDistance(from, latLngLocation);
        // Above 1000 m the value is shown in kilometres at scale 1, for example 2350 becomes 2.35
        // before formatting; 1000 or less is shown in meters.
        String distInfo = distance > 1000 ?
                NumberFormatUtils.formatWithScale((distance / 1000), 1) + "公里" :
                NumberFormatUtils.formatFloat(distance) + "米";
        txt_fvlv_distance.setText(distInfo);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, so the three buttons
        // do nothing.
        try {
            mListener = (OnVehicleLocationActionListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPositionInfo = getArguments().getParcelable(ARG_PARAM_POSITION);
            latLngLocation = getArguments().getParcelable(ARG_PARAM_LOCATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached root view outlives view recreation, so bindings, click listeners and the
        // first update run only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_vehicle_location_view, container, false);
            txt_fvlv_vehicle_plate_number = mRootView.findViewById(R.id.txt_fvlv_vehicle_plate_number);
            txt_fvlv_distance = mRootView.findViewById(R.id.txt_fvlv_distance);
            txt_fvlv_vehicle_location = mRootView.findViewById(R.id.txt_fvlv_vehicle_location);
            txt_fvlv_data_time = mRootView.findViewById(R.id.txt_fvlv_data_time);
            imv_fvlv_vehicle_brand = mRootView.findViewById(R.id.imv_fvlv_vehicle_brand);

            lil_fvlv_navi_by_driving = mRootView.findViewById(R.id.lil_fvlv_navi_by_driving);
            lil_fvlv_navi_by_walk = mRootView.findViewById(R.id.lil_fvlv_navi_by_walk);
            lil_fvlv_share = mRootView.findViewById(R.id.lil_fvlv_share);

            lil_fvlv_navi_by_driving.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onDrivingNaviClick();
                    }
                }
            });
            lil_fvlv_navi_by_walk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onWalkNaviClick();
                    }
                }
            });
            lil_fvlv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onShareClick();
                    }
                }
            });
            // mPositionInfo must be non-null here, since update reads its fields.
            update(mPositionInfo);
        }
        // A reused root may still be attached to the previous container and must be removed before
        // it is returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getLocation returns a LatLng, so this calls the location overload and recomputes only
        // the distance.
        if (isVisibleToUser && null != mListener) {
            update(mListener.getLocation());
        }
    }

    /**
     * 更新数据
     *
     * @param positionInfo
     */
    public void update(PositionInfo positionInfo) {
        if (mRootView == null) {
            return;
        }
        // Data for a different vehicle id is dropped while one is shown; with no current vehicle
        // any data is accepted.
        if (mPositionInfo != null && positionInfo != null &&
                !mPositionInfo.vhicleid.equals(positionInfo.vhicleid)) {
            return;
        }
        this.mPositionInfo = positionInfo;
        txt_fvlv_vehicle_plate_number.setText(TextUtils.isEmpty(positionInfo.platenumber) ? "未知" :
                mPositionInfo.platenumber);
        txt_fvlv_vehicle_location.setText(TextUtils.isEmpty(positionInfo.getDescription()) ? "无车辆位置信息" :
                positionInfo.getDescription());
        txt_fvlv_data_time.setText("数据时间：" + (TextUtils.isEmpty(positionInfo.getLocationtime()) ?
                "无" : positionInfo.getLocationtime()));
        // The logo URL is looked up by the vid code; the empty-car drawable is shown while loading
        // and on failure.
        String url = CarLogo.getLogoUrlByCode(mPositionInfo.vid);
        int resid = R.drawable.res_pic_car_empty;
        GlideHelper.with(getActivity()).
                load(url).
                placeholder(resid).
                error(resid).dontTransform().
                into(imv_fvlv_vehicle_brand);
        // Recomputed because the vehicle position may have changed against the same reference
        // point.
        showDistance();
    }

    public void update(LatLng latLng) {
        if (mRootView == null) {
            return;
        }
        latLngLocation = latLng;
        showDistance();
    }

    public interface OnVehicleLocationActionListener {
        void onWalkNaviClick();

        LatLng getLocation();

        void onDrivingNaviClick();

        void onShareClick();
    }
}
