/*
 * Shows the currently selected vehicle's name and brand logo in a title bar and lets the user pick
 * another vehicle from a full-screen dropdown popup. updateVehicles rebuilds the shared
 * vehicleItems list, always appending a simulated entry, and creates the popup, list and footer
 * the first time it runs. Later calls only refresh the adapter. Tapping the bar reopens the popup
 * when the listener allows switching. Selection goes through setSelectorItemInfo, which notifies
 * the listener. Dismissal goes through onDismissed, which restores the display from
 * selectedVehicleId without notifying. setSelectorVehicle and the bar's click both do nothing
 * until updateVehicles has run at least once.
 */
package com.zalvodex.mobile.home.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import net.cyvolin.database.entity.SessionVehicleInfoBean;
import com.zalvodex.mobile.utils.BrandLogoHelper;
import com.zalvodex.mobile.utils.ScreenUtils2;

import java.util.ArrayList;

public class TitleVehicleSelectorView extends LinearLayout {

    private TextView titleText;
    private ImageView logoView;
    ImageView arrowImage;
    ListView vehicleListView;

    private View footerView;
    /**
     * Built once in showPopup and reused, so later updateVehicles calls only need
     * notifyDataSetChanged.
     */
    private ArrayAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so buildItems clears and refills it in
     * place instead of replacing it. Replacing the reference would leave the adapter showing the
     * old list.
     */
    private ArrayList<BaseSelectorItemBean> vehicleItems = new ArrayList<>();

    VehicleSwitchListener switchListener;
    /**
     * Id of the last chosen or restored item, used by onDismissed to put the title and check mark
     * back. It may hold "simulated", which the listener never receives.
     */
    String selectedVehicleId;
    boolean dropdownOpen = false;

    /**
     * Null until the first updateVehicles call. The click handler and the dismiss paths all check
     * for null because of this.
     */
    PopupWindow popupWindow;

