/*
 * Displays a live vehicle dashboard: three pointer gauges, a row of body-state icons, online
 * state, battery voltage, fuel level and a three-cell trip summary. The host calls setRunningData
 * with each snapshot, which passes each non-null sub-bean to a helper that fills the views looked
 * up in onViewCreated. The trip's third cell can show fuel used, consumption or estimated cost,
 * chosen from a popup list. That choice lives in a static index that is also saved as a
 * preference. setEngineState rebuilds the popup's entries on every update, so initPopupwindow must
 * run first.
 */
package com.zalvodex.mobile.vehiclelocation.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.PreferenceUtils;
import com.zalvodex.mobile.vehiclelocation.entity.RealTimeEngineDataBean;
import com.zalvodex.mobile.vehiclelocation.entity.RealTimeEnvironmentalDataBean;
import com.zalvodex.mobile.vehiclelocation.entity.RealTimeExtendDataBean;
import com.zalvodex.mobile.vehiclelocation.entity.RealTimeRunningDataBean;
import com.zalvodex.mobile.vehiclelocation.entity.RealTimeVehicleStateDataBean;
import com.zalvodex.mobile.vehiclelocation.widget.PointerView;

public class RealTimeDashboardFragment extends BaseFragment {
    /**
     * Shared by every instance of the fragment. The value -1 means it has not yet been read from
     * preferences; 0, 1 and 2 pick an entry from the three-entry "amount,unit,label" lists in
     * initValue and data.
     */
    private static int REAL_TIME_DRIVING_OIL = -1;
    private LinearLayout ll_vehicle_state;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    /**
     * Three "amount,unit,label" entries built by setEngineState, in the same order as initValue.
     * It stays null until the first engine data arrives.
     */
    private String[] data;
    private PointerView pv_engine, pv_speed, pv_water;
    private TextView state;
    private TextView tv_voltage;
    private TextView tv_oil_progress;
    private ImageView iv_oil_progress;
    private RelativeLayout rl_progress;
    private TableLayout tl_state;
    private TextView tv_time, tv_mileage, tv_cost;

    /**
     * Indexed by the same position as resultsI in settingCarbodyState. State 1 takes its icon from
     * this array.
     */
    private int[] switch_on = new int[]{
            R.mipmap.on_cszt,
            R.mipmap.on_sszt,
            R.mipmap.on_jszaq,
            R.mipmap.on_door,
            R.mipmap.on_kt,
            R.mipmap.on_hbxm,
            R.mipmap.on_tczt
    };
    /**
     * State 2 takes its icon from this array, at the same positions as switch_on.
     */
    private int[] switch_off = new int[]{
            R.mipmap.off_cszt,
            R.mipmap.off_sszt,
            R.mipmap.off_jszaq,
            R.mipmap.off_door,
            R.mipmap.off_kt,
            R.mipmap.off_hbxm,
            R.mipmap.off_tczt
    };
    /**
     * State 0 takes its icon from this array. A negative door state replaces this image
     * afterwards.
     */
    private int[] switch_unkonw = new int[]{
            R.mipmap.unknow_cszt,//车锁状态
            R.mipmap.unknow_sszt,//手刹状态
            R.mipmap.unknow_jszaq,//驾驶员安全带状态
            R.mipmap.unknow_door,//车门状态
            R.mipmap.unknow_kt,//空调状态
            R.mipmap.unknow_hbxm,//后备箱
            R.mipmap.unknow_tczt,//天窗状态
    };


