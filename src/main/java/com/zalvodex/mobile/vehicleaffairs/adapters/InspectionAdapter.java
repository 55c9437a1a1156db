/*
 * Shows a vehicle's annual inspections. With an AnnualInspectionView state, it first renders a
 * status card, with the reminder countdown coloured by applyExpiryStatus and the last inspection
 * date. Then come the add header and one row per inspection, with its date, reminder badge and
 * cost. getItemCount keeps three rows for this state even with no records, so the add header still
 * appears when the list is empty.
 */
package com.zalvodex.mobile.vehicleaffairs.adapters;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.vehicleaffairs.AddAnnualInspectionActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.entity.AnnualInspection;
import com.zalvodex.mobile.vehicleaffairs.entity.AnnualInspectionView;

/**
 * 年检记录的adapter
 */
public class InspectionAdapter extends BaseAffairAdapter<AnnualInspectionView, AnnualInspection> {

    public InspectionAdapter(Activity activity, String vehicleId) {
        super(activity, vehicleId);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder() {
        return new AnnualInspectionViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_vehicle_affair_inspection, null));
    }

    @Override
    public void onAddClicked() {
        AddVehicleAffairBaseActivity.startAffairActivity(activity, vehicleId, null, AddAnnualInspectionActivity.class);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BaseAffairAdapter.StateTitleHodler) {//当前年检
            StateTitleHodler hd = (StateTitleHodler) holder;
            hd.titleView.setText("当前年检状态");
        } else if (holder instanceof BaseAffairAdapter.StateContentHodler) {
            StateContentHodler hd = (StateContentHodler) holder;
            hd.titleView.setText("年检");
            hd.titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_carsteward_icon_inspection, 0, 0, 0);
            // Placeholder for no data: grey prompt text, with mainInfo re-laid out centred
            // vertically and given a 16dp left margin.
            if (state == null) {//没有年检数据
                hd.mainInfo.setTextColor(0xff909090);
                hd.mainInfo.setText("您还未添加信息。动动手指，记录用车点滴。");
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.setMargins(ScreenUtils2.dp2px(16.0F), 0, 0, 0);
                hd.mainInfo.setLayoutParams(lp);
            } else {//有年检数据
                hd.mainInfo.setTextColor(0xff2a2a2a);
                // With the reminder on, applyExpiryStatus appends the status hint to titleView and
                // returns its colour, which then colours the day count and sets it to 17dp. The
                // text before the number is 12 characters, so for 45 days both spans cover indexes
                // 12 to 14, the two digits.
                if (state.isremind) {
                    int color = applyExpiryStatus(hd.titleView, state.overplusday);
                    SpannableString spannableString = new SpannableString("距离下次年检日期尚有: " + state.overplusday + "天");
                    spannableString.setSpan(new ForegroundColorSpan(color), 12, (Integer.toString(state.overplusday)).length() + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17.0F)), 12, (Integer.toString(state.overplusday)).length() + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    hd.mainInfo.setText(spannableString);
                } else {
                    hd.mainInfo.setText("您尚未开启下次年检提醒功能");
                }
                // The last inspection date is passed through Html.fromHtml before it is shown.
                hd.subInfo.setText(Html.fromHtml("上次年检日期: " + state.lastinspdt));
            }


        } else if (holder instanceof BaseAffairAdapter.NormalTitleHodler) {
            NormalTitleHodler hd = (NormalTitleHodler) holder;
            hd.titleView.setText("年检记录");
        } else if (holder instanceof AnnualInspectionViewHolder) {
            AnnualInspectionViewHolder hd = (AnnualInspectionViewHolder) holder;
            // Three rows (state title, state content, add header) come before the records while
            // state is set, and only the add header otherwise. For example, position 4 with a
            // state reads items[1], and without one it reads items[3].
            final AnnualInspection data = items.get(state != null ? (position - 3) : (position - 1));
            if (data != null) {
                hd.timeView.setText("年检日期：" + data.date);
                // The badge background and its label both follow isremind.
                if (data.isremind) {
                    hd.typeView.setBackgroundResource(R.drawable.bg_inspection_remind_checked);
                } else {
                    hd.typeView.setBackgroundResource(R.drawable.bg_inspection_remind_normal);

                }
                hd.typeView.setText(data.isremind ? "已开启" : "未开启");
                hd.costView.setText(NumberFormatUtils.formatTwoDecimals(data.cost));
            }
            // The click hands the bound inspection, which may be null, to the listener; without a
            // listener, no handler is set.
            if (listener != null) {
                hd.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(data);
                    }
                });
            }
        }

    }

    /**
     * Holds an inspection row: the date, the reminder badge, the cost and rootView for clicks.
     */
    public class AnnualInspectionViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView typeView;
        public TextView costView;
        public View rootView;

        public AnnualInspectionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_root);
            timeView = itemView.findViewById(R.id.txt_ivai_time);
            typeView = itemView.findViewById(R.id.txt_ivai_type);
            costView = itemView.findViewById(R.id.txt_ivai_cost);
        }
    }


}
