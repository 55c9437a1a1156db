/*
 * Builds one ViewPager page per calendar day from startDay through endDay, each showing that day's
 * trip totals, car-affair costs, a trip list and a prompt to complete car info. setData sets the
 * range, the event map and infoState, then has every page rebuilt. showLoading, showNetworkError
 * and showTrips record the selected day and its trip-load state, then notify, so getItemPosition
 * rebuilds only the page tagged with that day. Trip arrays are cached per day in tripItemsByDay,
 * so other pages can show trips already loaded. Taps are forwarded to OnViewPagerClickListener,
 * and affair taps carry the day's midnight date string.
 */
package com.zalvodex.mobile.calendar.view.week;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TripSetItem;
import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.CalendarHelper;
import com.zalvodex.mobile.tripreport.DateBottomDialog;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.TimeUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Each page's object key is its own inflated View, and the view is tagged with its CalendarDay.
 * instantiateItem reads the public fields below at the moment a page is built, so they must be set
 * before the pager asks for pages.
 */
@SuppressWarnings("WeakerAccess")
public class DrivingAffairAdapter extends PagerAdapter {

    public Context context;
    public CalendarDay startDay, endDay;
    /**
     * Stays null until setData; instantiateItem checks for null before looking up a day.
     */
    public Map<CalendarDay, DayEventBean> dayEvents;
    /**
     * Only showTrips writes entries, and it stores an empty array in place of null, so containsKey
     * means a load has finished for that day, possibly with no trips.
     */
    public Map<CalendarDay, TripSetItem[]> tripItemsByDay;
    public OnViewPagerClickListener clickListener;

    /**
     * 车辆信息状态
     */
    public int infoState;

    /**
     * 当前选择的日期
     */
    public CalendarDay selectedDay;

    /**
     * 是否是无车用户
     */
    public boolean noCar;

    /**
     * startDay and endDay stay null here, so getCount returns 0 and the pager is empty until
     * setData is called.
     */
    public DrivingAffairAdapter(Context context) {
        this.context = context;
        tripItemsByDay = new HashMap<>();
    }

    /**
     * Trip-load states used by instantiateItem's switch. IDLE hides the loading, list, expand and
     * empty views. It is also the state of any unselected page with nothing cached.
     */
    private static final int IDLE = -1;
    private static final int LOADING_TRIP = 1;
    private static final int LOAD_SUCCESS = 2;
    private static final int LOAD_FAILED = 3;

    /**
     * Describes only selectedDay's trips. instantiateItem overrides it for every other page.
     */
    public int loadState = IDLE;