    public static RealTimeDashboardFragment newInstance() {
        RealTimeDashboardFragment fragment = new RealTimeDashboardFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resets the arrow as well as closing the popup. The dismiss listener does the same for closes
     * that come from elsewhere.
     */
    private void dismiss() {
        mPopupWindow.dismiss();
        setTextViewDrawable(tv_cost, R.mipmap.switch_down);
    }

    /**
     * Runs once per view creation. The list has no adapter until setEngineState supplies one
     * together with data.
     */
    private void initPopupwindow() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.realtime_switch_state, null);
        mListView = inflate.findViewById(R.id.lv_switch);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is kept in the static field so later engine updates and the adapter's
                // checkmark use the new choice. It is also persisted so a new process starts with
                // it.
                REAL_TIME_DRIVING_OIL = position;
                dismiss();
                // For example, "12.5,L,用油" splits into amount "12.5", unit "L" and label "用油". The
                // newline appended to the unit puts the label on its own line.
                String entry = data[REAL_TIME_DRIVING_OIL];
                String amount = entry.split(",")[0];
                String unit = entry.split(",")[1];
                String label = entry.split(",")[2];
                setSpannableString(tv_cost, NumberFormatUtils.trimTrailingZeroes(amount), unit + "\n", label);
                PreferenceUtils.putPreference(getContext(), "real_time_driving_oil", REAL_TIME_DRIVING_OIL);
            }
        });
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ShapeDrawable(new OvalShape()));
        // Also covers dismissals that do not go through dismiss(), such as a touch outside or a
        // second tap on tv_cost, so the down arrow comes back in every case.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTextViewDrawable(tv_cost, R.mipmap.switch_down);

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_real_time_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pv_engine = view.findViewById(R.id.pointerView_engine);
        pv_speed = view.findViewById(R.id.pointerView_speed);
        pv_water = view.findViewById(R.id.pointerView_water);
        state = view.findViewById(R.id.tv_car_state);
        ll_vehicle_state = view.findViewById(R.id.ll_vehicle_state);
        tl_state = view.findViewById(R.id.tl_state);
        tv_time = view.findViewById(R.id.tv_state_time);
        tv_mileage = (TextView) view.findViewById(R.id.tv_state_mileage);
        tv_cost = (TextView) view.findViewById(R.id.tv_state_cost);
        tv_voltage = view.findViewById(R.id.tv_car_voltage);
        rl_progress = view.findViewById(R.id.rl_progress);
        iv_oil_progress = view.findViewById(R.id.iv_oil_progress);
        tv_oil_progress = view.findViewById(R.id.tv_progress);


        // Must come before any setEngineState call, which sets the adapter on mListView.
        initPopupwindow();
        // Only the first view creation in the process reads the preference, which defaults to 0
        // (fuel used). Later ones keep the static value.
        if (REAL_TIME_DRIVING_OIL == -1) {
            REAL_TIME_DRIVING_OIL = (Integer) PreferenceUtils.getPreference(getContext(), "real_time_driving_oil", 0);
        }
        // Placeholder "-" entries in the same order as data, so the saved index labels the cell
        // correctly before any engine data exists.
        String initValue = "-,L,用油|-,L/100Km,油耗|-,元,油费预估";
        String entry = initValue.split("\\|")[REAL_TIME_DRIVING_OIL];
        String amount = entry.split(",")[0];
        String unit = entry.split(",")[1];
        String label = entry.split(",")[2];
        setSpannableString(tv_cost, NumberFormatUtils.trimTrailingZeroes(amount), unit + "\n", label);
    }

    public void setRunningData(RealTimeRunningDataBean realTimeRunningDataBean, int trackState) {
        // Snapshots that arrive while the fragment is not resumed are dropped rather than queued,
        // so the screen catches up only on the next call.
        if (!isResumed()) return;
        if (realTimeRunningDataBean == null) return;
        RealTimeVehicleStateDataBean stateDataBean = realTimeRunningDataBean.stateDataBean;
        if (stateDataBean != null) {
            settingCarbodyState(stateDataBean);
        }
        // Runs on every accepted snapshot, even when all of its sub-beans are null.
        setOnlineState(trackState);
        RealTimeEngineDataBean engineDataBean = realTimeRunningDataBean.engineDataBean;
        if (engineDataBean != null) {
            setEngineState(engineDataBean);
        }
        RealTimeEnvironmentalDataBean environmentalDataBean = realTimeRunningDataBean.environmentalDataBean;
        if (environmentalDataBean != null) {
            setSpannableString(tv_voltage, NumberFormatUtils.trimTrailingZeroes(environmentalDataBean.voltage), "V");
        }
        RealTimeExtendDataBean extendDataBean = realTimeRunningDataBean.extendDataBean;
        if (extendDataBean != null) {
            setOilConsume(extendDataBean);
        }
    }

    private void setOilConsume(RealTimeExtendDataBean extendDataBean) {
        String residualOilMass = extendDataBean.residualOilMass;
        // Three formats are handled. A value ending in "%" shows a gauge image, "-" hides both
        // views, and any other value is shown as text.
        if (TextUtils.isEmpty(residualOilMass)) {
            return;
        }
        residualOilMass = residualOilMass.trim();
        if (residualOilMass.endsWith("%")) {
            rl_progress.setVisibility(View.VISIBLE);
            tv_oil_progress.setVisibility(View.GONE);
            int index = residualOilMass.length() - 1;
            double aDouble = Double.valueOf(residualOilMass.substring(0, index));
            // Rounds to the nearest ten using integer arithmetic. For example, 47.8 becomes 47,
            // then (47+5)/10*10 = 50. Likewise 45 becomes 50 and 44 becomes 40. The result picks a
            // mipmap by name, such as "oil_progress_50".
            int value = (((int) aDouble) + 5) / 10 * 10;
            String drawableName = "oil_progress_" + value;
            Resources resources = getResources();
            int drawable = resources.getIdentifier(drawableName, "mipmap", mActivity.getPackageName());
            iv_oil_progress.setImageResource(drawable);
        } else if ("-".equals(residualOilMass)) {
            rl_progress.setVisibility(View.GONE);
            tv_oil_progress.setVisibility(View.GONE);
        } else {
            rl_progress.setVisibility(View.GONE);
            tv_oil_progress.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString(residualOilMass);
            // Treats the last character as the unit. For "35L", "35" gets the value style and "L"
            // gets the unit style.
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.DashboardStateValue), 0, residualOilMass.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.DashboardStateUnit), residualOilMass.length() - 1, residualOilMass.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_oil_progress.setText(ss, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * 设置车的在线状态
     *
     * @param trackState 1 在线，其他 离线
     */
    private void setOnlineState(int trackState) {
        // Any value other than 1 counts as offline.
        state.setText(trackState == 1 ? R.string.online : R.string.offline);
        state.setTextColor(trackState == 1 ? 0xFF96E750 : 0xFF666666);
        state.setCompoundDrawablesRelativeWithIntrinsicBounds(trackState == 1 ? R.mipmap.icon_car_online : R.mipmap.icon_car_offline, 0, 0, 0);
    }

    private void setSpannableString(TextView textView, String s, String unit) {
        setSpannableString(textView, s, unit, "");
    }

    /**
     * Styles three back-to-back ranges. With s="12.5", unit="L\n" and des="用油", the value style
     * covers 0–4, the unit style 4–6 and the description style 6–8. The three-argument overload
     * passes an empty des, so that span is empty.
     */
    private void setSpannableString(TextView textView, String s, String unit, String des) {
        SpannableString ss = new SpannableString(s + unit + des);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.DashboardStateValue), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.DashboardStateUnit), s.length(), (s + unit).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.DashboardStateDesc), (s + unit).length(), (s + unit + des).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss, TextView.BufferType.SPANNABLE);
    }

    private void setTextViewDrawable(TextView textView, int drawable) {
        // Sets only the end-side drawable and clears the other three sides. Passing 0 removes the
        // icon altogether.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable, 0);
    }


    /**
     * 设置各车态
     */
    private void settingCarbodyState(RealTimeVehicleStateDataBean vehicleStateBean) {
        // The door state goes through a getter, while the other six values are read straight from
        // fields. A negative door value lists open doors.
        int doorState = vehicleStateBean.getDoorState();
        // When all seven values are 0 (unknown), the whole row is hidden.
        boolean carbodyStateNoData = vehicleStateBean.lockState == 0
                && vehicleStateBean.handbrakeState == 0 && vehicleStateBean.seatBeltState == 0
                && doorState == 0 && vehicleStateBean.airConditionerState == 0
                && vehicleStateBean.trunk == 0 && vehicleStateBean.skylightState == 0;
        ll_vehicle_state.setVisibility(carbodyStateNoData ? View.GONE : View.VISIBLE);

        int[] resultsI = {
                vehicleStateBean.lockState,            // 车锁状态
                vehicleStateBean.handbrakeState,       // 手刹状态
                vehicleStateBean.seatBeltState,        // 驾驶员安全带状态
                doorState,                             // 车门状态
                vehicleStateBean.airConditionerState,  // 空调状态
                vehicleStateBean.trunk,                // 后备箱
                vehicleStateBean.skylightState         // 天窗状态
        };
        // The icons are rebuilt from scratch on every snapshot, so each update leaves exactly one
        // icon per state.
        ll_vehicle_state.removeAllViews();
        for (int i = 0; i < resultsI.length; i++) {
            int data = resultsI[i];
            // A zero width with weight 1 gives the seven icons equal shares of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            ImageView imageView = new ImageView(mActivity);
            int imageId = -1;
            // 0 means unknown, 1 means on and 2 means off, each read from the array at the same
            // position i.
            switch (data) {
                case 0:
                    imageId = switch_unkonw[i];
                    break;
                case 1:
                    imageId = switch_on[i];
                    break;
                case 2:
                    imageId = switch_off[i];
                    break;
            }
            imageView.setImageResource(imageId);
            // 负的车门状态按位数叠加各个打开车门的图层
            if (i == 3 && doorState < 0) {
                // For example, a door state of -13 becomes "13", which stacks open_door_1 and
                // open_door_3 in place of the icon set above.
                setDoorState(imageView, "open_door_", "" + (-doorState));
            }
            ll_vehicle_state.addView(imageView, params);
        }

    }

    /**
     * Turns each digit character of num into one layer, in string order. LayerDrawable draws its
     * layers in array order, so the first digit ends up at the bottom.
     */
    private void setDoorState(ImageView imageView, String param1, String num) {
        char[] chars = num.toCharArray();
        int clength = num.length();
        Drawable[] drawables = new Drawable[clength];
        for (int i = 0; i < chars.length; i++) {
            Resources resources = mActivity.getResources();
            String drawableName = param1 + chars[i];
            int drawable = resources.getIdentifier(drawableName, "mipmap", mActivity.getPackageName());
            drawables[i] = getResources().getDrawable(drawable);
        }
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        imageView.setImageDrawable(layerDrawable);
    }

    private void setEngineState(RealTimeEngineDataBean engineData) {
        if (engineData == null) return;
        // The three gauges receive the raw engine speed, vehicle speed and temperature values.
        pv_engine.setProgress(engineData.engineSpeed);
        pv_speed.setProgress(engineData.speed);
        pv_water.setProgress(engineData.temperature);

        // Rebuilt on every update so the popup entries and the cost cell show the latest values.
        // The entry order must match initValue because the saved index points into both.
        data = new String[]{engineData.tripOilConsumption + ",L,用油", engineData.oilpercent + ",L/100Km,油耗", engineData.oilcost + ",元,油费预估"};
        // A fresh adapter is set on each update. getView inflates a new row every time and shows
        // the checkmark only on the currently selected index.
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return data.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.switch_item, null);
                TextView contentTv = convertView.findViewById(R.id.tv_content);
                contentTv.setText(data[position].split(",")[2]);
                setTextViewDrawable(contentTv, position == REAL_TIME_DRIVING_OIL ? R.mipmap.ic_blue_hook_selector : 0);
                return convertView;
            }
        });

        // Uses the shared selection, so the cell keeps whichever metric the user last picked.
        String entry = data[REAL_TIME_DRIVING_OIL];
        String amount = entry.split(",")[0];
        String unit = entry.split(",")[1];
        String label = entry.split(",")[2];

        // tripRunTime divided by 60 is displayed with the "Min" unit.
        setSpannableString(tv_time, engineData.tripRunTime / 60 + "", "Min\n", "用时");
        setSpannableString(tv_mileage, NumberFormatUtils.trimTrailingZeroes(engineData.tripRunMileage), "Km\n", "里程");
        setSpannableString(tv_cost, NumberFormatUtils.trimTrailingZeroes(amount), unit + "\n", label);

        // The listener is reattached on every update. It toggles the popup below the state table
        // and shows the up arrow while the popup is open; closing it goes through the dismiss
        // listener, which restores the down arrow.
        tv_cost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow == null) return;
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.showAsDropDown(tl_state);
                    setTextViewDrawable(tv_cost, R.mipmap.switch_up);
                    mPopupWindow.update();
                }
            }
        });
    }
}
