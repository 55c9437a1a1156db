/*
 * A clickable row showing the selected vehicle's brand icon and plate number; tapping the plate
 * opens a popup list of the session's vehicles. Construction runs in a fixed order: views first,
 * then the list built from SessionManager, then an initial selection. Views given the same tag
 * through setTAG share one selection through a static tag-to-vehicle-id map and VehicleChangeEvent
 * posts on EventBus. A view registered by setTAG should later call unregister.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import app.storage.SessionManager;
import net.cyvolin.database.entity.SessionVehicleInfoBean;
import com.zalvodex.mobile.utils.BrandIconUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import event.VehicleChangeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车辆下拉选择控件
 * 多个页面以相同TAG调用setTAG，可同步所选车辆
 */
public class VehicleSelectorView extends LinearLayout implements View.OnClickListener {
	private ImageView plateIcon;
	private TextView plateNumberText;
	ImageView arrowIcon;

	PopupWindow dropdownWindow;
	/**
	 * Each map holds "platenumber", "plateico" (a Bitmap), "vehicleid" and "check" (0 or
	 * R.drawable.check). It is null when the session has no vehicles, and the selection methods
	 * return early in that case.
	 */
	private ArrayList<HashMap<String, Object>> vehicleItems;
	private SimpleAdapter vehicleAdapter;
	private int screenHeight, screenWidth;
	/**
	 * Changes only when setSelectorVehicleInfo finds a matching item.
	 */
	String vehicleId;
	private VehicleSwitchListener switchListener;

	/**
	 * Static, so it is shared by every instance in the process: maps a tag to the vehicle id last
	 * selected under it.
	 */
	private static HashMap<String, String> selectedVehicleMap = new HashMap<String, String>();
	String tag;

	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Removes the entry for the given tag and clears this view's tag, so later events only reach
	 * switchListener.
	 */
	public void clearSelection(String tag) {
		selectedVehicleMap.remove(tag);
		this.tag = null;
	}

	public VehicleSelectorView(Context context) {
		super(context);
		init(context);
	}

	public VehicleSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VehicleSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Order matters: setupVehicleList needs plateNumberText from initViews, and restoreSelection
	 * needs vehicleItems from setupVehicleList.
	 */
	private void init(Context context) {
		initViews(context);
		setupVehicleList();
		restoreSelection();
	}

	public TextView getTxt_number() {
		return plateNumberText;
	}
	
	public String getVehicleID() {
		return vehicleId;
	}

	@Override
	public void onClick(View v) {
		if (dropdownWindow == null) {
			return;
		}
		if (dropdownWindow.isShowing()) {
			dropdownWindow.dismiss();
			return;
		}
            int xOff = screenWidth / 2 - dropdownWindow.getWidth() / 2;
		// Placed centered horizontally, 60 dp below the top of the window, anchored to the plate
		// text's window.
		dropdownWindow.showAtLocation(plateNumberText, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ScreenUtils2.dpToPx(getContext(), 60));
		dropdownWindow.update();
		arrowIcon.setImageResource(R.drawable.arrow_down);
	}

	private void initViews(Context context) {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		plateIcon = new ImageView(context);
		plateIcon.setAdjustViewBounds(true);
		plateIcon.setMaxHeight(ScreenUtils2.dpToPx(context, 40));
		plateIcon.setMaxWidth(ScreenUtils2.dpToPx(context, 40));
		addView(plateIcon);
		plateNumberText = new TextView(context);
		plateNumberText.setTextColor(getResources().getColor(R.color.vehicle_cardbg_bottom));
		plateNumberText.setTextSize(17);
		addView(plateNumberText);
		arrowIcon = new ImageView(context);
		arrowIcon.setImageResource(R.drawable.arrow_up);
		// params is only used for the arrow; the 10 left margin is raw pixels, not dp.
		params.setMargins(10, 0, 0, 0);
		addView(arrowIcon,params);
	}