    /**
     * True only while setData() notifies the pager, so that every page is made again.
     */
    private boolean rebuildAll;

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the View that instantiateItem added, so removing it from the container
        // undoes that add.
        container.removeView((View) object);
    }

    /**
     * setData() has every page return POSITION_NONE, so each is made again with the new days and
     * events. Otherwise only the page tagged with the selected day returns POSITION_NONE, so
     * notifyDataSetChanged() rebuilds that page alone and keeps every other page's view.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // The cast holds because instantiateItem returns the inflated View as the key object.
        View view = (View) object;
        if (rebuildAll) {
            return POSITION_NONE;
        }
        if (selectedDay != null) {
            // The tag is the CalendarDay set in instantiateItem, so this matches by
            // CalendarDay.equals.
            if (selectedDay.equals(view.getTag())) {
                return POSITION_NONE;
            }
        }
        return POSITION_UNCHANGED;
    }

    /**
     * One page per day from startDay through endDay, so TimeUtils.daysBetween(startDay, endDay) + 1.
     * It is 0 while either bound is null or if the call throws, which leaves the pager empty.
     */
    @Override
    public int getCount() {
        try {
            return startDay != null && endDay != null ? TimeUtils.daysBetween(startDay.getDate(), endDay.getDate()) + 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the same View it adds to the container.
        return view == object;
    }

    /**
     * Sets the expand toggle's label and arrow. At 3 trips or fewer it hides the label. With 5
     * trips collapsed it reads "展开全部行程，共5段" with a down arrow, and when expanded it reads "收起行程"
     * with an up arrow. It never makes the view visible, so visibility comes from the layout or
     * the caller.
     */
    public final void updateExpandText(TextView expandTrips, int tripCount, boolean isExpanded) {
        if (tripCount <= 3) {
            expandTrips.setVisibility(View.GONE);
        } else if (!isExpanded) {
            expandTrips.setText("展开全部行程，共" + tripCount + "段");
            expandTrips.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_down_gray, 0);
        } else {
            expandTrips.setText("收起行程");
            expandTrips.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_up_gray, 0);
        }
    }

    @NonNull
    @SuppressWarnings("ConstantConditions")
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Page index is a day offset from startDay: position 0 is startDay, and position 2 is two
        // days after it.
        final CalendarDay currDay = CalendarHelper.addDays(startDay, position);
        // Inflated with a null root. The view is attached by container.addView at the end of this
        // method.
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_dayview_include, null);
        // getItemPosition reads this tag to decide whether the page must be rebuilt.
        view.setTag(currDay);

        // Stays null when dayEvents is null or has no entry for this day, and the affair and total
        // views then keep their layout defaults.
        DayEventBean dayEventBean = null;
        RelativeLayout fuelUpLayout = view.findViewById(R.id.layout_fuldup);
        RelativeLayout LayoutMaintain = view.findViewById(R.id.layout_maintain);
        RelativeLayout LayoutInsurance = view.findViewById(R.id.layout_insurance);
        RelativeLayout LayoutRepair = view.findViewById(R.id.layout_repair);
        RelativeLayout LayoutInspact = view.findViewById(R.id.layout_inspact);
        RelativeLayout LayoutOther = view.findViewById(R.id.layout_other);
        TextView day = view.findViewById(R.id.txt_calendar_title);
        TextView dayviewDistance = view.findViewById(R.id.txt_dayview_distance);
        TextView dayviewPrice = view.findViewById(R.id.txt_dayview_price);
        TextView dayviewOil = view.findViewById(R.id.txt_dayview_oil);
        TextView calendarAfterFuel = view.findViewById(R.id.txt_calendar_affair_oil);
        TextView calendarAfterMaintenance = view.findViewById(R.id.txt_calendar_affair_maintenance);
        LinearLayout calendarAfterMaintainExpire = view.findViewById(R.id.layout_calendar_affair_maintenance_expire);
        TextView calendarAfterInsurance = view.findViewById(R.id.txt_calendar_affair_insurance);
        LinearLayout calendarAfterInsuranceExpire = view.findViewById(R.id.layout_calendar_affair_insurance_expire);
        TextView calendarAfterRepair = view.findViewById(R.id.txt_calendar_affair_repair);
        TextView calendarAfterCheck = view.findViewById(R.id.txt_calendar_affair_inspact);
        LinearLayout calendarAfterCheckExpire = view.findViewById(R.id.layout_calendar_affair_inspact_expire);
        TextView calendarAfterOther = view.findViewById(R.id.txt_calendar_affair_other);
        View layoutTripOpenAll = view.findViewById(R.id.layout_trip_open_all);
        TextView expandTrips = view.findViewById(R.id.txt_calendar_day_open_all_trip);
        TextView carCompleteBtn = view.findViewById(R.id.btn_calendar_carinfo);
        ImageButton calendarAfterFuelBtn = view.findViewById(R.id.btn_calendar_affair_oil);
        ImageButton calendarMaintenanceBtn = view.findViewById(R.id.btn_calendar_affair_maintenance);
        ImageButton calendarInsuranceBtn = view.findViewById(R.id.btn_calendar_affair_insurance);
        ImageButton calendarRepairBtn = view.findViewById(R.id.btn_calendar_affair_repair);
        ImageButton calendarCheckBtn = view.findViewById(R.id.btn_calendar_affair_inspact);
        ImageButton calendarAfterOtherBtn = view.findViewById(R.id.btn_calendar_affair_other);
        ImageView noTripData = view.findViewById(R.id.img_noTripData);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_tripItem);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        View loadingTrip = view.findViewById(R.id.layout_loading_trip);
        View allDayTrack = view.findViewById(R.id.txt_allday_track);
        View moreTrack = view.findViewById(R.id.txt_more_track);

        // Forwards the tap without a date.
        allDayTrack.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMoreTrackClick();
            }
        });

        // One dialog is shared by all pages. The first tap creates it with this page's date and
        // sets the confirm callback, which reads clickListener at confirm time. Later taps only
        // update the date and show it when it is not already showing, and a tap while it is
        // showing does nothing.
        moreTrack.setOnClickListener(v -> {
            Date date = currDay.getDate();
            if (dialog == null) {
                dialog = new DateBottomDialog(context, R.style.CustomDialog, date);
                dialog.setOnDialogClickListener(new DateBottomDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm(String startDate, String endDate) {
                        if (clickListener != null) {
                            clickListener.onDateSelected(startDate, endDate);
                        }
                    }
                });
                dialog.show();
            } else if (!dialog.isShowing()) {
                dialog.setDate(date);
                dialog.show();
            }
        });

        // Year, month and day are joined by hyphens without zero padding, followed by " 00:00:00".
        // Every affair tap on this page passes this string.
        String pointDate = currDay.getYear() + "-" + currDay.getMonth() + "-" + currDay.getDay() + " 00:00:00";
        new StringBuilder().append("instantiateItem currDay:").append(currDay.toString());
        if (dayEvents != null) {
            dayEventBean = dayEvents.get(currDay);
        }
        if (dayEventBean != null) {
            // Without tripEventBean, the distance, cost and fuel totals keep their layout text.
            if (dayEventBean.tripEventBean != null) {
                dayviewDistance.setText(String.format(context.getString(R.string.calendar_monthyear_distance), NumberFormatUtils.formatTenth(dayEventBean.tripEventBean.tripDistance)));
                dayviewPrice.setText(String.format(context.getString(R.string.calendar_monthyear_price), NumberFormatUtils.formatTenth(dayEventBean.tripEventBean.tripOilCost)));
                dayviewOil.setText(String.format(context.getString(R.string.calendar_monthyear_oil), NumberFormatUtils.formatTenth(dayEventBean.tripEventBean.tripOilWear)));
            }

            //事务
            if (!TextUtils.isEmpty(dayEventBean.affairOilCost)) {
                // The raw cost string is passed through NumberFormatUtils.centsToYuan and put into
                // the string resource. The item gets its category icon on the left and the affair
                // marker on the right.
                String result = NumberFormatUtils.centsToYuan(dayEventBean.affairOilCost);
                calendarAfterFuel.setText(String.format(context.getString(R.string.calendar_affair_oil), result));
                calendarAfterFuel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.calendar_icon_oil, 0, R.mipmap.ic_calendar_affair, 0);
            }
            // The value "-1" shows the expiry layout instead of an amount. Only maintenance,
            // insurance and annual inspection check for it.
            if ("-1".equals(dayEventBean.affairMaintainCost)) {
                calendarAfterMaintainExpire.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(dayEventBean.affairMaintainCost)) {
                String result = NumberFormatUtils.centsToYuan(dayEventBean.affairMaintainCost);
                calendarAfterMaintenance.setText(String.format(context.getString(R.string.calendar_affair_maintenance), result));
                calendarAfterMaintenance.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.calendar_icon_maintain, 0, R.mipmap.ic_calendar_affair, 0);
            }
            if ("-1".equals(dayEventBean.affairInsuranceCost)) {
                calendarAfterInsuranceExpire.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(dayEventBean.affairInsuranceCost)) {
                String result = NumberFormatUtils.centsToYuan(dayEventBean.affairInsuranceCost);
                calendarAfterInsurance.setText(String.format(context.getString(R.string.calendar_affair_insurance), result));
                calendarAfterInsurance.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.calendar_icon_insurance, 0, R.mipmap.ic_calendar_affair, 0);
            }
            if (!TextUtils.isEmpty(dayEventBean.affairRepairCost)) {
                String result = NumberFormatUtils.centsToYuan(dayEventBean.affairRepairCost);
                calendarAfterRepair.setText(String.format(context.getString(R.string.calendar_affair_repair), result));
                calendarAfterRepair.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.calendar_icon_repair, 0, R.mipmap.ic_calendar_affair, 0);
            }
            if ("-1".equals(dayEventBean.affairAnnualInspectionCost)) {
                calendarAfterCheckExpire.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(dayEventBean.affairAnnualInspectionCost)) {
                String result = NumberFormatUtils.centsToYuan(dayEventBean.affairAnnualInspectionCost);
                calendarAfterCheck.setText(String.format(context.getString(R.string.calendar_affair_inspact), result));
                calendarAfterCheck.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.calendar_icon_inspection, 0, R.mipmap.ic_calendar_affair, 0);
            }
            if (!TextUtils.isEmpty(dayEventBean.affairOtherCost)) {
                String result = NumberFormatUtils.centsToYuan(dayEventBean.affairOtherCost);
                calendarAfterOther.setText(String.format(context.getString(R.string.calendar_affair_other), result));
                calendarAfterOther.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.calendar_icon_other, 0, R.mipmap.ic_calendar_affair, 0);
            }
        }
        TripSetItem[] tripItem = null;
        // loadState is the selected day's. Any other page shows its cached trips, or nothing
        // while it has none.
        int pageState = loadState;
        if (!currDay.equals(selectedDay)) {
            pageState = tripItemsByDay.containsKey(currDay) ? LOAD_SUCCESS : IDLE;
        }
        // LOADING_TRIP only reveals the loading view, so the list, empty image and expand row stay
        // as the layout inflates them.
        switch (pageState) {
            case LOADING_TRIP:
                loadingTrip.setVisibility(View.VISIBLE);
                break;
            case LOAD_FAILED:
                loadingTrip.setVisibility(View.GONE);
                noTripData.setImageResource(R.mipmap.ic_network);
                noTripData.setVisibility(View.VISIBLE);
                // The retry handler clears itself after the first tap, so later taps do nothing
                // until the page is rebuilt. This case is reached only for the selected page, so
                // selectedDay is this page's day.
                noTripData.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onRetry(selectedDay);
                    }
                    v.setOnClickListener(null);
                });
                break;
            case LOAD_SUCCESS:
                loadingTrip.setVisibility(View.GONE);
                if (tripItemsByDay.containsKey(currDay)) {
                    tripItem = tripItemsByDay.get(currDay);
                }

                // An empty array is what showTrips stores for a null result, so it falls into the
                // no-trip branch the same way a missing entry would.
                boolean notSyncObdTrip = tripItem == null || tripItem.length <= 0;
                if (!notSyncObdTrip) {
                    noTripData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new TripItemAdapter is made each time the page is built, so the expanded
                    // state is lost whenever the page is rebuilt.
                    TripItemAdapter adapter = new TripItemAdapter(tripItem);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new TripItemAdapter.TripItemClickListener() {
                        @Override
                        public void onItemClick(View v, String deviceId) {
                            if (clickListener != null) {
                                clickListener.onTripItemClick(deviceId);
                            }
                        }

                        @Override
                        public void onDeleteClick(String deviceId) {
                            if (clickListener != null) {
                                clickListener.onTripDetail(deviceId);
                            }
                        }
                    });

                    // The toggle appears only above 3 trips. With 5 trips the row is shown and
                    // labeled collapsed, using adapter.isExpanded()'s starting value.
                    if (tripItem.length > 3) {
                        layoutTripOpenAll.setVisibility(View.VISIBLE);
                        // Flips the inner adapter, relabels from its trip count and refreshes only
                        // the RecyclerView. The pager page itself is not rebuilt.
                        layoutTripOpenAll.setOnClickListener(v -> {
                            adapter.setExpanded(!adapter.isExpanded());
                            updateExpandText(expandTrips, adapter.getTripCount(), adapter.isExpanded());
                            adapter.notifyDataSetChanged();
                        });
                        updateExpandText(expandTrips, tripItem.length, adapter.isExpanded());
                    } else {
                        layoutTripOpenAll.setVisibility(View.GONE);
                    }
                } else {
                    // noCar comes from the latest showTrips call and applies to every page built
                    // after it, not only the selected day.
                    if (!noCar) {
                        //已解绑OBD
                        noTripData.setImageResource(R.mipmap.ic_no_obdbox);
                    } else {
                        //没有绑定任何车
                        noTripData.setImageResource(R.mipmap.ic_no_car_trip);
                    }
                    noTripData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    layoutTripOpenAll.setVisibility(View.GONE);
                }
                break;
            default:
                loadingTrip.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                layoutTripOpenAll.setVisibility(View.GONE);
                noTripData.setVisibility(View.GONE);
                break;
        }

        // All affair rows and buttons, except the inspection button, call the same onClick with
        // the tapped view and pointDate. The listener tells them apart by the view.
        fuelUpLayout.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, pointDate);
            }
        });

        LayoutMaintain.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, pointDate);
            }
        });

        LayoutInsurance.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, pointDate);
            }
        });

        LayoutRepair.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, pointDate);
            }
        });

        LayoutInspact.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, pointDate);
            }
        });
        LayoutOther.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, pointDate);
            }
        });

        // With infoState 0, the HTML prompt with a blue link-colored tail is shown and becomes
        // tappable. Any other value clears the text and sets no handler.
        if (infoState == 0) {
            String text = "您还未完善车辆信息，补充完整后可更好的为您提供服务，还可获赠300积分。<font color=#53b9f5>去完善信息></font>";
            carCompleteBtn.setText(Html.fromHtml(text));
            carCompleteBtn.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v, pointDate);
                }
            });
        } else {
            carCompleteBtn.setText("");
        }

        calendarAfterFuelBtn.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, pointDate);
            }
        });

        calendarMaintenanceBtn.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, pointDate);
            }
        });

        calendarInsuranceBtn.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, pointDate);
            }
        });

        calendarRepairBtn.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, pointDate);
            }
        });

        // The inspection button passes infoState instead of the view, unlike the other affair
        // buttons.
        calendarCheckBtn.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onAffairClick(infoState, pointDate);
            }
        });

        calendarAfterOtherBtn.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, pointDate);
            }
        });

        // Adding the view and returning it is what makes isViewFromObject and destroyItem match it
        // later.
        container.addView(view);
        return view;
    }

    /**
     * Created lazily by the first "more track" tap on any page, then reused by all of them.
     */
    public DateBottomDialog dialog;

    /**
     * Receives every tap forwarded by the pages. Each call is skipped while no listener is set.
     */
    public interface OnViewPagerClickListener {

        void onRetry(CalendarDay selectedDay);

        void onTripDetail(String tripId);

        void onTripItemClick(String tripId);

        void onMoreTrackClick();

        void onDateSelected(String startDate, String endDate);

        void onClick(View view, String pointDate);

        void onAffairClick(int infoState, String pointDate);
    }

    /**
     * 设置刷新日期
     *
     * @param startDay 开始日期
     * @param endDay   最后一天
     */
    public void setData(int infoState, CalendarDay startDay, CalendarDay endDay, Map<CalendarDay, DayEventBean> dayEventsMap) {
        // Fields are set before notifying, because the pages rebuilt during notifyDataSetChanged
        // read them.
        this.infoState = infoState;
        this.startDay = startDay;
        this.endDay = endDay;
        this.dayEvents = dayEventsMap;
        // The flag must be set before notifying and cleared after, because notifyDataSetChanged
        // queries getItemPosition for each page during the call. Leaving it set would make every
        // later show call rebuild all pages.
        rebuildAll = true;
        notifyDataSetChanged();
        rebuildAll = false;
    }

    public void setClickListener(OnViewPagerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only the page tagged with the new day is rebuilt. A page built for an earlier selected day
     * keeps its view until the pager destroys and remakes it.
     */
    public void showLoading(CalendarDay selectedDay) {
        loadState = LOADING_TRIP;
        this.selectedDay = selectedDay;
        notifyDataSetChanged();
    }

    /**
     * The selected page is rebuilt with the network image and a one-shot retry handler that
     * reports this day.
     */
    public void showNetworkError(CalendarDay selectedDay) {
        loadState = LOAD_FAILED;
        this.selectedDay = selectedDay;
        notifyDataSetChanged();
    }

    /**
     * Caches the result before notifying so the rebuilt page finds it. A null array is stored as
     * an empty one, which marks the day as loaded with no trips. selectedDay, noCar and loadState
     * are all set before notifyDataSetChanged, so instantiateItem sees them together.
     */
    public void showTrips(CalendarDay selectedDay, @Nullable TripSetItem[] tripSetItems, boolean noCar) {
        if (tripSetItems != null) {
            tripItemsByDay.put(selectedDay, tripSetItems);
        } else {
            tripItemsByDay.put(selectedDay, new TripSetItem[0]);
        }
        this.selectedDay = selectedDay;
        this.noCar = noCar;
        loadState = LOAD_SUCCESS;
        notifyDataSetChanged();
    }
}
