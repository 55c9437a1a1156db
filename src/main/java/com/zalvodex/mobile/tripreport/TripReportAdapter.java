/*
 * Feeds a list whose first row is a summary header built from a string map and whose other rows
 * are trips from an array, each showing its route, times, distance, fuel cost, score and a delete
 * control. The owner supplies data through updateData and the callback through setListener. The
 * header's date, previous, next and whole-day buttons parse the shared mDateString and forward the
 * result to that callback. Deleting a trip first checks the current vehicle's auth type, then asks
 * for confirmation and calls the remove-trip API. On success it asks the callback to reload the
 * day on which the deleted trip ended.
 */
package com.zalvodex.mobile.tripreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TripSetItem;
import com.zalvodex.mobile.api.response.TripStatisticsResponse;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.RouteView;
import com.zalvodex.mobile.view.SingleDialogFragment;

import api.TripApi;

import app.network.ApiResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.zalvodex.mobile.tripreport.TripReportActivity.TripActionCallback;
import app.storage.SessionManager;

@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class TripReportAdapter extends BaseAdapter {

    // Used by the header buttons to parse mDateString; parse(String) stops after the pattern, so a
    // value such as "yyyy-MM-dd" followed by a weekday name still yields that day.
    public SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd");
    public Context mContext;
    // 出行报告
    public TripSetItem[] mTripSetItems;
    /* 顶部汇总统计 */
    public Map<String, String> mReportMapData;
    //点击接口
    public TripActionCallback mListener;
    //日期选择
    public String mDateString;
    // Set to the deleted trip's end time just before the remove call, then handed to onSelectDate
    // once the server confirms the removal.
    public Date date;
    //点击提示
    public SingleDialogFragment dialog;
    //日期
    public TextView mDateButton;
    //展示当天所有行程的按钮
    public Button mButton;
    // The header's next-day and previous-day buttons; like mDateButton and mButton, they are
    // replaced each time createTopView inflates a new header.
    public ImageButton mRightButton;
    public ImageButton mLeftButton;

    // initDialog reads a string resource through mContext, so the context must be assigned before
    // it runs.
    public TripReportAdapter(Context mContext,
            Map<String, String> mReportMapData) {
        this.mContext = mContext;
        this.mReportMapData = mReportMapData;
        initDialog();
    }

    @Override
    public int getCount() {
        // One header row plus one row per trip, e.g. 3 trips give a count of 4; with no trip array
        // only the header row exists.
        if (mTripSetItems == null) {
            return 1;
        }
        return mTripSetItems.length + 1;
    }

    @Override
    public Object getItem(int position) {
        if (mTripSetItems == null) {
            return mReportMapData;
        }
        // Trip k sits at position k + 1 because position 0 is the header; once trips exist,
        // position 0 returns null rather than the map.
        if (position > 0 && position < (mTripSetItems.length + 1)) {
            return mTripSetItems[position - 1];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (mTripSetItems == null) {
            return 0;
        }
        // Ids are shifted by one, e.g. position 0 gives id 1, while every row reports 0 before
        // trips are set.
        return position + 1;
    }

    @SuppressLint({"SimpleDateFormat", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The header is inflated anew on every call, and bindTopButtons must follow createTopView
        // because it attaches listeners to the button fields that call has just replaced.
        if (position == 0 && mReportMapData != null) {
            View itemView = createTopView();
            bindTopButtons();
            // This String tag lets the recycling check below recognise a header view so it is
            // never cast to ViewHolder2.
            itemView.setTag("isFirsItemFlag");
            return itemView;

        }
        final TripSetItem item = mTripSetItems[position - 1];

        final ViewHolder2 holder;
        // A recycled header carries a String tag instead of a holder, so a fresh trip row is
        // inflated rather than reused.
        if (convertView == null || convertView.getTag().toString().equals("isFirsItemFlag")) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report, null);
            holder.routeView = convertView.findViewById(R.id.route_view);
            holder.tvTripScore = convertView.findViewById(R.id.tv_report_score);
            holder.tvDelete = convertView.findViewById(R.id.tv_trip_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // Distances above 1000 are truncated to whole numbers before formatting, e.g. 1234.6
        // becomes 1234, while 12.5 keeps its fraction.
        float mileage = item.getDistance();
        holder.routeView.setRouteInfo(item.getFirstposdesc(), item.getLastposdesc(),
                TimeUtils.formatDateString(item.getDtcheck_start(), "HH:mm"),
                TimeUtils.formatDateString(item.getDtcheck_end(), "HH:mm"),
                NumberFormatUtils.formatFloatTrimmed(mileage > 1000 ? (int) mileage : mileage) + "公里",
                NumberFormatUtils.trimTrailingZeroes("¥" + NumberFormatUtils.formatWithScale(item.getFuelbills(), 2)) + "元");

        // A negative mark is shown as the " -" placeholder instead of the number.
        holder.tvTripScore.setText((item.getMark() < 0) ? " -" : item.getMark() + "");

        holder.tvDelete.setVisibility(SessionManager.needsVehicleSelection ? View.GONE : View.VISIBLE);
        holder.tvDelete.setFocusable(false);
        // The tag holds the array index (position - 1), which the confirmation handler reads back
        // to pick the trip to delete.
        holder.tvDelete.setTag(position - 1);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Any auth type other than 1 only shows the permission dialog, and no deletion
                // takes place.
                if (SessionManager.getInstance().getCurrentVehicle().getAuthtype() != 1) {
                    // 是否正在显示
                    if (dialog != null && !dialog.isAdded()) {
                        // The isAdded check keeps the single shared dialog from being shown twice,
                        // and executePendingTransactions commits the show at once so a quick
                        // second tap already sees it as added.
                        dialog.show(((BaseFragmentActivity) mContext)
                                .getSupportFragmentManager(), "singledialog");
                        ((BaseFragmentActivity) mContext).getSupportFragmentManager()
                                .executePendingTransactions();
                    }
                    return;
                }
                LosDialogFragment mDialog = LosDialogFragment.newInstance("确定要删除这条数据么？");
                mDialog.setListener(new LosDialogFragment.DialogListener() {
                    @Override
                    public void doPositiveClick() {

                        // The analytics event is logged on every confirmation, before the
                        // connectivity check.
                        MobclickAgent.onEvent(mContext, "5deltravel");

                        if (!NetworkUtils.isNetworkConnected()) {
                            ToastUtils.showToast(R.string.no_internet);
                            return;
                        }
                        // Guards against a tag that is not an Integer index, in which case nothing
                        // is deleted.
                        if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
                            return;
                        }
                        int tag = (int) v.getTag();
                        TripSetItem item = mTripSetItems[tag];

                        // 设置删除之后刷新的日期
                        date = TimeUtils.parseDate(item.getDtcheck_end(), "yyyy-MM-dd HH:mm:ss");

                        // Removal is keyed by the trip id and the current vehicle id; on success
                        // the day is reloaded with the flag false, whereas the date button passes
                        // true.
                        new TripApi().removeTrip(item.getRtripid(), SessionManager.getInstance().getCurrentVehicle().getVehicleid(), new ApiResponseListener<TripStatisticsResponse>(mContext) {
                            @Override
                            public void onDataReceived(int action, TripStatisticsResponse resultData) {
                                //重新请求当前日期的行程列表
                                mListener.onSelectDate(date, false);
                            }
                        }, mContext);

                    }

                    @Override
                    public void doNegativeClick() {

                    }
                });
                mDialog.show(((BaseFragmentActivity) mContext)
                        .getSupportFragmentManager(), "dialog");


            }
        });

        return convertView;
    }

    /*初始化权限提示dialog*/
    public final void initDialog() {
        // A single non-cancelable dialog, created once per adapter and reused for every permission
        // refusal; its only button dismisses it.
        dialog = new SingleDialogFragment();
        dialog.setCancelable(false);
        dialog.setMessage(mContext.getString(R.string.trip_permission));
        dialog.setSingleButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    // Fills the header from the five map keys that buildTopData writes, and stores "totaldate" in
    // mDateString for the header buttons to use.
    public final View createTopView() {
        String totaloil = mReportMapData.get("totaloil");
        String totaldistance = mReportMapData.get("totaldistance");
        String totalaverageoil = mReportMapData.get("totalaverageoil");
        String totaltime = mReportMapData.get("totaltime");
        mDateString = mReportMapData.get("totaldate");

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_top_report, null);
        TextView tvMileage = itemView.findViewById(R.id.tv_report_mileage);
        TextView tvAverOil = itemView.findViewById(R.id.tv_aver_oil_cost);
        TextView tvDrivingTime = itemView.findViewById(R.id.tv_driving_time);
        TextView tvOilCost = itemView.findViewById(R.id.tv_oil_cost);

        // 点击查看的日期
        mDateButton = itemView.findViewById(R.id.tv_report_date);
        //展示当天所有行程的按钮
        mButton = itemView.findViewById(R.id.btn_all_day);
        mLeftButton = itemView.findViewById(R.id.btn_report_left);
        mRightButton = itemView.findViewById(R.id.btn_report_rigth);

        // The leading space is added only to the label, so mDateString itself still begins with
        // the date and can be parsed.
        mDateButton.setText(" " + mDateString);

        tvMileage.setText(totaldistance);
        tvOilCost.setText(totaloil);
        tvAverOil.setText(totalaverageoil);
        tvDrivingTime.setText(totaltime);

        return itemView;
    }

    // Only replaces the references; the caller must call notifyDataSetChanged for the list to
    // redraw.
    public void updateData(Map<String, String> mReportMapData, TripSetItem[] mTripSetItems) {
        this.mReportMapData = mReportMapData;
        this.mTripSetItems = mTripSetItems;
    }

    public void setListener(TripActionCallback listener) {
        this.mListener = listener;
    }

    /*顶部按钮点击事件处理*/
    public final void bindTopButtons() {

        // The whole-day button passes the raw date string, weekday suffix included, and it is the
        // only handler that checks mListener for null.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mDateString) && mListener != null) {
                    mListener.onShowTrack(mDateString);
                }
            }
        });

        mDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mDateString)) {
                    try {
                        mListener.onSelectDate(mSDF.parse(mDateString), true);
                    } catch (ParseException e) {
                        // A date that cannot be parsed is only printed, and the click does
                        // nothing.
                        e.printStackTrace();
                    }
                }
            }
        });

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mDateString)) {
                    try {
                        mListener.onNextDay(mSDF.parse(mDateString));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mDateString)) {
                    try {
                        mListener.onPreviousDay(mSDF.parse(mDateString));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // Caches the three views of a trip row so they are looked up only when the row is inflated.
    public final class ViewHolder2 {
        public TextView tvTripScore;
        public TextView tvDelete;
        public RouteView routeView;

        private ViewHolder2() {}
    }
}
