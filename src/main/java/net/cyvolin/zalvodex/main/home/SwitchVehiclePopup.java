/*
 * Shows a popup listing the session's vehicles plus an appended analog entry, and reports the
 * user's choice through VehicleSwitchListener. The constructor builds the adapter and sets the
 * layout. onViewCreated wires the list and the add row. updateVehicleList fills the list and sets
 * both the add row's look and the canAddVehicle flag that onAddVehicleClick later reads.
 * currentVehicleId is shared by the item click handler, which changes it, and
 * VehicleAdapter.convert, which marks the matching row as default, and every click path ends by
 * dismissing the popup.
 */
package net.cyvolin.zalvodex.main.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.support.GlideHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.cyvolin.database.entity.DeviceInfo;
import net.cyvolin.database.entity.SessionVehicleInfoBean;
import net.cyvolin.zalvodex.R;

import popupanim.AnimationConfig;
import popupanim.PopupAnimation;

import razerdp.basepopup.BasePopupWindow;

import vehicle.CarLogo;

/**
 * 切换车辆PopupWindow
 */
public class SwitchVehiclePopup extends BasePopupWindow {

    //当前车辆ID
    public String currentVehicleId = "analog";
    /**
     * Created in the constructor and bound to the RecyclerView in onViewCreated; its contents are
     * replaced on each updateVehicleList call.
     */
    public final VehicleAdapter adapter;
    /**
     * May be null; both click handlers then only dismiss the popup.
     */
    public final VehicleSwitchListener listener;
    /**
     * Its colour and left icon show whether adding is allowed, and both are set in
     * updateVehicleList.
     */
    public TextView addVehicleText;
    //是否可以添加车辆
    public boolean canAddVehicle = true;

    /**
     * The adapter is assigned before setContentView is called, so it is non-null in any callback setContentView triggers.
     */
    public SwitchVehiclePopup(@NonNull Fragment fragment, VehicleSwitchListener listener) {
        super(fragment);
        this.listener = listener;
        adapter = new VehicleAdapter();
        setContentView(R.layout.main_popup_home_vehicle_change_list);
    }

    /**
     * Tapping the vehicle that is already current skips the callback and the rebind. Every path,
     * including a null listener, ends with dismiss().
     */
    private void onVehicleItemClick(BaseQuickAdapter<?, ?> clickedAdapter, View view, int position) {
        if (listener == null) {
            dismiss();
            return;
        }
        // The position comes from the click on this adapter, so the item can be any shown row, the
        // appended analog entry included.
        SessionVehicleInfoBean item = adapter.getItem(position);
        //如果和当前选中的车辆一致，直接关闭弹窗
        if (!currentVehicleId.equals(item.getVehicleid())) {
            // The listener runs while currentVehicleId still holds the old id; the update and
            // rebind after it move the default marker to the tapped row.
            listener.onVehicleSelected(item);
            currentVehicleId = item.getVehicleid();
            adapter.notifyDataSetChanged();
        }
        dismiss();
    }

