/*
 * Shows a vehicle's insurance policies. With an InsuranceView state, it renders a status card with
 * the renewal countdown and the last expiry date. Then come the add header and one row per policy,
 * listing the insurer, start date, expiry date and cost. With that state but no policies,
 * getItemCount gives just the two status rows, so the add header is not shown.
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
import com.zalvodex.mobile.vehicleaffairs.AddInsuranceActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.entity.Insurance;
import com.zalvodex.mobile.vehicleaffairs.entity.InsuranceView;

/**
 * 查看保险记录的adapter
 */
public class InsuranceAdapter extends BaseAffairAdapter<InsuranceView, Insurance> {


    public InsuranceAdapter(Activity activity, String vehicleId) {
        super(activity, vehicleId);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder() {

        // Policy rows use the three-line layout.
        return new InsuranceViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_vehicle_affair_triple_line, null));
    }

    @Override
    public void onAddClicked() {
        AddVehicleAffairBaseActivity.startAffairActivity(activity, vehicleId, null, AddInsuranceActivity.class);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int normalPosition) {
        if (holder instanceof BaseAffairAdapter.StateTitleHodler) {//当前保险
            StateTitleHodler hd = (StateTitleHodler) holder;
            hd.titleView.setText("当前保险状态");
        } else if (holder instanceof BaseAffairAdapter.StateContentHodler) {
            StateContentHodler hd = (StateContentHodler) holder;
            hd.titleView.setText("保险");
            hd.titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_carsteward_icon_insurance, 0, 0, 0);
            // Placeholder for no data: grey prompt text, with mainInfo re-laid out centred
            // vertically and given a 16dp left margin.
            if (state == null) {
                hd.mainInfo.setTextColor(0xff909090);
                hd.mainInfo.setText("您还未添加信息。动动手指，记录用车点滴。");
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.setMargins(ScreenUtils2.dp2px(16.0F), 0, 0, 0);
                hd.mainInfo.setLayoutParams(lp);
            } else {
                hd.mainInfo.setTextColor(0xff2a2a2a);
                // applyExpiryStatus appends the status hint to titleView and returns the colour
                // used for the day count. Here the text before the number is 10 characters, so for
                // -3 days the spans cover indexes 10 to 12 ("-3"), drawn red at 17dp with the
                // expired hint.
                if (state.isremind) {
                    int color = applyExpiryStatus(hd.titleView, state.overplusday);
                    SpannableString spannableString = new SpannableString("距离下次续保时间: " + state.overplusday + "天");
                    spannableString.setSpan(new ForegroundColorSpan(color), 10, (Integer.toString(state.overplusday)).length() + 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17.0F)), 10, (Integer.toString(state.overplusday)).length() + 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    hd.mainInfo.setText(spannableString);
                } else {
                    hd.mainInfo.setText("您尚未开启下次保险提醒功能");
                }
                // The last expiry date goes through Html.fromHtml before display.
                hd.subInfo.setText(Html.fromHtml("上次保险到期日期: " + state.expdt));
            }


        } else if (holder instanceof BaseAffairAdapter.NormalTitleHodler) {
            NormalTitleHodler hd = (NormalTitleHodler) holder;
            hd.titleView.setText("保险记录");
        } else if (holder instanceof InsuranceViewHolder) {//除去添加和title的距离
            InsuranceViewHolder hd = (InsuranceViewHolder) holder;
            // The index skips the rows ahead of the policies: three while state is set, otherwise
            // one. For example, position 3 reads items[0] with a state and items[2] without one.
            final Insurance data = items.get(state != null ? (normalPosition - 3) : (normalPosition - 1));
            // A null policy leaves the recycled row's texts as they were, and the cost is shown to
            // two decimals.
            if (data != null) {
                hd.topLine.setText("投保单位：" + data.getCompany());
                hd.middleLine.setText("生效日期：" + data.getDate());
                hd.bottomLine.setText("到期日期：" + data.getExpdt());
                hd.costView.setText(NumberFormatUtils.formatTwoDecimals(data.getCost()));
            }

            // The click passes the bound policy, which may be null, to the listener; with no
            // listener, no handler is attached.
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
     * Holds a policy row: three text lines, the cost and rootView for clicks.
     */
    public class InsuranceViewHolder extends RecyclerView.ViewHolder {

        public TextView topLine;
        public TextView middleLine;
        public TextView bottomLine;
        public TextView costView;
        public View rootView;

        public InsuranceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_root);
            topLine = itemView.findViewById(R.id.txt_ivatl_top_line);
            middleLine = itemView.findViewById(R.id.txt_ivatl_middle_line);
            bottomLine = itemView.findViewById(R.id.txt_ivatl_bottom_line);
            costView = itemView.findViewById(R.id.txt_ivatl_cost);
        }
    }


}