	@SuppressWarnings("deprecation")
	private void setupVehicleList() {
		// 车辆列表
		SessionVehicleInfoBean[] vehicles = SessionManager.getInstance().getVehicles();
		// With no vehicles there is no popup, and the plate text gets no click listener.
		if (vehicles == null || vehicles.length <= 0) {
			dropdownWindow = null;
			return;
		}
		plateNumberText.setOnClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View vehicleView = inflater.inflate(R.layout.vehicle_dropdown_list, null);
		ListView listView = (ListView) vehicleView.findViewById(R.id.lv_dropdown_vehicle);

		vehicleItems = new ArrayList<HashMap<String, Object>>();
		for (SessionVehicleInfoBean bean : vehicles) {
			// Vehicles missing a plate or an id are skipped, so the list can be shorter than the
			// session array.
			if (!TextUtils.isEmpty(bean.getPlatenumber()) && !TextUtils.isEmpty(bean.getVehicleid())) {
				HashMap<String, Object> info = new HashMap<String, Object>();
				info.put("platenumber", bean.getPlatenumber());
				info.put("plateico", BrandIconUtils.getBrandIcon(getContext(), bean.getBrandid()));
				info.put("vehicleid", bean.getVehicleid());
				info.put("check", 0);
				vehicleItems.add(info);
			}
		}
		vehicleAdapter = new SimpleAdapter(getContext(), vehicleItems, R.layout.vehicle_dropdown_item, new String[] { "platenumber", "plateico", "check" }, new int[] { R.id.tv_platenumber, R.id.iv_plateico, R.id.iv_chekcicon });
		// SimpleAdapter's default ImageView binding handles only resource ids or strings, so a
		// custom binder handles the Bitmap and check values.
		vehicleAdapter.setViewBinder(new VehicleViewBinder(this));

		listView.setAdapter(vehicleAdapter);
		listView.setOnItemClickListener(new VehicleItemClickListener(this));

		// 145 dp wide. With more than 7 items the height is capped at half the screen, for example
		// 960 px for 8 vehicles on a 1920 px screen.
		dropdownWindow = new PopupWindow(vehicleView, ScreenUtils2.dpToPx(getContext(), 145),
				vehicleItems.size() > 7 ? screenHeight / 2 : LayoutParams.WRAP_CONTENT);
		dropdownWindow.setFocusable(true);
		dropdownWindow.setOutsideTouchable(true);

		// A background is needed for outside taps to dismiss a PopupWindow on older Android
		// releases; its paint is transparent.
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.getPaint().setColor(getContext().getResources().getColor(android.R.color.transparent));
		dropdownWindow.setBackgroundDrawable(drawable);

		dropdownWindow.setOnDismissListener(new VehicleDismissListener(this));
	}

	private void restoreSelection() {
		String vehicleId = null;
		SessionVehicleInfoBean currentVehicle = SessionManager.getInstance().getCurrentVehicle();
		SessionVehicleInfoBean[] vehicles = SessionManager.getInstance().getVehicles();
		SessionManager.getInstance();
		// Parses as (!needs && current != null) || no vehicles. If selection is not needed and a
		// current vehicle exists, or there are no vehicles, the current vehicle's id is used (null
		// if none). Otherwise the first vehicle's id is used.
		if (!SessionManager.needsVehicleSelection && currentVehicle != null || vehicles == null || vehicles.length <= 0) {
			if (currentVehicle != null) {
				vehicleId = currentVehicle.getVehicleid();
			}
		} else {
			vehicleId = SessionManager.getInstance().getVehicles()[0].getVehicleid();
		}
		setSelectorVehicleInfo(vehicleId);
	}

	/**
	 * switchListener hears every event with a non-null id, whatever its tag. The display and the
	 * static map change only when the tags match and the id differs from the current one.
	 */
	public void onEvent(VehicleChangeEvent event) {
		if (event == null || event.vehicleId == null || vehicleItems == null) {
			return;
		}
		if (switchListener != null) {
			switchListener.onVehicleSwitch(event.vehicleId);
		}
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		if (tag.equals(event.tag) && !event.vehicleId.equals(vehicleId)) {
			setSelectorVehicleInfo(event.vehicleId);
			selectedVehicleMap.put(tag, event.vehicleId);
		}
	}

	public void setOnSwitchListene(VehicleSwitchListener callBack) {
		switchListener = callBack;
	}

	/**
	 * An id not found in the list still resets every "check" to 0 but leaves vehicleId and the
	 * plate text as they were.
	 */
	public void setSelectorVehicleInfo(String vehicleId) {
		if (TextUtils.isEmpty(vehicleId) || vehicleItems == null) {
			return;
		}
		for (HashMap<String, Object> map : vehicleItems) {
			if (map == null || map.get("vehicleid") == null) {
				continue;
			}
			String id = map.get("vehicleid").toString();
			if (id.equals(vehicleId)) {
				this.vehicleId = vehicleId;
				map.put("check", R.drawable.check);
				String platenumber = map.get("platenumber").toString();
				plateNumberText.setText(platenumber);
				try {
					// If "plateico" is not a Bitmap, the cast throws and the catch falls back to
					// BrandIconUtils' icon for a null brand.
					Bitmap bitmap = (Bitmap) map.get("plateico");
					plateIcon.setImageBitmap(bitmap);
				} catch (Exception tt) {
					plateIcon.setImageBitmap(BrandIconUtils.getBrandIcon(getContext(), null));
				}
			} else {
				map.put("check", 0);
			}
		}
	}

	/**
	 * The tag is stored even when empty, but the view registers only with a non-empty tag and a
	 * selected vehicle. It then adopts the id already stored for the tag, or publishes its own if
	 * none is stored.
	 */
	public void setTAG(String tag) {
		this.tag = tag;
		if (TextUtils.isEmpty(tag)||vehicleId==null) {
			return;
		}
		//监听事件
		EventBus.getDefault().register(this);
		if (selectedVehicleMap.get(tag)!=null) {
			setSelectorVehicleInfo(selectedVehicleMap.get(tag));
		}else{
			selectedVehicleMap.put(tag, vehicleId);
		}
	}
}
