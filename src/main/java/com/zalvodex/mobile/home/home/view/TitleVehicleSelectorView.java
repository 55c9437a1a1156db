/*
 * Renders a title bar with the chosen vehicle's name and brand logo that opens a dropdown of
 * vehicles. refreshVehicleList rebuilds selectorItems, a list shared with the adapter, and then
 * calls initPopupWindow. initPopupWindow builds the popup, list, adapter and "add vehicle" footer
 * once, and on every call re-applies sizing and stripes. Selection can change in two ways. A tap
 * in the list goes through setSelectorItemInfo and notifies the listener. setSelectorVehicle
 * changes selection quietly and works only once initPopupWindow has created the list. popupShowing
 * and the listener's isShowPupWinList decide whether a tap on the bar opens the dropdown.
 */
package com.zalvodex.mobile.home.home.view;

import com.zalvodex.mobile.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.support.GlideHelper;

import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import com.zalvodex.mobile.bases.view.TitleSelectItemView;
import com.zalvodex.mobile.utils.ScreenUtils2;

import vehicle.CarLogo;

import java.util.ArrayList;

import net.cyvolin.database.entity.DeviceInfo;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

import com.zalvodex.mobile.utils.LogUtils;

public class TitleVehicleSelectorView extends LinearLayout {
    public ArrayAdapter adapter;
    public ImageView arrowImage;
    public View footerView;
    public ImageView logoImage;
    public VehicleSelectorListener listener;
    public ListView listView;
    public PopupWindow popupWindow;
    /**
     * Set true by every initPopupWindow call and false by resetVehicleSelection; the bar's click
     * handler opens nothing while it is false.
     */
    public boolean popupShowing = false;
    /**
     * Last chosen id, used to skip notifying the listener when the already selected row is tapped
     * again.
     */
    public String selectedVehicleId;
    /**
     * The same instance is handed to the ArrayAdapter, so buildSelectorItems mutates the adapter's
     * data in place, and notifyDataSetChanged publishes the changes.
     */
    public ArrayList<BaseSelectorItemBean> selectorItems = new ArrayList<>();
    public TextView titleText;

    public interface VehicleSelectorListener {
        void onAddVehicle();

        void onSwitchVehicle(String vehicleId);

        /**
         * Lets the owner veto opening the dropdown even when it is ready.
         */
        boolean isShowPupWinList();
    }

