/*
 * Horizontal header showing a vehicle logo, a plate label and an arrow. Clicking it toggles a
 * full-screen popup listing the session's vehicles under an "all vehicles" row. The constructor
 * runs initViews before initVehicleList because the list setup uses arrowView, listView and
 * popupWindow created there. Choosing a different row updates the header, moves the check mark in
 * the backing maps and reports the row's vehicle id to the listener. With no session vehicles the
 * popup is set to null, so clicks do nothing.
 */
package com.zalvodex.mobile.view.viewpageindicator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.HashMap;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.support.GlideHelper;
import app.storage.SessionManager;
import vehicle.CarLogo;

public class LosVehicleSelectorView extends LinearLayout implements View.OnClickListener {
    public Activity activity;

    public PopupWindow popupWindow;

    public ImageView iconView;
    public TextView plateText;
    public ImageView arrowView;

    public int screenWidth;
    public int screenHeight;

    public ListView listView;
    public View alphaView;

    public SimpleAdapter adapter;
    /**
     * One map per row with keys number, icon, vehicleid and statechecked; index 0 is always the
     * all-vehicles row.
     */
    public ArrayList<HashMap<String, Object>> vehicleList;

    /**
     * Index into vehicleList of the checked row; 0 matches the all-vehicles row, which starts
     * checked.
     */
    public int selectedIndex = 0;

    public VehicleSelectListener listener;

    public LosVehicleSelectorView(Context context) {
        super(context);
        // A context that is not an Activity throws on the cast; the exception is swallowed and
        // activity stays null.
        try {
            activity = (Activity) context;
        } catch (Exception e) {
        }
        initViews(context);
        initVehicleList();
    }

    public static ImageView getArrowView(LosVehicleSelectorView view) {
        return view.arrowView;
    }

    public static PopupWindow getPopupWindow(LosVehicleSelectorView view) {
        return view.popupWindow;
    }

    public static int getSelectedIndex(LosVehicleSelectorView view) {
        return view.selectedIndex;
    }

    /**
     * Only stores the index and returns it; it neither moves the check mark nor updates the
     * header.
     */
    public static int setSelectedIndex(LosVehicleSelectorView view, int index) {
        view.selectedIndex = index;
        return index;
    }

    public static ImageView getIconView(LosVehicleSelectorView view) {
        return view.iconView;
    }

    public static TextView getPlateText(LosVehicleSelectorView view) {
        return view.plateText;
    }

    public static ArrayList getVehicleList(LosVehicleSelectorView view) {
        return view.vehicleList;
    }

    public static VehicleSelectListener getListener(LosVehicleSelectorView view) {
        return view.listener;
    }