    private void onAddVehicleClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        // Holds the result of the last updateVehicleList call, and stays true if that was never
        // called.
        if (canAddVehicle) {
            listener.onAddVehicle();
        } else {
            listener.onAddVehicleDenied();
        }
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // addVehicleText is assigned only here, so updateVehicleList must not run before onViewCreated.
        RecyclerView rvVehicleList = findViewById(R.id.main_recycler_popup_vehicle_list);
        addVehicleText = findViewById(R.id.tv_main_popup_home_layout_add_vehicle);
        // Item clicks go through onVehicleItemClick, which reads the tapped item from this popup's
        // adapter by position.
        adapter.setOnItemClickListener((bqa, view, position) -> onVehicleItemClick(bqa, view, position));
        rvVehicleList.setAdapter(adapter);
        findViewById(R.id.main_popup_home_layout_add_vehicle).setOnClickListener(v -> onAddVehicleClick(v));
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Show and dismiss animations come from the same builder, with the SHOW and DISMISS
        // configs.
        return PopupAnimation.builder().withConfig(AnimationConfig.SHOW).build();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return PopupAnimation.builder().withConfig(AnimationConfig.DISMISS).build();
    }

    /**
     * Only changes the field; rows already bound keep their default marker until the adapter
     * rebinds them, for example when updateVehicleList replaces the list.
     */
    public void setCurrentVehicleId(String currentVehicleId) {
        this.currentVehicleId = currentVehicleId;
    }

    /**
     * A new analog entry is built on every call and passed to addData after the list goes to setList. A null
     * list leaves adding enabled.
     */
    public void updateVehicleList(List<SessionVehicleInfoBean> vehicleList) {
        adapter.setList(vehicleList);
        // Added after setList, so the analog entry is always the last row, and a null or empty
        // list leaves it as the only row.
        SessionVehicleInfoBean analogItem = new SessionVehicleInfoBean();
        analogItem.initAnalogVehicleInfo();
        adapter.addData(analogItem);

        if (vehicleList != null && vehicleList.size() >= Integer.MAX_VALUE) {
            //车辆数已达上限，文字和图标置灰
            addVehicleText.setTextColor(Color.parseColor("#D7DBE0"));
            canAddVehicle = false;
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.main_btn_icon_add4);
            // setCompoundDrawables draws a drawable at its bounds, so the bounds are set to its
            // minimum size first; without them the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            addVehicleText.setCompoundDrawables(drawable, null, null, null);
        } else {
            //车辆数未达上限，恢复
            addVehicleText.setTextColor(Color.parseColor("#186CF2"));
            canAddVehicle = true;
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.main_btn_icon_item_add_vehicle);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            addVehicleText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Listener interface for vehicle selection
     */
    public interface VehicleSwitchListener {
        /**
         * Called only when the tapped vehicle differs from currentVehicleId, before that field is
         * updated.
         */
        void onVehicleSelected(SessionVehicleInfoBean vehicle);

        /**
         * Called from the add row when canAddVehicle is true.
         */
        void onAddVehicle();

        /**
         * Called from the add row in place of onAddVehicle when canAddVehicle is false.
         */
        void onAddVehicleDenied();
    }

    /**
     * An inner class, so convert reads the popup's currentVehicleId and the default marker follows
     * whatever that field holds at bind time.
     */
    public class VehicleAdapter extends BaseQuickAdapter<SessionVehicleInfoBean, BaseViewHolder> {
        public VehicleAdapter() {
            super(R.layout.main_popup_item_home_vehicle);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, SessionVehicleInfoBean sessionVehicleInfoBean) {
            //车辆logo
            GlideHelper.with(getContext()).load(CarLogo.getLogoUrlByCode(sessionVehicleInfoBean.getBrandid()))
                    .placeholder(R.drawable.res_pic_car_empty)
                    .error(R.drawable.res_pic_car_empty)
                    .dontTransform()
                    .into((ImageView) baseViewHolder.getView(R.id.main_img_vehicle_logo));

            //车牌
            baseViewHolder.setText(R.id.main_txt_plate_number, sessionVehicleInfoBean.getPlatenumber());

            //授权类型为1时隐藏
            baseViewHolder.setGone(R.id.main_txt_card_care, sessionVehicleInfoBean.getAuthtype() == 1);

            //是否默认车辆
            baseViewHolder.setVisible(R.id.main_img_vehicle_default, currentVehicleId.equals(sessionVehicleInfoBean.getVehicleid()));

            // Box and GPS icons start hidden and are made visible per device here. Types other than
            // "0" and "4", and null entries, leave them hidden. Both icons stay hidden when the
            // vehicle has no devices.
            if (sessionVehicleInfoBean.getDeviceinfos() != null && sessionVehicleInfoBean.getDeviceinfos().length > 0) {
                // Both icons are hidden first because the holder may be a recycled row; without
                // this reset an icon from a previously bound vehicle could stay visible.
                baseViewHolder.setGone(R.id.main_img_vehicle_box, true);
                baseViewHolder.setGone(R.id.main_img_vehicle_gps, true);
                for (DeviceInfo info : sessionVehicleInfoBean.getDeviceinfos()) {
                    if (info != null) {
                        //对应车辆具备的设备
                        switch (info.devicetype) {
                            case "0"://盒子设备
                                baseViewHolder.setGone(R.id.main_img_vehicle_box, false);
                                break;
                            case "4"://GPS设备
                                baseViewHolder.setGone(R.id.main_img_vehicle_gps, false);
                                break;
                        }
                    }
                }
            } else {
                //无设备时隐藏设备icon
                baseViewHolder.setGone(R.id.main_img_vehicle_box, true);
                baseViewHolder.setGone(R.id.main_img_vehicle_gps, true);
            }
        }
    }
}