    public TitleVehicleSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_title_vehicle, this);
        this.titleText = findViewById(R.id.txt_selector_vehicle);
        this.logoImage = findViewById(R.id.img_logo);
        this.arrowImage = findViewById(R.id.img_arrow);
        setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Opens only after initPopupWindow has run, while popupShowing is true, with at
                // least one row present and the listener agreeing.
                if (TitleVehicleSelectorView.this.popupShowing && TitleVehicleSelectorView.this.popupWindow != null && TitleVehicleSelectorView.this.listView != null && TitleVehicleSelectorView.this.listView.getCount() > 0 && TitleVehicleSelectorView.this.listener != null && TitleVehicleSelectorView.this.listener.isShowPupWinList()) {
                    TitleVehicleSelectorView.this.popupWindow.showAsDropDown(TitleVehicleSelectorView.this);
                    // Arrow points up while open; the dismiss listener turns it back down however
                    // the popup closes.
                    TitleVehicleSelectorView.this.arrowImage.setImageResource(R.mipmap.ic_home_title_selector_arrow_up);
                    TitleVehicleSelectorView.this.popupWindow.update();
                }
            }
        });
    }

    /**
     * Selects the simulated entry (visible only if the list exists yet) and hides the arrow.
     * Opening stays disabled until the next initPopupWindow call sets popupShowing again.
     */
    public void resetVehicleSelection() {
        setSelectorVehicle("simulated");
        this.popupShowing = false;
        this.arrowImage.setImageResource(R.drawable.transparent);
    }

    /**
     * Order matters: the items must be rebuilt before initPopupWindow, because it sizes the list
     * and stripes the footer from selectorItems.size().
     */
    public void refreshVehicleList(ArrayList<SessionVehicleInfoBean> vehicles) {
        LogUtils.log("========== 刷新Title车辆列表 ==========");
        buildSelectorItems(vehicles);
        initPopupWindow();
    }

    /**
     * Clears and refills the shared list and returns that same instance. For two vehicles the
     * result has three entries, with the simulated car at index 2.
     */
    public final ArrayList<BaseSelectorItemBean> buildSelectorItems(ArrayList<SessionVehicleInfoBean> vehicles) {
        this.selectorItems.clear();
        if (vehicles != null && vehicles.size() > 0) {
            for (SessionVehicleInfoBean sessionVehicleInfoBean : vehicles) {
                this.selectorItems.add(new BaseSelectorItemBean(sessionVehicleInfoBean.getVehicleid(), sessionVehicleInfoBean.getPlatenumber(), sessionVehicleInfoBean.getBrandid(), sessionVehicleInfoBean.getDeviceinfos()));
            }
        }
        // The simulated car is always offered as the last entry
        this.selectorItems.add(new BaseSelectorItemBean("simulated", getContext().getString(R.string.simulated_car), ""));
        return this.selectorItems;
    }

    public void setOnSwitchVehicleListener(@NonNull VehicleSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing before the list exists or for an empty id, but stores the id even if no row
     * matches. It updates the check mark and title without calling the listener. The instanceof
     * test skips the footer row, whose item is not a BaseSelectorItemBean.
     */
    public void setSelectorVehicle(String vehicleId) {
        ListView listView = this.listView;
        if (listView != null && !TextUtils.isEmpty(vehicleId)) {
            this.selectedVehicleId = vehicleId;
            for (int i = 0; i < this.listView.getAdapter().getCount(); i++) {
                Object item = this.listView.getAdapter().getItem(i);
                if (item instanceof BaseSelectorItemBean) {
                    BaseSelectorItemBean baseSelectorItemBean = (BaseSelectorItemBean) item;
                    if (vehicleId.equals(baseSelectorItemBean.id)) {
                        this.listView.setItemChecked(i, true);
                        setShowTitleName(baseSelectorItemBean);
                    }
                }
            }
        }
    }

    /**
     * Dark text and arrow when folded and light ones otherwise, for contrast with the bar's
     * background in each state.
     */
    public void setTitleFoldedState(boolean foldedState) {
        this.titleText.setTextColor(getResources().getColor(foldedState ? R.color.txt_color_black : R.color.txt_color_white1));
        this.arrowImage.setColorFilter(Color.parseColor(foldedState ? "#292929" : "#FDFDFE"));
    }

    /**
     * Everything inside the null check runs only the first time. Later calls only re-enable
     * opening, restripe the footer, resize the list and refresh the adapter.
     */
    public final void initPopupWindow() {
        this.popupShowing = true;
        if (this.popupWindow == null) {
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_spinner_title, (ViewGroup) null);
            View alphaView = popupView.findViewById(R.id.view_alpha);
            this.listView = popupView.findViewById(R.id.list_source);
            // Tapping the area outside the list, inside the full-screen popup, closes it.
            alphaView.setOnClickListener(new OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (TitleVehicleSelectorView.this.popupWindow != null) {
                        TitleVehicleSelectorView.this.popupWindow.dismiss();
                    }
                }
            });
            // CHOICE_MODE_SINGLE, so setItemChecked on one row unchecks any previously checked
            // row.
            this.listView.setChoiceMode(1);
            // The footer is added once here. Its stripe colour is set again from the item count
            // on every call below.
            this.listView.addFooterView(createFooterView(this.selectorItems.size()));
            ArrayAdapter<BaseSelectorItemBean> arrayAdapter = new ArrayAdapter<BaseSelectorItemBean>(getContext(), R.layout.item_title_select, this.selectorItems) {
                @Override // android.widget.ArrayAdapter, android.widget.Adapter
                public View getView(int position, View convertView, ViewGroup parent) {
                    TitleSelectItemView titleSelectItemView;
                    // Recycled rows are reused as-is, so every field that varies by item is reset
                    // below.
                    if (convertView == null) {
                        titleSelectItemView = new TitleSelectItemView(getContext());
                    } else {
                        titleSelectItemView = (TitleSelectItemView) convertView;
                    }
                    BaseSelectorItemBean item = getItem(position);
                    titleSelectItemView.setSelectorName(item.itemName);
                    titleSelectItemView.setBrandId(item.brandid);
                    // Logos are cleared first; otherwise a recycled row would keep tags from the
                    // vehicle it last showed.
                    titleSelectItemView.clearLogos();
                    DeviceInfo[] deviceInfos = item.deviceinfos;
                    if (deviceInfos != null && deviceInfos.length > 0) {
                        titleSelectItemView.setLogosVisible(true);
                        for (DeviceInfo deviceInfo : item.deviceinfos) {
                            if (deviceInfo != null) {
                                String deviceType = deviceInfo.devicetype;
                                // 65535 means "no match". The hash tests compare against the hash
                                // codes of "0" and "4", and equals confirms the match, which makes
                                // this a string switch: type "0" adds the box tag, type "4" adds
                                // the GPS tag, and any other type adds none.
                                char c = 65535;
                                int hashCode = deviceType.hashCode();
                                if (hashCode != 48) {
                                    if (hashCode == 52 && deviceType.equals("4")) {
                                        c = 1;
                                    }
                                } else if (deviceType.equals("0")) {
                                    c = 0;
                                }
                                if (c == 0) {
                                    titleSelectItemView.addLogo(R.mipmap.home_popup_tag_box1);
                                } else if (c == 1) {
                                    titleSelectItemView.addLogo(R.mipmap.home_popup_tag_gps);
                                }
                            }
                        }
                    } else {
                        titleSelectItemView.setLogosVisible(false);
                    }
                    // Alternating stripes: even positions are white and odd ones light grey.
                    if (position % 2 == 0) {
                        titleSelectItemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } else {
                        titleSelectItemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                    }
                    return titleSelectItemView;
                }
            };
            this.adapter = arrayAdapter;
            this.listView.setAdapter(arrayAdapter);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (TitleVehicleSelectorView.this.popupWindow != null) {
                        TitleVehicleSelectorView.this.popupWindow.dismiss();
                    }
                    // A null item returns early inside setSelectorItemInfo. Tapping the row whose
                    // id equals selectedVehicleId only closes the popup; for example, re-tapping
                    // "simulated" while it is selected sends no callback.
                    BaseSelectorItemBean baseSelectorItemBean = (BaseSelectorItemBean) parent.getAdapter().getItem(position);
                    if (baseSelectorItemBean == null || !baseSelectorItemBean.id.equals(TitleVehicleSelectorView.this.selectedVehicleId)) {
                        TitleVehicleSelectorView.this.setSelectorItemInfo(baseSelectorItemBean);
                    }
                }
            });
            // Full-screen size, and the true flag makes the popup focusable so it takes input
            // while open.
            PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override // android.widget.PopupWindow
                public void showAsDropDown(View anchor) {
                    // Limit the popup to the space below the anchor
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
                    }
                    super.showAsDropDown(anchor);
                }
            };
            this.popupWindow = popupWindow;
            popupWindow.setOutsideTouchable(true);
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
            // A fully transparent background, so the popup draws no frame of its own.
            this.popupWindow.setBackgroundDrawable(shapeDrawable);
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override // android.widget.PopupWindow.OnDismissListener
                public void onDismiss() {
                    // Runs for every way of closing: item tap, footer tap, tap on the dimmed area,
                    // or touch outside.
                    TitleVehicleSelectorView.this.arrowImage.setImageResource(R.mipmap.ic_home_title_selector_arrow_down);
                }
            });
        }
        // Restripes the footer so it continues the alternation: with three items the rows take
        // positions 0–2, the footer sits at 3, which is odd, and it turns grey.
        createFooterView(this.selectorItems.size());
        ViewGroup.LayoutParams layoutParams = this.listView.getLayoutParams();
        // More than five items caps the list at 226dp and makes it scroll; otherwise the height
        // wraps its rows.
        if (this.selectorItems.size() > 5) {
            layoutParams.height = ScreenUtils2.dp2px(226.0f);
            this.listView.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Shows the down arrow only when the adapter has rows to show.
        if (this.adapter.getCount() > 0) {
            this.arrowImage.setImageResource(R.mipmap.ic_home_title_selector_arrow_down);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The argument is the number of items, which is the footer's position after them. The footer
     * is inflated and wired once; later calls only change its background stripe.
     */
    public final View createFooterView(int position) {
        if (this.footerView == null) {
            this.footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_title_select, (ViewGroup) null);
            ImageView imageView = this.footerView.findViewById(R.id.img_logo);
            TextView textView = this.footerView.findViewById(R.id.txt_name);
            imageView.setImageResource(R.mipmap.ico_add);
            textView.setText(R.string.add_vehicle);
            // Closes the dropdown before asking the owner to add a vehicle.
            this.footerView.setOnClickListener(new OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (TitleVehicleSelectorView.this.popupWindow != null) {
                        TitleVehicleSelectorView.this.popupWindow.dismiss();
                    }
                    if (TitleVehicleSelectorView.this.listener != null) {
                        TitleVehicleSelectorView.this.listener.onAddVehicle();
                    }
                }
            });
        }
        if (position % 2 == 0) {
            this.footerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            this.footerView.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }
        return this.footerView;
    }

    /**
     * Shows the entry's name, and loads the logo from its brand code, falling back to the
     * empty-car picture while loading or on error.
     */
    private void setShowTitleName(BaseSelectorItemBean itemInfo) {
        if (itemInfo == null) {
            return;
        }
        this.titleText.setText(itemInfo.itemName);
        GlideHelper.with(this).load(CarLogo.getLogoUrlByCode(itemInfo.brandid)).placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty).dontAnimate().into(this.logoImage);
    }

    /**
     * Updates the title and stored id first, so both are current when the listener runs.
     */
    private void setSelectorItemInfo(BaseSelectorItemBean itemInfo) {
        if (itemInfo == null) {
            return;
        }
        setShowTitleName(itemInfo);
        String id = itemInfo.id;
        this.selectedVehicleId = id;
        if (this.listener != null) {
            // The simulated car is reported without a vehicle id
            if ("simulated".equals(id)) {
                this.listener.onSwitchVehicle(null);
            } else {
                this.listener.onSwitchVehicle(this.selectedVehicleId);
            }
        }
    }
}