    public final void initVehicleList() {
        SessionVehicleInfoBean[] vehicleArr = SessionManager.getInstance().getVehicles();
        // Dropping the popup makes onClick return early, and the hidden arrow shows there is
        // nothing to open.
        if (vehicleArr == null || vehicleArr.length <= 0) {
            popupWindow = null;
            arrowView.setVisibility(View.INVISIBLE);
            return;
        }
        vehicleList = new ArrayList<HashMap<String, Object>>();
        // The all-vehicles row has an empty vehicle id, the logo for an empty brand code, and
        // starts with the check image.
        HashMap<String, Object> all = new HashMap<String, Object>();
        all.put("number", "全部车辆");
        all.put("icon", CarLogo.getLogoUrlByCode(""));
        all.put("vehicleid", "");
        all.put("statechecked", R.mipmap.ic_blue_hook_selector);
        vehicleList.add(all);

        for (SessionVehicleInfoBean vehicle : vehicleArr) {
            // Vehicles missing a plate or id are skipped, so list positions need not match indexes
            // in vehicleArr.
            if (TextUtils.isEmpty(vehicle.getPlatenumber())
                    || TextUtils.isEmpty(vehicle.getVehicleid())) {
                continue;
            }

            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("number", vehicle.getPlatenumber());// 车牌
            item.put("icon", CarLogo.getLogoUrlByCode(vehicle.getBrandid()));// 品牌对应的图标
            item.put("vehicleid", vehicle.getVehicleid());// 车牌对应的车辆id
            // The value 0 is bound as an image resource and leaves the check image empty.
            item.put("statechecked", 0);// 是否选中
            vehicleList.add(item);
        }

        // Maps number to txt_message, icon to img_ico and statechecked to img_check in each row
        // layout.
        adapter = new SimpleAdapter(getContext(), vehicleList,
                R.layout.simple_actionbar_list_item, new String[]{"number", "icon", "statechecked"},
                new int[]{R.id.txt_message, R.id.img_ico, R.id.img_check}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (view != null) {
                    // Even rows are white and odd rows light grey, giving alternating stripes.
                    if (position % 2 == 0) {
                        view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } else {
                        view.setBackgroundColor(Color.parseColor("#FAFAFA"));
                    }
                }
                return view;
            }

        };
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Handles only image views given a String, which here is the icon URL loaded
                // through Glide. Returning false leaves text and the integer check resource to
                // SimpleAdapter's default binding.
                if (!(view instanceof ImageView & data instanceof String)) {
                    return false;
                }
                GlideHelper.with(getContext()).load((String) data)
                        .placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty)
                        .dontTransform()
                        .into((ImageView) view);
                return true;
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> itemdata = null;
                itemdata = (HashMap<String, Object>) parent.getItemAtPosition(position);
                if (itemdata != null) {
                    // Tapping the row that is already selected does nothing and leaves the popup
                    // open.
                    if (position != selectedIndex) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        GlideHelper.with(getContext()).load((String) itemdata.get("icon"))
                                .placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty)
                                .dontTransform()
                                .into(iconView);
                        plateText.setText((String) itemdata.get("number"));
                        // The maps are changed in place: the old row's check is cleared before
                        // selectedIndex moves, and rows show the new mark when they are next
                        // bound.
                        vehicleList.get(selectedIndex).put("statechecked", 0);
                        vehicleList.get(position).put("statechecked", R.mipmap.ic_blue_hook_selector);
                        if (listener != null) {
                            // For the all-vehicles row this id is an empty string.
                            listener.onVehicleSelected((String) itemdata.get("vehicleid"));
                        }
                        selectedIndex = position;
                    }
                }
            }
        });
        // Five or more rows (the all row plus four vehicles) cap the list at 226dp; shorter lists
        // keep their layout height.
        if (vehicleList.size() >= 5) {
            ViewGroup.LayoutParams linearParams = listView
                    .getLayoutParams(); // 取列表当前的布局参数
            linearParams.height = ScreenUtils2.dp2px(226);// 列表的高度限制为226dp
            listView.setLayoutParams(linearParams); // 应用布局参数
        }
    }

    public final void initViews(Context context) {
        // Screen size comes from the default display's metrics at construction time.
        WindowManager wm = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // These params are used only for the arrow, which gets a 10-pixel left margin; the icon
        // and text use default params.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        iconView = new ImageView(context);
        iconView.setAdjustViewBounds(true);
        // With adjustViewBounds the icon scales to fit 40dp by 40dp and keeps its aspect ratio.
        iconView.setMaxHeight(ScreenUtils2.dp2px(40));
        iconView.setMaxWidth(ScreenUtils2.dp2px(40));
        addView(iconView);

        plateText = new TextView(context);
        plateText.setTextColor(getResources().getColor(R.color.txt_color_black));
        // The single-argument setTextSize takes scaled pixels, so this is 17sp.
        plateText.setTextSize(17);
        addView(plateText);

        arrowView = new ImageView(context);
        arrowView.setImageResource(R.mipmap.ic_spinner_down);
        params.setMargins(10, 0, 0, 0);
        addView(arrowView, params);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final View cusView = layoutInflater.inflate(R.layout.layout_spinner_title, null);
        listView = cusView.findViewById(R.id.list_source);

        alphaView = cusView.findViewById(R.id.view_alpha);

        // The popup is as large as its parent by default; showAsDropDown below resizes it on newer
        // platforms.
        popupWindow = new PopupWindow(cusView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT) {
            @Override
            public void showAsDropDown(View anchor) {
                // Android 7.0 起按锚点下方的剩余高度显示
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The height becomes the screen height minus the anchor's bottom edge; a
                    // 1920-pixel screen with the anchor ending at 300 gives 1620.
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(h);
                }
                super.showAsDropDown(anchor);
            }
        };

        // Focus, outside touches and a transparent background drawable together let back presses
        // and outside taps close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ShapeDrawable bgptvv = new ShapeDrawable(new RectShape());
        bgptvv.getPaint().setColor(getContext().getResources()
                .getColor(android.R.color.transparent));
        popupWindow.setBackgroundDrawable(bgptvv);
        popupWindow.setBackgroundDrawable(bgptvv);
        // Every dismissal path (row pick, alpha tap, toggle, outside tap) resets the arrow here,
        // so it is never left pointing up.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.setImageResource(R.mipmap.ic_spinner_down);
            }
        });

        setOnClickListener(this);

        // Tapping the popup's alpha view area closes it.
        alphaView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // The initial header matches selectedIndex 0, the all-vehicles row.
        plateText.setText("全部车辆");
        arrowView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.res_pic_car_empty);
    }

    @Override
    public void onClick(View v) {
        // The popup is null only after initVehicleList found no vehicles.
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The popup is shown below this view and the arrow flips up; the dismiss listener
            // flips it back.
            popupWindow.showAsDropDown(this);
            popupWindow.update();
            arrowView.setImageResource(R.mipmap.ic_spinner_up);
        }
    }

    /**
     * The listener is notified only when a different row is chosen.
     */
    public void setOnSwitchListene(VehicleSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The listener receives the chosen row's vehicleid, which is an empty string for the
     * all-vehicles row.
     */
    public interface VehicleSelectListener {
        public void onVehicleSelected(String id);
    }
}
