/*
 * Builds a custom action bar as a ViewGroup that stacks its inflated children top to bottom and
 * shows the session's current vehicle in its title, with a logo, a dropdown popup for switching
 * vehicles, and a left button whose text and action depend on login and vehicle state. The
 * constructor registers with EventBus, reads the screen size, inflates the layout and installs a
 * back button. activate() then marks the bar initialized and fills the title and the dropdown;
 * after that, each SessionRefreshEvent rebuilds both. The title text's tag holds the selected
 * vehicle id, with "0" for the simulated car. refreshTitleVehicle writes that tag,
 * buildVehicleSpinner reads it to place the check mark, and the item click handler compares and
 * rewrites it. Choosing a vehicle updates SessionManager and posts a SwitchVehiclesEvent.
 */
package com.zalvodex.mobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.event.SessionRefreshEvent;
import com.zalvodex.mobile.event.SwitchVehiclesEvent;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.overview.VehicleProfileAct;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.support.GlideHelper;
import app.storage.SessionManager;
import vehicle.CarLogo;

/**
 * 标题布局组件
 */
public class CustomActionBar extends ViewGroup {
	public int screenWidth; // 屏幕宽度
	public int screenHeight; // 屏幕高度
	public Button btnTitleLeft;
	public Button btnTitleRight;
	public Button btnTitleLeftSubtitle;
	public Button btnTitleRightSubtitle;
	public TextView titleText; // 标题
	public TextView subtitleText;// 副标题
	public ImageView titleIcon; // 车标
	public ViewGroup titleContainer; // 标题容器
	public View dividerView;
	/**
	 * Null whenever the session has no usable vehicles; each click handler checks for null before
	 * dismissing or showing it.
	 */
	public PopupWindow dropdownWindow;
	public View actionbarLayout;
	/**
	 * Used by the back button to call onBackPressed.
	 */
	public Activity activity;
	public View addVehicleItemView;// 添加车辆的listview item view
	/**
	 * Set only by activate(); until then, session refresh events leave the title and dropdown
	 * untouched.
	 */
	public boolean initialized = false;

	public CustomActionBar(Activity activity) {
		super(activity);

		// Runs before initViews, so actionbarLayout is still null and only this group gets the
		// background.
		setBackgroundResource(R.color.base_background);
		// Registered here for LogoutEvent and SessionRefreshEvent; unregisterEvents must be called
		// when the bar is done, or EventBus keeps a reference to it.
		EventBus.getDefault().register(this);
		this.activity = activity;
		initWindowMetrics();
	}