    public void setOnSwitchVehicleListener(VehicleSwitchListener listener){
        this.switchListener = listener;
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout, so the findViewById calls below search them.
     */
    public TitleVehicleSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflate = LayoutInflater.from(context);
        inflate.inflate(R.layout.view_title_vehicle_selector_view, this);

        titleText = (TextView) findViewById(R.id.vehicle_selector_dialog_title);
        logoView = (ImageView)this.findViewById(R.id.vehicle_selector_dialog_logo_image);
        arrowImage = (ImageView)this.findViewById(R.id.vehicle_selector_dialog_arrow_image);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only while dropdownOpen is true. showPopup sets it, and it
                // stays set after a dismissal so the popup can be opened again. getCount here is
                // the ListView's count, which includes the footer row.
                if(dropdownOpen
                        && popupWindow != null
                        && vehicleListView != null
                        && vehicleListView.getCount() > 0
                        && switchListener != null
                        && switchListener.canSwitch()) {
                    // Anchored below this whole bar. update() applies any layout change made since
                    // the popup was created.
                    popupWindow.showAsDropDown(TitleVehicleSelectorView.this);
                    arrowImage.setImageResource(R.drawable.icon_menu_down_normal);
                    popupWindow.update();
                }
            }
        });
    }

    /**
     * Rebuilds the items, then ensures the popup exists and redraws it. Calling it with null or an
     * empty list still leaves the simulated entry.
     */
    public void updateVehicles(ArrayList<SessionVehicleInfoBean> vehicles){
        buildItems(vehicles);
        showPopup();
    }

    /**
     * Example: two vehicles give three items, in the order first vehicle, second vehicle, then
     * simulated. The null check means a null list yields just the simulated item. The returned
     * list is the vehicleItems field itself.
     */
    private ArrayList<BaseSelectorItemBean> buildItems(ArrayList<SessionVehicleInfoBean> vehicles) {
        vehicleItems.clear();
        if (vehicles != null && vehicles.size() > 0) {
            for (SessionVehicleInfoBean vehicle : vehicles) {
                vehicleItems.add(new BaseSelectorItemBean(vehicle.getVehicleid(),
                        vehicle.getPlatenumber(),
                        BrandLogoHelper.getBrandLogo(getContext(), vehicle.getBrandid())));
            }
        }
        // The simulated vehicle is always offered as the last entry
        vehicleItems.add(new BaseSelectorItemBean("simulated", getContext().getString(R.string.vehicle_selector_simulated),
                BrandLogoHelper.getBrandLogo(getContext(), null)));
        return vehicleItems;
    }

    /**
     * Marks the dropdown as openable but does not show it. Only a tap on the bar calls
     * showAsDropDown.
     */
    private void showPopup(){
        dropdownOpen = true;
        // Everything in this block runs once, so the footer stripe and the height cap reflect the
        // item count at the first call only.
        if (popupWindow == null){
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_vehicle_selector_main, null);
            View dismissArea = popupView.findViewById(R.id.vehicle_main_dismiss_view);
            vehicleListView = (ListView)popupView.findViewById(R.id.vehicle_main_listview);
            dismissArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popupWindow != null){
                        popupWindow.dismiss();
                    }
                }
            });

            vehicleListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // The footer is added before setAdapter, and the ListView's own adapter then counts it
            // as an extra row. setSelectorVehicle relies on this wrapped count.
            vehicleListView.addFooterView(createFooterView(vehicleItems.size()));
            adapter = new VehicleSelectorAdapter(TitleVehicleSelectorView.this, getContext(), R.layout.view_home_vehicle_selector_item, vehicleItems);
            vehicleListView.setAdapter(adapter);
            vehicleListView.setOnItemClickListener(new VehicleItemClickListener(TitleVehicleSelectorView.this));

            // Example: five vehicles plus the simulated entry make six items, so the list is fixed
            // at 226dp and scrolls. Five items or fewer keep the layout's own height.
            if (vehicleItems.size() > 5){
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)vehicleListView.getLayoutParams();
                lp.height = ScreenUtils2.dpToPx(226.0F);
                vehicleListView.setLayoutParams(lp);
            }
            // Full-screen and focusable. Taps outside the list land on the dismiss area set up
            // above, which closes the popup.
            popupWindow = new VehicleSelectorPopup(this, popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set because PopupWindow on older Android versions needs one
            // for outside touches and back presses to dismiss it. Being transparent, it does not
            // alter the look.
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
            popupWindow.setBackgroundDrawable(drawable);
            popupWindow.setOnDismissListener(new PopupDismissListener(TitleVehicleSelectorView.this));
        }

        // This is the adapter without the footer, so the up arrow depends only on vehicle and
        // simulated rows.
        if(adapter.getCount() > 0) {
            arrowImage.setImageResource(R.drawable.icon_menu_up_normal);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Every dismissal restores the display to the selected vehicle. It goes through
     * setSelectorVehicle, which updates the check mark and title but never calls switchListener.
     */
    public void onDismissed() {
        setSelectorVehicle(selectedVehicleId);
        arrowImage.setImageResource(R.drawable.icon_menu_down_normal);
    }

    /**
     * Does nothing before the popup's list exists or when vid is empty. A vid with no matching row
     * still becomes selectedVehicleId but leaves the title unchanged. The footer row's item is not
     * a BaseSelectorItemBean, so the instanceof test skips it. Unlike setSelectorItemInfo, this
     * method never notifies the listener.
     */
    public void setSelectorVehicle(String vid) {
        if (vehicleListView != null && !TextUtils.isEmpty(vid)){
            selectedVehicleId = vid;
            for (int k = 0; k < vehicleListView.getAdapter().getCount(); k++){
                Object tmp = vehicleListView.getAdapter().getItem(k);
                // With duplicate ids every match is checked in turn. Under single choice, the last
                // matching row stays checked and supplies the title.
                if (tmp instanceof BaseSelectorItemBean && vid.equals(((BaseSelectorItemBean) tmp).id)){
                    vehicleListView.setItemChecked(k, true);
                    setShowTitleName((BaseSelectorItemBean)tmp);
                }
            }
        }
    }

    /**
     * Called with the chosen item. The listener gets null for the simulated entry and the real
     * vehicle id otherwise.
     */
    final void setSelectorItemInfo(BaseSelectorItemBean selectedItem) {
        if (selectedItem != null){
            setShowTitleName(selectedItem);
            selectedVehicleId = selectedItem.id;
            if (this.switchListener != null){
                this.switchListener.onVehicleSwitched("simulated".equals(selectedVehicleId) ? null: selectedVehicleId);
            }
        }
    }

    private void setShowTitleName(BaseSelectorItemBean itemBean){
        if (itemBean != null){
            titleText.setText(itemBean.itemName);
            logoView.setImageBitmap(itemBean.logoBitmap);
        }
    }

    /**
     * The footer is inflated and given its click handler only once. Each call after that just
     * recolours the cached view.
     */
    private View createFooterView(int index3TotalCount) {
        if (footerView == null){
            footerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_home_vehicle_selector_item, null);
            ImageView logo = (ImageView)footerView.findViewById(R.id.vehicle_selector_dialog_logo_image);
            TextView vlabel = (TextView)footerView.findViewById(R.id.vehicle_dialog_item_name);
            logo.setImageResource(R.drawable.icon_contacts_add);
            vlabel.setText(R.string.vehicle_selector_add);
            // Dismisses first, so onDismissed restores the previous title before the listener
            // starts adding a vehicle.
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                    if (switchListener != null){
                        switchListener.onAddVehicle();
                    }
                }
            });
        }

        // Alternate the background so the footer continues the row striping
        if (index3TotalCount%2 == 0){
            footerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else{
            footerView.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }
        return footerView;
    }

    /**
     * true gives the title white_text_color and a dark arrow tint. false gives white_solid_color
     * and a near-white tint.
     */
    public void setTitleFoldedState(boolean state) {
        titleText.setTextColor(getResources().getColor(state ? R.color.white_text_color : R.color.white_solid_color));
        arrowImage.setColorFilter(state?Color.parseColor("#292929"):Color.parseColor("#FDFDFE"));
    }
}
