/*
 * Shows a dialog listing vehicles by plate number and marks the current one with an image and blue
 * text. newInstance stores the vehicles and the current vehicle in the arguments; onCreate reads
 * them back into mVehicles and mCurrentVehicle, and onViewCreated builds the adapter from the
 * array. Tapping a row reports the vehicle to mListner and closes the dialog. show refuses a
 * second add and drops an IllegalStateException from the framework.
 */
package com.zalvodex.mobile.tourrecord.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.fragments.ArrayBaseAdapter;
import com.zalvodex.mobile.utils.ViewUtils;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import java.util.Arrays;

/**
 * 车辆选择弹窗界面
 */
public class VehicleSelectFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    /**
     * Argument keys shared by newInstance, which writes them, and initAdapterVehicles, which reads
     * them.
     */
    private static String INTENT_KEY_VEHICLES = "vehicles";
    private static String INTENT_KEY_CURRENT_VEHICLE = "currentVehicle";
    public OnVehicleSelectListener mListner;
    private ListView liv_dcs_colors;
    private TextView txt_dcs_cancel;
    private SessionVehicleInfoBean[] mVehicles;
    /**
     * The adapter compares each row with this field using ==, so a row is highlighted only when it
     * is the same object, not an equal copy.
     */
    private SessionVehicleInfoBean mCurrentVehicle;
    private VehicleSelectFragment.VehicleSelectAdapter mAdapter;

    public VehicleSelectFragment() {
    }

    /**
     * Use this factory and not the bare constructor, because onCreate reads getArguments(), which
     * is null for a fragment built without arguments.
     */
    public static VehicleSelectFragment newInstance(SessionVehicleInfoBean[] vehicles,
                                                    SessionVehicleInfoBean curVehicle) {
        VehicleSelectFragment f = new VehicleSelectFragment();
        Bundle args = new Bundle();
        args.putParcelableArray(INTENT_KEY_VEHICLES, vehicles);
        args.putParcelable(INTENT_KEY_CURRENT_VEHICLE, curVehicle);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // This call replaces the style set just before it, so the plain no-title theme is the one
        // applied.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        initAdapterVehicles();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_color_selector, container, false);
    }

    /**
     * The position indexes mVehicles directly because the adapter is built from that same array in
     * the same order. mCurrentVehicle changes only when a listener is set, and the dialog closes
     * either way.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListner != null) {
            mCurrentVehicle = mVehicles[position];
            mListner.onVehicleSelect(mVehicles[position]);
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liv_dcs_colors = view.findViewById(R.id.liv_dcs_colors);
        txt_dcs_cancel = view.findViewById(R.id.txt_dcs_cancel);
        liv_dcs_colors = view.findViewById(R.id.liv_dcs_colors);

        // Changes the existing layout params in place so the list wraps its rows when it is next
        // laid out.
        ViewGroup.LayoutParams params = liv_dcs_colors.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        txt_dcs_cancel.setTextSize(15);
        txt_dcs_cancel.setTextColor(0xFFFF412D);
        liv_dcs_colors.setAdapter(new VehicleSelectAdapter(mVehicles));
        liv_dcs_colors.setOnItemClickListener(this);
        txt_dcs_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The isAdded() check stops a second add of a dialog that is already showing. An
     * IllegalStateException from super.show, which FragmentManager throws for example after state
     * is saved, is caught, so the dialog just does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ex) {

        }
    }

    /**
     * Arrays.copyOf with SessionVehicleInfoBean[].class turns the Parcelable[] into a typed array;
     * a null array stays null. Every element must be a SessionVehicleInfoBean, or the copy throws
     * ArrayStoreException.
     */
    private void initAdapterVehicles() {
        Parcelable[] parcelables = getArguments().getParcelableArray(INTENT_KEY_VEHICLES);
        mVehicles = parcelables == null ? null
                : Arrays.copyOf(parcelables, parcelables.length, SessionVehicleInfoBean[].class);
        mCurrentVehicle = (SessionVehicleInfoBean) getArguments()
                .getParcelable(INTENT_KEY_CURRENT_VEHICLE);
    }

    public interface OnVehicleSelectListener {
        void onVehicleSelect(SessionVehicleInfoBean vehicle);
    }

    public class VehicleSelectAdapter extends ArrayBaseAdapter<SessionVehicleInfoBean> {

        public VehicleSelectAdapter(SessionVehicleInfoBean[] arrayList) {
            super(arrayList);
        }

        /**
         * Inflates a row only when no view is given for reuse, then sets the plate number and
         * shows or hides the highlight by comparing the row with mCurrentVehicle.
         */
        @Override
        public View buildView(int position, View convertView, ViewGroup parent) {
            TextView txt_select_value = null;
            ImageView img_select_default = null;

            if (convertView == null) {
                convertView = View.inflate(getActivity(),
                        R.layout.item_tour_record_vehicle_selector, null);
            }

            txt_select_value = (TextView) ViewUtils.getCachedView(convertView, R.id.txt_select_value);
            img_select_default = (ImageView) ViewUtils.getCachedView(convertView, R.id.img_select_default);

            SessionVehicleInfoBean vehicleInfo = getItem(position);
            if (vehicleInfo != null) {
                txt_select_value.setText(vehicleInfo.getPlatenumber());
                if (mCurrentVehicle == vehicleInfo) {
                    img_select_default.setVisibility(View.VISIBLE);
                    txt_select_value.setTextColor(0xFF3C7EEC);
                } else {
                    img_select_default.setVisibility(View.GONE);
                    txt_select_value.setTextColor(0xFF2A2A2A);
                }
            }
            return convertView;
        }
    }
}