	/**
	 * A null vehicle shows the simulated car with tag "0"; otherwise the plate number and vehicle
	 * id are used. The logo is loaded by brand code (null for the simulated car), with the
	 * empty-car drawable as placeholder and on error.
	 */
	private void setTitleVehicle(SessionVehicleInfoBean vehicle) {
		String brandCode = null;
		if (vehicle == null) {
			titleText.setText(R.string.simulated_car);
			titleText.setTag("0");
		} else {
			titleText.setText(vehicle.getPlatenumber());
			titleText.setTag(vehicle.getVehicleid());
			brandCode = vehicle.getBrandid();
		}
		GlideHelper.with(getContext()).load(CarLogo.getLogoUrlByCode(brandCode))
				.placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty).dontAnimate()
				.into(titleIcon);
	}

	/**
	 * 获取actionbar 添加车辆 item view
	 * 
	 * @param size
	 *            列表项数量，决定背景色
	 */
	public final View getAddVehicleItemView(int size) {
		// The view is cached and inflated again only while it is still attached to an earlier list.
		if (addVehicleItemView == null || addVehicleItemView.getParent() != null) {
			addVehicleItemView = LayoutInflater.from(getContext()).inflate(R.layout.simple_actionbar_list_item, null);
			ImageView imgLogo = addVehicleItemView.findViewById(R.id.img_ico);
			TextView txtAdd = addVehicleItemView.findViewById(R.id.txt_message);
			imgLogo.setImageResource(R.mipmap.ico_add);
			txtAdd.setText(R.string.add_vehicle);
			// Tapping the footer dismisses the dropdown before opening CarSettingActivity.
			addVehicleItemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dropdownWindow != null) {
						dropdownWindow.dismiss();
					}
					Intent intent = new Intent(getContext(), CarSettingActivity.class);
					getContext().startActivity(intent);
				}
			});

		}
		// size is the count of rows above the footer, so the footer continues the adapter's
		// even-white, odd-grey stripes. For example, two vehicles plus the simulated car give size
		// 3 and a #FAFAFA footer.
		if (size % 2 == 0) {
			addVehicleItemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else {
			addVehicleItemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
		}
		return addVehicleItemView;
	}

	/**
	 * Must run once before any setter, since it inflates the layout and fills the button and text
	 * fields they use; it ends by showing the back arrow.
	 */
	public final void initWindowMetrics() {
		WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		initViews();
		setBackButtonEnabled(true);
	}

	public Button getBtn_title_left() {
		return btnTitleLeft;
	}

	public Button getBtn_title_right() {
		return btnTitleRight;
	}

	public Button getBtn_title_right_subtitle() {
		return btnTitleRightSubtitle;
	}

	/**
	 * 获得标题
	 */
	public TextView getTitle() {
		return titleText;
	}

	public ViewGroup getTitleView() {
		return titleContainer;
	}

	/**
	 * Rebuilds the dropdown from SessionManager's vehicles on each call, replacing dropdownWindow.
	 * Rows are the real vehicles, then the simulated car, then the add-vehicle footer. It reads
	 * the title tag, so refreshTitleVehicle should run first for the check mark to match.
	 */
	public final void buildVehicleSpinner() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.layout_spinner_title, null);
		View view_alpha = view.findViewById(R.id.view_alpha);
		// title下拉列表
		ListView listView = view.findViewById(R.id.list_source);
		// 点击管灰色区域关闭窗口
		view_alpha.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dropdownWindow != null) {
					dropdownWindow.dismiss();
				}
			}
		});

		SessionVehicleInfoBean[] sessionVehicles = SessionManager.getInstance().getVehicles();

		// 如果没有车辆，则直接返回
		if (sessionVehicles == null) {
			// Clearing the window makes the title click listener do nothing, and removing the
			// compound drawable hides the dropdown arrow.
			dropdownWindow = null;
			titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			return;
		}

		List<HashMap<String, Object>> list_src = new ArrayList<HashMap<String, Object>>();
		for (SessionVehicleInfoBean data : sessionVehicles) {
			// Vehicles with no plate number or no id are left out of the list.
			if (TextUtils.isEmpty(data.getPlatenumber()) || TextUtils.isEmpty(data.getVehicleid())) {
				continue;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("platenumber", data.getPlatenumber());
			map.put("bradnCode", data.getBrandid());
			map.put("vehicleid", data.getVehicleid());
			// Marks the row whose id equals the title tag; a 0 resource leaves the check image
			// empty.
			map.put("check", data.getVehicleid().equals(titleText.getTag()) ? R.mipmap.ic_blue_hook_selector : 0);

			list_src.add(map);
		}

		// 如果没有车辆，则直接返回
		if (list_src.size() == 0) {
			dropdownWindow = null;
			titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			return;
		}

		// 添加 模拟车辆
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("platenumber", getContext().getString(R.string.simulated_car));
		map.put("vehicleid", "0");
		map.put("check", "0".equals(titleText.getTag()) ? R.mipmap.ic_blue_hook_selector : 0);
		list_src.add(map);

		// The footer is added before setAdapter; its background parity comes from the row count
		// including the simulated car.
		listView.addFooterView(getAddVehicleItemView(list_src.size()));
		SimpleAdapter adapter = new SimpleAdapter(getContext(), list_src,
				R.layout.simple_actionbar_list_item, new String[] { "platenumber", "plateico", "check" },
				new int[] { R.id.txt_message, R.id.img_ico, R.id.img_check }) {

			// Alternates row colours by position, even rows white and odd rows #FAFAFA, matching
			// the footer's rule.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (v != null) {
					if (position % 2 == 0) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					} else {
						v.setBackgroundColor(Color.parseColor("#FAFAFA"));
					}
				}
				return v;
			}

		};
		// Bitmap values go straight into an ImageView; returning false for everything else lets
		// SimpleAdapter's default binding handle text and resource ids.
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				if ((view instanceof ImageView) & (data instanceof Bitmap)) {
					ImageView iv = (ImageView) view;
					Bitmap bm = (Bitmap) data;
					iv.setImageBitmap(bm);
					return true;
				}
				return false;
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The popup closes on every tap, even when the selection does not change.
				if (dropdownWindow != null) {
					dropdownWindow.dismiss();
				}

				@SuppressWarnings("unchecked")
				HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
				// Positions without a map, such as the footer, are ignored.
				if (map == null) {
					return;
				}

				// 如果选择的为当前车辆， 则直接返回
				if (map.get("vehicleid").equals(getTitle().getTag())) {
					return;
				}

				// 设置选择效果
				map.put("check", R.mipmap.ic_blue_hook_selector);
				for (int i = 0, count = parent.getCount(); i < count; i++) {
					if (i != position) {

						@SuppressWarnings("unchecked")
						HashMap<String, Object> mapitem = (HashMap<String, Object>) parent
								.getItemAtPosition(i);
						if (mapitem == null) {
							continue;
						}

						mapitem.put("check", 0);
					}
				}

				String platenumber = map.get("platenumber").toString();
				String vehicleid = map.get("vehicleid").toString();
				getTitle().setText(platenumber); // 标题文字
				getTitle().setTag(vehicleid); // vehicleId
				// 模拟车辆没有品牌编码
				Object brandCode = map.get("bradnCode");
				GlideHelper.with(getContext())
						.load(CarLogo.getLogoUrlByCode(brandCode == null ? null : brandCode.toString()))
						.placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty).dontAnimate()
						.into(titleIcon);

				// post switch vehicle event
				SwitchVehiclesEvent event = new SwitchVehiclesEvent();
				// 如果是模拟车辆
				if ("0".equals(vehicleid)) {
					// The simulated car has no left-button action, so the button is hidden.
					event.isSimulated = true;
					getBtn_title_left().setVisibility(View.GONE);
				} else {
					event.isSimulated = false;
					SessionVehicleInfoBean[] sessionVehicles = SessionManager.getInstance().getVehicles();
					// Without session vehicles this returns early. No event is posted and needsVehicleSelection
					// is left unchanged.
					if (sessionVehicles == null) {
						return;
					}
					// Only the matching vehicle is selected in SessionManager, and every other
					// vehicle gets isdefault 0. If no id matches, the event goes out without
					// sessionVehicleInfo.
					for (SessionVehicleInfoBean data : sessionVehicles) {
						if (data == null) {
							continue;
						}
						if (data.getVehicleid().equals(vehicleid)) {
							SessionManager.getInstance().selectVehicle(vehicleid);
							event.sessionVehicleInfo = data;
							// A device-equipped vehicle gets a profile button, authtype 1 gets a
							// bind-device button that opens settings for this id, and any other
							// vehicle hides the left button.
							if (data.isVehicleDevice()) {
								setLeftButtonText(
										R.string.vehicle_profile,
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(getContext(),
														VehicleProfileAct.class);
												getContext().startActivity(intent);
											}
										});
							} else if (data.getAuthtype() == 1) {
								setLeftButtonText(R.string.binding_device, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										CarSettingActivity.startWithVehicleId(getContext(), vehicleid);
									}
								});
							} else {
								getBtn_title_left().setVisibility(View.GONE);
							}
						} else {
							data.setIsdefault(0);
						}
					}
				}
				// The session flag mirrors the choice, so a later refreshTitleVehicle keeps
				// showing the simulated car instead of the default vehicle.
				SessionManager.needsVehicleSelection = event.isSimulated;
				EventBus.getDefault().post(event);
			}
		});
		// 如果列表项大于4个
		if (list_src.size() > 4) {
			LinearLayout.LayoutParams listViewParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
			listViewParams.height = ScreenUtils2.dp2px(226.0F); // list固定高度 226dp
			listView.setLayoutParams(listViewParams);
		}
		titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_spinner_down, 0); // 设置下拉图标
		// Fills the screen width; the override below adjusts the height.
		dropdownWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) {
			@Override
			public void showAsDropDown(View anchor) {
				// 高度设为锚点下方剩余的屏幕高度
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Rect rect = new Rect();
					anchor.getGlobalVisibleRect(rect);
					int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
					setHeight(h);
				}
				super.showAsDropDown(anchor);
			}
		};

		// With focus and outside touches enabled, a touch outside the popup or the back key closes
		// it.
		dropdownWindow.setFocusable(true);
		dropdownWindow.setOutsideTouchable(true);

		// A transparent background, so only the inflated layout is visible.
		ShapeDrawable bg = new ShapeDrawable(new OvalShape());
		bg.getPaint().setColor(getContext().getResources().getColor(android.R.color.transparent));
		dropdownWindow.setBackgroundDrawable(bg);
		// Restores the down arrow however the popup closes.
		dropdownWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				getTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_spinner_down, 0); // 设置下拉图标
			}
		});
	}

	/**
	 * Sets the title, logo and left button from the session. While logged in, it also binds the
	 * title and logo to toggle the dropdown, so buildVehicleSpinner must have set dropdownWindow
	 * for taps to open anything.
	 */
	public final void refreshTitleVehicle() {
		if (SessionManager.getInstance().isLoggedIn()) {
			// Hidden first, so that cases below which set no button leave it hidden.
			getBtn_title_left().setVisibility(View.GONE);
			// The simulated car is shown when the user last chose it or when there is no default
			// vehicle; only the second case offers an add-vehicle button.
			if (SessionManager.needsVehicleSelection || SessionManager.getInstance().getDefaultVehicle() == null) {
				setTitleVehicle(null);
				if (SessionManager.getInstance().getDefaultVehicle() == null) {
					setLeftButtonText(R.string.add_vehicle, new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getContext(), CarSettingActivity.class);
							getContext().startActivity(intent);
						}
					});
				}
			} else {
				SessionVehicleInfoBean selectVechile = null;
				// A tag left by an earlier pick wins over SessionManager's default: the matching
				// vehicle gets isdefault 1 and the rest 0. A tag that matches no vehicle falls
				// back to the default vehicle.
				if (getTitle().getTag() != null && SessionManager.getInstance().getVehicles() != null) {
					SessionVehicleInfoBean[] vehicles = SessionManager.getInstance().getVehicles();
					for (SessionVehicleInfoBean vehicle : vehicles) {
						if (getTitle().getTag().equals(vehicle.getVehicleid())) {
							selectVechile = vehicle;
							vehicle.setIsdefault(1);
						} else {
							vehicle.setIsdefault(0);
						}
					}
				}
				if (selectVechile == null) {
					selectVechile = SessionManager.getInstance().getDefaultVehicle();
				}

				setTitleVehicle(selectVechile);

				// Non-empty device types give the profile button and authtype 1 gives the
				// bind-device button; otherwise the left button stays hidden.
				if (selectVechile.getDevicetypes() != null && selectVechile.getDevicetypes().length > 0) {
					setLeftButtonText(R.string.vehicle_profile, new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getContext(), VehicleProfileAct.class);
							getContext().startActivity(intent);
						}
					});
				} else if (selectVechile.getAuthtype() == 1) {
					final SessionVehicleInfoBean loadVehicle = selectVechile;
					setLeftButtonText(R.string.binding_device, new OnClickListener() {
						public void onClick(View v) {
							CarSettingActivity.startWithVehicleId(getContext(), loadVehicle.getVehicleid());
						}
					});
				}
			}

			// Toggles the popup under this bar. While it is shown the arrow points up, and the
			// dismiss listener sets it back.
			OnClickListener listener = new OnClickListener() {
				public void onClick(View v) {
					if (dropdownWindow == null) {
						return;
					} else if (dropdownWindow.isShowing()) {
						dropdownWindow.dismiss();
					} else {
						dropdownWindow.showAsDropDown(CustomActionBar.this);
						dropdownWindow.update();
						getTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_spinner_up, 0); // 设置上拉图标
					}
				}
			};
			// title 事件
			getTitle().setOnClickListener(listener);
			titleIcon.setOnClickListener(listener);
		}
		else {
			// Logged out: the simulated car in the title and a login button; no dropdown toggle is
			// attached in this branch.
			setTitleVehicle(null);
			setLeftButtonText(R.string.login,new OnClickListener() {
				@Override
				public void onClick(View v) {
					getContext().startActivity(new Intent(getContext(), LoginMVPActivity.class));
				}
			});
		}
	}

	/**
	 * Inflates into this group, so the layout becomes its child and is placed by onLayout; the
	 * lookups depend on the ids in actionbar_layout.
	 */
	public final void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.actionbar_layout, this);// 自定义的actionbar标题栏
		btnTitleLeft = findViewById(R.id.btn_title_left);
		btnTitleRight = findViewById(R.id.btn_title_right);
		btnTitleLeftSubtitle = findViewById(R.id.btn_title_left_subtitle);
		btnTitleRightSubtitle = findViewById(R.id.btn_title_right_subtitle);
		titleText = findViewById(R.id.actionbar_title);
		subtitleText = findViewById(R.id.tv_subtitle);
		titleIcon = findViewById(R.id.img_ico);
		titleContainer = findViewById(R.id.layout_title);
		dividerView = findViewById(R.id.view_divider);
		actionbarLayout = findViewById(R.id.rl_actionbar);
	}

	/**
	 * Pairs with the registration in the constructor.
	 */
	public void unregisterEvents() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Does nothing until activate has run; it uses the same refresh order as activate.
	 */
	public final void refreshIfInitialized() {
		if (!initialized)
			return;
		refreshTitleVehicle();
		buildVehicleSpinner();
	}

	/**
	 * 自定义实现一个标题布局
	 *
	 * @param customTitle
	 *            标题实例
	 * @param wrapContent
	 *            是否包裹内容，否则填充
	 */
	public void setTitleContent(View customTitle, boolean wrapContent) {
		// A null view leaves the current title content in place.
		if (customTitle == null)
			return;
		// Anything already in the title container is removed first.
		titleContainer.removeAllViews();
		LinearLayout.LayoutParams params = null;
		if (!wrapContent) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		} else {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// The side margin is 40dp next to a visible button and 12dp otherwise; for example, back
		// button shown and right button gone give 40dp left and 12dp right. Visibility is read
		// now, so set the buttons before calling this.
		int defaultPadding = ScreenUtils2.dp2px(12);
		int paddingWithButton = ScreenUtils2.dp2px(40);
		params.setMargins(btnTitleLeft.getVisibility() == VISIBLE ? paddingWithButton : defaultPadding, 0, btnTitleRight.getVisibility() == VISIBLE ? paddingWithButton : defaultPadding, 0);
		titleContainer.addView(customTitle, params);
	}

	/**
	 * 设置左边按钮
	 *
	 * @param resid
	 *            左边按钮的Text内容
	 * @param listener
	 *            触发事件
	 */
	public void setLeftButtonText(int resid, OnClickListener listener) {
		// Clears the back-arrow drawable so only the text shows; the new listener replaces the
		// back action.
		setBackButtonEnabled(false);
		btnTitleLeft.setText(resid);
		btnTitleLeft.setOnClickListener(listener);
		btnTitleLeft.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置左边按钮
	 *
	 * @param text
	 *            左边按钮的Text内容
	 * @param listener
	 *            触发事件
	 */
	public void setLeftButtonText(CharSequence text, OnClickListener listener) {
		// Same as the resource-id overload, taking the text directly.
		setBackButtonEnabled(false);
		btnTitleLeft.setText(text);
		btnTitleLeft.setOnClickListener(listener);
		btnTitleLeft.setVisibility(View.VISIBLE);
	}

	/**
	 * Clearing the tag makes the next refreshTitleVehicle fall back to the default vehicle and
	 * leaves the next dropdown marking no real vehicle.
	 */
	public void onEvent(LogoutEvent logoutEvent) {
		if (titleText != null) {
			titleText.setTag(null);
		}
	}

	// 子视图自上而下依次排列
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Stacks children from the top at x = 0 using their measured sizes; for example, heights
		// 48 and 1 place them at 0–48 and 48–49.
		final int count = getChildCount();
		int curHeight = 0;
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			final int childHeight = view.getMeasuredHeight();
			final int childWidth = view.getMeasuredWidth();
			view.layout(0, curHeight, childWidth, curHeight + childHeight);
			curHeight += childHeight;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured first so onLayout can use their sizes; this group's own size comes
		// from super.onMeasure, not from the sum of its children.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Unlike setLeftButtonText, this does not change the button's visibility.
	 */
	public void setLeftButtonIcon(int resid, OnClickListener listener) {
		setBackButtonEnabled(false);
		btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
		btnTitleLeft.setOnClickListener(listener);
		btnTitleLeft.setText("");
	}

	public void setRightButtonText(int resid, OnClickListener listener) {
		btnTitleRight.setText(resid);
		btnTitleRight.setOnClickListener(listener);
		btnTitleRight.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置右边按钮
	 *
	 * @param text
	 *            按钮的Text内容
	 * @param listener
	 *            触发事件
	 */
	public void setRightButtonText(CharSequence text, OnClickListener listener) {
		btnTitleRight.setText(text);
		btnTitleRight.setOnClickListener(listener);
		btnTitleRight.setVisibility(View.VISIBLE);
	}

	public void setRightButtonIcon(int resid, OnClickListener listener) {
		// Puts the icon on the right side of the button.
		btnTitleRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
		btnTitleRight.setOnClickListener(listener);
		btnTitleRight.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces only the click action; the back arrow icon stays.
	 */
	public void setBackButtonListener(OnClickListener listener) {
		btnTitleLeft.setOnClickListener(listener);
	}

	/**
	 * Also applies to the inner bar layout once initViews has inflated it.
	 */
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		if (actionbarLayout != null) {
			actionbarLayout.setBackgroundResource(resid);
		}
	}

	public void setBtn_title_left(Button btnTitleLeft) {
		this.btnTitleLeft = btnTitleLeft;
	}

	public void setBtn_title_right(Button btnTitleRight) {
		this.btnTitleRight = btnTitleRight;
	}

	public void setCustomTitle(View customTitle) {
		setTitleContent(customTitle, false);
	}

	public void setLeftButton(int resid) {
		// Sets the icon without touching the click listener.
		btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
		btnTitleLeft.setText("");
		btnTitleLeft.setVisibility(View.VISIBLE);
	}

	public void setRightButtonVisiable(int visiable) {
		btnTitleRight.setVisibility(visiable);
	}

	/**
	 * 设置右边菜单可点击
	 */
	public void setRightClickable(boolean isClickable) {
		if (btnTitleRight == null) {
			return;
		}
		btnTitleRight.setEnabled(isClickable);
	}

	public void setShowDividerLine(boolean isShow) {
		// GONE rather than INVISIBLE, so a hidden divider takes no space.
		int isVisible = isShow ? View.VISIBLE : View.GONE;
		dividerView.setVisibility(isVisible);
	}

	public void setSubtitle(String content) {
		// Shows the subtitle view each time text is set.
		subtitleText.setText(content);
		subtitleText.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题
	 *
	 */
	public void setTitle(int resid) {
		titleText.setText(resid);
	}

	/**
	 * 设置右边副标题按钮
	 *
	 * @param resid
	 *            图标图片资源
	 */
	public void setRightSubtitleIcon(int resid, OnClickListener listener) {
		btnTitleRightSubtitle.setText("");
		btnTitleRightSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
		btnTitleRightSubtitle.setOnClickListener(listener);
		btnTitleRightSubtitle.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题
	 *
	 */
	public void setTitle(CharSequence text) {
		titleText.setText(text);
	}

	/**
	 * Order matters: refreshTitleVehicle sets the title tag that buildVehicleSpinner reads for the
	 * check mark, and the final call removes the back arrow drawable.
	 */
	public void activate() {
		initialized = true;
		refreshTitleVehicle();
		buildVehicleSpinner();
		setBackButtonEnabled(false);
	}

	/**
	 * false only removes the arrow icon, keeping text, listener and visibility; true installs the
	 * back action, the arrow and empty text, and shows the button.
	 */
	public void setBackButtonEnabled(boolean isEnable) {
		if (!isEnable) {
			btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
		} else {
			btnTitleLeft.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (activity != null) {
						activity.onBackPressed();
					}
				}
			});
			btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_menu_back, 0, 0, 0);
			btnTitleLeft.setText("");
			btnTitleLeft.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the title and dropdown when the session changes, once activate has run.
	 */
	public void onEvent(SessionRefreshEvent sessionRefreshEvent) {
		refreshIfInitialized();
	}
}
